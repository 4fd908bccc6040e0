package tw.com.pelvotix.apsmground.mavlink.common;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

//MESSAGE SET_MODE PACKING
public class msg_set_mode extends MAVLinkMessage{
  
    public static final int MAVLINK_MSG_ID_SET_MODE = 11;
    /**
     * Payload size in bytes: 4 for custom_mode plus 1 each for target_system and base_mode gives
     * 6.
     */
    public static final int MAVLINK_MSG_LENGTH = 6;
    /**
     * Serialization version follows the message id.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_SET_MODE;


     
      @Description("The new autopilot-specific mode. This field can be ignored by an autopilot.")
    @Units("")
    public  long custom_mode;
     
      @Description("The system setting the mode")
    @Units("")
    public short target_system;
     
      @Description("The new base mode.")
    @Units("")
    public short base_mode;
    

/**
 * Generates the payload for a mavlink message for a message of this type
 * @return the packet holding this message
 */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_SET_MODE;
        
                // Field order sets the wire layout and must match unpack: custom_mode takes bytes
                // 0 to 3, target_system byte 4 and base_mode byte 5.
                packet.payload.putUnsignedInt(custom_mode);
                
                packet.payload.putUnsignedByte(target_system);
                
                packet.payload.putUnsignedByte(base_mode);
                
        if (isMavlink2) {
              
        }
        return packet;
    }

    /**
    * Decode a set_mode message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {        
        // Decoding starts from the first payload byte and reads in the same order that pack
        // writes.
        payload.resetIndex();
        
            custom_mode  = payload.getUnsignedInt();
                
            target_system  = payload.getUnsignedByte();
                
            base_mode  = payload.getUnsignedByte();
                
        if (isMavlink2) {
              
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
    */
    public msg_set_mode(){
        msgid = MAVLINK_MSG_ID_SET_MODE;
    }
    


        /**
         * Constructor for a new message, initializes every field
         */
        //Constructor for setting every parameter
        public msg_set_mode (long custom_mode, short target_system, short base_mode){
            msgid = MAVLINK_MSG_ID_SET_MODE;
            
            this.custom_mode = custom_mode;
            this.target_system = target_system;
            this.base_mode = base_mode;
        }

        /**
         * Constructor for a new message, initializes every field and the header
         */
        public msg_set_mode (long custom_mode, short target_system, short base_mode, int sysid, int compid, boolean isMavlink2){
            msgid = MAVLINK_MSG_ID_SET_MODE;
            this.sysid = sysid;
            this.compid = compid;
            this.isMavlink2 = isMavlink2;
            
            this.custom_mode = custom_mode;
            this.target_system = target_system;
            this.base_mode = base_mode;
        }
    /**
     * Constructor for a new message, initializes the message with the payload
     * from a mavlink packet
     *
     */
    public msg_set_mode(MAVLinkPacket mavLinkPacket){
        msgid = MAVLINK_MSG_ID_SET_MODE;
        
        sysid = mavLinkPacket.sysid;
        compid = mavLinkPacket.compid;
        // isMavlink2 is copied before unpack runs, because unpack reads it.
        isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);                
    }


    
    /**
     * Returns a string with the MSG name and data
     */
    @Override
    public String toString(){
        return "MAVLINK_MSG_ID_SET_MODE -"+" sysid:"+sysid+" compid:"+compid+" custom_mode:"+custom_mode+" target_system:"+target_system+" base_mode:"+base_mode+""; 
    }

    @Override
    public String name(){
        return "MAVLINK_MSG_ID_SET_MODE"; 
    }
}
