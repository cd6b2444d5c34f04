/*
 * Long-pressing the delete key sends the clear key code through ClearKeyTask on a new thread.
 */
package mm.purchasesdk.ui;

import android.view.View;

class KeyLongClickListener
        implements View.OnLongClickListener
{
    final SecureKeyboard keyboard;

    KeyLongClickListener(SecureKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (((Integer)view.getTag()).intValue() == 1)
        {
            int keyCode = keyboard.keyCode("clear");
            new Thread(new ClearKeyTask(this, keyCode)).start();
        }
        // Returns true for every key, which consumes the long press so Android fires no click
        // after it.
        return true;
    }
}
