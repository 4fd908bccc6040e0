/*
 * Holds one long-form command message with seven float parameters and converts it to and from a
 * MAVLink payload. pack() writes the header ids and then every field in a fixed order. unpack()
 * rewinds the payload and reads the fields back in that same order, so the two must change
 * together. No field depends on isMavlink2, so the layout is the same 33 bytes either way; the
 * flag only passes into the packet that pack() builds.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE COMMAND_LONG PACKING
public class msg_command_long extends MAVLinkMessage {

    /**
     * Message id that pack() writes to packet.msgid and each constructor writes to msgid; it is
     * reused as serialVersionUID.
     */
    public static final int MAVLINK_MSG_ID_COMMAND_LONG = 76;
    /**
     * Payload size in bytes. Seven 4-byte floats (28), a 2-byte command and three 1-byte fields
     * give 33.
     */
    public static final int MAVLINK_MSG_LENGTH = 33;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_LONG;

    /**
     * param1 to param7 travel as 32-bit floats in order, and their meaning depends on command,
     * which this class never inspects.
     */
    @Description("Param1")
    @Units("")
    public float param1;

    @Description("Param2")
    @Units("")
    public float param2;

    @Description("Param3")
    @Units("")
    public float param3;

    @Description("Param4")
    @Units("")
    public float param4;

    @Description("Param5")
    @Units("")
    public float param5;

    @Description("Param6")
    @Units("")
    public float param6;

    @Description("Param7")
    @Units("")
    public float param7;

    /**
     * Unsigned 16-bit on the wire, kept in an int so command numbers up to 65535 stay positive.
     */
    @Description("Command number (MAV_CMD)")
    @Units("")
    public int command;

    /**
     * target_system, target_component and confirmation are unsigned bytes on the wire, kept as
     * short so 0 to 255 fit without sign.
     */
    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("How many times this command was sent")
    @Units("")
    public short confirmation;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // isMavlink2 reaches the packet here but does not change which fields get written.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_LONG;

        // Floats come first, so param1 sits at byte 0 and param7 at byte 24. command follows at
        // byte 28, and confirmation ends the payload at byte 32.
        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putFloat(param5);
        packet.payload.putFloat(param6);
        packet.payload.putFloat(param7);
        packet.payload.putUnsignedShort(command);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        packet.payload.putUnsignedByte(confirmation);
        return packet;
    }

    /**
     * Decode a command_long message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so fields decode from byte 0 even on a payload already read.
        payload.resetIndex();

        param1 = payload.getFloat();
        param2 = payload.getFloat();
        param3 = payload.getFloat();
        param4 = payload.getFloat();
        param5 = payload.getFloat();
        param6 = payload.getFloat();
        param7 = payload.getFloat();
        // Must stay in the same position as in pack(): after the seven floats and before the three
        // byte fields.
        command = payload.getUnsignedShort();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        confirmation = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_command_long() {
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_command_long(float param1, float param2, float param3, float param4, float param5, float param6, float param7, int command, short target_system, short target_component, short confirmation) {
        // Only msgid is fixed here; sysid, compid and isMavlink2 keep whatever MAVLinkMessage
        // starts them with.
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;

        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.param6 = param6;
        this.param7 = param7;
        this.command = command;
        this.target_system = target_system;
        this.target_component = target_component;
        this.confirmation = confirmation;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_command_long(float param1, float param2, float param3, float param4, float param5, float param6, float param7, int command, short target_system, short target_component, short confirmation, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;
        this.sysid = sysid;
        this.compid = compid;
        // Only this constructor and the packet constructor set isMavlink2 from an argument.
        this.isMavlink2 = isMavlink2;

        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.param6 = param6;
        this.param7 = param7;
        this.command = command;
        this.target_system = target_system;
        this.target_component = target_component;
        this.confirmation = confirmation;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_command_long(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // Copied so a later pack() of this object uses the same framing; unpack() reads the same
        // 33 bytes either way.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Lists the header ids and then every field in declaration order.
        return "MAVLINK_MSG_ID_COMMAND_LONG -" + " sysid:" + sysid + " compid:" + compid + " param1:" + param1 + " param2:" + param2 + " param3:" + param3 + " param4:" + param4 + " param5:" + param5 + " param6:" + param6 + " param7:" + param7 + " command:" + command + " target_system:" + target_system + " target_component:" + target_component + " confirmation:" + confirmation;
    }

    /**
     * Returns the same label that begins the toString() output.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_COMMAND_LONG";
    }
}
