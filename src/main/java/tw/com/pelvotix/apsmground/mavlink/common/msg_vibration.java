package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE VIBRATION PACKING
public class msg_vibration extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_VIBRATION = 241;
    public static final int MAVLINK_MSG_LENGTH = 32;
    private static final long serialVersionUID = MAVLINK_MSG_ID_VIBRATION;

    @Description("Time of the reading")
    @Units("us")
    public long time_usec;

    @Description("Vibration x")
    @Units("")
    public float vibration_x;

    @Description("Vibration y")
    @Units("")
    public float vibration_y;

    @Description("Vibration z")
    @Units("")
    public float vibration_z;

    @Description("Clipping0")
    @Units("")
    public long clipping0;

    @Description("Clipping1")
    @Units("")
    public long clipping1;

    @Description("Clipping2")
    @Units("")
    public long clipping2;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_VIBRATION;

        packet.payload.putUnsignedLong(time_usec);
        packet.payload.putFloat(vibration_x);
        packet.payload.putFloat(vibration_y);
        packet.payload.putFloat(vibration_z);
        packet.payload.putUnsignedInt(clipping0);
        packet.payload.putUnsignedInt(clipping1);
        packet.payload.putUnsignedInt(clipping2);
        return packet;
    }

    /**
     * Decode a vibration message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        time_usec = payload.getUnsignedLong();
        vibration_x = payload.getFloat();
        vibration_y = payload.getFloat();
        vibration_z = payload.getFloat();
        clipping0 = payload.getUnsignedInt();
        clipping1 = payload.getUnsignedInt();
        clipping2 = payload.getUnsignedInt();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_vibration() {
        msgid = MAVLINK_MSG_ID_VIBRATION;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_vibration(long time_usec, float vibration_x, float vibration_y, float vibration_z, long clipping0, long clipping1, long clipping2) {
        msgid = MAVLINK_MSG_ID_VIBRATION;

        this.time_usec = time_usec;
        this.vibration_x = vibration_x;
        this.vibration_y = vibration_y;
        this.vibration_z = vibration_z;
        this.clipping0 = clipping0;
        this.clipping1 = clipping1;
        this.clipping2 = clipping2;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_vibration(long time_usec, float vibration_x, float vibration_y, float vibration_z, long clipping0, long clipping1, long clipping2, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_VIBRATION;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_usec = time_usec;
        this.vibration_x = vibration_x;
        this.vibration_y = vibration_y;
        this.vibration_z = vibration_z;
        this.clipping0 = clipping0;
        this.clipping1 = clipping1;
        this.clipping2 = clipping2;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_vibration(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_VIBRATION;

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
        return "MAVLINK_MSG_ID_VIBRATION -" + " sysid:" + sysid + " compid:" + compid + " time_usec:" + time_usec + " vibration_x:" + vibration_x + " vibration_y:" + vibration_y + " vibration_z:" + vibration_z + " clipping0:" + clipping0 + " clipping1:" + clipping1 + " clipping2:" + clipping2;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_VIBRATION";
    }
}
