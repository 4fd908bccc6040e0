/*
 * Holds a home position report, with integer global coordinates, float local coordinates, an
 * orientation quaternion and an approach vector, and converts it to and from a MAVLink payload.
 * pack and unpack handle the fields in the same order, and the trailing timestamp is written or
 * read only when isMavlink2 is set. The packet constructor copies isMavlink2 from the packet
 * before unpack, so the timestamp is decoded only for MAVLink 2 packets.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE HOME_POSITION PACKING
public class msg_home_position extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_HOME_POSITION = 242;
    /**
     * Three ints at 4 bytes, three floats for x, y and z, four quaternion floats and three
     * approach floats give 12+12+16+12 = 52 bytes, and the 8-byte timestamp extension brings it to
     * 60.
     */
    public static final int MAVLINK_MSG_LENGTH = 60;
    private static final long serialVersionUID = MAVLINK_MSG_ID_HOME_POSITION;

    /**
     * Signed 32-bit on the wire through putInt, as are longitude and altitude.
     */
    @Description("Latitude")
    @Units("")
    public int latitude;

    @Description("Longitude")
    @Units("")
    public int longitude;

    @Description("Altitude")
    @Units("")
    public int altitude;

    @Description("Latitude in degrees times 1e7, or local x")
    @Units("")
    public float x;

    @Description("Longitude in degrees times 1e7, or local y")
    @Units("")
    public float y;

    @Description("Altitude, or local z")
    @Units("")
    public float z;

    /**
     * Expected to hold four floats: the loops use q.length, and the 52-byte base layout counts
     * exactly four, with the approach vector placed after them.
     */
    @Description("Attitude quaternion: w, x, y, z")
    @Units("")
    public float[] q = new float[4];

    @Description("Approach x")
    @Units("")
    public float approach_x;

    @Description("Approach y")
    @Units("")
    public float approach_y;

    @Description("Approach z")
    @Units("")
    public float approach_z;

    /**
     * The only extension field here; it travels as an unsigned 64-bit value and only when
     * isMavlink2 is true.
     */
    @Description("Time of the reading")
    @Units("us")
    public long time_usec;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Passes the full 60-byte length including the timestamp, whichever protocol version is in
        // use.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_HOME_POSITION;

        // Layout order is the three ints, then x, y, z, then q, then the approach vector; unpack
        // mirrors it exactly.
        packet.payload.putInt(latitude);
        packet.payload.putInt(longitude);
        packet.payload.putInt(altitude);
        packet.payload.putFloat(x);
        packet.payload.putFloat(y);
        packet.payload.putFloat(z);
        for (int i = 0; i < q.length; i++) {
            packet.payload.putFloat(q[i]);
        }
        packet.payload.putFloat(approach_x);
        packet.payload.putFloat(approach_y);
        packet.payload.putFloat(approach_z);

        // A MAVLink 1 packet's fields stop after approach_z, at byte 52.
        if (isMavlink2) {
            packet.payload.putUnsignedLong(time_usec);
        }
        return packet;
    }

    /**
     * Decode a home_position message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Resets the read index so the reads below start at the first payload byte.
        payload.resetIndex();

        latitude = payload.getInt();
        longitude = payload.getInt();
        altitude = payload.getInt();
        x = payload.getFloat();
        y = payload.getFloat();
        z = payload.getFloat();
        // Decodes into the current q array in place rather than creating a new one.
        for (int i = 0; i < q.length; i++) {
            q[i] = payload.getFloat();
        }
        approach_x = payload.getFloat();
        approach_y = payload.getFloat();
        approach_z = payload.getFloat();

        // Without MAVLink 2, time_usec is left untouched and keeps its earlier value, 0 on a fresh
        // instance.
        if (isMavlink2) {
            time_usec = payload.getUnsignedLong();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_home_position() {
        msgid = MAVLINK_MSG_ID_HOME_POSITION;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_home_position(int latitude, int longitude, int altitude, float x, float y, float z, float[] q, float approach_x, float approach_y, float approach_z, long time_usec) {
        msgid = MAVLINK_MSG_ID_HOME_POSITION;

        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.x = x;
        this.y = y;
        this.z = z;
        // Keeps the caller's array by reference, so later changes by the caller reach the next
        // pack and a later unpack writes into it.
        this.q = q;
        this.approach_x = approach_x;
        this.approach_y = approach_y;
        this.approach_z = approach_z;
        this.time_usec = time_usec;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_home_position(int latitude, int longitude, int altitude, float x, float y, float z, float[] q, float approach_x, float approach_y, float approach_z, long time_usec, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_HOME_POSITION;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.x = x;
        this.y = y;
        this.z = z;
        this.q = q;
        this.approach_x = approach_x;
        this.approach_y = approach_y;
        this.approach_z = approach_z;
        this.time_usec = time_usec;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_home_position(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_HOME_POSITION;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // Copied before unpack because unpack checks it to decide whether the trailing 8-byte
        // timestamp is read.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Prints q through Arrays.toString so its four values appear rather than the array's
        // identity.
        return "MAVLINK_MSG_ID_HOME_POSITION -" + " sysid:" + sysid + " compid:" + compid + " latitude:" + latitude + " longitude:" + longitude + " altitude:" + altitude + " x:" + x + " y:" + y + " z:" + z + " q:" + java.util.Arrays.toString(q) + " approach_x:" + approach_x + " approach_y:" + approach_y + " approach_z:" + approach_z + " time_usec:" + time_usec;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_HOME_POSITION";
    }
}
