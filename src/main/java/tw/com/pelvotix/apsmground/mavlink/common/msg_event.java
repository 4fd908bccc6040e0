package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

/**
 * Event message with a sequence number, an optional destination component and event-specific arguments.
 */
public class msg_event extends MAVLinkMessage{

    /**
     * This ID is above 255, so only MAVLink 2 frames can carry this message.
     */
    public static final int MAVLINK_MSG_ID_EVENT = 410;
    /**
     * Payload bytes: 4 for id, 4 for event_time_boot_ms, 2 for sequence, 1 each for
     * destination_component, destination_system and log_levels, and 40 for arguments, so 53.
     */
    public static final int MAVLINK_MSG_LENGTH = 53;
    private static final long serialVersionUID = MAVLINK_MSG_ID_EVENT;


    public msg_event() {
        this.msgid = MAVLINK_MSG_ID_EVENT;
    }

    /**
     * arguments is stored by reference and must hold 40 entries for the packed length to stay 53.
     * Unsigned wire fields sit in wider Java types: uint32 in long, uint16 in int and uint8 in
     * short.
     */
    public msg_event(long id, long event_time_boot_ms, int sequence, short destination_component, short destination_system, short log_levels, short[] arguments) {
        this.msgid = MAVLINK_MSG_ID_EVENT;
        this.id = id;
        this.event_time_boot_ms = event_time_boot_ms;
        this.sequence = sequence;
        this.destination_component = destination_component;
        this.destination_system = destination_system;
        this.log_levels = log_levels;
        this.arguments = arguments;
    }


    public msg_event(long id, long event_time_boot_ms, int sequence, short destination_component, short destination_system, short log_levels, short[] arguments,
                          int sysid, int compid, boolean isMavlink2) {
        this.msgid = MAVLINK_MSG_ID_EVENT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;
        this.id = id;
        this.event_time_boot_ms = event_time_boot_ms;
        this.sequence = sequence;
        this.destination_component = destination_component;
        this.destination_system = destination_system;
        this.log_levels = log_levels;
        this.arguments = arguments;
    }


    public msg_event(MAVLinkPacket mavLinkPacket) {
        this.msgid = MAVLINK_MSG_ID_EVENT;
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }


    /**
     * Event ID (as defined in the component metadata)
     */
    @Units("")@Description("Event ID (as defined in the component metadata)")
    public long id;

    /**
     * Timestamp (time since system boot when the event happened).
     */
    @Units("ms")@Description("Timestamp (time since system boot when the event happened).")
    public long event_time_boot_ms;

    /**
     * Sequence number.
     */
    @Units("")@Description("Sequence number.")
    public int sequence;

    /**
     * Component ID
     */
    @Units("")@Description("Component ID")
    public short destination_component;

    /**
     * System ID
     */
    @Units("")@Description("System ID")
    public short destination_system;

    /**
     * Log levels: 4 bits MSB: internal (for logging purposes), 4 bits LSB: external. Levels: Emergency = 0, Alert = 1, Critical = 2, Error = 3, Warning = 4, Notice = 5, Info = 6, Debug = 7, Protocol = 8, Disabled = 9
     */
    @Units("")@Description("Log levels: 4 bits MSB: internal (for logging purposes), 4 bits LSB: external. Levels: Emergency = 0, Alert = 1, Critical = 2, Error = 3, Warning = 4, Notice = 5, Info = 6, Debug = 7, Protocol = 8, Disabled = 9")
    public short log_levels;

    /**
     * Arguments (depend on event ID).
     */
    @Units("")@Description("Arguments (depend on event ID).")
    public short[] arguments = new short[40];


    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packed message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_EVENT;

        // Write order follows field width, widest first, and must match unpack exactly.
        packet.payload.putUnsignedInt(id);
        
        packet.payload.putUnsignedInt(event_time_boot_ms);
        
        // sequence is a uint16, so only 0 to 65535 fits on the wire.
        packet.payload.putUnsignedShort(sequence);
        
        packet.payload.putUnsignedByte(destination_component);
        
        packet.payload.putUnsignedByte(destination_system);
        
        // The high four bits carry the internal level and the low four bits the external one. For
        // example, 0x64 means internal Info (6) and external Warning (4).
        packet.payload.putUnsignedByte(log_levels);
        

        
        // Each argument is one raw byte from 0 to 255, and its meaning depends on id.
        for (int i = 0; i < arguments.length; i++) {
            packet.payload.putUnsignedByte(arguments[i]);
        }
        

        if (isMavlink2) {
         }

        return packet;
    }

    /**
     * Decode a event message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Reading restarts at byte 0, so the same payload can be decoded again.
        payload.resetIndex();

        this.id = payload.getUnsignedInt();
        

        this.event_time_boot_ms = payload.getUnsignedInt();
        

        this.sequence = payload.getUnsignedShort();
        

        this.destination_component = payload.getUnsignedByte();
        

        this.destination_system = payload.getUnsignedByte();
        

        this.log_levels = payload.getUnsignedByte();
        

        
        // Fills the existing 40-entry array in place, overwriting any array that was passed to a
        // constructor.
        for (int i = 0; i < this.arguments.length; i++) {
            this.arguments[i] = payload.getUnsignedByte();
        }
        

        if (isMavlink2) {
         }
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_EVENT - sysid:"+sysid+" compid:"+compid+" id:"+id+" event_time_boot_ms:"+event_time_boot_ms+" sequence:"+sequence+" destination_component:"+destination_component+" destination_system:"+destination_system+" log_levels:"+log_levels+" arguments:"+arguments+"";
    }

    /**
     * Returns a human-readable string of the name of the message
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_EVENT";
    }
}
