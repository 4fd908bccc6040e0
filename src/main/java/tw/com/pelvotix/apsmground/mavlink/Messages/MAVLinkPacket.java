/*
 * Carries one frame's header values and payload between the message classes and the byte stream. A
 * message's pack method builds a packet with its payload length, sets sysid, compid and msgid and
 * writes the fields into payload, and encodePacket then lays out header, payload and checksum as
 * bytes. In the other direction, unpack picks the message class by msgid, and that class's
 * constructor copies sysid, compid and isMavlink2 and decodes the payload from its start.
 */
package tw.com.pelvotix.apsmground.mavlink.Messages;

import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_ahrs2;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_autopilot_version_request;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_ekf_status_report;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_esc_telemetry_1_to_4;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_esc_telemetry_5_to_8;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_mag_cal_progress;
import tw.com.pelvotix.apsmground.mavlink.common.msg_attitude;
import tw.com.pelvotix.apsmground.mavlink.common.msg_autopilot_version;
import tw.com.pelvotix.apsmground.mavlink.common.msg_battery_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_ack;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_long;
import tw.com.pelvotix.apsmground.mavlink.common.msg_distance_sensor;
import tw.com.pelvotix.apsmground.mavlink.common.msg_esc_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_event;
import tw.com.pelvotix.apsmground.mavlink.common.msg_extended_sys_state;
import tw.com.pelvotix.apsmground.mavlink.common.msg_fence_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_file_transfer_protocol;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gimbal_device_attitude_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_global_position_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gps_raw_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_gps_rtcm_data;
import tw.com.pelvotix.apsmground.mavlink.common.msg_home_position;
import tw.com.pelvotix.apsmground.mavlink.common.msg_hygrometer_sensor;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mag_cal_report;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_ack;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_clear_all;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_count;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_item_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_item_reached;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request_list;
import tw.com.pelvotix.apsmground.mavlink.common.msg_named_value_float;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_request_list;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_request_read;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_set;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_value;
import tw.com.pelvotix.apsmground.mavlink.common.msg_rc_channels;
import tw.com.pelvotix.apsmground.mavlink.common.msg_servo_output_raw;
import tw.com.pelvotix.apsmground.mavlink.common.msg_set_mode;
import tw.com.pelvotix.apsmground.mavlink.common.msg_statustext;
import tw.com.pelvotix.apsmground.mavlink.common.msg_sys_status;
import tw.com.pelvotix.apsmground.mavlink.common.msg_system_time;
import tw.com.pelvotix.apsmground.mavlink.common.msg_vfr_hud;
import tw.com.pelvotix.apsmground.mavlink.common.msg_vibration;
import tw.com.pelvotix.apsmground.mavlink.development.msg_figure_eight_execution_status;
import tw.com.pelvotix.apsmground.mavlink.minimal.msg_heartbeat;
import tw.com.pelvotix.apsmground.mavlink.all.CRC;
import tw.com.pelvotix.apsmground.mavlink.CrcX25;

import java.io.Serializable;

/**
 * One MAVLink 2 frame: the header values and the payload of a message.
 */
public class MAVLinkPacket implements Serializable {
    private static final long serialVersionUID = 2095947771227815314L;

    /**
     * Start byte of a MAVLink 2 frame; encodePacket writes it first and leaves it out of the
     * checksum.
     */
    public static final int MAVLINK_STX_MAVLINK2 = 0xFD;
    /**
     * Start byte, length, two flag bytes, sequence, system id, component id and three message id
     * bytes.
     */
    public static final int MAVLINK2_HEADER_LEN = 10;
    /** Incompatibility flag: a 13-byte signature follows the checksum. */
    public static final int MAVLINK_IFLAG_SIGNED = 0x01;

    /**
     * Payload length given at construction; encodePacket does not read it but takes the length
     * from the bytes actually written to payload.
     */
    public final int len;
    /**
     * Only the low 8 bits reach the frame, so a counter of 256 is sent as 0.
     */
    public int seq;
    public int sysid;
    public int compid;
    public int msgid;
    /**
     * Copied from the message and handed back to the decoded message; encodePacket writes a
     * MAVLink 2 frame whatever its value.
     */
    public boolean isMavlink2;
    /**
     * Its position counts the bytes written so far, which is the payload length encodePacket
     * sends.
     */
    public MAVLinkPayload payload;

