package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE STATUSTEXT PACKING
public class msg_statustext extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_STATUSTEXT = 253;
    public static final int MAVLINK_MSG_LENGTH = 54;
    private static final long serialVersionUID = MAVLINK_MSG_ID_STATUSTEXT;

    @Description("How serious the message is (MAV_SEVERITY)")
    @Units("")
    public short severity;

    @Description("Message text, NUL-terminated if shorter than the field")
    @Units("")
    public byte[] text = new byte[50];

    @Description("Id")
    @Units("")
    public int id;

    @Description("Chunk seq")
    @Units("")
    public short chunk_seq;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_STATUSTEXT;

        packet.payload.putUnsignedByte(severity);
        for (int i = 0; i < text.length; i++) {
            packet.payload.putByte(text[i]);
        }

        if (isMavlink2) {
            packet.payload.putUnsignedShort(id);
            packet.payload.putUnsignedByte(chunk_seq);
        }
        return packet;
    }

    /**
     * Decode a statustext message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        severity = payload.getUnsignedByte();
        for (int i = 0; i < text.length; i++) {
            text[i] = payload.getByte();
        }

        if (isMavlink2) {
            id = payload.getUnsignedShort();
            chunk_seq = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_statustext() {
        msgid = MAVLINK_MSG_ID_STATUSTEXT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_statustext(short severity, byte[] text, int id, short chunk_seq) {
        msgid = MAVLINK_MSG_ID_STATUSTEXT;

        this.severity = severity;
        this.text = text;
        this.id = id;
        this.chunk_seq = chunk_seq;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_statustext(short severity, byte[] text, int id, short chunk_seq, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_STATUSTEXT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.severity = severity;
        this.text = text;
        this.id = id;
        this.chunk_seq = chunk_seq;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_statustext(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_STATUSTEXT;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Gets the text as a String, up to its first NUL
     */
    public String getText() {
        StringBuilder buf = new StringBuilder();
        for (byte b : text) {
            if (b == 0) break;
            buf.append((char) b);
        }
        return buf.toString();
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_STATUSTEXT -" + " sysid:" + sysid + " compid:" + compid + " severity:" + severity + " text:" + java.util.Arrays.toString(text) + " id:" + id + " chunk_seq:" + chunk_seq;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_STATUSTEXT";
    }
}
