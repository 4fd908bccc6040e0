package tw.com.pelvotix.apsmground.mavlink.ardupilotmega;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE AHRS2 PACKING
public class msg_ahrs2 extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_AHRS2 = 178;
    public static final int MAVLINK_MSG_LENGTH = 24;
    private static final long serialVersionUID = MAVLINK_MSG_ID_AHRS2;

    @Description("Roll angle")
    @Units("rad")
    public float roll;

    @Description("Pitch angle")
    @Units("rad")
    public float pitch;

    @Description("Yaw angle")
    @Units("rad")
    public float yaw;

    @Description("Altitude")
    @Units("")
    public float altitude;

    @Description("Latitude in degrees times 1e7")
    @Units("degE7")
    public int lat;

    @Description("Lng")
    @Units("")
    public int lng;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_AHRS2;

        packet.payload.putFloat(roll);
        packet.payload.putFloat(pitch);
        packet.payload.putFloat(yaw);
        packet.payload.putFloat(altitude);
        packet.payload.putInt(lat);
        packet.payload.putInt(lng);
        return packet;
    }

    /**
     * Decode a ahrs2 message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        roll = payload.getFloat();
        pitch = payload.getFloat();
        yaw = payload.getFloat();
        altitude = payload.getFloat();
        lat = payload.getInt();
        lng = payload.getInt();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_ahrs2() {
        msgid = MAVLINK_MSG_ID_AHRS2;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_ahrs2(float roll, float pitch, float yaw, float altitude, int lat, int lng) {
        msgid = MAVLINK_MSG_ID_AHRS2;

        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.altitude = altitude;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_ahrs2(float roll, float pitch, float yaw, float altitude, int lat, int lng, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_AHRS2;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.altitude = altitude;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_ahrs2(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_AHRS2;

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
        return "MAVLINK_MSG_ID_AHRS2 -" + " sysid:" + sysid + " compid:" + compid + " roll:" + roll + " pitch:" + pitch + " yaw:" + yaw + " altitude:" + altitude + " lat:" + lat + " lng:" + lng;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_AHRS2";
    }
}
