/*
 * Exposes static native calls, and the three libraries load in the listed order when the class is
 * first used. The handle from open is passed to read1V1 and close, and read1V1 returns an int
 * status while filling the OneV1Info passed in.
 */
package tw.com.pelvotix.signal.ar8030;

/** JNI wrapper: globalInit / open / read1V1 / close / globalRelease */
public final class AR8030Native {
    public static final class OneV1Info {
        public int selfGainA, selfGainB, selfMcs, selfSnrDb;
        public long peerFreqKhz;
        public int peerGainA, peerGainB, peerMcs, peerSnrDb;
        public int peerChan, peerLdpcNum, peerLdpcTlv, peerTxPower;
    }

    static {
        System.loadLibrary("ar8030_client");
        System.loadLibrary("ar8030_helper");
        System.loadLibrary("ar8030_jni");
    }

    public static native void globalInit();
    public static native long open();
    public static native int  read1V1(long handle, OneV1Info out);
    public static native void close(long handle);
    public static native void globalRelease();
}
