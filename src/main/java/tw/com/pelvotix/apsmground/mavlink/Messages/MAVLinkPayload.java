/*
 * Holds one payload buffer with a write cursor, the ByteBuffer position, and a separate read
 * cursor, index. Message pack methods fill it with put calls in field order, and unpack calls
 * resetIndex and then the matching get calls in the same order.
 */
package tw.com.pelvotix.apsmground.mavlink.Messages;

import java.nio.ByteBuffer;

/**
 * A message payload: values are written one after the other, little-endian, and read back in the same
 * order. MAVLink 2 drops the trailing zero bytes of a payload, so a read past the bytes held gives 0.
 */
public class MAVLinkPayload {
    public final ByteBuffer payload;
    public int index;

    public MAVLinkPayload(int payloadSize) {
        // At least 255 bytes are allocated whatever length is asked, so position, not capacity,
        // tracks how many bytes are held.
        payload = ByteBuffer.allocate(Math.max(payloadSize, 255));
    }

    public int size() {
        return payload.position();
    }

    public void resetIndex() {
        index = 0;
    }

    private long read(int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++, index++) {
            // Absolute get leaves position unchanged; bytes at or past position read as 0, so a
            // 20-byte payload read by a 24-byte message gives 0 for its last field.
            long b = index < payload.position() ? payload.get(index) & 0xFF : 0;
            value |= b << (8 * i);
        }
        return value;
    }

    private void write(long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            payload.put((byte) (value >> (8 * i)));
        }
    }

    public byte getByte() {
        // read gives the unsigned value; the cast back to byte or short restores the sign, so 0xFF
        // becomes -1.
        return (byte) read(1);
    }

    public short getUnsignedByte() {
        return (short) read(1);
    }

    public short getShort() {
        return (short) read(2);
    }

    public int getUnsignedShort() {
        return (int) read(2);
    }

    public int getInt() {
        return (int) read(4);
    }

    public long getUnsignedInt() {
        return read(4);
    }

    public long getUnsignedLong() {
        return read(8);
    }

    public float getFloat() {
        return Float.intBitsToFloat(getInt());
    }

    public void putByte(byte data) {
        write(data, 1);
    }

    public void putUnsignedByte(short data) {
        write(data, 1);
    }

    public void putShort(short data) {
        write(data, 2);
    }

    public void putUnsignedShort(int data) {
        write(data, 2);
    }

    public void putInt(int data) {
        write(data, 4);
    }

    public void putUnsignedInt(long data) {
        write(data, 4);
    }

    public void putUnsignedLong(long data) {
        write(data, 8);
    }

    public void putFloat(float data) {
        putInt(Float.floatToIntBits(data));
    }
}
