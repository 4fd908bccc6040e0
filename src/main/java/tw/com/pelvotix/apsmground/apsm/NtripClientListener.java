/*
 * Callbacks that NtripClient uses to report connection state, received frames and decoded values.
 */
package tw.com.pelvotix.apsmground.apsm;

public interface NtripClientListener {

    // FOR NTRIP CLIENT
    void onDataReceived(byte[] data);
    void onTransactionCompleted();
    void onTimeoutOccurred();
    void onConnectState(int state);
    void onSateliteMask(int type,int state);

    void onRTCMLoction(double lat,double lon,double height);
}