    /**
     * The caller still has to set sysid, compid and msgid and fill payload before encodePacket;
     * seq stays 0 unless set.
     */
    public MAVLinkPacket(int payloadLength, boolean isMavlink2) {
        len = payloadLength;
        this.isMavlink2 = isMavlink2;
        payload = new MAVLinkPayload(payloadLength);
    }

    /**
     * Encodes this packet as a MAVLink 2 frame. Telnet.sendBytes appends the signature to every frame it
     * sends, so the frame carries the signed flag.
     */
    public byte[] encodePacket() {
        // payload.size() is the ByteBuffer position, so a message with fewer puts than len sends
        // only what was written.
        int size = payload.size();
        // Ten header bytes, the payload and a two-byte checksum: a 24-byte AHRS2 payload gives a
        // 36-byte array.
        byte[] buffer = new byte[MAVLINK2_HEADER_LEN + size + 2];
        int i = 0;
        buffer[i++] = (byte) MAVLINK_STX_MAVLINK2;
        // The payload length byte, matching the number of payload bytes copied below.
        buffer[i++] = (byte) size;
        // Incompatibility flags byte; the compatibility flags byte after it stays 0.
        buffer[i++] = (byte) MAVLINK_IFLAG_SIGNED;
        buffer[i++] = 0;
        buffer[i++] = (byte) seq;
        // sysid and compid keep only their low 8 bits, as seq does.
        buffer[i++] = (byte) sysid;
        buffer[i++] = (byte) compid;
        // The message id takes three bytes, low byte first: id 12920 (0x3278) goes out as 0x78,
        // 0x32, 0x00.
        buffer[i++] = (byte) msgid;
        buffer[i++] = (byte) (msgid >>> 8);
        buffer[i++] = (byte) (msgid >>> 16);
        for (int j = 0; j < size; j++) {
            // Absolute get does not move the position, so encoding leaves the payload as it was
            // and can be repeated.
            buffer[i++] = payload.payload.get(j);
        }
        CrcX25 crc = new CrcX25();
        // The checksum covers everything after the start byte: the nine remaining header bytes
        // plus the payload, 33 bytes for a 24-byte payload.
        crc.accumulate(buffer, 1, MAVLINK2_HEADER_LEN - 1 + size);
        // The CRC extra of the message id ends the checksum; an id with no entry in CRC gets 0
        // accumulated in its place. For msgid 178 the extra accumulated is 47.
        Integer extra = CRC.MAVLINK_MESSAGE_CRCS.get(msgid);
        crc.accumulate(extra == null ? 0 : extra);
        // Checksum stored low byte first in the last two bytes; i already points at the first of
        // them after the payload loop.
        buffer[i++] = (byte) crc.get();
        buffer[i] = (byte) (crc.get() >>> 8);
        return buffer;
    }

