/*
 * Tests waypoint download, upload and route files against a StandInAircraft holding a three-item
 * mission. setUp fills the aircraft's mission, opens the flight screen, waits for the link, and
 * empties Ground's waypoint lists and marker tag, which are reached through static calls.
 * download() then requires exactly three items to arrive in those lists. tearDown finishes the
 * screen and runs the host briefly before closing the host and the aircraft.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.dronefleet.mavlink.common.MavCmd;
import io.dronefleet.mavlink.common.MissionItemInt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInAircraft;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;

@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private StandInAircraft aircraft;
    private final AppHost host = new AppHost(a -> { });
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        aircraft = new StandInAircraft();
        for (int i = 0; i < 3; i++) {
            // Item i has latitude 250330000 + 1000·i, altitude 30 + 10·i and param1 i, so after
            // download the heights read 30, 40, 50 and the delays read 0, 1, 2.
            aircraft.mission.add(MissionItemInt.builder().seq(i).x(250330000 + i * 1000).y(1215650000).z(30 + i * 10)
                    .command(MavCmd.MAV_CMD_NAV_WAYPOINT).param1(i).build());
        }
        screen = host.openFlightScreen();
        assertTrue(host.runUntil(() -> "4.5.6".equals(Ground.getVersion()), 15000));
        // Emptied so that waypoints left from another test cannot upset the size-3 wait in
        // download.
        for (List<Integer> list : Arrays.asList(Ground.getLatitudeList(), Ground.getLongitudeList(), Ground.getWpType(), Ground.getWpHeight(),
                Ground.getWpHeading(), Ground.getWpDelay(), Ground.getWpVerticalMode(), Ground.getWpSpeed(), Ground.getWpAuxMode(), Ground.getWpAuxParameter())) {
            list.clear();
        }
        Ground.setMarkerTag(0);
    }

    @After
    public void tearDown() {
        screen.finish();
        host.run(50);
        host.close();
        aircraft.close();
    }

    private String label() {
        return ((TextView) screen.findViewById(R.id.labelMission)).getText().toString();
    }

    private void download() {
        screen.findViewById(R.id.btn_mission_download).performClick();
        assertTrue(host.runUntil(() -> Ground.getLatitudeList().size() == 3, 5000));
        assertEquals(screen.getString(R.string.text_mission, 3), label());
    }

    @Test
    public void downloadEditOneWaypointAndUploadIt() {
        download();
        assertEquals(Arrays.asList(30, 40, 50), Ground.getWpHeight());
        assertEquals(Arrays.asList(0, 1, 2), Ground.getWpDelay());
        ((ViewGroup) screen.findViewById(R.id.view_waypoints)).getChildAt(1).performClick();
        assertEquals(1, Ground.getMarkerTag());
        View height = ((ViewGroup) screen.findViewById(R.id.view_waypoint_settings)).getChildAt(0);
        assertEquals("40", ((TextView) height.findViewById(R.id.sb_value)).getText().toString());
        height.findViewById(R.id.sb_plus).performClick();
        assertEquals(Arrays.asList(30, 41, 50), Ground.getWpHeight());

        screen.findViewById(R.id.btn_mission_upload).performClick();
        assertTrue(host.runUntil(() -> label().equals(screen.getString(R.string.text_mission_uploaded, 3)), 5000));
        List<Float> heights = new ArrayList<>();
        // The upload writes all three items, and item 1 keeps its x of 250330000 + 1000 =
        // 250331000.
        for (MissionItemInt item : aircraft.mission) heights.add(item.z());
        assertEquals(Arrays.asList(30f, 41f, 50f), heights);
        assertEquals(250331000, aircraft.mission.get(1).x());
    }

    @Test
    public void anUploadTheAircraftRefusesIsNotTakenAsWritten() {
        download();
        // With missionResult 4 the aircraft refuses the upload: after 2 s the label must still
        // read uploading, and item 0 must keep altitude 30 rather than the edited 99.
        aircraft.missionResult = 4;
        Ground.getWpHeight().set(0, 99);
        screen.findViewById(R.id.btn_mission_upload).performClick();
        host.run(2000);
        assertEquals(screen.getString(R.string.text_mission_uploading), label());
        assertEquals(30f, aircraft.mission.get(0).z(), 0);
    }

    @Test
    public void saveOpenAndDeleteARouteFile() {
        download();
        screen.findViewById(R.id.btn_route_save).performClick();
        ListView files = screen.findViewById(R.id.root_list);
        assertEquals(1, files.getCount());
        // ListView creates its row views only during layout, so measure and layout run before
        // getChildAt(0).
        files.measure(0, 0);
        files.layout(0, 0, 800, 400);
        // A height changed after saving must be restored from the file when the file is opened.
        Ground.getWpHeight().set(2, 5);
        files.getChildAt(0).findViewById(R.id.filedialog_item_name).performClick();
        assertEquals(Arrays.asList(30, 40, 50), Ground.getWpHeight());
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.view_waypoints)).getChildCount());

        // Each adapter item is a map whose path entry names the saved file; the delete button must
        // remove both the file and the list entry.
        File saved = new File((String) ((java.util.Map<?, ?>) files.getAdapter().getItem(0)).get("path"));
        assertTrue(saved.exists());
        files.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertFalse(saved.exists());
        assertEquals(0, files.getCount());
    }
}
