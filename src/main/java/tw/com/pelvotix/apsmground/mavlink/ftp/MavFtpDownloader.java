/*
 * Downloads one fixed file from a vehicle over MAVLink FTP and hands its bytes to a Listener. The
 * flow starts with downloadParamFile, which sends an open-read-only request. The caller then
 * passes each incoming file-transfer message to onFtpMessage, and each ACK moves the download on.
 * The open ACK supplies the session and file size, allocates the buffer and starts a burst read.
 * Each burst ACK copies its bytes in at offset, advances offset and broadcasts progress. The
 * handlers share offset, session, fileBuffer and finished. Completion, a NAK, a bad range or a
 * send failure sets finished, and onFtpMessage then ignores messages until downloadParamFile is
 * called again.
 */
package tw.com.pelvotix.apsmground.mavlink.ftp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import tw.com.pelvotix.apsmground.mavlink.common.msg_file_transfer_protocol;

public class MavFtpDownloader {
    private static final String TAG = "MAVFTP";

    public interface MavLinkSender {
        void sendMavLinkFileTransfer(byte[] payload) throws Exception;
    }

    public interface Listener {
        void onFileDownloaded(byte[] fileData);
        void onError(String err);
    }

    private Context mContext;
    private MavLinkSender sender;
    private Listener listener;
    private final String filePath = "@PARAM/param.pck";
    /**
     * Sequence number for the next request: each send posts the current value and then increments
     * it, and the (short) cast keeps only the low 16 bits, so 32768 goes out as -32768.
     */
    public int seq = 1;

    /**
     * Download state shared by the handlers: session comes from the open ACK, offset is the next
     * file byte expected, fileSize and fileBuffer are set once the size is known, and finished
     * makes later messages be ignored.
     */
    private byte session = 0;
    private int offset = 0;
    private int fileSize = 0;
    private byte[] fileBuffer;
    private boolean finished = false;

    public MavFtpDownloader(Context mContext,MavLinkSender sender, Listener listener) {
        this.mContext = mContext;
        this.sender = sender;
        this.listener = listener;
    }

    /**
     * Resets finished and offset and sends the open request; the rest of the download runs from
     * onFtpMessage as ACKs arrive.
     */
    public void downloadParamFile() {
        finished = false;
        offset = 0;
        sendOpenFileRO();
    }

    private static class MavFtpOpcode {
        public static final int None = 0;
        public static final int TerminateSession = 1;
        public static final int ResetSessions = 2;
        public static final int ListDirectory = 3;
        public static final int OpenFileRO = 4;
        public static final int ReadFile = 5;
        public static final int BurstRead = 15;
        public static final int BurstReadData = 16;
        public static final int ACK = 128;
        public static final int NAK = 129;
    }

    /**
     * Request frame: 12 header bytes at fixed positions (seq 0-1, session 2, opcode 3, size 4,
     * req_opcode 5, burstComplete 6, padding 7, offset 8-11), then 239 data bytes, 251 bytes in
     * all; replies are read at the same positions.
     */
    private static class MavFtpPayload {
        public short seq;
        public byte session;
        public byte opcode;
        public byte size;
        public byte req_opcode;
        public byte burstComplete;
        public byte padding;
        public int offset;
        public byte[] data = new byte[239];

        public byte[] encode() {
            ByteBuffer buffer = ByteBuffer.allocate(251);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(seq);
            buffer.put(session);
            buffer.put(opcode);
            buffer.put(size);
            buffer.put(req_opcode);
            buffer.put(burstComplete);
            buffer.put(padding);
            buffer.putInt(offset);
            buffer.put(data);
            return buffer.array();
        }
    }

    /**
     * Asks to open filePath read-only with session 0; size carries the path length, and the path
     * bytes fill the start of the zero-filled data with no terminator added.
     */
    private void sendOpenFileRO() {
        MavFtpPayload payload = new MavFtpPayload();
        payload.seq = (short)seq++;
        payload.session = 0;
        payload.opcode = MavFtpOpcode.OpenFileRO;
        payload.req_opcode = MavFtpOpcode.None;
        payload.burstComplete = 0;
        payload.padding = 0;
        payload.offset = 0;
        Arrays.fill(payload.data, (byte) 0);

        byte[] pathBytes = filePath.getBytes(StandardCharsets.US_ASCII);
        payload.size = (byte) pathBytes.length;
        System.arraycopy(pathBytes, 0, payload.data, 0, pathBytes.length);

        sendPayload(payload);
    }

    /**
     * Requests a burst starting at offset in the session the open ACK gave; it sends nothing once
     * finished is set or offset has reached fileSize, so a zero-size file gets no read at all.
     */
    private void sendBurstRead() {
        if (finished) return;
        if (offset >= fileSize) return;

        MavFtpPayload payload = new MavFtpPayload();
        payload.seq = (short)seq++;
        payload.session = session;
        payload.opcode = MavFtpOpcode.BurstRead;
        payload.req_opcode = MavFtpOpcode.None;
        payload.burstComplete = 0;
        payload.padding = 0;
        payload.offset = offset;
        payload.size = 0; // Burst 不用帶 size
        Arrays.fill(payload.data, (byte) 0);

        sendPayload(payload);
    }

    /**
     * Entry point for every incoming file-transfer message; only ACK and NAK replies change state.
     */
    public void onFtpMessage(msg_file_transfer_protocol msg) {
        if (finished) return;
        if (msg == null || msg.payload == null) return;

        int opcode = msg.payload[3] & 0xFF; // Mavlink header 之後是 opcode

        switch (opcode) {
            case MavFtpOpcode.ACK:
                handleAck(msg);
                break;
            case MavFtpOpcode.NAK:
                handleNak(msg);
                break;
            default:
                Log.d(TAG, "Unknown FTP opcode: " + opcode);
                break;
        }
    }

