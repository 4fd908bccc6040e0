/*
 * Holds one TCP connection to the camera and speaks its JSON protocol. Every request is a small
 * JSON object with a msg_id and the token learned from the camera, and every reply is sorted by
 * its msg_id. startConnect opens the socket on a new thread, sends the 257 handshake and starts
 * the receive loop. That loop updates the shared ParamDatas and the public status fields, and
 * posts numbered Handler messages. Some steps chain on their own: the 257 reply stores the token
 * and sets the camera clock, msg 2 replies ask for all settings with msg 3 until they load, and
 * the msg 3 reply asks for the SD total and then the free space. All writes go through sendBytes
 * under one lock, and disconnect or a stream failure clears mConnect so startConnect can connect
 * again.
 */
package tw.com.pelvotix.apsmground.g3p;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas;

/**
 * 無人機Socket
 * 提供Socket連接和與無人機指令操作
 * 包含其他操作，ex:設定APP端各參數值和參數值定義
 */
public class G3PSocket {
    private Context mContext;// 透過Context得到上下文
    /**
     * Receives every notice from this class as an empty message, told apart only by its what code;
     * connect and the receive loop both post to it.
     */
    private Handler mHandler;// 用於發送訊息的Handler
    /**
     * Opened in connect on port 7878 to ip, and closed either by disconnect or by the receive loop
     * when a read fails.
     */
    private Socket socket;// 與無人機連接的Socket
    private BufferedInputStream in;// 接收無人機回傳的資訊 Stream
    private DataOutputStream dos;// 發送資料給無人機的 Stream
    /**
     * Allocated at 4096 bytes in connect; each read fills it from the start, and only the first i
     * bytes are decoded.
     */
    private byte[] buffer;// 用於無人機回傳訊息時暫時儲存
    private Thread recvThread = null;// 接收無人機回傳訊息的執行緒
    /**
     * Set true in connect before the receive thread starts, because mLoop ends at once while it is
     * false; cleared by disconnect or by an IOException in the loop, which then ends the loop.
     */
    public boolean mConnect = false;// 目前與無人機是否連接
    /**
     * Set by the msg 3 reply and cleared on every disconnect, so each new connection reloads the
     * settings; while false, each msg 2 reply calls getAllParam again.
     */
    public boolean isRead = false;// 目前是否已經讀取目前設定值
    /**
     * Built only by the second msg 5 reply, in the form free then total, and stays null until free
     * space has come back.
     */
    public String SDSpace;// SD卡容量
    /** Seconds recorded so far, from the last 515 reply (message 207). */
    public int recordTime;
    /**
     * Set only from a video_format entry of the msg 3 reply: MOV sets it and MP4 clears it.
     */
    public boolean videoType = false;// 留意目前錄製影片類型(格式)是否為mov
    /**
     * Read only by the msg 260 branch: while it is true, a successful 260 reply is not remembered
     * as a stop, so the next msg 2 reply sends no resetVF.
     */
    public boolean resetParam = false;// 系統重設相關變數
    /**
     * Set by a successful 260 reply and used up by the next msg 2 reply, which sends resetVF and,
     * if that reply's rval is 0, posts message 206.
     */
    private boolean stopVideo = false;
    /**
     * SD total from the first msg 5 reply, divided by a million and rounded up.
     */
    private int SDTotal;
    /**
     * Tells the two msg 5 replies apart: false means the next one is the total, true means it is
     * the free space. The msg 3 reply sets it back to false before it asks for the total.
     */
    private boolean getSDSpace = false;
    // 預設IP和PORT
    private String ip = "192.168.144.135";
    private int port = 9003;
    /**
     * Stays 0 until the 257 reply stores the camera's value; every request built later embeds it,
     * so requests sent before that reply carry 0.
     */
    private int token = 0;//無人機通訊聯繫裡的bit驗證碼
    private ArrayList<Byte> arrayList = new ArrayList<>();

    /**
     * Shared settings object taken once from Ground; readParameter writes decoded indices into it,
     * and the SD branch uses its round.
     */
    private ParamDatas para = Ground.getParameter();//取得現在的參數值類別
    /**
     * Held around each write and flush so that whole requests from the receive thread and from
     * other callers never interleave on the stream.
     */
    private final Object sendLock = new Object();//用於同步化執行緒加鎖

