/*
 * Runs the flight screen: onCreate builds each panel's rows, opens the camera socket and the
 * signal poller, and registers a receiver for the aircraft link's broadcasts. A handler tick every
 * 500 ms between onResume and onPause redraws telemetry from TelemetryCache and Ground, tracks the
 * flight distance, checks the no-fly zones, polls the camera and sends the NTRIP caster its GGA
 * position. The same handler also receives the camera's status messages. Caster callbacks arrive
 * as NtripClientListener calls and forward each RTCM frame to the aircraft as MAVLink packets. The
 * mission handshake fills and reads Ground's parallel waypoint lists, which route files save and
 * load column by column.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.g3p.G3PSocket;
import tw.com.pelvotix.apsmground.locale.BaseActivity;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gps_rtcm_data;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_item_int;
import tw.com.pelvotix.apsmground.struct.FlyZone;
import tw.com.pelvotix.apsmground.struct.MyDBHelper;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas2;
import tw.com.pelvotix.apsmground.struct.PremCheckList;
import tw.com.pelvotix.apsmground.struct.Radio;
import tw.com.pelvotix.apsmground.struct.RootAdapter;
import tw.com.pelvotix.apsmground.struct.TelemetryCache;
import tw.com.pelvotix.apsmground.ui.DVManager;
import tw.com.pelvotix.apsmground.ui.DetectionTargetView;
import tw.com.pelvotix.apsmground.ui.EditTextManager;
import tw.com.pelvotix.apsmground.ui.ImageButtonManager;
import tw.com.pelvotix.apsmground.ui.ParameterManager;
import tw.com.pelvotix.apsmground.ui.PreArmCheckManager;
import tw.com.pelvotix.apsmground.ui.RadarView;
import tw.com.pelvotix.apsmground.ui.SeekbarManager;
import tw.com.pelvotix.apsmground.ui.SeekbarManager2;
import tw.com.pelvotix.signal.ar8030.AR8030Native;
import tw.com.pelvotix.signal.ar8030.SignalQualityPoller;
import tw.com.pelvotix.signal.ar8030.SignalSdk;

/**
 * The flight screen, opened from the home page after a login: link state, telemetry, pre-arm warnings, RC bars,
 * radar, flight settings, the full parameter list, the camera, RTK corrections, the radio link, the mission and
 * route files, flight records, no-fly zones and the update badges. The aircraft link itself belongs to the home
 * page (Ground's Telnet and Transmission).
 */
public class MainActivity extends BaseActivity implements NtripClientListener {
    /** [0] an app update exists, [1] a flight controller update exists (VersionCheckRunnable). */
    public boolean[] upgradeFlag = new boolean[2];
    public TextView labelUg_err1, labelUg_err2;
    /**
     * Opened in onCreate under the "tw.com.pelvotix" name in private mode; it holds the RTK fields
     * and the "fly_zone" region.
     */
    public SharedPreferences sharedPreferences;

    /**
     * The handler's code for the telemetry tick; camera messages use 200 to 213, so the two never
     * collide.
     */
    private static final int REFRESH = 1;
    /**
     * Each index becomes one seekbar row in this order, and refreshSettings updates them in the
     * same order; only the two AHRS trims get "-" and "+" end labels.
     */
    private static final int[] SETTINGS = {Param.RTL_ALT.Idx, Param.RTL_SPEED.Idx, Param.PILOT_SPEED_UP.Idx,
            Param.PILOT_SPEED_DN.Idx, Param.WPNAV_SPEED.Idx, Param.LOIT_SPEED.Idx, Param.FENCE_ALT_MAX.Idx,
            Param.AVOID_MARGIN.Idx, Param.PILOT_Y_RATE.Idx, Param.CIRCLE_RATE.Idx, Param.AHRS_TRIM_X.Idx,
            Param.AHRS_TRIM_Y.Idx, Param.Batter1.Idx, Param.Batter2.Idx, Param.FLY_ALT.Idx, Param.Relative_ALT.Idx};

    private TextView labelLink, labelMode, labelArmed, labelHome, labelSensors, labelFence, labelEkf, labelFlow;
    private TextView labelAttitude, labelAltitude, labelSpeed, labelBattery, labelGps, labelPosition;
    private TextView labelParamProgress, labelCalibration;
    private LinearLayout viewPrearm, viewParams;
    private RadarView radar;
    private PremCheckList premCheckList;
    /**
     * Kept so that the tick and the broadcasts can refresh every row without looking up views
     * again.
     */
    private final List<SeekbarManager> radioBars = new ArrayList<>();
    private final List<SeekbarManager> settingBars = new ArrayList<>();
    /**
     * Rebuilt from scratch by showParameters each time the aircraft's parameter file arrives.
     */
    private final List<ParameterManager> parameterRows = new ArrayList<>();
    private EditTextManager capacityText;
    private ImageButtonManager terrainButtons;

    // camera: its socket, its setting rows and what it reports
    private static final int[] CAMERA_SETTINGS = {Param.Saturation.Idx, Param.Contrast.Idx, Param.Sharpness.Idx};
    /**
     * onCameraSetting indexes this with value + 2, so a stored value from -2 to 2 picks one of the
     * five entries; for example 0 picks "64".
     */
    private static final String[] LEVELS = {"40", "50", "64", "75", "85"};
    /**
     * Indexed with value + 1, so -1, 0 and 1 fit; for example 0 picks "normal".
     */
    private static final String[] SHARPNESS = {"soft", "normal", "strong"};
    /**
     * Created with mHandler, so its status reaches onCamera as handler messages 200 to 213.
     */
    private G3PSocket g3p;
    private final List<DVManager> cameraBars = new ArrayList<>();
    private TextView labelCamera, labelSDSpace, labelRecordTime, labelTarget;
    /**
     * Flipped by the record button and cleared by camera message 201; while it is set, each tick
     * asks the camera for its record time.
     */
    private boolean recording;

