package tw.com.pelvotix.apsmground.struct;

import android.content.Context;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Manages the single keystore alias "AP3". That key is created for AES/CBC/PKCS7 only, so the
 * keystore rejects it for GCM use.
 */
public class KeyStoreHelper {
    private static final String TAG = "KeyStoreHelper";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "AP3";
    private static final String AES_ALGORITHM = "AES";

    /**
     * 檢查密鑰是否儲存在 Android Keystore 中
     */
    public static boolean isKeyStored() {
        // Any keystore failure is logged and reported as "not stored". A caller cannot tell a
        // missing key from a broken keystore.
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            return keyStore.containsAlias(KEY_ALIAS);

        } catch (Exception e) {
            Log.e(TAG, "檢查密鑰是否存在時出錯", e);
            return false;
        }
    }

    /**
     * 在 AndroidKeyStore 生成密鑰 (如果尚未存在)
     */
    public static void saveStringKeyIfNotExists(Context context, String keyString) {
        // 如果密鑰已存在，直接返回
        if (isKeyStored()) {
            Log.d(TAG, "密鑰已存在，無需再次儲存");
            return;
        }

        // The caller's key is imported into the keystore. Failures are logged and swallowed, so
        // the caller gets no signal either way.
        try {
            // 將字串轉換為位元組陣列
            byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);

            // 建立 AES 密鑰規格
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, AES_ALGORITHM);

            // 載入 AndroidKeyStore
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            // 創建密鑰保護參數
            KeyProtection keyProtection = new KeyProtection.Builder(
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)
                    .build();

            // Block mode and padding set here are enforced by the keystore for the key's whole
            // life. Changing them later does not alter a key already saved under "AP3".
            // 儲存密鑰
            keyStore.setEntry(KEY_ALIAS, new KeyStore.SecretKeyEntry(secretKey), keyProtection);

            Log.d(TAG, "密鑰已成功儲存到AndroidKeyStore");
        } catch (Exception e) {
            Log.e(TAG, "儲存密鑰時出錯", e);
        }
    }

    /**
     * 從 Android Keystore 取得字串密鑰
     */
    public static String getStringKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            // 檢查密鑰是否存在
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                Log.d(TAG, "密鑰不存在");
                // Returns null in every non-success case: missing alias, a non-secret entry, no
                // exportable encoding, or an exception.
                return null;
            }

            // 從Keystore讀取密鑰
            KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
            if (entry instanceof KeyStore.SecretKeyEntry) {
                SecretKey secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
                // 獲取密鑰的編碼
                byte[] encodedKey = secretKey.getEncoded();
                if (encodedKey != null) {
                    return new String(encodedKey, StandardCharsets.UTF_8);
                } else {
                    Log.d(TAG, "無法導出密鑰材料 - 密鑰不可導出");
                    return null;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "讀取密鑰時出錯", e);
        }

        return null;
    }

    /**
     * 取得 SecretKey 物件
     */
    public static SecretKey getSecretKey() throws Exception {
        // 取得 AndroidKeyStore 實例
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        keyStore.load(null);

        // 取得密鑰
        KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
        // A missing alias makes getEntry yield null, which fails this check. So absence surfaces
        // as an exception here rather than as null.
        if (!(entry instanceof KeyStore.SecretKeyEntry)) {
            throw new Exception("找不到SecretKey");
        }
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }
}
