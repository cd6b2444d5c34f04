/*
 * Callbacks of the purchase SDK. Purchase calls them on the main thread with the status code of
 * each request (see PurchaseCode); order and query also hand on the order details they got.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface PaymentListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap<String, String> info);

    void onQueryFinish(int code, HashMap<String, String> info);

    void onUnsubscribeFinish(int code);
}
