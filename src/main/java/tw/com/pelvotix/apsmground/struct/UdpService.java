/*
 * Receives UDP datagrams on a chosen port and hands complete MAVLink v2 frames to a listener,
 * while a second thread drains an outgoing queue to a fixed address chosen by device type.
 * startListening binds the receive socket, creates an unbound send socket and starts the send and
 * receive threads. stopListening clears the shared isListening flag, interrupts both threads and
 * closes both sockets. The receive thread appends each datagram to streamBuffer, and
 * processStreamBuffer cuts whole frames out of it, keeping any partial frame for the next
 * datagram. Status and error text both go to the OnUdpErrorListener.
 */
package tw.com.pelvotix.apsmground.struct;

import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import tw.com.pelvotix.apsmground.apsm.Ground;

public class UdpService {
    public interface OnUdpDataReceivedListener {
        void onRawDataReceived(byte[] data, int size, int port);
        void onDataReceived(String deviceId, InetAddress address, int port);
    }
    // Socket 相關
    private DatagramSocket listenSocket;
    private DatagramSocket sendSocket;
    private int listenPort;
    private Thread listenThread;
    private Thread sendThread;
    private static final int BUFFER_SIZE = 2048;
    /**
     * Bounds each blocking receive so the listen loop wakes at least every 100 ms to recheck
     * isListening, which lets stopListening's one-second join see the thread exit.
     */
    private static final int RECEIVE_TIMEOUT = 100; // ms
    // 監聽接口
    private OnUdpErrorListener errorListener;
    private OnUdpDataReceivedListener dataListener;
    // 用於線程安全更新UI
    private Handler mainHandler;
    // 狀態標記
    private AtomicBoolean isListening = new AtomicBoolean(false);
    /**
     * Holds up to four receive buffers (8192 bytes) of unparsed bytes, and streamLength counts the
     * valid prefix; only the listen thread touches them.
     */
    private byte[] streamBuffer = new byte[BUFFER_SIZE * 4];
    private int streamLength = 0;
    // 發送佇列
    private final BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();

    public void setOnDataReceivedListener(OnUdpDataReceivedListener listener) {
        this.dataListener = listener;
    }

    public void setOnErrorListener(OnUdpErrorListener listener) {
        this.errorListener = listener;
    }

    public boolean startListening(int port) {
        if (isListening.get()) {
            notifyError("已經在監聽中，請先停止");
            return false;
        }
        try {
            listenSocket = new DatagramSocket(port);
            listenSocket.setSoTimeout(RECEIVE_TIMEOUT);
            listenPort = port;
            isListening.set(true);
            // 建立發送 Socket
            sendSocket = new DatagramSocket();
            switch (DeviceUtils.getDeviceType()) {
                case A15P:
                    startSendThread2();
                    break;
                case A18:
                    // A18 設備發送到 127.0.0.1:14552
                    startSendThread();
                    break;
                default:
                    break;
            }
            listenThread = new Thread(new ListenRunnable());
            listenThread.start();
            notifyConnectionStatus(true);
            notifyError("開始監聽埠號: " + port);
            return true;
        } catch (SocketException e) {
            // the send socket failed after the listen socket was bound: release the port again
            isListening.set(false);
            if (listenSocket != null) listenSocket.close();
            notifyError("無法綁定埠號 " + port + ": " + e.getMessage());
            return false;
        }
    }

