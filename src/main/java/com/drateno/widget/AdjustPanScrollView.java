/*
 * Scroll view that, each time it is laid out shorter than before, posts a delayed message to
 * itself and 400 ms later scrolls far down, so the lower content stays in view.
 */
package com.drateno.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AdjustPanScrollView extends ScrollView implements Handler.Callback
{
    private Handler handler;

    public AdjustPanScrollView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        handler = new Handler(this);
    }

    public boolean handleMessage(Message message)
    {
        // arg2 already holds twice the old height, so the target y is four times the old height,
        // e.g. 3200 for 800; ScrollView clamps that to its lowest reachable offset.
        scrollTo(message.arg1, message.arg2 + message.arg2);
        return false;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view got shorter: scroll down once the layout has settled
        if(h < oldh)
        {
            Message message = handler.obtainMessage(0, 0, oldh + oldh);
            handler.sendMessageDelayed(message, 400L);
        }
    }
}
