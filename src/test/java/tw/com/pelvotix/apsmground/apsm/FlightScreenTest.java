/*
 * Drives the flight screen end to end under Robolectric. Each test builds a StandInAircraft and an
 * AppHost, reaches the screen through openFlightScreen, then changes the aircraft's fields or
 * sends it MAVLink messages and polls the views until the expected text appears. Waits go through
 * host.runUntil with a time limit, because telemetry reaches the views only while the host runs
 * the app; the assertions wrap those calls, so a timeout fails the test. Outgoing traffic is
 * checked through aircraft.received(ParamSet.class), and tearDown closes both the aircraft and the
 * host after each test.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.dronefleet.mavlink.ardupilotmega.EkfStatusReport;
import io.dronefleet.mavlink.ardupilotmega.MagCalProgress;
import io.dronefleet.mavlink.common.CommandAck;
import io.dronefleet.mavlink.common.FenceStatus;
import io.dronefleet.mavlink.common.HomePosition;
import io.dronefleet.mavlink.common.MavResult;
import io.dronefleet.mavlink.common.NamedValueFloat;
import io.dronefleet.mavlink.common.ParamSet;
import io.dronefleet.mavlink.util.EnumValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import standin.StandInAircraft;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.LocalManageUtil;

@RunWith(RobolectricTestRunner.class)
public class FlightScreenTest {
    private StandInAircraft aircraft;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh aircraft and host are built per test, so fields set by one test, such as silent
        // or statusText, do not carry into the next.
        aircraft = new StandInAircraft();
        host = new AppHost(a -> { });
    }

    @After
    public void tearDown() {
        aircraft.close();
        host.close();
    }

    /** Logs in as root; the home page opens the flight screen and the link comes up under it. */
    private Activity openFlightScreen() {
        assertTrue(host.openFlightScreen() instanceof MainActivity);
        // Holds back until Ground reports version 4.5.6, which is taken here as the sign that data
        // is arriving over the link; up to 15 s is allowed.
        assertTrue(host.runUntil(() -> "4.5.6".equals(Ground.getVersion()), 15000));
        return host.front();
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 3 s rather than reading once, because a label changes only after the host
     * has run the app on the incoming message. Using contains lets the label carry other wording
     * around the value.
     */
    private boolean shows(int id, String text) {
        return host.runUntil(() -> text(id).contains(text), 3000);
    }

    @Test
    public void linkStateTelemetryWarningsRcRadarAndCalibration() throws Exception {
        // Set before the screen opens; the checks below expect these values back: base mode 0x80
        // as armed, custom mode 5 as mode 5, 15200 mV as 15.20 V, channel 1 at 2000 as 100%, and
        // the 1200 cm distance as a radar point.
        aircraft.baseMode = 0x80;
        aircraft.customMode = 5;
        aircraft.voltageMv = 15200;
        aircraft.rc[0] = 2000;
        aircraft.maxDistanceCm = 1200;
        Activity screen = openFlightScreen();
        assertTrue(shows(R.id.labelLink, screen.getString(R.string.text_connected)));
        assertTrue(shows(R.id.labelMode, "5"));
        assertTrue(shows(R.id.labelArmed, screen.getString(R.string.text_armed)));
        // Positions arrive as degrees times 1e7, so 250330000 shows as 25.0330000 and 1215650000
        // shows as 121.5650000, each with seven decimals.
        aircraft.send(HomePosition.builder().latitude(250330000).longitude(1215650000).build());
        assertTrue(shows(R.id.labelHome, "25.0330000, 121.5650000"));
        assertTrue(shows(R.id.labelSensors, "GPS 1"));
        aircraft.send(FenceStatus.builder().breachStatus(1).breachType(EnumValue.create(2)).build());
        assertTrue(shows(R.id.labelFence, "breach 1, type 2"));
        aircraft.send(EkfStatusReport.builder().flags(EnumValue.create(1 << 14)).build());
        assertTrue(shows(R.id.labelEkf, "1"));
        aircraft.send(NamedValueFloat.builder().name("EKF_SOURCE").value(2f).build());
        assertTrue(shows(R.id.labelFlow, "2"));

        assertTrue(shows(R.id.labelBattery, "15.20 V"));
        assertTrue(shows(R.id.labelPosition, "25.0330000, 121.5650000"));
        ViewGroup radio = screen.findViewById(R.id.view_radio);
        // Eight channel rows are expected. Only the first, driven to 2000 above, is checked, and
        // it must read 100%.
        assertEquals(8, radio.getChildCount());
        assertTrue(host.runUntil(() -> ((TextView) radio.getChildAt(0).findViewById(R.id.sbr_value)).getText().toString().equals("100%"), 3000));

        // mPoints is private to the radar view, so it is read by reflection; a non-empty map
        // within 3 s shows that the distance reached the radar. getDeclaredField looks only at the
        // view's own class, so renaming the field or moving it to a superclass fails here with
        // NoSuchFieldException.
        Field points = screen.findViewById(R.id.radar).getClass().getDeclaredField("mPoints");
        points.setAccessible(true);
        assertTrue(host.runUntil(() -> {
            try {
                return !((Map<?, ?>) points.get(screen.findViewById(R.id.radar))).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 3000));

        ViewGroup prearm = screen.findViewById(R.id.view_prearm);
        // A PreArm text with no known warning must add no row. host.run(1200) lets over a second
        // of app time pass, so a row would have had time to appear before the count is checked.
        aircraft.statusText = "PreArm: Something the app does not know";
        host.run(1200);
        assertEquals(0, prearm.getChildCount());
        // A known PreArm text adds exactly one row, and its title is the pre_arm_warning_47
        // string.
        aircraft.statusText = "PreArm: Compass not calibrated";
        assertTrue(host.runUntil(() -> prearm.getChildCount() == 1, 3000));
        assertEquals(screen.getString(R.string.pre_arm_warning_47), ((TextView) prearm.getChildAt(0).findViewById(R.id.labelTitle)).getText());

        // Calibration progress shows as a percentage, and an accepted CommandAck for command 241
        // then turns the same label to the calibration-ok text.
        aircraft.send(MagCalProgress.builder().completionPct(40).build());
        assertTrue(shows(R.id.labelCalibration, "40%"));
        aircraft.send(CommandAck.builder().command(EnumValue.create(241)).result(MavResult.MAV_RESULT_ACCEPTED).build());
        assertTrue(shows(R.id.labelCalibration, screen.getString(R.string.text_calibration_ok)));
    }

    @Test
    public void settingsAndTheFullParameterList() {
        // The value 99999 puts RTL_ALT outside its setting bar's range, which the bar must flag
        // with an error.
        aircraft.params.put("RTL_ALT", 99999f);
        Activity screen = openFlightScreen();
        ViewGroup params = screen.findViewById(R.id.view_params);
        // The list is full when it holds one row per aircraft parameter. The progress text must
        // then read n / n, because the back-reference \1 forces both numbers to be equal: "412 /
        // 412" matches and "411 / 412" does not.
        assertTrue(host.runUntil(() -> params.getChildCount() == aircraft.params.size(), 15000));
        assertTrue(text(R.id.labelParamProgress).matches("(\\d+) / \\1"));

        ViewGroup settings = screen.findViewById(R.id.view_settings);
        // Settings rows are picked by position, index 0 for RTL_ALT and index 4 for WPNAV_SPEED,
        // so reordering the settings list breaks these lookups.
        View rtlAlt = settings.getChildAt(0);
        View wpnav = settings.getChildAt(4);
        // RTL_ALT of the aircraft is outside its bar's range: flagged
        assertNotNull(((TextView) rtlAlt.findViewById(R.id.sb_value)).getError());
        // WPNAV_SPEED comes in cm/s and shows in m/s
        assertEquals("10.0", ((TextView) wpnav.findViewById(R.id.sb_value)).getText().toString());

        // One minus step takes 10.0 m/s to 9.5 m/s. The aircraft receives it converted back to
        // cm/s (9.5 × 100 = 950), and 9.5 is kept under wpnav_speed in the tw.com.pelvotix
        // preferences.
        wpnav.findViewById(R.id.sb_minus).performClick();
        assertTrue(host.runUntil(() -> aircraft.received(ParamSet.class).stream()
                .anyMatch(s -> s.paramId().equals("WPNAV_SPEED") && s.paramValue() == 950f), 3000));
        assertEquals(9.5f, host.app.getSharedPreferences("tw.com.pelvotix", 0).getFloat("wpnav_speed", 0), 0);

        // The capacity is sent when the DONE editor action fires, not on each text change. The
        // terrain-off button sends TERRAIN_ENABLE 0, and both writes are awaited together.
        EditText capacity = screen.findViewById(R.id.edit_batt_capacity);
        capacity.setText("8000");
        capacity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        screen.findViewById(R.id.btn_terrain_off).performClick();
        assertTrue(host.runUntil(() -> aircraft.received(ParamSet.class).stream().anyMatch(s -> s.paramId().equals("BATT_CAPACITY") && s.paramValue() == 8000f)
                && aircraft.received(ParamSet.class).stream().anyMatch(s -> s.paramId().equals("TERRAIN_ENABLE") && s.paramValue() == 0f), 3000));

        View row = null;
        // Parameter rows are found by their title text, not by position in the list.
        for (int i = 0; i < params.getChildCount(); i++) {
            if (((TextView) params.getChildAt(i).findViewById(R.id.labelTitle)).getText().toString().equals("PILOT_SPEED_UP")) row = params.getChildAt(i);
        }
        EditText value = row.findViewById(R.id.edit_text);
        value.setText("300");
        row.findViewById(R.id.btn_confirm).performClick();
        assertTrue(host.runUntil(() -> aircraft.received(ParamSet.class).stream()
                .anyMatch(s -> s.paramId().equals("PILOT_SPEED_UP") && s.paramValue() == 300f), 3000));
        // text that is no number is not sent
        value.setText("-");
        row.findViewById(R.id.btn_confirm).performClick();
        // Clearing the field and sending the ParameterSet broadcast makes the row show the value
        // the app holds; reading 300.0 shows that the "-" was never taken.
        value.setText("");
        host.app.sendBroadcast(new android.content.Intent("ParameterSet"));
        host.run(100);
        assertEquals("300.0", value.getText().toString());
    }

    @Test
    public void theLanguageButtonOpensTheChoiceAndTheScreenComesBackInIt() {
        Activity screen = openFlightScreen();
        // The language button opens a LanguageMenuDialog under the tag language, which is looked
        // up through the fragment manager after 50 ms.
        screen.findViewById(R.id.btn_language).performClick();
        host.run(50);
        LanguageMenuDialog dialog = (LanguageMenuDialog) screen.getFragmentManager().findFragmentByTag("language");
        assertNotNull(dialog);
        // Choosing position 3 is expected to recreate MainActivity in German: the front activity
        // must be a new instance whose first locale is Locale.GERMAN.
        dialog.onItemClick(null, null, 3, 3);
        host.run(100);
        assertTrue(host.front() instanceof MainActivity);
        assertTrue(host.front() != screen);
        assertEquals(Locale.GERMAN, host.front().getResources().getConfiguration().getLocales().get(0));
        // and the next start, where Ground applies the saved choice to the application, keeps it
        LocalManageUtil.setApplicationLanguage(host.app);
        assertEquals(Locale.GERMAN, host.app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void theLinkLabelAndTheParameterEchoesComeBackWithTheAircraft() {
        Activity screen = openFlightScreen();
        // the link is up on the screen before the aircraft goes silent
        assertTrue(host.runUntil(() -> text(R.id.labelLink).equals(screen.getString(R.string.text_connected)), 5000));
        // While silent is set, the label must read disconnected within 10 s and the client's
        // setParam flag must be false. Both return once silent is cleared, with up to 15 s allowed
        // for the link to come back.
        aircraft.silent = true;
        assertTrue(host.runUntil(() -> text(R.id.labelLink).equals(screen.getString(R.string.text_disconnected)), 10000));
        assertFalse(Ground.getClient().setParam);
        aircraft.silent = false;
        assertTrue(host.runUntil(() -> text(R.id.labelLink).equals(screen.getString(R.string.text_connected)), 15000));
        assertTrue(Ground.getClient().setParam);
    }

    @Test
    public void anEmptyRtkPortConnectsNothing() {
        Activity screen = openFlightScreen();
        // The RTK state text is captured before the tap, so the check holds whatever that state
        // is; an empty port must leave it unchanged after 500 ms.
        String state = text(R.id.labelRtkState);
        ((EditText) screen.findViewById(R.id.edit_rtk_port)).setText("");
        screen.findViewById(R.id.btn_rtk_connect).performClick();
        host.run(500);
        assertEquals(state, text(R.id.labelRtkState));
    }

    @Test
    public void thePhotoTimeBarIsAmongTheWaypointSettings() {
        Activity screen = openFlightScreen();
        ViewGroup settings = screen.findViewById(R.id.view_waypoint_settings);
        View photoTime = null;
        // Rows are matched by their sb_title text PhotoTime, not by index.
        for (int i = 0; i < settings.getChildCount(); i++) {
            if (((TextView) settings.getChildAt(i).findViewById(R.id.sb_title)).getText().toString().equals("PhotoTime")) photoTime = settings.getChildAt(i);
        }
        // One plus tap is expected to leave 4 under time in the preferences.
        photoTime.findViewById(R.id.sb_plus).performClick();
        assertEquals(4f, host.app.getSharedPreferences("tw.com.pelvotix", 0).getFloat("time", 0), 0);
    }
}
