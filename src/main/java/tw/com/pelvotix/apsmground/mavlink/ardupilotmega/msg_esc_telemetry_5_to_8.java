/*
 * Converts a second set of four telemetry slots to and from a MAVLink payload. The layout matches
 * msg_esc_telemetry_1_to_4; only the message id, 11031, differs. pack() writes five arrays as
 * unsigned 16-bit values and then temperature as single unsigned bytes, and unpack() rewinds and
 * reads them back in that order into the existing arrays. Every array must keep four entries for
 * the 44-byte size to hold, because each loop runs to its array's length. The constructors that
 * take arrays hold the caller's arrays rather than copies.
 */
package tw.com.pelvotix.apsmground.mavlink.ardupilotmega;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE ESC_TELEMETRY_5_TO_8 PACKING
public class msg_esc_telemetry_5_to_8 extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8 = 11031;
    /**
     * 44 bytes = 5 arrays × 4 entries × 2 bytes (40) + 4 temperature bytes.
     */
    public static final int MAVLINK_MSG_LENGTH = 44;
    private static final long serialVersionUID = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;

    @Description("Voltage")
    @Units("")
    public int[] voltage = new int[4];

    @Description("1 when this item is the current one")
    @Units("")
    public int[] current = new int[4];

    @Description("Totalcurrent")
    @Units("")
    public int[] totalcurrent = new int[4];

    @Description("Revolutions per minute")
    @Units("rpm")
    public int[] rpm = new int[4];

    @Description("How many items the list holds")
    @Units("")
    public int[] count = new int[4];

    @Description("Temperature")
    @Units("")
    public int[] temperature = new int[4];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;

        // Arrays are written one after another in declaration order. unpack() depends on exactly
        // this sequence to find each value's offset.
        for (int i = 0; i < voltage.length; i++) {
            packet.payload.putUnsignedShort(voltage[i]);
        }
        for (int i = 0; i < current.length; i++) {
            packet.payload.putUnsignedShort(current[i]);
        }
        for (int i = 0; i < totalcurrent.length; i++) {
            packet.payload.putUnsignedShort(totalcurrent[i]);
        }
        for (int i = 0; i < rpm.length; i++) {
            packet.payload.putUnsignedShort(rpm[i]);
        }
        for (int i = 0; i < count.length; i++) {
            packet.payload.putUnsignedShort(count[i]);
        }
        for (int i = 0; i < temperature.length; i++) {
            // The cast to short matches the putUnsignedByte parameter type. These bytes close the
            // payload at offsets 40 to 43.
            packet.payload.putUnsignedByte((short) temperature[i]);
        }
        return packet;
    }

    /**
     * Decode a esc_telemetry_5_to_8 message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinding first means decoding works even on a payload that was already read.
        payload.resetIndex();

        // Overwrites the existing arrays element by element instead of allocating new ones.
        for (int i = 0; i < voltage.length; i++) {
            voltage[i] = payload.getUnsignedShort();
        }
        for (int i = 0; i < current.length; i++) {
            current[i] = payload.getUnsignedShort();
        }
        for (int i = 0; i < totalcurrent.length; i++) {
            totalcurrent[i] = payload.getUnsignedShort();
        }
        for (int i = 0; i < rpm.length; i++) {
            rpm[i] = payload.getUnsignedShort();
        }
        for (int i = 0; i < count.length; i++) {
            count[i] = payload.getUnsignedShort();
        }
        for (int i = 0; i < temperature.length; i++) {
            temperature[i] = (int) payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_esc_telemetry_5_to_8() {
        msgid = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_esc_telemetry_5_to_8(int[] voltage, int[] current, int[] totalcurrent, int[] rpm, int[] count, int[] temperature) {
        msgid = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;

        // Stores the given arrays by reference. A caller that later edits one of them alters the
        // message that pack() builds.
        this.voltage = voltage;
        this.current = current;
        this.totalcurrent = totalcurrent;
        this.rpm = rpm;
        this.count = count;
        this.temperature = temperature;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_esc_telemetry_5_to_8(int[] voltage, int[] current, int[] totalcurrent, int[] rpm, int[] count, int[] temperature, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.voltage = voltage;
        this.current = current;
        this.totalcurrent = totalcurrent;
        this.rpm = rpm;
        this.count = count;
        this.temperature = temperature;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_esc_telemetry_5_to_8(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // The header is taken from the packet before unpack() runs. No field here depends on
        // isMavlink2.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Each array prints as a bracketed, comma-separated list through Arrays.toString.
        return "MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8 -" + " sysid:" + sysid + " compid:" + compid + " voltage:" + java.util.Arrays.toString(voltage) + " current:" + java.util.Arrays.toString(current) + " totalcurrent:" + java.util.Arrays.toString(totalcurrent) + " rpm:" + java.util.Arrays.toString(rpm) + " count:" + java.util.Arrays.toString(count) + " temperature:" + java.util.Arrays.toString(temperature);
    }

    /**
     * Returns only the message identifier, without sysid, compid or fields.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8";
    }
}
