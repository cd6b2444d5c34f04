/*
 * Last step of the SDK's init, once the copyright has verified: opens the SDK's database so that
 * its tables exist. Returns 0.
 */
package mm.purchasesdk.request;

import mm.purchasesdk.PaymentListener;
import mm.purchasesdk.data.DatabaseHelper;
import mm.purchasesdk.util.AppConfig;

public class RequestInitializer {
    public static int init(PaymentListener listener) {
        DatabaseHelper helper = new DatabaseHelper(AppConfig.getContext());
        helper.getWritableDatabase();
        helper.close();
        return 0;
    }
}
