/*
 * Shows an upgrade dialog that either downloads and installs a new app package or fetches a
 * firmware image and sends it to the connected device through the client taken from
 * Ground.getClient(). Confirm starts one of two background downloads. The firmware path parses a
 * JSON descriptor, inflates and pads the image, then posts to the handler, which switches the
 * device into upgrade mode and sends the first bootloader command. After that, incoming
 * BROADCAST_UPGRADE_FIRMWARE broadcasts drive each step: info starts the erase and computes the
 * expected CRC, upload sends the next 252-byte block, and check compares CRCs and reboots. Handler
 * timers move the progress bar and a countdown label, and the activity fields carry the state
 * between these steps.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_long;
import tw.com.pelvotix.apsmground.struct.CRC32;
import tw.com.pelvotix.apsmground.struct.DeviceUtils;

public class DialogActivity extends Activity {
    private TextView labelTitle, labelVersion, labelUpgrade,labelTime, labelMessage;
    private Button btn_cancel, btn_confirm, btn_finish;
    private LinearLayout view_message, view_upgrade, view_upgrade_bar, view_bottom;
    private ProgressBar UpgradeBar;
    private Telnet client;
    private String ver, apkUrl;
    private JSONObject desc;
    /**
     * DownloadFlag becomes true only after a firmware image is fully prepared, and the receiver
     * ignores every broadcast until then, so FileData, desc and totalUpgrade are set before any
     * upgrade step reads them.
     */
    private boolean isH12 = false, isA18 = false, DownloadFlag = false;
    /**
     * upgradeCount is the 1-based number of the block last sent, and totalUpgrade is the number of
     * 252-byte blocks in the image. EraseChip counts one-second ticks while erasing. updateTime
     * counts seconds for the progress bar or countdown, and calculate is the countdown length in
     * seconds for the current device type.
     */
    private int type = 0, upgradeCRC, upgradeCount = 0, totalUpgrade = 0, EraseChip = 0, updateTime = 0, calculate = 480;// type: 0 = app update, otherwise firmware upgrade
    /**
     * Holds the decompressed firmware image, padded with 0xFF to a multiple of 4 bytes; both the
     * block sends and the CRC use it.
     */
    private byte[] FileData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on, so a long flash is not interrupted while the device waits.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dialog);
        // Touching outside the dialog does not close it; the dialog closes only through the cancel
        // or finish buttons or when an install or upgrade finishes.
        setFinishOnTouchOutside(false);
        // The device type sets the model flags and the countdown length; a type not listed keeps
        // both flags false and calculate at 480.
        switch (DeviceUtils.getDeviceType()) {
            case A15:
                isH12 = true;
                isA18 = false;
                this.calculate = 740;
                break;
            case A15P:
                isH12 = false;
                isA18 = false;
                this.calculate = 960;
                break;
            case A18:
                isH12 = false;
                isA18 = true;
                this.calculate = 480;
                break;
        }
        // The client is shared with the rest of the app; its upgrade, upgCMD, upgFinish and
        // sequence fields are set here to steer its handling of device replies.
        client = Ground.getClient();
        labelTitle = findViewById(R.id.labelTitle);
        labelVersion = findViewById(R.id.labelVersion);
        labelMessage = findViewById(R.id.labelMessage);
        labelUpgrade = findViewById(R.id.upgrade_txt);
        labelTime = findViewById(R.id.labelTime);
        view_message = findViewById(R.id.view_message);
        view_upgrade = findViewById(R.id.view_upgrade);
        view_upgrade_bar = findViewById(R.id.view_upgrade_bar);
        view_bottom = findViewById(R.id.view_bottom);
        UpgradeBar = findViewById(R.id.upgrade_bar);
        String message = getIntent().getStringExtra("message");
        apkUrl = getIntent().getStringExtra("url");
        ver = getIntent().getStringExtra("ver");
        // type keeps its default 0, an app update, when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", type);
        if (ver != null) {
            labelVersion.setText("" + ver);
        }
        labelMessage.setText("" + message);
        if (isH12) {
            labelTime.setText(R.string.upgrade_message_4);
        } else if (!isA18) {
            labelTime.setText(R.string.upgrade_message_5);
        }
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide the prompt and show the progress view. The app-update branch
                // uses a 0–100 percent bar, while the firmware branch starts with a bar of 10 and
                // an estimated-minutes label that the countdown replaces later.
                if (type == 0) {
                    updateTime = 0;
                    view_message.setVisibility(View.GONE);
                    view_upgrade.setVisibility(View.VISIBLE);
                    view_bottom.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    view_upgrade_bar.setVisibility(View.VISIBLE);
                    labelVersion.setVisibility(View.GONE);
                    labelTitle.setText(R.string.upgrade_preparing);
                    UpgradeBar.setMax(100);
                    downloadApk(apkUrl);
                } else {
                    updateTime = 0;
                    view_message.setVisibility(View.GONE);
                    view_upgrade.setVisibility(View.VISIBLE);
                    view_bottom.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    view_upgrade_bar.setVisibility(View.VISIBLE);
                    labelVersion.setVisibility(View.GONE);
                    labelTitle.setText(R.string.upgrade_preparing);
                    String format = getString(R.string.title_upgrade_uint_1) + " 8 " + getString(R.string.title_upgrade_uint_2);
                    if (isH12) {
                        format = getString(R.string.title_upgrade_uint_1) + " 12 " + getString(R.string.title_upgrade_uint_2);
                    } else if (!isA18) {
                        format = getString(R.string.title_upgrade_uint_1) + " 15 " + getString(R.string.title_upgrade_uint_2);
                    }
                    labelUpgrade.setText(format);
                    // This maximum is temporary: the info step sets it to 14 for the erase ticks,
                    // and the first upload sets it to 100.
                    UpgradeBar.setMax(10);
                    downloadFirmware();
                }
            }
        });
        btn_finish = findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("tw.com.pelvotix.apsm.BROADCAST_UPGRADE_FIRMWARE");
        // only this app (and apps signed as it is) may drive the upgrade
        registerReceiver(mBroadcast, mFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The handler runs on the main thread and advances the firmware upgrade by message code. 69
     * starts it after the download, 71 enters upgrade mode, 70 flags the client, 72 sends the
     * first bootloader command, 2 runs the countdown and 73 ticks the erase progress. Delayed
     * messages space these steps apart.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A self-repeating one-second tick that raises the bar by one; message 69 cancels
                // it.
                case 1:
                    updateTime++;
                    UpgradeBar.setProgress(updateTime);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // Countdown: for A18, calculate is 480, so after the first tick s is 479 and a
                    // is 7, and the label shows 7 followed by the minute unit string. When s falls
                    // below 60, the label shows seconds instead. At calculate the counter resets
                    // and the loop stops re-posting itself.
                    if (updateTime >= calculate) {
                        updateTime = 0;
                        break;
                    }
                    updateTime++;
                    int s = calculate - updateTime;
                    int a = s / 60;
                    if (a == 0) {
                        String a1 = getString(R.string.title_upgrade_uint_1) + " " + s + " " + getString(R.string.title_upgrade_uint_3);
                        labelUpgrade.setText(a1);
                    } else {
                        String a2 = getString(R.string.title_upgrade_uint_1) + " " + a + " " + getString(R.string.title_upgrade_uint_2);
                        labelUpgrade.setText(a2);
                    }
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                // Posted once the firmware image is ready; it stops any progress tick and hands
                // over to 71.
                case 69:
                    removeMessages(1);
                    updateTime = 0;
                    UpgradeBar.setProgress(0);
                    labelTitle.setText(R.string.title_upgrading);
                    mHandler.sendEmptyMessage(71);
                    break;
                // Marks the client as in upgrade mode with the flash not yet finished; the check
                // at 72 depends on this flag.
                case 70:
                    client.upgrade = true;
                    client.upgFinish = false;
                    break;
                case 71:
                    // With a live heartbeat, the device is asked over MAVLink to enter upgrade
                    // mode. The packet takes the client's running sequence number, which advances
                    // only when the bytes are actually sent, and the client is flagged one second
                    // later.
                    if (client.checkHeartbeat) {
                        msg_command_long command = new msg_command_long(3F, 0, 0, 0, 0, 0, 0, 246, (short) 0, (short) 0, (short) 0, 255, 235, true);
                        MAVLinkPacket packet = command.pack();
                        packet.seq = client.sequence;
                        byte[] data = packet.encodePacket();
                        if (Ground.getDeviceConnectFlag()) {
                            client.sendBytes(data);
                            client.sequence++;
                        }
                        mHandler.sendEmptyMessageDelayed(70, 1000);
                    } else {
                        // upgrade mode first: only then does Telnet send bytes that are not MAVLink
                        mHandler.handleMessage(mHandler.obtainMessage(70));
                        // Without a heartbeat, shell commands are sent instead: three bytes, then
                        // "reboot -b", three bytes again, then "reboot".
                        byte[] ret = {13, 13, 13};
                        client.sendBytes(ret);
                        client.sendBytes("reboot -b\n".getBytes());
                        client.sendBytes(ret);
                        client.sendBytes("reboot\n".getBytes());
                    }
                    // Three seconds after either path, 72 checks that the client entered upgrade
                    // mode before it talks to the bootloader.
                    mHandler.sendEmptyMessageDelayed(72, 3000);
                    break;
                case 72:
                    if (client.upgrade) {
                        // Resets the block and erase counters, so a repeated upgrade starts from
                        // the first block; posting 2 starts the remaining-time countdown.
                        upgradeCount = 0;
                        EraseChip = 0;
                        // the state is set before the command goes out: the reply may come at once
                        client.upgCMD = 1;
                        byte[] empty = {0x22, 0x01, 0x20}; // GET_DEVICE: bootloader revision
                        client.sendBytes(empty);
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 73:
                    // Removing pending 73 messages first keeps a single one-second tick chain
                    // alive even if 73 is posted again. Ticks continue only until the first upload
                    // sets upgradeCount to 1.
                    mHandler.removeMessages(73);
                    if (upgradeCount == 0) {
                        EraseChip += 1;
                        UpgradeBar.setProgress(EraseChip);
                        mHandler.sendEmptyMessageDelayed(73, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the firmware-upgrade broadcast. One intent may carry several of the info, upload and
     * check flags, and they are processed in that order.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("tw.com.pelvotix.apsm.BROADCAST_UPGRADE_FIRMWARE".equals(intent.getAction())) {
                if (!DownloadFlag) {
                    return;
                }
                final boolean info = intent.getBooleanExtra("info", false);
                final boolean upload = intent.getBooleanExtra("upload", false);
                final boolean check = intent.getBooleanExtra("check", false);

                if (info) {
                    int fid = intent.getIntExtra("", 0);
                    int isize = intent.getIntExtra("size", 0);
                    try {
                        // The board id from the broadcast must match the descriptor. If it matches
                        // and the reported flash size can hold the image, erasing starts. If the
                        // image is too large, nothing is sent. On a mismatch, the client gets
                        // upgCMD 13 and the same two bytes that the check step labels REBOOT.
                        if (desc.getInt("board_id") == fid) {
                            if (desc.getInt("image_size") <= isize) {
                                EraseChip = 0;
                                upgradeCount = 0;
                                byte[] s = {35, 32};
                                client.sendBytes(s);
                                UpgradeBar.setMax(14);
                                mHandler.sendEmptyMessage(73);
                                CRC32 crc32 = new CRC32();
                                int a = crc32.crc32(FileData);
                                // extend the CRC over the unused flash words up to the reported size
                                int blockCount = (isize - FileData.length) / 4;
                                for (int i = 1; i <= blockCount; i++) {
                                    a = crc32.crc32(a);
                                }
                                upgradeCRC = a;
                            }
                        } else {
                            client.upgCMD = 13;
                            byte[] s = {48, 32};
                            client.sendBytes(s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (upload) {
                    // Each upload broadcast sends the next block. The first one stops the erase
                    // ticks and switches the bar to percent.
                    upgradeCount++;
                    if (upgradeCount == 1) {
                        mHandler.removeMessages(73);
                        UpgradeBar.setMax(100);
                    }
                    // A block is one header byte, one length byte, 252 data bytes and one trailing
                    // byte: 255 in all.
                    int size = 255;
                    byte[] s = new byte[size];
                    if (upgradeCount == totalUpgrade) {
                        // Example: a 1000-byte image gives totalUpgrade 4. Blocks 1–3 cover bytes
                        // 0–755. The last block copies 1000 % 252 = 244 bytes starting at offset
                        // (4 - 1) * 252 = 756, so its size is 247. Padding to 4 bytes keeps this
                        // remainder a multiple of 4.
                        int remainder = FileData.length % 252;
                        // a last block that is exactly full is still sent whole
                        size = 3 + (remainder == 0 ? 252 : remainder);
                        s = new byte[size];
                    }
                    s[0] = 39;
                    s[1] = (byte) (size - 3);
                    if (upgradeCount == totalUpgrade) {
                        for (int i = 0; i < size - 3; i++) {
                            s[i + 2] = FileData[((upgradeCount - 1) * 252) + i];
                        }
                        // Sending the last block sets upgFinish, so the client knows that no more
                        // data follows.
                        client.upgFinish = true;
                    } else {
                        for (int i = 0; i < 252; i++) {
                            s[i + 2] = FileData[((upgradeCount - 1) * 252) + i];
                        }
                    }

                    s[s.length - 1] = 32;
                    client.sendBytes(s);
                    // Progress is blocks sent out of the total, in whole percent; for example, 2
                    // of 4 blocks gives 50.
                    int snprogr = (upgradeCount * 100) / totalUpgrade;
                    UpgradeBar.setProgress(snprogr);
                }
                if (check) {
                    int a = intent.getIntExtra("", 0);
                    // On a CRC match, the device is rebooted, a broadcast asks for an arm check,
                    // and the dialog closes. showFinish runs in either case, so on a mismatch the
                    // dialog stays open with the finish button.
                    if (a == upgradeCRC) {
                        client.upgCMD = 13;
                        byte[] s = {0x30, 0x20}; // REBOOT
                        client.sendBytes(s);
                        Intent intent1 = new Intent("tw.com.pelvotix.apsm.BROADCAST_ARM_CHECK");
                        intent1.putExtra("", 1);
                        sendBroadcast(intent1);
                        finish();
                    }
                    showFinish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all handler messages stops the delayed timers and upgrade steps from touching
        // views or the client after the activity is gone. The receiver registered in onCreate is
        // removed here.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcast);
    }

    /**
     * Runs on a worker thread. It builds the firmware URL from the update server, the version, the
     * saved controller setting (default 3), the frame type and two saved flags, then downloads and
     * prepares the image. Any exception shows the finish button on the UI thread.
     */
    private void downloadFirmware() {
        new Thread(() -> {
            try {
                String url = HomePageActivity.updateServer(this) + "/updateFirmware/AP3/firmware/" + ver + "/";
                SharedPreferences prefs = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
                int imu = prefs.getInt("controller", 3);
                boolean rtcmmode = prefs.getBoolean("", false);
                boolean detectDrop = prefs.getBoolean("", false);
                // For this version, the controller and frame segments are added twice, with a
                // slash after the first pass. Frame type 9 is handled only in the other branch.
                // Types 3 and 4 prepend their part instead of appending it, and values not listed
                // add nothing.
                if (ver.equals("3.8.2")) {
                    for (int i = 0; i < 2; i++) {
                        switch (imu) {
                            case 1:
                                url = url + "";
                                break;
                            case 2:
                                url = url + "";
                                break;
                            case 3:
                                url = url + "";
                                break;
                            case 4:
                                url = url + "";
                                break;
                        }
                        switch (Ground.getFrameType()) {
                            case 1:
                                url = url + "";
                                if (rtcmmode) {
                                    url = url + "";
                                }
                                break;
                            case 2:
                                url = url + "";
                                if (rtcmmode) {
                                    url = url + "";
                                }
                                break;
                            case 3:
                                url = "" + url;
                                break;
                            case 4:
                                url = "" + url;
                                break;
                            case 5:
                                url = url + "";
                                break;
                            case 6:
                                url = url + "";
                                if (rtcmmode) {
                                    url = url + "";
                                }
                                break;
                            case 7:
                                url = url + "";
                                if (detectDrop) {
                                    url = url + "";
                                }
                                break;
                        }
                        if (i == 0) {
                            url += "/";
                        }
                    }
                } else {
                    switch (imu) {
                        case 1:
                            url = url + "";
                            break;
                        case 2:
                            url = url + "";
                            break;
                        case 3:
                            url = url + "";
                            break;
                        case 4:
                            url = url + "";
                            break;
                    }
                    switch (Ground.getFrameType()) {
                        case 1:
                            url = url + "";
                            if (rtcmmode) {
                                url = url + "";
                            }
                            break;
                        case 2:
                            url = url + "";
                            if (rtcmmode) {
                                url = url + "";
                            }
                            break;
                        case 9:
                            url = url + "";
                            break;
                        case 3:
                            url = "" + url;
                            break;
                        case 4:
                            url = "" + url;
                            break;
                        case 5:
                            url = url + "";
                            break;
                        case 6:
                            url = url + "";
                            if (rtcmmode) {
                                url = url + "";
                            }
                            break;
                        case 7:
                            url = url + "";
                            if (detectDrop) {
                                url = url + "";
                            }
                            break;
                    }
                }
                url = url + "";
                //需透過網路
                URL conn = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) conn.openConnection();
                urlConnection.setRequestMethod("GET");
                // The response is read line by line and joined without line breaks before JSON
                // parsing; the descriptor supplies board_id, image_size and the Base64 "image"
                // field.
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                inputStream.close();
                urlConnection.disconnect();
                desc = new JSONObject(sb.toString());
                byte[] imageBytes = Base64.getDecoder().decode(desc.getString("image"));
                // 解壓縮
                FileData = decompress(imageBytes);
                // 校正位元組數為 4 的倍數
                FileData = padTo4Bytes(FileData);
                // Ceiling division: 1000 bytes gives 3 full blocks plus 1 partial, so totalUpgrade
                // is 4.
                totalUpgrade = FileData.length / 252;
                if (FileData.length % 252 != 0) {
                    totalUpgrade++;
                }
                // The flag is set only after every image field is ready, because the receiver
                // starts using them as soon as it sees the flag.
                DownloadFlag = true;
                mHandler.sendEmptyMessage(69);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(this::showFinish);
            }
        }).start();
    }

    /**
     * Downloads the app package on a worker thread. A non-success HTTP status or any exception
     * shows the finish button instead of installing.
     */
    private void downloadApk(String url) {
        Thread thread = new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                long totalBytes = response.body().contentLength();
                InputStream inputStream = response.body().byteStream();
                // The file goes to the app-specific external files directory under a fixed name,
                // so each download overwrites the previous one.
                File file = new File(getExternalFilesDir(null), "AP3.apk");
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                long downloaded = 0, read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, (int) read);
                    downloaded += read;
                    if (totalBytes > 0) { // a length that the server does not give shows no progress
                        // Example: 2048 of 8192 bytes gives 25; each chunk posts an update to the
                        // UI thread.
                        int progress = (int) (downloaded * 100 / totalBytes);
                        runOnUiThread(() -> updateProgress(progress)); // 更新下載進度
                    }
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // 下載後啟動安裝 APK
                SharedPreferences prefs = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
                // The saved path lets other code find the downloaded package later; installing and
                // closing the dialog then happen on the UI thread.
                prefs.edit().putString("apk_path", file.getAbsolutePath()).apply();
                runOnUiThread(() -> {
                    installApk(file);
                    finish();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(this::showFinish);
            }
        });
        thread.start(); // 開始執行下載任務
    }

    /**
     * Inflates zlib-compressed data in 1024-byte chunks until the stream ends. The output buffer
     * starts at the input's length and grows as needed. A DataFormatException reaches
     * downloadFirmware and shows the finish button, and the inflater's native resources are
     * released in every case.
     */
    private byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int decompressedSize = inflater.inflate(buffer);
                // an image cut short: the inflater waits for input that never comes
                if (decompressedSize == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete image");
                }
                outputStream.write(buffer, 0, decompressedSize);
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }
        return outputStream.toByteArray();
    }

    /**
     * Returns the same array when its length is already a multiple of 4; otherwise it returns a
     * copy extended with 0xFF bytes. Example: 1001 bytes gives remainder 1, so 3 bytes are added
     * for a total of 1004.
     */
    private byte[] padTo4Bytes(byte[] data) {
        int length = data.length;
        int remainder = length % 4;
        if (remainder == 0) {
            return data;
        }
        // 計算需要補齊的字節數
        int paddingSize = 4 - remainder;
        byte[] newData = new byte[length + paddingSize];
        // 補上原始數據
        System.arraycopy(data, 0, newData, 0, length);
        // 填充剩餘的空字節
        for (int i = length; i < length + paddingSize; i++) {
            newData[i] = (byte) 0xFF;
        }
        return newData;
    }

    /** An upgrade that failed: the user can close the dialog. */
    private void showFinish() {
        // Only makes the finish button reachable; progress views are left as they are.
        view_bottom.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);
    }

    /**
     * Used only by the app download, where the bar's maximum is 100, so the value shows directly
     * as a percent.
     */
    private void updateProgress(int progress) {
        UpgradeBar.setProgress(progress);
        labelUpgrade.setText(progress + "%");
    }

    private void installApk(File file) {
        // The file is shared as a content URI through the FileProvider authority. The
        // read-permission flag lets the package installer open it, and NEW_TASK starts the
        // installer in its own task.
        Uri fileUri = FileProvider.getUriForFile(this, "tw.com.pelvotix.ap3.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
