package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import io.dronefleet.mavlink.ardupilotmega.AutopilotVersionRequest;
import io.dronefleet.mavlink.common.CommandLong;
import io.dronefleet.mavlink.common.FileTransferProtocol;
import io.dronefleet.mavlink.common.GlobalPositionInt;
import io.dronefleet.mavlink.common.MissionClearAll;
import io.dronefleet.mavlink.common.MissionCount;
import io.dronefleet.mavlink.common.MissionRequestInt;
import io.dronefleet.mavlink.common.MissionRequestList;
import io.dronefleet.mavlink.common.ParamRequestList;
import io.dronefleet.mavlink.common.ParamRequestRead;
import io.dronefleet.mavlink.common.ParamSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInAircraft;
import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas2;
import tw.com.pelvotix.apsmground.struct.TelemetryCache;

@RunWith(RobolectricTestRunner.class)
public class AircraftLinkTest {
    private StandInAircraft aircraft;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        aircraft = new StandInAircraft();
        // The listener for activities coming to the front does nothing here, because the tests
        // read host.front() themselves.
        host = new AppHost(a -> { });
    }

    @After
    public void tearDown() {
        aircraft.close();
        host.close();
    }

    /**
     * Reads a label of whichever activity is at the front, so it throws if no activity is in front
     * or that activity lacks the id.
     */
    private String label(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    private boolean connected() {
        // The link counts as up once the flight controller version label reads 4.5.6; runUntil
        // returns false if that has not happened after 15000 ms.
        return host.runUntil(() -> label(R.id.labelFCVersion).equals("4.5.6"), 15000);
    }

    private boolean sent(String action) {
        // Searches every broadcast Robolectric's shadow of the application has recorded, so an
        // action sent once is still found on later calls.
        for (Intent i : shadowOf(host.app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void connectShowsVersionModelAndSerialThenTimesOutAndReconnects() {
        // A stored serial paired with an aircraft serial value that the app accepts as matching;
        // anAircraftWithAnotherSerialIsNotFollowed keeps this stored serial but uses a value the
        // app rejects.
        host.app.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putString("serial", "X25Y123456").commit();
        aircraft.serial = -6123456;
        host.start(HomePageActivity.class);
        assertTrue(connected());
        assertEquals("M490", label(R.id.labelModel));
        ImageView picture = host.front().findViewById(R.id.img_model_type);
        assertEquals(R.drawable.pic_m490_g3p, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("X25Y123456", label(R.id.labelAPP_Serial));
        assertEquals("X253123456", label(R.id.labelAP6_Serial));

        aircraft.silent = true;
        assertTrue(host.runUntil(() -> sent(Telnet.ACTION_TIMEOUT), 8000));
        int asked = aircraft.received(ParamRequestRead.class).size();
        aircraft.silent = false;
        assertTrue(host.runUntil(() -> aircraft.received(ParamRequestRead.class).size() > asked, 8000));
    }

    /** The link comes up and the parameter file brings every parameter of the aircraft. */
    private void assertAllParametersArrive() {
        assertTrue(connected());
        // The parameter file arrives some time after the version, so this waits separately for
        // Ground to hold it.
        assertTrue(host.runUntil(() -> Ground.getParamDatas2() != null, 15000));
        ParamDatas2 all = Ground.getParamDatas2();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < aircraft.params.size(); i++) names.add(all.getProperty(i).param_id);
        assertTrue(names.toString(), names.containsAll(aircraft.params.keySet()));
    }

    @Test
    public void theParameterFileArrivesOverFtp() {
        // Added before start so that it is in the file the app reads.
        aircraft.params.put("AHRS_TRIM_X", 0.01f);
        host.start(HomePageActivity.class);
        assertAllParametersArrive();
        assertEquals(1500f, Ground.getParameter().get(Param.RTL_ALT.Idx), 0);
        assertEquals(5f, Ground.getParameter().get(Param.RTL_SPEED.Idx), 0);
        // Math.toDegrees(0.01) is about 0.5730, so the app stores AHRS_TRIM_X in degrees while the
        // aircraft holds radians; the 1e-4 tolerance allows for float rounding.
        assertEquals(Math.toDegrees(0.01f), Ground.getParameter().get(Param.AHRS_TRIM_X.Idx), 1e-4);
        // the end of the rate requests also sets ARM_AUTH
        assertEquals(1f, aircraft.params.get("ARM_AUTH"), 0);
    }

    @Test
    public void aLostPacketAndABurstThatEndsEarlyAreAskedForAgain() {
        // Adds 150 more parameters, SCALE_100 to SCALE_249, which lengthens the file the app must
        // read.
        for (int i = 100; i < 250; i++) aircraft.params.put("SCALE_" + i, (float) i);
        aircraft.ftpBurst = 2;
        aircraft.ftpLose = 2 * 239;
        host.start(HomePageActivity.class);
        assertAllParametersArrive();
    }

    @Test
    public void aRefusedReadGivesNoParameterFile() {
        aircraft.ftpRefuse = true;
        host.start(HomePageActivity.class);
        assertTrue(connected());
        // Waits for the FTP message that the test picks out by payload byte 3, then one more
        // second, so that a parameter file made late would still fail the null check.
        assertTrue(host.runUntil(() -> aircraft.received(FileTransferProtocol.class).stream().anyMatch(f -> f.payload()[3] == 15), 15000));
        host.run(1000);
        assertNull(Ground.getParamDatas2());
    }

    @Test
    public void telemetryFillsTheCacheAndTheLogFile() throws Exception {
        aircraft.roll = (float) Math.toRadians(10);
        aircraft.relativeAltMm = 23500;
        aircraft.voltageMv = 15200;
        aircraft.rc[2] = 1800;
        aircraft.distanceCm = 420;
        host.start(HomePageActivity.class);
        assertTrue(connected());
        TelemetryCache cache = TelemetryCache.getInstance();
        assertTrue(host.runUntil(() -> cache.getBattery() > 15f, 5000));
        assertEquals(10f, cache.getRoll(), 0.01);
        assertEquals(25.033, cache.getLat(), 1e-6);
        assertEquals(14, cache.getGpsState());
        assertEquals(23.5f, cache.getBroAlt(), 0.001);
        assertEquals(15.2f, cache.getBattery(), 0.001);
        assertEquals(1800, cache.getRcValue()[2]);
        // Ground's radio list is indexed one place further on than the cache's array, so cache
        // index 2 is entry 3 there.
        assertEquals(1800, Ground.getRadio().get(3), 0);
        assertEquals(4.2f, cache.getSensorDistance(), 0.001);

        // The client is disconnected before the log is read. Exactly one .tlog must then exist
        // under AP3/Tlogs on external storage, named as an 8-digit date and a 6-digit time.
        Ground.getClient().disconnect();
        File[] logs = new File(Environment.getExternalStorageDirectory(), "AP3/Tlogs").listFiles((d, n) -> n.endsWith(".tlog"));
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("\\d{8}_\\d{6}\\.tlog"));
        byte[] log = Files.readAllBytes(logs[0].toPath());
        // Byte 8, just past the first eight bytes, must be 0xFD, the start marker of a MAVLink 2
        // frame.
        assertEquals((byte) 0xFD, log[8]);
    }

    @Test
    public void eachTransmissionCallReachesTheAircraft() {
        host.start(HomePageActivity.class);
        assertTrue(connected());
        Transmission trans = Ground.getTransmission();
        Telnet client = Ground.getClient();
        // The name is padded with zero bytes to 16, the width of a MAVLink parameter id; the
        // ParamSet checked below must carry the bare name and 12.5.
        trans.SetParameter(12.5f, Arrays.copyOf("WPNAV_SPEED".getBytes(), 16), 9);
        // UpdateParameter sends the value held in Ground's parameter table, so the value is set
        // there first.
        Ground.getParameter().set(Param.RTL_ALT.Idx, 2000f);
        trans.UpdateParameter(Param.RTL_ALT.Idx);
        trans.AskParameter();
        trans.AskallParameter();
        trans.WaypointCount(0, 7);
        trans.AskWaypoint(0, 3);
        trans.AskWaypointCount(0);
        trans.ClearWaypoint();
        trans.ClearFence();
        trans.AskHomePosition();
        trans.MotorTest(1100, 2);
        client.AskGCSText();
        trans.UpdateHome(250330000, 1215650000, 30);
        trans.MissionCMD(1, 2, 3, 4, 5);
        trans.RTLRequest(0, 0, 40);
        trans.AskFlightInfo();
        trans.AskRadio();
        host.run(1000);

        List<ParamSet> sets = aircraft.received(ParamSet.class);
        assertTrue(sets.stream().anyMatch(s -> s.paramId().equals("WPNAV_SPEED") && s.paramValue() == 12.5f));
        assertTrue(sets.stream().anyMatch(s -> s.paramId().equals("RTL_ALT") && s.paramValue() == 2000f));
        assertTrue(aircraft.received(ParamRequestRead.class).stream().anyMatch(r -> r.paramId().equals("RTL_ALT")));
        assertEquals(1, aircraft.received(ParamRequestList.class).size());
        MissionCount count = aircraft.received(MissionCount.class).get(0);
        assertEquals(7, count.count());
        assertEquals(3, aircraft.received(MissionRequestInt.class).get(0).seq());
        assertEquals(1, aircraft.received(MissionRequestList.class).size());
        List<MissionClearAll> clears = aircraft.received(MissionClearAll.class);
        // ClearWaypoint and ClearFence each send a MissionClearAll; the second carries mission
        // type 1, which MAVLink defines as the fence type.
        assertEquals(2, clears.size());
        assertEquals(1, clears.get(1).missionType().value());
        List<Integer> commands = new ArrayList<>();
        for (CommandLong c : aircraft.received(CommandLong.class)) commands.add(c.command().value());
        // All three command ids must be among the CommandLong messages, and others may be present
        // too; on failure, the message lists them all.
        assertTrue(commands.toString(), commands.containsAll(Arrays.asList(512, 209, 42428)));
        List<Integer> older = new ArrayList<>();
        // Datagrams whose first byte is '?' are outside MAVLink framing; byte 3 of each, in the
        // order sent, must match the five listed values.
        for (byte[] d : aircraft.datagrams) if (d[0] == '?') older.add(d[3] & 0xFF);
        assertEquals(Arrays.asList(0x37, 0x38, 0x39, 0x32, 0x14), older);

        byte[] header = "fengyingdianzi:".getBytes(StandardCharsets.US_ASCII);
        // readMode and setMode return the frames the client builds: the ASCII header, then four
        // fixed bytes, and at the end a check byte.
        byte[] read = client.readMode();
        assertArrayEquals(header, Arrays.copyOf(read, header.length));
        assertArrayEquals(new byte[]{(byte) 0xA9, 2, 'R', 1}, Arrays.copyOfRange(read, header.length, header.length + 4));
        byte[] set = client.setMode(3);
        assertArrayEquals(new byte[]{(byte) 0xA9, 2, 1, 1}, Arrays.copyOfRange(set, header.length, header.length + 4));
        // The check byte is the XOR of every byte before it, header included; for example, the
        // bytes 0x01 and 0x03 alone would give 0x02.
        int bcc = 0;
        for (int i = 0; i < set.length - 1; i++) bcc ^= set[i];
        assertEquals((byte) bcc, set[set.length - 1]);
    }

    @Test
    public void aFrameWithABadChecksumIsDropped() {
        host.start(HomePageActivity.class);
        assertTrue(connected());
        aircraft.silent = true;
        byte[] frame = aircraft.frame(GlobalPositionInt.builder().relativeAlt(77000).build());
        byte[] bad = frame.clone();
        // Flipping bits in the last byte keeps the frame's length and fields but breaks its
        // checksum; if the frame were accepted, 77000 mm would show as 77 m.
        bad[bad.length - 1] ^= 0x55;
        aircraft.sendRaw(bad);
        host.run(500);
        assertFalse(TelemetryCache.getInstance().getBroAlt() == 77f);
        // The unchanged frame must then be accepted within a second, which shows the first was
        // dropped only because of its checksum.
        aircraft.sendRaw(frame);
        assertTrue(host.runUntil(() -> TelemetryCache.getInstance().getBroAlt() == 77f, 1000));
    }

    @Test
    public void anAircraftWithAnotherSerialIsNotFollowed() {
        // Uses the same stored serial as the first test, but with an aircraft serial value the app
        // does not accept.
        host.app.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putString("serial", "X25Y123456").commit();
        aircraft.serial = 1234567;
        host.start(HomePageActivity.class);
        // The app still asks for the autopilot version; after that request and two more seconds,
        // the version must not be shown.
        assertTrue(host.runUntil(() -> !aircraft.received(AutopilotVersionRequest.class).isEmpty(), 10000));
        host.run(2000);
        assertFalse(label(R.id.labelFCVersion).equals("4.5.6"));
    }

    @Test
    public void anotherVendorStopsTheLink() {
        // A vendor id the app does not accept: the version request is still sent, then the link
        // times out without showing the version.
        aircraft.vendorId = 0x1234;
        host.start(HomePageActivity.class);
        assertTrue(host.runUntil(() -> !aircraft.received(AutopilotVersionRequest.class).isEmpty(), 10000));
        assertTrue(host.runUntil(() -> sent(Telnet.ACTION_TIMEOUT), 8000));
        assertFalse(label(R.id.labelFCVersion).equals("4.5.6"));
    }
}
