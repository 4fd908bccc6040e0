/*
 * Keeps one poller, made on the first start, and passes start and stop to it; calling stop before
 * any start does nothing.
 */
package tw.com.pelvotix.signal.ar8030;

/** Simple SDK facade around SignalQualityPoller */
public final class SignalSdk {
    private SignalQualityPoller poller;

    public void start(SignalQualityPoller.Listener cb) {
        if (poller == null) poller = new SignalQualityPoller();
        poller.start(cb);
    }

    public void stop() {
        if (poller != null) poller.stop();
    }
}
