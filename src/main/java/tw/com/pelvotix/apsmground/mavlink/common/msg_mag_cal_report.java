/*
 * Holds one MAG_CAL_REPORT message as public fields and converts it to and from a MAVLink packet
 * payload. pack writes the fields into a new packet in a fixed order, and unpack reads them back
 * in that same order, so the two must change together. The inherited isMavlink2 flag decides, in
 * both directions, whether the four trailing fields are written or read. The packet constructor
 * copies that flag from the packet before it calls unpack, while the other constructors only fill
 * fields and, in one case, the header.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MAG_CAL_REPORT PACKING
public class msg_mag_cal_report extends MAVLinkMessage {

    /**
     * Placed in every packed header and assigned to msgid by all four constructors; also reused as
     * serialVersionUID.
     */
    public static final int MAVLINK_MSG_ID_MAG_CAL_REPORT = 192;
    /**
     * This is the full payload size, extension part included: ten floats give 40 bytes, four
     * single bytes bring it to 44, and the extension float, two bytes and float add 10, for 54.
     */
    public static final int MAVLINK_MSG_LENGTH = 54;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MAG_CAL_REPORT;

    @Description("Fitness")
    @Units("")
    public float fitness;

    @Description("Ofs x")
    @Units("")
    public float ofs_x;

    @Description("Ofs y")
    @Units("")
    public float ofs_y;

    @Description("Ofs z")
    @Units("")
    public float ofs_z;

    @Description("Diag x")
    @Units("")
    public float diag_x;

    @Description("Diag y")
    @Units("")
    public float diag_y;

    @Description("Diag z")
    @Units("")
    public float diag_z;

    @Description("Offdiag x")
    @Units("")
    public float offdiag_x;

    @Description("Offdiag y")
    @Units("")
    public float offdiag_y;

    @Description("Offdiag z")
    @Units("")
    public float offdiag_z;

    /**
     * Unsigned bytes are held in short because a Java byte only reaches 127, while these carry
     * values up to 255.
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

    @Description("Autosaved")
    @Units("")
    public short autosaved;

    /**
     * The fields from here on are the MAVLink 2 extension part: pack and unpack only touch them
     * when isMavlink2 is true.
     */
    @Description("Orientation confidence")
    @Units("")
    public float orientation_confidence;

    @Description("Old orientation")
    @Units("")
    public short old_orientation;

    @Description("New orientation")
    @Units("")
    public short new_orientation;

    @Description("Scale factor")
    @Units("")
    public float scale_factor;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // The full 54 is passed even when the extension fields below are left out.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        // Header ids come from the inherited sysid and compid, so set them, or use the header
        // constructor, before packing.
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_MAG_CAL_REPORT;

        // On the wire the ten 4-byte floats come first, then the four single bytes. unpack reads
        // in exactly this order, so a field moved here must move there too, or every later value
        // shifts.
        packet.payload.putFloat(fitness);
        packet.payload.putFloat(ofs_x);
        packet.payload.putFloat(ofs_y);
        packet.payload.putFloat(ofs_z);
        packet.payload.putFloat(diag_x);
        packet.payload.putFloat(diag_y);
        packet.payload.putFloat(diag_z);
        packet.payload.putFloat(offdiag_x);
        packet.payload.putFloat(offdiag_y);
        packet.payload.putFloat(offdiag_z);
        packet.payload.putUnsignedByte(compass_id);
        packet.payload.putUnsignedByte(cal_mask);
        packet.payload.putUnsignedByte(cal_status);
        packet.payload.putUnsignedByte(autosaved);

        // A MAVLink 1 payload stops after autosaved, at 44 bytes; the extension fields are written
        // only for MAVLink 2.
        if (isMavlink2) {
            packet.payload.putFloat(orientation_confidence);
            packet.payload.putUnsignedByte(old_orientation);
            packet.payload.putUnsignedByte(new_orientation);
            packet.payload.putFloat(scale_factor);
        }
        return packet;
    }

    /**
     * Decode a mag_cal_report message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Called before any read, so the sequence below starts from the payload's reset position
        // rather than wherever earlier reads stopped.
        payload.resetIndex();

        fitness = payload.getFloat();
        ofs_x = payload.getFloat();
        ofs_y = payload.getFloat();
        ofs_z = payload.getFloat();
        diag_x = payload.getFloat();
        diag_y = payload.getFloat();
        diag_z = payload.getFloat();
        offdiag_x = payload.getFloat();
        offdiag_y = payload.getFloat();
        offdiag_z = payload.getFloat();
        // These four single bytes follow the ten floats, matching the order pack used.
        compass_id = payload.getUnsignedByte();
        cal_mask = payload.getUnsignedByte();
        cal_status = payload.getUnsignedByte();
        autosaved = payload.getUnsignedByte();

        // isMavlink2 must already be set when this runs. If it is false, the four extension fields
        // are not touched and keep whatever values they held before.
        if (isMavlink2) {
            orientation_confidence = payload.getFloat();
            old_orientation = payload.getUnsignedByte();
            new_orientation = payload.getUnsignedByte();
            scale_factor = payload.getFloat();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mag_cal_report() {
        // Every data field stays at Java's default of zero, so fill the fields and the header
        // before calling pack.
        msgid = MAVLINK_MSG_ID_MAG_CAL_REPORT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_mag_cal_report(float fitness, float ofs_x, float ofs_y, float ofs_z, float diag_x, float diag_y, float diag_z, float offdiag_x, float offdiag_y, float offdiag_z, short compass_id, short cal_mask, short cal_status, short autosaved, float orientation_confidence, short old_orientation, short new_orientation, float scale_factor) {
        // sysid, compid and isMavlink2 are not set here, so pack uses whatever values the base
        // class holds for them.
        msgid = MAVLINK_MSG_ID_MAG_CAL_REPORT;

        this.fitness = fitness;
        this.ofs_x = ofs_x;
        this.ofs_y = ofs_y;
        this.ofs_z = ofs_z;
        this.diag_x = diag_x;
        this.diag_y = diag_y;
        this.diag_z = diag_z;
        this.offdiag_x = offdiag_x;
        this.offdiag_y = offdiag_y;
        this.offdiag_z = offdiag_z;
        this.compass_id = compass_id;
        this.cal_mask = cal_mask;
        this.cal_status = cal_status;
        this.autosaved = autosaved;
        this.orientation_confidence = orientation_confidence;
        this.old_orientation = old_orientation;
        this.new_orientation = new_orientation;
        this.scale_factor = scale_factor;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mag_cal_report(float fitness, float ofs_x, float ofs_y, float ofs_z, float diag_x, float diag_y, float diag_z, float offdiag_x, float offdiag_y, float offdiag_z, short compass_id, short cal_mask, short cal_status, short autosaved, float orientation_confidence, short old_orientation, short new_orientation, float scale_factor, int sysid, int compid, boolean isMavlink2) {
        // The header is set as well, so the isMavlink2 given here decides whether pack includes
        // the four extension fields.
        msgid = MAVLINK_MSG_ID_MAG_CAL_REPORT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.fitness = fitness;
        this.ofs_x = ofs_x;
        this.ofs_y = ofs_y;
        this.ofs_z = ofs_z;
        this.diag_x = diag_x;
        this.diag_y = diag_y;
        this.diag_z = diag_z;
        this.offdiag_x = offdiag_x;
        this.offdiag_y = offdiag_y;
        this.offdiag_z = offdiag_z;
        this.compass_id = compass_id;
        this.cal_mask = cal_mask;
        this.cal_status = cal_status;
        this.autosaved = autosaved;
        this.orientation_confidence = orientation_confidence;
        this.old_orientation = old_orientation;
        this.new_orientation = new_orientation;
        this.scale_factor = scale_factor;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mag_cal_report(MAVLinkPacket mavLinkPacket) {
        // The header fields are copied first because unpack reads isMavlink2 to choose whether to
        // decode the extension fields; calling unpack earlier would use the old flag.
        msgid = MAVLINK_MSG_ID_MAG_CAL_REPORT;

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
        // The extension fields are printed even for a MAVLink 1 message, where they were not
        // decoded and may hold zero or earlier values.
        return "MAVLINK_MSG_ID_MAG_CAL_REPORT -" + " sysid:" + sysid + " compid:" + compid + " fitness:" + fitness + " ofs_x:" + ofs_x + " ofs_y:" + ofs_y + " ofs_z:" + ofs_z + " diag_x:" + diag_x + " diag_y:" + diag_y + " diag_z:" + diag_z + " offdiag_x:" + offdiag_x + " offdiag_y:" + offdiag_y + " offdiag_z:" + offdiag_z + " compass_id:" + compass_id + " cal_mask:" + cal_mask + " cal_status:" + cal_status + " autosaved:" + autosaved + " orientation_confidence:" + orientation_confidence + " old_orientation:" + old_orientation + " new_orientation:" + new_orientation + " scale_factor:" + scale_factor;
    }

    @Override
    public String name() {
        // Returns the same text that opens toString.
        return "MAVLINK_MSG_ID_MAG_CAL_REPORT";
    }
}
