/*
 * Stand-in for the aircraft's flight controller (a device, so a plain stand-in): MAVLink 2 over UDP on loopback,
 * 127.0.0.1:14552, talking to the app's port 14551 as system 1. It sends a heartbeat and telemetry from the values
 * it is given, answers the serial, version, rate, parameter and FTP requests of the app, and records all it gets.
 * After COMMAND_LONG 246 (reboot into the bootloader) it answers the bootloader protocol instead, until REBOOT.
 */
package standin;

import io.dronefleet.mavlink.MavlinkConnection;
import io.dronefleet.mavlink.MavlinkMessage;
import io.dronefleet.mavlink.ardupilotmega.ArdupilotmegaDialect;
import io.dronefleet.mavlink.ardupilotmega.AutopilotVersionRequest;
import io.dronefleet.mavlink.common.Attitude;
import io.dronefleet.mavlink.common.AutopilotVersion;
import io.dronefleet.mavlink.common.BatteryStatus;
import io.dronefleet.mavlink.common.CommandAck;
import io.dronefleet.mavlink.common.CommandLong;
import io.dronefleet.mavlink.common.DistanceSensor;
import io.dronefleet.mavlink.common.FileTransferProtocol;
import io.dronefleet.mavlink.common.GlobalPositionInt;
import io.dronefleet.mavlink.common.GpsRawInt;
import io.dronefleet.mavlink.common.MavMissionResult;
import io.dronefleet.mavlink.common.MavParamType;
import io.dronefleet.mavlink.common.MissionAck;
import io.dronefleet.mavlink.common.MissionCount;
import io.dronefleet.mavlink.common.MissionItemInt;
import io.dronefleet.mavlink.common.MissionItemReached;
import io.dronefleet.mavlink.common.MissionRequest;
import io.dronefleet.mavlink.common.MissionRequestInt;
import io.dronefleet.mavlink.common.MissionRequestList;
import io.dronefleet.mavlink.common.MavResult;
import io.dronefleet.mavlink.common.MavSeverity;
import io.dronefleet.mavlink.common.ParamRequestRead;
import io.dronefleet.mavlink.common.ParamSet;
import io.dronefleet.mavlink.common.ParamValue;
import io.dronefleet.mavlink.common.RcChannels;
import io.dronefleet.mavlink.common.Statustext;
import io.dronefleet.mavlink.common.SysStatus;
import io.dronefleet.mavlink.common.VfrHud;
import io.dronefleet.mavlink.minimal.Heartbeat;
import io.dronefleet.mavlink.minimal.MavAutopilot;
import io.dronefleet.mavlink.minimal.MavType;
import io.dronefleet.mavlink.util.EnumValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInAircraft implements Closeable {
    public static final int PORT = 14552;
    public static final int APP_PORT = 14551;

    // what it answers with; each can be set at any time
    public volatile float serial;
    public volatile int vendorId = 0x2A58, productId = 0xA001;
    public volatile int controller = 1, frame = 2, opticalFlow = 0, esc = 3;
    public volatile int major = 4, minor = 5, patch = 6;
    public final Map<String, Float> params = Collections.synchronizedMap(new TreeMap<>());
    /** Stops every frame it sends, as an aircraft that has gone silent. */
    public volatile boolean silent;
    /** MAVLink FTP: the packets a burst holds at most, the offset of one packet that is lost once, refused bursts. */
    public volatile int ftpBurst = Integer.MAX_VALUE, ftpLose = -1;
    public volatile boolean ftpRefuse;

    // telemetry it sends twice a second
    public volatile float roll, pitch;
    public volatile int lat = 250330000, lon = 1215650000, altMm = 50000, relativeAltMm = 12000, satellites = 14, fixType = 3, eph = 80;
    public volatile float groundspeed, climb;
    public volatile int heading;
    public volatile int voltageMv = 16800, currentCa = 250, remaining = 90;
    public volatile int[] rc = new int[18];
    public volatile int distanceCm = 350, maxDistanceCm = 1200, orientation = 0;
    public volatile long sensorsHealth = 0xFFFFFFFFL;
    public volatile String statusText;
    public volatile int baseMode = 0, customMode = 0;

    /** The mission it holds; an upload replaces it unless missionResult refuses it (MAV_MISSION_RESULT). */
    public final List<MissionItemInt> mission = new CopyOnWriteArrayList<>();
    public volatile int missionResult = 0;
    private final List<MissionItemInt> upload = new ArrayList<>();
    private int uploadCount;

    /** The bootloader: its board id, its flash (erased is 0xFF) and the commands it got. */
    public volatile int boardId = 9;
    public final byte[] flash = new byte[16384];
    public final List<Integer> bootloaderCommands = new CopyOnWriteArrayList<>();
    public volatile boolean bootloader;
    private int programmed;

    /** Every datagram it received, and each message in them. */
    public final List<byte[]> datagrams = new CopyOnWriteArrayList<>();
    public final List<Object> received = new CopyOnWriteArrayList<>();

    private final DatagramSocket socket;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final MavlinkConnection sender = MavlinkConnection.create(new ByteArrayInputStream(new byte[0]), out);
    private final Thread listener;

    public StandInAircraft() throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Arrays.fill(rc, 1500);
        params.put("ARM_AUTH", 0f);
        params.put("RTL_ALT", 1500f);
        params.put("RTL_SPEED", 500f);
        params.put("WPNAV_SPEED", 1000f);
        params.put("PILOT_SPEED_UP", 250f);
        listener = new Thread(this::listen, "stand-in aircraft");
        listener.setDaemon(true);
        listener.start();
        clock.scheduleAtFixedRate(() -> send(Heartbeat.builder().type(MavType.MAV_TYPE_QUADROTOR)
                .autopilot(MavAutopilot.MAV_AUTOPILOT_ARDUPILOTMEGA).baseMode(EnumValue.create(baseMode))
                .customMode(customMode).mavlinkVersion(3).build()), 0, 1, TimeUnit.SECONDS);
        clock.scheduleAtFixedRate(this::telemetry, 250, 500, TimeUnit.MILLISECONDS);
    }

    /** Sends one message to the app. */
    public void send(Object payload) {
        if (!silent && !bootloader) sendRaw(frame(payload));
    }

    /** One MAVLink 2 frame of this aircraft. */
    public synchronized byte[] frame(Object payload) {
        try {
            out.reset();
            sender.send2(1, 1, payload);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends bytes as they are, even while silent. */
    public void sendRaw(byte[] data) {
        try {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), APP_PORT));
        } catch (IOException ignored) {
        }
    }

    /** The messages received of one type. */
    public <T> List<T> received(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object o : received) if (type.isInstance(o)) list.add(type.cast(o));
        return list;
    }

    private void telemetry() {
        send(Attitude.builder().roll(roll).pitch(pitch).build());
        send(GpsRawInt.builder().lat(lat).lon(lon).alt(altMm).eph(eph).satellitesVisible(satellites).fixType(EnumValue.create(fixType)).build());
        send(GlobalPositionInt.builder().lat(lat).lon(lon).alt(altMm).relativeAlt(relativeAltMm).build());
        send(VfrHud.builder().groundspeed(groundspeed).climb(climb).heading(heading).build());
        List<Integer> cells = new ArrayList<>(Collections.nCopies(10, 65535));
        cells.set(0, voltageMv);
        send(BatteryStatus.builder().voltages(cells).currentBattery(currentCa).batteryRemaining(remaining).build());
        int[] r = rc;
        send(RcChannels.builder().chancount(18).chan1Raw(r[0]).chan2Raw(r[1]).chan3Raw(r[2]).chan4Raw(r[3]).chan5Raw(r[4])
                .chan6Raw(r[5]).chan7Raw(r[6]).chan8Raw(r[7]).chan9Raw(r[8]).chan10Raw(r[9]).chan11Raw(r[10]).chan12Raw(r[11])
                .chan13Raw(r[12]).chan14Raw(r[13]).chan15Raw(r[14]).chan16Raw(r[15]).chan17Raw(r[16]).chan18Raw(r[17]).build());
        send(DistanceSensor.builder().currentDistance(distanceCm).maxDistance(maxDistanceCm).orientation(EnumValue.create(orientation)).build());
        send(SysStatus.builder().onboardControlSensorsPresent(EnumValue.create((int) sensorsHealth))
                .onboardControlSensorsEnabled(EnumValue.create((int) sensorsHealth))
                .onboardControlSensorsHealth(EnumValue.create((int) sensorsHealth)).build());
        String text = statusText;
        if (text != null) {
            statusText = null;
            send(Statustext.builder().severity(MavSeverity.MAV_SEVERITY_WARNING).text(text).build());
        }
    }

    private void listen() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                datagrams.add(data);
                // Each datagram is taken as one whole bootloader command.
                if (bootloader) {
                    bootload(data);
                    continue;
                }
                MavlinkConnection reader = MavlinkConnection.builder(new ByteArrayInputStream(data), new ByteArrayOutputStream())
                        .defaultDialect(new ArdupilotmegaDialect()).build();
                for (MavlinkMessage<?> m = next(reader); m != null; m = next(reader)) {
                    received.add(m.getPayload());
                    answer(m.getPayload());
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static MavlinkMessage<?> next(MavlinkConnection reader) {
        try {
            return reader.next();
        } catch (IOException e) {
            return null;
        }
    }

    /** Answers a request of the app; subclasses of a test may answer more. */
    protected void answer(Object m) {
        if (m instanceof ParamRequestRead && ((ParamRequestRead) m).paramId().equals("BRD_SERIAL_NUM")) {
            send(ParamValue.builder().paramId("BRD_SERIAL_NUM").paramValue(serial).paramType(MavParamType.MAV_PARAM_TYPE_INT32)
                    .paramCount(params.size()).paramIndex(65535).build());
        } else if (m instanceof AutopilotVersionRequest) {
            send(AutopilotVersion.builder().vendorId(vendorId).productId(productId)
                    .middlewareSwVersion((long) major << 24 | minor << 16 | patch << 8)
                    .osSwVersion((long) controller << 24 | frame << 16 | opticalFlow << 8 | esc)
                    .flightCustomVersion(new byte[8]).build());
        } else if (m instanceof CommandLong && ((CommandLong) m).command().value() == 246 && ((CommandLong) m).param1() == 3) {
            // Entering the bootloader wipes the whole flash here, while a real bootloader keeps
            // the firmware until it gets CHIP_ERASE.
            Arrays.fill(flash, (byte) 0xFF);
            bootloader = true;
        } else if (m instanceof CommandLong && ((CommandLong) m).command().value() == 511) {
            // This request is acknowledged as accepted but changes nothing: telemetry keeps its
            // fixed 500 ms period, while an ArduPilot flight controller would change that
            // message's rate.
            send(CommandAck.builder().command(((CommandLong) m).command()).result(MavResult.MAV_RESULT_ACCEPTED).build());
        } else if (m instanceof ParamSet && !((ParamSet) m).paramId().isEmpty()) {
            // a flight controller has no parameter without a name and ignores a set of one
            ParamSet set = (ParamSet) m;
            params.put(set.paramId(), set.paramValue());
            send(ParamValue.builder().paramId(set.paramId()).paramValue(set.paramValue()).paramType(set.paramType())
                    .paramCount(params.size()).build());
        } else if (m instanceof FileTransferProtocol) {
            ftp(((FileTransferProtocol) m).payload());
        } else if (m instanceof MissionRequestList) {
            send(MissionCount.builder().count(mission.size()).build());
        } else if (m instanceof MissionRequestInt && ((MissionRequestInt) m).seq() < mission.size()) {
            send(mission.get(((MissionRequestInt) m).seq()));
        } else if (m instanceof MissionCount) {
            // An upload of zero items still gets a request for item 0 here, while ArduPilot
            // answers a count of zero with an acknowledgement at once.
            upload.clear();
            uploadCount = ((MissionCount) m).count();
            send(MissionRequest.builder().seq(0).build());
        } else if (m instanceof MissionItemInt) {
            MissionItemInt item = (MissionItemInt) m;
            upload.add(item);
            if (item.seq() + 1 < uploadCount) {
                send(MissionRequest.builder().seq(item.seq() + 1).build());
            } else {
                if (missionResult == 0) {
                    mission.clear();
                    mission.addAll(upload);
                }
                send(MissionAck.builder().type(EnumValue.<MavMissionResult>create(missionResult)).build());
            }
        }
    }

    /** MAVLink FTP: OpenFileRO of @PARAM/param.pck, then BurstRead to the end, or ftpBurst packets of it. */
    private void ftp(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
        int seq = in.getShort(0) & 0xFFFF;
        int opcode = request[3] & 0xFF;
        byte[] file = paramFile();
        if (opcode == 4) {
            String path = new String(request, 12, request[4] & 0xFF);
            if (path.equals("@PARAM/param.pck")) {
                reply(seq, 128, 4, 0, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(file.length).array(), 0);
            } else {
                reply(seq, 129, 4, 0, new byte[]{10}, 0);
            }
        } else if (opcode == 15 && ftpRefuse) {
            reply(seq, 129, 15, 0, new byte[]{1}, 0); // Fail
        } else if (opcode == 15) {
            int offset = in.getInt(8);
            for (int n = 1; offset < file.length && n <= ftpBurst; n++) {
                int size = Math.min(239, file.length - offset);
                boolean last = offset + size >= file.length || n == ftpBurst;
                if (offset == ftpLose) ftpLose = -1;
                else reply(++seq, 128, 15, offset, Arrays.copyOfRange(file, offset, offset + size), last ? 1 : 0);
                offset += size;
            }
        }
    }

    private void reply(int seq, int opcode, int requestOpcode, int offset, byte[] data, int burstComplete) {
        ByteBuffer b = ByteBuffer.allocate(251).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) seq).put((byte) 1).put((byte) opcode).put((byte) data.length).put((byte) requestOpcode)
                .put((byte) burstComplete).put((byte) 0).putInt(offset).put(data);
        send(FileTransferProtocol.builder().payload(b.array()).build());
    }

    /** One bootloader command a datagram: its reply is in sync and ok (0x12 0x10), after a value where it has one. */
    private void bootload(byte[] command) {
        // The trailing end-of-command byte is never checked here, while a real bootloader refuses
        // a command that lacks it.
        int op = command[0] & 0xFF;
        bootloaderCommands.add(op);
        Integer value = null;
        boolean ok = true;
        switch (op) {
            case 0x21: // GET_SYNC
                break;
            case 0x22: // GET_DEVICE
                int info = command[1];
                // Apart from the board id and flash size set on this object, GET_DEVICE and
                // GET_CHIP give fixed numbers here, while a real bootloader reports those of its
                // own hardware.
                value = info == 1 ? 5 : info == 2 ? boardId : info == 3 ? 0 : info == 4 ? flash.length : null;
                ok = value != null;
                break;
            case 0x2C: // GET_CHIP
                value = 0x10016413;
                break;
            case 0x23: // CHIP_ERASE
                Arrays.fill(flash, (byte) 0xFF);
                programmed = 0;
                break;
            case 0x27: { // PROG_MULTI
                int length = command[1] & 0xFF;
                // Only the room left in flash is checked here, while a real bootloader also
                // refuses a length that is not a multiple of 4.
                ok = programmed + length <= flash.length;
                if (ok) {
                    System.arraycopy(command, 2, flash, programmed, length);
                    programmed += length;
                }
                break;
            }
            case 0x29: // GET_CRC
                value = crc(flash);
                break;
            case 0x30: // REBOOT
                bootloader = false;
                break;
            default:
                ok = false;
        }
        ByteBuffer reply = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        if (value != null) reply.putInt(value);
        reply.put((byte) 0x12).put((byte) (ok ? 0x10 : 0x13));
        sendRaw(Arrays.copyOf(reply.array(), reply.position()));
    }

    /** The bootloader's CRC: reflected CRC-32 (0xEDB88320), from 0, without the final inversion. */
    static int crc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xEDB88320 : crc >>> 1;
        }
        return crc;
    }

    /** Tells the app that the aircraft reached a waypoint. */
    public void reached(int seq) {
        send(MissionItemReached.builder().seq(seq).build());
    }

    /** The packed parameter file: each name shares its first characters with the one before it; values are floats. */
    public byte[] paramFile() {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        Map<String, Float> copy;
        synchronized (params) {
            copy = new TreeMap<>(params);
        }
        ByteBuffer header = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        header.putShort((short) 0x671B).putShort((short) copy.size()).putShort((short) copy.size());
        file.writeBytes(header.array());
        String previous = "";
        for (Map.Entry<String, Float> e : copy.entrySet()) {
            String name = e.getKey();
            int common = 0;
            while (common < Math.min(15, Math.min(previous.length(), name.length() - 1))
                    && previous.charAt(common) == name.charAt(common)) common++;
            String rest = name.substring(common);
            // Every entry is written with the same type byte and a 4-byte float, while ArduPilot's
            // packed file stores integer parameters as 8, 16 or 32-bit integers.
            file.write(4);
            file.write((rest.length() - 1) << 4 | common);
            file.writeBytes(rest.getBytes());
            file.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(e.getValue()).array());
            previous = name;
        }
        return file.toByteArray();
    }

    @Override
    public void close() {
        clock.shutdownNow();
        socket.close();
        try {
            listener.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
