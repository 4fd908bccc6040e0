/*
 * Records MAVLink traffic to .tlog files. startLogging opens a new file named by the current time.
 * onMAVLinkMessageReceived appends an 8-byte big-endian microsecond timestamp and then the raw
 * message bytes. stopLogging flushes and closes the file. The isLogging flag gates every write, so
 * messages that arrive while stopped are dropped, and fileManager.enforceFileLimit() runs at
 * construction and again before each new file is opened.
 */
package tw.com.pelvotix.apsmground.struct;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 極簡 TLOG 記錄器，只需開始/停止，無須注入其他元件。
 * 開始記錄前會先透過檔案管理器檢查檔案限制。
 */
public class TlogLogger {
    private static final String TAG = "TlogLogger";
    // 檔案管理器，負責檔案限制
    private final TlogFileManager fileManager = new TlogFileManager();


    private final File storageDir;           // 儲存目錄
    private DataOutputStream tlogStream;     // 寫入串流
    private File tlogFile;                   // 目前檔案
    private boolean isLogging = false;       // 記錄狀態旗標
    /**
     * Names files to the second, so two starts within one second map to the same name and
     * FileOutputStream truncates the earlier file.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    /**
     * 建構子
     * @param storageDir 儲存 TLOG 檔案的目錄
     */
    public TlogLogger(File storageDir) {
        this.storageDir = storageDir;
        if (!storageDir.exists()) storageDir.mkdirs(); // 確保目錄存在
        // 檢查檔案限制
        fileManager.enforceFileLimit();
    }

    /** 開始記錄，自動建立新檔案 */
    public void startLogging() throws IOException {
        // Ignoring a repeated start keeps the open stream from being replaced without being
        // closed.
        if (isLogging) return; // 已在記錄則忽略
        // 再次檢查檔案限制
        fileManager.enforceFileLimit();
        String timestamp = dateFormat.format(new Date());
        tlogFile = new File(storageDir, timestamp + ".tlog");
        try {
            tlogStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tlogFile)));
            // Set only after the stream opens, so a failed open leaves the logger stopped while
            // the exception still reaches the caller.
            isLogging = true;
        } catch (IOException e) {
            Log.e(TAG, "無法創建 TLOG 文件", e);
            throw e;
        }
    }

    /** 停止記錄並關閉檔案 */
    public void stopLogging() {
        if (!isLogging) return;
        // If flush or close throws, the file is still released and logging stops.
        try {
            tlogStream.flush();
            tlogStream.close();
            isLogging = false;
            Log.i(TAG, "TLOG 文件已儲存: " + tlogFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "關閉 TLOG 文件時出錯", e);
            try {
                tlogStream.close();
            } catch (IOException ignored) {
            }
            isLogging = false;
        }
    }

    /**
     * MAVLink 訊息接收時自動寫入（只需將原始 bytes 丟進來即可）
     * @param data MAVLink 訊息原始資料
     */
    public void onMAVLinkMessageReceived(byte[] data) {
        if (!isLogging) return;
        try {
            // 先寫入 8 byte 時間戳（微秒）
            writeFixedLengthLong(System.currentTimeMillis());
            // No length field follows the timestamp, so records are separated only by each
            // message's own framing.
            tlogStream.write(data, 0, data.length);
        } catch (IOException e) {
            // A failed write is only logged; logging stays on and later messages are still
            // attempted.
            Log.e(TAG, "寫入 TLOG 失敗", e);
        }
    }

    public boolean isLogging() {
        return isLogging;
    }

    public File getCurrentTlogFile() {
        return tlogFile;
    }

    // 以 8 byte（微秒）寫入，使用當下時間
    private void writeFixedLengthLong(long ignored) throws IOException {
        long time = System.currentTimeMillis(); // ms time
        time = time * 1000; //us
        tlogStream.writeByte((int) ((time >> 56) & 0xFF));
        tlogStream.writeByte((int) ((time >> 48) & 0xFF));
        tlogStream.writeByte((int) ((time >> 40) & 0xFF));
        tlogStream.writeByte((int) ((time >> 32) & 0xFF));
        tlogStream.writeByte((int) ((time >> 24) & 0xFF));
        tlogStream.writeByte((int) ((time >> 16) & 0xFF));
        tlogStream.writeByte((int) ((time >> 8) & 0xFF));
        tlogStream.writeByte((int) (time & 0xFF));
    }

    // 以 6 byte 寫入（秒+毫秒）
    public void convertTo6ByteTimestamp(long receiveTimeMs) throws IOException {
        long milliseconds = receiveTimeMs % 1000; // 取得毫秒部分
        long seconds = receiveTimeMs / 1000;       // 取得秒部分
        // 將秒數轉換為 4 byte（32 bit，精確到秒）
        byte[] byteArray = new byte[6];
        byteArray[0] = (byte) ((seconds >> 24) & 0xFF);
        byteArray[1] = (byte) ((seconds >> 16) & 0xFF);
        byteArray[2] = (byte) ((seconds >> 8) & 0xFF);
        byteArray[3] = (byte) (seconds & 0xFF);
        // 將毫秒轉換為 2 byte（16 bit，精確到毫秒）
        byteArray[4] = (byte) ((milliseconds >> 8) & 0xFF);
        byteArray[5] = (byte) (milliseconds & 0xFF);
        tlogStream.write(byteArray, 0, 6);
    }
}
