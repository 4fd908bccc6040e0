package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE GPS_RTCM_DATA PACKING
public class msg_gps_rtcm_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_GPS_RTCM_DATA = 233;
    public static final int MAVLINK_MSG_LENGTH = 182;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GPS_RTCM_DATA;

    @Description("Flags")
    @Units("")
    public short flags;

    @Description("Bytes of data used")
    @Units("")
    public short len;

    @Description("RTCM correction data")
    @Units("")
    public byte[] data = new byte[180];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_GPS_RTCM_DATA;

        packet.payload.putUnsignedByte(flags);
        packet.payload.putUnsignedByte(len);
        for (int i = 0; i < data.length; i++) {
            packet.payload.putByte(data[i]);
        }
        return packet;
    }

    /**
     * Decode a gps_rtcm_data message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        flags = payload.getUnsignedByte();
        len = payload.getUnsignedByte();
        for (int i = 0; i < data.length; i++) {
            data[i] = payload.getByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_gps_rtcm_data() {
        msgid = MAVLINK_MSG_ID_GPS_RTCM_DATA;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_gps_rtcm_data(short flags, short len, byte[] data) {
        msgid = MAVLINK_MSG_ID_GPS_RTCM_DATA;

        this.flags = flags;
        this.len = len;
        this.data = data;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_gps_rtcm_data(short flags, short len, byte[] data, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_GPS_RTCM_DATA;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.flags = flags;
        this.len = len;
        this.data = data;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_gps_rtcm_data(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_GPS_RTCM_DATA;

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
        return "MAVLINK_MSG_ID_GPS_RTCM_DATA -" + " sysid:" + sysid + " compid:" + compid + " flags:" + flags + " len:" + len + " data:" + java.util.Arrays.toString(data);
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_GPS_RTCM_DATA";
    }
}
