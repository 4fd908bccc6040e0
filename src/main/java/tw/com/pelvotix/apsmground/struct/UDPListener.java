/*
 * Callback contract for receiving a block of raw bytes.
 */
package tw.com.pelvotix.apsmground.struct;

public interface UDPListener {
    void onDataReceived(byte[] data);
}
