package tw.com.pelvotix.apsmground.mavlink.minimal;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE HEARTBEAT PACKING
public class msg_heartbeat extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_HEARTBEAT = 0;
    public static final int MAVLINK_MSG_LENGTH = 9;
    private static final long serialVersionUID = MAVLINK_MSG_ID_HEARTBEAT;

    @Description("Autopilot-specific flight mode")
    @Units("")
    public long custom_mode;

    @Description("Type")
    @Units("")
    public short type;

    @Description("Autopilot")
    @Units("")
    public short autopilot;

    @Description("Mode flags (MAV_MODE_FLAG)")
    @Units("")
    public short base_mode;

    @Description("State of the system (MAV_STATE)")
    @Units("")
    public short system_status;

    @Description("MAVLink version of the sender")
    @Units("")
    public short mavlink_version;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_HEARTBEAT;

        packet.payload.putUnsignedInt(custom_mode);
        packet.payload.putUnsignedByte(type);
        packet.payload.putUnsignedByte(autopilot);
        packet.payload.putUnsignedByte(base_mode);
        packet.payload.putUnsignedByte(system_status);
        packet.payload.putUnsignedByte(mavlink_version);
        return packet;
    }

    /**
     * Decode a heartbeat message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        custom_mode = payload.getUnsignedInt();
        type = payload.getUnsignedByte();
        autopilot = payload.getUnsignedByte();
        base_mode = payload.getUnsignedByte();
        system_status = payload.getUnsignedByte();
        mavlink_version = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_heartbeat() {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_heartbeat(long custom_mode, short type, short autopilot, short base_mode, short system_status, short mavlink_version) {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;

        this.custom_mode = custom_mode;
        this.type = type;
        this.autopilot = autopilot;
        this.base_mode = base_mode;
        this.system_status = system_status;
        this.mavlink_version = mavlink_version;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_heartbeat(long custom_mode, short type, short autopilot, short base_mode, short system_status, short mavlink_version, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.custom_mode = custom_mode;
        this.type = type;
        this.autopilot = autopilot;
        this.base_mode = base_mode;
        this.system_status = system_status;
        this.mavlink_version = mavlink_version;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_heartbeat(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;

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
        return "MAVLINK_MSG_ID_HEARTBEAT -" + " sysid:" + sysid + " compid:" + compid + " custom_mode:" + custom_mode + " type:" + type + " autopilot:" + autopilot + " base_mode:" + base_mode + " system_status:" + system_status + " mavlink_version:" + mavlink_version;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_HEARTBEAT";
    }
}
