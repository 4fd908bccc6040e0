package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE FENCE_STATUS PACKING
public class msg_fence_status extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_FENCE_STATUS = 162;
    public static final int MAVLINK_MSG_LENGTH = 9;
    private static final long serialVersionUID = MAVLINK_MSG_ID_FENCE_STATUS;

    @Description("Breach time")
    @Units("")
    public long breach_time;

    @Description("Breach count")
    @Units("")
    public int breach_count;

    @Description("Breach status")
    @Units("")
    public short breach_status;

    @Description("Breach type")
    @Units("")
    public short breach_type;

    @Description("Breach mitigation")
    @Units("")
    public short breach_mitigation;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_FENCE_STATUS;

        packet.payload.putUnsignedInt(breach_time);
        packet.payload.putUnsignedShort(breach_count);
        packet.payload.putUnsignedByte(breach_status);
        packet.payload.putUnsignedByte(breach_type);

        if (isMavlink2) {
            packet.payload.putUnsignedByte(breach_mitigation);
        }
        return packet;
    }

    /**
     * Decode a fence_status message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        breach_time = payload.getUnsignedInt();
        breach_count = payload.getUnsignedShort();
        breach_status = payload.getUnsignedByte();
        breach_type = payload.getUnsignedByte();

        if (isMavlink2) {
            breach_mitigation = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_fence_status() {
        msgid = MAVLINK_MSG_ID_FENCE_STATUS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_fence_status(long breach_time, int breach_count, short breach_status, short breach_type, short breach_mitigation) {
        msgid = MAVLINK_MSG_ID_FENCE_STATUS;

        this.breach_time = breach_time;
        this.breach_count = breach_count;
        this.breach_status = breach_status;
        this.breach_type = breach_type;
        this.breach_mitigation = breach_mitigation;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_fence_status(long breach_time, int breach_count, short breach_status, short breach_type, short breach_mitigation, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_FENCE_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.breach_time = breach_time;
        this.breach_count = breach_count;
        this.breach_status = breach_status;
        this.breach_type = breach_type;
        this.breach_mitigation = breach_mitigation;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_fence_status(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_FENCE_STATUS;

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
        return "MAVLINK_MSG_ID_FENCE_STATUS -" + " sysid:" + sysid + " compid:" + compid + " breach_time:" + breach_time + " breach_count:" + breach_count + " breach_status:" + breach_status + " breach_type:" + breach_type + " breach_mitigation:" + breach_mitigation;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_FENCE_STATUS";
    }
}
