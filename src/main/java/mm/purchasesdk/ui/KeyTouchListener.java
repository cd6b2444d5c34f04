/*
 * Shows a key of the secure keyboard pressed while it is touched; keys are told apart by their
 * tag (0 digit, 1 delete, 2 hide).
 */
package mm.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only backgrounds change here; returning false lets the key's click listener still get the touch.
 */
class KeyTouchListener implements View.OnTouchListener {
    final SecureKeyboard keyboard;

    KeyTouchListener(SecureKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every key must carry an Integer tag: a missing tag throws NullPointerException, and any
        // other type throws ClassCastException.
        int tag = ((Integer) view.getTag()).intValue();
        boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
        // Move events are ignored. UP and CANCEL both restore the normal background, so a touch
        // taken away by the system does not leave the key looking pressed.
        if (pressed || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Drawable background;
            if (tag == 1) {
                background = pressed ? keyboard.deletePressBackground : keyboard.deleteBackground;
            } else if (tag == 2) {
                background = pressed ? keyboard.hidePressBackground : keyboard.hideBackground;
            } else {
                background = pressed ? keyboard.pressBackground : keyboard.buttonBackground;
            }
            view.setBackgroundDrawable(background);
        }
        return false;
    }
}