    public void stopListening() {
        if (!isListening.get()) return;
        isListening.set(false);
        if (listenThread != null) {
            listenThread.interrupt();
            try {
                // Waits at most one second; the thread ends once its receive times out and it sees
                // isListening false.
                listenThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            listenThread = null;
        }
        // 停止發送執行緒
        if (sendThread != null) {
            // Interrupting makes a pending sendQueue.take() throw InterruptedException, which ends
            // the send loop; items still queued are kept and go out once a later start creates a
            // new send thread.
            sendThread.interrupt();
            sendThread = null;
        }
        if (listenSocket != null && !listenSocket.isClosed()) {
            listenSocket.close();
            listenSocket = null;
        }
        if (sendSocket != null && !sendSocket.isClosed()) {
            sendSocket.close();
            sendSocket = null;
        }
        notifyConnectionStatus(false);
        notifyError("停止監聽埠號: " + listenPort);
    }

    /**
     * 外部可直接使用此方法將 data 加入佇列，實現非阻塞發送
     */
    public void sendRawData(byte[] data) {
        if (!isListening.get()) return;
        // Copies the array so the caller may reuse its buffer after the call; data offered while
        // not listening is dropped.
        sendQueue.offer(Arrays.copyOf(data, data.length));
    }

    private void notifyError(String message) {
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    private void notifyConnectionStatus(boolean connected) {
        if (errorListener != null) {
            errorListener.onConnectionStatusChanged(connected);
        }
    }

    // === 發送執行緒，從佇列取出 data 發送 ===
    private void startSendThread() {
        sendThread = new Thread(() -> {
            while (isListening.get()) {
                try {
                    byte[] data = sendQueue.take();
                    try {
                        // Each send resolves the literal address and builds a new packet; a
                        // failure is reported and the loop goes on to the next item.
                        InetAddress localAddress = InetAddress.getByName("127.0.0.1");
                        DatagramPacket sendPacket = new DatagramPacket(data, data.length, localAddress, 14552);
                        sendSocket.send(sendPacket);
                    } catch (Exception e) {
                        notifyError("發送失敗: " + e.getMessage());
                    }
                } catch (InterruptedException e) {
                    // 線程中斷，結束迴圈
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
        sendThread.start();
    }

    private void startSendThread2() {
        sendThread = new Thread(() -> {
            while (isListening.get()) {
                try {
                    byte[] data = sendQueue.take();
                    try {
                        InetAddress localAddress = InetAddress.getByName("192.168.144.10");
                        DatagramPacket sendPacket = new DatagramPacket(data, data.length, localAddress, 14550);
                        sendSocket.send(sendPacket);
                    } catch (Exception e) {
                        notifyError("發送失敗: " + e.getMessage());
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
        sendThread.start();
    }

    // 監聽執行緒
    private class ListenRunnable implements Runnable {
        @Override
        public void run() {
            byte[] buffer = new byte[BUFFER_SIZE];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            while (isListening.get() && !Thread.currentThread().isInterrupted()) {
                try {
                    listenSocket.receive(packet);
                    int length = packet.getLength();

                    // In upgrade mode the listener gets packet.getData(), the receive buffer that
                    // the next receive overwrites, so it must copy what it keeps. streamBuffer is
                    // left untouched here, so a partial frame from before the switch stays
                    // buffered.
                    if (Ground.getClient().upgrade) {
                        if (dataListener != null) {
                            dataListener.onRawDataReceived(packet.getData(), length,packet.getPort());
                        }
                        continue; // 升級模式直接轉交原始資料，不做封包解析
                    }

                    // 檢查是否需要重置緩衝區
                    if (streamLength + length > streamBuffer.length) {
                        streamLength = 0; // 重置緩衝區
                    }

                    System.arraycopy(packet.getData(), 0, streamBuffer, streamLength, length);
                    streamLength += length;

                    processStreamBuffer(packet.getPort());
                } catch (SocketTimeoutException e) {
                    // 超時，繼續監聽
                } catch (IOException e) {
                    // Any other I/O error, including the socket closing during stop, ends the
                    // thread, and it is reported only if stop was not requested.
                    if (isListening.get()) {
                        notifyError("接收錯誤: " + e.getMessage());
                    }
                    break;
                }
            }
        }
    }

    public boolean isListening() {
        return isListening.get();
    }

    public int getListenPort() {
        return listenPort;
    }

    // 從串流緩衝區切出完整的 MAVLink v2 封包
    private void processStreamBuffer(int port) {
        int index = 0;
        while (index < streamLength) {
            // 若找不到起始符號，則跳過
            if ((streamBuffer[index] & 0xFF) != 0xfd) {
                index++;
                continue;
            }
            // 檢查是否能讀到完整的封包頭
            if (streamLength - index < 10) {  // 10 是封包頭部長度
                break;
            }
            int length = streamBuffer[index + 1] & 0xFF;    // payload 長度
            int incompatFlags = streamBuffer[index + 2] & 0xFF;
            int packetOverhead = 10 + length + 2;           // 頭 + payload + 檢查碼
            if ((incompatFlags & 0x01) != 0) {
                packetOverhead += 13; // 簽章長度
            }
            if (streamLength - index < packetOverhead) {
                break;
            }
            // 只會複製合法邊界，不會 copyOfRange 出界
            byte[] packet = Arrays.copyOfRange(streamBuffer, index, index + packetOverhead);
            if (dataListener != null) {
                dataListener.onRawDataReceived(packet, packet.length, port);
            }
            index += packetOverhead;
        }
        // 剩下未處理的資料往前搬
        if (index > 0) {
            int remain = streamLength - index;
            if (remain > 0) {
                System.arraycopy(streamBuffer, index, streamBuffer, 0, remain);
            }
            streamLength = remain;
        }
    }

    public interface OnUdpErrorListener {
        void onError(String message);
        void onConnectionStatusChanged(boolean isConnected);
    }
}
