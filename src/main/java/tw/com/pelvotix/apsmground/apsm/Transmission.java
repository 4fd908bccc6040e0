/*
 * Builds outgoing commands for the vehicle and writes them through the shared client returned by
 * Ground.getClient(). It uses two framings. The first is a hand-built byte frame: '?' at byte 0,
 * an XOR checksum at byte 1, two header bytes, a little-endian payload length at bytes 4–5, then
 * the payload. The second is a MAVLink message, packed by its message class, stamped with the
 * client's running sequence number and encoded. Every write is gated on
 * Ground.getDeviceConnectFlag(), so nothing is sent while disconnected. The public methods only
 * forward to the private m-prefixed ones.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import tw.com.pelvotix.apsmground.mavlink.Messages.MAVLinkPacket;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.mavlink.ardupilotmega.msg_autopilot_version_request;
import tw.com.pelvotix.apsmground.mavlink.common.msg_command_long;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_clear_all;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_count;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request_int;
import tw.com.pelvotix.apsmground.mavlink.common.msg_mission_request_list;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_request_list;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_request_read;
import tw.com.pelvotix.apsmground.mavlink.common.msg_param_set;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.Parser;

public class Transmission {
	private Context mContext;
	private Timer timer;

	private List<Integer> wpType = new ArrayList<Integer>();
	private List<Integer> Latitude = new ArrayList<Integer>();
	private List<Integer> Longitude = new ArrayList<Integer>();
	private List<Integer> wpHeight = new ArrayList<Integer>();
	private List<Integer> wpHeading = new ArrayList<Integer>();
	private List<Integer> wpDelay = new ArrayList<Integer>();
	private List<Integer> wpSpeed = new ArrayList<Integer>();
	private List<Integer> wpVerticalMode = new ArrayList<Integer>();
	private List<Integer> wpAuxMode = new ArrayList<Integer>();
	private List<Integer> wpAuxParameter = new ArrayList<Integer>();

	private byte[] buffer;
	private int getCount = 0;
	private int cameraSeq = 0;

	/**
	 * Reads the first four bytes as a little-endian signed int, for example {0x01, 0x02, 0x00,
	 * 0x00} gives 0x0201 = 513. Masking each byte with 0xFF stops negative bytes from
	 * sign-extending. An array shorter than four elements throws ArrayIndexOutOfBoundsException.
	 */
	private static int byteArrayToInt32(byte[] mRawData) {
		return (mRawData[0] & 0xFF)
				+ ((mRawData[1] & 0xFF) << 8)
				+ ((mRawData[2] & 0xFF) << 16)
				+ ((mRawData[3] & 0xFF) << 24);
	}

	/**
	 * Reads two bytes little-endian as an unsigned value from 0 to 65535, so {0xFF, 0xFF} gives
	 * 65535 rather than -1.
	 */
	private static int byteArrayToInt16(byte[] mRawData) {
		return (mRawData[0] & 0xFF)
				+ ((mRawData[1] & 0xFF) << 8);
	}

	// Little-endian encoding
	private byte[] int32ToByteArray(int value) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// i * 8 binds before >>>, and the byte cast keeps only the low eight bits, so
			// 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
			b[i] = (byte) (value >>> i * 8);
		}
		return b;
	}

	/**
	 * XORs a fixed seed with every byte from index 2 onward, skipping the start byte and the
	 * checksum slot itself. For the six-byte flight-info frame this is 0x21 ^ 0xAA ^ 0x32 ^ 0 ^ 0
	 * = 0xB9.
	 */
	private byte checksum(byte[] data) {
		byte Checksum = 33;
		for (int i = 2; i < data.length; i++) {
			Checksum ^= data[i];
		}
		return Checksum;
	}

	/**
	 * Keeps only the low 16 bits and silently drops anything higher, so 70000 (0x11170) is written
	 * as {0x70, 0x11}.
	 */
	private byte[] int16ToByteArray(int value) {
		byte[] b = new byte[2];
		b[0] = (byte) (value & 0xff);
		b[1] = (byte) ((value >> 8) & 0xff);
		return b;
	}

	private void mRadioCalibration(int TYPE) {
	}

	private void mReadParameter(byte[] data) {
	}

	/**
	 * Resends the locally stored value of parameter i using its own id and type. Entries with no
	 * property or an empty id are skipped without sending anything.
	 */
	private void mUpdateParameter(int i) {
		ParamDatas para = Ground.getParameter();
		if (para.getProperty(i) != null && !para.getProperty(i).param_id.isEmpty()) {
			mSetParameter(para.get(i), para.getParamId(i), para.getProperty(i).type);
		}
	}

	private void mSetDefault() {
	}

	private void mVoltageCalibration(float f) {
	}

	/**
	 * Lays out a 16-byte frame with payload length 10 (4 + 4 + 2). Latitude sits at 6–9, longitude
	 * at 10–13 and height at 14–15, with height truncated to 16 bits.
	 */
	private void mUpdateHome(int Latitude, int Longitude, int Height) {
		byte updateBuf[] = new byte[16];
		updateBuf[0] = '?';
		updateBuf[2] = (byte) 0xAA;
		updateBuf[3] = 0x37;
		updateBuf[4] = (byte) (10 % 256);
		updateBuf[5] = (byte) (10 / 256);

		byte tempLatByte[] = int32ToByteArray(Latitude);
		for (int i = 0; i < tempLatByte.length; ++i) {
			updateBuf[6 + i] = tempLatByte[i];
		}

		byte tempLonByte[] = int32ToByteArray(Longitude);
		for (int i = 0; i < tempLonByte.length; ++i) {
			updateBuf[10 + i] = tempLonByte[i];
		}

		byte tempHeightByte[] = int16ToByteArray(Height);
		for (int i = 0; i < tempHeightByte.length; ++i) {
			updateBuf[14 + i] = tempHeightByte[i];
		}
		// The checksum must be computed after the payload is filled, because it covers bytes 2 to
		// the end. Computing it earlier would leave the coordinates out of it.
		updateBuf[1] = checksum(updateBuf);
		Log.i("s1", "Write Update Home " + Arrays.toString(updateBuf));
		if (Ground.getDeviceConnectFlag()) {
			Ground.getClient().sendBytes(updateBuf);
		}
	}

	private void mClearWaypoint() {
		int datalen = 0;
		// The three-byte payload is left all zero and handed straight to the signed MAVLink 2
		// builder.
		byte[] buffer = new byte[3 + datalen];
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			byte[] send = client.createSignedMavlink2Packet(255, 235, msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL, 232, buffer);
			client.sendBytes(send);
			// This path increments the sequence without the >255 check used elsewhere. The next
			// method that does check will wrap it to 0.
			client.sequence++;
		}
	}

	private void mClearFence() {
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			// A value above 255 is reset to 0 before stamping, so stamped sequence numbers stay
			// within 0–255.
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			msg_mission_clear_all msg = new msg_mission_clear_all((short) 0,  (short) 0, (short)1, 255, 235, true);
			MAVLinkPacket ack = msg.pack();

			// The sequence is assigned after pack() and before encodePacket(), so the encoded
			// bytes carry the client's counter.
			ack.seq = client.sequence;
			byte buffer[] = ack.encodePacket();
			
			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	private void mWaypointCount(int mission_type, int count) {
		// The count is cast to short, so values above 32767 wrap negative.
		msg_mission_count msg = new msg_mission_count(mission_type,  (short) 0, (short) 0, (short)count, 255, 235, true);
		MAVLinkPacket ack = msg.pack();

		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			ack.seq = client.sequence;
			byte buffer[] = ack.encodePacket();

			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	private void mAskWaypoint(int mission_type, int seq) {
		Telnet client = Ground.getClient();
		if (client.sequence > 255) {
			client.sequence = 0;
		}
		// The packet is built and stamped even when disconnected. Only the send and the increment
		// are gated, so the counter does not move while offline.
		msg_mission_request_int msg = new msg_mission_request_int(mission_type, (short) 0, (short) 0, (short)seq, 255, 235, true);
		MAVLinkPacket ack = msg.pack();
		ack.seq = client.sequence;
		byte buffer[] = ack.encodePacket();
		
		if (Ground.getDeviceConnectFlag()) {
			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	private void mAskWaypointCount(int mission_type) {
		Telnet client = Ground.getClient();
		if (client.sequence > 255) {
			client.sequence = 0;
		}
		// mission_type is cast to short before packing.
		msg_mission_request_list msg = new msg_mission_request_list((short) 0, (short) 0, (short)mission_type, 255, 235, true);
		MAVLinkPacket ack = msg.pack();
		ack.seq = client.sequence;
		byte buffer[] = ack.encodePacket();
		
		if (Ground.getDeviceConnectFlag()) {
			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	private void mMissionCMD(int index, int command, int latitude, int longitude, int altitude) {
		// Lays out a 20-byte frame with payload length 14 (2 + 2 + 4 + 4 + 2). Index is at 6–7,
		// command at 8–9, latitude at 10–13, longitude at 14–17 and altitude at 18–19.
		byte WPBuf[] = new byte[20];
		WPBuf[0] = '?';
		WPBuf[2] = (byte) 0xAA;
		WPBuf[3] = (byte) 0x38;
		WPBuf[4] = (byte) (14 % 256);
		WPBuf[5] = (byte) (14 / 256);

		byte tempIndexByte[] = int16ToByteArray(index);
		for (int i = 0; i < tempIndexByte.length; ++i) {
			WPBuf[6 + i] = tempIndexByte[i];
		}

		byte tempCommandByte[] = int16ToByteArray(command);
		for (int i = 0; i < tempCommandByte.length; ++i) {
			WPBuf[8 + i] = tempCommandByte[i];
		}

		byte tempLatitudeByte[] = int32ToByteArray(latitude);
		for (int i = 0; i < tempLatitudeByte.length; ++i) {
			WPBuf[10 + i] = tempLatitudeByte[i];
		}

		byte tempLongitudeByte[] = int32ToByteArray(longitude);
		for (int i = 0; i < tempLongitudeByte.length; ++i) {
			WPBuf[14 + i] = tempLongitudeByte[i];
		}

		byte tempAltitudeByte[] = int16ToByteArray(altitude);
		for (int i = 0; i < tempAltitudeByte.length; ++i) {
			WPBuf[18 + i] = tempAltitudeByte[i];
		}
		WPBuf[1] = checksum(WPBuf);
		Log.i("s1", "Write Mission Command " + Arrays.toString(WPBuf));
		if (Ground.getDeviceConnectFlag()) {
			Ground.getClient().sendBytes(WPBuf);
		}
	}

	private void mRTLRequest(int BallonOpen, int isAbort, int Altitude) {
		// Lays out a 10-byte frame with payload length 4. The two flags are cast to one byte each,
		// so only their low eight bits survive, and Altitude is truncated to 16 bits at bytes 8–9.
		byte RTLBuf[] = new byte[10];
		RTLBuf[0] = '?';
		RTLBuf[2] = (byte) 0xAA;
		RTLBuf[3] = (byte) 0x39;
		RTLBuf[4] = (byte) (4 % 256);
		RTLBuf[5] = (byte) (4 / 256);
		RTLBuf[6] = (byte) BallonOpen;
		RTLBuf[7] = (byte) isAbort;
		byte tempByte[] = int16ToByteArray(Altitude);
		for (int i = 0; i < tempByte.length; ++i) {
			RTLBuf[8 + i] = tempByte[i];
		}
		RTLBuf[1] = checksum(RTLBuf);
		Log.i("s1", "Write RTL Request " + Arrays.toString(RTLBuf));
		if (Ground.getDeviceConnectFlag()) {
			Ground.getClient().sendBytes(RTLBuf);
		}
	}

	private void mAskFlightInfo() {
		// The frame carries no payload: bytes 4–5 stay zero, which declares length 0.
		byte FLIBuf[] = new byte[6];
		FLIBuf[0] = '?';
		FLIBuf[2] = (byte) 0xAA;
		FLIBuf[3] = (byte) 0x32;
		FLIBuf[1] = checksum(FLIBuf);
		Log.i("s1", "Write Ask Flight Info " + Arrays.toString(FLIBuf));
		if (Ground.getDeviceConnectFlag()) {
			Ground.getClient().sendBytes(FLIBuf);
		}
	}

	private void mAskVersion() {
		Telnet client = Ground.getClient();
		byte CMDBuf[] ;
		if (client.sequence > 255) {
			client.sequence = 0;
		}
		msg_autopilot_version_request msg = new msg_autopilot_version_request((short) 1, (short) 0, 255, 235, true);
		MAVLinkPacket ack = msg.pack();
		ack.seq = client.sequence;
		CMDBuf = ack.encodePacket();
		
		if (Ground.getDeviceConnectFlag()) {
			client.sendBytes(CMDBuf);
			client.sequence++;
		}
	}

	private void mAskSerialNumber() {
		// The parameter id bytes come from the local table entry at Param.BRD_SERIAL_NUM.Idx, so
		// the table must already hold that entry's id.
		byte[] id = Ground.getParameter().getParamId(Param.BRD_SERIAL_NUM.Idx);
		byte CMDBuf[] ;
		msg_param_request_read ack = new msg_param_request_read((short)-1, (short)0, (short)0,
				id, 255, 235, true);
		MAVLinkPacket msg = ack.pack();
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			msg.seq = client.sequence;
			CMDBuf = msg.encodePacket();
			
			client.sendBytes(CMDBuf);
			client.sequence++;
		}
	}

	private void mAskParameter() {
		// Same request as mAskSerialNumber, but for the entry at Param.RTL_ALT.Idx.
		byte[] id = Ground.getParameter().getParamId(Param.RTL_ALT.Idx);
		byte CMDBuf[] ;
		msg_param_request_read ack = new msg_param_request_read((short)-1, (short)0, (short)0,
				id, 255, 235, true);
		MAVLinkPacket msg = ack.pack();
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			msg.seq = client.sequence;
			CMDBuf = msg.encodePacket();
			
			client.sendBytes(CMDBuf);
			client.sequence++;
		}
	}
	private void mAskAllParameter() {
		byte CMDBuf[] ;
		msg_param_request_list ack = new msg_param_request_list((short) 0, (short) 0, 255, 235, true);
		MAVLinkPacket msg = ack.pack();
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			msg.seq = client.sequence;
			// readAllParam is set on the client only on the connected path, together with the
			// send.
			client.readAllParam = true;
			CMDBuf = msg.encodePacket();
			
			client.sendBytes(CMDBuf);
			client.sequence++;
		}
	}

	private void mAskRadio() {
		// Lays out an eight-byte frame with payload length 2; both payload bytes are 0x01.
		byte CMDBuf[] = new byte[8];
		CMDBuf[0] = '?';
		CMDBuf[2] = (byte) 0xAA;
		CMDBuf[3] = (byte) 0x14;
		CMDBuf[4] = (byte) (2 % 256);
		CMDBuf[5] = (byte) (2 / 256);
		CMDBuf[6] = (byte) 0x01;
		CMDBuf[7] = (byte) 0x01;
		CMDBuf[1] = checksum(CMDBuf);
		Log.i("s1", "Write Ask Radio " + Arrays.toString(CMDBuf));
		if (Ground.getDeviceConnectFlag()) {
			Ground.getClient().sendBytes(CMDBuf);
		}
	}

	private void mSetParameter(float value, byte[] param_id, int TYPE) {
		byte[] buffer ;
		// TYPE is narrowed to short. value is sent as given, not read from the local table.
		msg_param_set ack = new msg_param_set(value,  (short) 0, (short) 0,
				param_id, (short)TYPE, 255, 235, true);
		MAVLinkPacket msg = ack.pack();
		if (Ground.getDeviceConnectFlag()) {
			Telnet client = Ground.getClient();
			if (client.sequence > 255) {
				client.sequence = 0;
			}
			msg.seq = client.sequence;
			buffer = msg.encodePacket();
			
			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	
	/**
	 * Lays out a 33-byte payload by hand and wraps it with createSignedMavlink2Packet. Floats sit
	 * at offsets 0, 8, 12 and 16, each converted by Parser and reordered with ORDER_TYPE_FLOAT.
	 * Bytes 28–29 hold 209 little-endian, as {0xD1, 0x00}. All other bytes stay zero. The client's
	 * sequence is neither checked nor incremented here.
	 */
	private void mMotorTest(int escThrottle, int motorNum) {
		Telnet client = Ground.getClient();
		byte[] buffer = new byte[33];
		byte[] temp = new byte[4];
		
		temp = int16ToByteArray(209);
		buffer[28] = temp[0];
		buffer[29] = temp[1];
				
		temp = Parser.SwapByteArrayOrderType(Parser.FloatToByteArray(escThrottle), Parser.ORDER_TYPE_FLOAT);
		for (int i = 0; i < temp.length; ++i) {
			buffer[i] = temp[i];
		}
		
		// Frame types up to 2 with the new ESC use 1, all others 12
		if((Ground.getFrameType() <= 2) && client.newESC){ 
			temp = Parser.SwapByteArrayOrderType(Parser.FloatToByteArray(1f), Parser.ORDER_TYPE_FLOAT);
		}else {
			temp = Parser.SwapByteArrayOrderType(Parser.FloatToByteArray(12f), Parser.ORDER_TYPE_FLOAT);
		}
		for (int i = 0; i < temp.length; ++i) {
			buffer[8+i] = temp[i];
		}
		
		temp = Parser.SwapByteArrayOrderType(Parser.FloatToByteArray(3f), Parser.ORDER_TYPE_FLOAT);
		for (int i = 0; i < temp.length; ++i) {
			buffer[12+i] = temp[i];
		}
		
		temp = Parser.SwapByteArrayOrderType(Parser.FloatToByteArray(motorNum), Parser.ORDER_TYPE_FLOAT);
		for (int i = 0; i < temp.length; ++i) {
			buffer[16+i] = temp[i];
		}
		
		if (Ground.getDeviceConnectFlag()) {
			byte[] send = client.createSignedMavlink2Packet(255, 235, msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG, 152, buffer);
			client.sendBytes(send);
		}
		
	}

	private void mAskHomePosition() {
		byte[] buffer ;
		Telnet client = Ground.getClient();
		if (client.sequence > 255) {
			client.sequence = 0;
		}
		// The command_long is packed with fixed float and integer arguments. Like mAskWaypoint, it
		// is stamped regardless of connection, and only sent and counted when connected.
		msg_command_long ack = new msg_command_long(242F, 0f, 0f, 
									0f, 0f, 0f, 
									0f, 512, (short) 0,(short) 0,(short) 0, 
									255, 235, true);
		MAVLinkPacket msg = ack.pack();
		msg.seq = client.sequence;
		buffer = msg.encodePacket();
		
		if (Ground.getDeviceConnectFlag()) {
			client.sendBytes(buffer);
			client.sequence++;
		}
	}

	public void ReadParameter(byte[] data) {
		mReadParameter(data);
	}

	public void UpdateHome(int Latitude, int Longitude, int Height) {
		mUpdateHome(Latitude, Longitude, Height);
	}

	public void ClearWaypoint() {
		mClearWaypoint();
	}

	public void ClearFence() {
		mClearFence();
	}

	public void WaypointCount(int mission_type, int count) {
		mWaypointCount(mission_type, count);
	}

	public void AskWaypoint(int mission_type,int seq) {
		mAskWaypoint(mission_type, seq);
	}

	public void AskWaypointCount(int mission_type) {
		mAskWaypointCount(mission_type);
	}

	public void MissionCMD(int index, int command, int latitude,
			int longitude, int altitude) {
		mMissionCMD(index, command, latitude, longitude, altitude);
	}

	public void RTLRequest(int BallonOpen, int isAbort, int Altitude) {
		mRTLRequest(BallonOpen, isAbort, Altitude);
	}

	public void AskFlightInfo() {
		mAskFlightInfo();
	}

	public void AskVersion() {
		mAskVersion();
	}
	
	public void AskSerialNumber() {
		mAskSerialNumber();
	}

	public void AskRadio() {
		mAskRadio();
	}

	public void AskParameter() {
		mAskParameter();
	}
	
	public void AskallParameter() {
		mAskAllParameter();
	}

	public void SetParameter(float value, byte[] param_id, int TYPE) {
		mSetParameter(value, param_id, TYPE);
	}

	public void UpdateParameter(int i) {
		mUpdateParameter(i);
	}

	public void SetDefault() {
		mSetDefault();
	}
	
	public void RadioCalibration(int TYPE) {
		mRadioCalibration(TYPE);
	}
	
	public void MotorTest(int escThrottle, int motorNum) {
		mMotorTest(escThrottle, motorNum);
	}
	
	public void VoltageCalibration(float value) {
		mVoltageCalibration(value);
	}

	public void AskHomePosition() {
		mAskHomePosition();
	}
	
	/**
	 * The no-argument constructor below leaves mContext null.
	 */
	public Transmission(Context context){ //Constructor
		mContext = context; 
	}
	
	public Transmission() {
	}
}
