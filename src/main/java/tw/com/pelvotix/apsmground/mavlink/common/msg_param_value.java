package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE PARAM_VALUE PACKING
public class msg_param_value extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_VALUE = 22;
    public static final int MAVLINK_MSG_LENGTH = 25;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_VALUE;

    @Description("Parameter value")
    @Units("")
    public float param_value;

    @Description("How many parameters the component has")
    @Units("")
    public int param_count;

    @Description("Index of the parameter, -1 to use the name")
    @Units("")
    public int param_index;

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
        packet.msgid = MAVLINK_MSG_ID_PARAM_VALUE;

        packet.payload.putFloat(param_value);
        packet.payload.putUnsignedShort(param_count);
        packet.payload.putUnsignedShort(param_index);
        for (int i = 0; i < param_id.length; i++) {
            packet.payload.putByte(param_id[i]);
        }
        packet.payload.putUnsignedByte(param_type);
        return packet;
    }

    /**
     * Decode a param_value message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        param_value = payload.getFloat();
        param_count = payload.getUnsignedShort();
        param_index = payload.getUnsignedShort();
        for (int i = 0; i < param_id.length; i++) {
            param_id[i] = payload.getByte();
        }
        param_type = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_param_value() {
        msgid = MAVLINK_MSG_ID_PARAM_VALUE;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_param_value(float param_value, int param_count, int param_index, byte[] param_id, short param_type) {
        msgid = MAVLINK_MSG_ID_PARAM_VALUE;

        this.param_value = param_value;
        this.param_count = param_count;
        this.param_index = param_index;
        this.param_id = param_id;
        this.param_type = param_type;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_param_value(float param_value, int param_count, int param_index, byte[] param_id, short param_type, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_PARAM_VALUE;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.param_value = param_value;
        this.param_count = param_count;
        this.param_index = param_index;
        this.param_id = param_id;
        this.param_type = param_type;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_param_value(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_PARAM_VALUE;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Gets the param_id as a String, up to its first NUL
     */
    public String getParam_Id() {
        StringBuilder buf = new StringBuilder();
        for (byte b : param_id) {
            if (b == 0) break;
            buf.append((char) b);
        }
        return buf.toString();
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_PARAM_VALUE -" + " sysid:" + sysid + " compid:" + compid + " param_value:" + param_value + " param_count:" + param_count + " param_index:" + param_index + " param_id:" + java.util.Arrays.toString(param_id) + " param_type:" + param_type;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_PARAM_VALUE";
    }
}
