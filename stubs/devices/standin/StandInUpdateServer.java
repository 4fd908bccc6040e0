/*
 * Stand-in for the update server (a server, so a small working replacement): HTTP on loopback. It serves the
 * update description (/updateFirmware/AP3/copter/AP3.json), the APK it is given (/AP3.apk), and, under
 * /updateFirmware/AP3/firmware/, the firmware description built from the image it is given: the image as base64
 * of its zlib stream, the board id and the image size.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

public class StandInUpdateServer implements Closeable {
    public volatile int appVersionCode = 13, fcVersionCode = 456, boardId = 9;
    public volatile String appVersion = "3.2.4";
    public volatile byte[] apk = "stand-in apk".getBytes();
    public volatile byte[] firmware = new byte[0];
    /** A broken download of the firmware: its zlib stream cut in half, or one byte of it changed. */
    public volatile boolean truncated, corrupt;
    /** The paths asked for. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public StandInUpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base the app's "update_server" preference takes. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body;
        try {
            if (path.equals("/updateFirmware/AP3/copter/AP3.json")) {
                body = new JSONObject().put("latest_version_code", appVersionCode).put("latest_version", appVersion)
                        .put("url", base() + "/AP3.apk").put("release_notes", "Notes").put("release_notes_en", "Notes")
                        .put("fc_version_code", fcVersionCode).put("fc_notes", "Firmware notes").put("fc_notes_en", "Firmware notes")
                        .toString().getBytes();
            } else if (path.equals("/AP3.apk")) {
                body = apk;
            } else if (path.startsWith("/updateFirmware/AP3/firmware/")) {
                byte[] image = deflate(firmware);
                if (truncated) image = Arrays.copyOf(image, image.length / 2);
                if (corrupt) image[image.length / 2] ^= 0x55;
                body = new JSONObject().put("image", Base64.getEncoder().encodeToString(image))
                        .put("board_id", boardId).put("image_size", firmware.length).toString().getBytes();
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer));
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
