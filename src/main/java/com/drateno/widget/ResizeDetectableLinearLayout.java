/*
 * Linear layout that passes every size change, after the superclass has handled it, to one
 * optional listener.
 */
package com.drateno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ResizeDetectableLinearLayout extends LinearLayout
{

    private OnViewSizeChangedListener listener;

    public ResizeDetectableLinearLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs for every change, including the first layout from 0×0. The listener gets the view
        // itself plus the new and old sizes, and setting a listener replaces any earlier one.
        if(listener != null)
            listener.onViewSizeChanged(this, w, h, oldw, oldh);
    }

    public void setOnViewSizeChangedListener(OnViewSizeChangedListener onviewsizechangedlistener)
    {
        listener = onviewsizechangedlistener;
    }

    public static interface OnViewSizeChangedListener
    {

        public abstract void onViewSizeChanged(View view, int w, int h, int oldw, int oldh);
    }

}
