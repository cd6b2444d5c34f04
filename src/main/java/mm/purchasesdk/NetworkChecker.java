/*
 * Tells whether the device has a connected network: 0 when it has, 115 when not.
 */
package mm.purchasesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public static int check(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            PurchaseCode.setStatusCode(115);
            return 115;
        }
        return 0;
    }
}
