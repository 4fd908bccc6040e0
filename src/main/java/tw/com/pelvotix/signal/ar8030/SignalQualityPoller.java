/*
 * Reads native status once a second on a background thread and hands each reading or error code to
 * a listener, which runs on that thread. start posts globalInit and open to the thread and polls
 * only after a nonzero handle comes back. stop clears the flag and queues close and globalRelease
 * behind any pending work.
 */
package tw.com.pelvotix.signal.ar8030;

import android.os.Handler;
import android.os.HandlerThread;

public class SignalQualityPoller {
    private HandlerThread thread;
    private Handler h;
    private long handle;
    private volatile boolean running;
    private Listener listener;

    public interface Listener {
        void onSignal(AR8030Native.OneV1Info info);
        void onError(int code);
    }

    public synchronized void start(Listener cb) {
        if (running) return;
        this.listener = cb;
        // a new thread each start: a stopped (or never polling) one cannot start again
        thread = new HandlerThread("ar8030-poll");
        thread.start();
        h = new Handler(thread.getLooper());
        h.post(() -> {
            AR8030Native.globalInit();
            handle = AR8030Native.open();
            // A zero handle means open failed, so the listener gets -1 and no polling starts.
            if (handle == 0) {
                listener.onError(-1);
                return;
            }
            running = true;
            pollLoop();
        });
    }

    private void pollLoop() {
        if (!running) return;
        AR8030Native.OneV1Info info = new AR8030Native.OneV1Info();
        int rc = AR8030Native.read1V1(handle, info);
        if (rc == 0) {
            listener.onSignal(info);
        } else {
            listener.onError(rc);
        }
        // poll again once per second
        h.postDelayed(this::pollLoop, 1000);
    }

    public synchronized void stop() {
        running = false;
        if (h == null) return;
        h.post(() -> {
            if (handle != 0) {
                AR8030Native.close(handle);
                handle = 0;
            }
            AR8030Native.globalRelease();
            thread.quitSafely();
        });
    }
}
