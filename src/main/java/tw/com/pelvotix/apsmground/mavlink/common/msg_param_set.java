package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE PARAM_SET PACKING
public class msg_param_set extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_SET = 23;
    public static final int MAVLINK_MSG_LENGTH = 23;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_SET;

    @Description("Parameter value")
    @Units("")
    public float param_value;

    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("Parameter name, padded with NULs")
    @Units("")
    public byte[] param_id = new byte[16];

    @Description("How the value is stored (MAV_PARAM_TYPE)")
    @Units("")
    public short param_type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_PARAM_SET;

        packet.payload.putFloat(param_value);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        for (int i = 0; i < param_id.length; i++) {
            packet.payload.putByte(param_id[i]);
        }
        packet.payload.putUnsignedByte(param_type);
        return packet;
    }

    /**
     * Decode a param_set message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        param_value = payload.getFloat();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        for (int i = 0; i < param_id.length; i++) {
            param_id[i] = payload.getByte();
        }
        param_type = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_param_set() {
        msgid = MAVLINK_MSG_ID_PARAM_SET;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_param_set(float param_value, short target_system, short target_component, byte[] param_id, short param_type) {
        msgid = MAVLINK_MSG_ID_PARAM_SET;

        this.param_value = param_value;
        this.target_system = target_system;
        this.target_component = target_component;
        this.param_id = param_id;
        this.param_type = param_type;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_param_set(float param_value, short target_system, short target_component, byte[] param_id, short param_type, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_PARAM_SET;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.param_value = param_value;
        this.target_system = target_system;
        this.target_component = target_component;
        this.param_id = param_id;
        this.param_type = param_type;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_param_set(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_PARAM_SET;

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
        return "MAVLINK_MSG_ID_PARAM_SET -" + " sysid:" + sysid + " compid:" + compid + " param_value:" + param_value + " target_system:" + target_system + " target_component:" + target_component + " param_id:" + java.util.Arrays.toString(param_id) + " param_type:" + param_type;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_PARAM_SET";
    }
}
