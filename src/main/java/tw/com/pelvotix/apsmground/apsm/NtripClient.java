/*
 * Connects over TCP to an NTRIP caster, asks for one mountpoint with optional Basic
 * authentication, and streams the RTCM 3 corrections it returns to a listener. startConnect runs
 * the blocking connect on a new thread, which sends the request and starts a receive thread. The
 * receive thread first maps the caster's reply to a connection state, then splits later reads into
 * CRC-checked frames, reporting satellite counts and reference positions for some message types
 * and every valid frame raw. mConnect is shared by both threads and gates sending, receiving and
 * reconnecting, and sendData writes caller bytes, such as GGA sentences from
 * GenerateGGAFromLatLon, on the same socket.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import tw.com.pelvotix.apsmground.struct.BitUtils;
import tw.com.pelvotix.apsmground.struct.RTKUtils;

public class NtripClient {

  static final int MSG_TIMER_TICK = 100;

  private String nProtocol="ntripv1";
  public String nServer = ""; // 連線對象
  public int nPort = 2101; //連線 Port
  public String nMountpoint = ""; //掛載點名稱
  public String nUsername = ""; // 使用者名稱
  public String nPassword = ""; //密碼

  private Socket nsocket;
  private Timer timer;

  //FOR TCP PROCESS
  private InputStream nis;
  private OutputStream nos;
  private Thread recvThread = null;
  /**
   * Set by connect and cleared by disconnect, by end of stream or by a receive failure; while
   * true, sendData writes and the receive loop keeps reading.
   */
  public boolean mConnect = false;

  /**
   * Receives every state change and decoded result; each call site checks it for null, so a client
   * without a listener still runs.
   */
  private NtripClientListener ncl;

  public NtripClient() {}

  public NtripClient(
          String nServer,
          int nPort,
          String nMountpoint,
          String nUsername,
          String nPassword,
          NtripClientListener ncl) {
    this.nServer = nServer;
    this.nPort = nPort;
    this.nMountpoint = nMountpoint;
    this.nUsername = nUsername;
    this.nPassword = nPassword;
    this.ncl = ncl;
  }

  /**
   * Only updates the fields, which connect reads at its start, so new settings take effect on the
   * next connect.
   */
  public void setInfo(
          String nServer,
          int nPort,
          String nMountpoint,
          String nUsername,
          String nPassword,
          NtripClientListener ncl) {
    this.nServer = nServer;
    this.nPort = nPort;
    this.nMountpoint = nMountpoint;
    this.nUsername = nUsername;
    this.nPassword = nPassword;
    this.ncl = ncl;
  }

  /**
   * Socket.connect blocks, so it runs off the calling thread; the result reaches the caller only
   * through onConnectState.
   */
  public void startConnect(){
    new Thread(connectRunb).start();
  }

  Runnable connectRunb =
          new Runnable() {
            @Override
            public void run() {
              connect();
            }
          };

  private void connect(){
    // A second start while connected does nothing.
    if(mConnect)return;

    try {
      InetSocketAddress mInetSocketAddress = new InetSocketAddress(nServer, nPort);
      nsocket = new Socket();
      nsocket.connect(mInetSocketAddress);

      nis = nsocket.getInputStream();
      nos = nsocket.getOutputStream();
      // Set before the request is written, so a failed write falls into the catch below, which
      // clears it again.
      mConnect =true;

      // NTRIP 1 request: an HTTP/1.0 GET for the mountpoint, where the caster answers "ICY 200 OK"
      // on success.
      StringBuilder sb = new StringBuilder();
      sb.append("GET /"+nMountpoint + " HTTP/1.0\r\n");
      sb.append("User-Agent: NTRIP ALIGN_AP3/1.4\r\n");
      sb.append("Accept: */*\r\n");
      sb.append("Connection: close\r\n");
      // The Base64 CRLF flag ends the encoded credentials with CRLF, so the header needs no
      // terminator of its own here.
      if(nUsername.length()>0)sb.append("Authorization: Basic ").append(ToBase64(nUsername + ":" + nPassword));
      // This blank line ends the header block, with or without the Authorization line.
      sb.append("\r\n");
      nos.write(sb.toString().getBytes());

      recvThread = new Thread(mLoop);
      recvThread.start();
    } catch (Exception e) {
      e.printStackTrace();
      // a request that could not be sent leaves no connection behind, so connect can run again
      mConnect = false;
      try {
        if (nsocket != null) nsocket.close();
      } catch (IOException ignored) {
      }
      if(ncl!=null)ncl.onConnectState(0);
    }
  }

  public void checkSocket(){
    try {
        // Writing urgent data fails on a broken connection, and that leads to disconnect; before
        // any connect nsocket is null, the exception is caught and disconnect returns at once
        // because mConnect is false.
        nsocket.sendUrgentData(0xFF);
    } catch (Exception e) {
        e.printStackTrace();
        disconnect();
    }
  }

  public void sendData(byte[] data){
      if(!mConnect)return;
      try {
          nos.write(data);
          nos.flush();
      } catch (IOException e) {
          e.printStackTrace();
          disconnect(); // a broken connection: the listener is told
      }
  }

  public void disconnect(){
    if(!mConnect)return;
    if(timer!=null)timer.cancel();
    if(ncl!=null){
      // The listener hears state 0 before the streams close.
      ncl.onConnectState(0);
    }
    try {
      // Closing the socket makes a read blocked in the receive loop throw, so that thread leaves
      // its loop.
      nis.close();
      nos.close();
      nsocket.close();
      mConnect =false;
      // Waits for the receive thread to finish its current read or sleep before returning.
      recvThread.join();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Runnable mLoop =
          new Runnable() {
            @Override
            public void run() {
              try {
                byte[] buffer = new byte[4096];
                int kept = 0; // the start of a frame that the last read cut off, at the front of buffer
                // The first read holds the caster's text reply, checked below before any frame
                // scan.
                int totalBytes = nis.read(buffer, 0, buffer.length);
                while(mConnect){
                  if (totalBytes < 0) { // the caster closed the connection
                    mConnect = false;
                    nsocket.close();
                    if (ncl != null) ncl.onConnectState(0);
                    break;
                  }
                  // Frames are parsed from this copy, so buffer can take the cut-off tail at its
                  // front without overwriting bytes still being scanned.
                  byte[] bytes = new byte[totalBytes];
                  System.arraycopy(buffer, 0, bytes, 0, totalBytes);
                  String response = new String(bytes);
                  // A later read whose text starts this way signals state 1 again; 401 gives state
                  // 2, and 0 means not connected.
                  if (response.startsWith("ICY 200 OK")) {
                    Log.i("brad","ntrip connect");
                    if(ncl!=null)ncl.onConnectState(1);
                  } else if (response.contains("401 Unauthorized")){
                    Log.i("brad","error");
                    if(ncl!=null)ncl.onConnectState(2);
                  }else{
                    // Scan for RTCM3 frames (preamble 0xD3) and verify their CRC-24Q
                    for (int start = 0; start < totalBytes; start++) {
                      // Fewer than four bytes from a preamble to the end can't hold the header, so
                      // they are kept for the next read.
                      if (start + 3 >= totalBytes && bytes[start] == (byte) 0xD3) { // a header cut off by the read
                        kept = totalBytes - start;
                        System.arraycopy(bytes, start, buffer, 0, kept);
                        break;
                      }
                      if (start + 3 < totalBytes
                              && bytes[start] == (byte) 0xD3
                              && bytes[start + 1] >> 4 == 0) {
                        // The length is taken from the low 6 bits of byte 1 and all of byte 2:
                        // header D3 00 13 gives length 19 and a 25-byte frame of 3 header, 19
                        // payload and 3 CRC bytes.
                        int length = ((bytes[start + 1] & 0x3F) << 8) | (bytes[start + 2] & 0xFF);
                        int frameLength = length + 6;
                        byte[] rtcmMessage = new byte[frameLength];
                        int frameEnd = start + frameLength;
                        if (frameEnd <= totalBytes) {
                          System.arraycopy(bytes, start, rtcmMessage, 0, frameLength);
                          int calculateCrc = calculateRtcmCrc(rtcmMessage);
                          // The transmitted CRC is the last three bytes, read big-endian.
                          int checksum = getUnsignedIntFromBytes(rtcmMessage, length + 3, 0, 24);
                          if (checksum == calculateCrc) {
                            // 12-bit type from byte 3 and the high nibble of byte 4: bytes 0x43
                            // 0x20 give 67*16 + 2 = 1074.
                            int messageType = ((rtcmMessage[3] & 0xFF) << 4) + ((rtcmMessage[4] & 0xFF) >> 4);
                            int payloadEnd = length + 3;
                            // payloadEnd is the first index past the payload; the satellite mask
                            // reads up to byte 20 and the position fields up to byte 21.
                            boolean hasMsmMask = payloadEnd > 20;
                            boolean hasSarp = payloadEnd > 21;
                            if (!hasMsmMask && (messageType == 1074 || messageType == 1084
                                    || messageType == 1094 || messageType == 1124)) {
                              // payload too short to hold the satellite mask
                            } else if (messageType == 1005 && !hasSarp) {
                              // payload too short to hold the reference station coordinates
                            } else if (messageType == 1074) {
                              // The listener gets a type index from 0 to 3 with the number of set
                              // mask bits.
                              int satelites = readSateliteMask(rtcmMessage);
                              if (ncl != null) ncl.onSateliteMask(0, satelites);
                            } else if (messageType == 1084) {
                              int satelites = readSateliteMask(rtcmMessage);
                              if (ncl != null) ncl.onSateliteMask(1, satelites);
                            } else if (messageType == 1094) {
                              int satelites = readSateliteMask(rtcmMessage);
                              if (ncl != null) ncl.onSateliteMask(2, satelites);
                            } else if (messageType == 1124) {
                              int satelites = readSateliteMask(rtcmMessage);
                              if (ncl != null) ncl.onSateliteMask(3, satelites);
                            }else if(messageType == 1005){
                              double [] parseSARP = parseSARP(rtcmMessage);
                              // The three values from parseSARP are passed as lat, lon and height.
                              if(ncl != null) ncl.onRTCMLoction(parseSARP[0],parseSARP[1],parseSARP[2]);
                            }
                            // Every frame whose CRC matches is passed on raw, whether or not its
                            // type was decoded.
                            if (ncl != null) ncl.onDataReceived(rtcmMessage);
                          }
                        } else { // the frame goes on in the next read
                          kept = totalBytes - start;
                          System.arraycopy(bytes, start, buffer, 0, kept);
                          break;
                        }
                        // Moves the scan past the header and payload; the bytes after that are
                        // checked one at a time for the next preamble.
                        start += length + 3;
                      }
                    }
                  }
                  // Paces the polling to one read per second; data arriving meanwhile waits in the
                  // socket buffer.
                  Thread.sleep(1000);
                  totalBytes = nis.read(buffer, kept, buffer.length - kept);
                  // A kept tail counts toward the bytes to scan; a negative result stays negative,
                  // so the next pass handles end of stream.
                  if (totalBytes > 0) totalBytes += kept;
                  kept = 0;
                }
              } catch (Exception e) {
                e.printStackTrace();
                // as at the end of the stream: the connection is closed, so connect can run again
                mConnect = false;
                try {
                  nsocket.close();
                } catch (IOException ignored) {
                }
                if(ncl!=null){
                  // The listener hears of the failure first, then state 0.
                  ncl.onTimeoutOccurred();
                  ncl.onConnectState(0);
                }
              }
            }
          };

  private String ToBase64(String text){
    // CRLF flag terminates the Authorization header line
    return Base64.encodeToString(text.getBytes(), Base64.CRLF);
  }

  /**
   * Builds an NMEA GGA sentence stamped with the current UTC time, with latitude as ddmm.mmmm and
   * longitude as dddmm.mmmm; the geoid separation, correction age and station ID are left empty.
   */
  public String GenerateGGAFromLatLon(double lat, double lon, int fix, int satellite, float hdop, float alt) {
    SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.US);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    String utcTime = sdf.format(new Date());
    // A time of exactly 000000 is sent as 000001.
    if(utcTime.equals("000000")){
      utcTime = "000001";
    }
    String result = "GPGGA,";
    result+=utcTime+",";

    double abs = Math.abs(lat);
    double rem1 = abs%1;
    double rem2 = rem1*60;
    double rem3 = rem2%1;

    // The cast applies before the multiplication: lat 25.0375 gives rem2 2.25 and rem3 0.25, so
    // intPart 2502 and decPart 2500, written as 2502.2500.
    int intPart = (int)(abs-rem1)*100+(int)(rem2-rem3);
    int decPart = (int)(rem3*10000);
    // Pads the latitude degree-minute part to four digits; a latitude of exactly 0 is marked S.
    if (intPart < 1000) {
      result+="0";
      if (intPart < 100) {
        result+="0";
      }
    }
    result+=intPart+".";
    if (decPart < 1000) {
      result+="0";
      if (decPart < 100) {
        result+="0";
        if (decPart < 10) {
          result+="0";
        }
      }
    }
    result+=decPart;

    if (lat > 0) {
      result+=",N,";
    } else {
      result+=",S,";
    }

    double abs2 = Math.abs(lon);
    rem1 = abs2%1;
    rem2 = rem1*60;
    rem3 = rem2%1;

    // lon 121.5 gives rem2 30 and rem3 0, so intPart 12130 and decPart 0, written as 12130.0000.
    intPart = (int)(abs2-rem1)*100+(int)(rem2-rem3);
    decPart = (int)(rem3*10000);
    // Pads to five digits for up to three degree digits; a longitude of exactly 0 is marked W.
    if (intPart < 10000) {
      result+="0";
      if (intPart < 1000) {
        result+="0";
        if (intPart < 100) {
          result+="0";
        }
      }
    }
    result+=intPart+".";
    if (decPart < 1000) {
      result+="0";
      if (decPart < 100) {
        result+="0";
        if (decPart < 10) {
          result+="0";
        }
      }
    }
    result+=decPart;

    if (lon > 0) {
      result+=",E,";
    } else {
      result+=",W,";
    }
    result+=fix+",";
    result+=satellite+",";
    result+=hdop+",";
    result+=alt+",M,";
    result+=",M,";
    result+=",";
    // The checksum covers only the text between $ and *, so it is taken before those are added.
    result = "$"+result+"*"+CalculateChecksum(result)+"\r\n";
    return result;
  }


  /**
   * XORs every character and formats the result as two uppercase hex digits, padding a single
   * digit with 0.
   */
  private String CalculateChecksum(String sentence) {
    char checksum=0;

    for(int i=0;i<sentence.length();i++) {
      char buff = sentence.charAt(i);
      checksum = (char)(buff ^ checksum);
    }

    String res = Integer.toHexString(checksum).toUpperCase(Locale.ENGLISH);
    return res.length()>=2?res:"0"+res;
  }

  /**
   * Bitwise CRC over a 24-bit register, reducing by the 25-bit generator whenever bit 24 is set.
   */
  public static int calculateRtcmCrc(byte[] data) {
    int crc = 0;
    // Skips the last three bytes, which hold the transmitted CRC.
    for (int index = 0; index < data.length - 3; index++) {
      crc = (crc ^ ((data[index] & 0xFF) << 16)) & 0xFFFFFF;
      for (int bit = 0; bit < 8; bit++) {
        crc <<= 1;
        if ((crc & 0x1000000) != 0) {
          crc ^= 0x1864CFB;
        }
        crc &= 0xFFFFFF;
      }
    }
    return crc & 0xFFFFFF;
  }

  /**
   * Reads bitCount bits most significant first, starting bitOffset bits into data[byteOffset];
   * bitCount must stay below 32 to give a non-negative int.
   */
  public static int getUnsignedIntFromBytes(byte[] data, int byteOffset, int bitOffset, int bitCount) {
    int value = 0;
    for (int bit = 0; bit < bitCount; bit++) {
      int position = bit + bitOffset;
      if (((data[(position / 8) + byteOffset] >> (7 - (position % 8))) & 1) == 1) {
        value |= 1 << ((bitCount - 1) - bit);
      }
    }
    return value;
  }

  /**
   * Counts the set bits of the 64-bit mask, which gives the number of flagged satellites: 7 bits
   * of byte 12, 8 each of bytes 13 to 19 and 1 of byte 20.
   */
  private int readSateliteMask(byte[] rtcm) {
    int satelites = 0;
    for (int i = 12; i < 21; i++) {
      // the 64-bit mask starts at frame bit 97: bits 6..0 of byte 12 and ends at bit 7 of byte 20
      if(i==12) {
        for (int j = 0; j < 7; j++) {
          if ((rtcm[i] & (1 << j)) != 0)satelites++;
        }
      }else if(i==20){
        for(int j=7;j<8;j++){
          if ((rtcm[i] & (1 << j)) != 0)satelites++;
        }
      }else{
        for(int j=0;j<8;j++){
          if ((rtcm[i] & (1 << j)) != 0)satelites++;
        }
      }
    }
    return satelites;
  }

  /**
   * Reads len bits from bit pos, most significant first; the field must span at least two bytes,
   * since the first and last loops each read their own byte.
   */
  public static long getUnsignedLongFromBytes(byte[] input, int pos, int len) {
    long val = 0;
    int startIdx = pos / 8;
    int startFlg = pos % 8;
    int endIdx = (pos + len - 1) / 8;
    int endFlg = (pos + len - 1) % 8;

    for (int i = startFlg; i <= 7; i++) {
      val <<= 1;
      val |= (input[startIdx] & (1 << (7 - i))) == 0 ? 0x0 : 0x1;
    }
    for (int i = startIdx + 1; i < endIdx; i++) {
      for (int j = 7; j >= 0; j--) {
        val <<= 1;
        val |= (input[i] & (1 << j)) == 0 ? 0x0 : 0x1;
      }
    }
    for (int i = 0; i <= endFlg; i++) {
      val <<= 1;
      val |= (input[endIdx] & (1 << (7 - i))) == 0 ? 0x0 : 0x1;
    }
    return val;
  }

  private static double decodeLatitude(byte[] data){
    return getUnsignedLongFromBytes(data,58,38) * 1e-10;
  }

  private static double decodeLongitude(byte[] data) {
    return getUnsignedLongFromBytes(data, 98, 26) * 1e-05 +
            getUnsignedLongFromBytes(data, 124, 12) * 1e-09;
  }

  private static double decodeHeight(byte[] data){
    return getUnsignedLongFromBytes(data,138,38) * 1e-08;
  }

  /**
   * Three 38-bit ECEF coordinates at bits 58, 98 and 138, each scaled by 0.0001 before conversion.
   */
  public double[] parseSARP(byte[] data) {
    double xEcef = BitUtils.bytesDouble(data, 58, 38) * 0.0001;
    double yEcef = BitUtils.bytesDouble(data, 98, 38) * 0.0001;
    double zEcef = BitUtils.bytesDouble(data, 138, 38) * 0.0001;
    return RTKUtils.ecef2pos(xEcef, yEcef, zEcef);
  }

}
