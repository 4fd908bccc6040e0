/*
 * Holds one battery status message and converts it to and from a MAVLink payload. pack() copies
 * the header ids into a new MAVLinkPacket and writes the fields in a fixed order. unpack() reads
 * them back in that same order, so the two methods must change together. The fields after
 * battery_remaining are handled only when isMavlink2 is set, and the packet constructor copies
 * that flag from the incoming packet before it calls unpack().
 */
package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE BATTERY_STATUS PACKING
public class msg_battery_status extends MAVLinkMessage {

    /**
     * Message id that pack() puts in packet.msgid and that each constructor puts in msgid;
     * serialVersionUID reuses it.
     */
    public static final int MAVLINK_MSG_ID_BATTERY_STATUS = 147;
    /**
     * Full payload size in bytes. The 36 base bytes (4+4+2+10*2+2+1+1+1+1) plus the 18 extension
     * bytes (4+1+4*2+1+4) give 54.
     */
    public static final int MAVLINK_MSG_LENGTH = 54;
    private static final long serialVersionUID = MAVLINK_MSG_ID_BATTERY_STATUS;

    @Description("Current consumed")
    @Units("")
    public int current_consumed;

    @Description("Energy consumed")
    @Units("")
    public int energy_consumed;

    @Description("Temperature")
    @Units("")
    public short temperature;

    /**
     * Held as int so each unsigned 16-bit value up to 65535 stays positive. pack() writes
     * voltages.length entries, so the layout assumes the 10 allocated here, and a null array makes
     * pack() throw.
     */
    @Description("Cell voltages; 65535 where unknown")
    @Units("mV")
    public int[] voltages = new int[10];

    @Description("Battery current in centiamperes, -1 if unknown")
    @Units("cA")
    public short current_battery;

    /**
     * id, battery_function and type are unsigned bytes on the wire, widened to short so values 128
     * to 255 stay positive.
     */
    @Description("Id")
    @Units("")
    public short id;

    @Description("Battery function")
    @Units("")
    public short battery_function;

    @Description("Type")
    @Units("")
    public short type;

    /**
     * Signed byte on the wire, so -1 goes out unchanged next to percent values 0 to 100.
     */
    @Description("Charge left in percent, -1 if unknown")
    @Units("%")
    public byte battery_remaining;

    /**
     * First extension field. time_remaining, charge_state, voltages_ext, mode and fault_bitmask
     * are skipped by pack() and unpack() unless isMavlink2 is true.
     */
    @Description("Time remaining")
    @Units("")
    public int time_remaining;

    @Description("Charge state")
    @Units("")
    public short charge_state;

    @Description("Voltages ext")
    @Units("")
    public int[] voltages_ext = new int[4];

    @Description("Mode")
    @Units("")
    public short mode;

    /**
     * Unsigned 32-bit on the wire, held in a long so values above 2147483647 stay positive.
     */
    @Description("Fault bitmask")
    @Units("")
    public long fault_bitmask;

    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packet holding this message
     */
    @Override
    public MAVLinkPacket pack() {
        // Passes the full 54-byte length whatever isMavlink2 is; when it is false only the 36 base
        // bytes are written below.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH, isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_BATTERY_STATUS;

        // This write order is the wire layout and must match unpack() field for field; the base
        // fields end with battery_remaining at byte 35.
        packet.payload.putInt(current_consumed);
        packet.payload.putInt(energy_consumed);
        packet.payload.putShort(temperature);
        for (int i = 0; i < voltages.length; i++) {
            packet.payload.putUnsignedShort(voltages[i]);
        }
        packet.payload.putShort(current_battery);
        packet.payload.putUnsignedByte(id);
        packet.payload.putUnsignedByte(battery_function);
        packet.payload.putUnsignedByte(type);
        packet.payload.putByte(battery_remaining);

        if (isMavlink2) {
            packet.payload.putInt(time_remaining);
            packet.payload.putUnsignedByte(charge_state);
            for (int i = 0; i < voltages_ext.length; i++) {
                packet.payload.putUnsignedShort(voltages_ext[i]);
            }
            packet.payload.putUnsignedByte(mode);
            packet.payload.putUnsignedInt(fault_bitmask);
        }
        return packet;
    }

