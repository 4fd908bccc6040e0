/*
 * Decodes a packed parameter file into a list of name, value and type entries. Three little-endian
 * shorts come first: a magic value, the entry count and a start index. A wrong magic value yields
 * an empty list. Each entry is a header byte holding the type, a prefix byte, the tail of the name
 * and then the value. Names are prefix-compressed against the previous entry, so entries must be
 * decoded in order.
 */
package tw.com.pelvotix.apsmground.mavlink.ftp;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ParamParser {
    private static final String TAG = "ParamParser";

    public static class Param {
        public final String name;
        public final float value;
        public final int type;

        public Param(String name, float value, int type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Input shorter than the six header bytes, or an entry cut off mid-name or mid-value, makes
     * ByteBuffer throw BufferUnderflowException; a count larger than the data holds just stops at
     * the end.
     */
    public static List<Param> parseParamFile(byte[] data) {
        List<Param> params = new ArrayList<>();
        ByteBuffer buf = ByteBuffer.wrap(data);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        int magic = buf.getShort() & 0xFFFF;

        int numParams = buf.getShort() & 0xFFFF;
        int startIndex = buf.getShort();

        Log.d(TAG, "numParams=" + numParams);

        if (magic != 0x671B) {
            Log.e(TAG, "Invalid param.pck");
            return params;
        }

        String prev_param_name = "";

        for (int i = 0; i < numParams; i++) {
            if (buf.remaining() <= 0) break;

            // Skip trailing zero padding
            while (buf.remaining() > 0 && buf.get(buf.position()) == 0) {
                buf.get(); // consume padding
            }
            if (buf.remaining() < 2) break;

            int packet_header = buf.get() & 0xFF;
            int packet_prefix = buf.get() & 0xFF;

            // The prefix byte's low nibble is how many leading characters are reused from the
            // previous name, and its high nibble plus one is how many new characters follow; for
            // example, prefix 0x23 after "ABCDEF" with new bytes "XYZ" gives "ABCXYZ".
            int param_type = packet_header & 0xF;
            int param_common_len = packet_prefix & 0xF;
            int param_name_len = ((packet_prefix >> 4) & 0xF) + 1;

            byte[] nameBytes = new byte[param_name_len];
            buf.get(nameBytes);

            String param_name = new String(nameBytes, StandardCharsets.US_ASCII);
            param_name = prev_param_name.substring(0, Math.min(param_common_len, prev_param_name.length())) + param_name;

            float param_value = readValueAsFloat(buf, convertType(param_type));

            params.add(new Param(param_name, param_value, convertType(param_type)));
            prev_param_name = param_name;
        }

        Log.d(TAG, "Parsed params=" + params.size());
        return params;
    }

    /**
     * Maps the packed type nibble onto the codes readValueAsFloat understands: 2 signed byte, 4
     * signed short, 6 signed int, 9 float. Any other nibble becomes 0, which logs an error and
     * consumes no value bytes.
     */
    private static int convertType(int param_type) {
        switch (param_type) {
            case 0x01: return 2; // int8
            case 0x02: return 4; // int16
            case 0x03: return 6; // int32
            case 0x04: return 9; // float
            default: return 0;   // unknown
        }
    }

    /**
     * Reads the value in its stored width and widens it to float; int32 values above 2^24 can lose
     * low digits, for example 16777217 becomes 16777216.
     */
    private static float readValueAsFloat(ByteBuffer buf, int type) {
        switch (type) {
            case 1: return (float) (buf.get() & 0xFF);
            case 2: return (float) buf.get();
            case 3: return (float) (buf.getShort() & 0xFFFF);
            case 4: return (float) buf.getShort();
            case 5: return (float) (buf.getInt() & 0xFFFFFFFFL);
            case 6: return (float) buf.getInt();
            case 7: return (float) buf.getLong();
            case 8: return (float) buf.getLong();
            case 9: return buf.getFloat();
            case 10: return (float) buf.getDouble();
            default:
                Log.e(TAG, "Unknown type=" + type);
                return 0f;
        }
    }
}
