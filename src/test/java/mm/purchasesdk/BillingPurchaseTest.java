/*
 * Drives Purchase's init, order, query and unsubscribe against BillingServer on loopback and
 * checks the code each call hands to the listener. Listener turns each callback into a string such
 * as "init 233", in arrival order, and await runs the main looper until one arrives, then takes it
 * from the front of the list. setUp starts the server, sets the app info and clears the session
 * id; tearDown puts the server's paid flag back to false, since two tests switch it on by
 * reflection.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import billing.BillingServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.ui.PurchaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mm.purchasesdk.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BillingPurchaseTest {
    private Activity activity;
    private final Listener listener = new Listener();

    static class Listener implements PaymentListener {
        final List<String> calls = new ArrayList<String>();

        public void onInitFinish(int code) {
            calls.add("init " + code);
        }

        public void onBillingFinish(int code, HashMap<String, String> info) {
            calls.add("order " + code);
        }

        public void onQueryFinish(int code, HashMap<String, String> info) {
            calls.add("query " + code);
        }

        public void onUnsubscribeFinish(int code) {
            calls.add("unsubscribe " + code);
        }
    }

    @Before
    public void setUp() throws Exception {
        BillingServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App id and key used by every call in these tests.
        Purchase.getInstance().setAppInfo("300000000001", "APPKEY");
        // Cleared so each test starts without a session id.
        AppConfig.setSessionId(null);
    }

    @After
    public void tearDown() {
        // paid is a private static field of the server; resetting it gives later tests the unpaid
        // replies.
        ReflectionHelpers.setStaticField(BillingServer.class, "paid", false);
    }

    /**
     * Runs queued main-looper work every 20 ms until done holds or 20 seconds pass, and returns
     * either way, so callers check the outcome themselves.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String await() throws InterruptedException {
        idleUntil(() -> !listener.calls.isEmpty());
        // Null on timeout, which makes the caller's assertEquals fail showing null.
        return listener.calls.isEmpty() ? null : listener.calls.remove(0);
    }

    @Test
    public void initIsRefusedByTheLicenceCheck() throws Exception {
        Purchase.getInstance().init(activity, listener);
        assertEquals("init 233", await());
    }

    @Test
    public void initWithoutNetworkReportsNoNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, init is expected to report 115.
        shadowOf(cm).setActiveNetworkInfo(null);
        Purchase.getInstance().init(activity, listener);
        assertEquals("init 115", await());
    }

    @Test
    public void orderShowsTheDialogWithKeyboardAndIsNotPaid() throws Exception {
        // Unpaid, the server answers the auth check with ReturnCode 2 and the product list, so the
        // SDK shows PurchaseDialog with the pay code among its texts.
        Purchase.getInstance().order(activity, "30000000000101", listener);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        PurchaseDialog dialog = (PurchaseDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains("30000000000101"));

        // The password field is found by the numeric view id 1.
        EditText password = (EditText) root.findViewById(1);
        long t = SystemClock.uptimeMillis();
        // A down and up touch at (1,1) opens the keyboard in a popup window, which the
        // application's shadow gives as the latest.
        password.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        password.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        List<View> keys = views(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        Button digit = null;
        int digits = 0;
        for (View v : keys) {
            // Digit keys carry tag 0; ten are expected, and the last one found is clicked.
            if (v instanceof Button && ((Integer) v.getTag()) == 0) {
                digits++;
                digit = (Button) v;
            }
        }
        assertEquals(10, digits);
        digit.performClick();
        // The key press may reach the field through posted work, so the looper runs until text
        // appears.
        idleUntil(() -> password.getText().length() > 0);
        assertEquals(digit.getText().toString(), password.getText().toString());

        Button pay = null;
        for (View v : views(root)) {
            // The pay button is found by its exact label, spaces included.
            if (v instanceof Button && "\u786e \u8ba4 \u652f \u4ed8".equals(((Button) v).getText().toString())) {
                pay = (Button) v;
            }
        }
        pay.performClick();
        // Unpaid, the payment reply has ReturnCode 1, and the listener is expected to get 246.
        assertEquals("order 246", await());
    }

    @Test
    public void paidOrderIsNotAuthorisedWithoutLicence() throws Exception {
        // Paid, the server replies with an order id and an Auth block whose Signature is empty;
        // the order is expected to end with 240 and isPaid to stay false.
        ReflectionHelpers.setStaticField(BillingServer.class, "paid", true);
        Purchase.getInstance().order(activity, "30000000000101", listener);
        assertEquals("order 240", await());
        assertFalse(Purchase.getInstance().isPaid(activity, "30000000000101"));
    }

    @Test
    public void queryFindsNoOrder() throws Exception {
        Purchase.getInstance().query(activity, "30000000000101", listener);
        // The unpaid query reply carries ReturnCode 1, reported as 500.
        assertEquals("query 500", await());
    }

    @Test
    public void unsubscribeFindsNothingToCancel() throws Exception {
        Purchase.getInstance().unsubscribe(activity, "30000000000101", listener);
        // The unpaid unsubscribe reply carries ReturnCode 2, reported as 468.
        assertEquals("unsubscribe 468", await());
    }

    @Test
    public void paidUnsubscribeCancelsTheOrder() throws Exception {
        ReflectionHelpers.setStaticField(BillingServer.class, "paid", true);
        Purchase.getInstance().unsubscribe(activity, "30000000000101", listener);
        // Paid, unsubscribe gets ReturnCode 0 and an order id, reported as 103.
        assertEquals("unsubscribe 103", await());
    }

    /**
     * Depth-first list of a view and all its descendants, the root first.
     */
    private static List<View> views(View v) {
        List<View> all = new ArrayList<View>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * Joins the text of every TextView, Buttons and EditTexts included, each followed by |, so one
     * contains call can look for a text among all of them.
     */
    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        return sb.toString();
    }
}
