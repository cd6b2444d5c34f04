/*
 * Background worker thread for the purchase SDK. Its TaskRequestHandler runs each request on this
 * thread, and each step reports back by posting to resultHandler: what is 0 (init), 1 (session), 2
 * (auth or purchase), 3 (unsubscribe) or 4 (license), arg1 holds the status code and obj the
 * PaymentListener. The thread must be started and setResultHandler called before requests are
 * handled, because getHandler builds on getLooper and every result is posted to resultHandler. The
 * status lives in the global PurchaseCode, while the AuthManager and the busy flag are static and
 * shared by all instances.
 */
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.auth.AuthChecker;
import mm.purchasesdk.copyright.CopyrightVerifier;
import mm.purchasesdk.payment.AuthManager;
import mm.purchasesdk.payment.ResponseParser;
import mm.purchasesdk.query.OrderIdQuery;
import mm.purchasesdk.request.RequestInitializer;
import mm.purchasesdk.unsubscribe.UnsubscribeHandler;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

public class TaskThread extends HandlerThread
{
    /**
     * Cleared at the start of every request and set only while a purchase response is being
     * parsed.
     */
    static boolean busy = false;
    /**
     * Created lazily by the first license or auth check and reused afterwards;
     * handlePurchaseResult hands it to the response parser as it stands.
     */
    private static AuthManager authManager = null;

    Handler resultHandler;
    Handler threadHandler;

    public TaskThread(String name)
    {
        super(name);
    }

    void runInitialization(PaymentListener listener)
    {
        Logger.debug("TaskThread", "init() called");
        // The checks run in order, and the first non-zero code is reported without running the
        // later steps.
        int ret = NetworkChecker.check(AppConfig.getContext());
        if (ret != 0) {
            sendInitResult(listener, ret);
        } else {
            ret = CopyrightVerifier.verifyCopyrights();
            if (ret != 0) {
                sendInitResult(listener, ret);
            } else {
                AppConfig.prepareInit();
                ret = RequestInitializer.init(listener);
                AppConfig.setCopyrightId(CopyrightVerifier.getCopyright().copyrightSignature.copyrightId);
                sendInitResult(listener, ret);

            }
        }
    }
    private void sendInitResult(PaymentListener listener, int code) {
        Message msg = this.resultHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = code;
        msg.obj = listener;
        msg.sendToTarget();
    }

    void handlePurchaseResult(PaymentListener listener, Bundle result)
    {
        int ret = ResponseParser.parse(authManager, result);
        PurchaseCode.setStatusCode(ret);

        // 104 is reported as 102, and only in that case are the order id and days left copied into
        // the reply and into AppConfig.
        if (ret == 104)
        {
            PurchaseCode.setStatusCode(102);

            String orderId = result.getString("OrderId");
            String leftDay = result.getString("LeftDay");

            Bundle bundle = new Bundle();
            bundle.putString("OrderId", orderId);
            bundle.putString("LeftDay", leftDay);

            AppConfig.setOrderId(orderId);
            AppConfig.setLeftDay(leftDay);

            Message message = this.resultHandler.obtainMessage();
            message.what = 2;
            message.arg1 = 102;
            message.obj = listener;
            message.setData(bundle);
            message.sendToTarget();
        }
        else
        {
            Logger.error("TaskThread", " order fail =" + ret);
            Message message = this.resultHandler.obtainMessage();
            message.what = 2;
            // Reads back the status code stored above; no data bundle is attached to this reply.
            message.arg1 = PurchaseCode.getStatusCode();
            message.obj = listener;
            message.sendToTarget();
        }
    }

    final void checkSession(PaymentListener listener)
    {
        OrderIdQuery.queryOrderId();
        String sessionId = AppConfig.getSessionId();
        // A session id made only of whitespace counts as missing, and then the status left behind
        // by the order-id query is reported; otherwise the reply is 101.
        if ((sessionId == null) || (sessionId.trim().length() == 0)) {
            sendSessionResult(listener, PurchaseCode.getStatusCode());
        } else {
            PurchaseCode.setStatusCode(101);
            sendSessionResult(listener, 101);
        }
    }

    private void sendSessionResult(PaymentListener listener, int code) {
        Message msg = this.resultHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = code;
        msg.obj = listener;
        msg.sendToTarget();
    }

    public static AuthManager getAuthManager() {
        return authManager;
    }

    final void authenticate(PaymentListener listener)
    {
        checkAuth(listener);
    }

    final void queryOrderStatus(PaymentListener listener)
    {
        // The code from UnsubscribeHandler becomes both the global status and the arg1 of the what
        // 3 reply.
        int ret = new UnsubscribeHandler().unsubscribe();
        PurchaseCode.setStatusCode(ret);
        Message message = this.resultHandler.obtainMessage();
        message.what = 3;
        message.arg1 = ret;
        message.obj = listener;
        message.sendToTarget();
    }

    public static boolean isBusy()
    {
        return busy;
    }

    final void checkLicense(PaymentListener listener)
    {
        if (authManager == null) {
            authManager = new AuthManager();
        }
        // A null result leaves the global status as it is, and only an explicit false forces 240.
        // This reply carries no listener in obj.
        Boolean authed = AuthChecker.checkAuth(authManager);
        if (authed != null) {
            if (!authed) {
                PurchaseCode.setStatusCode(240);
            }
        }

        Message msg = this.resultHandler.obtainMessage();
        msg.what = 4;
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.sendToTarget();
    }

    /**
     * All three outcomes post a what 2 reply with the current status, and only a false result sets
     * 240 first. The returned 104 never changes and authenticate ignores it.
     */
    private int checkAuth(PaymentListener listener)
    {
        if (authManager == null) {
            authManager = new AuthManager();
        }
        // The auth type is refreshed from AppConfig on every call because the manager is shared
        // across calls.
        authManager.setAuthType(AppConfig.getAuthType());
        Boolean authed = AuthChecker.checkAuth(authManager);
        if (authed == null) {
            Logger.error("TaskThread", "AuthManager checkAuth ret = null." + "code=" + PurchaseCode.getStatusCode());
            Message msg = this.resultHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = listener;
            msg.sendToTarget();
        } else if (authed) {
            Logger.debug("TaskThread", "AuthManager checkAuth ret = " + PurchaseCode.getStatusCode());

            Message msg = this.resultHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = listener;
            msg.sendToTarget();
        } else {
            PurchaseCode.setStatusCode(240);

            Message msg = this.resultHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = listener;
            msg.sendToTarget();
        }

        return 104;
    }

    public void initHandler()
    {
        threadHandler = new TaskRequestHandler(this, getLooper());
    }

    public void setResultHandler(Handler handler) {
        resultHandler = handler;
    }

    public Handler getHandler() {
        // Builds the request handler on first use; the thread must already be started so that
        // getLooper has a looper to give.
        if (threadHandler == null) {
            initHandler();
        }
        return threadHandler;
    }
}
