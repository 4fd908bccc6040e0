/*
 * Carries a vehicle's global position report, with scaled integer latitude and longitude, two
 * altitudes, signed velocities and a heading, and moves it to and from a MAVLink payload. pack
 * writes the fields in one fixed order and unpack reads them back in the same order after
 * resetting the payload, so the two must change together. The packet constructor copies the header
 * values before decoding, and toString gives a one-line dump for logs.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE GLOBAL_POSITION_INT PACKING
public class msg_global_position_int extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_GLOBAL_POSITION_INT = 33;
    /**
     * 4 bytes for the boot time, 4 each for lat, lon, alt and relative_alt, 2 each for vx, vy and
     * vz, and 2 for hdg: 4+16+6+2 = 28.
     */
    public static final int MAVLINK_MSG_LENGTH = 28;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;

    /**
     * A long because the value travels as an unsigned 32-bit integer.
     */
    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    /**
     * Stored scaled as an int, for example 25.0330 degrees becomes 250330000; the extreme of plus
     * or minus 180 degrees, 1800000000, still fits in an int.
     */
    @Description("Latitude in degrees times 1e7")
    @Units("degE7")
    public int lat;

    @Description("Longitude in degrees times 1e7")
    @Units("degE7")
    public int lon;

    @Description("Altitude")
    @Units("")
    public int alt;

    @Description("Relative alt")
    @Units("")
    public int relative_alt;

    /**
     * Signed 16-bit on the wire through putShort, so negative speeds keep their sign; vy and vz
     * work the same way.
     */
    @Description("Speed along x")
    @Units("")
    public short vx;

    @Description("Speed along y")
    @Units("")
    public short vy;

    @Description("Speed along z")
    @Units("")
    public short vz;

    /**
     * Unsigned 16-bit on the wire, held in an int so values up to 65535 stay positive.
     */
    @Description("Hdg")
    @Units("")
    public int hdg;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;

        // The order here defines the byte layout and must match unpack line for line.
        packet.payload.putUnsignedInt(time_boot_ms);
        packet.payload.putInt(lat);
        packet.payload.putInt(lon);
        packet.payload.putInt(alt);
        packet.payload.putInt(relative_alt);
        packet.payload.putShort(vx);
        packet.payload.putShort(vy);
        packet.payload.putShort(vz);
        packet.payload.putUnsignedShort(hdg);
        return packet;
    }

    /**
     * Decode a global_position_int message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Resets the read index so the reads below start from the first payload byte.
        payload.resetIndex();

        time_boot_ms = payload.getUnsignedInt();
        lat = payload.getInt();
        lon = payload.getInt();
        alt = payload.getInt();
        relative_alt = payload.getInt();
        // Read as signed shorts, matching the putShort writes in pack.
        vx = payload.getShort();
        vy = payload.getShort();
        vz = payload.getShort();
        // Read as unsigned, so a value above 32767 comes back positive rather than negative.
        hdg = payload.getUnsignedShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_global_position_int() {
        msgid = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_global_position_int(long time_boot_ms, int lat, int lon, int alt, int relative_alt, short vx, short vy, short vz, int hdg) {
        msgid = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;

        this.time_boot_ms = time_boot_ms;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.relative_alt = relative_alt;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        this.hdg = hdg;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_global_position_int(long time_boot_ms, int lat, int lon, int alt, int relative_alt, short vx, short vy, short vz, int hdg, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.relative_alt = relative_alt;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        this.hdg = hdg;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_global_position_int(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_GLOBAL_POSITION_INT;

        // The header is taken from the packet before unpack fills the body fields.
        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_GLOBAL_POSITION_INT -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " lat:" + lat + " lon:" + lon + " alt:" + alt + " relative_alt:" + relative_alt + " vx:" + vx + " vy:" + vy + " vz:" + vz + " hdg:" + hdg;
    }

    @Override
    public String name() {
        // Same label that opens the toString output.
        return "MAVLINK_MSG_ID_GLOBAL_POSITION_INT";
    }
}
