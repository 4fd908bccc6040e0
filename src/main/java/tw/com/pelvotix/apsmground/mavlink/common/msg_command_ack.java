package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE COMMAND_ACK PACKING
public class msg_command_ack extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_COMMAND_ACK = 77;
    public static final int MAVLINK_MSG_LENGTH = 10;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_ACK;

    @Description("Command number (MAV_CMD)")
    @Units("")
    public int command;

    @Description("How the command ended (MAV_RESULT)")
    @Units("")
    public short result;

    @Description("Progress")
    @Units("")
    public short progress;

    @Description("Result param2")
    @Units("")
    public int result_param2;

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
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_ACK;

        packet.payload.putUnsignedShort(command);
        packet.payload.putUnsignedByte(result);

        if (isMavlink2) {
            packet.payload.putUnsignedByte(progress);
            packet.payload.putInt(result_param2);
            packet.payload.putUnsignedByte(target_system);
            packet.payload.putUnsignedByte(target_component);
        }
        return packet;
    }

    /**
     * Decode a command_ack message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        command = payload.getUnsignedShort();
        result = payload.getUnsignedByte();

        if (isMavlink2) {
            progress = payload.getUnsignedByte();
            result_param2 = payload.getInt();
            target_system = payload.getUnsignedByte();
            target_component = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_command_ack() {
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_command_ack(int command, short result, short progress, int result_param2, short target_system, short target_component) {
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;

        this.command = command;
        this.result = result;
        this.progress = progress;
        this.result_param2 = result_param2;
        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_command_ack(int command, short result, short progress, int result_param2, short target_system, short target_component, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.command = command;
        this.result = result;
        this.progress = progress;
        this.result_param2 = result_param2;
        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_command_ack(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;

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
        return "MAVLINK_MSG_ID_COMMAND_ACK -" + " sysid:" + sysid + " compid:" + compid + " command:" + command + " result:" + result + " progress:" + progress + " result_param2:" + result_param2 + " target_system:" + target_system + " target_component:" + target_component;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_COMMAND_ACK";
    }
}