    /**
     * Decode a battery_status message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read position so decoding starts at byte 0 even on a payload read before.
        payload.resetIndex();

        current_consumed = payload.getInt();
        energy_consumed = payload.getInt();
        temperature = payload.getShort();
        for (int i = 0; i < voltages.length; i++) {
            voltages[i] = payload.getUnsignedShort();
        }
        current_battery = payload.getShort();
        id = payload.getUnsignedByte();
        battery_function = payload.getUnsignedByte();
        type = payload.getUnsignedByte();
        battery_remaining = payload.getByte();

        // Without MAVLink 2 these fields keep their prior values, which on a fresh object means 0
        // and zeroed arrays.
        if (isMavlink2) {
            time_remaining = payload.getInt();
            charge_state = payload.getUnsignedByte();
            for (int i = 0; i < voltages_ext.length; i++) {
                voltages_ext[i] = payload.getUnsignedShort();
            }
            mode = payload.getUnsignedByte();
            fault_bitmask = payload.getUnsignedInt();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_battery_status() {
        msgid = MAVLINK_MSG_ID_BATTERY_STATUS;
    }

    /**
     * Constructor for a new message, initializes every field
     */
    public msg_battery_status(int current_consumed, int energy_consumed, short temperature, int[] voltages, short current_battery, short id, short battery_function, short type, byte battery_remaining, int time_remaining, short charge_state, int[] voltages_ext, short mode, long fault_bitmask) {
        msgid = MAVLINK_MSG_ID_BATTERY_STATUS;

        this.current_consumed = current_consumed;
        this.energy_consumed = energy_consumed;
        this.temperature = temperature;
        // Stores the caller's array reference, so later changes to that array show up in what
        // pack() writes.
        this.voltages = voltages;
        this.current_battery = current_battery;
        this.id = id;
        this.battery_function = battery_function;
        this.type = type;
        this.battery_remaining = battery_remaining;
        this.time_remaining = time_remaining;
        this.charge_state = charge_state;
        this.voltages_ext = voltages_ext;
        this.mode = mode;
        this.fault_bitmask = fault_bitmask;
    }

    /**
     * Constructor for a new message, initializes every field and the header
     */
    public msg_battery_status(int current_consumed, int energy_consumed, short temperature, int[] voltages, short current_battery, short id, short battery_function, short type, byte battery_remaining, int time_remaining, short charge_state, int[] voltages_ext, short mode, long fault_bitmask, int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_BATTERY_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;

        this.current_consumed = current_consumed;
        this.energy_consumed = energy_consumed;
        this.temperature = temperature;
        this.voltages = voltages;
        this.current_battery = current_battery;
        this.id = id;
        this.battery_function = battery_function;
        this.type = type;
        this.battery_remaining = battery_remaining;
        this.time_remaining = time_remaining;
        this.charge_state = charge_state;
        this.voltages_ext = voltages_ext;
        this.mode = mode;
        this.fault_bitmask = fault_bitmask;
    }

    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     */
    public msg_battery_status(MAVLinkPacket mavLinkPacket) {
        msgid = MAVLINK_MSG_ID_BATTERY_STATUS;

        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // isMavlink2 must be set before unpack(), which checks it to decide whether to read the 18
        // extension bytes.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        // Arrays.toString prints the array entries rather than the array reference.
        return "MAVLINK_MSG_ID_BATTERY_STATUS -" + " sysid:" + sysid + " compid:" + compid + " current_consumed:" + current_consumed + " energy_consumed:" + energy_consumed + " temperature:" + temperature + " voltages:" + java.util.Arrays.toString(voltages) + " current_battery:" + current_battery + " id:" + id + " battery_function:" + battery_function + " type:" + type + " battery_remaining:" + battery_remaining + " time_remaining:" + time_remaining + " charge_state:" + charge_state + " voltages_ext:" + java.util.Arrays.toString(voltages_ext) + " mode:" + mode + " fault_bitmask:" + fault_bitmask;
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_ID_BATTERY_STATUS";
    }
}
