package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE FILE_TRANSFER_PROTOCOL PACKING
public class msg_file_transfer_protocol extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL = 110;
    public static final int MAVLINK_MSG_LENGTH = 254;
    private static final long serialVersionUID = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;

    @Description("Target network")
    @Units("")
    public short target_network;

    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("Data of the file transfer protocol")
    @Units("")
    public byte[] payload = new byte[251];

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;

        packet.payload.putUnsignedByte(target_network);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        for (int i = 0; i < payload.length; i++) {
            packet.payload.putByte(payload[i]);
        }
        return packet;
    }

    /**
     * Decode a file_transfer_protocol message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        target_network = payload.getUnsignedByte();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        for (int i = 0; i < this.payload.length; i++) {
            this.payload[i] = payload.getByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_file_transfer_protocol() {
        msgid = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_file_transfer_protocol(short target_network, short target_system, short target_component, byte[] payload) {
        msgid = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;

        this.target_network = target_network;
        this.target_system = target_system;
        this.target_component = target_component;
        this.payload = payload;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_file_transfer_protocol(short target_network, short target_system, short target_component, byte[] payload, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.target_network = target_network;
        this.target_system = target_system;
        this.target_component = target_component;
        this.payload = payload;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_file_transfer_protocol(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL;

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
        return "MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL -" + " sysid:" + sysid + " compid:" + compid + " target_network:" + target_network + " target_system:" + target_system + " target_component:" + target_component + " payload:" + java.util.Arrays.toString(payload);
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL";
    }
}
