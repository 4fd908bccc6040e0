package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

/**
 * ESC telemetry data for up to 4 motors.
 */
public class msg_esc_status extends MAVLinkMessage{

    /**
     * This ID is above 255, so the message can only travel in MAVLink 2 frames, whose message ID
     * field is wider than one byte.
     */
    public static final int MAVLINK_MSG_ID_ESC_STATUS = 291;
    /**
     * Payload bytes: 8 for time_usec, 4 x 4 for rpm, 4 x 4 for voltage, 4 x 4 for current and 1
     * for index, so 8 + 48 + 1 = 57.
     */
    public static final int MAVLINK_MSG_LENGTH = 57;
    private static final long serialVersionUID = MAVLINK_MSG_ID_ESC_STATUS;


    public msg_esc_status() {
        this.msgid = MAVLINK_MSG_ID_ESC_STATUS;
    }

    /**
     * The arrays are stored by reference, not copied. Each must hold 4 entries for the packed
     * length to stay 57.
     */
    public msg_esc_status(long time_usec, int[] rpm, float[] voltage, float[] current, short index) {
        this.msgid = MAVLINK_MSG_ID_ESC_STATUS;
        this.time_usec = time_usec;
        this.rpm = rpm;
        this.voltage = voltage;
        this.current = current;
        this.index = index;
    }


    public msg_esc_status(long time_usec, int[] rpm, float[] voltage, float[] current, short index,
                          int sysid, int compid, boolean isMavlink2) {
        this.msgid = MAVLINK_MSG_ID_ESC_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;
        this.time_usec = time_usec;
        this.rpm = rpm;
        this.voltage = voltage;
        this.current = current;
        this.index = index;
    }


    public msg_esc_status(MAVLinkPacket mavLinkPacket) {
        this.msgid = MAVLINK_MSG_ID_ESC_STATUS;
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);
    }


    /**
     * Timestamp (UNIX Epoch time or time since system boot). The receiving end can infer timestamp format (since 1.1.1970 or since system boot) by checking for the magnitude the number.
     */
    @Units("us")@Description("Timestamp (UNIX Epoch time or time since system boot). The receiving end can infer timestamp format (since 1.1.1970 or since system boot) by checking for the magnitude the number.")
    public long time_usec;

    /**
     * Reported motor RPM from each ESC (negative for reverse rotation).
     */
    @Units("rpm")@Description("Reported motor RPM from each ESC (negative for reverse rotation).")
    public int[] rpm = new int[4];

    /**
     * Voltage measured from each ESC.
     */
    @Units("V")@Description("Voltage measured from each ESC.")
    public float[] voltage = new float[4];

    /**
     * Current measured from each ESC.
     */
    @Units("A")@Description("Current measured from each ESC.")
    public float[] current = new float[4];

    /**
     * Index of the first ESC in this message. minValue = 0, maxValue = 60, increment = 4.
     */
    @Units("")@Description("Index of the first ESC in this message. minValue = 0, maxValue = 60, increment = 4.")
    public short index;


    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return the packed message
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_ESC_STATUS;

        // Fields go out widest type first, and unpack reads them back in the same order. Changing
        // the order on one side breaks decoding.
        packet.payload.putUnsignedLong(time_usec);

        
        for (int i = 0; i < rpm.length; i++) {
            packet.payload.putInt(rpm[i]);
        }
        

        
        for (int i = 0; i < voltage.length; i++) {
            packet.payload.putFloat(voltage[i]);
        }
        

        
        for (int i = 0; i < current.length; i++) {
            packet.payload.putFloat(current[i]);
        }
        

        
        // index is a uint8 held in a short. Valid values run from 0 to 60 in steps of 4, so 8
        // means the arrays describe ESCs 8 to 11.
        packet.payload.putUnsignedByte(index);
        

        if (isMavlink2) {
         }

        return packet;
    }

    /**
     * Decode a esc_status message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Decoding restarts from byte 0, so a payload that was already read can be decoded again.
        payload.resetIndex();

        this.time_usec = payload.getUnsignedLong();
        

        
        // Values are written into the existing arrays, so an array passed to a constructor is
        // overwritten here.
        for (int i = 0; i < this.rpm.length; i++) {
            this.rpm[i] = payload.getInt();
        }
        

        
        for (int i = 0; i < this.voltage.length; i++) {
            this.voltage[i] = payload.getFloat();
        }
        

        
        for (int i = 0; i < this.current.length; i++) {
            this.current[i] = payload.getFloat();
        }
        

        this.index = payload.getUnsignedByte();
        

        if (isMavlink2) {
         }
    }

    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_ESC_STATUS - sysid:"+sysid+" compid:"+compid+" time_usec:"+time_usec+" rpm:"+rpm+" voltage:"+voltage+" current:"+current+" index:"+index+"";
    }

    /**
     * Returns a human-readable string of the name of the message
     */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_ESC_STATUS";
    }
}
