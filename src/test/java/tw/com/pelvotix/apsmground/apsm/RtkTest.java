/*
 * Tests the RTK correction path end to end on the flight screen. The form is filled with
 * StandInCaster's local address and port, the connect button is pressed, and the test waits for
 * the state, satellite and base labels. Corrections forwarded to StandInAircraft as GpsRtcmData
 * are then compared byte for byte with what the caster sent. setUp waits until Ground reports
 * version "4.5.6", so every test starts after the aircraft has answered. tearDown finishes the
 * screen and lets it settle before closing the host, caster and aircraft.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import io.dronefleet.mavlink.common.GpsRtcmData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInAircraft;
import standin.StandInCaster;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;

@RunWith(RobolectricTestRunner.class)
public class RtkTest {
    private StandInAircraft aircraft;
    private StandInCaster caster;
    private AppHost host;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        aircraft = new StandInAircraft();
        // Port 0 lets the caster take any free port; connect() and the direct client read it back
        // through caster.port().
        caster = new StandInCaster(0);
        host = new AppHost(a -> { });
        screen = host.openFlightScreen();
        assertTrue(host.runUntil(() -> "4.5.6".equals(Ground.getVersion()), 15000));
    }

    @After
    public void tearDown() throws Exception {
        screen.finish();
        host.run(50);
        host.close();
        caster.close();
        aircraft.close();
    }

    private void connect(String password) {
        // Each value is matched by index to the field in the next line, so both arrays must stay
        // in the same order.
        String[] values = {"127.0.0.1", String.valueOf(caster.port()), "RTCM3", "pilot", password};
        int[] fields = {R.id.edit_rtk_server, R.id.edit_rtk_port, R.id.edit_rtk_mount, R.id.edit_rtk_user, R.id.edit_rtk_password};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        screen.findViewById(R.id.btn_rtk_connect).performClick();
    }

    private boolean shows(int id, String text) {
        // Polls for up to 6 s; on timeout it returns false and the caller's assertTrue fails.
        return host.runUntil(() -> ((TextView) screen.findViewById(id)).getText().toString().equals(text), 6000);
    }

    @Test
    public void correctionsArriveWithTheirSatellitesAndBaseAndGoOnToTheAircraft() {
        // Both flags are set before connecting, so they apply to the stream this connection
        // receives.
        caster.corrupt = true;
        caster.split = true;
        connect("secret");
        // Index 1 of rtk_states is the text expected after a good login; the wrong-password test
        // expects index 2 instead.
        assertTrue(shows(R.id.labelRtkState, screen.getResources().getStringArray(R.array.rtk_states)[1]));
        assertTrue(shows(R.id.labelRtkSats, screen.getString(R.string.text_rtk_sats, 8, 6, 4, 5)));
        assertTrue(shows(R.id.labelRtkBase, screen.getString(R.string.text_rtk_base, 25.033, 121.565, 60.0)));
        // The client must also send a $GPGGA sentence back to the caster over the same connection.
        assertTrue(host.runUntil(() -> caster.received.toString().startsWith("$GPGGA,"), 3000));

        // each good frame reaches the aircraft whole, in order, also one that two reads cut in two; the one with a
        // bad CRC does not
        assertTrue(host.runUntil(() -> aircraft.received(GpsRtcmData.class).size() >= 5, 3000));
        List<GpsRtcmData> corrections = aircraft.received(GpsRtcmData.class);
        for (int i = 0; i < 5; i++) {
            GpsRtcmData m = corrections.get(i);
            // data() is copied only up to len(), so array bytes beyond the used length are ignored
            // in the comparison.
            assertArrayEquals(caster.sent.get(i), Arrays.copyOf(m.data(), m.len()));
        }
    }

    @Test
    public void aConnectionThatBreaksCanBeMadeAgain() throws Exception {
        // The client is built directly, not from the screen, so its mConnect flag can be polled.
        NtripClient client = new NtripClient("127.0.0.1", caster.port(), "RTCM3", "pilot", "secret", null);
        client.startConnect();
        assertTrue(host.runUntil(() -> client.mConnect, 3000));
        // Keeps the connection up briefly before the caster drops it.
        host.run(300);
        // reset breaks the connection; the client must notice (mConnect false) and then connect
        // again on the same object.
        caster.reset();
        assertTrue(host.runUntil(() -> !client.mConnect, 3000));
        client.startConnect();
        assertTrue(host.runUntil(() -> client.mConnect, 3000));
        // Disconnects so no socket outlives the test.
        client.disconnect();
    }

    @Test
    public void aWrongPasswordIsRefused() {
        connect("guess");
        assertTrue(shows(R.id.labelRtkState, screen.getResources().getStringArray(R.array.rtk_states)[2]));
    }
}
