/*
 * Runs the ground side of a MAVLink 2 link over UDP. UdpService delivers datagrams to
 * onRawDataReceived, parseStream splits them into frames, and parseV2Packet checks CRC, signature
 * and board serial number before decoding each message into TelemetryCache, Ground or an Intent
 * broadcast. Every outgoing frame shares one sequence counter and goes through sendBytes, which
 * signs MAVLink 2 frames with SHA-256 and a timestamp kept ahead of the last one received. The
 * first accepted frame starts tlog logging and a watchdog that resets session state after three to
 * four silent seconds, and a second timer sends a heartbeat each second from then on. A version
 * report starts a chain of message-rate requests driven by COMMAND_ACKs, and parameters arrive
 * either as a file through MavFtpDownloader or as PARAM_VALUE replies; while upgrade is set, the
 * stream is instead read as firmware-upgrade replies that step the upgCMD state machine in
 * handleUpgradePacket.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tw.com.pelvotix.apsmground.mavlink.ByteArray;
import tw.com.pelvotix.apsmground.mavlink.CrcX25;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.all.CRC;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_ahrs2;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_ekf_status_report;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_esc_telemetry_1_to_4;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_esc_telemetry_5_to_8;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_mag_cal_progress;
import tw.com.pelvotix.apsmground.mavlink.common.msg_attitude;
import tw.com.pelvotix.apsmground.mavlink.common.msg_autopilot_version;
import tw.com.pelvotix.apsmground.mavlink.common.msg_battery_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_ack;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_long;
import tw.com.pelvotix.apsmground.mavlink.common.msg_distance_sensor;
import tw.com.pelvotix.apsmground.mavlink.common.msg_fence_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_file_transfer_protocol;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gimbal_device_attitude_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_global_position_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gps_raw_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_home_position;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mag_cal_report;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_ack;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_count;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_item_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_item_reached;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request;
import tw.com.pelvotix.apsmground.mavlink.common.msg_named_value_float;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_request_read;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_set;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_value;
import tw.com.pelvotix.apsmground.mavlink.common.msg_rc_channels;
import tw.com.pelvotix.apsmground.mavlink.common.msg_servo_output_raw;
import tw.com.pelvotix.apsmground.mavlink.common.msg_statustext;
import tw.com.pelvotix.apsmground.mavlink.common.msg_sys_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_system_time;
import tw.com.pelvotix.apsmground.mavlink.common.msg_vfr_hud;
import tw.com.pelvotix.apsmground.mavlink.common.msg_vibration;
import tw.com.pelvotix.apsmground.mavlink.ftp.MavFtpDownloader;
import tw.com.pelvotix.apsmground.mavlink.ftp.ParamParser;
import tw.com.pelvotix.apsmground.mavlink.minimal.msg_heartbeat;
import tw.com.pelvotix.apsmground.struct.DeviceUtils;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.ParamDatas2;
import tw.com.pelvotix.apsmground.struct.RadioDatas;
import tw.com.pelvotix.apsmground.struct.TelemetryCache;
import tw.com.pelvotix.apsmground.struct.TlogLogger;
import tw.com.pelvotix.apsmground.struct.UdpService;
import tw.com.pelvotix.apsmground.ui.TextWithIndex;

/**
 * One instance holds the whole session, so its public flags are shared between the UDP callbacks,
 * the two Timer threads and any caller holding the instance.
 */
public class Telnet implements UdpService.OnUdpDataReceivedListener, UdpService.OnUdpErrorListener {
    /**
     * Input to getSecretKey, which hashes it with SHA-256 into the key used both to verify
     * incoming signatures and to sign outgoing MAVLink 2 frames.
     */
    private final String SIGNATURE_KEY = "";
    /**
     * Actions of the broadcasts sent through mContext; receivers tell message kinds apart by the
     * boolean extra each branch sets, such as 'heartbeat', 'home' or 'fence' on BROADCAST_PCU.
     */
    public static final String BROADCAST_MESSAGE_UPDATE_UI = "tw.com.pelvotix.apsm.BROADCAST_MESSAGE_UPDATE_UI";
    public static final String BROADCAST_MESSAGE_VERSION = "tw.com.pelvotix.apsm.BROADCAST_MESSAGE_VERSION";
    public static final String BROADCAST_MESSAGE_RADIO = "tw.com.pelvotix.apsm.BROADCAST_MESSAGE_RADIO";
    public static final String BROADCAST_MESSAGE_CALIBRATION = "tw.com.pelvotix.apsm.BROADCAST_MESSAGE_CALIBRATION";
    public static final String BROADCAST_UPDATE_DV = "tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV";
    public static final String BROADCAST_RADAR_DISTANCE = "com.example.test.test.BROADCAST_RADAR_DISTANCE";
    public static final String BROADCAST_TELEMETRY = "tw.com.pelvotix.apsm.BROADCAST_TELEMETRY";
    public static final String BROADCAST_SIGNING = "tw.com.pelvotix.apsm.BROADCAST_SIGNING";
    public static final String BROADCAST_PCU = "tw.com.pelvotix.apsm.BROADCAST_PCU";
    public static final String BROADCAST_UPDATE_UI = "tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI"; // 廣播更新UI的動作名稱
    public static final String BROADCAST_ARM_CHECK = "tw.com.pelvotix.apsm.BROADCAST_ARM_CHECK"; // 廣播解鎖
    public static final String BROADCAST_PARAMETER = "tw.com.pelvotix.apsm.BROADCAST_PARAMETER"; // 廣播更新參數UI的動作名稱
    public static final String ACTION_SET_PARAMETER = "tw.com.pelvotix.apsm.ACTION_SET_PARAMETER"; // 設置參數動作
    public static final String BROADCAST_UPGRADE_FIRMWARE = "tw.com.pelvotix.apsm.BROADCAST_UPGRADE_FIRMWARE"; // 廣播更新固件UI的動作名稱
    public static final String BROADCAST_MESSAGE_VOLTAGE_CALIBRATION_FAILED = "tw.com.pelvotix.apsm.BROADCAST_MESSAGE_VOLTAGE_CALIBRATION_FAILED";
    public static final String ACTION_WAYPOINT = "tw.com.pelvotix.apsm.ACTION_WAYPOINT";
    public static final String ACTION_TARGET = "tw.com.pelvotix.apsm.ACTION_TARGET";
    public static final String ACTION_CONNECTED = "tw.com.pelvotix.apsm.ACTION_CONNECTED";
    public static final String ACTION_DISCONNECTED = "tw.com.pelvotix.apsm.ACTION_DISCONNECTED";
    public static final String ACTION_TIMEOUT = "tw.com.pelvotix.apsm.ACTION_TIMEOUT";
    /**
     * Gets the parameter file over MAVLink FTP; every FILE_TRANSFER_PROTOCOL reply is passed to
     * it, and the watchdog sets its seq back to 1 on timeout.
     */
    public MavFtpDownloader ftp;
    /**
     * Full parameter table, rebuilt from an FTP-downloaded file or from a complete PARAM_VALUE
     * sweep and then published through Ground.setParamDatas2.
     */
    private ParamDatas2 para2;
    /**
     * Parameter store shared through Ground; this class writes only the RTL_ALT..PILOT_SPEED_DN
     * range, ARM_AUTH and BRD_SERIAL_NUM, rescaling some of them.
     */
    private ParamDatas para = Ground.getParameter();
    /**
     * Firmware version packed from the major, minor and patch bytes of AUTOPILOT_VERSION; it stays
     * 0 until that message arrives, which forces the EKF flag to 1.
     */
    private int ver;
    /**
     * Step of the upgrade reply machine in handleUpgradePacket; 0 is idle, and the replies walk it
     * through 1, 6, 2, 3, 4, 9, 10, 11, 12, 13 and back to 0.
     */
    public int upgCMD = 0;
    /**
     * Counts unsigned frames since the last valid signed one; a valid signed frame resets it, and
     * once it is above 3 every further unsigned frame broadcasts sign=false.
     */
    public int signCount = 0;
    /**
     * Collects PARAM_VALUE replies during a full read until the reply with param_index + 1 ==
     * param_count arrives.
     */
    private List<TextWithIndex> tempArray = new ArrayList<>();
    /**
     * Name prefix of the previous parameter while group offsets are assigned during a full read.
     */
    private String nameTitle;
    private TelemetryCache cache = TelemetryCache.getInstance();
    private ArrayList<Byte> arrayList = new ArrayList<>();
    private ArrayList<Byte> arrayList2 = new ArrayList<>();
    private String ip = "";
    private final byte[] packetBuffer = new byte[1024 * 1024]; // 大緩存区
    private int packetLength = 0;
    private final byte[] tempBuffer = new byte[4096];
    private Timer timer, timer2;
    private Context mContext;
    /**
     * Message ids and rates for the SET_MESSAGE_INTERVAL chain: idArrays[i] is requested at
     * hzArrays[i] Hz, and infoIdx points at the entry whose ACK is awaited.
     */
    public int[] idArrays;
    public int[] hzArrays;
    public int reached_seq;
    public boolean Radar = false;
    public boolean upgrade = false;
    public boolean upgFinish = false;
    public boolean readParam = false;
    public boolean isSign = false;
    public boolean isOF = false;
    public boolean checkFlag = false;
    public boolean newESC = false;
    /**
     * Group number during a full PARAM_VALUE read; it restarts at 0 on index 0 and goes up by one
     * each time the sorted names move to a new prefix.
     */
    public int offset;
    /**
     * Index into para of the parameter awaited in the one-by-one request chain that runs while
     * readParam is false.
     */
    public int askIdx;
    public int askIdx2;
    public int infoIdx;
    /**
     * Counts SET_MESSAGE_INTERVAL ACKs while calibration is true: the first one requests
     * MAG_CAL_REPORT, the second ends calibration mode.
     */
    public int calIdx;
    public int armList;
    /**
     * Set when AUTOPILOT_VERSION carries a zero middleware version; the version string then comes
     * from flight_custom_version, and the EKF flag is no longer forced to 1.
     */
    private boolean testVer = false;
    /**
     * flash_size and board_id are read little-endian from the device replies in upgrade states 4
     * and 2 and broadcast with the 'info' intent.
     */
    public int flash_size;
    public int board_id;
    public int model;
    private Handler mHandler;
    /**
     * Directory under external storage where TlogLogger writes the received-frame logs.
     */
    private File tlogDir = new File(Environment.getExternalStorageDirectory().getPath(), "AP3/Tlogs");
    public TlogLogger tlogLogger;
    private SharedPreferences sharedPreferences;
    /**
     * BRD_SERIAL_NUM reported by the vehicle. 0 means not yet known; once it is set, every frame
     * is dropped after posting Handler message 6 if it differs from Ground.getAPPSerialNumber().
     */
    public int serialNumber = 0;
    /**
     * Outgoing MAVLink sequence shared by all senders here; most of them reset it to 0 once it
     * exceeds 255, use it, then increment it, so the one-byte field cycles through 0..255.
     */
    public int sequence = 0;

    private final static Instant MAVLINK_EPOCH = Instant.parse("2015-01-01T00:00:00Z");
    /**
     * Fixed prefix of the mode frames built by readMode and setMode; its bytes are part of the
     * getBCC checksum.
     */
    private final static byte[] HEADER = "fengyingdianzi:".getBytes(StandardCharsets.US_ASCII);
    private final static CRC MAVLINK_CRC = new CRC();
    /**
     * Link id written into signatures. It is replaced by byte 0 of each received signature before
     * that signature is verified, so the recomputed signature matches the sender's link id and
     * later outgoing signatures reuse it.
     */
    private static byte LINK_ID = 1;
    /**
     * While false, onRawDataReceived ignores every datagram. A version report failing the
     * vendor/product test clears it, and the watchdog timeout or a matching report sets it again.
     */
    private boolean isAlignController = true;
    /**
     * Last signing timestamp handed out, in 10 µs units; disconnect saves it under 'time_us' and
     * the constructor restores it.
     */
    public long last_time_us = 0;
    /**
     * Timestamp from the most recent received signature; getTimestampSince2015 keeps outgoing
     * timestamps above it.
     */
    public long get_time_stamp = 0;
    /**
     * sendPort is the port the service listens on; getPort is the source port incoming datagrams
     * must come from. The constructor picks both by device type.
     */
    private int sendPort = 14550;
    private int getPort = 14550;
    private boolean mConnect = false;
    /**
     * Set to 2 by connect and passed on as the 'camera' extra of the version broadcast.
     */
    private int rcSelect = 0;
    /**
     * Watchdog tick counter; every accepted frame sets it to 0, and the timeout fires when it
     * passes 3.
     */
    private int checkConnect = 0;
    public boolean readAllParam = false;
    /**
     * Vehicle UNIX time from SYSTEM_TIME, cleared to 0 by the watchdog timeout.
     */
    public long time_unix_usec;
    public long time_boot_ms;
    public boolean MotorStop = false;
    public boolean MotorTest = false;
    public boolean RadioFailsafe = false;
    private MAVLinkPacket packet;
    private MAVLinkMessage message;
    /**
     * While true, each PARAM_VALUE is rebroadcast as a 'check' intent with its name and value, so
     * a parameter write can be confirmed.
     */
    public boolean setParam = false;
    /**
     * True from the first accepted frame until the watchdog times out; outside upgrade mode,
     * sendBytes and Heartbeat send nothing while it is false.
     */
    public boolean checkHeartbeat = false;
    /**
     * Set once BRD_SERIAL_NUM has been captured, so later PARAM_VALUE replies don't overwrite
     * serialNumber; the timeout and disconnect clear it.
     */
    public boolean getSerialNumber = false;
    public boolean isLogging = false;
    public boolean calibration = false;
    /**
     * Makes askInfoDone post Handler message 110 only once per session; the watchdog timeout
     * clears it.
     */
    public boolean paramRequested = false;
    private UdpService udpService;

