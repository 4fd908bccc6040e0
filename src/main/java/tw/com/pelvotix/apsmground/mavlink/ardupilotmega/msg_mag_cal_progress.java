/*
 * Converts a calibration progress report to and from a MAVLink payload. The report holds three
 * float direction components, five single-byte status values and a ten-byte completion mask.
 * pack() writes the floats first, then the single bytes, then the mask, and unpack() rewinds the
 * payload and reads in the same order. No field depends on isMavlink2, so both protocol versions
 * use the same 27-byte layout. The packet constructor copies the header from the packet and then
 * decodes.
 */
package tw.com.pelvotix.apsmground.mavlink.ardupilotmega;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MAG_CAL_PROGRESS PACKING
public class msg_mag_cal_progress extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MAG_CAL_PROGRESS = 191;
    /**
     * 27 bytes = three 4-byte floats (12) + five single bytes (5) + ten mask bytes (10).
     */
    public static final int MAVLINK_MSG_LENGTH = 27;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;

    @Description("Direction x")
    @Units("")
    public float direction_x;

    @Description("Direction y")
    @Units("")
    public float direction_y;

    @Description("Direction z")
    @Units("")
    public float direction_z;

    /**
     * Each short field here holds one unsigned byte, 0 to 255; a Java byte would show values above
     * 127 as negative.
     */
    @Description("Compass id")
    @Units("")
    public short compass_id;

    @Description("Cal mask")
    @Units("")
    public short cal_mask;

    @Description("Cal status")
    @Units("")
    public short cal_status;

    @Description("Attempt")
    @Units("")
    public short attempt;

    @Description("Completion pct")
    @Units("")
    public short completion_pct;

    /**
     * Holds ten unsigned bytes. pack() and unpack() loop to the array's length, so the 27-byte
     * layout needs exactly ten entries.
     */
    @Description("Completion mask")
    @Units("")
    public short[] completion_mask = new short[10];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;

        // The floats occupy bytes 0 to 11, the five single bytes 12 to 16, and the mask 17 to 26.
        // unpack() must keep this order.
        packet.payload.putFloat(direction_x);
        packet.payload.putFloat(direction_y);
        packet.payload.putFloat(direction_z);
        packet.payload.putUnsignedByte(compass_id);
        packet.payload.putUnsignedByte(cal_mask);
        packet.payload.putUnsignedByte(cal_status);
        packet.payload.putUnsignedByte(attempt);
        packet.payload.putUnsignedByte(completion_pct);
        // Each mask entry is written as one unsigned byte, ten bytes with the default array.
        for (int i = 0; i < completion_mask.length; i++) {
            packet.payload.putUnsignedByte(completion_mask[i]);
        }
        return packet;
    }

    /**
     * Decode a mag_cal_progress message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so decoding starts at the first byte of the payload.
        payload.resetIndex();

        direction_x = payload.getFloat();
        direction_y = payload.getFloat();
        direction_z = payload.getFloat();
        compass_id = payload.getUnsignedByte();
        cal_mask = payload.getUnsignedByte();
        cal_status = payload.getUnsignedByte();
        attempt = payload.getUnsignedByte();
        completion_pct = payload.getUnsignedByte();
        // Writes into the existing array without allocating, so anyone holding a reference to it
        // sees the decoded values.
        for (int i = 0; i < completion_mask.length; i++) {
            completion_mask[i] = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mag_cal_progress() {
        msgid = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_mag_cal_progress(float direction_x, float direction_y, float direction_z, short compass_id, short cal_mask, short cal_status, short attempt, short completion_pct, short[] completion_mask) {
        msgid = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;

        this.direction_x = direction_x;
        this.direction_y = direction_y;
        this.direction_z = direction_z;
        this.compass_id = compass_id;
        this.cal_mask = cal_mask;
        this.cal_status = cal_status;
        this.attempt = attempt;
        this.completion_pct = completion_pct;
        // Stores the caller's array itself, so later edits to it show up in pack().
        this.completion_mask = completion_mask;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mag_cal_progress(float direction_x, float direction_y, float direction_z, short compass_id, short cal_mask, short cal_status, short attempt, short completion_pct, short[] completion_mask, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.direction_x = direction_x;
        this.direction_y = direction_y;
        this.direction_z = direction_z;
        this.compass_id = compass_id;
        this.cal_mask = cal_mask;
        this.cal_status = cal_status;
        this.attempt = attempt;
        this.completion_pct = completion_pct;
        this.completion_mask = completion_mask;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mag_cal_progress(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_MAG_CAL_PROGRESS;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // Copied before decoding for consistency with other messages. This layout decodes the same
        // way for either protocol version.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // completion_mask is printed through Arrays.toString as a bracketed list of its entries.
        return "MAVLINK_MSG_ID_MAG_CAL_PROGRESS -" + " sysid:" + sysid + " compid:" + compid + " direction_x:" + direction_x + " direction_y:" + direction_y + " direction_z:" + direction_z + " compass_id:" + compass_id + " cal_mask:" + cal_mask + " cal_status:" + cal_status + " attempt:" + attempt + " completion_pct:" + completion_pct + " completion_mask:" + java.util.Arrays.toString(completion_mask);
    }

    /**
     * Returns the bare message identifier used at the start of toString().
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_MAG_CAL_PROGRESS";
    }
}
