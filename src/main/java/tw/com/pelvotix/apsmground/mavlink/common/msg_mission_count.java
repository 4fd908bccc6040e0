package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MISSION_COUNT PACKING
public class msg_mission_count extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_COUNT = 44;
    public static final int MAVLINK_MSG_LENGTH = 5;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_COUNT;

    @Description("How many items the list holds")
    @Units("")
    public int count;

    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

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
        packet.msgid = MAVLINK_MSG_ID_MISSION_COUNT;

        packet.payload.putUnsignedShort(count);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);

        if (isMavlink2) {
            packet.payload.putUnsignedByte(mission_type);
        }
        return packet;
    }

    /**
     * Decode a mission_count message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        count = payload.getUnsignedShort();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();

        if (isMavlink2) {
            mission_type = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_count() {
        msgid = MAVLINK_MSG_ID_MISSION_COUNT;
    }

    /**
     * Constructor for a new message, initializes every field (in the order that Transmission passes them)
     */
    public msg_mission_count(int mission_type, short target_system, short target_component, int count) {
        msgid = MAVLINK_MSG_ID_MISSION_COUNT;

        this.mission_type = (short) mission_type;
        this.target_system = target_system;
        this.target_component = target_component;
        this.count = count;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mission_count(int mission_type, short target_system, short target_component, int count, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_MISSION_COUNT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.mission_type = (short) mission_type;
        this.target_system = target_system;
        this.target_component = target_component;
        this.count = count;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mission_count(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_MISSION_COUNT;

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
        return "MAVLINK_MSG_ID_MISSION_COUNT -" + " sysid:" + sysid + " compid:" + compid + " count:" + count + " target_system:" + target_system + " target_component:" + target_component + " mission_type:" + mission_type;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_MISSION_COUNT";
    }
}
