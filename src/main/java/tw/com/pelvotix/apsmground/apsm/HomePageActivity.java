package tw.com.pelvotix.apsmground.apsm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.BaseActivity;
import tw.com.pelvotix.apsmground.locale.LocalManageUtil;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mag_cal_report;
import tw.com.pelvotix.apsmground.struct.DeviceUtils;
import tw.com.pelvotix.apsmground.struct.FileUtils;
import tw.com.pelvotix.apsmground.struct.KeyStoreCryptoHelper;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.SerialPortManager;
import tw.com.pelvotix.apsmground.ui.WarningDialog;

public class HomePageActivity extends BaseActivity {
    /**
     * Connecting marks that a connect attempt succeeded; mConnect mirrors the device link and is
     * pushed to Ground. The disconnect broadcast clears both, and it schedules a reconnect one
     * second later only when Connecting had been set.
     */
    private boolean remember = false, activityFlag = false, Connecting = false, ExitFlag = false, mConnect = false, showOverlay = false;
    /**
     * isLogin is persisted under "login" and restored in onCreate, so a login survives a restart.
     * isSign is true only when both a stored account and a decryptable stored password exist.
     * clearSign marks an open one-second tap window on the model picture.
     */
    private boolean userFlag = false, moreFlag = false, GoogleMap = true, isLogin = false, isSign = false, clearSign = false;
    /**
     * lockLogin and tempPressTime form the five-minute lockout. Both are written to preferences
     * when the lock is set, so it survives a restart, and lockLogin clears itself on the first
     * press after the window has passed. ckLogin records that a fifteen-minute logout message is
     * already queued, so message 1 does not queue a second one.
     */
    private boolean forget = false, lockLogin = false, ckLogin = false, isWarningShowing = false, isShowUpdate = false, checkVersion = false;
    /**
     * select is the screen state that btn_next and btn_back switch on: 0 start page, 1 login form,
     * 2 logged in, 3 sign-up form, 4 reset-code form, 5 more menu, 6 language list, 7
     * change-password form. errorPassword counts failed logins across restarts through
     * "errorPass". fc_ver holds the "fc" extra of the last version broadcast, and the
     * checkFirmware thread reads it.
     */
    private int checkCount = 0, signCount = 0, errorPassword = 0, select = 0, fc_ver;
    private long tempPressTime = 0;
    /**
     * strToast is the text that handler message 12 shows. The handler reads it only when the
     * message runs, so set it just before sending 12; if two sends happen before delivery, both
     * toasts show the later text. s_account and s_password hold the registered account and its
     * decrypted password, and logins compare against them directly.
     */
    private String key = "", iv = "", strToast, s_account, s_password;
    private EditText edit_login_account, edit_login_password, edit_old_password, edit_new_password, edit_new_password2;
    private EditText edit_sign_account, edit_sign_password, edit_sign_password2, edit_forget;
    private TextView labelVersion ,labelAPP_Serial, labelAP6_Serial, labelModel, btn_forget;
    /**
     * REQUEST_ACTIVITY serves both as a handler message code (a connect attempt) and as the
     * request code for MainActivity. The handler's other literal codes (1 to 12, 110, 111) do not
     * collide with these constants. REQUEST_INSTALL_PERMISSION is used for both a
     * runtime-permission request and an activity request.
     */
    private static final int REQUEST_ACTIVITY = 101, REQUEST_OVERLAY_PERMISSION = 102, REQUEST_INSTALL_PERMISSION = 103, REQUEST_UPDATE = 105,REQUEST_UPDATE_FC=106;
    private TextView labelTitle, labelMsg, labelSign, labelFCVersion, labelErrorAccount, labelErrorPassword;
    private RelativeLayout view_head, view_bottom, view_more;
    private ParamDatas para;
    private CheckBox checkbox_login;
    private Button btn_more, btn_back;
    private ImageView img_model_type;
    private ImageButton btn_next;
    private LinearLayout view_user, view_advanced, view_login, view_sign, view_forget, view_change_password, view_serial, view_language, view_sign_title;
    /**
     * Created in onCreate with mHandler and published through Ground. The handler reads its
     * serialNumber, infoIdx, idArrays, hzArrays, calIdx and ftp members.
     */
    private Telnet client;
    /**
     * At most one polling timer exists at a time. Every site that starts one cancels the previous
     * timer first, whether the new timer polls the serial number or the version.
     */
    private Timer timer;
    /**
     * There is one flag per password field, on the same index as showPassword: 0 login, 1 and 2
     * sign-up, 3 old, 4 and 5 new password. True means the text is shown in plain.
     */
    private boolean[] passwordFlag = new boolean[6];
    private Transmission trans;
    private DownloadManager downloadManager;
    /**
     * Id of the enqueued app download. The completion branch of mBroadcast ignores every other id.
     */
    private long downloadId;
    private Dialog dialog, dialog2;
    private TextView btnLanguage[] = new TextView[3];
    private ImageView imgLanguage[] = new ImageView[3];
    private ImageView showPassword[] = new ImageView[6];

    /**
     * Key-store key used by AES128Encrypted and AES128Decrypted. It stays null if generation
     * fails, and then both helpers fall into their catch and return an empty string.
     */
    private SecretKey secretKey;

