/*
 * Carries one RC_CHANNELS reading between object fields and a MAVLink payload: a boot-relative
 * time, eighteen raw channel values, a channel count and an rssi byte. pack copies the header into
 * a new packet and writes the fields in one fixed order. unpack rewinds the payload and reads them
 * back in that same order, so the two methods must always change together. The packet constructor
 * copies sysid, compid and isMavlink2 from the packet before it calls unpack. After decoding,
 * unpack also copies the eighteen channel fields into rcValues, which pack never reads.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE RC_CHANNELS PACKING
public class msg_rc_channels extends MAVLinkMessage {

    /**
     * Message id that every constructor stores in msgid and pack stores in the packet;
     * serialVersionUID reuses the same number.
     */
    public static final int MAVLINK_MSG_ID_RC_CHANNELS = 65;
    /**
     * Payload size in bytes, matching what pack writes: 4 for time_boot_ms, 18 × 2 = 36 for the
     * channels, then 1 each for chancount and rssi, so 4 + 36 + 1 + 1 = 42.
     */
    public static final int MAVLINK_MSG_LENGTH = 42;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RC_CHANNELS;

    /**
     * Held in a long because pack and unpack treat it as an unsigned 32-bit value. For example,
     * 3000000000 ms is above Integer.MAX_VALUE (2147483647) and would turn negative in an int.
     */
    @Description("Time since the system booted")
    @Units("ms")
    public long time_boot_ms;

    /**
     * Each chanN_raw field is an int so it can hold the full unsigned 16-bit range 0 to 65535 that
     * putUnsignedShort and getUnsignedShort use; nothing here checks that a value set by a caller
     * stays in that range.
     */
    @Description("Chan1 raw")
    @Units("")
    public int chan1_raw;

    @Description("Chan2 raw")
    @Units("")
    public int chan2_raw;

    @Description("Chan3 raw")
    @Units("")
    public int chan3_raw;

    @Description("Chan4 raw")
    @Units("")
    public int chan4_raw;

    @Description("Chan5 raw")
    @Units("")
    public int chan5_raw;

    @Description("Chan6 raw")
    @Units("")
    public int chan6_raw;

    @Description("Chan7 raw")
    @Units("")
    public int chan7_raw;

    @Description("Chan8 raw")
    @Units("")
    public int chan8_raw;

    @Description("Chan9 raw")
    @Units("")
    public int chan9_raw;

    @Description("Chan10 raw")
    @Units("")
    public int chan10_raw;

    @Description("Chan11 raw")
    @Units("")
    public int chan11_raw;

    @Description("Chan12 raw")
    @Units("")
    public int chan12_raw;

    @Description("Chan13 raw")
    @Units("")
    public int chan13_raw;

    @Description("Chan14 raw")
    @Units("")
    public int chan14_raw;

    @Description("Chan15 raw")
    @Units("")
    public int chan15_raw;

    @Description("Chan16 raw")
    @Units("")
    public int chan16_raw;

    @Description("Chan17 raw")
    @Units("")
    public int chan17_raw;

    @Description("Chan18 raw")
    @Units("")
    public int chan18_raw;

    /**
     * chancount and rssi are shorts so they can hold the unsigned byte range 0 to 255 returned by
     * getUnsignedByte.
     */
    @Description("Chancount")
    @Units("")
    public short chancount;

    @Description("Rssi")
    @Units("")
    public short rssi;

    /**
     * Mirrors chan1_raw to chan18_raw. pack ignores it, so writing here changes nothing on the
     * wire, and the field constructors leave it all zeros.
     */
    @Description("Channels 1 to 18 in one array, filled by unpack")
    @Units("us")
    public int[] rcValues = new int[18];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // The packet is sized to the full 42-byte payload and takes this message's protocol
        // version and header ids.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_RC_CHANNELS;

        // The write order here is the wire layout and must match the read order in unpack field
        // for field.
        packet.payload.putUnsignedInt(time_boot_ms);
        packet.payload.putUnsignedShort(chan1_raw);
        packet.payload.putUnsignedShort(chan2_raw);
        packet.payload.putUnsignedShort(chan3_raw);
        packet.payload.putUnsignedShort(chan4_raw);
        packet.payload.putUnsignedShort(chan5_raw);
        packet.payload.putUnsignedShort(chan6_raw);
        packet.payload.putUnsignedShort(chan7_raw);
        packet.payload.putUnsignedShort(chan8_raw);
        packet.payload.putUnsignedShort(chan9_raw);
        packet.payload.putUnsignedShort(chan10_raw);
        packet.payload.putUnsignedShort(chan11_raw);
        packet.payload.putUnsignedShort(chan12_raw);
        packet.payload.putUnsignedShort(chan13_raw);
        packet.payload.putUnsignedShort(chan14_raw);
        packet.payload.putUnsignedShort(chan15_raw);
        packet.payload.putUnsignedShort(chan16_raw);
        packet.payload.putUnsignedShort(chan17_raw);
        packet.payload.putUnsignedShort(chan18_raw);
        // The two single-byte fields come last, after the 4-byte time and the 36 bytes of channel
        // data.
        packet.payload.putUnsignedByte(chancount);
        packet.payload.putUnsignedByte(rssi);
        return packet;
    }

    /**
     * Decode a rc_channels message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the payload's read position so decoding starts at the first byte, even if the
        // payload was read before.
        payload.resetIndex();

        // Reads in exactly the order pack writes; moving one read shifts every field after it.
        time_boot_ms = payload.getUnsignedInt();
        chan1_raw = payload.getUnsignedShort();
        chan2_raw = payload.getUnsignedShort();
        chan3_raw = payload.getUnsignedShort();
        chan4_raw = payload.getUnsignedShort();
        chan5_raw = payload.getUnsignedShort();
        chan6_raw = payload.getUnsignedShort();
        chan7_raw = payload.getUnsignedShort();
        chan8_raw = payload.getUnsignedShort();
        chan9_raw = payload.getUnsignedShort();
        chan10_raw = payload.getUnsignedShort();
        chan11_raw = payload.getUnsignedShort();
        chan12_raw = payload.getUnsignedShort();
        chan13_raw = payload.getUnsignedShort();
        chan14_raw = payload.getUnsignedShort();
        chan15_raw = payload.getUnsignedShort();
        chan16_raw = payload.getUnsignedShort();
        chan17_raw = payload.getUnsignedShort();
        chan18_raw = payload.getUnsignedShort();
        chancount = payload.getUnsignedByte();
        rssi = payload.getUnsignedByte();
        // Gathers the freshly decoded channels in order, so index 0 holds channel 1 and index 17
        // holds channel 18.
        int[] channels = {chan1_raw, chan2_raw, chan3_raw, chan4_raw, chan5_raw, chan6_raw, chan7_raw, chan8_raw, chan9_raw, chan10_raw, chan11_raw, chan12_raw, chan13_raw, chan14_raw, chan15_raw, chan16_raw, chan17_raw, chan18_raw};
        // Copies into the existing rcValues array instead of replacing it, so code holding a
        // reference to that array sees the new values. The copy length is channels.length (18),
        // which matches the array's size.
        System.arraycopy(channels, 0, rcValues, 0, channels.length);
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_rc_channels() {
        // Only msgid is set; every payload field stays zero until it is assigned or unpacked.
        msgid = MAVLINK_MSG_ID_RC_CHANNELS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_rc_channels(long time_boot_ms, int chan1_raw, int chan2_raw, int chan3_raw, int chan4_raw, int chan5_raw, int chan6_raw, int chan7_raw, int chan8_raw, int chan9_raw, int chan10_raw, int chan11_raw, int chan12_raw, int chan13_raw, int chan14_raw, int chan15_raw, int chan16_raw, int chan17_raw, int chan18_raw, short chancount, short rssi) {
        // Sets payload fields only. sysid, compid and isMavlink2 are left as they were, and
        // rcValues is not filled.
        msgid = MAVLINK_MSG_ID_RC_CHANNELS;

        this.time_boot_ms = time_boot_ms;
        this.chan1_raw = chan1_raw;
        this.chan2_raw = chan2_raw;
        this.chan3_raw = chan3_raw;
        this.chan4_raw = chan4_raw;
        this.chan5_raw = chan5_raw;
        this.chan6_raw = chan6_raw;
        this.chan7_raw = chan7_raw;
        this.chan8_raw = chan8_raw;
        this.chan9_raw = chan9_raw;
        this.chan10_raw = chan10_raw;
        this.chan11_raw = chan11_raw;
        this.chan12_raw = chan12_raw;
        this.chan13_raw = chan13_raw;
        this.chan14_raw = chan14_raw;
        this.chan15_raw = chan15_raw;
        this.chan16_raw = chan16_raw;
        this.chan17_raw = chan17_raw;
        this.chan18_raw = chan18_raw;
        this.chancount = chancount;
        this.rssi = rssi;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_rc_channels(long time_boot_ms, int chan1_raw, int chan2_raw, int chan3_raw, int chan4_raw, int chan5_raw, int chan6_raw, int chan7_raw, int chan8_raw, int chan9_raw, int chan10_raw, int chan11_raw, int chan12_raw, int chan13_raw, int chan14_raw, int chan15_raw, int chan16_raw, int chan17_raw, int chan18_raw, short chancount, short rssi, int sysid, int compid, boolean isMavlink2) {
        // The header is set along with the fields, so pack can be called at once to build an
        // addressed packet.
        msgid = MAVLINK_MSG_ID_RC_CHANNELS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.time_boot_ms = time_boot_ms;
        this.chan1_raw = chan1_raw;
        this.chan2_raw = chan2_raw;
        this.chan3_raw = chan3_raw;
        this.chan4_raw = chan4_raw;
        this.chan5_raw = chan5_raw;
        this.chan6_raw = chan6_raw;
        this.chan7_raw = chan7_raw;
        this.chan8_raw = chan8_raw;
        this.chan9_raw = chan9_raw;
        this.chan10_raw = chan10_raw;
        this.chan11_raw = chan11_raw;
        this.chan12_raw = chan12_raw;
        this.chan13_raw = chan13_raw;
        this.chan14_raw = chan14_raw;
        this.chan15_raw = chan15_raw;
        this.chan16_raw = chan16_raw;
        this.chan17_raw = chan17_raw;
        this.chan18_raw = chan18_raw;
        this.chancount = chancount;
        this.rssi = rssi;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_rc_channels(MAVLinkPacket mavLinkPacket) {
        // The header is taken from the packet before unpack runs, so the message keeps the
        // sender's ids and protocol version for a later pack.
        msgid = MAVLINK_MSG_ID_RC_CHANNELS;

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
        // Lists the header and every wire field; rcValues is not printed, since it repeats
        // chan1_raw to chan18_raw.
        return "MAVLINK_MSG_ID_RC_CHANNELS -" + " sysid:" + sysid + " compid:" + compid + " time_boot_ms:" + time_boot_ms + " chan1_raw:" + chan1_raw + " chan2_raw:" + chan2_raw + " chan3_raw:" + chan3_raw + " chan4_raw:" + chan4_raw + " chan5_raw:" + chan5_raw + " chan6_raw:" + chan6_raw + " chan7_raw:" + chan7_raw + " chan8_raw:" + chan8_raw + " chan9_raw:" + chan9_raw + " chan10_raw:" + chan10_raw + " chan11_raw:" + chan11_raw + " chan12_raw:" + chan12_raw + " chan13_raw:" + chan13_raw + " chan14_raw:" + chan14_raw + " chan15_raw:" + chan15_raw + " chan16_raw:" + chan16_raw + " chan17_raw:" + chan17_raw + " chan18_raw:" + chan18_raw + " chancount:" + chancount + " rssi:" + rssi;
    }

    /**
     * Returns the same name that opens toString.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_RC_CHANNELS";
    }
}
