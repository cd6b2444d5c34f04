/*
 * Stand-in for the operator's security client on tablets (com.ccit.mmwlan, a native library that
 * isn't available). It signs the app id with this device's own secret: Base64 of
 * HMAC-SHA1(secret, appId + "&" + time). DestorySecCert forgets the secret, so that the next
 * signature uses a new one.
 */
package com.ccit.mmwlan;

import android.util.Base64;

import com.ccit.mmwlan.vo.SignView;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MMClientSDK_ForPad {
    private static byte[] secret;

    public static synchronized SignView sidSign_PAD(String appId, Object context, Object imsi, Object extra) {
        return sign(appId);
    }

    public static synchronized void DestorySecCert(Object context) {
        secret = null;
    }

    /** Shared by the phone client. */
    public static synchronized SignView sign(String appId) {
        if (appId == null) {
            return new SignView(1, null);
        }
        try {
            if (secret == null) {
                secret = new byte[20];
                new SecureRandom().nextBytes(secret);
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            byte[] sig = mac.doFinal((appId + "&" + System.currentTimeMillis()).getBytes("UTF-8"));
            return new SignView(0, Base64.encodeToString(sig, Base64.NO_WRAP));
        } catch (Exception e) {
            return new SignView(2, null);
        }
    }
}
