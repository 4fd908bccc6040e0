/*
 * Holds one distance sensor reading and converts it to and from a MAVLink payload. pack() writes
 * 14 base bytes in a fixed order and, only when isMavlink2 is set, 25 more for the field-of-view,
 * quaternion and signal quality fields. unpack() mirrors that order and the same isMavlink2 check,
 * so the two must change together. The packet constructor copies sysid, compid and isMavlink2 from
 * the packet before decoding, because unpack() depends on the flag.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE DISTANCE_SENSOR PACKING
public class msg_distance_sensor extends MAVLinkMessage {

    /**
     * Message id that pack() puts in packet.msgid and each constructor puts in msgid;
     * serialVersionUID reuses it.
     */
    public static final int MAVLINK_MSG_ID_DISTANCE_SENSOR = 132;
    /**
     * Full payload size. The 14 base bytes (4 + 3*2 + 4*1) plus the 25 extension bytes (2*4 + 4*4
     * + 1) give 39.
     */
    public static final int MAVLINK_MSG_LENGTH = 39;
    private static final long serialVersionUID = MAVLINK_MSG_ID_DISTANCE_SENSOR;

    /**
     * Unsigned 32-bit on the wire, held in a long so times above 2147483647 ms stay positive.
     */
    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    /**
     * min, max and current distance are unsigned 16-bit values held in int, up to 65535 each, and
     * nothing here checks that current lies between min and max.
     */
    @Description("Min distance")
    @Units("")
    public int min_distance;

    @Description("Max distance")
    @Units("")
    public int max_distance;

    @Description("Current distance")
    @Units("")
    public int current_distance;

    /**
     * type, id, orientation and covariance are unsigned bytes held as short, so 0 to 255.
     */
    @Description("Type")
    @Units("")
    public short type;

    @Description("Id")
    @Units("")
    public short id;

    @Description("Orientation")
    @Units("")
    public short orientation;

    @Description("Covariance")
    @Units("")
    public short covariance;

    /**
     * First extension field. horizontal_fov, vertical_fov, quaternion and signal_quality are
     * written and read only when isMavlink2 is true.
     */
    @Description("Horizontal fov")
    @Units("")
    public float horizontal_fov;

    @Description("Vertical fov")
    @Units("")
    public float vertical_fov;

    /**
     * pack() and unpack() loop over quaternion.length, so the layout assumes the 4 entries
     * allocated here; each of them takes 4 bytes.
     */
    @Description("Quaternion")
    @Units("")
    public float[] quaternion = new float[4];

    @Description("Signal quality")
    @Units("")
    public short signal_quality;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Passes the full 39-byte length; under MAVLink 1 only the 14 base bytes are written
        // below.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_DISTANCE_SENSOR;

        // Base fields go out in wire order, from time_boot_ms at byte 0 to covariance at byte 13,
        // and unpack() must read them in this same sequence.
        packet.payload.putUnsignedInt(time_boot_ms);
        packet.payload.putUnsignedShort(min_distance);
        packet.payload.putUnsignedShort(max_distance);
        packet.payload.putUnsignedShort(current_distance);
        packet.payload.putUnsignedByte(type);
        packet.payload.putUnsignedByte(id);
        packet.payload.putUnsignedByte(orientation);
        packet.payload.putUnsignedByte(covariance);

        if (isMavlink2) {
            packet.payload.putFloat(horizontal_fov);
            packet.payload.putFloat(vertical_fov);
            // Writes quaternion entries at bytes 22 to 37, leaving signal_quality as the last
            // byte, byte 38.
            for (int i = 0; i < quaternion.length; i++) {
                packet.payload.putFloat(quaternion[i]);
            }
            packet.payload.putUnsignedByte(signal_quality);
        }
        return packet;
    }

    /**
     * Decode a distance_sensor message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so decoding starts at byte 0 even on a payload read before.
        payload.resetIndex();

        time_boot_ms = payload.getUnsignedInt();
        min_distance = payload.getUnsignedShort();
        max_distance = payload.getUnsignedShort();
        current_distance = payload.getUnsignedShort();
        type = payload.getUnsignedByte();
        id = payload.getUnsignedByte();
        orientation = payload.getUnsignedByte();
        covariance = payload.getUnsignedByte();

        // Without MAVLink 2 these fields are not read and keep their prior values, which on a
        // fresh object means 0 and a zeroed quaternion.
        if (isMavlink2) {
            horizontal_fov = payload.getFloat();
            vertical_fov = payload.getFloat();
            for (int i = 0; i < quaternion.length; i++) {
                quaternion[i] = payload.getFloat();
            }
            signal_quality = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_distance_sensor() {
        msgid = MAVLINK_MSG_ID_DISTANCE_SENSOR;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_distance_sensor(long time_boot_ms, int min_distance, int max_distance, int current_distance, short type, short id, short orientation, short covariance, float horizontal_fov, float vertical_fov, float[] quaternion, short signal_quality) {
        msgid = MAVLINK_MSG_ID_DISTANCE_SENSOR;

        this.time_boot_ms = time_boot_ms;
        this.min_distance = min_distance;
        this.max_distance = max_distance;
        this.current_distance = current_distance;
        this.type = type;
        this.id = id;
        this.orientation = orientation;
        this.covariance = covariance;
        this.horizontal_fov = horizontal_fov;
        this.vertical_fov = vertical_fov;
        // Stores the caller's array reference, so later changes to that array show up in what
        // pack() writes.
        this.quaternion = quaternion;
        this.signal_quality = signal_quality;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_distance_sensor(long time_boot_ms, int min_distance, int max_distance, int current_distance, short type, short id, short orientation, short covariance, float horizontal_fov, float vertical_fov, float[] quaternion, short signal_quality, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_DISTANCE_SENSOR;
        this.sysid = sysid;
        this.compid = compid;
        // Setting isMavlink2 here decides whether pack() appends the 25 extension bytes.
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.min_distance = min_distance;
        this.max_distance = max_distance;
        this.current_distance = current_distance;
        this.type = type;
        this.id = id;
        this.orientation = orientation;
        this.covariance = covariance;
        this.horizontal_fov = horizontal_fov;
        this.vertical_fov = vertical_fov;
        this.quaternion = quaternion;
        this.signal_quality = signal_quality;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_distance_sensor(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_DISTANCE_SENSOR;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // Must be set before unpack(), which checks it to decide whether to read the extension
        // fields.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Arrays.toString prints the quaternion entries rather than the array reference.
        return "MAVLINK_MSG_ID_DISTANCE_SENSOR -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " min_distance:" + min_distance + " max_distance:" + max_distance + " current_distance:" + current_distance + " type:" + type + " id:" + id + " orientation:" + orientation + " covariance:" + covariance + " horizontal_fov:" + horizontal_fov + " vertical_fov:" + vertical_fov + " quaternion:" + java.util.Arrays.toString(quaternion) + " signal_quality:" + signal_quality;
    }

    /**
     * Returns the same label that begins the toString() output.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_DISTANCE_SENSOR";
    }
}
