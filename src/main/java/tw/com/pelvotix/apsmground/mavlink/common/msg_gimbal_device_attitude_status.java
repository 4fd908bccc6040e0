/*
 * Holds one gimbal device attitude report and converts it to and from a MAVLink packet payload.
 * pack stamps the header ids and then writes every field in a fixed order, and unpack resets the
 * payload and reads the fields back in that same order, so the two methods must always change
 * together. The packet constructor copies sysid, compid and the protocol flag from the packet
 * before calling unpack. toString and name give a readable label for logging.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE GIMBAL_DEVICE_ATTITUDE_STATUS PACKING
public class msg_gimbal_device_attitude_status extends MAVLinkMessage {

    /**
     * Stored in msgid by every constructor and stamped on each packet that pack builds.
     */
    public static final int MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS = 285;
    /**
     * Payload size in bytes: 4 for the boot time, 16 for the four quaternion floats, 12 for the
     * three velocity floats, 4 for the failure flags, 2 for flags and 1 each for the two targets,
     * so 4+16+12+4+2+1+1 = 40.
     */
    public static final int MAVLINK_MSG_LENGTH = 40;
    /**
     * Reuses the message id as the serialization version number.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;

    /**
     * Kept in a long because it travels as an unsigned 32-bit value, and the upper half of that
     * range, up to 4294967295, does not fit in a Java int.
     */
    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    /**
     * Must hold four floats, w first: pack and unpack loop over q.length, and the 40 bytes in
     * MAVLINK_MSG_LENGTH count exactly four.
     */
    @Description("Attitude quaternion: w, x, y, z")
    @Units("")
    public float[] q = new float[4];

    @Description("Angular velocity x")
    @Units("")
    public float angular_velocity_x;

    @Description("Angular velocity y")
    @Units("")
    public float angular_velocity_y;

    @Description("Angular velocity z")
    @Units("")
    public float angular_velocity_z;

    /**
     * Written and read as an unsigned 32-bit value, so it is held in a long rather than an int.
     */
    @Description("Failure flags")
    @Units("")
    public long failure_flags;

    /**
     * Unsigned 16-bit on the wire, so it is held in an int to cover 0 to 65535.
     */
    @Description("Flags")
    @Units("")
    public int flags;

    /**
     * Unsigned byte on the wire, held in a short so values 128 to 255 stay positive;
     * target_component below follows the same rule.
     */
    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Built with this message's 40-byte length and the protocol version flag of this instance.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;

        // The write order fixes the byte layout, with the 4-byte values first and the single bytes
        // last; unpack must read in exactly this order or every later field shifts.
        packet.payload.putUnsignedInt(time_boot_ms);
        // Writes q[0] to q[3] in order, matching the w, x, y, z layout.
        for (int i = 0; i < q.length; i++) {
            packet.payload.putFloat(q[i]);
        }
        packet.payload.putFloat(angular_velocity_x);
        packet.payload.putFloat(angular_velocity_y);
        packet.payload.putFloat(angular_velocity_z);
        packet.payload.putUnsignedInt(failure_flags);
        packet.payload.putUnsignedShort(flags);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decode a gimbal_device_attitude_status message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Resets the payload's read index before the sequential reads below.
        payload.resetIndex();

        time_boot_ms = payload.getUnsignedInt();
        // Fills the existing q array in place, so an array handed to a constructor earlier
        // receives the decoded values.
        for (int i = 0; i < q.length; i++) {
            q[i] = payload.getFloat();
        }
        angular_velocity_x = payload.getFloat();
        angular_velocity_y = payload.getFloat();
        angular_velocity_z = payload.getFloat();
        failure_flags = payload.getUnsignedInt();
        flags = payload.getUnsignedShort();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_gimbal_device_attitude_status() {
        msgid = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_gimbal_device_attitude_status(long time_boot_ms, float[] q, float angular_velocity_x, float angular_velocity_y, float angular_velocity_z, long failure_flags, int flags, short target_system, short target_component) {
        msgid = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;

        this.time_boot_ms = time_boot_ms;
        // Keeps the caller's array by reference, so later changes by the caller show up in the
        // next pack.
        this.q = q;
        this.angular_velocity_x = angular_velocity_x;
        this.angular_velocity_y = angular_velocity_y;
        this.angular_velocity_z = angular_velocity_z;
        this.failure_flags = failure_flags;
        this.flags = flags;
        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_gimbal_device_attitude_status(long time_boot_ms, float[] q, float angular_velocity_x, float angular_velocity_y, float angular_velocity_z, long failure_flags, int flags, short target_system, short target_component, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.q = q;
        this.angular_velocity_x = angular_velocity_x;
        this.angular_velocity_y = angular_velocity_y;
        this.angular_velocity_z = angular_velocity_z;
        this.failure_flags = failure_flags;
        this.flags = flags;
        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_gimbal_device_attitude_status(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS;

        // Header values come from the packet before unpack fills the body fields.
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
        // Prints q through Arrays.toString so its four values appear rather than the array's
        // identity.
        return "MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " q:" + java.util.Arrays.toString(q) + " angular_velocity_x:" + angular_velocity_x + " angular_velocity_y:" + angular_velocity_y + " angular_velocity_z:" + angular_velocity_z + " failure_flags:" + failure_flags + " flags:" + flags + " target_system:" + target_system + " target_component:" + target_component;
    }

    @Override
    public String name() {
        // Same label that opens the toString output.
        return "MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS";
    }
}