    /**
     * 建構子
     *
     * @param con
     * @param m_handler
     */
    public G3PSocket(Context con, Handler m_handler) {
        this.mContext = con;
        this.mHandler = m_handler;
        // A saved camera_ip preference replaces the default ip; the port that connect uses is
        // fixed at 7878.
        ip = con.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).getString("camera_ip", ip);
    }

    /**
     * 開始連線
     */
    public void startConnect() {
        // connect checks mConnect again on the new thread; this check only saves starting a thread
        // when already connected.
        if (mConnect) {// 目前與無人機是否有連接
            return;// 有連接就不動作
        } else {
            //無連接就開始連線
            new Thread(connectRunb).start();// 啟動連線執行緒
        }
    }

    /**
     * 建立連線的執行緒
     */
    Runnable connectRunb = new Runnable() {
        @Override
        public void run() {
            // Runs on the thread from startConnect, so the blocking Socket constructor and the
            // handshake happen off the caller's thread.
            connect();//連線
        }
    };

    /**
     * 與無人機開始連線
     */
    private void connect() {
        // 若與無人機已經連線就不動作
        if (mConnect) {
            return;
        }

        try {
            // Socket 連線取得
            socket = new Socket(ip, 7878);
            socket.setKeepAlive(true);
            //Socket接收的過濾器
            in = new BufferedInputStream(socket.getInputStream());
            //Socket發送的編碼器
            dos = new DataOutputStream(socket.getOutputStream());
            // Must come before recvThread starts, because mLoop returns at once while mConnect is
            // false.
            mConnect = true;
            buffer = new byte[4096];//儲存無人機回傳的資料大小
            recvThread = new Thread(mLoop);//讀取無人機回傳的資料執行緒
            recvThread.start();// 執行緒開始
            // 初次已連接上無人機時，由於無人機尚未識別APP是否有連接所以送出連接資料給無人機
            String strParam = "{\"msg_id\":257,\"token\":0}";
            sendBytes(strParam.getBytes());//送出參數值
            //建立連接Socket失敗
        } catch (Exception ex) {
            ex.printStackTrace();//報錯出現錯誤訊息
            // No retry is made here; message 212 goes out after one second, and since mConnect
            // stays false a later startConnect can try again.
            mHandler.sendEmptyMessageDelayed(212, 1000);//1秒後發送MSG給Handler
        }
    }

    /**
     * 發送相關參數值給無人機
     *
     * @param strParam 送出給無人機的字串
     */
    public void sendBytes(byte[] strParam) {
        //開始同步Thread執行緒
        synchronized (sendLock) {
            // Any exception is only printed and the request is dropped without telling the caller.
            // This includes the NullPointerException from a dos that connect has not opened yet.
            try {
                //送出資料
                dos.write(strParam);
                //清除緩衝
                dos.flush();
                //失敗
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 無人機回傳資料處理
     */
    private Runnable mLoop = new Runnable() {
        public void run() {
            // connect sets mConnect before starting this thread, so this returns only if mConnect
            // was cleared between start and run.
            if (!mConnect) {// 如果APP與無人機未連接就結束
                return;
            }
            int i;
            String s;
            // Keeps decoded text across reads until replyEnd finds a whole object; it lives only
            // as long as this thread's run.
            StringBuilder pending = new StringBuilder();// replies read but not yet handled
            while (mConnect) {// 如果目前APP與無人機為連接
                // Reads, up to 4096 bytes each, are decoded with the default charset and kept
                // until a whole JSON object has come; a read may hold part of one, or several.
                // Each pass handles one object, and reads only when none is waiting. Text that does
                // not parse lands in the catch below, and the loop goes on.
                try {
                    // -1 means no whole object is waiting, so the branch below reads more;
                    // otherwise end is the char count of the first object.
                    int end = replyEnd(pending);
                    if (end < 0) {
                        // 讀取從無人機的回傳資料，所有回傳以json格式儲存
                        i = in.read(buffer);
                        // -1 means the camera closed the stream.
                        if (i == -1) {
                            // Thrown as an IOException, so the catch below closes the connection
                            // as for any other stream failure.
                            throw new EOFException();
                        }
                        // 儲存無人機回傳內容
                        pending.append(new String(buffer, 0, i));
                        continue;
                    }
                    s = pending.substring(0, end);
                    // The object is removed before parsing, so one that JSONObject rejects is
                    // dropped rather than retried on every pass.
                    pending.delete(0, end);
                    // 將資料儲存成json格式
                    JSONObject jsonObj = new JSONObject(s);
                    // 取出相關id和rval等資料
                    int id = jsonObj.optInt("msg_id");
                    int rval = jsonObj.optInt("rval");
                    if (id == 257) {// 0x101(257)
                        // Stored before setCameraTime, which embeds token in its request; every
                        // later request from this class uses this value.
                        token = jsonObj.optInt("param");//取得無人機通訊用token
                        setCameraTime();//設定時間
                    } else if (id == 2) {// 0x2
                        if (!isRead) {// 如果目前APP還沒讀取目前設定值
                            getAllParam();// 取得所有目前無人機設定值
                            // Message 211 is posted one second later each time this branch runs
                            // while isRead is still false.
                            mHandler.sendEmptyMessageDelayed(211, 1000);//發送MSG給Handler
                        }
                        if (rval == -14) {
                            //發送MSG給Handler
                            mHandler.sendEmptyMessage(204);
                        }
                        // Ends the stop sequence: stopVF's 260 reply set stopVideo, and the first
                        // msg 2 reply after it, whatever setting it answers, restarts the stream
                        // with resetVF.
                        if (stopVideo) {// 影像傳輸已停止，重新開始傳輸
                            stopVideo = false;
                            resetVF();
                            if (rval == 0) {
                                mHandler.sendEmptyMessage(206);//影像開始即時
                            }
                        }
                        // optString returns an empty string for a missing type, never null, so
                        // this comparison cannot throw.
                        if (rval == 0 && jsonObj.optString("type").equals("video_format")) {
                            mHandler.sendEmptyMessage(209);
                        }
                    } else if (id == 3) {// 0x03 取得所有參數
                        // Set before the entries are decoded, so a failure partway through still
                        // leaves isRead true and stops further getAllParam requests.
                        isRead = true;
                        JSONArray jsonArry = jsonObj.getJSONArray("param");
                        for (int a = 0; a < jsonArry.length(); a++) {
                            JSONObject jsonTemp = jsonArry.getJSONObject(a);
                            // Each entry is an object with one key; only its first key is read,
                            // and its value is taken as a string.
                            String key = jsonTemp.keys().next();
                            String key_value = jsonTemp.getString(key);
                            // A NumberFormatException from readParameter, such as one from a
                            // non-numeric DZoom, leaves this loop for the outer catch. The
                            // remaining entries, message 210 and the SD requests are then skipped
                            // for this reply.
                            readParameter(key, key_value);
                        }
                        mHandler.sendEmptyMessage(210);

                        // Starts the two-step SD query: clearing getSDSpace marks the next msg 5
                        // reply as the total, and that reply then asks for the free space.
                        getSDSpace = false;
                        getSDspace("total");
                    } else if (id == 4) {// 0x04
                        if (rval == 0) {// 格式化完成
                            //發送MSG給Handler
                            mHandler.sendEmptyMessage(208);
                        }
                    } else if (id == 5) {// 0x05
                        if (rval == 0) {// 如果成功取得SD卡容量
                            if (!getSDSpace) {// 取得SD卡總容量
                                getSDSpace = true;
                                // Ceiling division by a million: param 31914000 gives 31 with
                                // remainder 914000, so SDTotal becomes 32.
                                SDTotal = (jsonObj.optInt("param")) / (1000 * 1000);
                                if (((jsonObj.optInt("param")) % (1000 * 1000)) > 0)
                                    SDTotal++;
                                // Asked for only after the total has come back, so the two msg 5
                                // replies arrive in a known order.
                                getSDspace("free");// 取得SD卡剩餘容量
                            } else {// 取得SD卡剩餘容量
                                // Integer part plus the remainder as a float fraction: param
                                // 12345678 gives 12 + 0.345678 = 12.345678, which para.round then
                                // takes to one decimal.
                                float sd = jsonObj.optInt("param") / (1000 * 1000)
                                        + (jsonObj.optInt("param")) % (1000 * 1000) / (1000f * 1000f);
                                sd = para.round(sd, 1);
                                // Free space comes first, then the total, e.g. "12.3G / 32G" if
                                // round gives 12.3 for the numbers above. getSDSpace stays true,
                                // so any later msg 5 reply is also read as free space until the
                                // next msg 3 reply.
                                SDSpace = sd + "G / " + SDTotal + "G";
                            }
                        } else if (rval == -1) {// SD卡尚未插入
                            mHandler.sendEmptyMessage(200);//發送MSG給Handler
                        }
                    } else if (id == 7) {// 0x07
                        // Notices that answer no request of their own; the type string picks the
                        // Handler message, and other types are ignored.
                        String type = jsonObj.optString("type");
                        if (type.equals("continue_burst_complete")) {//連拍完成
                            mHandler.sendEmptyMessage(202);//發送MSG給Handler
                        } else if (type.equals("Card_New_Insert")) {// SD卡已經插入
                            mHandler.sendEmptyMessage(213);//發送MSG給Handler
                        } else if (type.equals("Card_Removed")) {// SD卡已取下
                            mHandler.sendEmptyMessage(200);//發送MSG給Handler
                        }
                    } else if (id == 260) {// 0x0104
                        // While resetParam is true a successful stop is not recorded, so no
                        // automatic resetVF follows it.
                        if (rval == 0 && !resetParam) {// 如果目前沒有在重設參數
                            stopVideo = true;//標記影像傳輸已停止
                            mHandler.sendEmptyMessage(205);
                        }
                    } else if (id == 513) {// 0x0201
                        if (rval == -17) {// SD卡已經滿了或者尚未安裝
                            mHandler.sendEmptyMessage(201);
                        }
                    } else if (id == 514) {// 0x0202
                        if (rval == 0) {// 影片錄製完成
                            mHandler.sendEmptyMessage(203);
                        }
                    } else if (id == 515) {// 0x0203 錄影時間
                        // optInt stores 0 if param is missing; message 207 tells the Handler that
                        // recordTime has changed.
                        recordTime = jsonObj.optInt("param");
                        mHandler.sendEmptyMessage(207);
                    } else if (id == 769) {// 0x0301
                        if (rval == 0) {// 照片拍攝完畢
                            mHandler.sendEmptyMessage(202);
                        } else if (rval == -17) {// SD卡已經滿了或者尚未安裝
                            mHandler.sendEmptyMessage(201);
                        }
                    }
                    //除錯用
                    Log.i("s1", "id " + id);
                    Log.i("s1", "get " + s);
                } catch (Exception e) {
                    e.printStackTrace();//報錯
                    // The stream ended or failed without disconnect: the connection is closed, so
                    // the loop ends and startConnect can connect again.
                    if (e instanceof IOException && mConnect) {
                        // Clearing mConnect ends the while loop and lets startConnect and connect
                        // run again; clearing isRead makes the next connection reload all
                        // settings.
                        mConnect = false;
                        isRead = false;
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    };

    /**
     * The length of the first whole JSON object in text, or -1 while it has not all come.
     */
    private static int replyEnd(CharSequence text) {
        // Counts brace depth outside string literals, and the brace that brings depth back to 0
        // ends the object. Example: for {"a":"}"}{"b" the } inside quotes is skipped, 9 is
        // returned, and {"b" stays pending.
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                // Skips the escaped character, so an escaped quote inside a string does not end
                // that string.
                if (c == '\\') i++;
                else if (c == '"') quoted = false;
            } else if (c == '"') {
                quoted = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        // Also returned for empty text, which makes mLoop read.
        return -1;
    }

    /**
     * 結束接收從無人機回傳資料的Stream
     */
    public void disconnect() {
        // Calling this while not connected does nothing, so repeated calls have no effect.
        if (!mConnect) {//目前沒有與無人機連接
            return;//不動作
        }
        //有與無人機連接
        mConnect = false;//標記與無人機已不連接
        isRead = false;//重設是否已讀取目前設定值
        try {
            in.close();//關閉接收資料的stream
            dos.close();//關閉資料發送的stream(送參數值給無人機)
            socket.close();//關閉Socket
            // Closing in and socket makes the blocked read throw; the loop then sees mConnect
            // false and ends, and join waits for that to finish.
            recvThread.join();//等待接收資料的執行緒結束
        } catch (Exception e) {
            e.printStackTrace();//錯誤訊息列印
        }
    }

    /**
     * 設定無人機參數
     *
     * @param name : 設定參數 iOS作法是number tag的字串表示
     * @param type : Message ID的類型
     */
    public void setParameter(String name, String type) {
        // type and name go inside quotes exactly as given. The reply comes back as msg 2 and takes
        // that branch in mLoop, with its stopVideo and getAllParam steps.
        String strParam = "{\"msg_id\":2,\"token\":" + token + ",\"type\":\"" + type + "\",\"param\":\"" + name + "\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 讀取參數選項
     *
     * @param tk : 參數名稱
     */
    public void readOption(String tk) {
        // Sends msg 9; mLoop has no branch for a 9 reply, so the reply is only logged.
        String strParam = "{\"msg_id\":9,\"token\":" + token + ",\"param\":\"" + tk + "\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 開始錄影
     *
     * @param start: 當有錄影時爲1其他爲0
     */
    public void videoRecord(int start) {
        String strContent = "";
        // 0 sends 513 and any other value sends 514. A 513 reply with rval -17 posts message 201,
        // and a 514 reply with rval 0 posts message 203.
        if (start == 0) {
            strContent = "{\"msg_id\":513,\"token\":" + token + "}";
        } else {
            strContent = "{\"msg_id\":514,\"token\":" + token + "}";
        }
        sendBytes(strContent.getBytes());
    }

    /**
     * 拍攝相片
     */
    public void Capture() {
        String strContent = "{\"msg_id\":769,\"token\":" + token + "}";
        sendBytes(strContent.getBytes());
    }

    /**
     * @param Videosolution: the index that readParameter gives each video_resolution of the camera
     */
    public void setVideoResolution(int Videosolution) {
        // Index i is the value readParameter stores for the same video_resolution string, e.g. 7
        // is "1080P 60fps". An index outside 0 to 12 throws ArrayIndexOutOfBoundsException.
        String[] resolutions = {"4K 60fps 16:9", "4K 30fps", "4K 24fps 16:9", "2.7K 60fps 16:9", "2.7K 30fps 16:9",
                "2.7K 24fps 16:9", "1080P 120fps 16:9", "1080P 60fps", "1080P 30fps", "1080P 24fps 16:9",
                "720P 120fps 16:9", "720P 60fps", "720P 30fps 16:9"};
        setParameter(resolutions[Videosolution], "video_resolution");
    }
    /**
     * 下列設定參數只有填入回去無人機的填入數字不同而已
     */
    /**
     * 攝影機的數位變焦
     *
     * @param digital: 設定的變焦倍率
     */
    public void setZoom(String digital) {
        // Builds the same msg 2 request that setParameter would with type DigitalZoom;
        // setBurstRate and setCameraMode below do the same for their own types.
        String strParam = "{\"msg_id\":2,\"token\":" + token + ",\"type\":\"DigitalZoom\",\"param\":\"" + digital + "\"}";
        sendBytes(strParam.getBytes());
    }

    public void setBurstRate(String doc) {
        String strParam = "{\"msg_id\":2,\"token\":" + token + ",\"type\":\"photo_burstRate\",\"param\":\"" + doc + "\"}";
        sendBytes(strParam.getBytes());
    }

    public void setCameraMode(String doc) {
        String strParam = "{\"msg_id\":2,\"token\":" + token + ",\"type\":\"camera_mode\",\"param\":\"" + doc + "\"}";
        sendBytes(strParam.getBytes());
    }
    /**
     * 從遠端無人機載入目前所有參數
     */
    public void getAllParam() {
        // Sends nothing once the settings have loaded; mLoop calls this on each msg 2 reply until
        // then.
        if (isRead) {
            return;
        }
        // The 3 reply carries the param array that mLoop decodes entry by entry through
        // readParameter.
        String strParam = "{\"msg_id\":3,\"token\":" + token + "}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 參數讀取
     *
     * @param name : 參數設定名稱從遠端無人機載入狀態值
     */
    public void readParam(String name) {
        // Sends msg 1; mLoop has no branch for a 1 reply, so the value it returns is only logged
        // and never stored.
        String strParam = "{\"msg_id\":1,\"token\":" + token + ",\"type\":\"" + name + "\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 讀取無人機參數回傳值在APP端設定
     *
     * @param key        : 回傳的key
     * @param key_value: 回傳的key值
     */
    private void readParameter(String key, String key_value) {
        // Turns each camera value string into the float index stored in para. A value that matches
        // no branch, or a branch with an empty body, leaves the stored index as it was, and
        // unknown keys or keys with empty branches change nothing.
        int idx = Param.Resolution.Idx;
        if (key.equals("video_resolution")) {
            if (key_value.equals("4K 60fps 16:9")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("4K 30fps")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("4K 24fps 16:9")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("2.7K 60fps 16:9")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("2.7K 30fps 16:9")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("2.7K 24fps 16:9")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("1440P 60fps 4:3")) {
            } else if (key_value.equals("1440P 30fps 4:3")) {
            } else if (key_value.equals("1440P 24fps 4:3")) {
            } else if (key_value.equals("1080P 120fps 16:9")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("1080P 60fps")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("1080P 30fps")) {
                para.set(idx, 8.0F);
            } else if (key_value.equals("1080P 24fps 16:9")) {
                para.set(idx, 9.0F);
            } else if (key_value.equals("720P 120fps 16:9")) {
                para.set(idx, 10.0F);
            } else if (key_value.equals("720P 60fps")) {
                para.set(idx, 11.0F);
            } else if (key_value.equals("720P 30fps 16:9")) {
                para.set(idx, 12.0F);
            }
            // Runs for every video_resolution entry, matched or not, and sets Video_style to 0. A
            // non-off Slow_Motion entry sets it to 1, so whichever of the two comes later in the
            // array decides it.
            idx = Param.Video_style.Idx;
            para.set(idx, 0.0F);
        } else if (key.equals("photo_size")) {
            idx = Param.Photo_size.Idx;
            // The indices do not follow the order of the strings: 40M is 0, 36M 1, 27M 2, 20M 3,
            // 15M 4, 12M 5, 8M 6 and 2M 7.
            if (key_value.equals("40M (7360x5520 4:3)")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("20M (5216x3904 4:3)")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("16M (4608x3456 4:3)")) {
            } else if (key_value.equals("14M (4352x3264 4:3)")) {
            } else if (key_value.equals("13M (4160x3120 4:3)")) {
            } else if (key_value.equals("12M (4000x3000 4:3)")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("8M (3840x2160 16:9)")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("5M (2592x1944 4:3")) {
            } else if (key_value.equals("3M (2048x1536 4:3)")) {
            } else if (key_value.equals("2M (1920x1080 16:9)")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("36M (8000x4496 16:9)")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("27M (6912x3904 16:9)")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("21M (6144x3456 16:9)")) {
            } else if (key_value.equals("15M (5216x2928 16:9)")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("6M (3456x1944 16:9)")) {
            } else if (key_value.equals("4M (2704x1520 16:9)")) {
            }
        } else if (key.equals("video_quality")) {
            idx = Param.Video_quality.Idx;
            if (key_value.equals("sfine")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("fine")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("normal")) {
                para.set(idx, 2.0F);
            }
        } else if (key.equals("photo_quality")) {
            idx = Param.Photo_quality.Idx;
            if (key_value.equals("sfine")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("fine")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("normal")) {
                para.set(idx, 2.0F);
            }
        } else if (key.equals("EIS")) {
            idx = Param.EIS.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("on")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("video_stamp")) {
            idx = Param.Video_stamp.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("date")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("time")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("date/time")) {
                para.set(idx, 3.0F);
            }
        } else if (key.equals("photo_stamp")) {
            idx = Param.Photo_stamp.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("date")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("time")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("date/time")) {
                para.set(idx, 3.0F);
            }
        } else if (key.equals("video_timelapse")) {
            idx = Param.Video_timelapse.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("1s")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("2s")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("5s")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("10s")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("30s")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("60s")) {
                para.set(idx, 6.0F);
            }
        } else if (key.equals("Loop_Record")) {
            idx = Param.Loop_Record.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("60s")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("120s")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("180s")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("300s")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("600s")) {
                para.set(idx, 5.0F);
            }
        } else if (key.equals("video_duration")) {
            idx = Param.Video_duration.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("60s")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("120s")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("180s")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("300s")) {
                para.set(idx, 4.0F);
            }
        } else if (key.equals("photo_selfTimer")) {
            idx = Param.Photo_selfTimer.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("3s")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("5s")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("10s")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("30s")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("60s")) {
                para.set(idx, 5.0F);
            }
        } else if (key.equals("photo_burstRate")) {
            idx = Param.Photo_burstRate.Idx;
            // The index is the shot count minus one, e.g. 4p gives 3. Burst also sets Photo_style:
            // off gives 0 and any count gives 1, while a timelapse_photo of 5s or more gives 2, so
            // the later entry in the array decides Photo_style.
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 0.0F);
            } else if (key_value.equals("2p")) {
                para.set(idx, 1.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("3p")) {
                para.set(idx, 2.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("4p")) {
                para.set(idx, 3.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("5p")) {
                para.set(idx, 4.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("6p")) {
                para.set(idx, 5.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("7p")) {
                para.set(idx, 6.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("8p")) {
                para.set(idx, 7.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("9p")) {
                para.set(idx, 8.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("10p")) {
                para.set(idx, 9.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 1.0F);
            }
        } else if (key.equals("TV_Mode")) {
        } else if (key.equals("Light_Freq")) {
            idx = Param.Light_Freq.Idx;
            if (key_value.equals("Auto")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("50hz")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("60hz")) {
                para.set(idx, 2.0F);
            }
        } else if (key.equals("Video_Sharpness")) {
            // Sharpness is stored around 0: soft is -1, normal 0 and strong 1.
            idx = Param.Sharpness.Idx;
            if (key_value.equals("soft")) {
                para.set(idx, -1.0F);
            } else if (key_value.equals("normal")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("strong")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("Phoro_Sharpness")) {
        } else if (key.equals("Video_AWB")) {
            idx = Param.AWB.Idx;
            if (key_value.equals("auto")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("sunny")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("cloudy")) {
                para.set(idx, 2.0F);
            }
        } else if (key.equals("Photo_AWB")) {
        } else if (key.equals("EV_Value")) {
            idx = Param.EV.Idx;
            // The index is (2.0 - EV) / 0.5, so +2.0 gives 0, 0.0 gives 4 and -0.5 gives 5.
            if (key_value.equals("+2.0")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("+1.5")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("+1.0")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("+0.5")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("0.0")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("-0.5")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("-1.0")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("-1.5")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("-2.0")) {
                para.set(idx, 8.0F);
            }
        } else if (key.equals("Video_EV_Value")) {
        } else if (key.equals("Scene_Mode")) {
            idx = Param.Scene_Mode.Idx;
            // Sunset is 1 and Night is 2, which breaks the order of the strings.
            if (key_value.equals("Normal")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("Night")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("Landscape")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("Sunset")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("Effect_Mode")) {
            idx = Param.Effect_Mode.Idx;
            if (key_value.equals("Normal")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("Art")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("Sepia")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("Negative")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("BW")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("Vivid")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("70film")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("Hlog")) {
                para.set(idx, 7.0F);
            }
        } else if (key.equals("Photo_ISO")) {
        } else if (key.equals("Video_ISO")) {
            idx = Param.ISO.Idx;
            if (key_value.equals("Auto")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("100")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("200")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("400")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("800")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("1600")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("3200")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("6400")) {
                para.set(idx, 7.0F);
            }
        } else if (key.equals("Video_Metering")) {
            idx = Param.Metering.Idx;
            if (key_value.equals("center")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("multi")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("spot")) {
                para.set(idx, 2.0F);
            }
        } else if (key.equals("Photo_Metering")) {
        } else if (key.equals("sw_version")) {
            idx = Param.Sw_version.Idx;
            // Stored as text through setParamId, not as a float index.
            para.setParamId(idx, key_value);
        } else if (key.equals("hw_version")) {
        } else if (key.equals("DateStyle")) {
        } else if (key.equals("DigitalZoom")) {
            idx = Param.DigitalZoom.Idx;
            if (key_value.equals("X0")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("X1")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("X2")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("X3")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("X4")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("X5")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("X6")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("X7")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("X8")) {
                para.set(idx, 8.0F);
            }
        } else if (key.equals("DZoom")) {
            // parseInt throws on non-numeric text, which ends the whole msg 3 loop in mLoop. A 0
            // is stored as 100 and any other number as it is, in the same DigitalZoom slot that
            // the X0 to X8 strings use.
            int num = Integer.parseInt(key_value);
            idx = Param.DigitalZoom.Idx;
            if (num == 0) {
                num = 100;
            }
            para.set(idx, num);
        } else if (key.equals("timelapse_photo")) {
            idx = Param.Timelapse_photo.Idx;
            // off sets only the timelapse index and leaves Photo_style to photo_burstRate; 1s and
            // 3s change nothing.
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("1s")) {
            } else if (key_value.equals("3s")) {
            } else if (key_value.equals("5s")) {
                para.set(idx, 1.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("10s")) {
                para.set(idx, 2.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("15s")) {
                para.set(idx, 3.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("20s")) {
                para.set(idx, 4.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("25s")) {
                para.set(idx, 5.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("30s")) {
                para.set(idx, 6.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            } else if (key_value.equals("60s")) {
                para.set(idx, 7.0F);
                idx = Param.Photo_style.Idx;
                para.set(idx, 2.0F);
            }
        } else if (key.equals("PhotoTimeLapseDuration")) {
            idx = Param.PhotoTimeLapseDuration.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("1m")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("3m")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("5m")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("10m")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("20m")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("30m")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("60m")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("120m")) {
                para.set(idx, 8.0F);
            } else if (key_value.equals("180m")) {
                para.set(idx, 9.0F);
            } else if (key_value.equals("300m")) {
                para.set(idx, 10.0F);
            }
        } else if (key.equals("Photo_RAW")) {
            idx = Param.Photo_RAW.Idx;
            if (key_value.equals("Off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("On")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("Slow_Motion")) {
            idx = Param.Slow_Motion.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("4K 60fps")) {
                para.set(idx, 1.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("2.7K 60fps")) {
                para.set(idx, 2.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("1440p 60fps")) {
                para.set(idx, 3.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("1080p 120fps")) {
                para.set(idx, 4.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("1080p 60fps")) {
                para.set(idx, 5.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("720p 120fps")) {
                para.set(idx, 6.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            } else if (key_value.equals("720p 60fps")) {
                para.set(idx, 7.0F);
                idx = Param.Video_style.Idx;
                para.set(idx, 1.0F);
            }
        } else if (key.equals("SecStream_resolution")) {
            idx = Param.SecStream_resolution.Idx;
            if (key_value.equals("720P")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("WVGA")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("PIV")) {
            idx = Param.PIV.Idx;
            if (key_value.equals("Off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("On")) {
                // Both values store 0, and On also sends a msg 2 request that sets PIV to Off on
                // the camera.
                para.set(idx, 0.0F);
                setParameter("Off", "PIV");
            }
        } else if (key.equals("video_coding_format")) {
            idx = Param.Video_Coding.Idx;
            if (key_value.equals("H.264")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("H.265")) {
                para.set(idx, 1.0F);
            }
        } else if (key.equals("Saturation")) {
            idx = Param.Saturation.Idx;
            // Camera levels 40, 50, 64, 75 and 85 become -2 to 2. Any other number, e.g. 70, is
            // stored unchanged, and non-numeric text throws out of the msg 3 loop.
            int sat = Integer.parseInt(key_value);
            if (sat == 40) {
                sat = -2;
            } else if (sat == 50) {
                sat = -1;
            } else if (sat == 64) {
                sat = 0;
            } else if (sat == 75) {
                sat = 1;
            } else if (sat == 85) {
                sat = 2;
            }
            para.set(idx, sat);
        } else if (key.equals("Contrast")) {
            idx = Param.Contrast.Idx;
            // Uses the same level mapping as Saturation.
            int sat = Integer.parseInt(key_value);
            if (sat == 40) {
                sat = -2;
            } else if (sat == 50) {
                sat = -1;
            } else if (sat == 64) {
                sat = 0;
            } else if (sat == 75) {
                sat = 1;
            } else if (sat == 85) {
                sat = 2;
            }
            para.set(idx, sat);
        } else if (key.equals("video_format")) {
            // Shares the Video_Coding slot with video_coding_format. MOV stores 2 over the H.264
            // or H.265 index when it comes later in the array, and MP4 leaves the slot as it was.
            idx = Param.Video_Coding.Idx;
            if (key_value.equals("MOV")) {
                videoType = true;
                para.set(idx, 2.0F);
            } else if (key_value.equals("MP4")) {
                videoType = false;
            }
        } else if (key.equals("Long_Exposure")) {
            // Several exposure values match branches with no body and keep the previous index,
            // e.g. 1/5000s leaves whatever was stored before.
            idx = Param.Long_Exposure.Idx;
            if (key_value.equals("off")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("1/6000s")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("1/5000s")) {
            } else if (key_value.equals("1/4000s")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("1/3000s")) {
            } else if (key_value.equals("1/2000s")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("1/1000s")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("1/500s")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("1/250s")) {
            } else if (key_value.equals("1/125s")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("1/60s")) {
                para.set(idx, 7.0F);
            } else if (key_value.equals("1/30s")) {
            } else if (key_value.equals("1/15s")) {
            } else if (key_value.equals("1/8s")) {
                para.set(idx, 8.0F);
            } else if (key_value.equals("1/4s")) {
                para.set(idx, 9.0F);
            } else if (key_value.equals("1/2s")) {
                para.set(idx, 10.0F);
            } else if (key_value.equals("1s")) {
                para.set(idx, 11.0F);
            } else if (key_value.equals("2s")) {
            } else if (key_value.equals("4s")) {
            } else if (key_value.equals("5s")) {
            } else if (key_value.equals("8s")) {
            } else if (key_value.equals("10s")) {
            } else if (key_value.equals("30s")) {
            } else if (key_value.equals("60s")) {
            }
        } else if (key.equals("Video_Shutter")) {
            // Only some shutter values have an index; 1/30, 1/96 and the other values with empty
            // branches leave Video_Shutter unchanged.
            idx = Param.Video_Shutter.Idx;
            if (key_value.equals("Auto")) {
                para.set(idx, 0.0F);
            } else if (key_value.equals("1/24")) {
                para.set(idx, 1.0F);
            } else if (key_value.equals("1/30")) {
            } else if (key_value.equals("1/48")) {
                para.set(idx, 2.0F);
            } else if (key_value.equals("1/60")) {
                para.set(idx, 3.0F);
            } else if (key_value.equals("1/96")) {
            } else if (key_value.equals("1/120")) {
                para.set(idx, 4.0F);
            } else if (key_value.equals("1/192")) {
            } else if (key_value.equals("1/240")) {
                para.set(idx, 5.0F);
            } else if (key_value.equals("1/384")) {
            } else if (key_value.equals("1/480")) {
            } else if (key_value.equals("1/768")) {
                para.set(idx, 6.0F);
            } else if (key_value.equals("1/960")) {
            }
        }
    }

    /**
     * 取得目前SD卡總容量或剩餘空間
     *
     * @param space : "total"或"free"
     */
    public void getSDspace(String space) {
        // The reply is read as total or free by the getSDSpace flag, not by this type. So a "free"
        // request sent before the total has come back would be stored as the total.
        String strParam = "{\"msg_id\":5,\"token\":" + token + ",\"type\":\"" + space + "\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 設定相機時間
     */
    public void setCameraTime() {
        String strParam = "";
        String strTime = "";
        // Local time in the default time zone, written as yyyy-MM-dd HH:mm:ss and sent as a
        // camera_clock msg 2 request.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        strTime = sdFormat.format(date);
        // Embeds the current token, which is why mLoop calls this right after storing the token
        // from the 257 reply.
        strParam = "{\"msg_id\":2,\"param\":\"" + strTime + "\",\"token\":" + token + ",\"type\":\"camera_clock\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 將影像停止傳輸
     */
    public void stopVF() {
        // When resetParam is false, a successful 260 reply sets stopVideo and posts message 205.
        String strParam = "{\"msg_id\":260,\"token\":" + token + "}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 影像重新傳輸
     */
    public void resetVF() {
        // mLoop sends this after a stop; sending it does not clear stopVideo, since only the msg 2
        // branch does that.
        String strParam = "{\"msg_id\":259,\"token\":" + token + ",\"param\":\"none_fance\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 格式化SD卡
     */
    public void format() {
        // A 4 reply with rval 0 posts message 208; any other result posts nothing.
        String strParam = "{\"msg_id\":4,\"token\":" + token + ",\"param\":\"C\"}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 讀取拍攝時間
     */
    public void getRecordTime() {
        // The 515 reply stores its param in recordTime and posts message 207.
        String strParam = "{\"msg_id\":515,\"token\":" + token + "}";
        sendBytes(strParam.getBytes());
    }

    /**
     * 操作Reboot
     */
    public void reboot() {
        // Goes out as a msg 2 request with type Power, so its reply passes through the msg 2
        // branch of mLoop.
        String strParam = "{\"msg_id\":2,\"token\":" + token + ",\"param\":\"Reboot\",\"type\":\"Power\"}";
        sendBytes(strParam.getBytes());
    }
}
