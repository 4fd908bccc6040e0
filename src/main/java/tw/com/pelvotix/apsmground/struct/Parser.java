/*
 * Converts between primitive values or arrays and their raw bytes using java.nio buffers, which
 * read and write big-endian by default. Each encoder allocates a ByteBuffer, writes through a
 * typed view, then copies the whole backing buffer out; each decoder wraps the bytes and reads
 * through a typed view. SwapByteArrayOrderType reverses every 2- or 4-byte group, so little-endian
 * input can be turned into the big-endian form the decoders expect.
 */
package tw.com.pelvotix.apsmground.struct;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class Parser {

	/**
	 * Byte widths are 2 for char and short and 4 for int and float; the ORDER_TYPE values are the
	 * group widths SwapByteArrayOrderType accepts.
	 */
	static final public int BYTE_SIZE_CHAR = Character.SIZE / Byte.SIZE;
	static final public int BYTE_SIZE_INT = Integer.SIZE / Byte.SIZE;
	static final public int ORDER_TYPE_INT = Integer.SIZE / Byte.SIZE;
	static final public int ORDER_TYPE_SHORT = Short.SIZE / Byte.SIZE;
	static final public int ORDER_TYPE_FLOAT = Float.SIZE / Byte.SIZE;
	static final public int BYTE_SIZE_SHORT = Short.SIZE / Byte.SIZE;
	static final public int BYTE_SIZE_FLOAT = Float.SIZE / Byte.SIZE;

	/**
	 * The narrowing cast keeps only the low 16 bits, so 65601 becomes char 65.
	 */
	public static char[] IntArrayToCharArray(int[] array) {
		char[] data = new char[array.length];
		for (int i = 0; i < array.length; i++) {
			data[i] = (char) array[i];
		}
		return data;
	}

	/**
	 * Chars widen without sign, so every result lies in 0..65535.
	 */
	public static int[] CharArrayToIntArray(char[] array) {
		int[] data = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			data[i] = array[i];
		}
		return data;
	}

	public static byte[] CharArrayToByteArray(char[] array) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(array.length * BYTE_SIZE_CHAR);
		CharBuffer charBuffer = byteBuffer.asCharBuffer();
		byte[] data = new byte[array.length * BYTE_SIZE_CHAR];
		// Writing through the view leaves byteBuffer's own position at 0, so the following get
		// copies from the first byte.
		charBuffer.put(array);
		byteBuffer.get(data);
		return data;
	}

	public static char[] ByteArrayToCharArray(byte[] array) {
		// An odd byte count returns null rather than a partial array; the float, short and int
		// decoders below do the same for their widths.
		if (array.length % BYTE_SIZE_CHAR != 0) return null;
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		CharBuffer charBuffer = byteBuffer.asCharBuffer();
		char[] data = new char[array.length / BYTE_SIZE_CHAR];
		charBuffer.get(data);
		return data;
	}

	public static byte[] FloatArrayToByteArray(float[] array) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(array.length * BYTE_SIZE_FLOAT);
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		byte[] data = new byte[array.length * BYTE_SIZE_FLOAT];
		floatBuffer.put(array);
		byteBuffer.get(data);
		return data;
	}

	public static byte[] FloatToByteArray(float value) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_SIZE_FLOAT);
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		byte[] data = new byte[BYTE_SIZE_FLOAT];
		floatBuffer.put(value);
		byteBuffer.get(data);
		return data;
	}

	/**
	 * Reads only the first four bytes; an array shorter than four throws BufferUnderflowException.
	 */
	public static float ByteArrayToFloat(byte[] array) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		return floatBuffer.get();
	}

	public static float[] ByteArrayToFloatArray(byte[] array) {
		if (array.length % BYTE_SIZE_FLOAT != 0) return null;
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		float[] data = new float[array.length / BYTE_SIZE_FLOAT];
		floatBuffer.get(data);
		return data;
	}

	public static short[] ByteArrayToShortArray(byte[] array) {
		if (array.length % BYTE_SIZE_SHORT != 0) return null;
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
		short[] data = new short[array.length / BYTE_SIZE_SHORT];
		shortBuffer.get(data);
		return data;
	}

	public static byte[] SwapByteArrayOrderType(byte[] array, int size) {
		byte[] data = new byte[array.length];
		// Only widths 2 and 4 pass, and the length must be a whole number of groups; otherwise the
		// result is null.
		if (size != ORDER_TYPE_INT && size != ORDER_TYPE_FLOAT && size != ORDER_TYPE_SHORT) return null;
		if (array.length % size != 0) return null;
		int offset = 0;
		// Each byte is taken from the mirrored spot in its group: with size 4, data[0..3] gets
		// array[3], array[2], array[1], array[0], and when j reaches 0 offset moves on by 4 to the
		// next group.
		for (int i = 0; i < array.length; i++) {
			int j = size - 1 - (i % size);
			data[i] = array[j + offset];
			if (j == 0) {
				offset += size;
			}
		}
		return data;
	}

	/**
	 * Masking drops sign extension, so byte -1 gives 255.
	 */
	public static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	public static byte[] IntToByteArray(int value) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_SIZE_INT);
		IntBuffer intBuffer = byteBuffer.asIntBuffer();
		byte[] data = new byte[BYTE_SIZE_INT];
		intBuffer.put(value);
		byteBuffer.get(data);
		return data;
	}

	public static byte[] IntArrayToByteArray(int[] array) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(array.length * BYTE_SIZE_INT);
		IntBuffer intBuffer = byteBuffer.asIntBuffer();
		byte[] data = new byte[array.length * BYTE_SIZE_INT];
		intBuffer.put(array);
		byteBuffer.get(data);
		return data;
	}

	public static int ByteArrayToInt(byte[] array) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		IntBuffer intBuffer = byteBuffer.asIntBuffer();
		return intBuffer.get();
	}

	public static int[] ByteArrayToIntArray(byte[] array) {
		if (array.length % BYTE_SIZE_INT != 0) return null;
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		IntBuffer intBuffer = byteBuffer.asIntBuffer();
		int[] data = new int[array.length / BYTE_SIZE_INT];
		intBuffer.get(data);
		return data;
	}

	public static char ByteArrayToChar(byte[] array) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(array);
		CharBuffer charBuffer = byteBuffer.asCharBuffer();
		return charBuffer.get();
	}

	public static byte[] CharToByteArray(char value) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_SIZE_CHAR);
		CharBuffer charBuffer = byteBuffer.asCharBuffer();
		byte[] data = new byte[BYTE_SIZE_CHAR];
		charBuffer.put(value);
		byteBuffer.get(data);
		return data;
	}

	/**
	 * Takes a whole short array despite the singular name, writing two big-endian bytes per
	 * element.
	 */
	public static byte[] ShortToByteArray(short[] array) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(array.length * BYTE_SIZE_SHORT);
		ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
		byte[] data = new byte[array.length * BYTE_SIZE_SHORT];
		shortBuffer.put(array);
		byteBuffer.get(data);
		return data;
	}
}
