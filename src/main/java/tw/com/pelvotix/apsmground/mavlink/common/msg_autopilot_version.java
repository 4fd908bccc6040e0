/*
 * Converts an autopilot version report to and from a MAVLink payload. The report holds two 64-bit
 * values, four 32-bit version words, two 16-bit ids, three eight-byte custom version arrays, and
 * an 18-byte uid2 array that only MAVLink 2 carries. pack() writes the fields from widest to
 * narrowest, and unpack() rewinds the payload and reads them in that exact order. The inherited
 * isMavlink2 flag gates uid2 in both directions, and the packet constructor sets that flag from
 * the packet before decoding. The arrays produce a fixed layout only while they keep their default
 * lengths, since each loop runs to its array's length.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE AUTOPILOT_VERSION PACKING
public class msg_autopilot_version extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_AUTOPILOT_VERSION = 148;
    /**
     * 78 bytes = 8 + 8 for the two 64-bit values, 4 × 4 for the version words (16), 2 + 2 for the
     * ids, 3 × 8 for the custom arrays (24). That makes 60 bytes, plus 18 for uid2.
     */
    public static final int MAVLINK_MSG_LENGTH = 78;
    private static final long serialVersionUID = MAVLINK_MSG_ID_AUTOPILOT_VERSION;

    @Description("Capabilities")
    @Units("")
    public long capabilities;

    @Description("Uid")
    @Units("")
    public long uid;

    /**
     * An unsigned 32-bit value kept in a long so the full 0 to 4294967295 range stays positive.
     * The same holds for the next three version fields.
     */
    @Description("Flight software version")
    @Units("")
    public long flight_sw_version;

    @Description("Middleware version")
    @Units("")
    public long middleware_sw_version;

    @Description("Operating system version")
    @Units("")
    public long os_sw_version;

    @Description("Board version")
    @Units("")
    public long board_version;

    /**
     * Unsigned 16-bit, kept in an int so values above 32767 stay positive. product_id below works
     * the same way.
     */
    @Description("Maker of the autopilot board")
    @Units("")
    public int vendor_id;

    @Description("Product of the autopilot board")
    @Units("")
    public int product_id;

    /**
     * Eight raw bytes written with putByte and read with getByte, with no unsigned conversion. The
     * next two arrays are handled the same way.
     */
    @Description("Custom flight software version (first bytes of a hash)")
    @Units("")
    public byte[] flight_custom_version = new byte[8];

    @Description("Middleware custom version")
    @Units("")
    public byte[] middleware_custom_version = new byte[8];

    @Description("Os custom version")
    @Units("")
    public byte[] os_custom_version = new byte[8];

    /**
     * Eighteen unsigned bytes kept as shorts. They are sent and decoded only when isMavlink2 is
     * true.
     */
    @Description("Uid2")
    @Units("")
    public short[] uid2 = new short[18];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION;

        // The write order here is the wire order: 64-bit, then 32-bit, then 16-bit, then bytes.
        // unpack() must read in the same sequence or every later offset shifts.
        packet.payload.putUnsignedLong(capabilities);
        packet.payload.putUnsignedLong(uid);
        packet.payload.putUnsignedInt(flight_sw_version);
        packet.payload.putUnsignedInt(middleware_sw_version);
        packet.payload.putUnsignedInt(os_sw_version);
        packet.payload.putUnsignedInt(board_version);
        packet.payload.putUnsignedShort(vendor_id);
        packet.payload.putUnsignedShort(product_id);
        // Each custom-version array adds its own length in bytes; with the defaults the three add
        // 24 bytes.
        for (int i = 0; i < flight_custom_version.length; i++) {
            packet.payload.putByte(flight_custom_version[i]);
        }
        for (int i = 0; i < middleware_custom_version.length; i++) {
            packet.payload.putByte(middleware_custom_version[i]);
        }
        for (int i = 0; i < os_custom_version.length; i++) {
            packet.payload.putByte(os_custom_version[i]);
        }

        // This is the extension field. Leaving it out for MAVLink 1 ends that payload after 60
        // bytes.
        if (isMavlink2) {
            for (int i = 0; i < uid2.length; i++) {
                packet.payload.putUnsignedByte(uid2[i]);
            }
        }
        return packet;
    }

    /**
     * Decode a autopilot_version message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so the first read starts at byte 0, even on a payload read before.
        payload.resetIndex();

        capabilities = payload.getUnsignedLong();
        uid = payload.getUnsignedLong();
        flight_sw_version = payload.getUnsignedInt();
        middleware_sw_version = payload.getUnsignedInt();
        os_sw_version = payload.getUnsignedInt();
        board_version = payload.getUnsignedInt();
        vendor_id = payload.getUnsignedShort();
        product_id = payload.getUnsignedShort();
        // Fills the existing eight-byte arrays in place, one signed byte per entry.
        for (int i = 0; i < flight_custom_version.length; i++) {
            flight_custom_version[i] = payload.getByte();
        }
        for (int i = 0; i < middleware_custom_version.length; i++) {
            middleware_custom_version[i] = payload.getByte();
        }
        for (int i = 0; i < os_custom_version.length; i++) {
            os_custom_version[i] = payload.getByte();
        }

        // Without MAVLink 2, uid2 keeps its earlier contents, which are all zeros on an object
        // built by the packet constructor.
        if (isMavlink2) {
            for (int i = 0; i < uid2.length; i++) {
                uid2[i] = payload.getUnsignedByte();
            }
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_autopilot_version() {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_autopilot_version(long capabilities, long uid, long flight_sw_version, long middleware_sw_version, long os_sw_version, long board_version, int vendor_id, int product_id, byte[] flight_custom_version, byte[] middleware_custom_version, byte[] os_custom_version, short[] uid2) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION;

        this.capabilities = capabilities;
        this.uid = uid;
        this.flight_sw_version = flight_sw_version;
        this.middleware_sw_version = middleware_sw_version;
        this.os_sw_version = os_sw_version;
        this.board_version = board_version;
        this.vendor_id = vendor_id;
        this.product_id = product_id;
        this.flight_custom_version = flight_custom_version;
        this.middleware_custom_version = middleware_custom_version;
        this.os_custom_version = os_custom_version;
        // Arrays are stored by reference. uid2 is kept even though it is sent only when isMavlink2
        // is true at pack() time.
        this.uid2 = uid2;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_autopilot_version(long capabilities, long uid, long flight_sw_version, long middleware_sw_version, long os_sw_version, long board_version, int vendor_id, int product_id, byte[] flight_custom_version, byte[] middleware_custom_version, byte[] os_custom_version, short[] uid2, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION;
        this.sysid = sysid;
        this.compid = compid;
        // Sets the flag that decides whether pack() includes uid2.
        this.isMavlink2 = isMavlink2;

        this.capabilities = capabilities;
        this.uid = uid;
        this.flight_sw_version = flight_sw_version;
        this.middleware_sw_version = middleware_sw_version;
        this.os_sw_version = os_sw_version;
        this.board_version = board_version;
        this.vendor_id = vendor_id;
        this.product_id = product_id;
        this.flight_custom_version = flight_custom_version;
        this.middleware_custom_version = middleware_custom_version;
        this.os_custom_version = os_custom_version;
        this.uid2 = uid2;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_autopilot_version(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_AUTOPILOT_VERSION;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // Must come before unpack(), which checks isMavlink2 to decide whether uid2 is present in
        // the payload.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Prints uid2 whether or not it was decoded; the byte arrays print as signed numbers
        // through Arrays.toString.
        return "MAVLINK_MSG_ID_AUTOPILOT_VERSION -" + " sysid:" + sysid + " compid:" + compid + " capabilities:" + capabilities + " uid:" + uid + " flight_sw_version:" + flight_sw_version + " middleware_sw_version:" + middleware_sw_version + " os_sw_version:" + os_sw_version + " board_version:" + board_version + " vendor_id:" + vendor_id + " product_id:" + product_id + " flight_custom_version:" + java.util.Arrays.toString(flight_custom_version) + " middleware_custom_version:" + java.util.Arrays.toString(middleware_custom_version) + " os_custom_version:" + java.util.Arrays.toString(os_custom_version) + " uid2:" + java.util.Arrays.toString(uid2);
    }

    /**
     * Returns the identifier that also opens toString(), without any field values.
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_AUTOPILOT_VERSION";
    }
}
