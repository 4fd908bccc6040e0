/*
 * Produces and checks six-digit time-based one-time codes. A random secret is Base32-encoded for
 * sharing, and each code comes from an HMAC-SHA1 of the 30-second time-step number. verifyTOTP
 * takes the step from the telemetry client's time_unix_usec when that is nonzero, and from the
 * phone clock otherwise. It then accepts only an exact match for that one step.
 */
package tw.com.pelvotix.apsmground.struct;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;

import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.apsm.Telnet;

public class TOTP {
    private static final String HMAC_ALGORITHM = "HmacSHA1";
    private static final int TIME_STEP_SECONDS = 30; // 時間步長，通常是 30 秒
    private static final int CODE_DIGITS = 6;        // 驗證碼的位數，通常是 6 位

    /**
     * The client is fetched once when the class loads, so verifyTOTP keeps using that same object.
     */
    private static Telnet client = Ground.getClient();

    // 生成隨機密钥 (Base32 編碼)
    public static String generateSecretKey() {
        // 20 random bytes encode to a 32-character Base32 string, because 160 bits split evenly
        // into 5-bit characters.
        byte[] key = new byte[20];  // 20字节的随机密钥
        new SecureRandom().nextBytes(key);
        Base32 base32 = new Base32();
        return base32.encodeToString(key);
    }

    // 生成 TOTP
    public static String generateTOTP(String secretKey) {
        long timeIndex = (System.currentTimeMillis() / 1000L) / TIME_STEP_SECONDS;
        return generateOTP(secretKey, timeIndex);
    }

    // 驗證 TOTP
    public static boolean verifyTOTP(String secretKey, String otp) {
        long timeIndex = (System.currentTimeMillis() / 1000L) / TIME_STEP_SECONDS;

        if (client.time_unix_usec != 0) {
            // time_unix_usec is in microseconds: 1,000,000,065,000,000 becomes 1,000,000,065
            // seconds and then step 33,333,335.
            timeIndex = client.time_unix_usec / 1000000L / TIME_STEP_SECONDS;
        }

        String generatedOtp = generateOTP(secretKey, timeIndex);
        return generatedOtp.equals(otp);
    }

    // 生成一次性密碼 (HOTP/TOTP)
    private static String generateOTP(String secretKey, long timeIndex) {
        try {
            Base32 base32 = new Base32();
            byte[] key = base32.decode(secretKey);

            // 將時間變數轉換為 8 字節陣列
            byte[] timeBytes = new byte[8];
            // Fills an 8-byte big-endian counter; step 1, for example, gives seven zero bytes
            // followed by 0x01.
            for (int i = 7; i >= 0; i--) {
                timeBytes[i] = (byte) (timeIndex & 0xFF);
                timeIndex >>= 8;
            }

            // 將密鑰和時間變數進行 HMAC 計算
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_ALGORITHM);
            mac.init(signingKey);
            byte[] hash = mac.doFinal(timeBytes);

            // 獲取最後一個位元組與 0xF 進行 bitwise 和操作
            int offset = hash[hash.length - 1] & 0xF;

            // 從 hash 中提取 4 個位元組作為一個數字
            int binaryCode = ((hash[offset] & 0x7F) << 24)
                    | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8)
                    | (hash[offset + 3] & 0xFF);

            // 生成 CODE_DIGITS 位的一次性密碼
            int otp = binaryCode % (int) Math.pow(10, CODE_DIGITS);
            // The offset is 0 to 15, taken from the hash's last byte, so the four bytes read stay
            // inside the 20-byte HMAC-SHA1 result. Clearing the top bit keeps the value
            // non-negative. Taking it modulo 1,000,000 and zero-padding turns 42 into "000042".
            return String.format("%0" + CODE_DIGITS + "d", otp);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to generate OTP", e);
        }
    }
}
