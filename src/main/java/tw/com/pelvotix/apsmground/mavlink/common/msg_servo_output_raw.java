/*
 * Converts one SERVO_OUTPUT_RAW reading between fields and a MAVLink payload: a timestamp, sixteen
 * raw servo values and a port byte. pack and unpack share one fixed order. The time, servo1 to
 * servo8 and port always come first, and servo9 to servo16 follow only when isMavlink2 is true.
 * Because unpack branches on isMavlink2, the packet constructor copies that flag from the packet
 * before it calls unpack. The flag must describe the payload being read.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE SERVO_OUTPUT_RAW PACKING
public class msg_servo_output_raw extends MAVLinkMessage {

    /**
     * Message id that each constructor stores in msgid and pack stores in the packet;
     * serialVersionUID reuses it.
     */
    public static final int MAVLINK_MSG_ID_SERVO_OUTPUT_RAW = 36;
    /**
     * Size including the extension: 4 + 8 × 2 + 1 = 21 bytes of base fields, plus 8 × 2 = 16 bytes
     * for servo9 to servo16, which makes 37. When isMavlink2 is false, pack writes only the first
     * 21.
     */
    public static final int MAVLINK_MSG_LENGTH = 37;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;

    /**
     * Stored in a long to hold the unsigned 32-bit range 0 to 4294967295 that putUnsignedInt and
     * getUnsignedInt use for it.
     */
    @Description("Time of the reading")
    @Units("us")
    public long time_usec;

    /**
     * The servoN_raw fields are ints so they can hold the unsigned 16-bit range 0 to 65535.
     */
    @Description("Servo1 raw")
    @Units("")
    public int servo1_raw;

    @Description("Servo2 raw")
    @Units("")
    public int servo2_raw;

    @Description("Servo3 raw")
    @Units("")
    public int servo3_raw;

    @Description("Servo4 raw")
    @Units("")
    public int servo4_raw;

    @Description("Servo5 raw")
    @Units("")
    public int servo5_raw;

    @Description("Servo6 raw")
    @Units("")
    public int servo6_raw;

    @Description("Servo7 raw")
    @Units("")
    public int servo7_raw;

    @Description("Servo8 raw")
    @Units("")
    public int servo8_raw;

    /**
     * Declared between servo8_raw and servo9_raw, matching its place on the wire as the last base
     * field before the extension.
     */
    @Description("Port")
    @Units("")
    public short port;

    /**
     * servo9_raw to servo16_raw travel only when isMavlink2 is true; otherwise pack does not send
     * them and unpack does not change them.
     */
    @Description("Servo9 raw")
    @Units("")
    public int servo9_raw;

    @Description("Servo10 raw")
    @Units("")
    public int servo10_raw;

    @Description("Servo11 raw")
    @Units("")
    public int servo11_raw;

    @Description("Servo12 raw")
    @Units("")
    public int servo12_raw;

    @Description("Servo13 raw")
    @Units("")
    public int servo13_raw;

    @Description("Servo14 raw")
    @Units("")
    public int servo14_raw;

    @Description("Servo15 raw")
    @Units("")
    public int servo15_raw;

    @Description("Servo16 raw")
    @Units("")
    public int servo16_raw;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Created with the full 37-byte length whichever version is used; how much is actually
        // written depends on the isMavlink2 branch below.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;

        // The order here is the wire layout and must match unpack step for step.
        packet.payload.putUnsignedInt(time_usec);
        packet.payload.putUnsignedShort(servo1_raw);
        packet.payload.putUnsignedShort(servo2_raw);
        packet.payload.putUnsignedShort(servo3_raw);
        packet.payload.putUnsignedShort(servo4_raw);
        packet.payload.putUnsignedShort(servo5_raw);
        packet.payload.putUnsignedShort(servo6_raw);
        packet.payload.putUnsignedShort(servo7_raw);
        packet.payload.putUnsignedShort(servo8_raw);
        packet.payload.putUnsignedByte(port);

        // Extension fields are appended only for MAVLink 2. For example, with isMavlink2 false, a
        // value set in servo12_raw does not appear in the packet.
        if (isMavlink2) {
            packet.payload.putUnsignedShort(servo9_raw);
            packet.payload.putUnsignedShort(servo10_raw);
            packet.payload.putUnsignedShort(servo11_raw);
            packet.payload.putUnsignedShort(servo12_raw);
            packet.payload.putUnsignedShort(servo13_raw);
            packet.payload.putUnsignedShort(servo14_raw);
            packet.payload.putUnsignedShort(servo15_raw);
            packet.payload.putUnsignedShort(servo16_raw);
        }
        return packet;
    }

    /**
     * Decode a servo_output_raw message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so decoding starts at byte 0.
        payload.resetIndex();

        time_usec = payload.getUnsignedInt();
        servo1_raw = payload.getUnsignedShort();
        servo2_raw = payload.getUnsignedShort();
        servo3_raw = payload.getUnsignedShort();
        servo4_raw = payload.getUnsignedShort();
        servo5_raw = payload.getUnsignedShort();
        servo6_raw = payload.getUnsignedShort();
        servo7_raw = payload.getUnsignedShort();
        servo8_raw = payload.getUnsignedShort();
        // port is the last base field, at offset 4 + 8 × 2 = 20.
        port = payload.getUnsignedByte();

        // Reads the extension only for MAVLink 2. Otherwise servo9_raw to servo16_raw keep
        // whatever they held before, which is zero on a freshly built message.
        if (isMavlink2) {
            servo9_raw = payload.getUnsignedShort();
            servo10_raw = payload.getUnsignedShort();
            servo11_raw = payload.getUnsignedShort();
            servo12_raw = payload.getUnsignedShort();
            servo13_raw = payload.getUnsignedShort();
            servo14_raw = payload.getUnsignedShort();
            servo15_raw = payload.getUnsignedShort();
            servo16_raw = payload.getUnsignedShort();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_servo_output_raw() {
        // Only msgid is set. All other fields stay zero, and isMavlink2 keeps its inherited value,
        // which decides whether the extension is packed or read.
        msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_servo_output_raw(long time_usec, int servo1_raw, int servo2_raw, int servo3_raw, int servo4_raw, int servo5_raw, int servo6_raw, int servo7_raw, int servo8_raw, short port, int servo9_raw, int servo10_raw, int servo11_raw, int servo12_raw, int servo13_raw, int servo14_raw, int servo15_raw, int servo16_raw) {
        // Sets payload fields only. The header, including isMavlink2, is left as is, so whether
        // servo9 to servo16 are packed depends on that flag's current value.
        msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;

        this.time_usec = time_usec;
        this.servo1_raw = servo1_raw;
        this.servo2_raw = servo2_raw;
        this.servo3_raw = servo3_raw;
        this.servo4_raw = servo4_raw;
        this.servo5_raw = servo5_raw;
        this.servo6_raw = servo6_raw;
        this.servo7_raw = servo7_raw;
        this.servo8_raw = servo8_raw;
        this.port = port;
        this.servo9_raw = servo9_raw;
        this.servo10_raw = servo10_raw;
        this.servo11_raw = servo11_raw;
        this.servo12_raw = servo12_raw;
        this.servo13_raw = servo13_raw;
        this.servo14_raw = servo14_raw;
        this.servo15_raw = servo15_raw;
        this.servo16_raw = servo16_raw;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_servo_output_raw(long time_usec, int servo1_raw, int servo2_raw, int servo3_raw, int servo4_raw, int servo5_raw, int servo6_raw, int servo7_raw, int servo8_raw, short port, int servo9_raw, int servo10_raw, int servo11_raw, int servo12_raw, int servo13_raw, int servo14_raw, int servo15_raw, int servo16_raw, int sysid, int compid, boolean isMavlink2) {
        // isMavlink2 is set here together with the fields, so a later pack includes servo9 to
        // servo16 only when it is true.
        msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_usec = time_usec;
        this.servo1_raw = servo1_raw;
        this.servo2_raw = servo2_raw;
        this.servo3_raw = servo3_raw;
        this.servo4_raw = servo4_raw;
        this.servo5_raw = servo5_raw;
        this.servo6_raw = servo6_raw;
        this.servo7_raw = servo7_raw;
        this.servo8_raw = servo8_raw;
        this.port = port;
        this.servo9_raw = servo9_raw;
        this.servo10_raw = servo10_raw;
        this.servo11_raw = servo11_raw;
        this.servo12_raw = servo12_raw;
        this.servo13_raw = servo13_raw;
        this.servo14_raw = servo14_raw;
        this.servo15_raw = servo15_raw;
        this.servo16_raw = servo16_raw;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_servo_output_raw(MAVLinkPacket mavLinkPacket) {
        // isMavlink2 must be copied before unpack, since unpack uses it to decide whether to read
        // the extension. Swapping these lines would decode with the flag's earlier value.
        msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;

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
        // Prints every field in wire order, including the extension even when unpack did not read
        // it.
        return "MAVLINK_MSG_ID_SERVO_OUTPUT_RAW -" + " sysid:" + sysid + " compid:" + compid + " time_usec:" + time_usec + " servo1_raw:" + servo1_raw + " servo2_raw:" + servo2_raw + " servo3_raw:" + servo3_raw + " servo4_raw:" + servo4_raw + " servo5_raw:" + servo5_raw + " servo6_raw:" + servo6_raw + " servo7_raw:" + servo7_raw + " servo8_raw:" + servo8_raw + " port:" + port + " servo9_raw:" + servo9_raw + " servo10_raw:" + servo10_raw + " servo11_raw:" + servo11_raw + " servo12_raw:" + servo12_raw + " servo13_raw:" + servo13_raw + " servo14_raw:" + servo14_raw + " servo15_raw:" + servo15_raw + " servo16_raw:" + servo16_raw;
    }

    /**
     * Returns the same name that opens toString.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_SERVO_OUTPUT_RAW";
    }
}
