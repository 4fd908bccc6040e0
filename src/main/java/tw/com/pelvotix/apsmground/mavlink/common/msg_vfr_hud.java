package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE VFR_HUD PACKING
public class msg_vfr_hud extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_VFR_HUD = 74;
    public static final int MAVLINK_MSG_LENGTH = 20;
    private static final long serialVersionUID = MAVLINK_MSG_ID_VFR_HUD;

    @Description("Speed through the air")
    @Units("m/s")
    public float airspeed;

    @Description("Speed over ground")
    @Units("m/s")
    public float groundspeed;

    @Description("Altitude")
    @Units("")
    public float alt;

    @Description("Climb rate")
    @Units("m/s")
    public float climb;

    @Description("Heading in degrees")
    @Units("deg")
    public short heading;

    @Description("Throttle in percent")
    @Units("%")
    public int throttle;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_VFR_HUD;

        packet.payload.putFloat(airspeed);
        packet.payload.putFloat(groundspeed);
        packet.payload.putFloat(alt);
        packet.payload.putFloat(climb);
        packet.payload.putShort(heading);
        packet.payload.putUnsignedShort(throttle);
        return packet;
    }

    /**
     * Decode a vfr_hud message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        airspeed = payload.getFloat();
        groundspeed = payload.getFloat();
        alt = payload.getFloat();
        climb = payload.getFloat();
        heading = payload.getShort();
        throttle = payload.getUnsignedShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_vfr_hud() {
        msgid = MAVLINK_MSG_ID_VFR_HUD;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_vfr_hud(float airspeed, float groundspeed, float alt, float climb, short heading, int throttle) {
        msgid = MAVLINK_MSG_ID_VFR_HUD;

        this.airspeed = airspeed;
        this.groundspeed = groundspeed;
        this.alt = alt;
        this.climb = climb;
        this.heading = heading;
        this.throttle = throttle;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_vfr_hud(float airspeed, float groundspeed, float alt, float climb, short heading, int throttle, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_VFR_HUD;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.airspeed = airspeed;
        this.groundspeed = groundspeed;
        this.alt = alt;
        this.climb = climb;
        this.heading = heading;
        this.throttle = throttle;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_vfr_hud(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_VFR_HUD;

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
        return "MAVLINK_MSG_ID_VFR_HUD -" + " sysid:" + sysid + " compid:" + compid + " airspeed:" + airspeed + " groundspeed:" + groundspeed + " alt:" + alt + " climb:" + climb + " heading:" + heading + " throttle:" + throttle;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_VFR_HUD";
    }
}
