package tw.com.pelvotix.apsmground.mavlink.enums;

public class WIFI_NETWORK_SECURITY {
    // Definitions for WIFI_NETWORK_SECURITY
    public static final int WIFI_NETWORK_SECURITY_UNDEFINED = 0; // Undefined security
    public static final int WIFI_NETWORK_SECURITY_OPEN = 1; // Open connection (no authentication required)
    public static final int WIFI_NETWORK_SECURITY_WEP = 2; // WEP Authentication
    public static final int WIFI_NETWORK_SECURITY_WPA1 = 3; // WPA 1 Authentication
    public static final int WIFI_NETWORK_SECURITY_WPA2 = 4; // WPA 2 Authentication
    public static final int WIFI_NETWORK_SECURITY_WPA3 = 5; // WPA 3 Authentication
    public static final int WIFI_NETWORK_SECURITY_ENUM_END = 6; // End marker, not a security type
}
