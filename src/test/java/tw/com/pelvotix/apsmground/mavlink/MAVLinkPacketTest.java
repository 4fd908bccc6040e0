/*
 * Cross-checks the project's MAVLink v2 code against the dronefleet library in both directions.
 * Frames encoded by dronefleet go through decode(), which checks the X.25 checksum with the
 * message's CRC extra and then calls MAVLinkPacket.unpack(). Frames packed by the project's msg_
 * classes are read back by dronefleet through read(). Further tests cover a trimmed payload, an
 * unknown id, and Telnet's hand-built signed frame.
 */
package tw.com.pelvotix.apsmground.mavlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import io.dronefleet.mavlink.MavlinkConnection;
import io.dronefleet.mavlink.common.AutopilotVersion;
import io.dronefleet.mavlink.common.CommandAck;
import io.dronefleet.mavlink.common.CommandLong;
import io.dronefleet.mavlink.common.FileTransferProtocol;
import io.dronefleet.mavlink.common.MavCmd;
import io.dronefleet.mavlink.common.MavParamType;
import io.dronefleet.mavlink.common.MavResult;
import io.dronefleet.mavlink.common.MavSeverity;
import io.dronefleet.mavlink.common.MissionItemInt;
import io.dronefleet.mavlink.common.ParamSet;
import io.dronefleet.mavlink.common.ParamValue;
import io.dronefleet.mavlink.common.RcChannels;
import io.dronefleet.mavlink.common.Statustext;
import io.dronefleet.mavlink.minimal.Heartbeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.pelvotix.apsmground.apsm.Telnet;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkMessage;
import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.mavlink.all.CRC;
import tw.com.pelvotix.apsmground.mavlink.common.*;
import tw.com.pelvotix.apsmground.mavlink.minimal.msg_heartbeat;

@RunWith(RobolectricTestRunner.class)
public class MAVLinkPacketTest {

