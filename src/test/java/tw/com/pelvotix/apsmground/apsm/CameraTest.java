package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInCamera;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.g3p.G3PSocket;
import tw.com.pelvotix.apsmground.ui.DetectionTargetView;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private StandInCamera camera;
    private AppHost host;
    /**
     * The activity under test, finished in tearDown; it stays null in the socket-only tests.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        host = new AppHost(a -> { });
    }

    @After
    public void tearDown() throws Exception {
        // Either screen or camera may be null, depending on the test. Finishing the screen and
        // running 50 ms lets it stop before the host closes, and the camera is closed last.
        if (screen != null) screen.finish();
        host.run(50);
        host.close();
        if (camera != null) camera.close();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shows(int id, String text) {
        return host.runUntil(() -> text(id).equals(text), 5000);
    }

    private String message(int what) {
        // Message numbers start at 200, so number 210 reads entry 10 of camera_messages.
        return screen.getResources().getStringArray(R.array.camera_messages)[what - 200];
    }

    private String row(int index) {
        // Each child of view_camera is one setting row, and its sb_value shows the value in the
        // screen's steps, not the camera's.
        ViewGroup rows = screen.findViewById(R.id.view_camera);
        return ((TextView) rows.getChildAt(index).findViewById(R.id.sb_value)).getText().toString();
    }

    @Test
    public void settingsLoadAndTheControlsReachTheCamera() throws Exception {
        camera = new StandInCamera();
        screen = host.openFlightScreen();
        assertTrue(shows(R.id.labelCamera, message(210)));
        assertEquals("1", row(0));   // Saturation 75
        assertEquals("-1", row(1));  // Contrast 50
        assertEquals("1", row(2));   // sharpness strong
        assertTrue(shows(R.id.labelSDSpace, "12.3G / 32G"));

        // Capture and recording each answer with their own message: 202 after a capture and 203
        // after recording stops. While recording, labelRecordTime counts up from 00:0.
        screen.findViewById(R.id.btn_capture).performClick();
        assertTrue(shows(R.id.labelCamera, message(202)));
        screen.findViewById(R.id.btn_record).performClick();
        assertTrue(host.runUntil(() -> text(R.id.labelRecordTime).startsWith("Recording 00:0"), 5000));
        screen.findViewById(R.id.btn_record).performClick();
        assertTrue(shows(R.id.labelCamera, message(203)));

        // a camera row: the camera gets the value in its own terms
        ((ViewGroup) screen.findViewById(R.id.view_camera)).getChildAt(0).findViewById(R.id.sb_plus).performClick();
        // Row 0 showed 1 for the camera's 75, so one press of plus must leave 85 in the camera's
        // settings.
        assertTrue(host.runUntil(() -> "85".equals(camera.settings.get("Saturation")), 3000));

        // With no free space on the card, pressing format must make the screen show message 208.
        camera.sdFree = 0;
        screen.findViewById(R.id.btn_format).performClick();
        assertTrue(shows(R.id.labelCamera, message(208)));
        camera.notifyCard("Card_Removed");
        assertTrue(shows(R.id.labelCamera, message(200)));
    }

    @Test
    public void aSettingTheCameraDoesNotKnowIsRejected() throws Exception {
        camera = new StandInCamera();
        // With Contrast removed from its settings, the camera rejects a change to row 1, Contrast,
        // and the screen must show 204.
        camera.settings.remove("Contrast");
        screen = host.openFlightScreen();
        assertTrue(shows(R.id.labelCamera, message(210)));
        ((ViewGroup) screen.findViewById(R.id.view_camera)).getChildAt(1).findViewById(R.id.sb_plus).performClick();
        assertTrue(shows(R.id.labelCamera, message(204)));
    }

    @Test
    public void aCameraThatDoesNotAnswerIsTriedAgain() throws Exception {
        // No camera is listening yet, so the screen first shows 212. Once one starts, the screen
        // must reach 210 without the test touching it, which shows the link keeps trying.
        screen = host.openFlightScreen();
        assertTrue(shows(R.id.labelCamera, message(212)));
        camera = new StandInCamera();
        assertTrue(shows(R.id.labelCamera, message(210)));
    }

    /** A camera link of its own, whose messages to the screen go into the list. */
    private G3PSocket connect(List<Integer> messages) {
        // The Handler runs on the main looper, so messages reach the list only while host.run or
        // runUntil turns that looper.
        G3PSocket socket = new G3PSocket(host.app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                messages.add(msg.what);
            }
        });
        socket.startConnect();
        return socket;
    }

    @Test
    public void repliesInPiecesOrTogetherAndALostConnectionThatIsMadeAgain() throws Exception {
        camera = new StandInCamera();
        camera.halves = true;
        List<Integer> messages = new ArrayList<>();
        G3PSocket socket = connect(messages);
        // each reply comes in two reads
        assertTrue(host.runUntil(() -> messages.contains(210), 5000));
        camera.halves = false;
        // two come in one read
        camera.notifyCard("Card_Removed", "Card_New_Insert");
        assertTrue(host.runUntil(() -> messages.contains(200) && messages.contains(213), 3000));
        // the camera closes the connection, then the link breaks: each time it can be made again
        for (boolean reset : new boolean[]{false, true}) {
            // Earlier 210 entries stay in the list, so counting them before each drop is what lets
            // the loop see a fresh load after reconnecting.
            int loads = Collections.frequency(messages, 210);
            camera.drop(reset);
            // mConnect turning false shows the socket noticed the loss, and startConnect must then
            // work again on the same socket.
            assertTrue(host.runUntil(() -> !socket.mConnect, 3000));
            socket.startConnect();
            assertTrue(host.runUntil(() -> Collections.frequency(messages, 210) > loads, 5000));
        }
        // This socket belongs to the test, not the screen, and tearDown does not close it, so it
        // is closed here.
        socket.disconnect();
    }

    @Test
    public void theVideoResolutionIsSentAsTheCameraNamesIt() throws Exception {
        camera = new StandInCamera();
        List<Integer> messages = new ArrayList<>();
        G3PSocket socket = connect(messages);
        assertTrue(host.runUntil(() -> messages.contains(210), 5000));
        // Resolution 7 must reach the camera as the name 1080P 60fps, not as the number.
        socket.setVideoResolution(7);
        assertTrue(host.runUntil(() -> "1080P 60fps".equals(camera.settings.get("video_resolution")), 3000));
        socket.disconnect();
    }

    @Test
    public void theTrackingBoxShowsWhereItWasDrawn() {
        screen = host.openFlightScreen();
        DetectionTargetView target = screen.findViewById(R.id.target);
        // Before tracking is switched on, a touch must leave stopTrack true; btn_track then turns
        // it off.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(target.stopTrack);
        screen.findViewById(R.id.btn_track).performClick();
        assertFalse(target.stopTrack);
        long t = SystemClock.uptimeMillis();
        // One timestamp serves every event of the gesture. The draw after the move to 60,80 is the
        // last frame before the lift at 70,90.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 80, 0));
        target.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // the finger lifts further on than the last frame drawn: the box ends where it lifts
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 70, 90, 0));
        // text_target takes start x, start y, end x and end y: 10 and 20 from the first touch, 70
        // and 90 from the lift.
        assertEquals(screen.getString(R.string.text_target, 10, 20, 70, 90), text(R.id.labelTarget));
    }
}