    // RTK corrections from an NTRIP caster, passed on to the aircraft
    private static final String[] RTK_KEYS = {"rtk_server", "rtk_port", "rtk_mount", "rtk_user", "rtk_password"};
    private static final int[] RTK_FIELDS = {R.id.edit_rtk_server, R.id.edit_rtk_port, R.id.edit_rtk_mount, R.id.edit_rtk_user, R.id.edit_rtk_password};
    private NtripClient ntrip;
    private TextView labelRtkState, labelRtkSats, labelRtkBase;
    /**
     * The last count for each satellite type from onSateliteMask; the type indexes it directly, so
     * only types 0 to 3 fit.
     */
    private final int[] rtkSatellites = new int[4];
    /**
     * rtcmSequence counts RTCM frames and only its low five bits are sent; ggaTicks counts refresh
     * ticks while the caster is connected.
     */
    private int rtcmSequence, ggaTicks;

    // the flight being flown: from arming to disarming, written to the records when it ends
    private static final int REQUEST_RECORDS = 10;
    /**
     * Epoch milliseconds at arming; 0 means no flight is in progress, which onArmed and
     * refreshTelemetry both test.
     */
    private long armedAt;
    /**
     * flown sums metres between fixes; lastLat and lastLon are the previous fix in degrees.
     */
    private double flown, lastLat, lastLon;

    // the mission: Ground's waypoint lists, the aircraft's copy, and route files
    private static final int[] WAYPOINT_SETTINGS = {Param.Height.Idx, Param.Heading.Idx, Param.Delay.Idx, Param.Speed.Idx, Param.Aux_Parameter.Idx,
            Param.PhotoTime.Idx, Param.sideOverlap.Idx, Param.frontalOverlap.Idx, Param.Angle.Idx, Param.Angle2.Idx, Param.Angle3.Idx,
            Param.Height2.Idx, Param.Height3.Idx};
    /**
     * Show the selected waypoint's settings read-only (EditMode is cleared in onCreate); a tap on
     * a waypoint row refreshes them.
     */
    private final List<SeekbarManager2> waypointBars = new ArrayList<>();
    private TextView labelMission;
    private LinearLayout viewWaypoints;
    /**
     * The count the aircraft announced on download; reading stops once the next index would reach
     * it.
     */
    private int missionTotal;
    /**
     * Maps with "path" and "name" that feed routeAdapter; listRoutes rebuilds them.
     */
    private final List<Map<String, Object>> routeFiles = new ArrayList<>();
    private RootAdapter routeAdapter;
    /**
     * A fixed folder under the external storage root; saveRoute creates it when it is missing.
     */
    private final File routeDir = new File(Environment.getExternalStorageDirectory(), "AP3/SavedFiles");

    // no-fly zones: those that FlyZone.setFenceOpen marks for the region in the "fly_zone" preference (-1 all)
    private List<List<LatLng>> flyZones;
    /**
     * Parallel to flyZones: a 1 at i means zone i is checked during the tick.
     */
    private int[] fence;
    private TextView labelFlyZone;

    // the radio link's quality, once a second
    private final SignalSdk signal = new SignalSdk();
    private TextView labelSignal;

