/*
 * Reads and writes unsigned little-endian integers of 1, 2, 3 or 6 bytes at given offsets of a
 * byte array it holds by reference rather than copying, and cuts out copied slices.
 */
package tw.com.pelvotix.apsmground.mavlink;

import java.util.Arrays;

/**
 * Little-endian, unsigned access to the fields of a byte array that it wraps (value first, offset second).
 */
public class ByteArray {
    private final byte[] array;

    public ByteArray(byte[] array) {
        this.array = array;
    }

    private long get(int offset, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            // The & 0xFF keeps a byte such as 0xFF from sign-extending into the higher bits, so
            // bytes {0x34, 0x12} read as 0x1234 = 4660. An offset too near the end throws
            // ArrayIndexOutOfBoundsException.
            value |= (long) (array[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    private void put(long value, int offset, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Bits above the field width are dropped, so putInt16(0x12345, 0) stores 0x45, 0x23.
            array[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public int getInt8(int offset) {
        return (int) get(offset, 1);
    }

    public int getInt16(int offset) {
        return (int) get(offset, 2);
    }

    public int getInt24(int offset) {
        return (int) get(offset, 3);
    }

    public long getInt48(int offset) {
        return get(offset, 6);
    }

    public void putInt8(int value, int offset) {
        put(value, offset, 1);
    }

    public void putInt16(int value, int offset) {
        put(value, offset, 2);
    }

    public void putInt24(int value, int offset) {
        put(value, offset, 3);
    }

    public void putInt48(long value, int offset) {
        put(value, offset, 6);
    }

    public byte[] slice(int offset, int length) {
        return Arrays.copyOfRange(array, offset, offset + length);
    }
}
