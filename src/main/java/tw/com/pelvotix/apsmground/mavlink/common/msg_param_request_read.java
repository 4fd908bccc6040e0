package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE PARAM_REQUEST_READ PACKING
public class msg_param_request_read extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_REQUEST_READ = 20;
    public static final int MAVLINK_MSG_LENGTH = 20;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_REQUEST_READ;

    @Description("Index of the parameter, -1 to use the name")
    @Units("")
    public short param_index;

    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("Parameter name, padded with NULs")
    @Units("")
    public byte[] param_id = new byte[16];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;

        packet.payload.putShort(param_index);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        for (int i = 0; i < param_id.length; i++) {
            packet.payload.putByte(param_id[i]);
        }
        return packet;
    }

    /**
     * Decode a param_request_read message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        param_index = payload.getShort();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        for (int i = 0; i < param_id.length; i++) {
            param_id[i] = payload.getByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_param_request_read() {
        msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_param_request_read(short param_index, short target_system, short target_component, byte[] param_id) {
        msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;

        this.param_index = param_index;
        this.target_system = target_system;
        this.target_component = target_component;
        this.param_id = param_id;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_param_request_read(short param_index, short target_system, short target_component, byte[] param_id, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.param_index = param_index;
        this.target_system = target_system;
        this.target_component = target_component;
        this.param_id = param_id;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_param_request_read(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;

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
        return "MAVLINK_MSG_ID_PARAM_REQUEST_READ -" + " sysid:" + sysid + " compid:" + compid + " param_index:" + param_index + " target_system:" + target_system + " target_component:" + target_component + " param_id:" + java.util.Arrays.toString(param_id);
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_PARAM_REQUEST_READ";
    }
}
