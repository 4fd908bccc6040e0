package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInAircraft;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.struct.MyDBHelper;

@RunWith(RobolectricTestRunner.class)
public class FlightRecordsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost(a -> { });
    private StandInAircraft aircraft;

    @After
    public void tearDown() {
        host.close();
        if (aircraft != null) aircraft.close();
        // The table is emptied after the host closes, so rows from one test never show in the
        // next.
        MyDBHelper.getInstance(host.app).getWritableDatabase().delete("Record", null, null);
    }

    /**
     * date is text in the form yyyy-MM-dd HH:mm:ss and flight_time is in seconds, as the totals
     * below read them: 100 and 50 make 02:30.
     */
    private void seed(String name, String date, int seconds, float distance) {
        ContentValues row = new ContentValues();
        row.put("record_name", name);
        row.put("date", date);
        row.put("flight_time", seconds);
        row.put("distance", distance);
        MyDBHelper.getInstance(host.app).getWritableDatabase().insert("Record", null, row);
    }

    private Activity openRecords() {
        Activity screen = host.openFlightScreen();
        screen.findViewById(R.id.btn_records).performClick();
        // 50 ms lets the records activity start and come to the front before the check.
        host.run(50);
        assertTrue(host.front() instanceof FlightRecordActivity);
        return host.front();
    }

    private ListView list() {
        ListView list = host.front().findViewById(R.id.listview);
        // A ListView makes its row views only during layout, so measuring it and laying it out at
        // 1000 by 2000 is what gives getChildAt rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private String cell(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    private void search(int field, String keyword) {
        ((EditText) host.front().findViewById(R.id.edit_keyword)).setText(keyword);
        // The button picks which field the keyword is matched against and runs the search; 20 ms
        // lets the list refresh.
        host.front().findViewById(field).performClick();
        host.run(20);
    }

    @Test
    public void aFlightOnTheAircraftAddsARecordWithItsTimeAndDistance() throws Exception {
        aircraft = new StandInAircraft();
        Activity screen = host.openFlightScreen();
        assertTrue(host.runUntil(() -> "4.5.6".equals(Ground.getVersion()), 15000));
        // 0x80 is MAVLink's armed flag in base_mode, and the screen's armed label must follow it
        // within 3 s.
        aircraft.baseMode = 0x80;
        assertTrue(host.runUntil(() -> ((TextView) screen.findViewById(R.id.labelArmed)).getText().toString().equals(screen.getString(R.string.text_armed)), 3000));
        aircraft.lat += 9000; // 0.0009 degrees north: about 100 m
        // The aircraft stays armed about 2.5 s, so the recorded time, including the waits for the
        // label, should fall between 2 and 6 s.
        host.run(2500);
        aircraft.baseMode = 0;
        assertTrue(host.runUntil(() -> ((TextView) screen.findViewById(R.id.labelArmed)).getText().toString().equals(screen.getString(R.string.text_disarmed)), 3000));

        screen.findViewById(R.id.btn_records).performClick();
        host.run(50);
        // The flight must have added exactly one row.
        assertEquals(1, list().getCount());
        int seconds = Integer.parseInt(cell(0, R.id.record_time));
        assertTrue(String.valueOf(seconds), seconds >= 2 && seconds <= 6);
        float metres = Float.parseFloat(cell(0, R.id.record_distance));
        assertEquals(100f, metres, 5f);
        assertTrue(cell(0, R.id.record_name).startsWith("Flight "));
        // The name is "Flight " followed by the same text as the day column.
        assertEquals(cell(0, R.id.record_day), cell(0, R.id.record_name).substring("Flight ".length()));
    }

    @Test
    public void searchOnEachFieldAndASearchThatMatchesNothing() {
        seed("Survey north", "2026-12-01 09:00:00", 100, 850.5f);
        seed("Bridge check", "2026-12-02 10:00:00", 50, 120.0f);
        openRecords();
        assertEquals(2, list().getCount());
        host.front().findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.view_setting).getVisibility());
        // Part of the value is enough for a match: 12-02 finds the date 2026-12-02 10:00:00, and
        // later 850 finds the distance 850.5.
        search(R.id.btn_item2, "12-02");
        assertEquals(1, list().getCount());
        assertEquals("Bridge check", cell(0, R.id.record_name));
        search(R.id.btn_item3, "Survey");
        assertEquals("Survey north", cell(0, R.id.record_name));
        // 50 matches only the row with 50 seconds, since 100 does not contain it.
        search(R.id.btn_item4, "50");
        assertEquals(1, list().getCount());
        assertEquals("50", cell(0, R.id.record_time));
        search(R.id.btn_item5, "850");
        assertEquals("850.5", cell(0, R.id.record_distance));
        EditText keyword = host.front().findViewById(R.id.edit_keyword);
        keyword.setText("nothing like this");
        // The keyboard's done action also runs the search; no row matches, so the list is empty.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, list().getCount());
        // An empty keyword on the first field brings back both rows.
        search(R.id.btn_item1, "");
        assertEquals(2, list().getCount());
    }

    @Test
    public void theSearchPanelOpensOnSearchTheKeyboardsActionSearchesAndBackLeaves() {
        seed("Survey north", "2026-12-01 09:00:00", 100, 1f);
        seed("Survey south", "2026-12-02 10:00:00", 50, 2f);
        seed("Bridge check", "2026-12-03 11:00:00", 20, 3f);
        Activity records = openRecords();
        View panel = records.findViewById(R.id.view_setting);
        // The search panel starts hidden and appears only after btn_search.
        assertEquals(View.GONE, panel.getVisibility());
        records.findViewById(R.id.btn_search).performClick();
        // Picks the name field with an empty keyword; the typed Survey then matches the two Survey
        // rows.
        search(R.id.btn_item3, "");
        EditText keyword = records.findViewById(R.id.edit_keyword);
        keyword.setText("Survey");
        // the action that the keyboard's key sends, as the field asks for it
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals(2, list().getCount());
        // Back only hides the panel, while leave finishes the activity.
        records.findViewById(R.id.btn_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        records.findViewById(R.id.btn_leave).performClick();
        assertTrue(records.isFinishing());
    }

    @Test
    public void totalsAndTheResetMark() {
        seed("One", "2026-12-01 09:00:00", 100, 1f);
        seed("Two", "2026-12-02 10:00:00", 50, 2f);
        Activity records = openRecords();
        // 100 s plus 50 s is 150 s, shown as 02:30 in minutes and seconds.
        assertEquals("02:30", text(R.id.tv_sum_time));
        // The reset mark sets tv_time back to 00:00 while the total stays as it was.
        records.findViewById(R.id.btn_time_reset).performClick();
        assertEquals("00:00", text(R.id.tv_time));
        // a change of the records, with the screen open, keeps the mark
        host.app.sendBroadcast(new Intent("updateAdp"));
        host.run(50);
        assertEquals("00:00", text(R.id.tv_time));
        // Going back and opening the screen again must keep both the total and the mark, so the
        // mark outlives the activity.
        host.back();
        host.front().findViewById(R.id.btn_records).performClick();
        host.run(50);
        assertEquals("02:30", text(R.id.tv_sum_time));
        assertEquals("00:00", text(R.id.tv_time));
    }

    @Test
    public void aRowsControlDeletesItsRecord() {
        seed("One", "2026-12-01 09:00:00", 100, 1f);
        seed("Two", "2026-12-02 10:00:00", 50, 2f);
        openRecords();
        // The first row shown is Two, so its control must remove that row and leave One; 1200 ms
        // gives the deletion and its dialog time to finish.
        list().getChildAt(0).findViewById(R.id.recoder_more).performClick();
        host.run(1200);
        assertEquals(1, list().getCount());
        assertEquals("One", cell(0, R.id.record_name));
        // The total drops to the remaining 100 s, shown as 01:40.
        assertEquals("01:40", text(R.id.tv_sum_time));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.front().getString(R.string.title_delete_success), shadowOf(dialog).getTitle());
    }
}