    /**
     * Decodes the payload into the message class of its id, or null for an id this app does not know.
     */
    public MAVLinkMessage unpack() {
        // Each constructor resets the payload's read index before decoding, so the same packet can
        // be unpacked more than once. MAVLinkMessage has no seq field, so the sequence number
        // stays with the packet.
        switch (msgid) {
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
                return new msg_heartbeat(this);
            case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
                return new msg_sys_status(this);
            case msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME:
                return new msg_system_time(this);
            case msg_set_mode.MAVLINK_MSG_ID_SET_MODE:
                return new msg_set_mode(this);
            case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ:
                return new msg_param_request_read(this);
            case msg_param_request_list.MAVLINK_MSG_ID_PARAM_REQUEST_LIST:
                return new msg_param_request_list(this);
            case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE:
                return new msg_param_value(this);
            case msg_param_set.MAVLINK_MSG_ID_PARAM_SET:
                return new msg_param_set(this);
            case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
                return new msg_gps_raw_int(this);
            case msg_attitude.MAVLINK_MSG_ID_ATTITUDE:
                return new msg_attitude(this);
            case msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT:
                return new msg_global_position_int(this);
            case msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW:
                return new msg_servo_output_raw(this);
            case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
                return new msg_mission_request(this);
            case msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST:
                return new msg_mission_request_list(this);
            case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT:
                return new msg_mission_count(this);
            case msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL:
                return new msg_mission_clear_all(this);
            case msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED:
                return new msg_mission_item_reached(this);
            case msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK:
                return new msg_mission_ack(this);
            case msg_mission_request_int.MAVLINK_MSG_ID_MISSION_REQUEST_INT:
                return new msg_mission_request_int(this);
            case msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS:
                return new msg_rc_channels(this);
            case msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT:
                return new msg_mission_item_int(this);
            case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD:
                return new msg_vfr_hud(this);
            case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
                return new msg_command_long(this);
            case msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK:
                return new msg_command_ack(this);
            case msg_file_transfer_protocol.MAVLINK_MSG_ID_FILE_TRANSFER_PROTOCOL:
                return new msg_file_transfer_protocol(this);
            case msg_distance_sensor.MAVLINK_MSG_ID_DISTANCE_SENSOR:
                return new msg_distance_sensor(this);
            case msg_battery_status.MAVLINK_MSG_ID_BATTERY_STATUS:
                return new msg_battery_status(this);
            case msg_autopilot_version.MAVLINK_MSG_ID_AUTOPILOT_VERSION:
                return new msg_autopilot_version(this);
            case msg_fence_status.MAVLINK_MSG_ID_FENCE_STATUS:
                return new msg_fence_status(this);
            // msg_ahrs2 reads roll, pitch, yaw and altitude as floats and lat and lng as ints, 24
            // bytes in all; a shorter payload leaves the missing fields 0.
            case msg_ahrs2.MAVLINK_MSG_ID_AHRS2:
                return new msg_ahrs2(this);
            case msg_autopilot_version_request.MAVLINK_MSG_ID_AUTOPILOT_VERSION_REQUEST:
                return new msg_autopilot_version_request(this);
            case msg_mag_cal_progress.MAVLINK_MSG_ID_MAG_CAL_PROGRESS:
                return new msg_mag_cal_progress(this);
            case msg_mag_cal_report.MAVLINK_MSG_ID_MAG_CAL_REPORT:
                return new msg_mag_cal_report(this);
            case msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT:
                return new msg_ekf_status_report(this);
            case msg_vibration.MAVLINK_MSG_ID_VIBRATION:
                return new msg_vibration(this);
            case msg_home_position.MAVLINK_MSG_ID_HOME_POSITION:
                return new msg_home_position(this);
            case msg_extended_sys_state.MAVLINK_MSG_ID_EXTENDED_SYS_STATE:
                return new msg_extended_sys_state(this);
            case msg_named_value_float.MAVLINK_MSG_ID_NAMED_VALUE_FLOAT:
                return new msg_named_value_float(this);
            case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT:
                return new msg_statustext(this);
            case msg_gps_rtcm_data.MAVLINK_MSG_ID_GPS_RTCM_DATA:
                return new msg_gps_rtcm_data(this);
            case msg_gimbal_device_attitude_status.MAVLINK_MSG_ID_GIMBAL_DEVICE_ATTITUDE_STATUS:
                return new msg_gimbal_device_attitude_status(this);
            case msg_esc_status.MAVLINK_MSG_ID_ESC_STATUS:
                return new msg_esc_status(this);
            case msg_figure_eight_execution_status.MAVLINK_MSG_ID_FIGURE_EIGHT_EXECUTION_STATUS:
                return new msg_figure_eight_execution_status(this);
            case msg_event.MAVLINK_MSG_ID_EVENT:
                return new msg_event(this);
            case msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4:
                return new msg_esc_telemetry_1_to_4(this);
            case msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8:
                return new msg_esc_telemetry_5_to_8(this);
            case msg_hygrometer_sensor.MAVLINK_MSG_ID_HYGROMETER_SENSOR:
                return new msg_hygrometer_sensor(this);
            // An id with no case gives null, so a caller must check the result before using it.
            default:
                return null;
        }
    }
}
