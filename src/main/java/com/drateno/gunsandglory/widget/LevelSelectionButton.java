/*
 * A level-select image button that tints its background with LightingColorFilter to show focus,
 * press and locked states. setStatus stores the locked flag, which the focus and touch handlers
 * read when they restore the normal look. On its first measure it rescales its margins for the
 * screen. It always sizes itself to the background's intrinsic size times the app's custom scale.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;

public class LevelSelectionButton extends ImageButton {

	protected boolean mLocked;
	protected boolean marginsCalculated = false;

	public LevelSelectionButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// reset drawable state
		Drawable drawable = getBackground();
		if (drawable != null) {
			// Clears any highlight or locked tint once the view leaves the window.
			drawable.setColorFilter(null);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFocusChanged(boolean, int, android.graphics.Rect)
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		Drawable drawable = getBackground();
		if (drawable != null) {
			if (gainFocus) {
				// Multiplying by white keeps each channel, and adding 75 brightens it, so a
				// channel of 100 becomes 175.
				drawable.setColorFilter(new LightingColorFilter(0xFFFFFFFF, Color.rgb(75, 75, 75)));
			} else if (mLocked) {
				// The locked tint scales each channel to 30/255 and then adds a brown offset, so a
				// full red of 255 becomes 30 + 198 = 228.
				drawable.setColorFilter(new LightingColorFilter(Color.rgb(30, 30, 30), Color.rgb(198, 150, 96)));
			} else {
				drawable.setColorFilter(null);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The flag stops the margins from being scaled again on every measure pass, which would
		// compound the factors.
		if (!marginsCalculated){
			final DisplayMetrics dm = getResources().getDisplayMetrics();

			// modify margins to match resolution
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
			// These are ratios against a 480x320 dp reference. For example, 320x240 px at density
			// 0.75 gives 0.89 and 1.0, so only the horizontal margins shrink, truncated to whole
			// pixels by the int compound assignment.
			float hWidth = (float)dm.widthPixels/(480f*dm.density);
			float hHeight = (float)dm.heightPixels/(320f*dm.density);
			if (hWidth < 1.0f || hHeight < 1.0f) {
				params.leftMargin *= hWidth;
				params.rightMargin *= hWidth;
				params.topMargin *= hHeight;
				params.bottomMargin *= hHeight;
			}
			
			// customScale only enlarges margins, and only when it is above 1.
			if (GunsAndGloryApp.customScale > 1.0f) {
				params.topMargin *= GunsAndGloryApp.customScale;
				params.bottomMargin *= GunsAndGloryApp.customScale;
				params.leftMargin *= GunsAndGloryApp.customScale;
				params.rightMargin *= GunsAndGloryApp.customScale;
			}
			
			setLayoutParams(params);

			marginsCalculated = true;
		}

		// Define the measured dimensions of the view (setMeasuredDimension())
		Drawable bgDraw = getBackground();
		int bgWidth = 0;
		int bgHeight = 0;
		if(bgDraw != null) {
			bgWidth = Math.round(bgDraw.getIntrinsicWidth() * GunsAndGloryApp.customScale);
			bgHeight = Math.round(bgDraw.getIntrinsicHeight() * GunsAndGloryApp.customScale);
		}
		// The measure specs are ignored, and with no background the button measures 0 by 0.
		setMeasuredDimension(bgWidth, bgHeight);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// set touch highlighting
			getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, Color.rgb(75, 75, 75)));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// reset drawable state
			if (mLocked) {
				getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30, 30, 30), Color.rgb(198, 150, 96)));
			} else {
				getBackground().setColorFilter(null);
			}
			invalidate();
			break;
		default:
			break;
		}

		// Returning the superclass result keeps normal press and click handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Set lock status: locked or unlocked (colorize drawable and show/hide lock icon).
	 * @param locked whether button should be colorized to look like a locked. If true lock icon is also shown 
	 */
	public void setStatus(boolean locked) {
		mLocked = locked;
		if (locked) {
			getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30, 30, 30), Color.rgb(198, 150, 96)));
			// Locking also shows the lock icon as the foreground image, and unlocking removes it.
			setImageResource(R.drawable.lvl_locked);
		} else {
			getBackground().setColorFilter(null);
			setImageDrawable(null);
		}
	}
}