    /** A frame from the independent encoder. */
    static byte[] frame(Object payload) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The input stream is empty because only writing is needed; send2 writes one v2 frame with
        // system and component id 1.
        MavlinkConnection.create(new ByteArrayInputStream(new byte[0]), out).send2(1, 1, payload);
        return out.toByteArray();
    }

    /** Decodes a v2 frame as Telnet does: checksum with the CRC extra, then MAVLinkPacket.unpack(). */
    static MAVLinkMessage decode(byte[] f) {
        // In a v2 frame, byte 1 is the payload length and bytes 7 to 9 hold the 24-bit message id,
        // little-endian; the payload starts at byte 10.
        int len = f[1] & 0xFF;
        int id = (f[7] & 0xFF) | (f[8] & 0xFF) << 8 | (f[9] & 0xFF) << 16;
        CrcX25 crc = new CrcX25();
        // The checksum covers len + 9 bytes from byte 1 (header after the start byte, plus
        // payload); the message's CRC extra byte is then added.
        crc.accumulate(f, 1, len + 9);
        crc.accumulate(CRC.MAVLINK_MESSAGE_CRCS.get(id));
        // The checksum is stored little-endian in the two bytes right after the payload, at 10 +
        // len.
        assertEquals("checksum", (f[10 + len] & 0xFF) | (f[11 + len] & 0xFF) << 8, crc.get());
        MAVLinkPacket packet = new MAVLinkPacket(len, true);
        packet.msgid = id;
        // Only the len bytes on the wire are copied; v2 drops trailing zero bytes, so len can be
        // shorter than the full message.
        for (int i = 0; i < len; i++) packet.payload.putByte(f[10 + i]);
        return packet.unpack();
    }

    /** Reads a frame of ours (with room for the signature Telnet appends) with the independent decoder. */
    static Object read(MAVLinkMessage message) throws Exception {
        // The padding is zero bytes added after the frame; the frame's own bytes are unchanged.
        byte[] f = Arrays.copyOf(message.pack().encodePacket(), message.pack().encodePacket().length + 13);
        return MavlinkConnection.create(new ByteArrayInputStream(f), new ByteArrayOutputStream()).next().getPayload();
    }

    static byte[] id16(String s) {
        // Pads with zeros, or cuts, to 16 bytes, the width of the parameter id field.
        return Arrays.copyOf(s.getBytes(), 16);
    }

    @Test
    public void independentFramesDecodeToTheSameFields() throws Exception {
        msg_heartbeat hb = (msg_heartbeat) decode(frame(Heartbeat.builder().customMode(5).mavlinkVersion(3).build()));
        assertEquals(5, hb.custom_mode);
        assertEquals(3, hb.mavlink_version);

        msg_param_value pv = (msg_param_value) decode(frame(ParamValue.builder().paramId("BRD_SERIAL_NUM").paramValue(-6123456f)
                .paramCount(900).paramIndex(12).paramType(MavParamType.MAV_PARAM_TYPE_INT32).build()));
        // The 14-character id comes back without its zero padding.
        assertEquals("BRD_SERIAL_NUM", pv.getParam_Id());
        assertEquals(-6123456f, pv.param_value, 0);
        assertEquals(900, pv.param_count);
        // MAV_PARAM_TYPE_INT32 arrives as its numeric value 6.
        assertEquals(6, pv.param_type);

        msg_param_set ps = (msg_param_set) decode(frame(ParamSet.builder().paramId("RTL_ALT").paramValue(1500f).targetSystem(1).build()));
        assertEquals(1500f, ps.param_value, 0);
        assertEquals(1, ps.target_system);

        msg_autopilot_version av = (msg_autopilot_version) decode(frame(AutopilotVersion.builder().vendorId(0x2A58).productId(0xA001)
                .middlewareSwVersion(0x04050600L).osSwVersion(0x01020103L).flightCustomVersion("abc".getBytes()).build()));
        assertEquals(0x2A58, av.vendor_id);
        assertEquals(0xA001, av.product_id);
        assertEquals(0x04050600L, av.middleware_sw_version);
        assertEquals(0x01020103L, av.os_sw_version);
        // "abc" is copied into a fixed byte array, so its third byte is 'c'.
        assertEquals('c', av.flight_custom_version[2]);

        msg_command_long cl = (msg_command_long) decode(frame(CommandLong.builder().command(MavCmd.MAV_CMD_SET_MESSAGE_INTERVAL)
                .param1(33).param2(200000).targetSystem(1).build()));
        // MAV_CMD_SET_MESSAGE_INTERVAL arrives as 511, and MAV_RESULT_DENIED below as 2.
        assertEquals(511, cl.command);
        assertEquals(33f, cl.param1, 0);
        assertEquals(200000f, cl.param2, 0);

        msg_command_ack ack = (msg_command_ack) decode(frame(CommandAck.builder().command(MavCmd.MAV_CMD_SET_MESSAGE_INTERVAL)
                .result(MavResult.MAV_RESULT_DENIED).build()));
        assertEquals(511, ack.command);
        assertEquals(2, ack.result);

        // A full 251-byte payload whose last byte is non-zero, so trimming cannot shorten it and
        // the whole array must survive.
        byte[] ftp = new byte[251];
        ftp[3] = 5;
        ftp[250] = (byte) 0xEE;
        msg_file_transfer_protocol ft = (msg_file_transfer_protocol) decode(frame(FileTransferProtocol.builder().payload(ftp).build()));
        assertArrayEquals(ftp, ft.payload);

        msg_rc_channels rc = (msg_rc_channels) decode(frame(RcChannels.builder().chan1Raw(1100).chan15Raw(1900).chan18Raw(1234).chancount(18).build()));
        // Channel N lands in rcValues[N - 1], e.g. chan18Raw at index 17.
        assertEquals(1100, rc.rcValues[0]);
        assertEquals(1900, rc.rcValues[14]);
        assertEquals(1234, rc.rcValues[17]);

        msg_statustext st = (msg_statustext) decode(frame(Statustext.builder().severity(MavSeverity.MAV_SEVERITY_WARNING)
                .text("PreArm: Compass not calibrated").id(7).build()));
        assertEquals("PreArm: Compass not calibrated", st.getText());
        // MAV_SEVERITY_WARNING is 4.
        assertEquals(4, st.severity);
        assertEquals(7, st.id);

        msg_mission_item_int mi = (msg_mission_item_int) decode(frame(MissionItemInt.builder().seq(3).x(250331234).y(1215641234).z(40.5f)
                .command(MavCmd.MAV_CMD_NAV_WAYPOINT).param1(2f).build()));
        assertEquals(3, mi.seq);
        assertEquals(250331234, mi.x);
        assertEquals(1215641234, mi.y);
        assertEquals(40.5f, mi.z, 0);
        // MAV_CMD_NAV_WAYPOINT arrives as 16; x and y are plain integers passed through unchanged.
        assertEquals(16, mi.command);
        assertEquals(2f, mi.param1, 0);
    }

    @Test
    public void ownFramesDecodeWithTheIndependentDecoder() throws Exception {
        Heartbeat hb = (Heartbeat) read(new msg_heartbeat(7, (short) 2, (short) 3, (short) 0x81, (short) 4, (short) 3, 255, 235, true));
        assertEquals(7, hb.customMode());
        // The base mode 0x81 must come through dronefleet unchanged.
        assertEquals(0x81, hb.baseMode().value());

        ParamSet ps = (ParamSet) read(new msg_param_set(12.5f, (short) 1, (short) 1, id16("WPNAV_SPEED"), (short) 9, 255, 235, true));
        assertEquals("WPNAV_SPEED", ps.paramId());
        assertEquals(12.5f, ps.paramValue(), 0);

        ParamValue pv = (ParamValue) read(new msg_param_value(3f, 10, 2, id16("RTL_ALT"), (short) 9, 255, 235, true));
        assertEquals("RTL_ALT", pv.paramId());
        assertEquals(10, pv.paramCount());

        CommandLong cl = (CommandLong) read(new msg_command_long(242F, 0, 0, 0, 0, 0, 0, 512, (short) 1, (short) 0, (short) 0, 255, 235, true));
        // The command is given as the number 512 and must read back as that value, with param1
        // 242.
        assertEquals(512, cl.command().value());
        assertEquals(242f, cl.param1(), 0);

        CommandAck ack = (CommandAck) read(new msg_command_ack(511, (short) 0, (short) 0, 0, (short) 0, (short) 0, 255, 235, true));
        assertEquals(511, ack.command().value());

        byte[] data = new byte[251];
        data[3] = 4;
        data[12] = '@';
        FileTransferProtocol ft = (FileTransferProtocol) read(new msg_file_transfer_protocol((short) 0, (short) 0, (short) 0, data, 255, 235, true));
        assertArrayEquals(data, ft.payload());

        // Transmission passes the mission type first and the count last.
        io.dronefleet.mavlink.common.MissionCount mc = (io.dronefleet.mavlink.common.MissionCount)
                read(new msg_mission_count(1, (short) 0, (short) 0, (short) 7, 255, 235, true));
        assertEquals(7, mc.count());
        assertEquals(1, mc.missionType().value());
    }

    @Test
    public void trimmedPayloadReadsAsZerosAndUnknownIdGivesNull() {
        // A 4-byte payload, far shorter than VFR_HUD's, as a trimmed v2 frame would deliver it.
        MAVLinkPacket packet = new MAVLinkPacket(4, true);
        packet.msgid = msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD;
        // Read as a little-endian float, bytes 00 00 00 40 are 0x40000000, which is 2.0f; the
        // missing fields read as zero.
        for (byte b : new byte[]{0, 0, 0, 0x40}) packet.payload.putByte(b);
        msg_vfr_hud hud = (msg_vfr_hud) packet.unpack();
        assertEquals(2f, hud.airspeed, 0);
        assertEquals(0, hud.heading);
        assertEquals(0f, hud.climb, 0);

        MAVLinkPacket unknown = new MAVLinkPacket(0, true);
        unknown.msgid = 9999;
        // An id with no message class unpacks to null, and the CRC table has no entry for it
        // either.
        assertNull(unknown.unpack());
        assertFalse(CRC.MAVLINK_MESSAGE_CRCS.containsKey(9999));
    }

    @Test
    public void telnetsHandBuiltFramePassesTheOtherSidesChecksum() throws Exception {
        Telnet telnet = new Telnet(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Heartbeat payload in wire order: custom_mode 7 as four little-endian bytes, then 2, 3,
        // base mode 0x80, 3, 3.
        byte[] payload = {7, 0, 0, 0, 2, 3, (byte) 0x80, 3, 3};
        byte[] signed = telnet.signMessage(telnet.createSignedMavlink2Packet(255, 235, 0, 50, payload));
        // dronefleet parses the signed frame only if Telnet's header and checksum match its own.
        Heartbeat hb = (Heartbeat) MavlinkConnection.create(new ByteArrayInputStream(signed), new ByteArrayOutputStream()).next().getPayload();
        assertEquals(7, hb.customMode());
        assertEquals(0x80, hb.baseMode().value());
    }
}
