/*
 * Stand-in for the G3P gimbal camera (a device, so a plain stand-in): a TCP server on 127.0.0.1:7878 that speaks
 * the camera's JSON commands: token, clock, the settings list, SD card space, capture, recording, format, live view
 * and setting changes, and sends card notifications. It records every command it receives.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInCamera implements Closeable {
    public static final int PORT = 7878;
    /** The camera's settings, as it lists them; a change to a setting not here is rejected. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public volatile long sdTotal = 31_250_000, sdFree = 12_345_678;
    public volatile boolean sdFull;
    /** Sends each reply in two writes, a moment apart. */
    public volatile boolean halves;
    /** Every command received. */
    public final List<JSONObject> commands = new CopyOnWriteArrayList<>();

    private final ServerSocket server;
    private final int token = 7;
    private volatile Socket client;
    private long recordStart;

    public StandInCamera() throws IOException {
        server = new ServerSocket(PORT, 1, InetAddress.getLoopbackAddress());
        settings.put("video_resolution", "1080P 30fps");
        settings.put("photo_size", "12M (4000x3000 4:3)");
        settings.put("video_quality", "fine");
        settings.put("Saturation", "75");
        settings.put("Contrast", "50");
        settings.put("Video_Sharpness", "strong");
        settings.put("Video_AWB", "cloudy");
        settings.put("video_format", "MP4");
        Thread accept = new Thread(this::serve, "stand-in camera");
        accept.setDaemon(true);
        accept.start();
    }

    /** The last command of this msg_id, or null. */
    public JSONObject last(int msgId) {
        for (int i = commands.size() - 1; i >= 0; i--) if (commands.get(i).optInt("msg_id") == msgId) return commands.get(i);
        return null;
    }

    /** Unsolicited card notifications, all in one write: Card_Removed, Card_New_Insert or continue_burst_complete. */
    public void notifyCard(String... types) {
        StringBuilder all = new StringBuilder();
        for (String type : types) all.append("{\"msg_id\":7,\"type\":\"").append(type).append("\"}");
        reply(all.toString());
    }

    /** Ends the app's connection: closed, or reset as a link that breaks. */
    public void drop(boolean reset) throws IOException {
        if (reset) client.setSoLinger(true, 0);
        client.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                InputStream in = socket.getInputStream();
                StringBuilder pending = new StringBuilder();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    pending.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                    // commands come back to back: split them where the braces close
                    int depth = 0;
                    for (int i = 0; i < pending.length(); i++) {
                        char c = pending.charAt(i);
                        if (c == '{') depth++;
                        if (c == '}' && --depth == 0) {
                            answer(new JSONObject(pending.substring(0, i + 1)));
                            pending.delete(0, i + 1);
                            i = -1;
                        }
                    }
                }
            } catch (Exception e) {
                // closed, or the app went away: wait for the next connection
            }
        }
    }

    private void answer(JSONObject command) throws Exception {
        commands.add(command);
        int id = command.getInt("msg_id");
        JSONObject reply = new JSONObject().put("msg_id", id).put("rval", 0);
        switch (id) {
            case 257:
                reply.put("param", token);
                break;
            case 2: {
                String type = command.optString("type");
                reply.put("type", type);
                if (settings.containsKey(type)) {
                    settings.put(type, command.optString("param"));
                } else if (!type.equals("camera_clock") && !type.equals("Power")) {
                    reply.put("rval", -14);
                }
                break;
            }
            case 3: {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : settings.entrySet()) list.put(new JSONObject().put(e.getKey(), e.getValue()));
                reply.put("param", list);
                break;
            }
            case 4:
                sdFree = sdTotal;
                break;
            case 5:
                reply.put("param", "total".equals(command.optString("type")) ? sdTotal : sdFree);
                break;
            case 513:
                if (sdFull) reply.put("rval", -17);
                else recordStart = System.currentTimeMillis();
                break;
            case 515:
                reply.put("param", (System.currentTimeMillis() - recordStart) / 1000);
                break;
            case 769:
                if (sdFull) reply.put("rval", -17);
                break;
            default:
                break;
        }
        reply(reply.toString());
    }

    /** One reply a write (or two, in halves), with a pause, so the app reads each on its own. */
    private synchronized void reply(String json) {
        try {
            StandInCaster.write(client.getOutputStream(), json.getBytes(StandardCharsets.UTF_8), halves, 60);
            Thread.sleep(60);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (client != null) client.close();
    }
}
