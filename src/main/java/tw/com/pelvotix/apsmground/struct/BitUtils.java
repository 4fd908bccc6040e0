package tw.com.pelvotix.apsmground.struct;

/**
 * Bit fields of RTCM 3 frames: most significant bit first, counted from the start of the array.
 */
public class BitUtils {

    /**
     * The signed (two's complement) field of bitLen bits that starts at bit bitPos.
     */
    public static double bytesDouble(byte[] data, int bitPos, int bitLen) {
        long value = 0;
        for (int i = bitPos; i < bitPos + bitLen; i++) {
            value = (value << 1) | ((data[i / 8] >> (7 - i % 8)) & 1);
        }
        // sign-extend from the field's top bit
        value = (value << (64 - bitLen)) >> (64 - bitLen);
        return value;
    }
}
