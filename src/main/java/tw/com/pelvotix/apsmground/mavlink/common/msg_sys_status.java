/*
 * Converts one SYS_STATUS report between fields and a MAVLink payload. The report holds three
 * 32-bit sensor words, load, battery voltage and current, a drop rate, five error counters and the
 * remaining battery charge. pack and unpack walk the same fixed order with no version-dependent
 * part, so isMavlink2 is used only when pack creates the packet. The packet constructor copies
 * sysid, compid and isMavlink2 from the packet and then calls unpack.
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE SYS_STATUS PACKING
public class msg_sys_status extends MAVLinkMessage {

    /**
     * Message id that every constructor stores in msgid and pack stores in the packet;
     * serialVersionUID reuses it.
     */
    public static final int MAVLINK_MSG_ID_SYS_STATUS = 1;
    /**
     * Payload size: three 4-byte words (12), nine 2-byte values (18) and one byte, so 12 + 18 + 1
     * = 31.
     */
    public static final int MAVLINK_MSG_LENGTH = 31;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SYS_STATUS;

    /**
     * The three sensor fields are longs so they can hold unsigned 32-bit values up to 4294967295.
     * A word with its top bit set, such as 0x80000000, would read as negative in an int.
     */
    @Description("Onboard control sensors present")
    @Units("")
    public long onboard_control_sensors_present;

    @Description("Onboard control sensors enabled")
    @Units("")
    public long onboard_control_sensors_enabled;

    @Description("Onboard control sensors health")
    @Units("")
    public long onboard_control_sensors_health;

    /**
     * load, voltage_battery, drop_rate_comm and the error counters are ints holding unsigned
     * 16-bit values from 0 to 65535.
     */
    @Description("Load")
    @Units("")
    public int load;

    @Description("Voltage battery")
    @Units("")
    public int voltage_battery;

    /**
     * Unlike its neighbours, this field is signed: pack writes it with putShort and unpack reads
     * it with getShort, so -1 survives the round trip. At the stated centiampere unit, 1550 stands
     * for 15.5 A.
     */
    @Description("Battery current in centiamperes, -1 if unknown")
    @Units("cA")
    public short current_battery;

    @Description("Drop rate comm")
    @Units("")
    public int drop_rate_comm;

    @Description("Errors comm")
    @Units("")
    public int errors_comm;

    @Description("Errors count1")
    @Units("")
    public int errors_count1;

    @Description("Errors count2")
    @Units("")
    public int errors_count2;

    @Description("Errors count3")
    @Units("")
    public int errors_count3;

    @Description("Errors count4")
    @Units("")
    public int errors_count4;

    /**
     * A signed byte moved with putByte and getByte, so -1 for unknown is kept; percentages from 0
     * to 100 fit within -128 to 127.
     */
    @Description("Charge left in percent, -1 if unknown")
    @Units("%")
    public byte battery_remaining;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Sized to the 31-byte payload; the version and header ids come from this message.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_SYS_STATUS;

        // This order is the wire layout and must match unpack exactly.
        packet.payload.putUnsignedInt(onboard_control_sensors_present);
        packet.payload.putUnsignedInt(onboard_control_sensors_enabled);
        packet.payload.putUnsignedInt(onboard_control_sensors_health);
        packet.payload.putUnsignedShort(load);
        packet.payload.putUnsignedShort(voltage_battery);
        // Uses putShort rather than putUnsignedShort because current_battery is signed.
        packet.payload.putShort(current_battery);
        packet.payload.putUnsignedShort(drop_rate_comm);
        packet.payload.putUnsignedShort(errors_comm);
        packet.payload.putUnsignedShort(errors_count1);
        packet.payload.putUnsignedShort(errors_count2);
        packet.payload.putUnsignedShort(errors_count3);
        packet.payload.putUnsignedShort(errors_count4);
        // The only single-byte field comes last, at offset 30.
        packet.payload.putByte(battery_remaining);
        return packet;
    }

    /**
     * Decode a sys_status message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so decoding starts at byte 0.
        payload.resetIndex();

        onboard_control_sensors_present = payload.getUnsignedInt();
        onboard_control_sensors_enabled = payload.getUnsignedInt();
        onboard_control_sensors_health = payload.getUnsignedInt();
        load = payload.getUnsignedShort();
        voltage_battery = payload.getUnsignedShort();
        // A signed read, to match the putShort in pack.
        current_battery = payload.getShort();
        drop_rate_comm = payload.getUnsignedShort();
        errors_comm = payload.getUnsignedShort();
        errors_count1 = payload.getUnsignedShort();
        errors_count2 = payload.getUnsignedShort();
        errors_count3 = payload.getUnsignedShort();
        errors_count4 = payload.getUnsignedShort();
        // getByte keeps the sign, so a sent -1 arrives as -1 rather than 255.
        battery_remaining = payload.getByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_sys_status() {
        // Only msgid is set; every other field stays zero until it is assigned or unpacked.
        msgid = MAVLINK_MSG_ID_SYS_STATUS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_sys_status(long onboard_control_sensors_present, long onboard_control_sensors_enabled, long onboard_control_sensors_health, int load, int voltage_battery, short current_battery, int drop_rate_comm, int errors_comm, int errors_count1, int errors_count2, int errors_count3, int errors_count4, byte battery_remaining) {
        // Sets payload fields only; sysid, compid and isMavlink2 are left as they were.
        msgid = MAVLINK_MSG_ID_SYS_STATUS;

        this.onboard_control_sensors_present = onboard_control_sensors_present;
        this.onboard_control_sensors_enabled = onboard_control_sensors_enabled;
        this.onboard_control_sensors_health = onboard_control_sensors_health;
        this.load = load;
        this.voltage_battery = voltage_battery;
        this.current_battery = current_battery;
        this.drop_rate_comm = drop_rate_comm;
        this.errors_comm = errors_comm;
        this.errors_count1 = errors_count1;
        this.errors_count2 = errors_count2;
        this.errors_count3 = errors_count3;
        this.errors_count4 = errors_count4;
        this.battery_remaining = battery_remaining;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_sys_status(long onboard_control_sensors_present, long onboard_control_sensors_enabled, long onboard_control_sensors_health, int load, int voltage_battery, short current_battery, int drop_rate_comm, int errors_comm, int errors_count1, int errors_count2, int errors_count3, int errors_count4, byte battery_remaining, int sysid, int compid, boolean isMavlink2) {
        // The header is set together with the payload, so pack can be called at once.
        msgid = MAVLINK_MSG_ID_SYS_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.onboard_control_sensors_present = onboard_control_sensors_present;
        this.onboard_control_sensors_enabled = onboard_control_sensors_enabled;
        this.onboard_control_sensors_health = onboard_control_sensors_health;
        this.load = load;
        this.voltage_battery = voltage_battery;
        this.current_battery = current_battery;
        this.drop_rate_comm = drop_rate_comm;
        this.errors_comm = errors_comm;
        this.errors_count1 = errors_count1;
        this.errors_count2 = errors_count2;
        this.errors_count3 = errors_count3;
        this.errors_count4 = errors_count4;
        this.battery_remaining = battery_remaining;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_sys_status(MAVLinkPacket mavLinkPacket) {
        // The header is copied from the packet before unpack, so the decoded message carries the
        // sender's ids and version.
        msgid = MAVLINK_MSG_ID_SYS_STATUS;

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
        // Prints numbers as stored, with no unit conversion; the three sensor words appear in
        // decimal.
        return "MAVLINK_MSG_ID_SYS_STATUS -" + " sysid:" + sysid + " compid:" + compid + " onboard_control_sensors_present:" + onboard_control_sensors_present + " onboard_control_sensors_enabled:" + onboard_control_sensors_enabled + " onboard_control_sensors_health:" + onboard_control_sensors_health + " load:" + load + " voltage_battery:" + voltage_battery + " current_battery:" + current_battery + " drop_rate_comm:" + drop_rate_comm + " errors_comm:" + errors_comm + " errors_count1:" + errors_count1 + " errors_count2:" + errors_count2 + " errors_count3:" + errors_count3 + " errors_count4:" + errors_count4 + " battery_remaining:" + battery_remaining;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_SYS_STATUS";
    }
}
