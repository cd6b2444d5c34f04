/*
 * Entry point of the purchase SDK. It owns the TaskThread that does the work and a Handler on the
 * main thread that turns the worker's replies (what 0 init, 1 query, 2 order, 3 unsubscribe) into
 * PaymentListener calls. An order that the server wants confirmed (244, 265) shows the
 * PurchaseDialog, whose pay button hands the user's entries back to the worker.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.data.CopyrightCache;
import mm.purchasesdk.ui.PurchaseDialog;
import mm.purchasesdk.ui.ResourceLoader;
import mm.purchasesdk.util.AppConfig;

public class Purchase {
    private static Purchase instance;

    private final TaskThread taskThread;
    private final Handler resultHandler;

    private Purchase() {
        // Bound to the main looper, so every PaymentListener callback runs on the main thread
        // whichever thread called init, order, query or unsubscribe.
        resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onResult(msg);
            }
        };
        taskThread = new TaskThread("PurchaseTask");
        taskThread.start();
        taskThread.setResultHandler(resultHandler);
    }

    /**
     * The constructor starts the worker thread, so the first call to getInstance also spawns it.
     */
    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        AppConfig.setAppInfo(appId, appKey);
    }

    public void init(Context context, PaymentListener listener) {
        setContext(context);
        request(0, listener);
    }

    public void order(Context context, String payCode, PaymentListener listener) {
        setContext(context);
        // The pay code reaches the worker through the process-wide AppConfig; only the listener
        // travels in the message.
        AppConfig.setPayCode(payCode);
        request(2, listener);
    }

    public void query(Context context, String payCode, PaymentListener listener) {
        setContext(context);
        AppConfig.setPayCode(payCode);
        request(1, listener);
    }

    public void unsubscribe(Context context, String payCode, PaymentListener listener) {
        setContext(context);
        AppConfig.setPayCode(payCode);
        request(3, listener);
    }

    /**
     * Whether the SDK has recorded a paid order of the pay code: a cached authorisation that
     * verifies with the licence's certificate.
     */
    public boolean isPaid(Context context, String payCode) {
        setContext(context);
        AppConfig.setPayCode(payCode);
        // Paid means the cache returns a non-null order id; setPayCode must come first, because
        // the cache gets nothing from this method but the null argument.
        return new CopyrightCache().queryOrderId(null) != null;
    }

    private void setContext(Context context) {
        // An Activity is stored separately because onResult shows the confirmation dialog only
        // when the stored context is an Activity.
        if (context instanceof Activity) {
            AppConfig.setActivity((Activity) context);
        } else {
            AppConfig.setContext(context);
        }
    }

    private void request(int what, PaymentListener listener) {
        // The listener rides in obj so onResult can take it back from the reply.
        taskThread.getHandler().obtainMessage(what, 0, 0, listener).sendToTarget();
    }

    private void onResult(Message msg) {
        PaymentListener listener = (PaymentListener) msg.obj;
        int code = msg.arg1;
        // A request queued with a null listener gets no callback and no dialog, even for an order
        // that awaits confirmation.
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                listener.onInitFinish(code);
                break;
            case 1:
                // The query details are read from AppConfig when the reply is handled, not taken
                // from the message.
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("OrderId", AppConfig.getOrderId());
                info.put("TradeId", AppConfig.getTradeId());
                info.put("PayCode", AppConfig.getPayCode());
                listener.onQueryFinish(code, info);
                break;
            case 2:
                // Both tests must hold: with a non-Activity context, code 244 goes straight to
                // onBillingFinish and no dialog is shown.
                if ((code == 244 || code == 265) && AppConfig.getContext() instanceof Activity) {
                    ResourceLoader.init(AppConfig.getContext());
                    new PurchaseDialog(AppConfig.getContext(), taskThread.getHandler(), resultHandler, listener,
                            TaskThread.getAuthManager()).show();
                } else {
                    // The reply's Bundle becomes the info map; each value is read with getString,
                    // so an entry that is not a String maps to null.
                    listener.onBillingFinish(code, toMap(msg.getData()));
                }
                break;
            case 3:
                listener.onUnsubscribeFinish(code);
                break;
        }
    }

    /**
     * An empty Bundle yields an empty map, never null.
     */
    private static HashMap<String, String> toMap(Bundle data) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : data.keySet()) {
            map.put(key, data.getString(key));
        }
        return map;
    }
}
