package tw.com.pelvotix.apsmground.mavlink.ardupilotmega;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE AUTOPILOT_VERSION_REQUEST PACKING
public class msg_autopilot_version_request extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST = 183;
    public static final int MAVLINK_MSG_LENGTH = 2;
    private static final long serialVersionUID = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;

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
        packet.msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;

        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decode a autopilot_version_request message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_autopilot_version_request() {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_autopilot_version_request(short target_system, short target_component) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;

        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_autopilot_version_request(short target_system, short target_component, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.target_system = target_system;
        this.target_component = target_component;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_autopilot_version_request(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST;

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
        return "MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST -" + " sysid:" + sysid + " compid:" + compid + " target_system:" + target_system + " target_component:" + target_component;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST";
    }
}
