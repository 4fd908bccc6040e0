package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

public class msg_extended_sys_state extends MAVLinkMessage{

    /**
     * This ID fits in one byte, so the message can travel in MAVLink 1 frames as well as MAVLink 2
     * frames.
     */
    public static final int MAVLINK_MSG_ID_EXTENDED_SYS_STATE = 245;
    /**
     * One byte each for vtol_state and landed_state, so 1 + 1 = 2.
     */
    public static final int MAVLINK_MSG_LENGTH = 2;
    private static final long serialVersionUID = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;


    public msg_extended_sys_state() {
        this.msgid = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;
    }

    /**
     * Both values are uint8 enum codes held in short. Only 0 to 255 fits the one-byte wire field.
     */
    public msg_extended_sys_state(short vtol_state, short landed_state) {
        this.msgid = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;
        this.vtol_state = vtol_state;
        this.landed_state = landed_state;
    }


    /**
     * sysid and compid are copied into every packet built by pack. isMavlink2 is handed to
     * MAVLinkPacket to choose the frame version.
     */
    public msg_extended_sys_state(short vtol_state, short landed_state,
                          int sysid, int compid, boolean isMavlink2) {
        this.msgid = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;
        this.vtol_state = vtol_state;
        this.landed_state = landed_state;
    }


    /**
     * The sender IDs and frame version are taken from the packet before its payload is decoded.
     */
    public msg_extended_sys_state(MAVLinkPacket mavLinkPacket) {
        this.msgid = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }


    /**
     * The VTOL state if applicable. Is set to MAV_VTOL_STATE_UNDEFINED if UAV is not in VTOL configuration.
     */
    @Units("")@Description("The VTOL state if applicable. Is set to MAV_VTOL_STATE_UNDEFINED if UAV is not in VTOL configuration.")
    public short vtol_state;

    /**
     * The landed state. Is set to MAV_LANDED_STATE_UNDEFINED if landed state is unknown.
     */
    @Units("")@Description("The landed state. Is set to MAV_LANDED_STATE_UNDEFINED if landed state is unknown.")
    public short landed_state;


    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packed message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_EXTENDED_SYS_STATE;

        // Write and read order must match: vtol_state first, then landed_state.
        packet.payload.putUnsignedByte(vtol_state);
        
        packet.payload.putUnsignedByte(landed_state);
        

        if (isMavlink2) {
         }

        return packet;
    }

    /**
     * Decode a extended_sys_state message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Reading restarts at byte 0, so the payload can be decoded more than once.
        payload.resetIndex();

        this.vtol_state = payload.getUnsignedByte();
        

        this.landed_state = payload.getUnsignedByte();
        

        if (isMavlink2) {
         }
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_EXTENDED_SYS_STATE - sysid:"+sysid+" compid:"+compid+" vtol_state:"+vtol_state+" landed_state:"+landed_state+"";
    }

    /**
     * Returns a human-readable string of the name of the message
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_EXTENDED_SYS_STATE";
    }
}
