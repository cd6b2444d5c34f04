/*
 * The pay button: closes the dialog and its keyboard and hands the password and captcha answer to
 * the worker as a purchase result (what 2, arg1 1), which reports the order to the listener.
 */
package mm.purchasesdk.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class PayClickHandler implements View.OnClickListener {
    final PurchaseDialog dialog;

    PayClickHandler(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle data = new Bundle();
        data.putString("Password", dialog.getPassword());
        data.putString("Answer", dialog.getAnswer());
        if (dialog.callback != null && dialog.callback.popupWindow != null) {
            dialog.callback.popupWindow.dismiss();
        }
        dialog.dismiss();
        Message msg = dialog.resultHandler.obtainMessage(2, 1, 0, dialog.paymentListener);
        msg.setData(data);
        msg.sendToTarget();
    }
}
