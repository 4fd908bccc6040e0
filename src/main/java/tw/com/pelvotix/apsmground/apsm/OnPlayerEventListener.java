/*
 * Single callback for status updates, as a code with a message.
 */
package tw.com.pelvotix.apsmground.apsm;

public interface OnPlayerEventListener {
    public void onStatusUpdate(int what, String msg);
}
