/*
 * Map-selection button that darkens the hard-mode icon until the current profile has hard mode
 * unlocked, and brightens the icon while it is focused or pressed. The lock state is decided once
 * in the constructor from the android:src resource, and the focus and touch handlers restore
 * either the locked tint or no tint when the highlight ends.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.UserProfile;

public class DifficultyButton extends MapSelectionButton {

	private ColorFilter locked;
	
	private boolean isLocked;
	
	public DifficultyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// LightingColorFilter multiplies each channel by 30/255 and then adds 198, 150 and 96,
		// giving a dark brown tint.
		locked = new LightingColorFilter(Color.rgb(30, 30, 30), Color.rgb(198, 150,  96));
		
		scaleValue = 1.0f;
		
		// Resource ID given as android:src in the layout XML, or 0 when the attribute is absent.
		int imgID = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "src", 0);
	
		isLocked = false;
		if(mapIcon != null)
		{
			if(imgID == R.drawable.oregon_dakota_portrait_boss
					&& !UserProfile.getCurrentProfile().isHardModeUnlocked())
			{
				mapIcon.setColorFilter(locked);
				isLocked = true;
				setTextColor(Color.LTGRAY);
			}
		}
	}
	
	 @Override
	    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	    {
	        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	        
	        if (mapIcon != null)
	        {
	        	if (gainFocus) {
	        		// Multiplying by white keeps the colour, and adding 0x4b lifts each channel by
	        		// 75, brightening the icon.
	        		mapIcon.setColorFilter(new LightingColorFilter (0xffffffff, 0xff4b4b4b));
	        	} else {
	        		if(isLocked)
	        		{
	        			mapIcon.setColorFilter(locked);
	        		}
	        		else
	        		{
	        			mapIcon.setColorFilter(null);
	        		}
	        	}
	        }
	    }
	 
	 @Override
	    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	        
	        if (mapIcon != null)
	        {
	        	int width = Math.round(mapIcon.getIntrinsicWidth());
	        	int height = Math.round(mapIcon.getIntrinsicHeight());

	        	// super.onLayout is not called; the frame is set directly and the icon is drawn at
	        	// its intrinsic size from the top-left corner.
	        	setFrame(left, top, right, bottom);
	        	mapIcon.setBounds(0, 0, width, height);
	        }
	    }
	 
	 
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        boolean flag = super.onTouchEvent(event);
	        
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                mapIcon.setColorFilter(new LightingColorFilter (0xffffffff, 0xff4b4b4b));
	                invalidate();
	                break;
	            // A cancelled touch falls through to the release case, so the highlight is removed
	            // either way.
	            case MotionEvent.ACTION_CANCEL:
	                
	            case MotionEvent.ACTION_UP:
	            	if(isLocked)
        			{
        				mapIcon.setColorFilter(locked);
        			}
        			else
        			{
        				mapIcon.setColorFilter(null);
        			}
	                invalidate();
	                break;
	        }
	        
	        return flag;
	    }

}
