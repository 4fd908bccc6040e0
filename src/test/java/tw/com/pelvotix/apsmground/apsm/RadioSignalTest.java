/*
 * Checks that AR8030 signal readings reach the flight screen's signal label and keep changing. It
 * also drives SignalSdk directly through a failed open, a retry, a stop and a restart. The
 * listener below writes every callback into one shared list: each reading adds its SNR value and
 * each error adds an "error <code>" string. The ar8030.fail system property is set to make an open
 * fail, and tearDown clears it so it cannot carry over into the next test.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.signal.ar8030.AR8030Native;
import tw.com.pelvotix.signal.ar8030.SignalQualityPoller;
import tw.com.pelvotix.signal.ar8030.SignalSdk;

@RunWith(RobolectricTestRunner.class)
public class RadioSignalTest {
    private final AppHost host = new AppHost(a -> { });
    /**
     * A CopyOnWriteArrayList lets the listener add entries while the test's runUntil conditions
     * read the size and last element, without a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final SignalQualityPoller.Listener record = new SignalQualityPoller.Listener() {
        @Override
        public void onSignal(AR8030Native.OneV1Info info) {
            // The reading is stored boxed, not as a String; the last assertion of the second test
            // expects its class to be Integer.
            events.add(info.selfSnrDb);
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }
    };

    @After
    public void tearDown() {
        System.clearProperty("ar8030.fail");
        host.close();
    }

    @Test
    public void readingsReachTheFlightScreenAndChange() {
        Activity screen = host.openFlightScreen();
        TextView label = screen.findViewById(R.id.labelSignal);
        assertTrue(host.runUntil(() -> label.getText().length() > 0, 3000));
        String first = label.getText().toString();
        assertTrue(first, first.startsWith("Radio: here SNR"));
        // The second wait shows the label is refreshed by later readings, not written once.
        assertTrue(host.runUntil(() -> !label.getText().toString().equals(first), 3000));
        screen.finish();
        // Lets the finish be processed before tearDown closes the host.
        host.run(50);
    }

    @Test
    public void aFailedOpenReportsMinusOneAndTheRadioStartsAgainAfterAStop() {
        SignalSdk sdk = new SignalSdk();
        System.setProperty("ar8030.fail", "true");
        sdk.start(record);
        assertTrue(host.runUntil(() -> events.contains("error -1"), 3000));
        System.clearProperty("ar8030.fail");
        // A second start follows the failed one without a stop; a size of at least 2 means the
        // error plus at least one further event.
        sdk.start(record);
        assertTrue(host.runUntil(() -> events.size() >= 2, 3000));
        sdk.stop();
        // Gives the stopped poller time to settle before the event count is taken as the baseline.
        host.run(300);
        int before = events.size();
        sdk.start(record);
        assertTrue(host.runUntil(() -> events.size() > before, 3000));
        // After the restart, the newest event must be a reading, not the open error.
        assertNotEquals("error -1", events.get(events.size() - 1));
        sdk.stop();
        // Stopping adds no event of its own, so the last entry is still the Integer reading.
        assertEquals(Integer.class, events.get(events.size() - 1).getClass());
    }
}
