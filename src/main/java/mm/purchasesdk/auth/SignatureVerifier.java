/*
 * Reads and verifies the authorisation a server reply carries: <Auth> holds OrderID, PayCode,
 * NotAfter and a Signature of "OrderID&PayCode&NotAfter" made with the key of the copyright's
 * certificate. 104 means the authorisation is good for that order; 240 means it is not (it also
 * stands for an authorisation that can't be checked without a verified copyright).
 */
package mm.purchasesdk.auth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.purchasesdk.util.Logger;

public class SignatureVerifier {
    private static final String TAG = "SignatureVerifier";

    public static String extractAuth(String rsp) {
        return field(rsp, "Auth");
    }

    public static int verify(String authContent, String certificate, String orderId) {
        if (certificate == null || authContent == null) {
            Logger.warn(TAG, "authorisation can't be verified without a copyright certificate");
            return 240;
        }
        String authOrderId = field(authContent, "OrderID");
        String data = authOrderId + "&" + field(authContent, "PayCode") + "&" + field(authContent, "NotAfter");
        try {
            int ret = mm.purchasesdk.fingerprint.SignatureVerifier.verifyWithCert(259, certificate.trim().getBytes(),
                    data.getBytes(), String.valueOf(field(authContent, "Signature")).getBytes());
            return ret == 0 && authOrderId != null && authOrderId.equals(orderId) ? 104 : 240;
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
            return 240;
        }
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
