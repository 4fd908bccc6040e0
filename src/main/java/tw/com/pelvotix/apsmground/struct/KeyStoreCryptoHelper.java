/*
 * Creates or reuses a 256-bit AES key held in the Android keystore under a caller-given alias, and
 * uses it for AES-GCM string encryption. encrypt UTF-8 encodes the text, lets the cipher pick a
 * fresh IV, and returns Base64 of the IV followed by the ciphertext and tag; decrypt reverses
 * exactly that layout. Callers get the key from generateAndroidKeyStoreKey and pass the same key
 * to both methods, and every failure surfaces as an exception.
 */
package tw.com.pelvotix.apsmground.struct;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeyStoreCryptoHelper {
    // 金鑰庫提供者名稱
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    // 加密模式
    private static final String AES_MODE = "AES/GCM/NoPadding";

    // GCM認證標籤長度（位元）
    private static final int GCM_TAG_LENGTH = 128;

    /**
     * 取得或生成 AndroidKeyStore 金鑰
     */
    public static SecretKey generateAndroidKeyStoreKey(String keyAlias) throws Exception {
        // 確保 AndroidKeyStore 已初始化
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        // The AndroidKeyStore must be loaded before it is queried; it takes no stream or password.
        keyStore.load(null);

        // 檢查指定別名的金鑰是否已存在
        if (keyStore.containsAlias(keyAlias)) {
            // An existing alias is returned as is, so the parameters it was created with stay in
            // force whatever the spec below says.
            return (SecretKey) keyStore.getKey(keyAlias, null);
        }

        // 如果金鑰不存在，生成新的金鑰
        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build();

        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEYSTORE);
        keyGenerator.init(parameterSpec);
        return keyGenerator.generateKey();
    }

    /**
     * 使用 AndroidKeyStore 金鑰加密字串
     */
    public static String encrypt(String plainText, SecretKey secretKey) throws Exception {
        // 創建 Cipher 實例
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // No IV is passed, so the cipher generates a random one, which is why it is read back and
        // stored with the output.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        // 獲取 IV (初始化向量)
        byte[] iv = cipher.getIV();

        // 加密數據
        byte[] encryptedData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // IV + 加密數據 = 最終結果
        byte[] resultBytes = new byte[iv.length + encryptedData.length];
        // The layout is a 12-byte IV, then the ciphertext with its 16-byte tag appended; "hello"
        // gives 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
        System.arraycopy(iv, 0, resultBytes, 0, iv.length);
        System.arraycopy(encryptedData, 0, resultBytes, iv.length, encryptedData.length);

        // Base64編碼
        return Base64.encodeToString(resultBytes, Base64.NO_WRAP);
    }

    /**
     * 使用 AndroidKeyStore 金鑰解密字串
     */
    public static String decrypt(String encryptedBase64, SecretKey secretKey) throws Exception {
        // Base64 解碼
        byte[] encodedBytes = Base64.decode(encryptedBase64, Base64.NO_WRAP);

        // 提取 IV（前12個字節）
        byte[] iv = Arrays.copyOfRange(encodedBytes, 0, 12);

        // 提取加密數據
        byte[] encryptedData = Arrays.copyOfRange(encodedBytes, 12, encodedBytes.length);

        // 創建 Cipher 實例
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // The tag length matches the 128 bits used when encrypting; a changed byte or a different
        // key makes doFinal throw instead of returning text.
        GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

        // 解密數據
        byte[] decryptedData = cipher.doFinal(encryptedData);

        return new String(decryptedData, StandardCharsets.UTF_8);
    }
}
