/*
 * Holds the status of a figure-eight flight pattern as MAVLink message 361 and converts between
 * its typed public fields and a 33-byte payload. pack writes the fields into a new packet in a
 * fixed order, and unpack reads them back in that same order from the start of a payload, so the
 * two methods must always change together. The packet constructor copies the sender ids and
 * protocol flag from a received packet before decoding it.
 */
package tw.com.pelvotix.apsmground.mavlink.development;

import tw.com.pelvotix.apsmground.mavlink.Messages.Description;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPayload;
import tw.com.pelvotix.apsmground.mavlink.Messages.Units;

public class msg_figure_eight_execution_status extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS = 361;
    /**
     * Derived from the write order in pack: 8 bytes for time_usec, plus 4 bytes each for the three
     * radius/orientation floats, x, y and z (24 bytes), plus 1 byte for frame, giving 8 + 24 + 1 =
     * 33.
     */
    public static final int MAVLINK_MSG_LENGTH = 33;
    /**
     * Reuses the message id, 361, as the serialization version.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;


    
    @Description("Timestamp (UNIX Epoch time or time since system boot). The receiving end can infer timestamp format (since 1.1.1970 or since system boot) by checking for the magnitude of the number.")
    @Units("us")
    public long time_usec; 
    
    @Description("Major axis radius of the figure eight. Positive: orbit the north circle clockwise. Negative: orbit the north circle counter-clockwise.")
    @Units("m")
    public float major_radius; 
    
    @Description("Minor axis radius of the figure eight. Defines the radius of two circles that make up the figure.")
    @Units("m")
    public float minor_radius; 
    
    @Description("Orientation of the figure eight major axis with respect to true north in [-pi,pi).")
    @Units("rad")
    public float orientation; 
    
    @Description("X coordinate of center point. Coordinate system depends on frame field.")
    @Units("")
    public int x; 
    
    @Description("Y coordinate of center point. Coordinate system depends on frame field.")
    @Units("")
    public int y; 
    
    @Description("Altitude of center point. Coordinate system depends on frame field.")
    @Units("m")
    public float z; 
    
    /**
     * Kept in a short because pack writes it as an unsigned byte (0 to 255), which does not fit
     * Java's signed byte.
     */
    @Description("The coordinate system of the fields: x, y, z.")
    @Units("")
    public short frame; 
    
    
    
    /**
     * Sets only the message id, so every field starts at zero until it is assigned or unpack fills
     * it.
     */
    public msg_figure_eight_execution_status() {
        msgid = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;
    }

    
    public msg_figure_eight_execution_status(long time_usec,float major_radius,float minor_radius,float orientation,int x,int y,float z,short frame) {
        msgid = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;
        
        this.time_usec = time_usec;
        this.major_radius = major_radius;
        this.minor_radius = minor_radius;
        this.orientation = orientation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.frame = frame;
        
    }

    
    /**
     * Also sets the sender ids and protocol flag that pack copies into the packet header.
     */
    public msg_figure_eight_execution_status(long time_usec,float major_radius,float minor_radius,float orientation,int x,int y,float z,short frame,int sysid, int compid, boolean isMavlink2) {
        msgid = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;
        this.sysid = sysid;
        this.compid = compid;
        this.isMavlink2 = isMavlink2;
        
        this.time_usec = time_usec;
        this.major_radius = major_radius;
        this.minor_radius = minor_radius;
        this.orientation = orientation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.frame = frame;
        
    }

    
    /**
     * The protocol flag is copied before unpack runs because unpack checks isMavlink2.
     */
    public msg_figure_eight_execution_status(MAVLinkPacket mavLinkPacket) {
        this.msgid = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.isMavlink2 = mavLinkPacket.isMavlink2;
        unpack(mavLinkPacket.payload);        
    }

    
    @Override
    public MAVLinkPacket pack() { 
        // The payload is sized from MAVLINK_MSG_LENGTH, so this constant must match the bytes
        // written below.
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH,isMavlink2);
        packet.sysid = sysid;
        packet.compid = compid;
        packet.msgid = MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS;

        
        // Fields go in from largest to smallest: the 8-byte value first, then the 4-byte values,
        // then the single byte. This order, not the declaration order, defines the wire layout.
        packet.payload.putUnsignedLong(time_usec);
        
        packet.payload.putFloat(major_radius);
        
        packet.payload.putFloat(minor_radius);
        
        packet.payload.putFloat(orientation);
        
        packet.payload.putInt(x);
        
        packet.payload.putInt(y);
        
        packet.payload.putFloat(z);
        
        packet.payload.putUnsignedByte(frame);
        
        
        
        if (isMavlink2) {
            
        }
        
        return packet;
    }

    
    @Override
    public void unpack(MAVLinkPayload payload) { 
        // Rewinds the read position so decoding starts at byte 0 even if this payload was read
        // before.
        payload.resetIndex();

        
        this.time_usec = payload.getUnsignedLong();
        
        this.major_radius = payload.getFloat();
        
        this.minor_radius = payload.getFloat();
        
        this.orientation = payload.getFloat();
        
        this.x = payload.getInt();
        
        this.y = payload.getInt();
        
        this.z = payload.getFloat();
        
        // Read as an unsigned byte, so the stored value is never negative.
        this.frame = payload.getUnsignedByte();
        
        
        
        if (isMavlink2) {
            
        }
        
    }

    
    @Override
    public String toString() {
        // Prints the sender ids and every payload field, but not the protocol flag or the message
        // id.
        return "MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS - sysid:"+sysid+" compid:"+compid+" time_usec:"+time_usec+" major_radius:"+major_radius+" minor_radius:"+minor_radius+" orientation:"+orientation+" x:"+x+" y:"+y+" z:"+z+" frame:"+frame;
    }

    @Override
    public String name() {
        // Matches the prefix used by toString.
        return "MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS";
    }
}
