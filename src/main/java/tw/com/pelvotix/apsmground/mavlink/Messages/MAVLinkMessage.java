package tw.com.pelvotix.apsmground.mavlink.Messages;

import java.io.Serializable;

/**
 * Base of every MAVLink message: the header values and the payload coding that each message writes.
 */
public abstract class MAVLinkMessage implements Serializable {
    private static final long serialVersionUID = -7754622750478538539L;

    public int sysid;
    public int compid;
    public int msgid;
    public boolean isMavlink2;

    public abstract MAVLinkPacket pack();

    public abstract void unpack(MAVLinkPayload payload);

    public abstract String name();
}
