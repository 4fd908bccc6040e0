/*
 * Holds one MISSION_ITEM_INT message, a command with four float parameters and an integer
 * position, as public fields, and turns it into a MAVLink packet payload and back. pack and unpack
 * walk the same field order, so they must change together. Both check the inherited isMavlink2
 * flag to decide whether the trailing mission_type byte is present. The packet constructor copies
 * sysid, compid and isMavlink2 from the packet before decoding, while the other constructors only
 * set fields, and one of them also sets the header.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE MISSION_ITEM_INT PACKING
public class msg_mission_item_int extends MAVLinkMessage {

    /**
     * Placed in every packed header and assigned to msgid by all four constructors; also serves as
     * serialVersionUID.
     */
    public static final int MAVLINK_MSG_ID_MISSION_ITEM_INT = 73;
    /**
     * This is the full payload length with the extension: four floats (16), x and y (8), z (4),
     * seq and command at two bytes each (4) and five single bytes (5) make 37, and mission_type
     * makes 38.
     */
    public static final int MAVLINK_MSG_LENGTH = 38;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM_INT;

    @Description("Param1")
    @Units("")
    public float param1;

    @Description("Param2")
    @Units("")
    public float param2;

    @Description("Param3")
    @Units("")
    public float param3;

    @Description("Param4")
    @Units("")
    public float param4;

    /**
     * Kept as a whole int rather than a float; for example, 25.0330 degrees is stored as
     * 250330000.
     */
    @Description("Latitude in degrees times 1e7, or local x")
    @Units("")
    public int x;

    /**
     * The widest value, 180 degrees, becomes 1800000000, which still fits below the int limit of
     * 2147483647.
     */
    @Description("Longitude in degrees times 1e7, or local y")
    @Units("")
    public int y;

    @Description("Altitude, or local z")
    @Units("")
    public float z;

    /**
     * seq and command are written as unsigned 16-bit values, so they use int, which covers 0 to
     * 65535 where a Java short stops at 32767.
     */
    @Description("Position in the list")
    @Units("")
    public int seq;

    @Description("Command number (MAV_CMD)")
    @Units("")
    public int command;

    /**
     * The single-byte fields use short because values up to 255 exceed Java's signed byte.
     */
    @Description("System the message is for")
    @Units("")
    public short target_system;

    @Description("Component the message is for")
    @Units("")
    public short target_component;

    @Description("Coordinate frame of x, y and z")
    @Units("")
    public short frame;

    @Description("1 when this item is the current one")
    @Units("")
    public short current;

    @Description("1 to go on to the next item by itself")
    @Units("")
    public short autocontinue;

    /**
     * Carried on the wire only for MAVLink 2; for MAVLink 1 it is neither written by pack nor read
     * by unpack.
     */
    @Description("Which list: mission, fence or rally points")
    @Units("")
    public short mission_type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        // The header id comes from the constant, while sysid and compid come from the inherited
        // fields, which must be set before packing.
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;

        // The 4-byte fields go first, then the two 2-byte fields, then the single bytes. unpack
        // reads in this exact order, so moving one field means moving it in both places.
        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putInt(x);
        packet.payload.putInt(y);
        packet.payload.putFloat(z);
        packet.payload.putUnsignedShort(seq);
        packet.payload.putUnsignedShort(command);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        packet.payload.putUnsignedByte(frame);
        packet.payload.putUnsignedByte(current);
        packet.payload.putUnsignedByte(autocontinue);

        // A MAVLink 1 payload ends after autocontinue at 37 bytes, even though 38 was passed when
        // the packet was created.
        if (isMavlink2) {
            packet.payload.putUnsignedByte(mission_type);
        }
        return packet;
    }

    /**
     * Decode a mission_item_int message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Called before any read, so decoding starts from the payload's reset position and not
        // from where earlier reads stopped.
        payload.resetIndex();

        param1 = payload.getFloat();
        param2 = payload.getFloat();
        param3 = payload.getFloat();
        param4 = payload.getFloat();
        x = payload.getInt();
        y = payload.getInt();
        z = payload.getFloat();
        seq = payload.getUnsignedShort();
        command = payload.getUnsignedShort();
        target_system = payload.getUnsignedByte();
        target_component = payload.getUnsignedByte();
        frame = payload.getUnsignedByte();
        current = payload.getUnsignedByte();
        autocontinue = payload.getUnsignedByte();

        // When isMavlink2 is false, mission_type is not cleared and keeps its earlier value, so a
        // reused object can still show an old list type.
        if (isMavlink2) {
            mission_type = payload.getUnsignedByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_item_int() {
        // All data fields start at Java's default of zero; set them and the header before pack.
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_mission_item_int(float param1, float param2, float param3, float param4, int x, int y, float z, int seq, int command, short target_system, short target_component, short frame, short current, short autocontinue, short mission_type) {
        // The header fields are not set here, so pack uses whatever sysid, compid and isMavlink2
        // the base class already holds.
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;

        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.x = x;
        this.y = y;
        this.z = z;
        this.seq = seq;
        this.command = command;
        this.target_system = target_system;
        this.target_component = target_component;
        this.frame = frame;
        this.current = current;
        this.autocontinue = autocontinue;
        this.mission_type = mission_type;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_mission_item_int(float param1, float param2, float param3, float param4, int x, int y, float z, int seq, int command, short target_system, short target_component, short frame, short current, short autocontinue, short mission_type, int sysid, int compid, boolean isMavlink2) {
        // With the header set here, the isMavlink2 argument decides whether pack writes
        // mission_type.
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.x = x;
        this.y = y;
        this.z = z;
        this.seq = seq;
        this.command = command;
        this.target_system = target_system;
        this.target_component = target_component;
        this.frame = frame;
        this.current = current;
        this.autocontinue = autocontinue;
        this.mission_type = mission_type;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_mission_item_int(MAVLinkPacket mavLinkPacket) {
        // The flag is copied before unpack because unpack reads it to decide whether mission_type
        // is present.
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;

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
        // mission_type is printed even when it was not decoded from a MAVLink 1 payload.
        return "MAVLINK_MSG_ID_MISSION_ITEM_INT -" + " sysid:" + sysid + " compid:" + compid + " param1:" + param1 + " param2:" + param2 + " param3:" + param3 + " param4:" + param4 + " x:" + x + " y:" + y + " z:" + z + " seq:" + seq + " command:" + command + " target_system:" + target_system + " target_component:" + target_component + " frame:" + frame + " current:" + current + " autocontinue:" + autocontinue + " mission_type:" + mission_type;
    }

    @Override
    public String name() {
        // Returns the same text that opens toString.
        return "MAVLINK_MSG_ID_MISSION_ITEM_INT";
    }
}
