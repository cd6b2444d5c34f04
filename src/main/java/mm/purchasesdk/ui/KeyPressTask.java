/*
 * Types one key of the secure keyboard into the field it was opened for, on that field's thread.
 */
package mm.purchasesdk.ui;

import android.view.KeyEvent;
import android.view.View;

class KeyPressTask implements Runnable {
    final KeyClickListener listener;
    final int keyCode;

    KeyPressTask(KeyClickListener listener, int keyCode) {
        this.listener = listener;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        final View field = listener.keyboard.hostView;
        field.post(new Runnable() {
            @Override
            public void run() {
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        });
    }
}
