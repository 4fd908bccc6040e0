package tw.com.pelvotix.apsmground.struct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * MAVLink timestamps are in microseconds. Every method divides by 1000 with truncation, e.g.
 * 1,234,567 µs → 1,234 ms, so sub-millisecond detail is dropped.
 */
public class MavlinkTimeUtils {

    /**
     * 將 time_unix_usec 轉換為 Date 對象
     *
     * @param timeUnixUsec MAVLink 中的時間戳記微秒
     * @return 對應的 Date 對象
     */
    public static Date convertTimeUsecToDate(long timeUnixUsec) {
        // 將微秒轉換為毫秒
        long timeMillis = timeUnixUsec / 1000;
        return new Date(timeMillis);
    }

    /**
     * 將 time_unix_usec 轉換為格式化的時間字串
     *
     * @param timeUnixUsec MAVLink 中的時間戳記微秒
     * @param pattern 日期格式模式，例如 "yyyy-MM-dd HH:mm:ss"
     * @return 格式化的時間字串
     */
    public static String formatTimeUsec(long timeUnixUsec, String pattern) {
        Date date = convertTimeUsecToDate(timeUnixUsec);
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // Output uses the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 將 time_unix_usec 轉換為預設格式的時間字串
     *
     * @param timeUnixUsec MAVLink 中的時間戳記微秒
     * @return 預設格式的時間字串 (yyyy-MM-dd HH:mm:ss.SSS)
     */
    public static String getDefaultFormattedTime(long timeUnixUsec) {
        return formatTimeUsec(timeUnixUsec, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * 將 time_unix_usec 轉換為 UTC 時間字串
     *
     * @param timeUnixUsec MAVLink 中的時間戳記微秒
     * @return UTC 格式時間字串
     */
    public static String getUTCFormattedTime(long timeUnixUsec) {
        // The time zone is pinned to UTC, so the result is the same on every device. 'UTC' is
        // quoted and is printed as literal text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'UTC'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long timeMillis = timeUnixUsec / 1000;
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 獲取相對於當前時間的時間差
     *
     * @param timeUnixUsec MAVLink 中的時間戳記微秒
     * @return 與當前時間的差距，例如 "2分鐘前" 或 "3小時前"
     */
    public static String getRelativeTime(long timeUnixUsec) {
        long currentTimeMillis = System.currentTimeMillis();
        long targetTimeMillis = timeUnixUsec / 1000;

        long diffMillis = currentTimeMillis - targetTimeMillis;

        // A timestamp in the future gives a negative difference and also lands here as "剛剛".
        if (diffMillis < 1000) {
            return "剛剛";
        } else if (diffMillis < 60 * 1000) {
            return (diffMillis / 1000) + "秒前";
        } else if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + "分鐘前";
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + "小時前";
        } else {
            // Each bucket uses integer division, e.g. 90,000 ms → "1分鐘前" and 172,799,999 ms →
            // "1天前". The products fit in int, since one day is 86,400,000 ms.
            return (diffMillis / (24 * 60 * 60 * 1000)) + "天前";
        }
    }
}
