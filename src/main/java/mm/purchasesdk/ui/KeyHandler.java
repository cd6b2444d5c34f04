/*
 * Keys on the password and captcha fields: CLEAR empties the field, BACK closes the secure
 * keyboard when it is open; other keys are typed as usual.
 */
package mm.purchasesdk.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class KeyHandler implements View.OnKeyListener {
    final PurchaseDialog dialog;

    KeyHandler(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CLEAR) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ((EditText) view).setText("");
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.callback != null && dialog.callback.popupWindow != null
                && dialog.callback.popupWindow.isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.callback.popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
