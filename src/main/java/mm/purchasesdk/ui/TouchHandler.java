/*
 * A touch on the password or captcha field focuses it and shows the secure keyboard under it.
 */
package mm.purchasesdk.ui;

import android.view.MotionEvent;
import android.view.View;

import mm.purchasesdk.util.Logger;

class TouchHandler implements View.OnTouchListener {
    final PurchaseDialog dialog;

    TouchHandler(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // It acts once per gesture, when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
            // One keyboard is created per dialog and reused for both fields; its flag is true in
            // portrait.
            if (dialog.callback == null) {
                dialog.callback = new SecureKeyboard(dialog.contentLayout, !ResourceLoader.landscape);
            }
            // A failure to show the keyboard is only logged, so the touch still goes on to the
            // field.
            try {
                dialog.callback.show(view);
            } catch (Exception e) {
                Logger.error("TouchHandler", "keyboard not shown: " + e.getMessage());
            }
        }
        // Returning false lets the field handle the touch as usual, for example to place the
        // cursor.
        return false;
    }
}
