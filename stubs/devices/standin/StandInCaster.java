/*
 * Stand-in for an NTRIP caster (a server, so a small working replacement): NTRIP v1 on loopback. It answers
 * "ICY 200 OK" to the right user and password, or 401, then streams RTCM 3 frames with their CRC-24Q, built from
 * the base position and satellite masks it is given: 1005 and the MSM4 messages 1074, 1084, 1094 and 1124.
 * It keeps what the client sends it (the GGA sentences).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInCaster implements Closeable {
    public volatile String user = "pilot", password = "secret";
    /** Base station latitude and longitude in degrees, height in metres. */
    public volatile double lat = 25.0330, lon = 121.5650, height = 60.0;
    /** Satellite masks of GPS, GLONASS, Galileo and BeiDou (bit 63 is satellite 1). */
    public final long[] masks = {0xFFL << 56, 0x3FL << 58, 0xFL << 60, 0x1FL << 59};
    /** Sends one frame with a wrong CRC before each batch. */
    public volatile boolean corrupt;
    /** Sends each batch in two writes, a moment apart, cut in the middle of a frame. */
    public volatile boolean split;
    /** The frames sent, each whole, and what the client wrote after its request. */
    public final List<byte[]> sent = new CopyOnWriteArrayList<>();
    public final StringBuffer received = new StringBuffer();

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public StandInCaster(int port) throws IOException {
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "stand-in caster");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the connections of the clients, as a caster that goes away. */
    public void drop() throws IOException {
        for (Socket s : clients) s.close();
    }

    /** Resets the connections of the clients, as a link that breaks. */
    public void reset() throws IOException {
        for (Socket s : clients) {
            s.setSoLinger(true, 0);
            s.close();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                clients.add(socket);
                Thread t = new Thread(() -> session(socket));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder request = new StringBuilder();
            while (!request.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                request.append((char) b);
            }
            String expected = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            if (!request.toString().contains("Authorization: Basic " + expected)) {
                out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread reader = new Thread(() -> {
                try {
                    byte[] buffer = new byte[512];
                    int n;
                    while ((n = in.read(buffer)) > 0) received.append(new String(buffer, 0, n, StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            while (!s.isClosed()) {
                Thread.sleep(1200);
                ByteArrayOutputStream batch = new ByteArrayOutputStream();
                if (corrupt) {
                    byte[] bad = frame(base());
                    bad[bad.length - 1] ^= 0x5A;
                    batch.writeBytes(bad);
                }
                int[] types = {1074, 1084, 1094, 1124};
                for (int i = 0; i < types.length; i++) batch.writeBytes(add(frame(msm4(types[i], masks[i]))));
                batch.writeBytes(add(frame(base())));
                write(out, batch.toByteArray(), split, 300);
            }
        } catch (Exception ignored) {
        }
    }

    /** Writes the bytes, or, split, their two halves a pause apart, so that the reader gets them in two reads. */
    static void write(OutputStream out, byte[] bytes, boolean split, long pause) throws IOException, InterruptedException {
        int cut = split ? bytes.length / 2 : bytes.length;
        out.write(bytes, 0, cut);
        out.flush();
        if (split) {
            Thread.sleep(pause);
            out.write(bytes, cut, bytes.length - cut);
            out.flush();
        }
    }

    private byte[] add(byte[] frame) {
        sent.add(frame);
        return frame;
    }

    /** A frame: 0xD3, 10 bits of length, the message, then the CRC-24Q of all before it. */
    static byte[] frame(byte[] message) {
        byte[] f = new byte[message.length + 6];
        f[0] = (byte) 0xD3;
        f[1] = (byte) (message.length >> 8 & 0x03);
        f[2] = (byte) message.length;
        System.arraycopy(message, 0, f, 3, message.length);
        int crc = crc24q(f, f.length - 3);
        f[f.length - 3] = (byte) (crc >> 16);
        f[f.length - 2] = (byte) (crc >> 8);
        f[f.length - 1] = (byte) crc;
        return f;
    }

    static int crc24q(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 16;
            for (int b = 0; b < 8; b++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) crc ^= 0x1864CFB;
            }
        }
        return crc & 0xFFFFFF;
    }

    /** 1005: the station's position in earth-centred coordinates, 0.1 mm units. */
    private byte[] base() {
        double a = 6378137.0, f = 1 / 298.257223563, e2 = f * (2 - f);
        double p = Math.toRadians(lat), l = Math.toRadians(lon);
        double n = a / Math.sqrt(1 - e2 * Math.sin(p) * Math.sin(p));
        double x = (n + height) * Math.cos(p) * Math.cos(l);
        double y = (n + height) * Math.cos(p) * Math.sin(l);
        double z = (n * (1 - e2) + height) * Math.sin(p);
        Bits b = new Bits(19);
        b.put(1005, 12).put(1, 12).put(0, 6).put(1, 1).put(1, 1).put(1, 1).put(0, 1);
        b.put(Math.round(x * 10000), 38).put(0, 1).put(0, 1).put(Math.round(y * 10000), 38).put(0, 2).put(Math.round(z * 10000), 38);
        return b.bytes;
    }

    /** An MSM4 header with its satellite mask, no signals, and each satellite's rough range. */
    private static byte[] msm4(int type, long mask) {
        int satellites = Long.bitCount(mask);
        int bits = 169 + satellites * 18;
        Bits b = new Bits((bits + 7) / 8);
        b.put(type, 12).put(1, 12).put(0, 30).put(0, 1).put(0, 3).put(0, 7).put(0, 2).put(0, 2).put(0, 1).put(0, 3);
        b.put(mask >>> 32, 32).put(mask & 0xFFFFFFFFL, 32).put(0, 32);
        for (int i = 0; i < satellites; i++) b.put(70, 8);
        for (int i = 0; i < satellites; i++) b.put(0, 10);
        return b.bytes;
    }

    /** Fields written most significant bit first. */
    private static class Bits {
        final byte[] bytes;
        int pos;

        Bits(int size) {
            bytes = new byte[size];
        }

        Bits put(long value, int length) {
            for (int i = length - 1; i >= 0; i--, pos++) {
                if ((value >> i & 1) != 0) bytes[pos / 8] |= (byte) (0x80 >> (pos % 8));
            }
            return this;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        drop();
    }
}
