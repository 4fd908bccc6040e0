package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE SYSTEM_TIME PACKING
public class msg_system_time extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SYSTEM_TIME = 2;
    public static final int MAVLINK_MSG_LENGTH = 12;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SYSTEM_TIME;

    @Description("Time unix usec")
    @Units("us")
    public long time_unix_usec;

    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_SYSTEM_TIME;

        packet.payload.putUnsignedLong(time_unix_usec);
        packet.payload.putUnsignedInt(time_boot_ms);
        return packet;
    }

    /**
     * Decode a system_time message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        time_unix_usec = payload.getUnsignedLong();
        time_boot_ms = payload.getUnsignedInt();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_system_time() {
        msgid = MAVLINK_MSG_ID_SYSTEM_TIME;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_system_time(long time_unix_usec, long time_boot_ms) {
        msgid = MAVLINK_MSG_ID_SYSTEM_TIME;

        this.time_unix_usec = time_unix_usec;
        this.time_boot_ms = time_boot_ms;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_system_time(long time_unix_usec, long time_boot_ms, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_SYSTEM_TIME;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_unix_usec = time_unix_usec;
        this.time_boot_ms = time_boot_ms;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_system_time(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_SYSTEM_TIME;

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
        return "MAVLINK_MSG_ID_SYSTEM_TIME -" + " sysid:" + sysid + " compid:" + compid + " time_unix_usec:" + time_unix_usec + " time_boot_ms:" + time_boot_ms;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_SYSTEM_TIME";
    }
}
