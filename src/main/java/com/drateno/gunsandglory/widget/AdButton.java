/*
 * A Button whose three constructors and onMeasure override all pass straight through to Button, so
 * it measures and behaves as a plain Button.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AdButton extends Button {

	public AdButton(Context context)
	{
		super(context);
	}
	
	public AdButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public AdButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
