/*
 * Sends the clear key of the secure keyboard to the field it was opened for, on that field's
 * thread.
 */
package mm.purchasesdk.ui;

import android.view.KeyEvent;
import android.view.View;

class ClearKeyTask implements Runnable {
    final KeyLongClickListener listener;
    final int keyCode;

    ClearKeyTask(KeyLongClickListener listener, int keyCode) {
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
