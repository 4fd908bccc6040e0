package tw.com.pelvotix.apsmground.struct;

import android.os.Build;

/**
 * Tells which handset the app runs on, from its model name: the A15, A15P and A18 ground units, or any other.
 */
public class DeviceUtils {

    public enum DeviceType {
        A15, A15P, A18, OTHER
    }

    public static DeviceType getDeviceType() {
        String model = Build.MODEL == null ? "" : Build.MODEL.trim().toUpperCase();
        for (DeviceType type : DeviceType.values()) {
            if (type != DeviceType.OTHER && model.equals(type.name())) {
                return type;
            }
        }
        return DeviceType.OTHER;
    }
}