    /**
     * Leaves mContext, the Handler, the UDP service, the logger and the FTP downloader null, so
     * sending, receiving and broadcasting need the two-argument constructor.
     */
    public Telnet(){
    }

    /**
     * Wires the FTP downloader, the UDP listeners and the device-specific ports; no socket is
     * opened until connect.
     */
    public Telnet(Context context, Handler hand){
        mContext = context;
        mHandler = hand;

        tlogLogger = new TlogLogger(tlogDir);

        sharedPreferences = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE); // Mode_Private = 这个文件只能被应用本身访问
        // Restores the last signing timestamp saved by disconnect; getTimestampSince2015 compares
        // each new value against it so a value is not issued twice.
        last_time_us = sharedPreferences.getLong("time_us", 0);

        // Wraps each FTP request in a FILE_TRANSFER_PROTOCOL message from system 255, component
        // 235 with the shared sequence. Because it goes through sendBytes, it is signed, and it is
        // held back until the first frame arrives.
        MavFtpDownloader.MavLinkSender sender = new MavFtpDownloader.MavLinkSender() {
            @Override
            public void sendMavLinkFileTransfer(byte[] data) throws Exception {
                MAVLinkPacket msg = new msg_file_transfer_protocol((short) 0x0000, (short) 0, (short) 0, data, 255, 235, true).pack();
                msg.seq = sequence;
                byte[] sendData = msg.encodePacket();
                sendBytes(sendData);
                sequence++;
            }
        };

        // When the parameter file arrives, it fills para2 for the full list and copies the tracked
        // range into para.
        ftp = new MavFtpDownloader(mContext, sender,
                new MavFtpDownloader.Listener() {
                    @Override
                    public void onFileDownloaded(byte[] fileBytes) {
                        Log.d("FTP", "param.pck downloaded, size=" + fileBytes.length);

                        // Marks the tracked parameters as loaded, so the one-by-one PARAM_VALUE
                        // request chain stays idle.
                        readParam = true;

                        List<ParamParser.Param> paras = ParamParser.parseParamFile(fileBytes);

                        int min = Param.RTL_ALT.Idx;
                        int max = Param.PILOT_SPEED_DN.Idx;

                        // 將所有參数按字母分組
                        Map<String, List<ParamParser.Param>> groupedParams = buildGroupedParams(paras);

                        // buildGroupedParams returns a TreeMap, so keys come out in alphabetical
                        // order and offset numbers the groups in that order.
                        List<String> keys = new ArrayList<>(groupedParams.keySet());

                        para2 = new ParamDatas2(paras.size());

                        // count is the flat position in para2 and offset the group number: groups
                        // ACRO with 2 names and AHRS with 3 names give positions 0–1 at offset 0
                        // and 2–4 at offset 1.
                        int count = 0, offset = 0;

                        for (int j = 0; j < keys.size(); j++) {
                            List<ParamParser.Param> temp = groupedParams.get(keys.get(j));

                            for(int i = 0;i < temp.size();i++){
                                ParamParser.Param param = temp.get(i);
                                para2.set(count, param.value);
                                para2.setParamId(count, param.name);
                                para2.setParamType(count, param.type);
                                para2.setParamOffset(count, offset);
                                count++;
                            }

                            offset++;
                        }

                        Ground.setParamDatas2(para2);

                        // 快速查找表，用於檢查名字是否存在
                        Map<String, ParamParser.Param> map = new HashMap<>();
                        for (ParamParser.Param p : paras) {
                            map.put(p.name, p);
                        }

                        // 對指定範圍的參数進行賦值
                        for (int idx = min; idx <= max; idx++) {
                            // A tracked name missing from the file is set to 0 rather than keeping
                            // its previous value.
                            String name = para.getProperty(idx).param_id;
                            ParamParser.Param paramObj = map.get(name);
                            float value = (paramObj != null) ? paramObj.value : 0f;

                            // Speeds are divided by 100, so WPNAV_SPEED 500 becomes 5.0; the AHRS
                            // trims are converted from radians, so 0.01 becomes about 0.573.
                            if (name.equals("PILOT_SPEED_UP") || name.equals("LOIT_SPEED") || name.equals("WPNAV_SPEED") || name.equals("RTL_SPEED") || name.equals("PILOT_SPEED_DN")) {
                                para.set(idx, value / 100);
                            } else if (name.equals("AHRS_TRIM_X") || name.equals("AHRS_TRIM_Y")) {
                                para.set(idx, (float) Math.toDegrees(value));
                            } else {
                                para.set(idx, value);
                            }
                        }

                        // Tells listeners that both the full table and the tracked values are
                        // ready.
                        Intent intent = new Intent(BROADCAST_UPDATE_UI);
                        intent.putExtra("updateUI", true);
                        intent.putExtra("param", true);
                        mContext.sendBroadcast(intent);

                    }

                    @Override
                    public void onError(String message) {
                        Log.e("FTP", "FTP Error: " + message);
                    }
                });

        // This instance receives datagrams through onRawDataReceived and connection changes
        // through onConnectionStatusChanged.
        udpService = new UdpService();
        udpService.setOnDataReceivedListener(this);
        udpService.setOnErrorListener(this);

