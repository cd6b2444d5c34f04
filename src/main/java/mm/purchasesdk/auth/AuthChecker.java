/*
 * Checks whether the user may use the current pay code: first the cached authorisation, then the
 * billing server. true: authorised (104); false: refused; null: the status code says why, e.g. a
 * failed request, or 244/265 when the server wants the order confirmed - the AuthManager then
 * holds that reply for the PurchaseDialog.
 */
package mm.purchasesdk.auth;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseException;
import mm.purchasesdk.data.CopyrightCache;
import mm.purchasesdk.data.FileCopyrightSource;
import mm.purchasesdk.payment.AuthManager;
import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.util.AppConfig;

public class AuthChecker {
    public static Boolean checkAuth(AuthManager authManager) {
        AuthRequest request = new AuthRequest();
        AuthResponse response = new AuthResponse();
        try {
            if (new CopyrightCache().checkAuth(request, response)
                    || new FileCopyrightSource().checkAuth(request, response)) {
                AppConfig.setOrderId(response.getOrderId());
                return true;
            }
        } catch (PurchaseException e) {
            PurchaseCode.setStatusCode(e.code);
            return null;
        }
        if (response.getReturnCode() != null && response.isReturnCodeTwoOrSix()) {
            authManager.setResponse(response);
            AppConfig.setSessionId(response.getSessionId());
            return null;
        }
        return false;
    }
}
