/*
 * Stand-in for android.serialport.SerialPort (android-serialport is not served here, and its native part sets up
 * the line): opens the given device file for reading and writing; baud rate and framing are left as they are.
 */
package android.serialport;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final RandomAccessFile file;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    public SerialPort(File device, int baudrate, int parity, int dataBits, int stopBits) throws IOException {
        file = new RandomAccessFile(device, "rw");
        FileDescriptor fd = file.getFD();
        inputStream = new FileInputStream(fd);
        outputStream = new FileOutputStream(fd);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