    /**
     * Package link from the update manifest. checkCustomUpdate stores it, onActivityResult uses it
     * when the update dialog returns RESULT_OK, and showUpdateDialog passes it along.
     */
    private String apkUrl;
    /**
     * Process-wide port manager. onCreate opens it for the device types that have a port, and
     * onDestroy closes it.
     */
    private SerialPortManager serialManager = SerialPortManager.getInstance();
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate for exactly five actions; each branch below handles one of
            // them.
            final String action = intent.getAction();
            if ("tw.com.pelvotix.apsm.ACTION_DISCONNECTED".equals(action)) {
                // Clearing ckLogin on a drop lets the next successful connect queue a fresh
                // fifteen-minute logout.
                mConnect = false;
                ckLogin = false;
                Ground.setDeviceConnectFlag(mConnect);
                // A reconnect is queued only if a connection had been made. REQUEST_ACTIVITY then
                // tries startConnect again after one second.
                if (Connecting) {
                    Connecting = false;
                    mHandler.sendEmptyMessageDelayed(REQUEST_ACTIVITY, 1000);
                }
            } else if ("tw.com.pelvotix.apsm.ACTION_TIMEOUT".equals(action)) {
                // A timeout restarts serial-number polling from scratch. The old timer is
                // cancelled so that only one poller runs, and AskSerialNumber is then sent at once
                // and every second after, on the timer's own thread rather than the main thread.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        trans.AskSerialNumber();
                    }
                },0,1000);
            } else if ("tw.com.pelvotix.apsm.BROADCAST_MESSAGE_VERSION".equals(action)) {
                // The extras default to 0 when absent. A frame of 0 matches no model below, and an
                // fc value of 0 keeps checkFirmware from prompting.
                String ver = intent.getStringExtra("ver");
                int frame = intent.getIntExtra("frame", 0);
                int camera = intent.getIntExtra("camera", 0);
                // fc_ver must be assigned before checkFirmware starts, because its background
                // thread reads this field to compare with the server's version.
                fc_ver = intent.getIntExtra("fc", 0);
                checkFirmware();
                // A version report counts as proof of a live link. The serial poller started by
                // message 1 or by a timeout is stopped here.
                mConnect = true;
                if (timer != null) {
                    timer.cancel();
                }
                labelFCVersion.setText(ver);
                labelAPP_Serial.setText("" + Ground.getSerialNumber_String());
                // tempVer is saved so that onCreate can show the last known version before the
                // device reports again.
                SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                shared.edit().putString("tempVer", ver).commit();
                shared.edit().putInt("version", fc_ver).commit();
                // Derives the second serial from client.serialNumber. The remainder below one
                // million, with its sign dropped, becomes the six-digit tail. The quotient plus 31
                // follows the first character of the app serial, then a literal 3. Example:
                // 2012345 with an app serial starting with A gives remainder 12345 and quotient 2,
                // which becomes 33, so the result is A333012345.
                if (Ground.getSerialNumber_String().length() > 0) {
                    int serialNumber_int = client.serialNumber % 1000000;
                    int serial = client.serialNumber / 1000000;
                    // Java's % keeps the sign of the dividend, so -3012345 gives -12345 here,
                    // which becomes 12345. Its quotient -3 becomes 28 below.
                    serialNumber_int = (serialNumber_int < 0) ? serialNumber_int * -1: serialNumber_int;
                    serial = serial + 31;
                    String temp = labelAPP_Serial.getText().toString();
                    // substring(0, 1) needs at least one character. The length check above
                    // guarantees it, because the label was just set from that same Ground string.
                    String serial2 = temp.substring(0, 1) + serial + "3";
                    String tempNum = "" + serialNumber_int;
                    int len = tempNum.length();
                    // Left-pads to six digits, so 12345 becomes 012345. A remainder below one
                    // million never has more than six digits, so nothing is cut off.
                    for(int i = 0; i < (6 - len); i++) {
                        tempNum = "0" + tempNum;
                    }
                    serial2 = serial2 + tempNum;
                    labelAP6_Serial.setText(""+serial2);
                }
                // The frame code is stored in Ground, then each known code picks a model picture
                // and label, with the second picture when the camera extra is non-zero. An unknown
                // code leaves the previous picture and label in place.
                Ground.setFrameType(frame);
                if (frame == 1) {
                    if (camera == 0) {
                        img_model_type.setImageResource(R.drawable.pic_m460);
                    } else {
                        img_model_type.setImageResource(R.drawable.pic_m460_g3p);
                    }
                    labelModel.setText("M460");
                } else if (frame == 2) {
                    if (camera == 0) {
                        img_model_type.setImageResource(R.drawable.pic_m490);
                    } else {
                        img_model_type.setImageResource(R.drawable.pic_m490_g3p);
                    }
                    labelModel.setText("M490");
                } else if (frame == 5 || frame == 9) {
                    if (camera == 0) {
                        img_model_type.setImageResource(R.drawable.pic_m4p);
                    } else {
                        img_model_type.setImageResource(R.drawable.pic_m4p_g3p);
                    }
                    labelModel.setText("M4P");
                } else if (frame == 6) {
                    if (camera == 0) {
                        img_model_type.setImageResource(R.drawable.pic_m450);
                    } else {
                        img_model_type.setImageResource(R.drawable.pic_m450_g3p);
                    }
                    labelModel.setText("M450");
                } else if (frame == 7) {
                    if (camera == 0) {
                        img_model_type.setImageResource(R.drawable.pic_m3);
                    } else {
                        img_model_type.setImageResource(R.drawable.pic_m3_g3p);
                    }
                    labelModel.setText("M3");
                }

                // Removing queued message 4 means a device that reports its version cancels the
                // pending fifteen-minute logout.
                mHandler.removeMessages(4);
            } else if("tw.com.pelvotix.apsm.BROADCAST_SIGNING".equals(action)) {
                // Only cmd 0 is acted on. It refreshes both serial labels with the same derivation
                // as the version branch; any other value is ignored.
                int cmd = intent.getIntExtra("cmd", 0);
                if (cmd == 0) {
                    labelAPP_Serial.setText("" + Ground.getSerialNumber_String());
                    if (Ground.getSerialNumber_String().length() > 0) {
                        int serialNumber_int = client.serialNumber % 1000000;
                        int serial = client.serialNumber / 1000000;
                        serialNumber_int = (serialNumber_int < 0) ? serialNumber_int * -1: serialNumber_int;
                        serial = serial + 31;
                        String temp = labelAPP_Serial.getText().toString();
                        String serial2 = temp.substring(0, 1) + serial + "3";
                        String tempNum = "" + serialNumber_int;
                        int len = tempNum.length();
                        for(int i = 0; i < (6 - len); i++) {
                            tempNum = "0" + tempNum;
                        }
                        serial2 = serial2 + tempNum;
                        labelAP6_Serial.setText(""+serial2);
                    }
                }
            } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // This broadcast arrives for every finished download in the system, so only the
                // download this activity enqueued goes on to the install step.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != downloadId) return;

                // Same public Downloads path and fixed name that startDownload saved to.
                File apkFile = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "AP3.apk"
                );

                // On Android 8 and later, without the install-sources grant, permission is
                // requested and this branch stops. onRequestPermissionsResult with
                // REQUEST_INSTALL_PERMISSION resumes the install from there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 檢查是否有安裝權限
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        // 沒有權限，主動請求
                        ActivityCompat.requestPermissions(HomePageActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PERMISSION);
                        return;
                    }
                }
                // requestInstallPermission checks the grant again and either opens the settings
                // screen or starts the installer.
                requestInstallPermission(apkFile);
            }
        }
    };
    /**
     * Built while the activity object is constructed, so it is tied to the main thread and its
     * cases may change views. The receivers, buttons and the Telnet object all reach it by message
     * code, and many of those messages are delayed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_ACTIVITY:
                    // Connects only when not already connected. Success is read from
                    // getConnectState right after startConnect returns; on failure nothing is
                    // retried from this case.
                    if (!Connecting) {
                        client.startConnect();
                        if (client.getConnectState()) {
                            Connecting = true;
                            mConnect = true;
                            Ground.setDeviceConnectFlag(mConnect);
                            // Message 1 then starts serial polling and queues the repeated
                            // connected broadcast.
                            mHandler.sendEmptyMessage(1);
                            Intent intent = new Intent("tw.com.pelvotix.apsm.ACTION_CONNECTED");
                            sendBroadcast(intent);
                        }
                    }
                    Log.i("debug", "osd connect");
                    break;
                case 1:
                    Connecting = true;
                    // Message 3 repeats the connected broadcast one second later with
                    // connect=true, and only if Connecting is still set by then.
                    mHandler.sendEmptyMessageDelayed(3, 1000);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            trans.AskSerialNumber();
                        }
                    }, 0, 1000);

                    // Only the first connect after a login queues the logout; ckLogin blocks
                    // repeats until a disconnect clears it. 15*60*1000 is 900000 ms, fifteen
                    // minutes.
                    if(!ckLogin && isLogin) {
                        ckLogin = true;
                        sendEmptyMessageDelayed(4, 15*60*1000);
                    }
                    break;
                case 3:
                    if (Connecting) {
                        Intent intent = new Intent("tw.com.pelvotix.apsm.ACTION_CONNECTED");
                        intent.putExtra("connect", true);
                        sendBroadcast(intent);
                    }
                    break;
                case 4:
                    // Logs out only if the user is still logged in and no device is connected when
                    // the message fires. A connection in the meantime turns this case into a no-op
                    // even if the message was not removed.
                    if (isLogin && !mConnect) {
                        select = 0;
                        isLogin = false;
                        userFlag = false;
                        view_user.setVisibility(View.GONE);
                        strToast = getString(R.string.text_logged_out);
                        btn_next.setBackgroundResource(R.drawable.btn_login);
                        mHandler.sendEmptyMessage(12);
                        // With remember on, the saved account and password stay in the login
                        // fields.
                        if(!remember) {
                            edit_login_account.setText("");
                            edit_login_password.setText("");
                        }
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        // Persisting login=false keeps the next onCreate from restoring the
                        // logged-in state.
                        shared.edit().putBoolean("login", isLogin).commit();
                    }
                    break;
                // Message 5 switches the poller to version requests and replaces any serial-number
                // timer that was running.
                case 5:
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            trans.AskVersion();
                        }
                    }, 0, 1000);
                    break;
                case 6:
                    // Same serial derivation as in the broadcast branches, reached here through
                    // message 6.
                    if (Ground.getSerialNumber_String().length() > 0) {
                        labelAPP_Serial.setText(""+Ground.getSerialNumber_String());
                        int serialNumber_int = client.serialNumber % 1000000;
                        int serial = client.serialNumber / 1000000;
                        serialNumber_int = (serialNumber_int < 0) ? serialNumber_int * -1: serialNumber_int;
                        serial = serial + 31;
                        String temp = labelAPP_Serial.getText().toString();
                        temp = temp.substring(0, 1) + serial + "3";
                        String tempNum = ""+serialNumber_int;
                        int len = tempNum.length();
                        for(int i = 0; i < (6 - len); i++) {
                            tempNum = "0" + tempNum;
                        }
                        temp = temp + tempNum;
                        labelAP6_Serial.setText(""+temp);
                    }
                    break;
                case 7:
                    // Sends one information request every 200 ms, using the id and rate at
                    // client.infoIdx. This case reads the index but never advances it, and the
                    // loop stops once the index reaches the array length.
                    if (client.infoIdx < client.idArrays.length) {
                        client.AskInformation(client.idArrays[client.infoIdx], client.hzArrays[client.infoIdx]);
                        sendEmptyMessageDelayed(7, 200);
                    }
                    break;
                case 8:
                    // Repeats the MAVLink MAG_CAL_REPORT request at rate argument 2 every 200 ms
                    // for as long as client.calIdx stays 1.
                    if (client.calIdx == 1) {
                        client.AskInformation(msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT, 2);
                        sendEmptyMessageDelayed(8, 200);
                    }
                    break;
                case 11:
                    // Closes the one-second tap window that the model-picture listener opened.
                    clearSign = false;
                    // Five or more taps within that second while logged in, with root as the
                    // remembered account, wipe the stored account, password and sign-up count and
                    // show the sign-up title again. With fewer taps, or any other account, nothing
                    // changes.
                    if (checkCount >= 5 && isLogin) {
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        String acc = shared.getString("temp_acc", "");
                        if(acc.equals("root")) {
                            signCount = 0;
                            isSign = false;
                            s_account = "";
                            s_password = "";
                            shared.edit().putString("account", "").commit();
                            shared.edit().putString("password", "").commit();
                            shared.edit().putInt("signCount", 0).commit();
                            Toast.makeText(getApplicationContext(), "已清空帳戶記錄", Toast.LENGTH_SHORT).show();
                            view_sign_title.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 12:
                    // Shows the strToast text current when this message runs, as a long toast.
                    Toast toast = Toast.makeText(getApplication(), strToast, Toast.LENGTH_LONG);
                    View view = toast.getView();
                    // On recent Android versions getView returns null for plain text toasts, so
                    // the custom background, text size and colour apply only where a view comes
                    // back.
                    if (view != null) {
                        LinearLayout toastLayout = (LinearLayout) view;
                        toastLayout.setBackgroundResource(R.drawable.group_box_12);
                        TextView textView = toastLayout.findViewById(android.R.id.message);
                        textView.setTextSize(18f);
                        textView.setTextColor(Color.WHITE);
                    }
                    toast.show();
                    break;
                case 110:
                    // Message 110 asks the link's ftp helper for the parameter file; message 111
                    // reconnects by re-sending REQUEST_ACTIVITY.
                    client.ftp.downloadParamFile();
                    break;
                case 111:
                    sendEmptyMessage(REQUEST_ACTIVITY);
                    break;
            }
        }
    };

    // Opens the overlay warning when the detector reports an obscuring view
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // view=true clears showOverlay and so re-arms the warning. A detection opens
            // OverlayWarningActivity only while the warning is unarmed-shown false, so repeated
            // detections start it once until it is re-armed.
            if ("Overlay".equals(intent.getAction())) {
                boolean view = intent.getBooleanExtra("view", false);
                boolean detected = intent.getBooleanExtra("detected", false);
                if (view == true) {
                    showOverlay = false;
                }
                if (!showOverlay && detected) {
                    showOverlay = true;
                    Intent intentView = new Intent(getApplicationContext(), OverlayWarningActivity.class);
                    startActivity(intentView);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Keeps the screen on while this window is visible and fixes the orientation to landscape,
        // following the sensor between the two landscape sides.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // The link objects are created first and published through Ground. mHandler is passed in
        // so that the Telnet object can post back to it.
        client = new Telnet(this, mHandler);
        Ground.setTelnet(client);
        trans = new Transmission(this);
        Ground.setTransmission(trans);
        para = Ground.getParameter();
        // The first connect attempt runs 300 ms later, after onCreate has looked up every view
        // that the handler cases touch.
        mHandler.sendEmptyMessageDelayed(REQUEST_ACTIVITY, 300);
        // Starts the app-update check on its own thread right away.
        checkCustomUpdate();
        // 檢查是否有儲存權限
        if (ActivityCompat.checkSelfPermission(HomePageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // 檢查安裝權限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                // Opens the system screen that allows installs from this package. A device without
                // that screen is skipped silently.
                if (!b) {
                    //請求安裝未知應用來源的權限
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lifts the main-thread policy, so disk and network calls made there are not reported.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        btn_more = findViewById(R.id.btn_more);
        btn_next = findViewById(R.id.btn_next);
        view_user = findViewById(R.id.view_user);
        view_more = findViewById(R.id.view_more);
        btn_back = findViewById(R.id.btn_back);
        view_language = findViewById(R.id.view_language);
        TextView btnChangePassword = findViewById(R.id.btn_change_password), btn_language = findViewById(R.id.btn_language), btnLogout = findViewById(R.id.btn_logout);
        btnLanguage[0] = findViewById(R.id.btn_language_1);
        btnLanguage[1] = findViewById(R.id.btn_language_2);
        btnLanguage[2] = findViewById(R.id.btn_language_3);
        imgLanguage[0] = findViewById(R.id.img_language_1);
        imgLanguage[1] = findViewById(R.id.img_language_2);
        imgLanguage[2] = findViewById(R.id.img_language_3);
        // One button drives every form: what a press does depends on select. Each press first
        // calls onWindowFocusChanged(true) to hide the soft keyboard.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowFocusChanged(true);
                if (select == 0) {
                    select = 1;
                    view_head.setVisibility(View.GONE);
                    view_advanced.setVisibility(View.VISIBLE);
                    view_login.setVisibility(View.VISIBLE);
                    btn_next.setBackgroundResource(R.drawable.btn_enter);
                    // After ten counted failures that did not reset the count, the next press
                    // skips the login form and opens sign-up, prefilled with the stored account.
                    if(errorPassword == 10) {
                        forget = true;
                        select = 3;
                        view_login.setVisibility(View.GONE);
                        view_sign.setVisibility(View.VISIBLE);
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        String account = shared.getString("account", "");
                        edit_sign_account.setText(account);
                    }
                } else if (select == 1) {
                    SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                    // A lock lasts 300000 ms, five minutes, from the failure that set it. Presses
                    // within that window only show the warning; the first press after it clears
                    // the lock and continues.
                    if(lockLogin) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if(currentTimeMillis - tempPressTime < 300000) {
                            WarningDialog.newInstance(
                                    getResources().getString(R.string.temp_warning_title_2),
                                    getResources().getString(R.string.warning_password7),
                                    getResources().getString(R.string.temp_warning_ok), null,
                                    null, null
                            ).show(getFragmentManager(), "Warning_Dialog");
                            return;
                        } else {
                            lockLogin = false;
                        }
                    }
                    String account = edit_login_account.getText().toString();
                    String password = edit_login_password.getText().toString();
                    // An empty account or password only shows a toast and does not count as a
                    // failure.
                    if (account.length() == 0) {
                        strToast = getString(R.string.warning_account);
                        mHandler.sendEmptyMessage(12);
                        return;
                    } else if (password.length() == 0) {
                        strToast = getString(R.string.warning_password);
                        mHandler.sendEmptyMessage(12);
                        return;
                    } else if (account.equals("root")) {
                        if(password.equals("00000000") || password.equals("P@ssw0rd")) {
                            isLogin = true;
                            select = 2;
                            errorPassword = 0;
                            btn_next.setBackgroundResource(R.drawable.btn_enter_g);
                            view_head.setVisibility(View.VISIBLE);
                            view_advanced.setVisibility(View.GONE);
                            view_login.setVisibility(View.GONE);
                            view_user.setVisibility(View.VISIBLE);
                            strToast = getString(R.string.text_sign_in_success);
                            mHandler.sendEmptyMessage(12);
                            shared.edit().putBoolean("lock", lockLogin).commit();
                            shared.edit().putInt("errorPass", errorPassword).commit();
                            if(!mConnect) {
                                ckLogin = true;
                                mHandler.sendEmptyMessageDelayed(4, 15*60*1000);
                            }
                            if (!activityFlag) {
                                activityFlag = true;
                                view_more.setVisibility(View.GONE);
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivityForResult(intent, REQUEST_ACTIVITY);
                            }
                        } else {
                            // Every third failure (3, 6, 9) locks the form. On this root path a
                            // tenth failure resets the count to 0 instead. Because 10 % 3 is 1,
                            // the lock and the reset never happen on the same press.
                            errorPassword++;
                            isLogin = false;
                            strToast = getString(R.string.warning_password2);
                            mHandler.sendEmptyMessage(12);
                            if(errorPassword % 3 == 0) {
                                lockLogin = true;
                                long currentTimeMillis = System.currentTimeMillis();
                                tempPressTime = currentTimeMillis;
                                WarningDialog.newInstance(
                                        getResources().getString(R.string.temp_warning_title_2),
                                        getResources().getString(R.string.warning_password7),
                                        getResources().getString(R.string.temp_warning_ok), null,
                                        null, null
                                ).show(getFragmentManager(), "Warning_Dialog");
                                shared.edit().putBoolean("lock", lockLogin).commit();
                                shared.edit().putLong("pressTime", tempPressTime).commit();
                            } else if(errorPassword == 10) {
                                errorPassword = 0;
                            }
                            shared.edit().putInt("errorPass", errorPassword).commit();
                            return;
                        }
                    } else if (account.equals(s_account) && password.equals(s_password)) {
                        isLogin = true;
                        select = 2;
                        errorPassword = 0;
                        btn_next.setBackgroundResource(R.drawable.btn_enter_g);
                        view_head.setVisibility(View.VISIBLE);
                        view_advanced.setVisibility(View.GONE);
                        view_login.setVisibility(View.GONE);
                        view_user.setVisibility(View.VISIBLE);
                        strToast = getString(R.string.text_sign_in_success);
                        mHandler.sendEmptyMessage(12);
                        shared.edit().putBoolean("lock", lockLogin).commit();
                        shared.edit().putInt("errorPass", errorPassword).commit();
                        if(!mConnect) {
                            ckLogin = true;
                            mHandler.sendEmptyMessageDelayed(4, 15*60*1000);
                        }
                        if (!activityFlag) {
                            activityFlag = true;
                            view_more.setVisibility(View.GONE);
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            startActivityForResult(intent, REQUEST_ACTIVITY);
                        }
                    } else if (!account.equals(s_account)) {
                        isLogin = false;
                        errorPassword++;
                        strToast = getString(R.string.warning_account2);
                        mHandler.sendEmptyMessage(12);
                        if(errorPassword % 3 == 0) {
                            lockLogin = true;
                            long currentTimeMillis = System.currentTimeMillis();
                            tempPressTime = currentTimeMillis;
                            WarningDialog.newInstance(
                                    getResources().getString(R.string.temp_warning_title_2),
                                    getResources().getString(R.string.warning_password7),
                                    getResources().getString(R.string.temp_warning_ok), null,
                                    null, null
                            ).show(getFragmentManager(), "Warning_Dialog");
                            shared.edit().putBoolean("lock", lockLogin).commit();
                            shared.edit().putLong("pressTime", tempPressTime).commit();
                        } else if(errorPassword == 10) {
                            WarningDialog.newInstance(
                                    getResources().getString(R.string.temp_warning_title_2),
                                    getResources().getString(R.string.warning_password8),
                                    getResources().getString(R.string.temp_warning_ok), null,
                                    null, null
                            ).show(getFragmentManager(), "Warning_Dialog");
                        }
                        shared.edit().putInt("errorPass", errorPassword).commit();
                        return;
                    } else {
                        isLogin = false;
                        errorPassword++;
                        strToast = getString(R.string.warning_password2);
                        mHandler.sendEmptyMessage(12);
                        if(errorPassword % 3 == 0) {
                            lockLogin = true;
                            long currentTimeMillis = System.currentTimeMillis();
                            tempPressTime = currentTimeMillis;
                            WarningDialog.newInstance(
                                    getResources().getString(R.string.temp_warning_title_2),
                                    getResources().getString(R.string.warning_password7),
                                    getResources().getString(R.string.temp_warning_ok), null,
                                    null, null
                            ).show(getFragmentManager(), "Warning_Dialog");
                            shared.edit().putBoolean("lock", lockLogin).commit();
                            shared.edit().putLong("pressTime", tempPressTime).commit();
                        } else if(errorPassword == 10) {
                            WarningDialog.newInstance(
                                    getResources().getString(R.string.temp_warning_title_2),
                                    getResources().getString(R.string.warning_password8),
                                    getResources().getString(R.string.temp_warning_ok), null,
                                    null, null
                            ).show(getFragmentManager(), "Warning_Dialog");
                        }
                        shared.edit().putInt("errorPass", errorPassword).commit();
                        return;
                    }
                    // Reached only on a successful login, since every failure branch returns. The
                    // account is remembered for the next start, and the password is saved
                    // encrypted only when remember is on. A root login without remember blanks the
                    // remembered account again.
                    shared.edit().putString("temp_acc", account).commit();
                    if(remember)
                        shared.edit().putString("temp_pas", AES128Encrypted(password)).commit();
                    else if(account.equals("root"))
                        shared.edit().putString("temp_acc", "").commit();
                    shared.edit().putBoolean("login", isLogin).commit();
                } else if (select == 2) {
                    // Already logged in: opens MainActivity once. activityFlag blocks a second
                    // launch until onActivityResult for REQUEST_ACTIVITY clears it.
                    if (!activityFlag) {
                        activityFlag = true;
                        view_more.setVisibility(View.GONE);
                        btn_next.setBackgroundResource(R.drawable.btn_enter_g);
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        startActivityForResult(intent, REQUEST_ACTIVITY);
                    }
                } else if(select == 3) {
                    // Sign-up checks run in this order: a non-empty account and password, an
                    // account of at least 6 characters, a password of at least 8, then
                    // isLetterDigit and the repeated password. The first rule that fails picks the
                    // toast.
                    String account = edit_sign_account.getText().toString();
                    String password1 = edit_sign_password.getText().toString();
                    String password2 = edit_sign_password2.getText().toString();
                    if (account.length() == 0) {
                        strToast = getString(R.string.warning_account);
                        mHandler.sendEmptyMessage(12);
                    } else if (password1.length() == 0) {
                        strToast = getString(R.string.warning_password);
                        mHandler.sendEmptyMessage(12);
                    } else if (account.length() < 6) {
                        strToast = getString(R.string.warning_account3);
                        mHandler.sendEmptyMessage(12);
                    } else if (password1.length() < 8) {
                        strToast = getString(R.string.warning_password3);
                        mHandler.sendEmptyMessage(12);
                    } else if (!password2.equals(password1) || !isLetterDigit(password1)) {
                        if(!isLetterDigit(password1)) {
                            strToast = getString(R.string.warning_password9);
                            mHandler.sendEmptyMessage(12);
                        } else {
                            strToast = getString(R.string.warning_password4);
                            mHandler.sendEmptyMessage(12);
                        }
                    } else {
                        // signCount counts successful registrations and is persisted. Above 3 it
                        // switches the reset code that the forgot form accepts.
                        signCount++;
                        isLogin = true;
                        isSign = true;
                        select = 2;
                        btn_next.setBackgroundResource(R.drawable.btn_enter);
                        view_head.setVisibility(View.VISIBLE);
                        view_advanced.setVisibility(View.GONE);
                        view_login.setVisibility(View.GONE);
                        view_sign.setVisibility(View.GONE);
                        view_sign_title.setVisibility(View.GONE);
                        view_user.setVisibility(View.VISIBLE);
                        edit_login_account.setText("" + account);
                        edit_sign_account.setText("");
                        edit_sign_password.setText("");
                        edit_sign_password2.setText("");
                        // The new pair replaces any earlier registration, both in memory and
                        // encrypted in preferences. A failed encryption stores an empty string,
                        // which the next onCreate reads as no registration.
                        s_account = account;
                        s_password = password1;
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        shared.edit().putString("account", account).commit();
                        shared.edit().putString("password", AES128Encrypted(password1)).commit();
                        strToast = getString(R.string.text_register_success);
                        mHandler.sendEmptyMessage(12);
                        // Flags 1 and 2 are cleared and all six eye icons are redrawn from the
                        // flags. The sign-up fields themselves are emptied just above.
                        passwordFlag[1] = false;
                        passwordFlag[2] = false;
                        for (int i = 0; i < showPassword.length; i++) {
                            if (passwordFlag[i]) {
                                showPassword[i].setImageResource(R.drawable.password_hidden);
                            } else {
                                showPassword[i].setImageResource(R.drawable.password_show);
                            }
                        }
                        errorPassword = 0;
                        shared.edit().putInt("errorPass", errorPassword).commit();
                        shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        shared.edit().putString("temp_acc", account).commit();
                        shared.edit().putInt("signCount", signCount).commit();
                        if(remember) {
                            edit_login_password.setText(password1);
                            shared.edit().putString("temp_pas", AES128Encrypted(password1)).commit();
                        }
                    }
                } else if (select == 4) {
                    String str = edit_forget.getText().toString();
                    // The accepted reset code depends on signCount: one code for up to three
                    // registrations, another after that.
                    String resetCode = (signCount > 3) ? "abcdef" : "123456";
                    if (!str.isEmpty()) {
                        // A correct code opens sign-up prefilled with the stored account, so
                        // registering there replaces the old password.
                        if (str.equals(resetCode)) {
                            forget = true;
                            select = 3;
                            view_login.setVisibility(View.GONE);
                            view_sign.setVisibility(View.VISIBLE);
                            view_forget.setVisibility(View.GONE);
                            SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                            s_account = shared.getString("account", "");
                            edit_sign_account.setText(s_account);
                            edit_forget.setText("");
                        } else {
                            strToast = getString(R.string.warning_password5);
                            mHandler.sendEmptyMessage(12);
                        }
                    } else {
                        strToast = getString(R.string.warning_password6);
                        mHandler.sendEmptyMessage(12);
                    }
                } else if (select == 7) {
                    // A password change needs both fields filled, a new password of at least 8
                    // characters, an old password equal to s_password, and then the pattern and
                    // the repeat. Only then is the new password saved encrypted, and also as
                    // temp_pas when remember is on.
                    String oldPassword = edit_old_password.getText().toString();
                    String newPassword = edit_new_password.getText().toString();
                    String newPassword2 = edit_new_password2.getText().toString();
                    if(oldPassword.length() == 0 || newPassword.length() == 0) {
                        strToast = getString(R.string.warning_password);
                        mHandler.sendEmptyMessage(12);
                    } else if(newPassword.length() < 8) {
                        strToast = getString(R.string.warning_password3);
                        mHandler.sendEmptyMessage(12);
                    } else {
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
                        if(!oldPassword.equals(s_password)) {
                            strToast = getString(R.string.warning_password5);
                            mHandler.sendEmptyMessage(12);
                        } else {
                            if (!newPassword2.equals(newPassword) || !isLetterDigit(newPassword)) {
                                if(!isLetterDigit(newPassword)) {
                                    strToast = getString(R.string.warning_password9);
                                    mHandler.sendEmptyMessage(12);
                                } else {
                                    strToast = getString(R.string.warning_password4);
                                    mHandler.sendEmptyMessage(12);
                                }
                            } else {
                                edit_login_password.setText("" + newPassword);
                                edit_old_password.setText("");
                                edit_new_password.setText("");
                                edit_new_password2.setText("");
                                s_password = newPassword;
                                shared.edit().putString("password", AES128Encrypted(newPassword)).commit();
                                strToast = getString(R.string.text_change_success);
                                mHandler.sendEmptyMessage(12);
                                if(remember)
                                    shared.edit().putString("temp_pas", AES128Encrypted(newPassword)).commit();
                            }
                        }
                    }
                }
            }
        });
        // Back steps up one level. The sign-up and reset forms return to login (1), and the
        // language list returns to the more menu (5). Any other state returns to the start page as
        // 2 when logged in, otherwise as 0.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowFocusChanged(true);
                if(select == 3) {
                    select = 1;
                    view_login.setVisibility(View.VISIBLE);
                    view_sign.setVisibility(View.GONE);
                    btn_next.setBackgroundResource(R.drawable.btn_login);
                    labelMsg.setVisibility(View.VISIBLE);
                } else if(select == 4) {
                    select = 1;
                    view_login.setVisibility(View.VISIBLE);
                    view_forget.setVisibility(View.GONE);
                    btn_next.setBackgroundResource(R.drawable.btn_login);
                    labelMsg.setVisibility(View.VISIBLE);
                } else if(select == 6) {
                    select = 5;
                    view_more.setVisibility(View.VISIBLE);
                    view_language.setVisibility(View.GONE);
                } else {
                    view_head.setVisibility(View.VISIBLE);
                    view_advanced.setVisibility(View.GONE);
                    view_login.setVisibility(View.GONE);
                    view_sign.setVisibility(View.GONE);
                    view_more.setVisibility(View.GONE);
                    view_bottom.setVisibility(View.VISIBLE);
                    labelMsg.setVisibility(View.VISIBLE);
                    view_change_password.setVisibility(View.GONE);
                    if (isLogin) {
                        select = 2;
                        btn_next.setBackgroundResource(R.drawable.btn_enter);
                    } else {
                        select = 0;
                        btn_next.setBackgroundResource(R.drawable.btn_login);
                    }
                }
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 5 is the more menu. The bottom bar is hidden while it is open.
                select = 5;
                view_head.setVisibility(View.GONE);
                view_advanced.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.GONE);
                view_more.setVisibility(View.VISIBLE);
            }
        });
        btn_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 6 is the language list, reached from the more menu; btn_back returns to 5.
                select = 6;
                view_more.setVisibility(View.GONE);
                view_language.setVisibility(View.VISIBLE);
            }

        });

        // 修改密碼頁面切換
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 7 makes the next btn_next press run the password-change checks.
                select = 7;
                view_login.setVisibility(View.GONE);
                view_sign.setVisibility(View.GONE);
                view_more.setVisibility(View.GONE);
                view_bottom.setVisibility(View.VISIBLE);
                view_change_password.setVisibility(View.VISIBLE);
            }
        });

        // 登出
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as handler message 4, but done without conditions, and it also
                // restores the start-page layout.
                isLogin = false;
                userFlag = false;
                select = 0;
                view_user.setVisibility(View.GONE);
                view_head.setVisibility(View.VISIBLE);
                view_advanced.setVisibility(View.GONE);
                view_more.setVisibility(View.GONE);
                view_bottom.setVisibility(View.VISIBLE);
                strToast = getString(R.string.text_logged_out);
                mHandler.sendEmptyMessage(12);
                btn_next.setBackgroundResource(R.drawable.btn_login);
                if(!remember) {
                    edit_login_account.setText("");
                    edit_login_password.setText("");
                }
                SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                shared.edit().putBoolean("login", isLogin).commit();
            }
        });
        btnLanguage[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 0 stores language value 3, and buttons 1 and 2 store 1 and 2. Each button
                // then restarts the activity in a fresh task so the screen is rebuilt.
                imgLanguage[0].setImageResource(R.drawable.pic_g_ok);
                imgLanguage[1].setImageDrawable(null);
                imgLanguage[2].setImageDrawable(null);
                LocalManageUtil.saveSelectLanguage(HomePageActivity.this.getApplication(), 3);
                HomePageActivity.reStart(HomePageActivity.this.getApplication());
            }
        });
        btnLanguage[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgLanguage[0].setImageDrawable(null);
                imgLanguage[1].setImageResource(R.drawable.pic_g_ok);
                imgLanguage[2].setImageDrawable(null);
                LocalManageUtil.saveSelectLanguage(HomePageActivity.this.getApplication(), 1);
                HomePageActivity.reStart(HomePageActivity.this.getApplication());
            }
        });
        btnLanguage[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgLanguage[0].setImageDrawable(null);
                imgLanguage[1].setImageDrawable(null);
                imgLanguage[2].setImageResource(R.drawable.pic_g_ok);
                LocalManageUtil.saveSelectLanguage(HomePageActivity.this.getApplication(), 2);
                HomePageActivity.reStart(HomePageActivity.this.getApplication());
            }
        });
        // Marks the image whose index equals the stored language value and clears the others.
        int language = LocalManageUtil.getSelectLanguage(getApplicationContext());
        for (int i = 0; i < imgLanguage.length; i++) {
            if(i == language) {
                imgLanguage[i].setImageResource(R.drawable.pic_g_ok);
            } else {
                imgLanguage[i].setImageDrawable(null);
            }
        }
        labelVersion = findViewById(R.id.labelVersion);
        labelFCVersion = findViewById(R.id.labelFCVersion);
        labelAPP_Serial = findViewById(R.id.labelAPP_Serial);
        labelAP6_Serial = findViewById(R.id.labelAP6_Serial);
        labelModel = findViewById(R.id.labelModel);
        labelTitle = findViewById(R.id.labelTitle);
        labelMsg = findViewById(R.id.labelMsg);
        img_model_type = findViewById(R.id.img_model_type);
        labelVersion.setText("3.2.4");
        // The first tap of a burst resets the count and queues message 11 one second later;
        // message 11 checks how many taps arrived within that second.
        img_model_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clearSign) {
                    checkCount = 0;
                    clearSign = true;
                    mHandler.sendEmptyMessageDelayed(11, 1000);
                }
                checkCount++;
            }
        });
        int frame = Ground.getFrameType();
        int camera = 1;
        // The device type decides whether a serial port is opened, at 115200 baud, and which
        // picture set is used. Types not listed keep camera at 1 and open no port.
        switch (DeviceUtils.getDeviceType()) {
            case A15P:
                serialManager.open("/dev/ttyHS0", 115200);
                camera = 1;
                break;
            case A15:
                camera = 0;
                break;
            case A18:
                serialManager.open("/dev/ttyHS2", 115200);
                camera = 1;
                break;
        }
        // Same frame-to-model mapping as the version broadcast, applied here to the frame last
        // stored in Ground.
        if(frame == 1) {
            if (camera == 0) {
                img_model_type.setImageResource(R.drawable.pic_m460);
            } else {
                img_model_type.setImageResource(R.drawable.pic_m460_g3p);
            }
            labelModel.setText("M460");
        } else if(frame == 2) {
            if (camera == 0) {
                img_model_type.setImageResource(R.drawable.pic_m490);
            } else {
                img_model_type.setImageResource(R.drawable.pic_m490_g3p);
            }
            labelModel.setText("M490");
        } else if(frame == 5 || frame == 9) {
            if (camera == 0) {
                img_model_type.setImageResource(R.drawable.pic_m4p);
            } else {
                img_model_type.setImageResource(R.drawable.pic_m4p_g3p);
            }
            labelModel.setText("M4P");
        } else if(frame == 6) {
            if (camera == 0) {
                img_model_type.setImageResource(R.drawable.pic_m450);
            } else {
                img_model_type.setImageResource(R.drawable.pic_m450_g3p);
            }
            labelModel.setText("M450");
        } else if(frame == 7) {
            if (camera == 0) {
                img_model_type.setImageResource(R.drawable.pic_m3);
            } else {
                img_model_type.setImageResource(R.drawable.pic_m3_g3p);
            }
            labelModel.setText("M3");
        }


        // Registered only after the labels written by the version branch have been looked up, so
        // that branch never meets a null label.
        IntentFilter filter = new IntentFilter();
        filter.addAction("tw.com.pelvotix.apsm.ACTION_DISCONNECTED");
        filter.addAction("tw.com.pelvotix.apsm.ACTION_TIMEOUT");
        filter.addAction("tw.com.pelvotix.apsm.BROADCAST_MESSAGE_VERSION");
        filter.addAction("tw.com.pelvotix.apsm.BROADCAST_SIGNING");
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mBroadcast, filter);
        // the overlay detector reports through the in-app broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("Overlay"));
        // Creates the SavedFiles and Upgrade folders under external storage, including any missing
        // parent folders.
        String SavedFilesPath = Environment.getExternalStorageDirectory().getPath() + "/AP3/SavedFiles/";
        File dir = new File(SavedFilesPath);
        if (!dir.exists()) dir.mkdirs();
        SavedFilesPath = Environment.getExternalStorageDirectory().getPath() + "/AP3/Upgrade/";
        dir = new File(SavedFilesPath);
        if (!dir.exists()) dir.mkdirs();
        view_head = findViewById(R.id.view_head);
        view_bottom = findViewById(R.id.view_bottom);
        view_advanced = findViewById(R.id.view_advanced);
        view_serial = findViewById(R.id.view_serial);
        view_login = findViewById(R.id.view_login);
        view_sign = findViewById(R.id.view_sign);
        view_sign_title = findViewById(R.id.view_sign_title);
        view_change_password = findViewById(R.id.view_change_password);
        view_forget = findViewById(R.id.view_forget);
        labelSign = findViewById(R.id.labelSign);
        btn_forget = findViewById(R.id.btn_forget);
        labelErrorAccount = findViewById(R.id.labelErrorAccount);
        labelErrorPassword = findViewById(R.id.labelErrorPassword);
        edit_login_account = findViewById(R.id.edit_login_account);
        edit_login_password = findViewById(R.id.edit_login_password);
        edit_sign_account = findViewById(R.id.edit_sign_account);
        edit_sign_password = findViewById(R.id.edit_sign_password);
        edit_sign_password2 = findViewById(R.id.edit_sign_password2);
        edit_old_password = findViewById(R.id.edit_old_password);
        edit_new_password = findViewById(R.id.edit_new_password);
        edit_new_password2 = findViewById(R.id.edit_new_password2);
        edit_forget = findViewById(R.id.edit_forget);

        checkbox_login = findViewById(R.id.checkbox_login);

        showPassword[0] = findViewById(R.id.show_password1);
        showPassword[1] = findViewById(R.id.show_password2);
        showPassword[2] = findViewById(R.id.show_password3);
        showPassword[3] = findViewById(R.id.show_password4);
        showPassword[4] = findViewById(R.id.show_password5);
        showPassword[5] = findViewById(R.id.show_password6);

        labelSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 3;
                view_login.setVisibility(View.GONE);
                view_sign.setVisibility(View.VISIBLE);
                labelMsg.setVisibility(View.GONE);
            }
        });
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forget = false;
                select = 4;
                view_login.setVisibility(View.GONE);
                view_forget.setVisibility(View.VISIBLE);
                labelMsg.setVisibility(View.GONE);
            }
        });
        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
        // overlay_enable is set to true on every start.
        shared.edit().putBoolean("overlay_enable", true).commit();
        // the passwords are kept encrypted with this key of the device's key store
        try {
            secretKey = KeyStoreCryptoHelper.generateAndroidKeyStoreKey("password");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the last saved serial and version until the device reports fresh ones. Both serial
        // labels start out with the same stored string.
        String serialNumber = shared.getString("serial", "");
        String tempVersion = shared.getString("tempVer", "");
        Ground.setSerialNumber_String(serialNumber);
        labelAPP_Serial.setText("" + Ground.getSerialNumber_String());
        labelAP6_Serial.setText(""+Ground.getSerialNumber_String());
        if(tempVersion.length() > 0) {
            labelFCVersion.setText(tempVersion);
        }
        // 由10碼序號的年份(第2~3碼)與流水號(第5~10碼)換算出APP序號
        if (serialNumber.length() == 10) {
            // Characters 1–2 and 4–9 must be digits, since parseInt and valueOf throw otherwise.
            // Example: year 25 and number 000123 give (1 % 15) - 7 = -6, and a negative value
            // subtracts, so the result is -6000000 - 123 = -6000123. The receiver's derivation
            // maps such a value back: 123, and -6 + 31 = 25. Year 35 gives 4, so 4000123.
            String year = serialNumber.substring(1, 3);
            String num = serialNumber.substring(4, 10);
            int yearNum = Integer.parseInt(year);
            int serialNum = Integer.valueOf(num);
            int temp = ((yearNum - 24) % 15) - 7;
            serialNum = (temp < 0) ? (temp * 1000000) - serialNum : (temp * 1000000) + serialNum;
            Ground.setAPPSerialNumber(serialNum);
        }
        // With remember on, the saved account and the decrypted password refill the login form. A
        // failed decryption leaves the password field empty.
        remember = shared.getBoolean("remember", false);
        checkbox_login.setChecked(remember);
        String acc = shared.getString("temp_acc", "");
        if(remember) {
            String pas = AES128Decrypted(shared.getString("temp_pas", ""));
            edit_login_account.setText(acc);
            edit_login_password.setText(pas);
        }
        // A persisted login puts the page straight into state 2.
        isLogin = shared.getBoolean("login", false);
        signCount = shared.getInt("signCount", 0);
        if(isLogin){
            select = 2;
            btn_next.setBackgroundResource(R.drawable.btn_enter);
            view_user.setVisibility(View.VISIBLE);
        }
        // isSign and the sign-up title depend on both parts being present. An empty result from
        // AES128Decrypted counts as absent.
        s_account = shared.getString("account", "");
        s_password = AES128Decrypted(shared.getString("password", ""));
        if(s_account.length() > 0 && s_password.length() > 0) {
            isSign = true;
            view_sign_title.setVisibility(View.GONE);
        } else {
            isSign = false;
        }
        lockLogin = shared.getBoolean("lock", false);
        errorPassword = shared.getInt("errorPass", 0);
        tempPressTime = shared.getLong("pressTime", 0);
        // loginTime is written in onDestroy. If at least fifteen minutes have passed since then
        // while logged in, message 4 logs out one second after start, unless a device is connected
        // by then. With no stored time (0) the difference is huge, so the logout is queued.
        long tempPress = shared.getLong("loginTime", 0);
        if(isLogin) {
            long nowTimestamp = System.currentTimeMillis(); // 現在時間
            long last = nowTimestamp - tempPress;
            if (last >= 15 * 60 * 1000) { // 超過15分鐘
                mHandler.sendEmptyMessageDelayed(4, 1000);
            }
        }

        // 檢查并删除旧的APK文件
        String apkPath = shared.getString("apk_path", null);
        // The apk_path entry is removed whether or not the file was still there.
        if (apkPath != null) {
            File oldApk = new File(apkPath);
            if (oldApk.exists()) {
                oldApk.delete();
            }
            shared.edit().remove("apk_path").apply();
        }

        checkbox_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles remember and persists it at once. The checkbox flips its own checked
                // state.
                remember = !remember;
                SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                shared.edit().putBoolean("remember", remember).commit();
            }
        });
        // Each eye icon toggles its own flag and switches its field between plain and masked text,
        // then redraws all six icons from the flags. A shown password gets the hidden picture. The
        // five listeners below repeat this pattern for flags 1 to 5.
        showPassword[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[0] = !passwordFlag[0];
                if (passwordFlag[0]) {
                    edit_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    }
                    else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
        showPassword[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[1] = !passwordFlag[1];
                if (passwordFlag[1]) {
                    edit_sign_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_sign_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    }
                    else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
        showPassword[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[2] = !passwordFlag[2];
                if (passwordFlag[2]) {
                    edit_sign_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_sign_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    }
                    else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
        showPassword[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[3] = !passwordFlag[3];
                if (passwordFlag[3]) {
                    edit_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    }
                    else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
        showPassword[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[4] = !passwordFlag[4];
                if (passwordFlag[4]) {
                    edit_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    } else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
        showPassword[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordFlag[5] = !passwordFlag[5];
                if (passwordFlag[5]) {
                    edit_new_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_new_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                for(int i = 0; i < showPassword.length; i++) {
                    if(passwordFlag[i]) {
                        showPassword[i].setImageResource(R.drawable.password_hidden);
                    }
                    else {
                        showPassword[i].setImageResource(R.drawable.password_show);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_ACTIVITY) {
            activityFlag = false;
            btn_next.setBackgroundResource(R.drawable.btn_enter);
        } else if (requestCode == REQUEST_UPDATE) {
            isShowUpdate = false;
            if (resultCode == RESULT_OK) {
                startDownload(apkUrl);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            // If the grant is given, the downloaded package is installed. If refused,
            // requestInstallPermission checks the install-sources setting and may open its screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk(new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "AP3.apk"
                ));
            } else {
                requestInstallPermission(new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "AP3.apk"
                ));
            }
        } else if (requestCode == 1) {
            // 檢查安裝權限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Code 1 is the storage and location request from onCreate. The install-source
                // check that onCreate skipped runs now, whatever was granted.
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    //請求安裝未知應用來源的權限
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 按兩下離開
    private boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            // The link is closed and Ground is told the device is gone before the delayed process
            // kill runs.
            client.disconnect();
            Ground.setDeviceConnectFlag(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Killing the process also ends the polling timer and any update thread still
                    // running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 1000);
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.text_exit_app, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ExitFlag = true;
        activityFlag = false;

        unregisterReceiver(mBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        serialManager.close();

        if (timer != null) timer.cancel();

        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        shared.edit().putLong("loginTime", currentTimeMillis).commit();

        // Sent as a plain system broadcast with the action OverlayDetectorService and no extras.
        Intent serviceIntent = new Intent("OverlayDetectorService");
        sendBroadcast(serviceIntent);

    }

    /**
     * Dialog version of the language choice. List position 0 stores value 3 and any other position
     * stores its own index; then the activity restarts. dialog2 is assigned before show, so the
     * item listener can dismiss it.
     */
    private void selectLanguage() {
        ListView listview = new ListView(this);
        String[] TopItem = getResources().getStringArray(R.array.language_dialog_item_list);
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        for(String strItem:TopItem) {
            HashMap<String, String> item = new HashMap<>();
            item.put("item", strItem);
            data.add(item);
        }
        String[] from = {"item"};
        int[] to = {R.id.pager_menu_item_name};
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.pager_menu_item, from, to);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    LocalManageUtil.saveSelectLanguage(HomePageActivity.this.getApplication(), 3);
                } else {
                    LocalManageUtil.saveSelectLanguage(HomePageActivity.this.getApplication(), position);
                }
                HomePageActivity.reStart(HomePageActivity.this.getApplication());
                dialog2.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(getString(R.string.btn_language)).setView(listview);
        dialog2 = builder.create();
        dialog2.show();
    }

    /**
     * NEW_TASK is required because callers pass the Application context, which cannot start an
     * activity in an existing task. CLEAR_TASK drops the activities already there, so the screen
     * is rebuilt from scratch.
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs the system ping once, with a one-second reply wait, and returns true only on exit
     * status 0. It blocks the calling thread until ping ends. IO and interrupt exceptions are
     * swallowed and leave the result false.
     */
    private boolean startPing(String ip) {
        Runtime runtime = Runtime.getRuntime();
        Process pingProcess = null;
        boolean connect = false;
        try {
            pingProcess = runtime.exec("ping -c 1 -i 0.2 -W 1 " + ip);
            int status = pingProcess.waitFor();
            if (status == 0) {
                connect = true;
            } else {
                connect = false;
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            pingProcess.destroy();
        }
        return connect;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_login_account.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_login_password.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_sign_account.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_sign_password.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_sign_password2.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_old_password.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_new_password.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_new_password2.getWindowToken(),0);
            imm.hideSoftInputFromWindow(edit_forget.getWindowToken(),0);
        }
    }

    /**
     * Dialog version of the reset-code check: it picks the same code by signCount and shows the
     * same toasts. On success it only swaps the visible form and leaves select unchanged.
     */
    private void inputTitleDialog() {
        EditText inputServer = new EditText(this);
        inputServer.setText("");
        inputServer.setFocusable(true);
        inputServer.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_initialization).setView(inputServer);
        builder.setPositiveButton(getString(R.string.temp_warning_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str = inputServer.getText().toString();
                String resetCode = (signCount > 3) ? "abcdef" : "123456";
                if (!str.isEmpty()) {
                    if (str.equals(resetCode)) {
                        forget = true;
                        view_login.setVisibility(View.GONE);
                        view_sign.setVisibility(View.VISIBLE);
                        SharedPreferences shared = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        s_account = shared.getString("account", "");
                        edit_sign_account.setText(s_account);
                    } else {
                        strToast = getString(R.string.warning_password5);
                        mHandler.sendEmptyMessage(12);
                    }
                } else {
                    strToast = getString(R.string.warning_password6);
                    mHandler.sendEmptyMessage(12);
                }
                InputMethodManager imm = (InputMethodManager) inputServer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputServer.getWindowToken(),0);
            }
        });
        builder.setNegativeButton(getString(R.string.temp_warning_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) inputServer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputServer.getWindowToken(),0);
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    public static boolean isLetterDigit(String str) {
        // 8~16碼，至少含一碼數字、一碼大寫英文、一碼小寫英文及一碼特殊字元
        String regex = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])(?=.*[!@#$%^&*?]).{8,16}$";
        // matches needs the whole string to fit. A mixed-case password with a digit and one
        // character from !@#$%^&*? passes; lower case plus digits fails; 17 or more characters
        // fail.
        return str.matches(regex);
    }

    public static boolean isLetterDigit2(String str) {
        // Needs at least one ASCII letter and one digit, at any length: abc1 passes and 1234
        // fails.
        String regex = "^(?=.*[A-Za-z])(?=.*[0-9]).+$";
        return str.matches(regex);
    }

    private String AES128Encrypted(String input) {
        // Returns the encrypted text, or an empty string on any failure, including a null
        // secretKey. Callers store whatever comes back as is.
        try {
            return KeyStoreCryptoHelper.encrypt(input, secretKey);
        } catch (Exception t) {
            t.printStackTrace();
            return "";
        }
    }

    private String AES128Decrypted(String input) {
        // An empty string back means decryption failed or nothing was stored. onCreate treats that
        // as no password.
        try {
            return KeyStoreCryptoHelper.decrypt(input, secretKey);
        } catch (Exception t) {
            t.printStackTrace();
            return "";

        }
    }

    private void showObscureWarning() {
        // Shows a non-cancelable warning as a system-level window. isWarningShowing keeps a second
        // one from stacking, and both the button and the dismiss listener reset it. Adding such a
        // window needs the draw-over-other-apps permission.
        if (isWarningShowing) return; // 如果警告已經顯示，則不執行任何操作

        isWarningShowing = true;

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("安全警告")
                .setMessage("檢測到視窗被遮擋，可能存在安全風險！")
                .setCancelable(false) // 防止用戶通過點擊對話框外部取消
                .setPositiveButton("確定", (di, i) -> {
                    isWarningShowing = false; // 確定按鈕點擊後，重置標誌變數
                    di.dismiss();
                })
                .create();

        // 根據Android版本設置Dialog的窗口類型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setOnDismissListener(dialog1 ->
                isWarningShowing = false // 對話框關閉後，重置標誌變數
        );
        dialog.show();
    }

    private boolean isNetworkAvailable() {
        // True when the active network carries Wi-Fi or cellular. With no active network the
        // capabilities are null and the result is false. getActiveNetwork needs API 23.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    private boolean isWifiConnected() {
        // Same lookup as isNetworkAvailable, but only Wi-Fi counts.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private void checkCustomUpdate() {
        // Runs on a new thread because it does network I/O. It reads the whole manifest into one
        // string, uses the English notes key when the stored language is 0, and compares
        // latest_version_code with this app's versionCode. Any failure, such as a missing key or
        // no network, is logged and nothing is shown.
        new Thread(() -> {
            try {
                URL url = new URL(updateServer(this) + "/updateFirmware/AP3/copter/AP3.json");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder jsonBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }

                reader.close();
                connection.disconnect();
                String item = "release_notes";
                int lang = LocalManageUtil.getSelectLanguage(this);
                if (lang == 0) {
                    item = "release_notes_en";
                } else {
                    item = "release_notes";
                }
                JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
                int latestVersionCode = jsonObject.getInt("latest_version_code");
                String apkUrl = jsonObject.getString("url");
                String feature = jsonObject.getString(item);
                String latestVersionName = jsonObject.getString("latest_version");

                // The comparison is numeric on build numbers: for example a server code of 325
                // against an installed 324 opens the dialog, while equal or lower codes remove a
                // leftover downloaded package.
                int versionApp = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                if (latestVersionCode > versionApp) {
                    // The link is stored before the dialog opens, because showUpdateDialog and
                    // onActivityResult read the field, not this local.
                    this.apkUrl = apkUrl;
                    runOnUiThread(() -> showUpdateDialog(latestVersionName, feature, 0));
                } else {
                    File deleteApk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AP3.apk");
                    if(FileUtils.isAppInstalled(this, this.getPackageName()) && deleteApk.exists()) {
                        if (deleteApk.delete()) {
                            Log.d("updater", "APK文件已刪除");
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("updater", "检查更新失败", e);
            }
        }).start();
    }

    private void checkFirmware() {
        // Reads the same manifest as checkCustomUpdate but uses the firmware fields, and swallows
        // every error silently. It needs fc_ver to be assigned before it starts.
        new Thread(() -> {
            try {
                URL url = new URL(updateServer(this) + "/updateFirmware/AP3/copter/AP3.json");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder jsonBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }

                reader.close();
                connection.disconnect();

                String item = "fc_notes";
                int lang = LocalManageUtil.getSelectLanguage(this);
                if (lang == 0) {
                    item = "fc_notes_en";
                } else {
                    item = "fc_notes";
                }

                JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
                int fcVersionCode = jsonObject.getInt("fc_version_code");
                String feature = jsonObject.getString(item);
                // Splits the server code into three digits: 412 becomes 4, then 12 becomes 1 and
                // 2, named 4.1.2. Codes of 1000 or more give a longer first part, for example 1203
                // becomes 12.0.3.
                int versionFinal = fcVersionCode/100;
                int temp = fcVersionCode - (versionFinal*100);
                int versionTwo = temp/10;
                int versionThird = temp - (versionTwo*10);
                String latestVersionName = versionFinal + "." + versionTwo + "." + versionThird;

                // the server counts x.y.z as xyz, the link as x*10000+y*100+z
                int fcVersion = fc_ver > 10000 ? fc_ver / 10000 * 100 + fc_ver / 100 % 100 * 10 + fc_ver % 100 : fc_ver;
                // Prompts only for a strictly newer server code and a positive fc_ver, so an
                // absent "fc" extra (0) never prompts.
                if (fcVersionCode > fcVersion && fc_ver > 0) {
                    runOnUiThread(() -> showUpdateDialog(latestVersionName, feature, 1));
                }
            } catch (Exception e) {
            }
        }).start();
    }

    /** The update server: the "update_server" preference, or the one the app was made for. */
    static String updateServer(Context context) {
        // The preference is read on every call, so a changed server takes effect on the next
        // check.
        return context.getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE).getString("update_server", "https://firmware.example");
    }

    private void showUpdateDialog(String version, String message, int update) {
        // Type 0 is the app update and is answered through REQUEST_UPDATE; any other type uses
        // REQUEST_UPDATE_FC. apkUrl is passed in both cases; for a firmware prompt it holds
        // whatever the last app check stored, or null.
        isShowUpdate = true;
        Intent intent = new Intent(getBaseContext(), DialogActivity.class);
        intent.putExtra("type", update);
        intent.putExtra("ver", version);
        intent.putExtra("message", message);
        intent.putExtra("url", apkUrl);
        if(update == 0) {
            startActivityForResult(intent, REQUEST_UPDATE);
        } else {
            startActivityForResult(intent, REQUEST_UPDATE_FC);
        }
    }

    private void startDownload(String url) {
        // Allows Wi-Fi and mobile data and saves under the fixed name in the public Downloads
        // folder, where the completion receiver and the permission callback look. The id that
        // enqueue returns is what the receiver matches.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // 可選：設置通知欄顯示
        request.setTitle("正在下載更新包");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "AP3.apk");

        // 開始下載
        downloadId = downloadManager.enqueue(request);
    }

    private void installApk(File file) {
        // 获取FileProvider的Uri
        String authority = getPackageName() + ".fileprovider";
        Uri apkUri = FileProvider.getUriForFile(this, authority, file);
        // 创建安装Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and NEW_TASK lets it start as
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 临时权限
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // 启动安装器
            startActivity(intent);
            // Cleanup is scheduled only when the installer actually starts; without an installer
            // activity the file stays.
            simpleDelayedCleanup(file);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void requestInstallPermission(File file) {
        // Installs directly when the grant exists or the platform is older than Android 8.
        // Otherwise it opens the per-app install-sources screen, and that screen's result is not
        // handled in onActivityResult.
        Log.d("updater", "開始請求安裝權限");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            Log.d("updater", "當前安裝權限狀態: " + canInstall);

            if (!canInstall) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    Log.d("updater", "啟動權限設置界面");
                    startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                } catch (ActivityNotFoundException e) {
                    Log.e("updater", "找不到權限設置界面", e);
                }
            } else {
                installApk(file);
            }
        } else {
            installApk(file);  // 低版本直接安裝
        }
    }

    private void simpleDelayedCleanup(File apkFile) {
        // Waits 120000 ms on a main-thread handler, then deletes the file if
        // FileUtils.isAppInstalled reports this package and the file still exists.
        new Handler().postDelayed(() -> {
            if(FileUtils.isAppInstalled(this, this.getPackageName()) && apkFile.exists()) {
                if (apkFile.delete()) {
                    Log.d("SimpleCleanup", "APK文件已刪除");
                }
            }
        }, 2 * 60 * 1000);  // 2分钟后删除
    }
}
