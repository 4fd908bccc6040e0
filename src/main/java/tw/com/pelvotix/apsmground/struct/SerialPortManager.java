/*
 * Owns one serial port for the whole app. open builds the port and its streams and starts a
 * background ReadThread, send writes bytes to the output stream, and close stops the thread and
 * releases the streams and port. The read loop hands each chunk it reads, trimmed to its real
 * length, to the single registered listener on that background thread. open, send and close are
 * synchronized on the instance, so a write cannot run while the port is being opened or torn down.
 * isRunning is the shared flag that keeps the read loop alive.
 */
package tw.com.pelvotix.apsmground.struct;

import android.serialport.SerialPort;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortManager {
    private static final String TAG = "SerialPortManager";
    /**
     * The field is volatile, so once the reference is set in getInstance, other threads see the
     * fully constructed instance.
     */
    private static volatile SerialPortManager instance;

    public static SerialPortManager getInstance() {
        if (instance == null) {
            synchronized (SerialPortManager.class) {
                if (instance == null) {
                    instance = new SerialPortManager();
                }
            }
        }
        return instance;
    }

    private SerialPort serialPort;
    private InputStream inputStream;
    private OutputStream outputStream;

    private volatile boolean isRunning = false;

    private ReadThread readThread;

    private SerialPortManager() {
    }

    // 定義回調接口
    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, int size);
    }

    /**
     * ReadThread reads this for each chunk, and chunks read while it is null are discarded, so set
     * it before open to receive the first data.
     */
    private OnDataReceivedListener listener;

    // Setter 方法
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return serialPort != null;
    }

    /**
     * 打開串口
     */
    public synchronized boolean open(String path, int baudRate) {
        try {
            // A second open while a port exists keeps the first port and its settings, and returns
            // true even if path or baudRate differ.
            if (serialPort != null) {
                Log.d(TAG, "SerialPort already opened");
                return true;
            }
            serialPort = new SerialPort(new File(path), baudRate, 0, 8, 1);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            // isRunning must be true before the thread starts, or its loop condition fails at once
            // and the thread exits.
            isRunning = true;
            readThread = new ReadThread();
            readThread.start();
            Log.d(TAG, "SerialPort open success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "open failed : " + e.getMessage());
            return false;
        }
    }

    /**
     * 發送資料
     */
    public synchronized void send(String text) {
        send(text.getBytes());
    }

    public synchronized void send(byte[] data) {
        try {
            if (outputStream != null) {
                outputStream.write(data);
                outputStream.flush();
            } else {
                Log.e(TAG, "outputStream is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 關閉串口
     */
    public synchronized void close() {
        // Clearing the flag first makes the read loop's next condition check fail, alongside the
        // interrupt sent below.
        isRunning = false;
        try {
            if (readThread != null) {
                readThread.interrupt();
                readThread = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
            Log.d(TAG, "SerialPort closed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 讀取執行緒
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isRunning && !isInterrupted()) {
                try {
                    if (inputStream == null) {
                        Thread.sleep(10);
                        continue;
                    }
                    // A fresh 1024-byte buffer is used for each read, so more pending data than
                    // that arrives over several listener calls.
                    byte[] buffer = new byte[1024];
                    int size = inputStream.read(buffer);
                    if (size > 0) {
                        // Only the bytes actually read are copied, so a 7-byte read yields a
                        // 7-element array and the listener can rely on data.length.
                        byte[] data = new byte[size];
                        System.arraycopy(buffer, 0, data, 0, size);
                        if (listener != null) {
                            listener.onDataReceived(data, size);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Read Error: " + e.getMessage());
                    try {
                        // This pause after an error keeps a lasting failure from spinning the
                        // loop. An interrupt from close, caught here or above, is kept, so the loop
                        // ends even when a quick open has set isRunning again.
                        if (e instanceof InterruptedException) interrupt();
                        Thread.sleep(10);
                    } catch (Exception ignore) {
                        interrupt();
                    }
                }
            }
        }
    }

    // --- 抽取的通用轉HEX方法 ---
    private String bytesToHex(byte[] bytes, int size) {
        // Writes each of the first size bytes as two uppercase hex digits and a space; for
        // example, 0x0A and 0xFF give "0A FF ".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(String.format("%02X ", bytes[i]));
        }
        return sb.toString();
    }
}
