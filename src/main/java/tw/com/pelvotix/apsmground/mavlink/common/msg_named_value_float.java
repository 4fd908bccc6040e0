package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE NAMED_VALUE_FLOAT PACKING
public class msg_named_value_float extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_NAMED_VALUE_FLOAT = 251;
    public static final int MAVLINK_MSG_LENGTH = 18;
    private static final long serialVersionUID = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;

    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    @Description("Value")
    @Units("")
    public float value;

    @Description("Name")
    @Units("")
    public byte[] name = new byte[10];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;

        packet.payload.putUnsignedInt(time_boot_ms);
        packet.payload.putFloat(value);
        for (int i = 0; i < name.length; i++) {
            packet.payload.putByte(name[i]);
        }
        return packet;
    }

    /**
     * Decode a named_value_float message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        time_boot_ms = payload.getUnsignedInt();
        value = payload.getFloat();
        for (int i = 0; i < name.length; i++) {
            name[i] = payload.getByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_named_value_float() {
        msgid = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_named_value_float(long time_boot_ms, float value, byte[] name) {
        msgid = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;

        this.time_boot_ms = time_boot_ms;
        this.value = value;
        this.name = name;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_named_value_float(long time_boot_ms, float value, byte[] name, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.value = value;
        this.name = name;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_named_value_float(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_NAMED_VALUE_FLOAT;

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
        return "MAVLINK_MSG_ID_NAMED_VALUE_FLOAT -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " value:" + value + " name:" + java.util.Arrays.toString(name);
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_NAMED_VALUE_FLOAT";
    }
}
