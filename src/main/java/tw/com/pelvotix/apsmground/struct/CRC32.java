package tw.com.pelvotix.apsmground.struct;

/**
 * The CRC that the flight controller's bootloader reports for its flash: the reflected CRC-32 polynomial
 * (0xEDB88320), starting from 0 and with no final inversion.
 */
public class CRC32 {
    private static final int[] TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    private static int update(int crc, byte b) {
        return TABLE[(crc ^ b) & 0xFF] ^ (crc >>> 8);
    }

    /**
     * The CRC of an image.
     */
    public int crc32(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc = update(crc, b);
        }
        return crc;
    }

    /**
     * Extends a CRC over one word of erased flash (four 0xFF bytes).
     */
    public int crc32(int crc) {
        for (int i = 0; i < 4; i++) {
            crc = update(crc, (byte) 0xFF);
        }
        return crc;
    }
}
