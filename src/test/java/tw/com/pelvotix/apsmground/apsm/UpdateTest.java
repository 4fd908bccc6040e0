/*
 * Tests app and flight-controller updates against StandInUpdateServer, whose address is stored as
 * update_server before each test so HomePageActivity queries it. A newer app leads to a confirm
 * dialog and a download, then an ACTION_VIEW intent of the APK type. The file it points to must
 * hold the served bytes, and its path is saved as apk_path. Newer firmware leads to a dialog whose
 * confirm flashes StandInAircraft through its bootloader. Cut, corrupt or other-board images must
 * leave the flash untouched, and the last test checks which update label the flight screen shows.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import standin.StandInAircraft;
import standin.StandInUpdateServer;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own host.
     */
    private final AppHost host = new AppHost(a -> { });
    private StandInUpdateServer server;
    private StandInAircraft aircraft;

    @Before
    public void setUp() throws Exception {
        server = new StandInUpdateServer(0);
        // Mode 0 is Context.MODE_PRIVATE, the same file the other tests open by name.
        host.app.getSharedPreferences("tw.com.pelvotix", 0).edit().putString("update_server", server.base()).commit();
    }

    @After
    public void tearDown() {
        host.close();
        server.close();
        // Only the firmware and flight-screen tests create an aircraft.
        if (aircraft != null) aircraft.close();
    }

    @Test
    public void aNewerAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        server.appVersionCode = 14;
        server.appVersion = "3.3.0";
        server.apk = "the new app".getBytes();
        host.start(HomePageActivity.class);
        assertTrue(host.runUntil(() -> host.front() instanceof DialogActivity, 5000));
        host.front().findViewById(R.id.btn_confirm).performClick();
        // host.external collects intents sent out of the app; the test waits for the install
        // request among them.
        assertTrue(host.runUntil(() -> host.external.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 5000));
        Intent install = host.external.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertArrayEquals("the new app".getBytes(), Files.readAllBytes(apk.toPath()));
        // The saved apk_path must be the same file the install intent points at.
        assertEquals(apk.getAbsolutePath(), host.app.getSharedPreferences("tw.com.pelvotix", 0).getString("apk_path", ""));
        assertTrue(host.runUntil(() -> host.front() instanceof HomePageActivity, 2000));
    }

    @Test
    public void theSameVersionShowsNoDialog() {
        host.start(HomePageActivity.class);
        host.run(2000);
        // With the server's defaults, the firmware manifest is still requested, but no dialog
        // replaces the home page.
        assertTrue(server.requests.contains("/updateFirmware/AP3/copter/AP3.json"));
        assertTrue(host.front() instanceof HomePageActivity);
    }

    private byte[] firmware() {
        // The fixed seed 7 makes every call return the same bytes, so a test can rebuild the image
        // later to compare with flash.
        byte[] image = new byte[3001];
        new Random(7).nextBytes(image);
        return image;
    }

    private Activity firmwareDialog() throws Exception {
        aircraft = new StandInAircraft();
        server.fcVersionCode = 460;
        server.firmware = firmware();
        host.start(HomePageActivity.class);
        assertTrue(host.runUntil(() -> host.front() instanceof DialogActivity, 15000));
        Activity dialog = host.front();
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void aFirmwareIsFlashedThroughTheBootloaderAndItsCrcChecked() throws Exception {
        Activity dialog = firmwareDialog();
        // The dialog finishing on its own marks the end of flashing.
        assertTrue(host.runUntil(dialog::isFinishing, 30000));
        byte[] image = firmware();
        assertArrayEquals(image, Arrays.copyOf(aircraft.flash, image.length));
        // Every flash byte past the image length must still be 0xFF.
        for (int i = image.length; i < aircraft.flash.length; i++) assertEquals((byte) 0xFF, aircraft.flash[i]);
        // The aircraft must have left the bootloader after flashing.
        assertFalse(aircraft.bootloader);
        assertTrue(shadowOf(host.app).getBroadcastIntents().stream().anyMatch(i -> "tw.com.pelvotix.apsm.BROADCAST_ARM_CHECK".equals(i.getAction())));
    }

    /** A download that cannot be unpacked goes no further, and the dialog can be closed. */
    private void aBrokenImageIsNotFlashed() throws Exception {
        Activity dialog = firmwareDialog();
        assertTrue(host.runUntil(() -> dialog.findViewById(R.id.btn_finish).getVisibility() == View.VISIBLE, 5000));
        // Not a single bootloader command may have been sent for an image that failed to unpack.
        assertTrue(aircraft.bootloaderCommands.isEmpty());
        dialog.findViewById(R.id.btn_finish).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aCutImageIsNotFlashed() throws Exception {
        server.truncated = true;
        aBrokenImageIsNotFlashed();
    }

    @Test
    public void aCorruptImageIsNotFlashed() throws Exception {
        server.corrupt = true;
        aBrokenImageIsNotFlashed();
    }

    @Test
    public void aFirmwareForAnotherBoardIsNotFlashed() throws Exception {
        // The served image carries board id 7; this flash must be refused.
        server.boardId = 7;
        firmwareDialog();
        // The command list is the failure message, so a timeout shows what was sent; 0x30 must
        // appear, while 0x23 and 0x27 below must not.
        assertTrue(aircraft.bootloaderCommands.toString(), host.runUntil(() -> aircraft.bootloaderCommands.contains(0x30), 30000));
        assertFalse(aircraft.bootloaderCommands.contains(0x23));
        assertFalse(aircraft.bootloaderCommands.contains(0x27));
        for (byte b : aircraft.flash) assertEquals((byte) 0xFF, b);
    }

    @Test
    public void theFlightScreenShowsWhichUpdatesExist() throws Exception {
        aircraft = new StandInAircraft();
        server.appVersionCode = 13;
        server.fcVersionCode = 460;
        host.start(HomePageActivity.class);
        assertTrue(host.runUntil(() -> "4.5.6".equals(Ground.getVersion()), 15000));
        host.run(500);
        // Any update dialog that appeared is cancelled, so the flight screen opens over the home
        // page.
        if (host.front() instanceof DialogActivity) host.front().findViewById(R.id.btn_cancel).performClick();
        host.run(100);
        Activity screen = host.openFlightScreen();
        assertTrue(screen instanceof MainActivity);
        // With both versions served, labelUg_err2 must become visible while labelUg_err1 stays
        // gone.
        assertTrue(host.runUntil(() -> screen.findViewById(R.id.labelUg_err2).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, screen.findViewById(R.id.labelUg_err1).getVisibility());
    }
}
