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

public class UdpService2 {
    public interface OnUdpDataReceivedListener {
        void onRawDataReceived(byte[] data, int size, int port);
    }

    // Socket 相關
    private DatagramSocket listenSocket;
    private DatagramSocket sendSocket;
    private int listenPort;
    private Thread listenThread;
    private Thread sendThread;
    private static final int BUFFER_SIZE = 2048;
    /**
     * Bounds each blocking receive so the listen loop rechecks isListening at least every 100 ms.
     */
    private static final int RECEIVE_TIMEOUT = 100; // ms
    // 監聽接口
    private OnUdpDataReceivedListener dataListener;
    // 用於線程安全更新UI
    private Handler mainHandler;
    // 狀態標記
    private AtomicBoolean isListening = new AtomicBoolean(false);
    private byte[] streamBuffer = new byte[BUFFER_SIZE * 4];
    private int streamLength = 0;
    /**
     * Unbounded queue shared by sendRawData and the send thread; it is not cleared on stop, so
     * leftovers go out after the next start.
     */
    private final BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();

    public void setOnDataReceivedListener(OnUdpDataReceivedListener listener) {
        this.dataListener = listener;
    }


    public boolean startListening(int port) {
        if (isListening.get()) {
            // A second start is refused with no callback or message.
            return false;
        }
        try {
            listenSocket = new DatagramSocket(port);
            listenSocket.setSoTimeout(RECEIVE_TIMEOUT);
            listenPort = port;
            isListening.set(true);
            // 建立發送 Socket
            sendSocket = new DatagramSocket();
            startSendThread();

            listenThread = new Thread(new ListenRunnable());
            listenThread.start();

            return true;

        } catch (SocketException e) {
            return false;
        }
    }

    public void stopListening() {
        if (!isListening.get()) return;
        isListening.set(false);
        if (listenThread != null) {
            listenThread.interrupt();
            try {
                // Waits up to one second; the receive timeout lets the thread notice the cleared
                // flag within about 100 ms.
                listenThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            listenThread = null;
        }
        // 停止發送執行緒
        if (sendThread != null) {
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

    }

    public void sendRawData(byte[] data) {
        if (!isListening.get()) return;
        // Copies the caller's bytes so later changes to their array do not affect what is sent;
        // data offered while stopped is dropped.
        sendQueue.offer(Arrays.copyOf(data, data.length));
    }

    private void startSendThread() {
        sendThread = new Thread(() -> {
            while (isListening.get()) {
                try {
                    // Blocks until data arrives; the interrupt from stopListening makes take
                    // throw, which ends the loop.
                    byte[] data = sendQueue.take();
                    // Any exception from resolving or sending is discarded without a report, and
                    // the loop takes the next item.
                    try {
                        InetAddress localAddress = InetAddress.getByName("192.168.144.10");
                        DatagramPacket sendPacket = new DatagramPacket(data, data.length, localAddress, 14550);
                        sendSocket.send(sendPacket);
                    } catch (Exception e) {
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

                    // The listener receives the reusable receive buffer, with only the first size
                    // bytes valid; the next receive overwrites it, so the listener must copy what
                    // it keeps.
                    if (dataListener != null) {
                        dataListener.onRawDataReceived(packet.getData(), length,packet.getPort());
                    }

                } catch (SocketTimeoutException e) {
                    // 超時，繼續監聽
                } catch (IOException e) {
                    // Any other I/O error, such as the socket closing during stop, ends the listen
                    // thread without a report.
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
}
