/*
 * Handles taps on keypad keys. Digit and delete keys send their key code through KeyPressTask on a
 * new thread, and the hide key closes the popup.
 */
package mm.purchasesdk.ui;

import android.view.View;
import android.widget.Button;

class KeyClickListener
        implements View.OnClickListener
{
    final SecureKeyboard keyboard;

    KeyClickListener(SecureKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view)
    {
        Integer tag = (Integer)view.getTag();
        if ((tag.intValue() == 0) || (tag.intValue() == 1))
        {
            // A digit key uses its button text as the label. The delete key is looked up as
            // "delete".
            String key = tag.intValue() == 0 ? String.valueOf(((Button)view).getText()) : "delete";
            int keyCode = keyboard.keyCode(key);
            new Thread(new KeyPressTask(this, keyCode)).start();
        }
        else if (tag.intValue() == 2)
        {
            // Relies on show having already set popupWindow and hostView. It makes rootView
            // visible (0) again and scrolls the anchor back to the origin.
            keyboard.popupWindow.dismiss();
            keyboard.rootView.setVisibility(0);
            keyboard.hostView.scrollTo(0, 0);
        }
    }
}