    private void handleAck(msg_file_transfer_protocol msg) {
        int session = msg.payload[2] & 0xFF;
        int reqOpcode = msg.payload[5] & 0xFF;
        Log.d(TAG, "ACK received reqOpcode=" + reqOpcode + ", session=" + session);

        if (reqOpcode == MavFtpOpcode.OpenFileRO) {
            // The ACK's data starts with the file size as a little-endian int at bytes 12-15.
            int f = ByteBuffer.wrap(msg.payload, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (f < 0) {
                finished = true;
                listener.onError("Invalid file size: " + f);
                return;
            }
            this.session = (byte) session;
            fileSize = f;
            fileBuffer = new byte[fileSize];
            offset = 0;

            // Reports zero progress against the new total before any data arrives.
            Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
            intent.putExtra("progress", true);
            intent.putExtra("total", fileSize);
            intent.putExtra("val", offset);
            mContext.sendBroadcast(intent);

            Log.d(TAG, "OpenFileRO ACK: session=" + this.session + ", fileSize=" + fileSize);
            // 開啟檔案後直接 BurstRead
            sendBurstRead();
        }
        else if (reqOpcode == MavFtpOpcode.BurstRead) {
            // dataOffset is where this reply's bytes belong in the file, and dataSize is their
            // count.
            int dataOffset = ByteBuffer.wrap(msg.payload, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            int dataSize = msg.payload[4] & 0xFF;
            int readOffset = 12;
            if (!isValidRange(dataOffset, dataSize)) {
                finished = true;
                listener.onError("Invalid data range: offset=" + dataOffset + ", size=" + dataSize);
                return;
            }
            // A packet of the burst was lost: what follows it is dropped, and asked for again
            // from the gap when the burst ends.
            if (dataOffset != offset) {
                // Byte 6 is the burst-complete flag: a new burst is sent, from the unchanged
                // offset, only once the current burst has ended.
                if (msg.payload[6] != 0) sendBurstRead();
                return;
            }
            byte[] data = Arrays.copyOfRange(msg.payload, readOffset, readOffset + dataSize);

            System.arraycopy(data, 0, fileBuffer, dataOffset, dataSize);

            // For example, offset 0 with 239 bytes gives offset 239; with fileSize 1000, a burst
            // that ends there is followed by one starting at 239.
            offset = dataOffset + dataSize;

            Log.d(TAG, "Downloaded " + offset + "/" + fileSize);

            Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
            intent.putExtra("progress", true);
            intent.putExtra("total", fileSize);
            intent.putExtra("val",  offset);
            mContext.sendBroadcast(intent);

            if (offset >= fileSize) {
                finished = true;
                Log.d(TAG, "MAVFTP EOF reached");
                listener.onFileDownloaded(fileBuffer);
            } else if (msg.payload[6] != 0) {
                // the burst ended before the end of the file: the next one goes on from here
                sendBurstRead();
            }
        }
    }
    private void handleNak(msg_file_transfer_protocol msg) {
        // the first data byte holds the error code; 6 is the end of the file
        int errcode = msg.payload[12] & 0xFF;
        // The download is treated as complete here: progress is set to the full size and
        // fileBuffer is handed over as it stands, whether or not offset reached fileSize. Any
        // other code fails the download.
        if(errcode == 6){
            Log.d(TAG, "MAVFTP EOF reached");
            finished = true;
            //To trigger UI update
            Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
            intent.putExtra("progress", true);
            intent.putExtra("total", fileSize);
            intent.putExtra("val",  fileSize);
            mContext.sendBroadcast(intent);
            if(fileBuffer != null)
                listener.onFileDownloaded(fileBuffer);
        }
        else{
            finished = true;
            listener.onError("FTP NAK received");
        }
        return;
    }

    private void handleBurstReadData(msg_file_transfer_protocol msg) {
        int dataOffset = ByteBuffer.wrap(msg.payload, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        int dataSize = msg.payload[4] & 0xFF;
        int readOffset = 12;
        if (!isValidRange(dataOffset, dataSize)) {
            finished = true;
            listener.onError("Invalid data range: offset=" + dataOffset + ", size=" + dataSize);
            return;
        }
        byte[] data = Arrays.copyOfRange(msg.payload, readOffset, readOffset + dataSize);

        System.arraycopy(data, 0, fileBuffer, dataOffset, dataSize);
        offset = dataOffset + dataSize;

        Log.d(TAG, "Downloaded " + offset + "/" + fileSize);

        if (offset >= fileSize) {
            finished = true;
            Log.d(TAG, "MAVFTP EOF reached");
            listener.onFileDownloaded(fileBuffer);
        } else {
            sendBurstRead();
        }
    }

    /**
     * Accepts a reply only if it fits inside fileBuffer; comparing dataSize with the room left
     * avoids overflowing dataOffset + dataSize. For a buffer of 1000 bytes, offset 900 with 239
     * bytes fails because only 100 bytes remain.
     */
    private boolean isValidRange(int dataOffset, int dataSize) {
        return fileBuffer != null
                && dataOffset >= 0
                && dataSize >= 0
                && dataOffset <= fileBuffer.length
                && dataSize <= fileBuffer.length - dataOffset;
    }

    /**
     * A send failure ends the download and reports the exception's message to the listener.
     */
    private void sendPayload(MavFtpPayload payload) {
        byte[] encoded = payload.encode();
        try {
            sender.sendMavLinkFileTransfer(encoded);
        } catch (Exception e) {
            finished = true;
            listener.onError(e.getMessage());
        }
    }
}
