/*
 * Converts an EKF status report to and from a MAVLink payload: five float variances, a 16-bit flag
 * word, and an airspeed variance that only MAVLink 2 carries. pack() writes the fields into a new
 * packet in a fixed order, and unpack() rewinds the payload and reads them back in that same
 * order, so the two methods must change together. The inherited isMavlink2 flag decides whether
 * the trailing airspeed field is written and read. The packet constructor copies the header and
 * that flag from the packet before it decodes.
 */
package tw.com.pelvotix.apsmground.mavlink.ardupilotmega;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE EKF_STATUS_REPORT PACKING
public class msg_ekf_status_report extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_EKF_STATUS_REPORT = 193;
    /**
     * The 26 bytes include the extension: five floats at 4 bytes each (20), plus 2 for flags, plus
     * 4 for airspeed_variance. A MAVLink 1 encoding writes only the first 22.
     */
    public static final int MAVLINK_MSG_LENGTH = 26;
    private static final long serialVersionUID = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

    @Description("Velocity variance")
    @Units("")
    public float velocity_variance;

    @Description("Pos horiz variance")
    @Units("")
    public float pos_horiz_variance;

    @Description("Pos vert variance")
    @Units("")
    public float pos_vert_variance;

    @Description("Compass variance")
    @Units("")
    public float compass_variance;

    @Description("Terrain alt variance")
    @Units("")
    public float terrain_alt_variance;

    /**
     * Holds an unsigned 16-bit value from 0 to 65535, so it is kept in an int; a Java short would
     * show values above 32767 as negative.
     */
    @Description("Flags")
    @Units("")
    public int flags;

    /**
     * Travels on the wire only when isMavlink2 is true; otherwise it is neither written nor read.
     */
    @Description("Airspeed variance")
    @Units("")
    public float airspeed_variance;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

        // These writes set the wire order and must mirror the reads in unpack(). The 4-byte floats
        // come before the 2-byte flags.
        packet.payload.putFloat(velocity_variance);
        packet.payload.putFloat(pos_horiz_variance);
        packet.payload.putFloat(pos_vert_variance);
        packet.payload.putFloat(compass_variance);
        packet.payload.putFloat(terrain_alt_variance);
        packet.payload.putUnsignedShort(flags);

        // This is the extension field. Skipping it for MAVLink 1 leaves the payload at 22 bytes.
        if (isMavlink2) {
            packet.payload.putFloat(airspeed_variance);
        }
        return packet;
    }

    /**
     * Decode a ekf_status_report message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so decoding starts at the first byte, even if the payload was
        // read before.
        payload.resetIndex();

        velocity_variance = payload.getFloat();
        pos_horiz_variance = payload.getFloat();
        pos_vert_variance = payload.getFloat();
        compass_variance = payload.getFloat();
        terrain_alt_variance = payload.getFloat();
        flags = payload.getUnsignedShort();

        // When isMavlink2 is false, airspeed_variance keeps its earlier value, which is 0.0f on an
        // object built by the packet constructor.
        if (isMavlink2) {
            airspeed_variance = payload.getFloat();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_ekf_status_report() {
        msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_ekf_status_report(float velocity_variance, float pos_horiz_variance, float pos_vert_variance, float compass_variance, float terrain_alt_variance, int flags, float airspeed_variance) {
        msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

        this.velocity_variance = velocity_variance;
        this.pos_horiz_variance = pos_horiz_variance;
        this.pos_vert_variance = pos_vert_variance;
        this.compass_variance = compass_variance;
        this.terrain_alt_variance = terrain_alt_variance;
        this.flags = flags;
        // airspeed_variance is stored here but reaches the wire only if isMavlink2 is true when
        // pack() runs. This constructor does not touch that flag.
        this.airspeed_variance = airspeed_variance;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_ekf_status_report(float velocity_variance, float pos_horiz_variance, float pos_vert_variance, float compass_variance, float terrain_alt_variance, int flags, float airspeed_variance, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.velocity_variance = velocity_variance;
        this.pos_horiz_variance = pos_horiz_variance;
        this.pos_vert_variance = pos_vert_variance;
        this.compass_variance = compass_variance;
        this.terrain_alt_variance = terrain_alt_variance;
        this.flags = flags;
        this.airspeed_variance = airspeed_variance;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_ekf_status_report(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // isMavlink2 must be set before unpack() runs, because unpack() checks it to decide
        // whether to read airspeed_variance.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Prints airspeed_variance even when it was not decoded, in which case it shows the
        // earlier value.
        return "MAVLINK_MSG_ID_EKF_STATUS_REPORT -" + " sysid:" + sysid + " compid:" + compid + " velocity_variance:" + velocity_variance + " pos_horiz_variance:" + pos_horiz_variance + " pos_vert_variance:" + pos_vert_variance + " compass_variance:" + compass_variance + " terrain_alt_variance:" + terrain_alt_variance + " flags:" + flags + " airspeed_variance:" + airspeed_variance;
    }

    /**
     * Returns the same identifier that opens toString(), with no field data.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_EKF_STATUS_REPORT";
    }
}
