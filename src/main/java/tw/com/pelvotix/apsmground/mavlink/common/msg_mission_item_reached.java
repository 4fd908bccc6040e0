package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MISSION_ITEM_REACHED PACKING
public class msg_mission_item_reached extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_ITEM_REACHED = 46;
    public static final int MAVLINK_MSG_LENGTH = 2;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

    @Description("Position in the list")
    @Units("")
    public int seq;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

        packet.payload.putUnsignedShort(seq);
        return packet;
    }

    /**
     * Decode a mission_item_reached message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        seq = payload.getUnsignedShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_item_reached() {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_mission_item_reached(int seq) {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

        this.seq = seq;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mission_item_reached(int seq, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.seq = seq;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mission_item_reached(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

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
        return "MAVLINK_MSG_ID_MISSION_ITEM_REACHED -" + " sysid:" + sysid + " compid:" + compid + " seq:" + seq;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_MISSION_ITEM_REACHED";
    }
}
