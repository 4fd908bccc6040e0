package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE ATTITUDE PACKING
public class msg_attitude extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_ATTITUDE = 30;
    public static final int MAVLINK_MSG_LENGTH = 28;
    private static final long serialVersionUID = MAVLINK_MSG_ID_ATTITUDE;

    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    @Description("Roll angle")
    @Units("rad")
    public float roll;

    @Description("Pitch angle")
    @Units("rad")
    public float pitch;

    @Description("Yaw angle")
    @Units("rad")
    public float yaw;

    @Description("Roll rate")
    @Units("rad/s")
    public float rollspeed;

    @Description("Pitch rate")
    @Units("rad/s")
    public float pitchspeed;

    @Description("Yaw rate")
    @Units("rad/s")
    public float yawspeed;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_ATTITUDE;

        packet.payload.putUnsignedInt(time_boot_ms);
        packet.payload.putFloat(roll);
        packet.payload.putFloat(pitch);
        packet.payload.putFloat(yaw);
        packet.payload.putFloat(rollspeed);
        packet.payload.putFloat(pitchspeed);
        packet.payload.putFloat(yawspeed);
        return packet;
    }

    /**
     * Decode a attitude message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        time_boot_ms = payload.getUnsignedInt();
        roll = payload.getFloat();
        pitch = payload.getFloat();
        yaw = payload.getFloat();
        rollspeed = payload.getFloat();
        pitchspeed = payload.getFloat();
        yawspeed = payload.getFloat();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_attitude() {
        msgid = MAVLINK_MSG_ID_ATTITUDE;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_attitude(long time_boot_ms, float roll, float pitch, float yaw, float rollspeed, float pitchspeed, float yawspeed) {
        msgid = MAVLINK_MSG_ID_ATTITUDE;

        this.time_boot_ms = time_boot_ms;
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.rollspeed = rollspeed;
        this.pitchspeed = pitchspeed;
        this.yawspeed = yawspeed;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_attitude(long time_boot_ms, float roll, float pitch, float yaw, float rollspeed, float pitchspeed, float yawspeed, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_ATTITUDE;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.rollspeed = rollspeed;
        this.pitchspeed = pitchspeed;
        this.yawspeed = yawspeed;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_attitude(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_ATTITUDE;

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
        return "MAVLINK_MSG_ID_ATTITUDE -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " roll:" + roll + " pitch:" + pitch + " yaw:" + yaw + " rollspeed:" + rollspeed + " pitchspeed:" + pitchspeed + " yawspeed:" + yawspeed;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_ATTITUDE";
    }
}
