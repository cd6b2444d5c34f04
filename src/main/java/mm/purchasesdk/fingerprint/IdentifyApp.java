/*
 * Hashing and Base64 for the app's request signatures.
 */
package mm.purchasesdk.fingerprint;

import android.util.Base64;

import java.security.MessageDigest;

public class IdentifyApp {
    /** SHA-1 of the UTF-8 text, or null when it can't be made. */
    public static byte[] hash(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String base64encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
