/*
 * Checks a server reply's integrity: its RespMd5 element must be the MD5 (lower-case hex) of the
 * reply without that element.
 */
package mm.purchasesdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseValidator {
    private static final Pattern RESP_MD5 = Pattern.compile("<RespMd5>([0-9a-fA-F]*)</RespMd5>");

    public static boolean isValid(String responseXml) {
        Matcher m = RESP_MD5.matcher(responseXml);
        if (!m.find()) {
            return false;
        }
        String rest = responseXml.substring(0, m.start()) + responseXml.substring(m.end());
        return md5(rest).equalsIgnoreCase(m.group(1));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
