/*
 * Holds a raw GPS fix report and converts it to and from a MAVLink payload, with a base block of
 * fields written in every case and an extension block written and read only when isMavlink2 is
 * set. pack and unpack walk the fields in the same order, so a change to one must be mirrored in
 * the other. The packet constructor copies the protocol flag from the packet before unpack runs,
 * which is what lets unpack decide whether to read the extension block.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE GPS_RAW_INT PACKING
public class msg_gps_raw_int extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_GPS_RAW_INT = 24;
    /**
     * Counts both blocks: the base fields take 8+4+4+4+2+2+2+2+1+1 = 30 bytes and the extension
     * fields take 4+4+4+4+4+2 = 22, for 52 in all.
     */
    public static final int MAVLINK_MSG_LENGTH = 52;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GPS_RAW_INT;

    /**
     * Unsigned 64-bit on the wire, handled with the UnsignedLong put and get calls.
     */
    @Description("Time of the reading")
    @Units("us")
    public long time_usec;

    @Description("Latitude in degrees times 1e7")
    @Units("degE7")
    public int lat;

    @Description("Longitude in degrees times 1e7")
    @Units("degE7")
    public int lon;

    @Description("Altitude")
    @Units("")
    public int alt;

    /**
     * Unsigned 16-bit on the wire, held in an int covering 0 to 65535; epv, vel and cog below
     * follow the same rule.
     */
    @Description("Eph")
    @Units("")
    public int eph;

    @Description("Epv")
    @Units("")
    public int epv;

    @Description("Vel")
    @Units("")
    public int vel;

    @Description("Cog")
    @Units("")
    public int cog;

    /**
     * Unsigned byte, held in a short for the 0 to 255 range; satellites_visible is handled the
     * same way.
     */
    @Description("Fix type")
    @Units("")
    public short fix_type;

    @Description("Satellites visible")
    @Units("")
    public short satellites_visible;

    /**
     * First of the extension fields; this one and every field below it are only sent and received
     * when isMavlink2 is true.
     */
    @Description("Alt ellipsoid")
    @Units("")
    public int alt_ellipsoid;

    /**
     * Unsigned 32-bit value held in a long so numbers above 2147483647 stay positive; the other
     * accuracy fields below share this rule.
     */
    @Description("H acc")
    @Units("")
    public long h_acc;

    @Description("V acc")
    @Units("")
    public long v_acc;

    @Description("Vel acc")
    @Units("")
    public long vel_acc;

    @Description("Hdg acc")
    @Units("")
    public long hdg_acc;

    /**
     * Centidegrees, so 9000 means 90 degrees; carried as an unsigned 16-bit value.
     */
    @Description("Yaw angle")
    @Units("cdeg")
    public int yaw;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Passes the full 52-byte length, which includes the extension block, whichever protocol
        // version is in use.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_GPS_RAW_INT;

        // Base block order is time, position, the four 16-bit values, then the two single bytes;
        // unpack reads in the same sequence.
        packet.payload.putUnsignedLong(time_usec);
        packet.payload.putInt(lat);
        packet.payload.putInt(lon);
        packet.payload.putInt(alt);
        packet.payload.putUnsignedShort(eph);
        packet.payload.putUnsignedShort(epv);
        packet.payload.putUnsignedShort(vel);
        packet.payload.putUnsignedShort(cog);
        packet.payload.putUnsignedByte(fix_type);
        packet.payload.putUnsignedByte(satellites_visible);

        // Extension fields are appended only for MAVLink 2, so a MAVLink 1 packet's fields end
        // after satellites_visible, at byte 30.
        if (isMavlink2) {
            packet.payload.putInt(alt_ellipsoid);
            packet.payload.putUnsignedInt(h_acc);
            packet.payload.putUnsignedInt(v_acc);
            packet.payload.putUnsignedInt(vel_acc);
            packet.payload.putUnsignedInt(hdg_acc);
            packet.payload.putUnsignedShort(yaw);
        }
        return packet;
    }

    /**
     * Decode a gps_raw_int message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Resets the read index so decoding starts from the first payload byte.
        payload.resetIndex();

        time_usec = payload.getUnsignedLong();
        lat = payload.getInt();
        lon = payload.getInt();
        alt = payload.getInt();
        eph = payload.getUnsignedShort();
        epv = payload.getUnsignedShort();
        vel = payload.getUnsignedShort();
        cog = payload.getUnsignedShort();
        fix_type = payload.getUnsignedByte();
        satellites_visible = payload.getUnsignedByte();

        // Reads the extension block only when the flag is set; otherwise alt_ellipsoid through yaw
        // keep whatever they held before, which is 0 on a freshly built instance.
        if (isMavlink2) {
            alt_ellipsoid = payload.getInt();
            h_acc = payload.getUnsignedInt();
            v_acc = payload.getUnsignedInt();
            vel_acc = payload.getUnsignedInt();
            hdg_acc = payload.getUnsignedInt();
            yaw = payload.getUnsignedShort();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_gps_raw_int() {
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_gps_raw_int(long time_usec, int lat, int lon, int alt, int eph, int epv, int vel, int cog, short fix_type, short satellites_visible, int alt_ellipsoid, long h_acc, long v_acc, long vel_acc, long hdg_acc, int yaw) {
        // Extension values given here are stored, but pack writes them only when isMavlink2 is
        // true.
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;

        this.time_usec = time_usec;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.eph = eph;
        this.epv = epv;
        this.vel = vel;
        this.cog = cog;
        this.fix_type = fix_type;
        this.satellites_visible = satellites_visible;
        this.alt_ellipsoid = alt_ellipsoid;
        this.h_acc = h_acc;
        this.v_acc = v_acc;
        this.vel_acc = vel_acc;
        this.hdg_acc = hdg_acc;
        this.yaw = yaw;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_gps_raw_int(long time_usec, int lat, int lon, int alt, int eph, int epv, int vel, int cog, short fix_type, short satellites_visible, int alt_ellipsoid, long h_acc, long v_acc, long vel_acc, long hdg_acc, int yaw, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_usec = time_usec;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.eph = eph;
        this.epv = epv;
        this.vel = vel;
        this.cog = cog;
        this.fix_type = fix_type;
        this.satellites_visible = satellites_visible;
        this.alt_ellipsoid = alt_ellipsoid;
        this.h_acc = h_acc;
        this.v_acc = v_acc;
        this.vel_acc = vel_acc;
        this.hdg_acc = hdg_acc;
        this.yaw = yaw;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_gps_raw_int(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // isMavlink2 must be set from the packet before unpack, because unpack uses it to decide
        // whether to read the 22 extension bytes.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Prints every field, extension ones included, whether or not they were decoded.
        return "MAVLINK_MSG_ID_GPS_RAW_INT -" + " sysid:" + sysid + " compid:" + compid + " time_usec:" + time_usec + " lat:" + lat + " lon:" + lon + " alt:" + alt + " eph:" + eph + " epv:" + epv + " vel:" + vel + " cog:" + cog + " fix_type:" + fix_type + " satellites_visible:" + satellites_visible + " alt_ellipsoid:" + alt_ellipsoid + " h_acc:" + h_acc + " v_acc:" + v_acc + " vel_acc:" + vel_acc + " hdg_acc:" + hdg_acc + " yaw:" + yaw;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_GPS_RAW_INT";
    }
}
