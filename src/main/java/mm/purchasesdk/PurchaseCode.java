/*
 * The SDK's global status code: each step stores its outcome here and the worker reports it.
 * 0 ok, 101 session ok, 102 order ok, 103 unsubscribed, 104 authorised, 115 no network or
 * timeout, 230-233 copyright (licence) refused, 240 not authorised, 244 and 265 order needs the
 * user's confirmation; the other codes map the server's return codes.
 */
package mm.purchasesdk;

public class PurchaseCode {
    private static int statusCode = 0;

    public static synchronized void setStatusCode(int code) {
        statusCode = code;
    }

    public static synchronized int getStatusCode() {
        return statusCode;
    }
}
