/*
 * Sends the user's confirmation of an order (password and captcha answer from the dialog, with
 * the session and check id of the auth reply) to the billing server and checks its reply like an
 * auth check. Returns 104 when the order is paid and authorised; the order id and its days left
 * are then put into the bundle.
 */
package mm.purchasesdk.payment;

import android.os.Bundle;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseException;
import mm.purchasesdk.auth.AuthResponse;
import mm.purchasesdk.data.FileCopyrightSource;
import mm.purchasesdk.protocol.AuthRequest;

public class ResponseParser {
    public static int parse(AuthManager authManager, Bundle result) {
        AuthResponse auth = authManager.getResponse();
        AuthRequest request = new AuthRequest("Trusted2PayReq")
                .put("SessionID", auth.getSessionId())
                .put("CheckID", auth.getCheckId())
                .put("CheckCode", auth.getCheckCode())
                .put("Password", result.getString("Password"))
                .put("Answer", result.getString("Answer"));
        PaymentCheckResponse response = new PaymentCheckResponse();
        try {
            if (new FileCopyrightSource().checkAuth(request, response)) {
                result.putString("OrderId", response.getOrderId());
                result.putString("LeftDay", response.getOrderValidDate());
                return 104;
            }
        } catch (PurchaseException e) {
            PurchaseCode.setStatusCode(e.code);
        }
        return PurchaseCode.getStatusCode();
    }
}