        // A15P uses 14550 both ways. A18 listens on 14551 but accepts only datagrams sent from
        // port 14552. Other device types keep the 14550 defaults set in the field initialisers.
        switch (DeviceUtils.getDeviceType()) {
            case A15P:
                sendPort = 14550;
                getPort = 14550;
                break;
            case A18:
                sendPort = 14551;
                getPort = 14552;
                break;
            default:
                break;
        }
    }

    /**
     * mConnect is set true only in onConnectionStatusChanged, so this guard takes effect only
     * after that callback has run.
     */
    public void connect() {
        if (mConnect) {
            return;
        }

        rcSelect = 2;

        udpService.startListening(sendPort);
    }

    public boolean getConnectState(){
        return mConnect;
    }

    Runnable connectRunb = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    /**
     * Runs connect on a new thread, so startListening does not run on the caller's thread.
     */
    public void startConnect(){
        new Thread(connectRunb).start();
    }

    /**
     * Decodes a datagram holding a single MAVLink 2 frame at index 0 and sends one broadcast per
     * frame. The intent starts as BROADCAST_PCU, and the branch for the message id fills it or
     * swaps it for another action. Unlike parseV2Packet, telemetry leaves as intent extras rather
     * than through TelemetryCache, and this path also handles full parameter reads and the
     * one-by-one parameter chain.
     */
    private void fromV2Bytes(byte[] data) throws IOException {
        if (data == null || data.length == 0) return;

        ByteArray de = new ByteArray(data);

        int off = 0;

        // Fields follow the MAVLink 2 header order: magic, length, incompat flags, compat flags,
        // sequence, system, component, then a 3-byte message id. The 2-byte CRC follows the
        // payload, and a 13-byte signature follows when incompat bit 0 is set.
        int magic = de.getInt8(off);

        off++;
        int payloadLength = de.getInt8(off);

        off++;
        int incompatFlags = de.getInt8(off);

        off++;
        int compatFlags = de.getInt8(off);

        off++;
        int packetSeq = de.getInt8(off);

        off++;
        int systemId = de.getInt8(off);

        off++;
        int componentId = de.getInt8(off);

        off++;
        int messageId = de.getInt24(off);

        off += 3;
        byte[] payload = de.slice(off, payloadLength);

        off += payloadLength;
        int checksum = de.getInt16(off);

        off += 2;
        byte[] signature = new byte[0];
        if((incompatFlags & 0x01) != 0){
            signature = de.slice(off, 13);
        }

        // Unknown message ids and CRC mismatches return before any state changes, so they neither
        // count as unsigned frames nor reset the watchdog.
        if(CRC.MAVLINK_MESSAGE_CRCS.containsKey(messageId)){
            int crcp = CRC.MAVLINK_MESSAGE_CRCS.get(messageId);
            int crcg = generateCrc(data, crcp);
            if(checksum != crcg){
                return;
            }
        } else {
            return;
        }

        if(incompatFlags != 0x00){
            // LINK_ID must be taken from the received signature first, because generateSignature
            // writes LINK_ID into the signature it recomputes for comparison.
            LINK_ID = signature[0];
            byte[] hs = generateSignature(data, getSignatureTimestamp(signature), getSecretKey());

            if(!Arrays.equals(signature, hs)){
                return;
            }

            isSign = true;
            signCount = 0;

            Intent intent = new Intent(BROADCAST_SIGNING);
            intent.putExtra("sign", true);
            intent.putExtra("cmd", 1);
            mContext.sendBroadcast(intent);
        } else {
            // Unsigned frames are still processed; the count only decides when to start reporting
            // sign=false.
            signCount++;
            if(signCount > 3){
                Intent intent = new Intent(BROADCAST_SIGNING);
                intent.putExtra("sign", false);
                intent.putExtra("cmd", 1);
                mContext.sendBroadcast(intent);
            }
        }

        // The serial check comes after signature handling but before the watchdog reset, so frames
        // from a vehicle with another serial number do not keep the link alive.
        if(serialNumber != 0 && serialNumber != Ground.getAPPSerialNumber()){
            mHandler.sendEmptyMessage(6);
            return;
        }

        // The first accepted frame of a session starts the tlog recording and a fresh watchdog.
        if(!checkHeartbeat){
            checkHeartbeat = true;

            if(!isLogging){
                isLogging = true;
                tlogLogger.dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                tlogLogger.startLogging();
            }

            if (timer2 != null) {
                timer2.cancel();
            }

            timer2 = new Timer();

            // Ticks 200 ms after start and then every second. Accepted frames set checkConnect to
            // 0, so it passes 3 only after three to four seconds without one. Then the session
            // flags are cleared, ACTION_TIMEOUT is broadcast and the task cancels itself; the next
            // accepted frame starts a new one.
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkConnect++;
                    if(checkConnect > 3) {
                        checkHeartbeat = false;
                        isAlignController = true;
                        getSerialNumber = false;
                        calibration = false;
                        setParam = false;
                        isOF = false;
                        readParam = false;
                        paramRequested = false;
                        reached_seq = 0;
                        time_unix_usec = 0;
                        get_time_stamp = 0;
                        ftp.seq = 1;
                        para.set(Param.ARM_AUTH.Idx,0.0f);
                        Intent intent = new Intent(Telnet.ACTION_TIMEOUT);
                        mContext.sendBroadcast(intent);
                        cancel();
                    }
                }
            }, 200, 1000);
        }

        checkConnect = 0;

        // Rebuilds a MAVLinkPacket from the raw payload bytes, so unpack can produce the typed
        // message the branches below cast to.
        packet = new MAVLinkPacket(payloadLength, true);

        packet.msgid = messageId;

        for (int i = 0; i < payloadLength; i++){
            packet.payload.putByte(payload[i]);
        }

        message = packet.unpack();

        if (isLogging) {
            // Logs the whole datagram; this decoder assumes the datagram is exactly one frame.
            tlogLogger.onMAVLinkMessageReceived(data);
        }

        // Default intent. Branches that need another action replace it, and it is broadcast once
        // at the end even when no branch added extras.
        Intent intent = new Intent(BROADCAST_PCU);
        if(messageId == msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT){
            msg_heartbeat rtnMsg = (msg_heartbeat) message;

            if(systemId == 1){
                // Byte 6 of the heartbeat payload is base_mode; its top bit, which MAVLink uses as
                // the armed flag, becomes 'status' 0 or 1.
                int b = (payload[6] >> 7) & 0x01;

                intent.putExtra("heartbeat", true);
                intent.putExtra("mode", (int) rtnMsg.custom_mode);
                intent.putExtra("status", b);
            }
        } else if(messageId == msg_attitude.MAVLINK_MSG_ID_ATTITUDE){
            msg_attitude rtnMsg = (msg_attitude) message;

            time_boot_ms = rtnMsg.time_boot_ms; //更新時間點

            // Radians become degrees, so a roll of 0.5236 is sent as about 30.0.
            float roll_deg = (float) (rtnMsg.roll * 180 / Math.PI);
            float pitch_deg = (float) (rtnMsg.pitch * 180 / Math.PI);

            intent.putExtra("attitude", true);
            intent.putExtra("roll", roll_deg);
            intent.putExtra("pitch", pitch_deg);
        } else if(messageId == msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT){
            msg_gps_raw_int rtnMsg = (msg_gps_raw_int) message;

            // Ground keeps the raw integer coordinates in degrees × 1e7, for example 250330000 for
            // 25.033°.
            Ground.setLatitude(rtnMsg.lat);
            Ground.setLongitude(rtnMsg.lon);

            intent.putExtra("gps", true);
            intent.putExtra("lat", rtnMsg.lat);
            intent.putExtra("lon", rtnMsg.lon);
            intent.putExtra("state", (int) rtnMsg.satellites_visible);
            intent.putExtra("type", (int) rtnMsg.fix_type);
            intent.putExtra("", rtnMsg.eph);
            intent.putExtra("",(float) rtnMsg.alt/1000);
        } else if(messageId == msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT){
            msg_global_position_int rtnMsg = (msg_global_position_int) message;

            intent.putExtra("hight", true);
            intent.putExtra("", (float) rtnMsg.relative_alt / 1000);
        } else if(messageId == msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME){
            msg_system_time rtnMsg = (msg_system_time) message;
            time_unix_usec = rtnMsg.time_unix_usec;
        } else if(messageId == msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD){
            msg_vfr_hud rtnMsg = (msg_vfr_hud) message;

            intent.putExtra("ground", true);
            intent.putExtra("speed", rtnMsg.groundspeed);
            intent.putExtra("climb", rtnMsg.climb);
            intent.putExtra("", (int) rtnMsg.heading);
        } else if(messageId == msg_battery_status.MAVLINK_MSG_ID_BATTERY_STATUS){
            msg_battery_status rtnMsg = (msg_battery_status) message;

            // A first-cell voltage of 65535 is skipped. Otherwise millivolts become volts and
            // current_battery is divided by 100, so 16800 and 1250 are sent as 16.8 and 12.5.
            if(rtnMsg.voltages[0] != 65535){
                intent.putExtra("battery", true);
                intent.putExtra("voltages", rtnMsg.voltages[0] / 1000.0f);
                intent.putExtra("current", rtnMsg.current_battery / 100.0f);
            }
        } else if(messageId == msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS){
            msg_sys_status rtnMsg = (msg_sys_status) message;

            // fromUnsignedInt returns the low 32 bits big-endian, so sensors[3] holds bits 0–7,
            // sensors[2] bits 8–15, sensors[1] bits 16–23 and sensors[0] bits 24–31.
            byte[] sensors = fromUnsignedInt(rtnMsg.onboard_control_sensors_health);
            byte[] sensors2 = fromUnsignedInt(rtnMsg.onboard_control_sensors_enabled);

            // gpsError is bit 5, accError bit 1, magError bit 2, armCheck bit 28, proximity bit
            // 26, fence bit 16 and position bit 8 of the health mask.
            int gpsError = (sensors[3] >> 5) & 1;
            int accError = (sensors[3] >> 1) & 1;
            int magError = (sensors[3] >> 2) & 1;
            int aCheck = (sensors[0] >> 4) & 1;
            int avoidProximity = (sensors[0] >> 2) & 1;
            int aFence = sensors[1] & 0x01;
            int aPosition = sensors[2] & 0x01;
            int aPosition2 = (sensors2[2] >> 0) & 1;
            int avoidProximity2 = (sensors2[0] >> 2) & 1;
            // When the matching bit of the enabled mask is 0, position and proximity are reported
            // as 1 whatever the health bit says.
            int aPositionE = aPosition2 == 0 ?  1 : aPosition;
            int avoidProximityE = avoidProximity2 == 0 ?  1 : avoidProximity;

            intent.putExtra("", true);
            intent.putExtra("gpsError",gpsError);
            intent.putExtra("armCheck",aCheck);
            intent.putExtra("proximity",avoidProximityE);
            intent.putExtra("position",aPositionE);
            intent.putExtra("",aFence);
            intent.putExtra("accError",accError);
            intent.putExtra("magError",magError);
        } else if(messageId == msg_home_position.MAVLINK_MSG_ID_HOME_POSITION){
            msg_home_position rtnMsg = (msg_home_position) message;

            intent.putExtra("home", true);
            intent.putExtra("lat", rtnMsg.latitude);
            intent.putExtra("lon", rtnMsg.longitude);

        } else if(messageId == msg_autopilot_version.MAVLINK_MSG_ID_AUTOPILOT_VERSION){
            msg_autopilot_version rtnMsg = (msg_autopilot_version) message;

            // The release string takes bytes 3, 2 and 1 of middleware_sw_version: 0x04050600 gives
            // z=4, y=5, x=6, so "4.5.6", and ver here becomes 4*1000 + 5*10 + 6 = 4056.
            long version = rtnMsg.middleware_sw_version;

            int x = (int) ((version >> 8) % 256);
            int y = (int) ((version >> 16) % 256);
            int z = (int) ((version >> 24) % 256);

            String release = z+"."+y+"."+x;
            Ground.setVersion(release);

            // os_sw_version carries four one-byte fields: controller in bits 24–31, frame in bits
            // 16–23, an optical-flow flag in bits 8–15 and an ESC level in bits 0–7.
            int controller = (int) ((rtnMsg.os_sw_version >> 24) % 256);
            int frame = (int) ((rtnMsg.os_sw_version >> 16) % 256);
            int offset = (int) ((rtnMsg.os_sw_version >> 8) % 256);
            int esc = (int) (rtnMsg.os_sw_version % 256);

            int vendor_id = rtnMsg.vendor_id;
            int product_id = rtnMsg.product_id;

            // A report that fails this test clears isAlignController, after which
            // onRawDataReceived drops all traffic until the watchdog times out and sets it again.
            if(vendor_id != 0x2A58 && (product_id != 0xA001 || product_id != 0xA002 || product_id != 0xA003)){
                isAlignController = false;
            } else {
                // The version is accepted only when both controller and frame are non-zero;
                // otherwise isAlignController keeps its value and no version intent is built.
                if(controller > 0 && frame > 0){
                    isAlignController = true;

                    intent = new Intent(BROADCAST_MESSAGE_VERSION);
                    ver = (z * 1000) + (y * 10) + x;

                    String s;
                    if(version != 0){
                        s = z + "." + y + "." + x;
                    } else {
                        testVer = true;
                        s = new String(rtnMsg.flight_custom_version);
                    }

                    if(offset == 1){
                        isOF = true;
                    } else {
                        isOF = false;
                    }

                    // Controller, frame type and the optical-flow flag are stored in shared
                    // preferences so they are still there in later sessions.
                    sharedPreferences.edit().putInt("controller", controller).commit();
                    sharedPreferences.edit().putInt("model_type", frame).commit();
                    sharedPreferences.edit().putBoolean("", isOF).commit();

                    // An ESC level of 3 or more marks the newer ESC type; a lower level leaves
                    // newESC as it was rather than clearing it.
                    if(esc >= 3){
                        newESC = true;
                        sharedPreferences.edit().putBoolean("", newESC).commit();
                    }

                    intent.putExtra("", s);
                    intent.putExtra("frame", frame);
                    intent.putExtra("camera", rcSelect);
                    intent.putExtra("", ver);

                    // Starts the chain of message-rate requests now that the vehicle is known.
                    askInfo();
                }
            }

            Log.i("APSM", z + "." + y + "." + x);
        } else if(messageId  == msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED){
            msg_mission_item_reached rtnMsg = (msg_mission_item_reached) message;
            reached_seq = rtnMsg.seq;
            intent = new Intent(ACTION_WAYPOINT);
            intent.putExtra("reached", true);
            intent.putExtra("num",rtnMsg.seq);
        } else if(messageId == msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK){
            msg_mission_ack rtnMsg = (msg_mission_ack) message;

            if(rtnMsg.type == 0){
                intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("finish", true);
                Log.i("APSM","finish");
            } else {
                Log.i("APSM","type "+rtnMsg.mission_type+" ,result "+rtnMsg.type);
            }
        } else if(messageId == msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK){
            msg_command_ack rtnMsg = (msg_command_ack) message;
            // 511 is the SET_MESSAGE_INTERVAL command sent by AskInformation. Each ACK cancels the
            // pending Handler message 7 and either requests the next rate or, after the last one,
            // schedules the parameter download.
            if(rtnMsg.command == 511){
                mHandler.removeMessages(7);
                if(!calibration){
                    infoIdx++;
                    if(infoIdx < idArrays.length){
                        AskInformation(idArrays[infoIdx],hzArrays[infoIdx]);
                        mHandler.sendEmptyMessageDelayed(7, 500);
                    } else {
                        if(!paramRequested){
                            paramRequested = true;
                            mHandler.sendEmptyMessageDelayed(110, 3000);
                        }

                        if(!isOF){
                            int idx = Param.ARM_AUTH.Idx;
                            para.set(idx,1.0f);
                            // Unless the vehicle reported optical flow, ARM_AUTH is set to 1
                            // locally and on the vehicle with PARAM_SET.
                            if(sequence > 255) sequence = 0;
                            MAVLinkPacket msg = new msg_param_set(1.0f, (short) 0, (short) 0, para.getParamId(idx), (short) para.getProperty(idx).type, 255, 235, true).pack();
                            msg.seq = sequence;
                            byte[] sendData = msg.encodePacket();
                            sendBytes(sendData);
                            sequence++;
                        }
                    }
                } else {
                    // During calibration, the first 511 ACK requests MAG_CAL_REPORT at 2 Hz and
                    // posts Handler message 8 after 500 ms; the next one leaves calibration mode.
                    calIdx++;
                    if(calIdx == 1){
                        AskInformation(msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT,2);
                        mHandler.sendEmptyMessageDelayed(8, 500);
                    } else if(calIdx > 1){
                        calibration = false;
                    }
                }
            } else if(rtnMsg.command == 241){
                intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
                if(rtnMsg.result == 0){
                    intent.putExtra("", 1);
                } else {
                    intent.putExtra("", 0);
                }
            }

            Log.i("APSM","cmd "+rtnMsg.command+" ,result "+rtnMsg.result);
        } else if(messageId == msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT){
            msg_mission_count rtnMsg = (msg_mission_count) message;

            // Mission type 1 marks fence items, so counts and requests for it carry 'fence' extras
            // instead of the plain waypoint ones.
            if(rtnMsg.mission_type != 1){
                intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("total", rtnMsg.count);
            } else if(rtnMsg.mission_type == 1){
                intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("fence", true);
                intent.putExtra("fence_count", rtnMsg.count);
            }


            Log.i("APSM","count "+rtnMsg.count+" ,type "+rtnMsg.mission_type);
        } else if(messageId == msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT){
            msg_mission_item_int rtnMsg = (msg_mission_item_int) message;

            intent = new Intent(ACTION_WAYPOINT);
            intent.putExtra("read", true);
            // x and y of MISSION_ITEM_INT are integer degrees × 1e7 and are passed on without
            // scaling.
            intent.putExtra("lat", rtnMsg.x);
            intent.putExtra("lon", rtnMsg.y);
            intent.putExtra("", rtnMsg.z);
            intent.putExtra("delay", rtnMsg.param1);
            intent.putExtra("radius", rtnMsg.param3);
            intent.putExtra("index", rtnMsg.seq);
            intent.putExtra("cmd", rtnMsg.command);

            Log.i("APSM","seq "+rtnMsg.seq+" ,type "+rtnMsg.mission_type+" ,cmd "+rtnMsg.command);
        } else if(messageId == msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST){
            msg_mission_request rtnMsg = (msg_mission_request) message;

            if(rtnMsg.mission_type != 1){
                intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("seq", rtnMsg.seq);
            } else if(rtnMsg.mission_type == 1){
                intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("fence", true);
                intent.putExtra("set", rtnMsg.seq);
            }

            Log.i("APSM","seq "+rtnMsg.seq+" ,type "+rtnMsg.mission_type);
        } else if(messageId == msg_statustext.MAVLINK_MSG_ID_STATUSTEXT){
            msg_statustext rtnMsg = (msg_statustext) message;

            String text = rtnMsg.getText();

            // Each pair of status texts toggles a public flag and adds a 0 or 1 extra; a text that
            // matches none of them still goes out with its severity and text.
            intent.putExtra("msg", true);

            if(text.contains("MotorEStop LOW")){
                intent.putExtra("motorStop",0);
                MotorStop = false;
            } else if(text.contains("MotorEStop HIGH")){
                intent.putExtra("motorStop",1);
                MotorStop = true;
            }

            if(text.contains("AvoidProximity LOW")){
                intent.putExtra("radar",0);
                Radar = false;
            } else if(text.contains("AvoidProximity HIGH")){
                intent.putExtra("radar",1);
                Radar = true;
            }

            if(text.contains("finished motor test")){
                intent.putExtra("motorTest",0);
                MotorTest = false;
            } else if(text.contains("starting motor test")){
                intent.putExtra("motorTest",1);
                MotorTest = true;
            }

            if(text.contains("Radio Failsafe - Disarming")){
                intent.putExtra("radio",1);
                RadioFailsafe = true;
            } else if(text.contains("Radio Failsafe Cleared")){
                intent.putExtra("radio",0);
                RadioFailsafe = false;
            }

            if(text.contains("RetractMount1 HIGH")){
                intent.putExtra("mount",1);
            } else if(text.contains("RetractMount1 LOW")){
                intent.putExtra("mount",0);
            }

            if(text.contains("ArduPilot Ready")){
                // The vehicle's ready text restarts the rate-request chain, which also covers a
                // vehicle that rebooted during the session.
                askInfo();
            }

            if(text.equals("Arm: Serial number not authorised")){
                // A rejected serial number clears ARM_AUTH locally and adds the 'auth' extra.
                para.set(Param.ARM_AUTH.Idx,0.0f);
                intent.putExtra("auth", 1);
            }

            if(text.equals("Arm: Fence requires position")){
                intent.putExtra("requires", 1);
            }

            intent.putExtra("severity",(int) rtnMsg.severity);
            intent.putExtra("text",text);
            intent.putExtra("",rtnMsg.id);
            Log.i("APSM","msg "+rtnMsg.getText());
        } else if(messageId == msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS){
            msg_rc_channels rtnMsg = (msg_rc_channels) message;

            RadioDatas rd = Ground.getRadio();
            rd.clearData();
            int[] rcValues = rtnMsg.rcValues;

            // The first 15 channel values go to RadioDatas at indexes 1..15 after clearing it; the
            // full array goes to TelemetryCache.
            for (int i = 0; i < 15; i++) {
                rd.set(i + 1, rcValues[i]);
            }

            cache.setRcValue(rcValues);

        } else if(messageId == msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW){
            msg_servo_output_raw rtnMsg = (msg_servo_output_raw) message;

            intent.putExtra("servo", true);
            intent.putExtra("",rtnMsg.servo1_raw);
            intent.putExtra("",rtnMsg.servo2_raw);
            intent.putExtra("",rtnMsg.servo3_raw);
            intent.putExtra("",rtnMsg.servo4_raw);
            intent.putExtra("",rtnMsg.servo5_raw);
            intent.putExtra("",rtnMsg.servo6_raw);
            intent.putExtra("",rtnMsg.servo7_raw);
            intent.putExtra("",rtnMsg.servo8_raw);
            intent.putExtra("",rtnMsg.servo9_raw);
            intent.putExtra("",rtnMsg.servo10_raw);
            intent.putExtra("",rtnMsg.servo11_raw);
            intent.putExtra("",rtnMsg.servo12_raw);
            intent.putExtra("",rtnMsg.servo13_raw);
            intent.putExtra("",rtnMsg.servo14_raw);
            intent.putExtra("",rtnMsg.servo15_raw);
            intent.putExtra("",rtnMsg.servo16_raw);
        } else if(messageId == msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE){
            msg_param_value rtnMsg = (msg_param_value) message;

            // The first BRD_SERIAL_NUM reply sets serialNumber, which every later frame is checked
            // against, and posts Handler message 5.
            if(!getSerialNumber){
                String param = rtnMsg.getParam_Id();
                if(param.equals("BRD_SERIAL_NUM")){
                    getSerialNumber= true;
                    serialNumber = (int) rtnMsg.param_value;
                    para.set(Param.BRD_SERIAL_NUM.Idx, rtnMsg.param_value);
                    mHandler.sendEmptyMessage(5);
                }
            }

            if(readAllParam) {
                String param = rtnMsg.getParam_Id();

                // Index 0 starts a new sweep, clearing entries and offsets left over from an
                // earlier one.
                if(rtnMsg.param_index == 0){
                    offset = 0;
                    tempArray.clear();
                }

                tempArray.add(new TextWithIndex(rtnMsg.param_index, rtnMsg.param_value, rtnMsg.param_type, param));

                // The reply whose index is param_count - 1 ends the sweep; replies lost on the way
                // are simply missing from the table.
                if(rtnMsg.param_count == rtnMsg.param_index + 1){
                    Collections.sort(tempArray, Comparator.comparing(TextWithIndex::getText));

                    para2 = new ParamDatas2(tempArray.size());

                    for(int i = 0;i < tempArray.size();i++){
                        TextWithIndex text = tempArray.get(i);
                        // The group prefix is the text before the first underscore with its digits
                        // removed, so BATT2_MONITOR and BATT_CAPACITY both fall in group BATT.
                        String[] parts = text.getText().split("_");
                        parts[0] = parts[0].replaceAll("[0-9]", "");

                        if(i == 0){
                            nameTitle = parts[0];
                        }

                        // An empty prefix does not open a new group: after "1_A", whose prefix is
                        // empty, "ACRO_P" takes the name ACRO but stays at offset 0.
                        if(!nameTitle.equals(parts[0])){
                            if(nameTitle.equals("")){
                                nameTitle = parts[0];
                            } else {
                                nameTitle = parts[0];
                                offset++;
                            }
                        }

                        para2.set(i, text.getValue());
                        para2.setParamId(i, text.getText());
                        para2.setParamType(i, text.getType());
                        para2.setParamOffset(i, offset);
                    }

                    readAllParam = false;

                    Ground.setParamDatas2(para2);

                    intent = new Intent(BROADCAST_UPDATE_UI);
                    intent.putExtra("param", true);
                } else {
                    // Replies before the last one only report progress as the index against the
                    // total.
                    intent = new Intent(BROADCAST_UPDATE_UI);
                    intent.putExtra("progress", true);
                    intent.putExtra("total", rtnMsg.param_count);
                    intent.putExtra("val", rtnMsg.param_index);
                }
            } else if (!readParam) { //先讀取飛機內部參數，存入變數中
                String param = rtnMsg.getParam_Id();
                int min = Param.RTL_ALT.Idx;
                int max = Param.PILOT_SPEED_DN.Idx;

                // The reply for RTL_ALT starts the chain: each matching reply stores its value and
                // requests the next name in para, so the range is read one parameter at a time.
                if(param.equals(para.getProperty(min).param_id)){
                    para.set(min,rtnMsg.param_value);
                    askIdx = min+1;
                    askParam(para.getParamId(askIdx));
                } else if(askIdx < max && param.equals(para.getProperty(askIdx).param_id)) {
                    if(param.equals("PILOT_SPEED_UP") || param.equals("LOIT_SPEED") || param.equals("") || param.equals("RTL_SPEED")){
                        para.set(askIdx,rtnMsg.param_value/100);
                    } else if(param.equals("AHRS_TRIM_X") || param.equals("AHRS_TRIM_Y")){
                        para.set(askIdx, (float) Math.toDegrees(rtnMsg.param_value));
                    } else {
                        para.set(askIdx,rtnMsg.param_value);
                    }

                    askIdx++;
                    // Stops askIdx from reaching the Param.Length index by asking the last entry
                    // again.
                    if(askIdx == Param.Length.Idx) askIdx--;
                    askParam(para.getParamId(askIdx));
                }

                // When the PILOT_SPEED_DN reply arrives, the chain ends: that value is stored
                // divided by 100, askIdx is reset and listeners get 'updateUI'.
                if(param.equals(para.getProperty(max).param_id)) {
                    readParam = true;
                    askIdx = 0;

                    para.set(max,rtnMsg.param_value/100);

                    intent = new Intent(BROADCAST_UPDATE_UI);
                    intent.putExtra("updateUI", true);
                }
            }

            // This echo replaces whatever intent the branches above built for this frame.
            if(setParam){
                intent = new Intent(BROADCAST_UPDATE_UI);
                intent.putExtra("check", true);
                intent.putExtra("name", rtnMsg.getParam_Id());
                intent.putExtra("value", rtnMsg.param_value);
            }

            Log.i("APSM", "name "+rtnMsg.getParam_Id());
            Log.i("APSM", "count "+rtnMsg.param_count+" ,index "+rtnMsg.param_index+" ,value "+rtnMsg.param_value+" ,type "+rtnMsg.param_type);

        } else if(messageId == msg_distance_sensor.MAVLINK_MSG_ID_DISTANCE_SENSOR){
            msg_distance_sensor rtnMsg = (msg_distance_sensor) message;

            // max_distance is divided as an integer and current_distance as a float, so 1250 gives
            // 12 and 12.5.
            intent.putExtra("obstacle", true);
            intent.putExtra("max", rtnMsg.max_distance/100);
            intent.putExtra("orientation", (int) rtnMsg.orientation);
            intent.putExtra("distance", (float) rtnMsg.current_distance/100);
        } else if(messageId == msg_fence_status.MAVLINK_MSG_ID_FENCE_STATUS){
            msg_fence_status rtnMsg = (msg_fence_status) message;

            intent.putExtra("fence", true);
            intent.putExtra("status", (int) rtnMsg.breach_status);
            intent.putExtra("type", (int) rtnMsg.breach_type);
            intent.putExtra("mitigation", (int) rtnMsg.breach_mitigation);
        } else if(messageId == msg_mag_cal_progress.MAVLINK_MSG_ID_MAG_CAL_PROGRESS){
            msg_mag_cal_progress rtnMsg = (msg_mag_cal_progress) message;

            intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
            intent.putExtra("per", (int) rtnMsg.completion_pct);
        } else if(messageId == msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT){
            msg_mag_cal_report rtnMsg = (msg_mag_cal_report) message;

            if(rtnMsg.cal_status == 4){
                intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
                intent.putExtra("per", 100);
            } else if(rtnMsg.cal_status == 5){
                intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
                intent.putExtra("", 0);
            }

            Log.i("APSM","status "+rtnMsg.cal_status);
        } else if(messageId == msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT){
            // Bit 14 of the EKF flags becomes 'flag'; while ver is below 350 and testVer is false,
            // as before any version report, it is forced to 1.
            int flag = (((msg_ekf_status_report) message).flags >> 14) & 0x01;

            if(ver < 350 && !testVer){
                flag = 1;
            }

            intent.putExtra("",true);
            intent.putExtra("flag",flag);
        } else if(messageId == msg_file_transfer_protocol.MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL){
            msg_file_transfer_protocol rtnMsg = (msg_file_transfer_protocol) message;

            ftp.onFtpMessage(rtnMsg);
        } else if(messageId == msg_vibration.MAVLINK_MSG_ID_VIBRATION){
            msg_vibration rtnMsg = (msg_vibration) message;

            intent.putExtra("vibration",true);
            intent.putExtra("",rtnMsg.vibration_x);
            intent.putExtra("",rtnMsg.vibration_y);
            intent.putExtra("",rtnMsg.vibration_z);
        } else if(messageId == msg_ahrs2.MAVLINK_MSG_ID_AHRS2){
            msg_ahrs2 rtnMsg = (msg_ahrs2) message;
        } else if(messageId == msg_gimbal_device_attitude_status.MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS){
            float[] quaternion = ((msg_gimbal_device_attitude_status) message).q;
            float[] gimbal = quaternionToEuler(quaternion[0],quaternion[1],quaternion[2],quaternion[3]);

            cache.setGimbalAngle(gimbal);
        } else if(messageId == msg_named_value_float.MAVLINK_MSG_ID_NAMED_VALUE_FLOAT){
            msg_named_value_float rtnMsg = (msg_named_value_float) message;

            // Only the EKF_SOURCE value is forwarded, as the 'of_mode' extra.
            if(new String(rtnMsg.name).equals("EKF_SOURCE")){
                intent.putExtra("of_mode", true);
                intent.putExtra("value", rtnMsg.value);
            }
        } else if(messageId == msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4){
            msg_esc_telemetry_1_to_4 rtnMsg = (msg_esc_telemetry_1_to_4) message;

            cache.setEsctelemetry1(rtnMsg.temperature,rtnMsg.rpm);

            // The first ESC telemetry frame marks the newer ESC type and stores that in
            // preferences.
            if(!newESC){
                newESC = true;
                sharedPreferences.edit().putBoolean("", newESC).commit();
            }
        } else if(messageId == msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8){
            msg_esc_telemetry_5_to_8 rtnMsg = (msg_esc_telemetry_5_to_8) message;

            cache.setEsctelemetry2(rtnMsg.temperature,rtnMsg.rpm);
        }

        // Sent for every message id that passed the checks, including ids with no branch, which
        // send an intent with no extras.
        mContext.sendBroadcast(intent);
    }

    /**
     * Single exit for outgoing bytes. In upgrade mode only raw upgrade commands pass; otherwise
     * nothing is sent before the first accepted frame, and MAVLink 2 frames are signed on the way
     * out.
     */
    public void sendBytes(byte[] data) {
        // During an upgrade, anything starting with a MAVLink start byte is dropped, so heartbeats
        // and requests don't reach the device being flashed.
        if(upgrade && (data[0] == (byte) START_BYTE_V2 || data[0] == (byte) START_BYTE_V1)) return;

        if(upgrade){
            udpService.sendRawData(data);
        } else {
            if(!checkHeartbeat) return;

            // only MAVLink 2 frames carry a signature; the older '?' frames go as they are
            byte[] sign = data[0] == (byte) START_BYTE_V2 ? signMessage(data) : data;
            udpService.sendRawData(sign);
        }
    }

    public void clearList(){
        arrayList.clear();
    }

    public void disconnect() {
        if (!mConnect) return;

        // Stops the watchdog first so it can't broadcast ACTION_TIMEOUT after the disconnect.
        if(timer2 != null) timer2.cancel();

        upgrade = false;

        try {
            arrayList.clear();

            mConnect = false;
            readParam = false;
            readAllParam = false;
            checkFlag = false;
            getSerialNumber = false;
            isOF = false;
            isLogging = false;
            tlogLogger.stopLogging();
            if (timer != null) {
                timer.cancel();
            }

            Intent intent = new Intent(ACTION_DISCONNECTED);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saves the last signing timestamp so the next session restores it in the constructor.
        sharedPreferences.edit().putLong("time_us", last_time_us).commit();

        udpService.stopListening();
    }

    /**
     * Runs the system ping with three probes and returns true only when it exits with status 0; an
     * I/O failure or interruption returns false, and the process is always destroyed.
     */
    private boolean startPing(String ip) {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 3 -i 0.2 -W 1 " + ip);
            int status = p.waitFor();

            if (status == 0) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }

    /**
     * Little-endian: {0x34, 0x12} gives 0x1234.
     */
    private static int byteArrayToInt16(byte[] bytes) {
        return (bytes[0] & 0xff) |
                ((bytes[1] & 0xff) << 8);
    }

    /**
     * Little-endian 32-bit: {0x00, 0x00, 0x20, 0x00} gives 0x00200000, that is 2097152.
     */
    private static int byteArrayToInt32(byte[] bytes) {
        return (bytes[0] & 0xff) |
                ((bytes[1] & 0xff) << 8) |
                ((bytes[2] & 0xff) << 16) |
                ((bytes[3] & 0xff) << 24);
    }

    /**
     * Writes the long big-endian into 8 bytes and keeps the last 4, so 0x12345678 becomes {0x12,
     * 0x34, 0x56, 0x78} and bits above 31 are dropped.
     */
    private static byte[] fromUnsignedInt(long x) {
        byte[] bytes = ByteBuffer.allocate(8).putLong(x).array();
        return Arrays.copyOfRange(bytes, 4, 8);
    }

    /**
     * Called each second by the timer started in onConnectionStatusChanged; it sends nothing
     * during an upgrade or before the first accepted frame.
     */
    private void Heartbeat(){
        if(upgrade || !checkHeartbeat) return;

        // Heartbeat wire order: bytes 0–3 custom_mode (left 0), then type, autopilot, base_mode,
        // system status and MAVLink version.
        byte[] payload = new byte[9];
        payload[4] = 2;
        payload[5] = 3;
        payload[6] = (byte) 0x80;
        payload[7] = 3;
        payload[8] = 3;

        int systemID = 255;
        int componentID = 235;
        int messageID = msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT;
        // 50 is the CRC extra MAVLink defines for HEARTBEAT; it must match the receiver's value or
        // the frame is rejected.
        int crcExtra = 50;

        // 創建並發送MAVLink 2.0消息

        byte[] sendData = createSignedMavlink2Packet(systemID, componentID, messageID, crcExtra, payload);
        sendBytes(sendData);
    }

    /**
     * Builds an unsigned MAVLink 2 frame of 12 + payload bytes: 10 header bytes, the payload, then
     * a 2-byte CRC. For the 9-byte heartbeat that is 21 bytes, with the CRC at 19–20. It sets the
     * signed flag but adds no signature; sendBytes appends the 13 signature bytes, which makes the
     * frame 34 bytes.
     */
    public byte[] createSignedMavlink2Packet(int systemID, int componentID, int messageID, int crcExtra, byte[] payload) {
        // Create a new mavlink 2 byte array
        byte[] mavlinkMessage = new byte[12 + payload.length];
        ByteArray de = new ByteArray(mavlinkMessage);
        de.putInt8(START_BYTE_V2, 0);
        de.putInt8(payload.length, 1);
        // Incompat bit 0 announces a signature. Setting it before the CRC matters because the CRC
        // and the signature hash both cover this byte.
        de.putInt8(1, 2);

        de.putInt8(0, 3);
        de.putInt8(sequence, 4);
        de.putInt8(systemID, 5);
        de.putInt8(componentID, 6);
        de.putInt24(messageID, 7);

        // Copy the payload after the header
        System.arraycopy(payload, 0, mavlinkMessage, 10, payload.length);

        int crc = generateCrc(mavlinkMessage, crcExtra);
        // Pack our CRC
        de.putInt16(crc, 10 + payload.length);

        // The sequence is advanced and wrapped here, so the next frame gets the next value.
        sequence++;

        if(sequence > 255){
            sequence = 0;
        }

        return mavlinkMessage;
    }

    /**
     * Computes the X.25 CRC over everything after the magic byte up to the end of the payload,
     * then the message's CRC extra; returns -1 for buffers under 3 bytes and throws for an unknown
     * magic byte.
     */
    public static int generateCrc(byte[] buffer, int crcExtra) {
        /* check for incorrect packet size */
        if (buffer.length < 3) {
            return -1;
        }

        // Only the length byte is read, so any bytes after the payload, such as an existing CRC or
        // signature, are left out.
        int payloadLength = (buffer[1] & 0xFF);
        int headerLength = 6; /* assume mavlink 1.0 by default */

        int magic = (buffer[0] & 0xFF);
        switch (magic) {
            case START_BYTE_V1: /* mavlink 1.0 */
                headerLength = 6;
                break;
            case START_BYTE_V2: /* mavlink 2.0 */
                headerLength = 10;
                break;
            default:
                throw new IllegalStateException("not a mavlink packet");
        }

        /* accumulate the CRC */
        CrcX25 crc = new CrcX25();
        // For a MAVLink 2 frame with a 9-byte payload this covers bytes 1 to 18, the nine header
        // bytes after the magic plus the payload; MAVLink 1 covers five header bytes plus the
        // payload.
        crc.accumulate(buffer, 1, payloadLength + headerLength - 1);

        /* add in the crcExtra value */
        crc.accumulate(crcExtra);

        return crc.get();
    }

    /**
     * Sends PARAM_REQUEST_READ with index -1, which makes the vehicle look the parameter up by
     * name; the reply comes back as PARAM_VALUE.
     */
    public void askParam(byte[] param){
        if(sequence > 255){
            sequence = 0;
        }

        MAVLinkPacket msg = new msg_param_request_read((short) -1, (short) 0, (short) 0, param, 255, 235, true).pack();
        msg.seq = sequence;
        byte[] sendData = msg.encodePacket();
        sendBytes(sendData);
        sequence++;
    }

    public void askInfo(){
        // With empty lists the chain is skipped and askInfoDone runs at once; otherwise the first
        // rate is requested and Handler message 7 is posted, which each 511 ACK removes so it
        // fires only when no ACK comes within 500 ms.
        idArrays = new int[]{};
        hzArrays = new int[]{};

        infoIdx = 0;
        if (idArrays.length == 0) {
            askInfoDone();
            return;
        }
        AskInformation(idArrays[infoIdx],hzArrays[infoIdx]);
        mHandler.sendEmptyMessageDelayed(7, 500);
    }

    /** The end of the rate requests: the parameter download, then ARM_AUTH unless optical flow. */
    private void askInfoDone() {
        // Posts Handler message 110 three seconds later, once per session.
        if (!paramRequested) {
            paramRequested = true;
            mHandler.sendEmptyMessageDelayed(110, 3000);
        }

        // Skipped when the vehicle reported optical flow; otherwise ARM_AUTH is set to 1 in para
        // and sent to the vehicle.
        if (!isOF) {
            int idx = Param.ARM_AUTH.Idx;
            para.set(idx, 1.0f);
            if (sequence > 255) {
                sequence = 0;
            }
            MAVLinkPacket msg = new msg_param_set(1.0f, (short) 0, (short) 0,
                    para.getParamId(idx), (short) para.getProperty(idx).type,
                    255, 235, true).pack();
            msg.seq = sequence;
            byte[] sendData = msg.encodePacket();
            sendBytes(sendData);
            sequence++;
        }
    }

    /**
     * Turns a rate into an interval in microseconds, so hz 2 gives 1/2 × 1000000 = 500000, and
     * sends it with the message id in COMMAND_LONG 511. A hz of 0 yields an infinite interval
     * because the division is done in float.
     */
    public void AskInformation(int msg, int hz){
        float hz2 = 1f / hz * 1000000f;
        if(sequence > 255){
            sequence = 0;
        }

        MAVLinkPacket msg2 = new msg_command_long(msg, hz2, 0, 0, 0, 0, 0, 0x01FF, (short) 0, (short) 0, (short) 0, 255, 235, true).pack();
        msg2.seq = sequence;
        byte[] sendData = msg2.encodePacket();
        sendBytes(sendData);
        sequence++;
    }

    /**
     * Sends a COMMAND_LONG with command 0xA5BC and all parameters zero; no ACK branch in this
     * class handles that command.
     */
    public void AskGCSText(){
        if(sequence > 255){
            sequence = 0;
        }

        MAVLinkPacket msg = new msg_command_long(0, 0, 0, 0, 0, 0, 0, 0xA5BC, (short) 0, (short) 0, (short) 0, 255, 235, true).pack();
        msg.seq = sequence;
        byte[] sendData = msg.encodePacket();
        sendBytes(sendData);
        sequence++;
    }

    /**
     * Converts a unit quaternion (w, x, y, z) to roll, pitch and yaw in degrees. The identity (1,
     * 0, 0, 0) gives (0, 0, 0), and w = z = 0.7071 gives a yaw of 90.
     */
    public static float[] quaternionToEuler(float w, float x, float y, float z) {
        float roll, pitch, yaw;

        // 計算 roll（繞 x 軸旋轉）
        float sinr_cosp = 2 * (w * x + y * z);
        float cosr_cosp = 1 - 2 * (x * x + y * y);
        roll = (float) (Math.atan2(sinr_cosp, cosr_cosp) * 180 / Math.PI);

        // 計算 pitch（繞 y 軸旋轉）
        float sinp = 2 * (w * y - z * x);
        // asin is only defined on [-1, 1], so rounding past that is clamped to ±90°.
        if (Math.abs(sinp) >= 1)
            pitch = (float) (Math.copySign(Math.PI / 2, sinp) * 180 / Math.PI);
        else
            pitch = (float) (Math.asin(sinp) * 180 / Math.PI);

        // 計算 yaw（繞 z 軸旋轉）
        float siny_cosp = 2 * (w * z + x * y);
        float cosy_cosp = 1 - 2 * (y * y + z * z);
        yaw = (float) (Math.atan2(siny_cosp, cosy_cosp) * 180 / Math.PI);

        return new float[]{roll, pitch, yaw};
    }

    /**
     * Maps pitch and yaw, taken as radians, to a point on the unit sphere; roll has no effect.
     * Pitch 0 and yaw 0 give (1, 0, 0), and pitch π/2 gives (0, 0, 1).
     */
    public static float[] eulerAnglesToCoordinates(float roll, float pitch, float yaw) {
        float r = 1.0f;

        // 角度直接作為弧度使用
        float theta = pitch;
        float psi = yaw;

        // 计算笛卡尔坐标
        float x = (float) (r * Math.cos(theta) * Math.cos(psi));
        float y = (float) (r * Math.cos(theta) * Math.sin(psi));
        float z = (float) (r * Math.sin(theta));

        return new float[] {x, y, z};
    }

    /**
     * A signature shorter than 13 bytes leaves zeros at the end; a longer one makes ByteBuffer.put
     * throw.
     */
    public byte[] appendSignatureToMessage(byte[] message, byte[] signature) {
        // 創建一個新的ByteBuffer，其容量為原始消息長度加上13字節簽名
        ByteBuffer buffer = ByteBuffer.allocate(message.length + 13);
        // 將原始消息放入緩衝區
        buffer.put(message);
        // 將簽名放入緩衝區
        buffer.put(signature);
        // 返回緩衝區的字節數組
        return buffer.array();
    }

    /**
     * Signs a frame made by createSignedMavlink2Packet or encodePacket by appending link id,
     * timestamp and hash; the timestamp comes from getTimestampSince2015.
     */
    public byte[] signMessage(byte[] msg) {
        byte[] key = getSecretKey();

        Instant now = Instant.now();
        Duration timestamp = Duration.between(MAVLINK_EPOCH, now);

        long microseconds = timestamp.getSeconds() * 1000000;
        microseconds += timestamp.getNano() / 1000;

        return appendSignatureToMessage(msg, generateSignature(msg, getTimestampSince2015(), key));
    }

    /**
     * Builds a 13-byte MAVLink 2 signature: byte 0 is LINK_ID, bytes 1–6 the 48-bit timestamp, and
     * bytes 7–12 the first 6 bytes of SHA-256 over key, frame and bytes 0–6.
     */
    public static byte[] generateSignature(byte[] packet, long timestamp, byte[] key) {
        // Header, payload and CRC make payload length + 12 bytes, so a 9-byte payload hashes 21
        // bytes of the frame and leaves out any signature already attached.
        int packetLength = (packet[1] & 0xff) + 12;

        byte[] signature = new byte[13];
        ByteArray de = new ByteArray(signature);
        de.putInt8(LINK_ID, 0);
        de.putInt48(timestamp, 1);

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            digest.update(packet, 0, packetLength);
            // Hashing the link id and timestamp ties the signature to them, so changing either
            // breaks verification.
            digest.update(signature, 0, 7);

            System.arraycopy(digest.digest(), 0, signature, 7, 6);

            return signature;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("JVM does not have an implementation of SHA-256 available.");
        }
    }

    /**
     * Same as the overload above but reads the frame from inside a larger buffer starting at
     * offset, as parseV2Packet needs for datagrams holding several frames.
     */
    public static byte[] generateSignature(byte[] packet, int offset, long timestamp, byte[] key) {
        int packetLength = (packet[offset + 1] & 0xff) + 12;

        byte[] signature = new byte[13];
        ByteArray de = new ByteArray(signature);
        de.putInt8(LINK_ID, 0);
        de.putInt48(timestamp, 1);

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            digest.update(packet, offset, packetLength);
            digest.update(signature, 0, 7);

            System.arraycopy(digest.digest(), 0, signature, 7, 6);

            return signature;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("JVM does not have SHA-256.");
        }
    }

    /**
     * Derives a 32-byte key by hashing SIGNATURE_KEY with SHA-256; if hashing fails, the raw bytes
     * are returned instead.
     */
    public byte[] getSecretKey(){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // getBytes uses the platform default charset, so the key's bytes depend on that
            // charset for non-ASCII text.
            return md.digest(SIGNATURE_KEY.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return SIGNATURE_KEY.getBytes();
        }
    }

    /**
     * Reads bytes 1–6 of a signature and also records them in get_time_stamp, which is what keeps
     * outgoing timestamps ahead of the peer's.
     */
    public long getSignatureTimestamp(byte[] signature) {
        ByteArray de = new ByteArray(signature);
        get_time_stamp = de.getInt48(1);

        return de.getInt48(1);
    }

    /**
     * Computes the current MAVLink signing timestamp in 10 µs units since the MAVLink epoch,
     * adjusted so it is not reused and not below the peer's last one.
     */
    public long getTimestampSince2015(){
        ZoneOffset zoneUTC = ZoneOffset.UTC; // 得到UTC時區
        ZonedDateTime startTime = ZonedDateTime.of(2015, 1, 1, 0, 0, 0, 0, zoneUTC); // 2015/1/1 0:0:0 .0

        // 將起始時間轉換爲微秒
        long second = startTime.toEpochSecond() * 1000000 ;

        long add = Instant.now().getEpochSecond() * 1000000;
        add += Instant.now().getNano() / 1000;

        // 自2015年起經過的時間，單位爲10微秒
        long microsSince2015 = (add - second) / 10;

        // Two calls within the same 10 µs would give the same value, so the second is bumped by
        // one.
        if(microsSince2015 == last_time_us){
            microsSince2015++;
        }

        // If the peer's last timestamp is equal or ahead, for example from clock skew, the value
        // becomes that timestamp + 1; so 1000 received against 990 computed gives 1001.
        if(get_time_stamp >= microsSince2015){
            microsSince2015 = get_time_stamp + 1;
        }

        last_time_us = microsSince2015;

        return microsSince2015;
    }

    /**
     * Sorts the caller's list in place, case-insensitively, then returns groups keyed by name
     * prefix in alphabetical key order, each group sorted the same way.
     */
    public static Map<String, List<ParamParser.Param>> buildGroupedParams(List<ParamParser.Param> params) {
        // 1. 依 param.name 進行字母排序（忽略大小寫）
        params.sort((a, b) -> a.name.compareToIgnoreCase(b.name));

        // 2. 分組：key = "_"之前的字串，去除數字
        Map<String, List<ParamParser.Param>> grouped = new TreeMap<>();
        for (ParamParser.Param param : params) {
            String name = param.name;
            int idx = name.indexOf('_');
            // The prefix is the text before the first underscore, or the whole name when there is
            // none or the underscore is first; digits are then stripped, so SERVO10_FUNCTION goes
            // to SERVO and _X stays _X.
            String groupKey = (idx > 0) ? name.substring(0, idx) : name;
            groupKey = groupKey.replaceAll("[0-9]+", ""); // 去掉所有數字

            grouped.computeIfAbsent(groupKey, k -> new ArrayList<>()).add(param);
        }

        // 3. 每組內部排序
        for (List<ParamParser.Param> list : grouped.values()) {
            list.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        }

        return grouped;
    }

    private static final int START_BYTE_V1 = 0xFE; // MAVLink 1.0 起始字節
    private static final int START_BYTE_V2 = 0xFD; // MAVLink 2.0 起始字節

    /**
     * Variant for frames inside a buffer: length counts the bytes after the magic, so
     * parseV2Packet passes payload + 9 to cover the header and payload.
     */
    private int generateCrc(byte[] buffer, int offset, int length, int crcExtra) {
        CrcX25 crc = new CrcX25();
        // 累加訊息長度和訊息ID（從buffer的特定位置開始）
        crc.accumulate(buffer, offset + 1, length); // 從offset+1開始，長度為length
        // 累加 CRC_EXTRA
        crc.accumulate(crcExtra);
        return crc.get();
    }

    /**
     * Reads the little-endian CRC that follows the payload.
     */
    private int getInt16(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
    }

    /**
     * 解析 MAVLink 封包
     * @param data 接收到的封包資料
     * @param offset 提供封包資料的下一次開始解析位置
     * @param size 提供目前封包資料可以進行解析的資料大小長度
     */
    private void parseStream(byte[] data, int offset, int size) {
        // Scans one datagram for frames. In normal mode, MAVLink 2 frames go through fromV2Bytes
        // to parseV2Packet and MAVLink 1 frames are skipped whole; in upgrade mode, the bytes are
        // split into device replies for handleUpgradePacket.
        int i = offset;
        int end = offset + size;
        // 升級模式下，自上一個回應以來累計的字節數
        int pending = 0;
        while (i < end) {
            if(upgrade) {
                int k = i + 2;
                // Frames starting 0x66 0x65 0x6E carry a length at byte 16 and take 18 + that many
                // bytes. Complete ones are skipped and reset pending, an incomplete one stops the
                // scan, and one whose length byte is not yet in the datagram only moves i on by
                // one.
                if (k < end && data[i] == 0x66 && data[i+1] == 0x65 && data[k] == 0x6E) {
                    // 確保至少有足夠的字節來讀取負載長度
                    if (i + 16 < end) {
                        int payloadLen = data[i + 16] & 0xFF;
                        int packetLen = 18 + payloadLen;
                        // 確保封包完整
                        if (i + packetLen <= end) {
                            i += packetLen;
                            pending = 0;
                            continue;
                        } else {
                            // 封包不完整，停止解析
                            break;
                        }
                    }
                } else {
                    // pending counts the bytes of the reply seen so far, including the current
                    // one.
                    pending++;
                    int next = i + 1;
                    // 回應以 0x12 後接 0x10/0x11/0x13 結尾
                    if (next < end && data[i] == 0x12 && (data[next] == 0x10 || data[next] == 0x11 || data[next] == 0x13)) {
                        // The reply runs back pending - 1 bytes from i and includes the byte after
                        // it: bytes A, B, C, 0x12, 0x10 at 0–4 give pending 4 at i = 3, so start =
                        // 0 and length 5.
                        int start = i - pending + 1;
                        pending++;
                        if (start >= 0 && start + pending <= end) {
                            handleUpgradePacket(data, start, pending);
                        }
                        pending = 0;
                    }
                    i = next;
                    continue;
                }
            }

            if(!upgrade) {
                int k = i + 2;
                if (k < end) {
                    if (data[i] == (byte) START_BYTE_V2) {
                        int payloadLen = data[i + 1] & 0xFF;
                        int incompatFlags = data[k] & 0xFF;
                        // A MAVLink 2 frame is 10 header bytes + payload + 2 CRC bytes, plus 13
                        // when signed; a 9-byte signed heartbeat is therefore 34 bytes.
                        int packetLen = 12 + payloadLen;
                        if ((incompatFlags & 0x01) != 0) {
                            packetLen += 13;
                        }
                        // A frame cut off by the end of the datagram is not kept; the scan moves
                        // on one byte at a time until the end.
                        if (i + packetLen <= end) {
                            try {
                                fromV2Bytes(data, i, packetLen);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            i += packetLen;
                            continue;
                        }
                    } else if (data[i] == (byte) START_BYTE_V1) {
                        // MAVLink 1 frames take 8 + payload bytes and are skipped without being
                        // decoded.
                        int payloadLen = data[i + 1] & 0xFF;
                        int packetLen = 8 + payloadLen;
                        if (i + packetLen <= end) {
                            i += packetLen;
                            continue;
                        }
                    }
                }
            }

            i++;
        }
    }

    /**
     * 將收到的 V2 資料轉成可用資料類別
     * @param data 完整的 V2 資料包
     * @param offset 此資料包開始的位置
     * @param size 封包大小
     */
    public void fromV2Bytes(byte[] data, int offset, int size) throws IOException {
        // Walks the given range frame by frame, skipping bytes until a MAVLink 2 start byte and
        // handing each complete frame to parseV2Packet.
        int i = offset;
        int end = offset + size;

        while (i < end) {
            // 检查魔术字节
            if (data[i] != (byte)START_BYTE_V2) {
                i++;
                continue;
            }

            // 读取负载长度和不兼容标志
            int payloadLen = data[i + 1] & 0xFF;
            int incompatFlags = data[i + 2] & 0xFF;
            int packetLen = 12 + payloadLen;

            // 如果有签名，额外添加13字节
            if ((incompatFlags & 0x01) != 0) {
                packetLen += 13;
            }

            // 确保包完整
            if (i + packetLen > end) {
                // A frame running past the range ends the loop rather than being read short.
                break;
            }

            parseV2Packet(data, i, packetLen);

            i += packetLen;
        }
    }

    /**
     * Checks and decodes one MAVLink 2 frame inside a datagram buffer. Telemetry goes to
     * TelemetryCache, and events, mission traffic and calibration are broadcast one intent per
     * message. Parameter replies are used only for the serial number and setParam echoes; full
     * reads and the one-by-one chain are handled by the other decoder.
     */
    private void parseV2Packet(byte[] data, int offset, int packetLen) throws IOException {
        // 检查缓冲区有效性
        if (data == null || packetLen <= 0) {
            return;
        }

        int endOffset = offset + packetLen;
        int pos = offset;

        // 解析头
        byte magic = data[pos++];
        int payloadLen = data[pos++] & 0xFF;
        int incompatFlags = data[pos++] & 0xFF;
        byte compatFlags = data[pos++];
        byte packetSeq = data[pos++];
        int systemId = data[pos++] & 0xFF;
        byte componentId = data[pos++];
        // The message id is three little-endian bytes, so 0x1E, 0x00, 0x00 gives 30.
        int msgId = (data[pos++] & 0xFF) | ((data[pos++] & 0xFF) << 8) | ((data[pos++] & 0xFF) << 16);

        int payloadOffset = pos;
        pos += payloadLen;
        // A length byte pointing past the frame's range ends processing before the CRC is read.
        if (pos > endOffset) {
            return;
        }

        // 校验CRC
        Integer crcExtra = CRC.MAVLINK_MESSAGE_CRCS.get(msgId);
        if (crcExtra == null) {
            return; // 未知消息，跳过
        }

        // Covers the 9 header bytes after the magic plus the payload, for example 37 bytes for a
        // 28-byte payload, followed by the message's CRC extra.
        int calculatedCrc = generateCrc(data, offset, payloadLen + 9, crcExtra);
        int receivedCrc = getInt16(data, pos);
        pos += 2;

        if (calculatedCrc != receivedCrc) {
            return; // CRC校验失败，跳过
        }

        // 处理签名
        if ((incompatFlags & 0x01) != 0) {
            if (pos + 13 > endOffset) {
                return; // 签名不完整，跳过
            }

            byte[] signature = new byte[13];
            System.arraycopy(data, pos, signature, 0, 13);
            // Must be set before generateSignature, which writes LINK_ID into the signature it
            // compares against.
            LINK_ID = signature[0];

            // 验证签名
            byte[] expectedSign = generateSignature(data, offset, getSignatureTimestamp(signature), getSecretKey());
            if (!Arrays.equals(signature, expectedSign)) {
                return; // 签名无效，跳过
            }

            // A valid signature resets the unsigned count and reports sign=true on each signed
            // frame.
            isSign = true;
            signCount = 0;

            Intent intent = new Intent(BROADCAST_SIGNING);
            intent.putExtra("sign", true);
            intent.putExtra("cmd", 1);
            mContext.sendBroadcast(intent);
        } else {
            signCount++;
            if (signCount > 3) {
                Intent intent = new Intent(BROADCAST_SIGNING);
                intent.putExtra("sign", false);
                intent.putExtra("cmd", 1);
                mContext.sendBroadcast(intent);
            }
        }

        // 检查序列号
        if (serialNumber != 0 && serialNumber != Ground.getAPPSerialNumber()) {
            // A serial number that differs from the app's drops the frame after posting Handler
            // message 6; such frames never reset the watchdog.
            mHandler.sendEmptyMessage(6);
            return; // 序列号不匹配，跳过
        }

        // 处理心跳检查
        if (!checkHeartbeat) {
            // The first accepted frame of a session starts the tlog recording and a fresh
            // watchdog.
            checkHeartbeat = true;

            if (!isLogging) {
                isLogging = true;
                tlogLogger.dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                tlogLogger.startLogging();
            }

            if (timer2 != null) {
                timer2.cancel();
            }

            timer2 = new Timer();
            // Ticks 200 ms after start and then each second. The timeout fires after three to four
            // seconds without an accepted frame: it resets the session flags, ARM_AUTH and the FTP
            // sequence, broadcasts ACTION_TIMEOUT and cancels itself.
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkConnect++;
                    if (checkConnect > 3) {
                        checkHeartbeat = false;
                        isAlignController = true;
                        getSerialNumber = false;
                        calibration = false;
                        setParam = false;
                        isOF = false;
                        readParam = false;
                        paramRequested = false;
                        reached_seq = 0;
                        time_unix_usec = 0;
                        get_time_stamp = 0;
                        ftp.seq = 1;
                        para.set(Param.ARM_AUTH.Idx, 0.0f);
                        Intent intent = new Intent(Telnet.ACTION_TIMEOUT);
                        mContext.sendBroadcast(intent);
                        cancel();
                    }
                }
            }, 200, 1000);
        }

        // Only frames that passed CRC, signature and serial checks get here, so rejected traffic
        // does not keep the session alive.
        checkConnect = 0;

        // 创建并解包消息
        packet = new MAVLinkPacket(payloadLen, true);
        // The payload is copied into a MAVLinkPacket so unpack can build the typed message cast in
        // the branches below.
        packet.msgid = msgId;

        for (int i = 0; i < payloadLen; i++) {
            packet.payload.putByte(data[payloadOffset + i]);
        }

        message = packet.unpack();

        if (isLogging) {
            // Copies out just this frame so each tlog entry is one complete frame, even when a
            // datagram holds several.
            tlogLogger.onMAVLinkMessageReceived(Arrays.copyOfRange(data, offset, endOffset));
        }

        // 消息处理部分
        if (msgId == msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT) {
            msg_heartbeat rtnMsg = (msg_heartbeat) message;
            if (systemId == 1) {
                // Byte 6 of the payload is base_mode; its top bit, which MAVLink uses as the armed
                // flag, becomes 'status'. Only system 1's heartbeats are reported.
                int b = (data[payloadOffset + 6] >> 7) & 0x01;
                Intent intent = new Intent(BROADCAST_PCU);
                intent.putExtra("heartbeat", true);
                intent.putExtra("mode", (int) rtnMsg.custom_mode);
                intent.putExtra("status", b);
                mContext.sendBroadcast(intent);
            }
        } else if (msgId == msg_attitude.MAVLINK_MSG_ID_ATTITUDE) {
            msg_attitude rtnMsg = (msg_attitude) message;
            time_boot_ms = rtnMsg.time_boot_ms;
            float roll_deg = (float) (rtnMsg.roll * 180 / Math.PI);
            float pitch_deg = (float) (rtnMsg.pitch * 180 / Math.PI);
            // Attitude goes to the cache in degrees, so 0.5236 rad becomes about 30.0.
            cache.setAttitude(roll_deg,pitch_deg);
        } else if (msgId == msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT) {
            msg_gps_raw_int rtnMsg = (msg_gps_raw_int) message;
            Ground.setLatitude(rtnMsg.lat);
            Ground.setLongitude(rtnMsg.lon);
            // lat and lon are divided by 1e7 into degrees, eph by 100 and altitude by 1000;
            // 250330000 becomes 25.033 and 123456 becomes 123.456.
            cache.setGps(rtnMsg.lat / 1e7,rtnMsg.lon / 1e7,rtnMsg.satellites_visible,rtnMsg.fix_type,(float)rtnMsg.eph / 100,(float)rtnMsg.alt / 1000);
        } else if (msgId == msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT) {
            msg_global_position_int rtnMsg = (msg_global_position_int) message;
            // relative_alt is divided by 1000, so 15000 is stored as 15.0.
            cache.setBroAlt((float) rtnMsg.relative_alt / 1000);
        } else if (msgId == msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME) {
            msg_system_time rtnMsg = (msg_system_time) message;
            time_unix_usec = rtnMsg.time_unix_usec;
        } else if (msgId == msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD) {
            msg_vfr_hud rtnMsg = (msg_vfr_hud) message;
            cache.setSpeed(rtnMsg.groundspeed,rtnMsg.climb,rtnMsg.heading);
        } else if (msgId == msg_battery_status.MAVLINK_MSG_ID_BATTERY_STATUS) {
            msg_battery_status rtnMsg = (msg_battery_status) message;
            if (rtnMsg.voltages[0] != 65535) {
                // battery_remaining is used only when ver is at least 31000, that is 3.10.0 or
                // later in this encoding; otherwise -1 is stored.
                byte remaining = ver >= 31000 ? rtnMsg.battery_remaining : (byte) -1;
                cache.setBattery(rtnMsg.voltages[0] / 1000.0f, rtnMsg.current_battery / 100.0f, remaining);
            }
        } else if (msgId == msg_autopilot_version.MAVLINK_MSG_ID_AUTOPILOT_VERSION) {
            msg_autopilot_version rtnMsg = (msg_autopilot_version) message;

            long version = rtnMsg.middleware_sw_version;

            // Takes bytes 3, 2 and 1 of middleware_sw_version as major, minor and patch:
            // 0x04050600 gives "4.5.6".
            int x = (int) ((version >> 8) % 256);
            int y = (int) ((version >> 16) % 256);
            int z = (int) ((version >> 24) % 256);

            String release = z + "." + y + "." + x;
            Ground.setVersion(release);

            int controller = (int) ((rtnMsg.os_sw_version >> 24) % 256);
            int frame = (int) ((rtnMsg.os_sw_version >> 16) % 256);
            int ofType = (int) ((rtnMsg.os_sw_version >> 8) % 256);
            int esc = (int) (rtnMsg.os_sw_version % 256);

            int vendor_id = rtnMsg.vendor_id;
            int product_id = rtnMsg.product_id;

            // A report that fails this test clears isAlignController, after which
            // onRawDataReceived drops all traffic until the watchdog times out and sets it again.
            if (vendor_id != 0x2A58 && (product_id != 0xA001 || product_id != 0xA002 || product_id != 0xA003)) {
                isAlignController = false;
            } else if (controller > 0 && frame > 0) {
                isAlignController = true;

                Intent intent = new Intent(BROADCAST_MESSAGE_VERSION);
                // Packs the version as major×10000 + minor×100 + patch, so 4.5.6 becomes 40506;
                // the battery and EKF checks compare against this value.
                ver = (z * 10000) + (y * 100) + x;

                String s;
                if (version != 0) {
                    s = z + "." + y + "." + x;
                } else {
                    testVer = true;
                    s = new String(rtnMsg.flight_custom_version);
                }

                // An optical-flow value of 1 sets isOF, which later skips the ARM_AUTH write in
                // askInfoDone.
                if (ofType == 1) {
                    isOF = true;
                } else {
                    isOF = false;
                }

                // Controller, frame type and the optical-flow flag are stored in shared
                // preferences so they are still there in later sessions.
                sharedPreferences.edit().putInt("controller", controller).commit();
                sharedPreferences.edit().putInt("model_type", frame).commit();
                sharedPreferences.edit().putBoolean("", isOF).commit();

                if (esc >= 3) {
                    newESC = true;
                    sharedPreferences.edit().putBoolean("", newESC).commit();
                }

                intent.putExtra("ver", s);
                intent.putExtra("frame", frame);
                intent.putExtra("camera", rcSelect);
                intent.putExtra("fc", ver);
                mContext.sendBroadcast(intent);

                // Starts the message-rate chain once the vehicle has identified itself.
                askInfo();
            }
        } else if (msgId == msg_home_position.MAVLINK_MSG_ID_HOME_POSITION) {
            msg_home_position rtnMsg = (msg_home_position) message;
            Intent intent = new Intent(BROADCAST_PCU);
            intent.putExtra("home", true);
            intent.putExtra("lat", rtnMsg.latitude);
            intent.putExtra("lon", rtnMsg.longitude);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS) {
            msg_sys_status rtnMsg = (msg_sys_status) message;
            // The low 32 bits come back big-endian, so sensors[3] holds bits 0–7 and sensors[0]
            // bits 24–31; the same bit positions as in the other decoder become the extras.
            byte[] sensors = fromUnsignedInt(rtnMsg.onboard_control_sensors_health);
            byte[] sensors2 = fromUnsignedInt(rtnMsg.onboard_control_sensors_enabled);
            int gpsError = (sensors[3] >> 5) & 1;
            int accError = (sensors[3] >> 1) & 1;
            int magError = (sensors[3] >> 2) & 1;
            int aCheck = (sensors[0] >> 4) & 1;
            int avoidProximity = (sensors[0] >> 2) & 1;
            int aFence = sensors[1] & 0x01;
            int aPosition = sensors[2] & 0x01;
            int aPosition2 = (sensors2[2] >> 0) & 1;
            int avoidProximity2 = (sensors2[0] >> 2) & 1;
            int aPositionE = aPosition2 == 0 ? 1 : aPosition;
            int avoidProximityE = avoidProximity2 == 0 ? 1 : avoidProximity;
            Intent intent = new Intent(BROADCAST_PCU);
            intent.putExtra("", true);
            intent.putExtra("gpsError", gpsError);
            intent.putExtra("armCheck", aCheck);
            intent.putExtra("proximity", avoidProximityE);
            intent.putExtra("position", aPositionE);
            intent.putExtra("", aFence);
            intent.putExtra("accError", accError);
            intent.putExtra("magError", magError);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK) {
            msg_command_ack rtnMsg = (msg_command_ack) message;
            Intent intent = null;
            // 511 is the SET_MESSAGE_INTERVAL command sent by AskInformation. Each ACK cancels the
            // timeout message 7 and requests the next rate, or after the last one hands over to
            // askInfoDone.
            if (rtnMsg.command == 511) {
                mHandler.removeMessages(7);
                if (!calibration) {
                    infoIdx++;
                    if (infoIdx < idArrays.length) {
                        AskInformation(idArrays[infoIdx], hzArrays[infoIdx]);
                        mHandler.sendEmptyMessageDelayed(7, 500);
                    } else {
                        askInfoDone();
                    }
                } else {
                    // During calibration, the first 511 ACK requests MAG_CAL_REPORT at 2 Hz and
                    // posts Handler message 8 after 500 ms; the next one leaves calibration mode.
                    calIdx++;
                    if (calIdx == 1) {
                        AskInformation(msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT, 2);
                        mHandler.sendEmptyMessageDelayed(8, 500);
                    } else if (calIdx > 1) {
                        calibration = false;
                    }
                }
            } else if (rtnMsg.command == 241) {
                // An ACK for command 241 is reported on BROADCAST_MESSAGE_CALIBRATION: result 0
                // maps to 1, any other result to 0.
                intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
                if (rtnMsg.result == 0) {
                    intent.putExtra("", 1);
                } else {
                    intent.putExtra("", 0);
                }
            }
            if (intent != null) {
                mContext.sendBroadcast(intent);
            }
            Log.i("APSM", "cmd " + rtnMsg.command + " ,result " + rtnMsg.result);
        } else if (msgId == msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT) {
            msg_mission_count rtnMsg = (msg_mission_count) message;
            Intent intent = new Intent(ACTION_WAYPOINT);
            // Mission type 1 marks fence items, so counts and requests for it carry 'fence' extras
            // instead of plain waypoint ones.
            if (rtnMsg.mission_type != 1) {
                intent.putExtra("total", rtnMsg.count);
            } else if (rtnMsg.mission_type == 1) {
                intent.putExtra("fence", true);
                intent.putExtra("fence_count", rtnMsg.count);
            }
            mContext.sendBroadcast(intent);
            Log.i("APSM", "count " + rtnMsg.count + " ,type " + rtnMsg.mission_type);
        } else if (msgId == msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT) {
            msg_mission_item_int rtnMsg = (msg_mission_item_int) message;
            Intent intent = new Intent(ACTION_WAYPOINT);
            intent.putExtra("read", true);
            intent.putExtra("lat", rtnMsg.x);
            intent.putExtra("lon", rtnMsg.y);
            intent.putExtra("", rtnMsg.z);
            intent.putExtra("delay", rtnMsg.param1);
            intent.putExtra("radius", rtnMsg.param3);
            intent.putExtra("index", rtnMsg.seq);
            intent.putExtra("cmd", rtnMsg.command);
            mContext.sendBroadcast(intent);
            Log.i("APSM", "seq " + rtnMsg.seq + " ,type " + rtnMsg.mission_type + " ,cmd " + rtnMsg.command);
        } else if (msgId == msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST) {
            msg_mission_request rtnMsg = (msg_mission_request) message;
            Intent intent = new Intent(ACTION_WAYPOINT);
            if (rtnMsg.mission_type != 1) {
                intent.putExtra("seq", rtnMsg.seq);
            } else if (rtnMsg.mission_type == 1) {
                intent.putExtra("fence", true);
                intent.putExtra("set", rtnMsg.seq);
            }
            mContext.sendBroadcast(intent);
            Log.i("APSM", "seq " + rtnMsg.seq + " ,type " + rtnMsg.mission_type);
        } else if (msgId == msg_statustext.MAVLINK_MSG_ID_STATUSTEXT) {
            msg_statustext rtnMsg = (msg_statustext) message;
            String text = rtnMsg.getText();
            Intent intent = new Intent(BROADCAST_PCU);
            intent.putExtra("msg", true);
            // Each pair of status texts toggles a public flag and adds a 0 or 1 extra; every text
            // is broadcast with its severity whether or not it matched.
            if (text.contains("MotorEStop LOW")) {
                intent.putExtra("motorStop", 0);
                MotorStop = false;
            } else if (text.contains("MotorEStop HIGH")) {
                intent.putExtra("motorStop", 1);
                MotorStop = true;
            }

            if (text.contains("AvoidProximity LOW")) {
                intent.putExtra("radar", 0);
                Radar = false;
            } else if (text.contains("AvoidProximity HIGH")) {
                intent.putExtra("radar", 1);
                Radar = true;
            }

            if (text.contains("finished motor test")) {
                intent.putExtra("motorTest", 0);
                MotorTest = false;
            } else if (text.contains("starting motor test")) {
                intent.putExtra("motorTest", 1);
                MotorTest = true;
            }

            if (text.contains("Radio Failsafe - Disarming")) {
                intent.putExtra("radio", 1);
                RadioFailsafe = true;
            } else if (text.contains("Radio Failsafe Cleared")) {
                intent.putExtra("radio", 0);
                RadioFailsafe = false;
            }

            if (text.contains("RetractMount1 HIGH")) {
                intent.putExtra("mount", 1);
            } else if (text.contains("RetractMount1 LOW")) {
                intent.putExtra("mount", 0);
            }

            if (text.contains("ArduPilot Ready")) {
                // The vehicle's ready text restarts the rate-request chain.
                askInfo();
            }

            if (text.equals("Arm: Serial number not authorised")) {
                para.set(Param.ARM_AUTH.Idx, 0.0f);
                intent.putExtra("auth", 1);
            }

            if (text.equals("Arm: Fence requires position")) {
                intent.putExtra("requires", 1);
            }

            intent.putExtra("severity", (int) rtnMsg.severity);
            intent.putExtra("text", text);
            intent.putExtra("", rtnMsg.id);
            mContext.sendBroadcast(intent);
            Log.i("APSM", "msg " + rtnMsg.getText());
        } else if (msgId == msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS) {
            msg_rc_channels rtnMsg = (msg_rc_channels) message;
            // The first 15 channel values go to RadioDatas at indexes 1..15 after clearing it; the
            // whole array goes to TelemetryCache.
            RadioDatas rd = Ground.getRadio();
            rd.clearData();
            int[] rcValues = rtnMsg.rcValues;
            for (int i = 0; i < 15; i++) {
                rd.set(i + 1, rcValues[i]);
            }
            cache.setRcValue(rcValues);
        } else if (msgId == msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW) {
            msg_servo_output_raw rtnMsg = (msg_servo_output_raw) message;
            // All 16 raw servo outputs go to the cache in channel order.
            cache.setServo(rtnMsg.servo1_raw,rtnMsg.servo2_raw,rtnMsg.servo3_raw,rtnMsg.servo4_raw,rtnMsg.servo5_raw,rtnMsg.servo6_raw,rtnMsg.servo7_raw,rtnMsg.servo8_raw,rtnMsg.servo9_raw,rtnMsg.servo10_raw,rtnMsg.servo11_raw,rtnMsg.servo12_raw,rtnMsg.servo13_raw,rtnMsg.servo14_raw,rtnMsg.servo15_raw,rtnMsg.servo16_raw);
        } else if (msgId == msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE) {
            msg_param_value rtnMsg = (msg_param_value) message;

            // Captures the serial number once per session and posts Handler message 5; later
            // frames are checked against it before anything else is decoded.
            if (!getSerialNumber) {
                String param = rtnMsg.getParam_Id();
                if (param.equals("BRD_SERIAL_NUM")) {
                    getSerialNumber= true;
                    serialNumber = (int) rtnMsg.param_value;
                    para.set(Param.BRD_SERIAL_NUM.Idx, rtnMsg.param_value);
                    mHandler.sendEmptyMessage(5);
                }
            }

            // While a write is pending, each PARAM_VALUE is echoed so the caller can compare the
            // stored value.
            if (setParam) {
                Intent intent = new Intent(BROADCAST_UPDATE_UI);
                intent.putExtra("check", true);
                intent.putExtra("name", rtnMsg.getParam_Id());
                intent.putExtra("value", rtnMsg.param_value);
                mContext.sendBroadcast(intent);
            }
        } else if (msgId == msg_distance_sensor.MAVLINK_MSG_ID_DISTANCE_SENSOR) {
            msg_distance_sensor rtnMsg = (msg_distance_sensor) message;
            // max_distance is divided as an integer and current_distance as a float, so 1250
            // becomes 12 and 12.5.
            cache.setSensor(rtnMsg.max_distance / 100,rtnMsg.orientation, (float) rtnMsg.current_distance / 100);
        } else if (msgId == msg_fence_status.MAVLINK_MSG_ID_FENCE_STATUS) {
            msg_fence_status rtnMsg = (msg_fence_status) message;
            Intent intent = new Intent(BROADCAST_PCU);
            intent.putExtra("fence", true);
            intent.putExtra("status", (int) rtnMsg.breach_status);
            intent.putExtra("type", (int) rtnMsg.breach_type);
            intent.putExtra("mitigation", (int) rtnMsg.breach_mitigation);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED) {
            msg_mission_item_reached rtnMsg = (msg_mission_item_reached) message;
            reached_seq = rtnMsg.seq;
            Intent intent = new Intent(ACTION_WAYPOINT);
            intent.putExtra("reached", true);
            intent.putExtra("num", rtnMsg.seq);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK) {
            msg_mission_ack rtnMsg = (msg_mission_ack) message;
            if (rtnMsg.type == 0) {
                Intent intent = new Intent(ACTION_WAYPOINT);
                intent.putExtra("finish", true);
                mContext.sendBroadcast(intent);
                Log.i("APSM", "finish");
            } else {
                Log.i("APSM", "type " + rtnMsg.mission_type + " ,result " + rtnMsg.type);
            }
        } else if (msgId == msg_mag_cal_progress.MAVLINK_MSG_ID_MAG_CAL_PROGRESS) {
            msg_mag_cal_progress rtnMsg = (msg_mag_cal_progress) message;
            Intent intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
            intent.putExtra("per", (int) rtnMsg.completion_pct);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT) {
            msg_mag_cal_report rtnMsg = (msg_mag_cal_report) message;
            Intent intent = new Intent(BROADCAST_MESSAGE_CALIBRATION);
            // Status 4 is reported as 100 percent. Any status other than 4 or 5 still sends the
            // calibration intent, with no extras.
            if (rtnMsg.cal_status == 4) {
                intent.putExtra("per", 100);
            } else if (rtnMsg.cal_status == 5) {
                intent.putExtra("", 0);
            }
            mContext.sendBroadcast(intent);
            Log.i("APSM", "status " + rtnMsg.cal_status);
        } else if (msgId == msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT) {
            // Bit 14 of the EKF flags is reported; before a version report ver is 0, so the flag
            // is forced to 1 unless testVer is set.
            int flag = (((msg_ekf_status_report) message).flags >> 14) & 0x01;
            if (ver < 350 && !testVer) {
                flag = 1;
            }
            Intent intent = new Intent(BROADCAST_PCU);
            intent.putExtra("", true);
            intent.putExtra("flag", flag);
            mContext.sendBroadcast(intent);
        } else if (msgId == msg_file_transfer_protocol.MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL) {
            msg_file_transfer_protocol rtnMsg = (msg_file_transfer_protocol) message;
            // FTP replies drive the download started elsewhere; completion arrives through the
            // listener set up in the constructor.
            ftp.onFtpMessage(rtnMsg);
        } else if (msgId == msg_vibration.MAVLINK_MSG_ID_VIBRATION) {
            msg_vibration rtnMsg = (msg_vibration) message;
            cache.setVibration(rtnMsg.vibration_x,rtnMsg.vibration_y,rtnMsg.vibration_z);
        } else if (msgId == msg_ahrs2.MAVLINK_MSG_ID_AHRS2) {
            msg_ahrs2 rtnMsg = (msg_ahrs2) message;
        } else if (msgId == msg_gimbal_device_attitude_status.MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS) {
            float[] quaternion = ((msg_gimbal_device_attitude_status) message).q;
            // The gimbal quaternion is stored as roll, pitch and yaw in degrees.
            float[] gimbal = quaternionToEuler(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
            cache.setGimbalAngle(gimbal);
        } else if (msgId == msg_named_value_float.MAVLINK_MSG_ID_NAMED_VALUE_FLOAT) {
            msg_named_value_float rtnMsg = (msg_named_value_float) message;
            // Only the EKF_SOURCE value is forwarded, as the 'of_mode' extra on BROADCAST_PCU.
            if (new String(rtnMsg.name).equals("EKF_SOURCE")) {
                Intent intent = new Intent(BROADCAST_PCU);
                intent.putExtra("of_mode", true);
                intent.putExtra("value", rtnMsg.value);
                mContext.sendBroadcast(intent);
            }
        } else if (msgId == msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4) {
            msg_esc_telemetry_1_to_4 rtnMsg = (msg_esc_telemetry_1_to_4) message;
            cache.setEsctelemetry1(rtnMsg.temperature,rtnMsg.rpm);
        } else if (msgId == msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8) {
            msg_esc_telemetry_5_to_8 rtnMsg = (msg_esc_telemetry_5_to_8) message;
            cache.setEsctelemetry2(rtnMsg.temperature,rtnMsg.rpm);
        }
    }

    /**
     * Advances the upgrade state machine by one device reply. Each data-bearing state sends the
     * next query through sendBytes, and state 9 onward reacts to 0x10 or 0x11 in the reply's
     * second byte. This method sends no firmware bytes itself; it broadcasts 'upload' each time
     * the device is ready for more.
     */
    private void handleUpgradePacket(byte[] data, int offset, int packetLen) {
        // Replies shorter than the two-byte status are ignored, leaving upgCMD where it was.
        if (packetLen < 2) return;

        switch (upgCMD) {
            // Replies of at least 6 bytes hold a 4-byte value followed by the two status bytes;
            // shorter ones leave the state unchanged so the same step waits for a full reply.
            case 1: {
                if (packetLen >= 6) {
                    upgCMD = 6;
                    byte[] sendData = {0x22, 0x03, 0x20}; // GET_DEVICE: board revision
                    sendBytes(sendData);
                }
                break;
            }

            case 2: {
                if (packetLen >= 6) {
                    upgCMD = 3;
                    byte[] id = new byte[4];
                    // The first 4 bytes of the reply are the board id, read little-endian.
                    System.arraycopy(data, offset, id, 0, id.length);

                    board_id = byteArrayToInt32(id);
                    byte[] sendData2 = {0x2C, 0x20}; // GET_CHIP
                    sendBytes(sendData2);
                }
                break;
            }

            case 3: {
                if (packetLen >= 6) {
                    upgCMD = 4;
                    byte[] sendData4 = {0x22, 0x04, 0x20}; // GET_DEVICE: flash size
                    sendBytes(sendData4);
                }
                break;
            }

            case 4: {
                if (packetLen >= 6) {
                    upgCMD = 9;
                    byte[] size = new byte[4];
                    System.arraycopy(data, offset, size, 0, size.length);

                    // The first 4 bytes of the reply are the flash size, read little-endian and
                    // reported with board_id in the 'info' broadcast once sync answers 0x10.
                    flash_size = byteArrayToInt32(size);
                    byte[] sendData3 = {0x21, 0x20}; // GET_SYNC
                    sendBytes(sendData3);
                }
                break;
            }

            case 6: {
                if (packetLen >= 6) {
                    upgCMD = 2;
                    byte[] sendData5 = {0x22, 0x02, 0x20}; // GET_DEVICE: board id
                    sendBytes(sendData5);
                }
                break;
            }

            case 9: {
                // In the reply-only states, the byte after 0x12 is the status: 0x10 moves on, and
                // other values leave the state as it is.
                int val = data[offset + 1] & 0xFF;
                if(val == 16) {
                    upgCMD = 10;

                    Intent intent = new Intent(BROADCAST_UPGRADE_FIRMWARE);
                    intent.putExtra("info", true);
                    intent.putExtra("", board_id);
                    intent.putExtra("size", flash_size);
                    mContext.sendBroadcast(intent);
                }
                break;
            }

            case 10: {
                int val = data[offset + 1] & 0xFF;
                if(val == 16) {
                    upgCMD = 11;

                    Intent intent = new Intent(BROADCAST_UPGRADE_FIRMWARE);
                    intent.putExtra("upload", true);
                    mContext.sendBroadcast(intent);
                }
                break;
            }

            case 11: {
                int val = data[offset + 1] & 0xFF;
                if(val == 16) {
                    // Each 0x10 asks for the next block with another 'upload' broadcast until
                    // upgFinish is set, then GET_CRC is sent instead.
                    if(!upgFinish) {
                        Intent intent2 = new Intent(BROADCAST_UPGRADE_FIRMWARE);
                        intent2.putExtra("upload", true);
                        mContext.sendBroadcast(intent2);
                    } else {
                        upgCMD = 12;
                        byte[] sendData2 = {0x29, 0x20}; // GET_CRC
                        sendBytes(sendData2);
                    }
                } else if(val == 17) {
                    upgCMD = 10;

                    Intent intent = new Intent(BROADCAST_UPGRADE_FIRMWARE);
                    intent.putExtra("info", true);
                    intent.putExtra("", board_id);
                    intent.putExtra("size", flash_size);
                    mContext.sendBroadcast(intent);
                }

                break;
            }

            // The first 4 bytes are the device's CRC, read little-endian and broadcast so it can
            // be compared with the image.
            case 12: {
                if (packetLen >= 6) {
                    upgCMD = 13;
                    byte[] check = new byte[4];
                    System.arraycopy(data, offset, check, 0, check.length);

                    int sum = byteArrayToInt32(check);

                    Intent i = new Intent(BROADCAST_UPGRADE_FIRMWARE);
                    i.putExtra("check", true);
                    i.putExtra("", sum);
                    mContext.sendBroadcast(i);
                }
                break;
            }

            case 13: {
                int val = data[offset + 1] & 0xFF;
                if(val == 16) {
                    // A final 0x10 ends the upgrade: upgCMD, upgrade and upgFinish all go back to
                    // their idle values, and MAVLink sending resumes.
                    upgCMD = 0;
                    upgrade = false;
                    upgFinish = false;
                }
                break;
            }
        }
    }

    /**
     * Only datagrams from getPort are parsed, and none while isAlignController is false.
     */
    @Override
    public void onRawDataReceived(byte[] data, int len, int srcPort) {
        if(srcPort == getPort){
            if(!isAlignController) return;

            // Always parses from index 0 up to len; bytes past len in the buffer are ignored.
            parseStream(data, 0, len);
        }
    }

    @Override
    public void onDataReceived(String data, InetAddress sourceIp, int sourcePort) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    /**
     * On connect, marks the device connected, posts Handler message 1 and restarts the heartbeat
     * timer. A false status changes nothing here, so disconnect is what clears mConnect.
     */
    @Override
    public void onConnectionStatusChanged(boolean isConnected) {
        if(isConnected){
            mConnect = true;
            Ground.setDeviceConnectFlag(true);
            mHandler.sendEmptyMessage(1);

            if (timer != null) {
                timer.cancel();
            }

            // Calls Heartbeat 200 ms after connect and then every second; any earlier timer is
            // cancelled first so only one runs.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Heartbeat();
                }
            }, 200, 1000);
        }
    }

    /**
     * XORs every byte except the last, which is the checksum slot itself; the caller stores the
     * result there.
     */
    public int getBCC(byte[] bcc) {
        int b = bcc[0];

        // Starts at index 1 because b already holds byte 0, and stops before the last byte so the
        // empty checksum slot is left out.
        for(int i = 1; i < bcc.length -1; i++){
            b ^= bcc[i];
        }

        return b;
    }

    /**
     * Builds HEADER followed by 0xA9, 2, 'R', 1 and a closing XOR checksum of all earlier bytes.
     */
    public byte[] readMode(){
        byte[] packet = new byte[HEADER.length + 5];
        System.arraycopy(HEADER, 0, packet, 0, HEADER.length);
        packet[HEADER.length]     = (byte)0xA9;
        packet[HEADER.length + 1] = 2;
        packet[HEADER.length + 2] = (byte)'R';
        packet[HEADER.length + 3] = 1;
        packet[HEADER.length + 4] = (byte) getBCC(packet);

        return packet;
    }

    /**
     * Builds the same frame as readMode with a two-byte mode code: 0 → (0,1), 1 → (1,0), 2 →
     * (0,0), 3 → (1,1).
     */
    public byte[] setMode(int code){
        byte[] packet = new byte[HEADER.length + 5];
        System.arraycopy(HEADER, 0, packet, 0, HEADER.length);
        packet[HEADER.length]     = (byte)0xA9;
        packet[HEADER.length + 1] = 2;

        // Any other code leaves both bytes 0, so it produces the same frame as code 2.
        switch(code){
            case 0:
                packet[HEADER.length + 2] = 0;
                packet[HEADER.length + 3] = 1;
                break;
            case 1:
                packet[HEADER.length + 2] = 1;
                packet[HEADER.length + 3] = 0;
                break;
            case 2:
                packet[HEADER.length + 2] = 0;
                packet[HEADER.length + 3] = 0;
                break;
            case 3:
                packet[HEADER.length + 2] = 1;
                packet[HEADER.length + 3] = 1;
                break;
        }

        packet[HEADER.length + 4] = (byte) getBCC(packet);

        return packet;
    }
}
