/*
 * Covers small helpers. These are TOTP secret and code checks, KeyStoreCryptoHelper encryption on
 * an in-memory Android keystore, and KeyStoreHelper key storage. MavlinkTimeUtils conversions and
 * relative-time strings are tested too, as are Utils hex and string functions.
 */
package tw.com.pelvotix.apsmground.struct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.AEADBadTagException;
import javax.crypto.SecretKey;

import standin.InMemoryAndroidKeyStore;
import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.apsm.Telnet;

@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {

    @Test
    public void totpCodesVerifyAndAWrongOneDoesNot() {
        // TOTP takes the link's clock from Ground when it is first used
        if (Ground.getClient() == null) Ground.setTelnet(new Telnet(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())));
        String secret = TOTP.generateSecretKey();
        assertEquals(32, secret.length());
        String code = TOTP.generateTOTP(secret);
        assertTrue(code.matches("\\d{6}"));
        assertTrue(TOTP.verifyTOTP(secret, code));
        // Adds one modulo 1,000,000 and zero-pads, e.g. 999999 becomes 000000, so the wrong code
        // is always a different six-digit string.
        assertFalse(TOTP.verifyTOTP(secret, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)));
    }

    @Test
    public void keystoreEncryptionRoundTripsAndATamperedTextFails() throws Exception {
        // Must run before the first keystore call so the helpers find the in-memory store.
        InMemoryAndroidKeyStore.install();
        SecretKey key = KeyStoreCryptoHelper.generateAndroidKeyStoreKey("records");
        // Asking again for the same alias returns the key already stored, not a new one.
        assertEquals(key, KeyStoreCryptoHelper.generateAndroidKeyStoreKey("records"));
        String secret = KeyStoreCryptoHelper.encrypt("P@ssw0rd", key);
        // Encrypting the same text twice gives different output, so a match between ciphertexts
        // reveals nothing.
        assertNotEquals(secret, KeyStoreCryptoHelper.encrypt("P@ssw0rd", key));
        assertEquals("P@ssw0rd", KeyStoreCryptoHelper.decrypt(secret, key));
        byte[] bytes = Base64.decode(secret, Base64.NO_WRAP);
        // Flips the lowest bit of the final byte; decryption must then fail with
        // AEADBadTagException, not return altered text.
        bytes[bytes.length - 1] ^= 1;
        try {
            KeyStoreCryptoHelper.decrypt(Base64.encodeToString(bytes, Base64.NO_WRAP), key);
            throw new AssertionError("a tampered text decrypted");
        } catch (AEADBadTagException expected) {
            // the tag no longer matches
        }
        // the key given is the key kept
        String given = "JBSWY3DPEHPK3PXPJBSWY3DPEHPK3PXP";
        KeyStoreHelper.saveStringKeyIfNotExists(RuntimeEnvironment.getApplication(), given);
        assertTrue(KeyStoreHelper.isKeyStored());
        // The stored key's encoded bytes are the given string's own bytes.
        assertArrayEquals(given.getBytes(), KeyStoreHelper.getSecretKey().getEncoded());
    }

    @Test
    public void timeAndHexHelpers() {
        long usec = 1_700_000_000_123_000L;
        // Microseconds are divided by 1000, so 1_700_000_000_123_000 becomes 1_700_000_000_123 ms.
        assertEquals(1_700_000_000_123L, MavlinkTimeUtils.convertTimeUsecToDate(usec).getTime());
        // Formatted in UTC with the zone name straight after the seconds, and the milliseconds
        // dropped.
        assertEquals("2023-11-14 22:13:20UTC", MavlinkTimeUtils.getUTCFormattedTime(usec));
        assertEquals("剛剛", MavlinkTimeUtils.getRelativeTime(System.currentTimeMillis() * 1000));
        // Half a second extra keeps the elapsed time at five whole minutes while the test runs.
        assertEquals("5分鐘前", MavlinkTimeUtils.getRelativeTime((System.currentTimeMillis() - 5 * 60_000 - 500) * 1000));
        // 49 hours is two days and one hour, reported as two days.
        assertEquals("2天前", MavlinkTimeUtils.getRelativeTime((System.currentTimeMillis() - 49L * 3600_000) * 1000));

        // For "0A:FF", the result is six bytes: the two parsed values, then zeros.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF, 0, 0, 0, 0}, Utils.hexToByte("0A:FF"));
        assertEquals("0A:FF:10", Utils.byteToHex(new byte[]{0x0A, (byte) 0xFF, 0x10}));
        assertEquals("xy", Utils.getMid("a[xy]b", "[", "]"));
        // With no closing marker, getMid returns null.
        assertNull(Utils.getMid("a[xy", "[", "]"));
        // A byte of -1 is read as unsigned, giving 255.
        assertEquals(255, Utils.toInt((byte) -1));
    }
}
