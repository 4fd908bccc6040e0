package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MISSION_ACK PACKING
public class msg_mission_ack extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_ACK = 47;
    public static final int MAVLINK_MSG_LENGTH = 4;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ACK;

    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("Type")
    @Units("")
    public short type;

    @Description("Which list: mission, fence or rally points")
    @Units("")
    public short mission_type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ACK;

        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        packet.payload.putUnsignedByte(type);

        if (isMavlink2) {
            packet.payload.putUnsignedByte(mission_type);
        }
        return packet;
    }

    /**
     * Decode a mission_ack message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        type = payload.getUnsignedByte();

        if (isMavlink2) {
            mission_type = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_ack() {
        msgid = MAVLINK_MSG_ID_MISSION_ACK;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_mission_ack(short target_system, short target_component, short type, short mission_type) {
        msgid = MAVLINK_MSG_ID_MISSION_ACK;

        this.target_system = target_system;
        this.target_component = target_component;
        this.type = type;
        this.mission_type = mission_type;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mission_ack(short target_system, short target_component, short type, short mission_type, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_MISSION_ACK;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.target_system = target_system;
        this.target_component = target_component;
        this.type = type;
        this.mission_type = mission_type;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mission_ack(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_MISSION_ACK;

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
        return "MAVLINK_MSG_ID_MISSION_ACK -" + " sysid:" + sysid + " compid:" + compid + " target_system:" + target_system + " target_component:" + target_component + " type:" + type + " mission_type:" + mission_type;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_MISSION_ACK";
    }
}
