/*
 * Tests the overlay detector and the fly-zone warning. windowOf hands an OverlayDetectorService a
 * single system window whose root carries a given package, fires a windows-changed event, then
 * runs the host so that any activity it starts is in front. The fly-zone test moves the aircraft
 * in and out of FlyZone centres with region 0 chosen in preferences. The last test checks the code
 * lines that FlyZone.changeToCode logs.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import standin.StandInAircraft;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.struct.FlyZone;
import tw.com.pelvotix.apsmground.struct.OverlayDetectorService;

@RunWith(RobolectricTestRunner.class)
public class OverlayAndFlyZoneTest {
    private final AppHost host = new AppHost(a -> { });
    private StandInAircraft aircraft;

    @After
    public void tearDown() {
        host.close();
        if (aircraft != null) aircraft.close();
    }

    /** A system window of the given package comes up, as the service sees it. */
    private void windowOf(OverlayDetectorService service, String packageName) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(packageName);
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        shadowOf(window).setType(AccessibilityWindowInfo.TYPE_SYSTEM);
        shadowOf(window).setRoot(root);
        shadowOf(service).setWindows(Collections.singletonList(window));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        host.run(50);
    }

    @Test
    public void aForeignOverlayOpensTheWarningAndTheAppsOwnWindowDoesNot() {
        Activity home = host.start(HomePageActivity.class).front();
        OverlayDetectorService service = Robolectric.setupService(OverlayDetectorService.class);
        // The app's own package must leave the home page in front, while any other package brings
        // up OverlayWarningActivity.
        windowOf(service, home.getPackageName());
        assertTrue(host.front() instanceof HomePageActivity);
        windowOf(service, "com.example.drawsontop");
        assertTrue(host.front() instanceof OverlayWarningActivity);

        // confirming closes the warning and arms the detection again
        host.front().findViewById(R.id.btn_confirm).performClick();
        host.run(50);
        assertTrue(host.front() instanceof HomePageActivity);
        windowOf(service, "com.example.drawsontop");
        assertTrue(host.front() instanceof OverlayWarningActivity);
        host.front().findViewById(R.id.btn_confirm).performClick();
        host.run(50);

        // the home page going away turns the detection off
        home.finish();
        host.run(50);
        windowOf(service, "com.example.drawsontop");
        // The front may be null once home has finished, so both outcomes count as no warning.
        assertTrue(host.front() == null || !(host.front() instanceof OverlayWarningActivity));
    }

    @Test
    public void theFlightScreenWarnsInsideAMarkedZoneOnly() throws Exception {
        aircraft = new StandInAircraft();
        // Region 0 is chosen under fly_zone before the flight screen opens.
        host.app.getSharedPreferences("tw.com.pelvotix", 0).edit().putInt("fly_zone", 0).commit();
        Activity screen = host.openFlightScreen();
        View warning = screen.findViewById(R.id.labelFlyZone);
        LatLng taichung = new FlyZone().CenterPoint().get(0);
        LatLng chiayi = new FlyZone().CenterPoint().get(1);

        // Degrees are scaled by 1e7 and truncated to int, the same form as 250330000 for 25.033°,
        // which places the aircraft on the first centre point.
        aircraft.lat = (int) (taichung.latitude * 1e7);
        aircraft.lon = (int) (taichung.longitude * 1e7);
        assertTrue(host.runUntil(() -> warning.getVisibility() == View.VISIBLE, 10000));
        aircraft.lat = 250330000;
        aircraft.lon = 1215650000;
        assertTrue(host.runUntil(() -> warning.getVisibility() == View.GONE, 3000));
        // Chiayi is a zone, but region 0 does not mark it
        aircraft.lat = (int) (chiayi.latitude * 1e7);
        aircraft.lon = (int) (chiayi.longitude * 1e7);
        host.run(1500);
        assertEquals(View.GONE, warning.getVisibility());
        // FlyZone.contains confirms that the point lies inside zone 1, so the hidden warning comes
        // from region 0 not marking that zone, not from the point being outside it.
        assertTrue(FlyZone.contains(new FlyZone().zones().get(1), chiayi.latitude, chiayi.longitude));
        screen.finish();
        host.run(50);
    }

    @Test
    public void anOutlineOfFewerThanSixtyPointsBecomesCode() {
        // Each space-separated point is longitude,latitude,altitude. changeToCode logs one add
        // line per point under flyzone_dev, with latitude first, so 120.5,24.2,0 becomes new
        // LatLng(24.2 ,120.5).
        new FlyZone().changeToCode("120.5,24.2,0 120.6,24.3,0 120.7,24.1,0");
        assertEquals("mLatLanList.add(new LatLng(24.2 ,120.5));\nmLatLanList.add(new LatLng(24.3 ,120.6));\n"
                + "mLatLanList.add(new LatLng(24.1 ,120.7));\n", ShadowLog.getLogsForTag("flyzone_dev").get(0).msg);
    }
}