    /**
     * Created on the main thread, so both the tick and the camera messages run there and may touch
     * views.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH) {
                refreshTelemetry();
                // The tick schedules its own next run, so the loop keeps going until onPause
                // removes the pending REFRESH.
                mHandler.sendEmptyMessageDelayed(REFRESH, 500);
            } else if (msg.what >= 200 && msg.what <= 213) {
                onCamera(msg.what);
            }
        }
    };

    /**
     * Dispatches on the action; each branch only redraws, and the state it shows lives in Ground,
     * TelemetryCache or the managers.
     */
    private final BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("tw.com.pelvotix.apsm.ACTION_CONNECTED".equals(action) || Telnet.BROADCAST_MESSAGE_VERSION.equals(action)) {
                // the version comes again when the aircraft talks after a timeout, which cleared setParam
                labelLink.setText(R.string.text_connected);
                if (Ground.getClient() != null) Ground.getClient().setParam = true;
            } else if (Telnet.ACTION_DISCONNECTED.equals(action) || Telnet.ACTION_TIMEOUT.equals(action)) {
                labelLink.setText(R.string.text_disconnected);
            } else if (Telnet.BROADCAST_PCU.equals(action)) {
                onPcu(intent);
            } else if (Telnet.ACTION_WAYPOINT.equals(action)) {
                onWaypoint(intent);
            } else if (Telnet.BROADCAST_UPDATE_UI.equals(action)) {
                // An altitude or heading extra means waypoint values changed, so the list is
                // redrawn.
                if (intent.hasExtra("alt") || intent.hasExtra("head")) showWaypoints();
                if (intent.getBooleanExtra("progress", false)) {
                    // Shows the download progress as "val / total", for example "120 / 800".
                    labelParamProgress.setText(intent.getIntExtra("val", 0) + " / " + intent.getIntExtra("total", 0));
                }
                if (intent.getBooleanExtra("param", false)) {
                    showParameters();
                }
                // The settings rows reread their values on an update or a check.
                if (intent.getBooleanExtra("updateUI", false) || intent.getBooleanExtra("check", false)) {
                    refreshSettings();
                }
            } else if ("tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV".equals(action)) {
                // cmd picks which camera row changed, from 1 to 3.
                onCameraSetting(intent.getIntExtra("cmd", 0));
            } else if ("ParameterSet".equals(action)) {
                // Every parameter row rereads its value after a set is echoed.
                for (ParameterManager row : parameterRows) row.updateParameterBarValue();
            } else if (Telnet.BROADCAST_MESSAGE_CALIBRATION.equals(action)) {
                if (intent.hasExtra("per")) {
                    // The calibration percentage while it runs; the result arrives without "per".
                    labelCalibration.setText(getString(R.string.text_calibration, intent.getIntExtra("per", 0)));
                } else {
                    // Telnet puts the result under its blank key: 1 succeeded, 0 failed
                    labelCalibration.setText(intent.getIntExtra("", 0) == 1 ? R.string.text_calibration_ok : R.string.text_calibration_failed);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
        labelUg_err1 = findViewById(R.id.labelUg_err1);
        labelUg_err2 = findViewById(R.id.labelUg_err2);
        labelLink = findViewById(R.id.labelLink);
        labelMode = findViewById(R.id.labelMode);
        labelArmed = findViewById(R.id.labelArmed);
        labelHome = findViewById(R.id.labelHome);
        labelSensors = findViewById(R.id.labelSensors);
        labelFence = findViewById(R.id.labelFence);
        labelEkf = findViewById(R.id.labelEkf);
        labelFlow = findViewById(R.id.labelFlow);
        labelAttitude = findViewById(R.id.labelAttitude);
        labelAltitude = findViewById(R.id.labelAltitude);
        labelSpeed = findViewById(R.id.labelSpeed);
        labelBattery = findViewById(R.id.labelBattery);
        labelGps = findViewById(R.id.labelGps);
        labelPosition = findViewById(R.id.labelPosition);
        labelParamProgress = findViewById(R.id.labelParamProgress);
        labelCalibration = findViewById(R.id.labelCalibration);
        viewPrearm = findViewById(R.id.view_prearm);
        viewParams = findViewById(R.id.view_params);
        radar = findViewById(R.id.radar);
        premCheckList = new PremCheckList(this);
        // The receiver only sees later changes, so the current link state is read once here.
        labelLink.setText(Ground.getDeviceConnectFlag() ? R.string.text_connected : R.string.text_disconnected);

        // RC channels 1 to 8, as the aircraft reports them
        ViewGroup radio = findViewById(R.id.view_radio);
        // Runs from Aileron.Idx to LandingGear.Idx inclusive, and each title is the Radio constant
        // at position ch.
        for (int ch = Radio.Aileron.Idx; ch <= Radio.LandingGear.Idx; ch++) {
            SeekbarManager bar = new SeekbarManager(this, addRow(radio, R.layout.seekbar_radio_item));
            bar.initRadioBar(ch);
            bar.title.setText(Radio.values()[ch].name());
            radioBars.add(bar);
        }

        // flight settings: the aircraft's parameters and the app's own battery and altitude settings
        ViewGroup settings = findViewById(R.id.view_settings);
        for (int idx : SETTINGS) {
            SeekbarManager bar = new SeekbarManager(this, addRow(settings, R.layout.seekbar_item));
            // Each bar binds to its parameter index; the empty string passes no extra text.
            bar.initParameterBar(idx, "");
            bar.title.setText(Param.values()[idx].name());
            if (idx == Param.AHRS_TRIM_X.Idx || idx == Param.AHRS_TRIM_Y.Idx) bar.initBarText("-", "+");
            settingBars.add(bar);
        }
        // Battery capacity is edited as a number and terrain as an off/on button pair, not as
        // bars.
        capacityText = new EditTextManager(this);
        capacityText.initParameterEditText(Param.BATT_CAPACITY.Idx, findViewById(R.id.edit_batt_capacity), findViewById(R.id.view_batt_capacity));
        terrainButtons = new ImageButtonManager(this, Param.TERRAIN_ENABLE.Idx,
                new ImageButton[]{findViewById(R.id.btn_terrain_off), findViewById(R.id.btn_terrain_on)});
        terrainButtons.setOnClickListener();
        // Fills the settings from whatever values are cached now; later broadcasts refresh them.
        refreshSettings();
        // Builds the list only if the parameter file has already arrived; otherwise the "param"
        // broadcast builds it.
        if (Ground.getParamDatas2() != null) showParameters();

        // the camera
        labelCamera = findViewById(R.id.labelCamera);
        labelSDSpace = findViewById(R.id.labelSDSpace);
        labelRecordTime = findViewById(R.id.labelRecordTime);
        labelTarget = findViewById(R.id.labelTarget);
        ViewGroup camera = findViewById(R.id.view_camera);
        for (int idx : CAMERA_SETTINGS) {
            DVManager bar = new DVManager(this, addRow(camera, R.layout.seekbar_item));
            bar.initParameterBar(idx, "");
            bar.title.setText(Param.values()[idx].name());
            cameraBars.add(bar);
        }
        g3p = new G3PSocket(this, mHandler);
        // Connects at once; message 212 makes onCamera connect again.
        g3p.startConnect();
        findViewById(R.id.btn_capture).setOnClickListener(v -> g3p.Capture());
        findViewById(R.id.btn_record).setOnClickListener(v -> {
            // Passes 1 when recording is set and 0 otherwise, then flips the flag.
            g3p.videoRecord(recording ? 1 : 0);
            recording = !recording;
        });
        findViewById(R.id.btn_format).setOnClickListener(v -> g3p.format());
        findViewById(R.id.btn_reboot).setOnClickListener(v -> g3p.reboot());
        DetectionTargetView target = findViewById(R.id.target);
        // Clears the view's stopTrack flag.
        findViewById(R.id.btn_track).setOnClickListener(v -> target.stopTrack = false);
        target.setConfirmTargetCallBack(new DetectionTargetView.OnConfirmTargetCallBack() {
            @Override
            public void onConfirmTarget(int canvasW, int canvasH, Rect rect) {
                // Shows the confirmed box's corners in canvas coordinates.
                labelTarget.setText(getString(R.string.text_target, rect.left, rect.top, rect.right, rect.bottom));
            }

            @Override
            public void onClearTarget() {
                labelTarget.setText("");
            }
        });

        // RTK
        labelRtkState = findViewById(R.id.labelRtkState);
        labelRtkSats = findViewById(R.id.labelRtkSats);
        labelRtkBase = findViewById(R.id.labelRtkBase);
        for (int i = 0; i < RTK_KEYS.length; i++) {
            ((EditText) findViewById(RTK_FIELDS[i])).setText(sharedPreferences.getString(RTK_KEYS[i], i == 1 ? "2101" : ""));
        }
        findViewById(R.id.btn_rtk_connect).setOnClickListener(v -> {
            String[] values = new String[RTK_KEYS.length];
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (int i = 0; i < RTK_KEYS.length; i++) {
                values[i] = ((EditText) findViewById(RTK_FIELDS[i])).getText().toString();
                editor.putString(RTK_KEYS[i], values[i]);
            }
            // an empty port is ignored, as ParameterManager ignores an empty field
            if (values[1].isEmpty()) return;
            // Written before connecting, so the fields come back next time whether or not the
            // connection succeeds.
            editor.commit();
            // Any earlier client is disconnected first, so a single client feeds corrections at a
            // time.
            if (ntrip != null) ntrip.disconnect();
            ntrip = new NtripClient(values[0], Integer.parseInt(values[1]), values[2], values[3], values[4], this);
            ntrip.startConnect();
        });
        findViewById(R.id.btn_rtk_disconnect).setOnClickListener(v -> {
            if (ntrip != null) ntrip.disconnect();
        });

        // radio link quality; the callbacks come on the poll thread
        labelSignal = findViewById(R.id.labelSignal);
        signal.start(new SignalQualityPoller.Listener() {
            @Override
            public void onSignal(AR8030Native.OneV1Info info) {
                // The text is built on the poll thread; only setText is posted to the main thread.
                String text = getString(R.string.text_signal, info.selfSnrDb, info.selfMcs, info.selfGainA, info.selfGainB,
                        info.peerSnrDb, info.peerMcs, info.peerGainA, info.peerGainB);
                runOnUiThread(() -> labelSignal.setText(text));
            }

            @Override
            public void onError(int code) {
                runOnUiThread(() -> labelSignal.setText(getString(R.string.text_signal_error, code)));
            }
        });

        // the mission
        labelMission = findViewById(R.id.labelMission);
        viewWaypoints = findViewById(R.id.view_waypoints);
        ViewGroup waypoint = findViewById(R.id.view_waypoint_settings);
        for (int idx : WAYPOINT_SETTINGS) {
            SeekbarManager2 bar = new SeekbarManager2(this, addRow(waypoint, R.layout.seekbar_item));
            bar.initParameterBar(idx, "");
            bar.title.setText(Param.values()[idx].name());
            bar.EditMode = false;
            waypointBars.add(bar);
        }
        // Starts the download handshake; the aircraft answers with an ACTION_WAYPOINT broadcast
        // carrying "total", which onWaypoint handles.
        findViewById(R.id.btn_mission_download).setOnClickListener(v -> Ground.getTransmission().AskWaypointCount(0));
        findViewById(R.id.btn_mission_upload).setOnClickListener(v -> {
            labelMission.setText(R.string.text_mission_uploading);
            // Announces the number of waypoints in Ground's latitude list; the aircraft then asks
            // for each item by "seq", and "finish" ends the upload.
            Ground.getTransmission().WaypointCount(0, Ground.getLatitudeList().size());
        });
        findViewById(R.id.btn_route_save).setOnClickListener(v -> saveRoute());
        // Binds "path" and "name" from each map; the row shows the item name view.
        routeAdapter = new RootAdapter(this, routeFiles, R.layout.root_item, new String[]{"path", "name"}, new int[]{R.id.filedialog_item_name});
        ((ListView) findViewById(R.id.root_list)).setAdapter(routeAdapter);
        listRoutes();
        showWaypoints();

        FlyZone flyZone = new FlyZone();
        flyZones = flyZone.zones();
        // The fence array is sized to the zone list and filled by setFenceOpen for the saved
        // region, which defaults to -1.
        fence = flyZone.setFenceOpen(new int[flyZones.size()], sharedPreferences.getInt("fly_zone", -1));
        labelFlyZone = findViewById(R.id.labelFlyZone);

        // Runs off the main thread; the badges update when it answers.
        checkVersions();

        findViewById(R.id.btn_records).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FlightRecordActivity.class), REQUEST_RECORDS));

        findViewById(R.id.btn_language).setOnClickListener(v -> LanguageMenuDialog.newInstance().show(getFragmentManager(), "language"));

        // the aircraft's echo of each parameter set refreshes the bars
        if (Ground.getClient() != null) Ground.getClient().setParam = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("tw.com.pelvotix.apsm.ACTION_CONNECTED");
        filter.addAction(Telnet.ACTION_DISCONNECTED);
        filter.addAction(Telnet.ACTION_TIMEOUT);
        filter.addAction(Telnet.BROADCAST_MESSAGE_VERSION);
        filter.addAction(Telnet.BROADCAST_PCU);
        filter.addAction(Telnet.BROADCAST_UPDATE_UI);
        filter.addAction(Telnet.BROADCAST_MESSAGE_CALIBRATION);
        filter.addAction("ParameterSet");
        filter.addAction(Telnet.ACTION_WAYPOINT);
        filter.addAction("tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV");
        // only this app (and apps signed as it is) may send these
        registerReceiver(mBroadcast, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The radar scans and the tick runs only while the screen is shown.
        radar.startScan();
        mHandler.sendEmptyMessage(REFRESH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        radar.stopScan();
        // Removes the pending tick, which stops the loop until onResume sends a new one.
        mHandler.removeMessages(REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no broadcast reaches the views after this point;
        // removeCallbacksAndMessages drops both pending ticks and camera messages.
        unregisterReceiver(mBroadcast);
        mHandler.removeCallbacksAndMessages(null);
        // The camera socket, the caster client and the poller are each closed here.
        g3p.disconnect();
        if (ntrip != null) ntrip.disconnect();
        signal.stop();
    }

    /** Back closes the flight screen; the home page takes up its REQUEST_ACTIVITY result. */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * An intent carries one kind of report, chosen by the first extra that matches in this order;
     * an intent with both "heartbeat" and "home" shows only the heartbeat.
     */
    private void onPcu(Intent intent) {
        if (intent.getBooleanExtra("heartbeat", false)) {
            labelMode.setText(getString(R.string.text_mode, intent.getIntExtra("mode", 0)));
            // A status of 1 means armed and any other value disarmed; onArmed gets it on every
            // heartbeat and ignores repeats.
            labelArmed.setText(intent.getIntExtra("status", 0) == 1 ? R.string.text_armed : R.string.text_disarmed);
            onArmed(intent.getIntExtra("status", 0) == 1);
        } else if (intent.getBooleanExtra("home", false)) {
            // Coordinates come in units of 1e-7 degrees, so 250330000 shows as 25.033.
            labelHome.setText(getString(R.string.text_home, intent.getIntExtra("lat", 0) / 1e7, intent.getIntExtra("lon", 0) / 1e7));
        } else if (intent.hasExtra("gpsError")) {
            labelSensors.setText(getString(R.string.text_sensors, intent.getIntExtra("gpsError", 0), intent.getIntExtra("accError", 0),
                    intent.getIntExtra("magError", 0), intent.getIntExtra("armCheck", 0), intent.getIntExtra("proximity", 0),
                    intent.getIntExtra("position", 0)));
        } else if (intent.getBooleanExtra("fence", false)) {
            labelFence.setText(getString(R.string.text_fence, intent.getIntExtra("status", 0), intent.getIntExtra("type", 0),
                    intent.getIntExtra("mitigation", 0)));
        } else if (intent.hasExtra("flag")) {
            labelEkf.setText(getString(R.string.text_ekf, intent.getIntExtra("flag", 0)));
        } else if (intent.getBooleanExtra("of_mode", false)) {
            labelFlow.setText(getString(R.string.text_flow, intent.getFloatExtra("value", 0)));
        } else if (intent.getBooleanExtra("msg", false)) {
            // checkString returns an empty string for text it does not match, and such text adds
            // no row.
            String warning = premCheckList.checkString(intent.getStringExtra("text"));
            if (!warning.isEmpty()) {
                View row = getLayoutInflater().inflate(R.layout.prearm_item, viewPrearm, false);
                new PreArmCheckManager(this, row).initParameterBar(warning);
                // Each new warning is inserted at index 0, so the newest is on top.
                viewPrearm.addView(row, 0);
            }
        }
    }

    /** What the camera reports (G3PSocket's messages 200 to 213). */
    private void onCamera(int what) {
        // Messages 207 and 211 return early and leave the status text alone; every other message
        // falls through to the status text.
        switch (what) {
            case 207:
                // recordTime is split into minutes and seconds, so 125 shows as 2 and 5.
                labelRecordTime.setText(getString(R.string.text_record_time, g3p.recordTime / 60, g3p.recordTime % 60));
                return;
            case 210:
                // 210 means the camera's settings arrived, so the rows reread them.
                for (DVManager bar : cameraBars) bar.updateParameterBarValue();
                break;
            case 211:
                // the settings list has not come yet: ask again
                if (!g3p.isRead) g3p.getAllParam();
                return;
            case 212:
                // 212 reconnects the socket.
                g3p.startConnect();
                break;
            case 201:
                recording = false;
                break;
            default:
                break;
        }
        String[] texts = getResources().getStringArray(R.array.camera_messages);
        // The status text is entry what − 200 of the camera_messages array, so 203 shows entry 3;
        // the array needs at least 14 entries.
        labelCamera.setText(texts[what - 200]);
    }

    /** A camera row changed (DVManager's cmd): the camera gets the value in its own terms. */
    private void onCameraSetting(int cmd) {
        // cmd 1 to 3 maps to CAMERA_SETTINGS index cmd − 1, and Math.max turns cmd 0 into index 0;
        // cmd 0 then matches no branch, so nothing is sent.
        int value = (int) Ground.getParameter().get(CAMERA_SETTINGS[Math.max(cmd, 1) - 1]);
        // For example a saturation value of -1 sends LEVELS[1].
        if (cmd == 1) g3p.setParameter(LEVELS[value + 2], "Saturation");
        else if (cmd == 2) g3p.setParameter(LEVELS[value + 2], "Contrast");
        else if (cmd == 3) g3p.setParameter(SHARPNESS[value + 1], "Video_Sharpness");
    }

    /** The update server's version codes of the app and the flight controller, shown as the two badges. */
    private void checkVersions() {
        new Thread(() -> {
            // try-with-resources closes the stream whether or not parsing succeeds.
            try (InputStream in = new URL(HomePageActivity.updateServer(this) + "/updateFirmware/AP3/copter/AP3.json").openStream()) {
                // The whole body is read and parsed as one JSON object.
                JSONObject json = new JSONObject(new String(in.readAllBytes()));
                int local = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Passes the server's app and flight-controller codes together with the installed
                // versionCode.
                runOnUiThread(new VersionCheckRunnable(this, json.getInt("latest_version_code"), local, json.getInt("fc_version_code")));
            } catch (Exception e) {
                // Any failure, network or JSON, is only logged, and the badges stay as they were.
                Log.e("updater", "version check failed", e);
            }
        }).start();
    }

    /** A flight starts when the aircraft arms; when it disarms, it goes into the records. */
    private void onArmed(boolean armed) {
        // The armedAt == 0 test keeps repeated armed heartbeats from restarting the flight.
        if (armed && armedAt == 0) {
            armedAt = System.currentTimeMillis();
            flown = 0;
            // The position at arming is the start of the distance track.
            lastLat = Ground.getLatitude() / 1e7;
            lastLon = Ground.getLongitude() / 1e7;
        } else if (!armed && armedAt != 0) {
            // Whole seconds from arming; for example 125400 ms gives 125.
            int seconds = (int) ((System.currentTimeMillis() - armedAt) / 1000);
            armedAt = 0;
            ContentValues row = new ContentValues();
            // The same timestamp goes into the record name and the date column.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            row.put("record_name", getString(R.string.text_flight_name, date));
            row.put("date", date);
            row.put("flight_time", seconds);
            row.put("distance", (float) flown);
            // One row per flight is inserted into the Record table, and the "updateAdp" broadcast
            // follows it.
            MyDBHelper.getInstance(this).getWritableDatabase().insert("Record", null, row);
            sendBroadcast(new Intent("updateAdp"));
        }
    }

    /** Adds the way from the last position seen while armed. */
    private void trackFlight() {
        // distanceBetween writes the metres into metres[0].
        double lat = Ground.getLatitude() / 1e7, lon = Ground.getLongitude() / 1e7;
        float[] metres = new float[1];
        Location.distanceBetween(lastLat, lastLon, lat, lon, metres);
        flown += metres[0];
        lastLat = lat;
        lastLon = lon;
    }

    private void refreshTelemetry() {
        // Distance is added once per tick while armed; after a pause the next tick adds a straight
        // line from the last fix seen.
        if (armedAt != 0) trackFlight();
        boolean inZone = false;
        // The loop stops at the first checked zone that contains the current position.
        for (int i = 0; i < flyZones.size() && !inZone; i++) {
            inZone = fence[i] == 1 && FlyZone.contains(flyZones.get(i), Ground.getLatitude() / 1e7, Ground.getLongitude() / 1e7);
        }
        labelFlyZone.setVisibility(inZone ? View.VISIBLE : View.GONE);
        if (g3p.SDSpace != null) labelSDSpace.setText(g3p.SDSpace);
        // The camera's answer comes back as message 207, which shows the time.
        if (recording) g3p.getRecordTime();
        // the caster is told where the aircraft is, every five seconds
        if (ntrip != null && ntrip.mConnect && ++ggaTicks % 10 == 1) sendGGA();
        TelemetryCache cache = TelemetryCache.getInstance();
        labelAttitude.setText(getString(R.string.text_attitude, cache.getRoll(), cache.getPitch(), cache.getYaw()));
        labelAltitude.setText(getString(R.string.text_altitude, cache.getBroAlt(), cache.getGpsAlt()));
        labelSpeed.setText(getString(R.string.text_speed, cache.getFlySpeed(), cache.getClimbSpeed()));
        labelBattery.setText(getString(R.string.text_battery, cache.getBattery(), cache.getCurrent(), cache.getPer()));
        labelGps.setText(getString(R.string.text_gps, cache.getGpsType(), cache.getGpsState(), cache.getGpsHDOP()));
        labelPosition.setText(String.format(Locale.US, "%.7f, %.7f", cache.getLat(), cache.getLon()));
        for (SeekbarManager bar : radioBars) bar.updateRadioBarValue();
        // distance sensors facing forward, right, back and left
        int[] max = {cache.getSensorMax(), cache.getSensorMax2(), cache.getSensorMax3(), cache.getSensorMax4()};
        float[] distance = {cache.getSensorDistance(), cache.getSensorDistance2(), cache.getSensorDistance3(), cache.getSensorDistance4()};
        for (int i = 0; i < max.length; i++) {
            if (max[i] > 0) radar.addCustomPoint(i * 90, distance[i], max[i]);
        }
    }

    private void refreshSettings() {
        // Rereads the settings bars, the capacity field and the terrain buttons.
        for (SeekbarManager bar : settingBars) bar.updateParameterBarValue();
        capacityText.updateParameterEditText();
        terrainButtons.updateImageButtonState();
    }

    private void sendGGA() {
        TelemetryCache cache = TelemetryCache.getInstance();
        // The GGA sentence is built from the position in degrees and the cached GPS fix fields.
        String gga = ntrip.GenerateGGAFromLatLon(Ground.getLatitude() / 1e7, Ground.getLongitude() / 1e7, cache.getGpsType(),
                cache.getGpsState(), cache.getGpsHDOP(), cache.getGpsAlt());
        // The send runs on its own thread, so no network write happens on the main thread.
        new Thread(() -> ntrip.sendData(gga.getBytes())).start();
    }

    @Override
    public void onConnectState(int state) {
        // state indexes the rtk_states array; state 1 resets the tick counter and sends a GGA at
        // once.
        runOnUiThread(() -> {
            labelRtkState.setText(getResources().getStringArray(R.array.rtk_states)[state]);
            if (state == 1) {
                ggaTicks = 0;
                sendGGA();
            }
        });
    }

    @Override
    public void onSateliteMask(int type, int count) {
        runOnUiThread(() -> {
            // Keeps every type's last count and shows all four together.
            rtkSatellites[type] = count;
            labelRtkSats.setText(getString(R.string.text_rtk_sats, rtkSatellites[0], rtkSatellites[1], rtkSatellites[2], rtkSatellites[3]));
        });
    }

    @Override
    public void onRTCMLoction(double lat, double lon, double height) {
        // Shows the base station position reported in the RTCM stream.
        runOnUiThread(() -> labelRtkBase.setText(getString(R.string.text_rtk_base, lat, lon, height)));
    }

    /** One RTCM frame to the aircraft as GPS_RTCM_DATA: in fragments of 180 bytes when it is longer. */
    @Override
    public void onDataReceived(byte[] data) {
        Telnet client = Ground.getClient();
        // Frames are dropped when there is no aircraft link.
        if (client == null || !Ground.getDeviceConnectFlag()) return;
        // One five-bit sequence number, from 0 to 31 and then wrapping, is shared by all fragments
        // of a frame.
        int sequence = rtcmSequence++ & 0x1F;
        // Frames of 180 bytes or fewer go as one packet; a 400-byte frame gives 400 / 180 + 1 = 3
        // fragments of 180, 180 and 40 bytes.
        int fragments = data.length > 180 ? data.length / 180 + 1 : 1;
        for (int i = 0; i < fragments; i++) {
            int start = i * 180;
            int length = Math.min(180, data.length - start);
            // The payload is always 180 bytes with zero padding; the length field carries the real
            // size.
            byte[] chunk = new byte[180];
            System.arraycopy(data, start, chunk, 0, length);
            // Bit 0 marks a fragmented frame, bits 1 and 2 hold the fragment index and bits 3 to 7
            // hold the sequence; fragment 2 of sequence 5 gives 1 | 4 | 40 = 45.
            int flags = (fragments > 1 ? 1 : 0) | (i << 1) | (sequence << 3);
            MAVLinkPacket packet = new msg_gps_rtcm_data((short) flags, (short) length, chunk, 255, 235, true).pack();
            send(client, packet);
        }
    }

    @Override
    public void onTransactionCompleted() {
    }

    @Override
    public void onTimeoutOccurred() {
    }

    /** A row of the given layout, added at the end of the panel. */
    private View addRow(ViewGroup panel, int layout) {
        // Inflating with the panel as parent but not attached gives the row the panel's layout
        // params before addView.
        View row = getLayoutInflater().inflate(layout, panel, false);
        panel.addView(row);
        return row;
    }

    /** One row per entry of the parameter file that the aircraft sent. */
    private void showParameters() {
        // Clears both the views and the managers before rebuilding, so the rows always match the
        // current file, one per data entry named by its param_id.
        ParamDatas2 all = Ground.getParamDatas2();
        viewParams.removeAllViews();
        parameterRows.clear();
        for (int i = 0; i < all.getData().length; i++) {
            ParameterManager manager = new ParameterManager(this, addRow(viewParams, R.layout.parameter_item));
            manager.initParameterBar(i, all.getProperty(i).param_id);
            parameterRows.add(manager);
        }
    }

    /** The mission handshake with the aircraft (Telnet's ACTION_WAYPOINT). */
    private void onWaypoint(Intent intent) {
        Transmission trans = Ground.getTransmission();
        if (intent.hasExtra("total")) {
            // Clears all lists before the download; a total of 0 leaves an empty mission and asks
            // for nothing.
            missionTotal = intent.getIntExtra("total", 0);
            for (List<Integer> list : waypointLists()) list.clear();
            if (missionTotal > 0) trans.AskWaypoint(0, 0);
            showWaypoints();
        } else if (intent.getBooleanExtra("read", false)) {
            int index = intent.getIntExtra("index", 0);
            // Telnet puts the altitude under its blank key
            int[] values = {intent.getIntExtra("lat", 0), intent.getIntExtra("lon", 0), intent.getIntExtra("cmd", 16),
                    (int) intent.getFloatExtra("", 0), (int) Ground.getParameter().get(Param.Heading.Idx), (int) intent.getFloatExtra("delay", 0),
                    0, (int) Ground.getParameter().get(Param.Speed.Idx), 0, (int) Ground.getParameter().get(Param.Aux_Parameter.Idx)};
            addWaypoint(values);
            // Asks for the next item until index + 1 reaches the total; with a total of 3, item 0
            // asks for 1, item 1 asks for 2, and item 2 stops.
            if (index + 1 < missionTotal) trans.AskWaypoint(0, index + 1);
            showWaypoints();
        } else if (intent.hasExtra("seq") && !intent.getBooleanExtra("fence", false)) {
            sendMissionItem(intent.getIntExtra("seq", 0));
        } else if (intent.getBooleanExtra("finish", false)) {
            labelMission.setText(getString(R.string.text_mission_uploaded, Ground.getLatitudeList().size()));
        }
    }

    /** Ground's lists in the order of a route file's columns. */
    private List<List<Integer>> waypointLists() {
        // The order is the contract for addWaypoint, saveRoute and openFile; column 0, latitude,
        // sets the waypoint count.
        return Arrays.asList(Ground.getLatitudeList(), Ground.getLongitudeList(), Ground.getWpType(), Ground.getWpHeight(),
                Ground.getWpHeading(), Ground.getWpDelay(), Ground.getWpVerticalMode(), Ground.getWpSpeed(), Ground.getWpAuxMode(),
                Ground.getWpAuxParameter());
    }

    private void addWaypoint(int[] values) {
        List<List<Integer>> lists = waypointLists();
        // values needs at least as many entries as there are lists, and a short line makes
        // openFile's catch take over.
        for (int i = 0; i < lists.size(); i++) lists.get(i).add(values[i]);
    }

    private void sendMissionItem(int seq) {
        List<List<Integer>> lists = waypointLists();
        // Requests past the end of the mission are ignored.
        if (seq >= lists.get(0).size()) return;
        Telnet client = Ground.getClient();
        MAVLinkPacket packet = new msg_mission_item_int(Ground.getWpDelay().get(seq), 0, 0, Ground.getWpHeading().get(seq),
                Ground.getLatitudeList().get(seq), Ground.getLongitudeList().get(seq), Ground.getWpHeight().get(seq), seq,
                Ground.getWpType().get(seq), (short) 0, (short) 0, (short) 3, (short) 0, (short) 1, (short) 0, 255, 235, true).pack();
        send(client, packet);
    }

    /** Sends a packet over the aircraft link with the link's next sequence number. */
    private static void send(Telnet client, MAVLinkPacket packet) {
        // The sequence counter belongs to the shared link, so it is taken under the client's lock;
        // it runs from 0 to 255 and then wraps.
        synchronized (client) {
            if (client.sequence > 255) client.sequence = 0;
            packet.seq = client.sequence++;
        }
        // The bytes are sent outside the lock.
        client.sendBytes(packet.encodePacket());
    }

    /** One row a waypoint; a tap selects it for the waypoint bars. */
    private void showWaypoints() {
        // Every call rebuilds all rows; the selected waypoint's row gets the highlight colour.
        viewWaypoints.removeAllViews();
        for (int i = 0; i < Ground.getLatitudeList().size(); i++) {
            TextView row = new TextView(this);
            row.setPadding(8, 8, 8, 8);
            row.setText(getString(R.string.text_waypoint, i, Ground.getLatitudeList().get(i) / 1e7, Ground.getLongitudeList().get(i) / 1e7,
                    Ground.getWpHeight().get(i), Ground.getWpDelay().get(i)));
            if (i == Ground.getMarkerTag()) row.setBackgroundColor(0xFF378BBF);
            final int tag = i;
            // A tap selects the waypoint, refreshes the waypoint bars for it and redraws the list
            // to move the highlight.
            row.setOnClickListener(v -> {
                Ground.setMarkerTag(tag);
                for (SeekbarManager2 bar : waypointBars) bar.updateParameterBarValue();
                showWaypoints();
            });
            viewWaypoints.addView(row);
        }
        // Without a mission the label keeps its earlier text.
        if (missionTotal > 0 || !Ground.getLatitudeList().isEmpty()) {
            labelMission.setText(getString(R.string.text_mission, Ground.getLatitudeList().size()));
        }
    }

    /** The route files in AP3/SavedFiles. */
    private void listRoutes() {
        routeFiles.clear();
        // listFiles returns null when the folder is missing, which leaves the list empty.
        File[] files = routeDir.listFiles();
        if (files != null) {
            // Files are sorted by path, so the timestamped names run oldest first.
            Arrays.sort(files);
            for (File file : files) {
                Map<String, Object> item = new HashMap<>();
                item.put("path", file.getPath());
                item.put("name", file.getName());
                routeFiles.add(item);
            }
        }
        routeAdapter.notifyDataSetChanged();
    }

    /** Saves the mission as a route file: one waypoint a line, Ground's lists as comma-separated columns. */
    private void saveRoute() {
        routeDir.mkdirs();
        // The name carries the time to the second, so two saves in the same second write the same
        // file.
        String name = "route_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        StringBuilder text = new StringBuilder();
        List<List<Integer>> lists = waypointLists();
        // One line per waypoint with the ten columns joined by commas; three waypoints give three
        // lines.
        for (int i = 0; i < lists.get(0).size(); i++) {
            for (int c = 0; c < lists.size(); c++) text.append(c == 0 ? "" : ",").append(lists.get(c).get(i));
            text.append('\n');
        }
        try {
            Files.write(new File(routeDir, name).toPath(), text.toString().getBytes());
        } catch (IOException e) {
            // On failure the error message takes the mission label's place.
            labelMission.setText(e.getMessage());
        }
        listRoutes();
    }

    /** Loads the waypoints of a saved route file (RootAdapter). */
    public void openFile(String name, int position) {
        try {
            // The lists are cleared first, so a bad line leaves the waypoints read before it.
            for (List<Integer> list : waypointLists()) list.clear();
            for (String line : Files.readAllLines(new File(name).toPath())) {
                String[] cells = line.split(",");
                int[] values = new int[cells.length];
                // Each cell is trimmed and parsed as an int; any cell that is not a number ends
                // the read in the catch.
                for (int i = 0; i < cells.length; i++) values[i] = Integer.parseInt(cells[i].trim());
                addWaypoint(values);
            }
        } catch (IOException | RuntimeException e) {
            labelMission.setText(getString(R.string.text_route_unreadable, name));
        }
        // Selection goes back to the first waypoint whether or not the read succeeded.
        Ground.setMarkerTag(0);
        showWaypoints();
    }

    /** Deletes a saved route file and its row (RootAdapter). */
    public void removeFile(String name, int position) {
        // The row is removed only when the file was really deleted.
        if (new File(name).delete()) routeAdapter.removeItem(position);
    }
}
