package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

/**
 * Temperature and humidity from hygrometer.
 */
public class msg_hygrometer_sensor extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_HYGROMETER_SENSOR = 12920;
    /**
     * Payload size is 2 bytes for the int16 temperature, 2 for the uint16 humidity and 1 for the
     * uint8 id, giving 5.
     */
    public static final int MAVLINK_MSG_LENGTH = 5;
    private static final long serialVersionUID = 12920L;


    /**
         * Temperature
         */
        @Description("Temperature")
        @Units("cdegC")
    public short temperature;
    /**
         * Humidity
         */
        @Description("Humidity")
        @Units("c%")
    public int humidity;
    /**
         * Hygrometer ID
         */
        @Description("Hygrometer ID")
        @Units("")
    public short id;

    /**
    * Generates the payload for a mavlink message for a message of this type
    */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid ;
        packet.compid = compid ;
        packet.msgid = MAVLINK_MSG_ID_HYGROMETER_SENSOR;
        // Write order must match the read order in unpack and the 5-byte length, or the fields
        // decode shifted.
        packet.payload.putShort(temperature);
        // Humidity is held in an int because the uint16 range of 0 to 65535 does not fit a Java
        // short; in c%, 5000 means 50.00%.
        packet.payload.putUnsignedShort(humidity);
        // The id is held in a short so the uint8 range of 0 to 255 stays positive.
        packet.payload.putUnsignedByte(id);
        
        if (isMavlink2) {
             
        }
        return packet;
    }

    /**
    * Decode a hygrometer_sensor message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Reads restart at byte 0 even if the payload was read before.
        payload.resetIndex();
        // Signed centidegrees, so -150 means -1.50 degC.
        this.temperature = payload.getShort();
        this.humidity = payload.getUnsignedShort();
        this.id = payload.getUnsignedByte();
        
        if (isMavlink2) {
             
        }
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_hygrometer_sensor() {
          msgid = MAVLINK_MSG_ID_HYGROMETER_SENSOR;
    }

     /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     *
     */
    public msg_hygrometer_sensor(MAVLinkPacket mavLinkPacket) {
        this.msgid = MAVLINK_MSG_ID_HYGROMETER_SENSOR;
        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // This is set before unpack, which checks isMavlink2.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);        
    }

                                                        
    /**
    * Constructor for a new message, initializes every field
    *
    */
    public msg_hygrometer_sensor(short temperature,int humidity,short id) {
        this.msgid = MAVLINK_MSG_ID_HYGROMETER_SENSOR;
    
        this.temperature = temperature;
        this.humidity = humidity;
        this.id = id;
        }

    /**
    * Constructor for a new message, initializes every field, including MAVLink specific header properties
    *
    */
    public msg_hygrometer_sensor(short temperature,int humidity,short id,int sysid, int compid, boolean isMavlink2) {
        this.msgid = MAVLINK_MSG_ID_HYGROMETER_SENSOR;
        
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;
        this.temperature = temperature;
        this.humidity = humidity;
        this.id = id;
    }

    /**
    * Returns a string with the MSG name and data
    */
    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_HYGROMETER_SENSOR - sysid:"+sysid+" compid:"+compid+" temperature:"+temperature+" humidity:"+humidity+" id:"+id+"";
    }

    /**
    * Returns a string with the MSG name
    */
    @Override
    public String name() {
        return "MAVLINK_MSG_ID_HYGROMETER_SENSOR";
    }
}
