package tw.com.pelvotix.apsmground.mavlink;

/**
 * The MAVLink checksum: CRC-16/MCRF4XX (X.25 polynomial, start value 0xFFFF), taken over the frame
 * after its start byte and then over the message's CRC extra.
 */
public class CrcX25 {
    private int crcValue = 0xFFFF;

    public void accumulate(int data) {
        int tmp = (data ^ crcValue) & 0xFF;
        tmp = (tmp ^ (tmp << 4)) & 0xFF;
        crcValue = ((crcValue >> 8) ^ (tmp << 8) ^ (tmp << 3) ^ (tmp >> 4)) & 0xFFFF;
    }

    /**
     * Adds {@code length} bytes of {@code buffer}, starting at {@code start}.
     */
    public void accumulate(byte[] buffer, int start, int length) {
        for (int i = start; i < start + length; i++) {
            accumulate(buffer[i]);
        }
    }

    public int get() {
        return crcValue;
    }
}
