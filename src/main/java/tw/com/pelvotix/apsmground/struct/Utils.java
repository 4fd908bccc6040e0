/*
 * Static helpers that cut a substring between markers and convert between colon-separated hex text
 * and bytes.
 */
package tw.com.pelvotix.apsmground.struct;

public class Utils {

    /**
     * Returns the text between the first start and the first end after it, or null if either is
     * missing: getMid("a[b]c", "[", "]") gives "b".
     */
    public static String getMid(String str, String start, String end) {
        int startIndex = str.indexOf(start);
        if (startIndex == -1) {
            return null; // 找不到開始字符串
        }
        startIndex += start.length();

        String subStr = str.substring(startIndex);
        int endIndex = subStr.indexOf(end);
        if (endIndex == -1) {
            return null; // 找不到結尾字符串
        }

        return subStr.substring(0, endIndex);
    }

    public static byte[] hexToByte(String s) {
        String[] s_byte = s.split(":");
        // The array has a fixed length of 6, so parts not given stay zero: "0A:FF" yields 0A FF 00
        // 00 00 00.
        byte[] b_byte = new byte[6];

        for (int i = 0; i < s_byte.length; i++) {
            b_byte[i] = (byte) Integer.parseInt(s_byte[i], 16);
            System.out.println("--" + b_byte[i]);
        }

        return b_byte;
    }

    public static String byteToHex(byte[] bytes) {
        String hex = "";

        // Each byte becomes two hex digits followed by a colon, then the last colon is cut and
        // letters are upper-cased: {0x0A, (byte) 0xFF} gives "0A:FF". An empty array makes
        // substring(0, -1) throw.
        for (int i = 0; i < bytes.length; i++) {
            hex = hex + (Integer.toHexString(toInt(bytes[i])).length() < 2 ? "0" + Integer.toHexString(toInt(bytes[i])) : Integer.toHexString(toInt(bytes[i]))) + ":";
        }

        hex = hex.substring(0, hex.length() - 1).toUpperCase();

        return hex;
    }

    public static int toInt(byte x) {
        // Masking removes sign extension, so (byte) 0xFF gives 255 rather than -1.
        return x & 0xff;
    }
}
