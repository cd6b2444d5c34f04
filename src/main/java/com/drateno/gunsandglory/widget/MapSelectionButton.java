/*
 * A map-select text button that draws a map icon below its text area, with text centered on the
 * icon and an optional lock over it. The constructor loads the icon from android:src and keeps the
 * android:tag string. The first onMeasure captures the view's own size and adds room for the
 * scaled icon. onLayout then moves the frame and sets the bounds and text position that onDraw
 * uses. The lock shows while IAPHandler.has_pay is false and the tag, read as a number, is above
 * 2.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.localization.IAPHandler;

public class MapSelectionButton extends TextView {

	protected float scaleValue;
	protected boolean marginsCalculated = false;
	protected int originalWidth;
	protected int originalHeight;
	protected String text;
	protected int textX;
	protected int textY;
	protected Drawable mapIcon;
	private Drawable lock;

	private String tag;
	private Context context;

	public MapSelectionButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		lock = this.getResources().getDrawable(
				R.drawable.lvl_locked);
		// Kept for the lock check in onDraw, where Integer.parseInt reads it, so any tag present
		// must be a plain integer.
		tag = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "tag");

		// try to load map icon
		int id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "src", 0);

		if (id > 0) {
			mapIcon = getResources().getDrawable(id);

			// set mapIcon to mutable so setColorFilter only affects this drawable and not all drawables with same id
			mapIcon = mapIcon.mutate();
		}

		// Copied once, so later changes to customScale don't affect a view that is already built.
		scaleValue = GunsAndGloryApp.customScale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Centers the TextView's own drawing when its scaled width is narrower than the view. For
		// example, width 80, icon 100 and scale 1.5 measure 150 wide, and 120 < 150 shifts it
		// right by 15.
		if (originalWidth * scaleValue < getMeasuredWidth()) {
			canvas.translate((getMeasuredWidth() - originalWidth * scaleValue)/2f, 0);
		}
		super.onDraw(canvas);		
		// Restoring first keeps the icon, lock and text in unshifted coordinates, matching the
		// bounds set in onLayout.
		canvas.restore();
		
		if (mapIcon != null) {
			mapIcon.draw(canvas);
		}
		
        
		// draw lock if necessary
		boolean unlocked = IAPHandler.has_pay;
		if (tag != null) {
			int level = Integer.parseInt(tag);
			if (!unlocked && level > 2) {
				lock.draw(canvas);
			}
		}

		if (text != null) {
			canvas.drawText(text, textX, textY, getPaint());
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (mapIcon != null) {
			if (gainFocus) {
				mapIcon.setColorFilter(new LightingColorFilter(0xFFFFFFFF,
						Color.rgb(75, 75, 75)));
			} else {
				mapIcon.setColorFilter(null);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (mapIcon != null) {
			final int bottomOffset = bottom - top;

			// scale drawables
			final int mapIconWidth = Math.round(mapIcon.getIntrinsicWidth()
					* scaleValue);
			final int mapIconHeight = Math.round(mapIcon.getIntrinsicHeight()
					* scaleValue);
			final int lockWidth = Math.round(lock.getIntrinsicWidth()
					* scaleValue);

			// For a square icon, this shift puts the point the parent chose at the icon's center.
			left -= originalWidth / 2;
			top -= originalHeight + mapIconWidth / 2;

			setFrame(left, top, left + originalWidth, top + bottomOffset);
			final int mapIconLeft = (originalWidth - mapIconWidth) / 2;
			// Puts the icon at the bottom of the frame, directly below the original text area.
			final int mapIconTop = bottomOffset - mapIconHeight;

			// set bounds of drawables
			mapIcon.setBounds(mapIconLeft, mapIconTop, mapIconLeft
					+ mapIconWidth, mapIconTop + mapIconHeight);

			// get text from "tag" property
			text = (String) getTag();

			// measure required text bounds and set text positions to center
			// text on view
			if (text != null) {
				// Adding 1 rounds the fractional width up.
				final int textWidth = (int) (1 + getPaint().measureText(text));
				final int textHeight = (int) getPaint().getFontSpacing() + 1;

				textX = (originalWidth - textWidth) / 2;
				textY = originalHeight + ((mapIconHeight - textHeight) / 2)
						- (int) getPaint().ascent();
			}

			// position lock "on" level icon
			lock.setBounds(mapIconLeft + 10, mapIconTop, mapIconLeft
					+ mapIconWidth, mapIconTop + mapIconHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!marginsCalculated){
			final DisplayMetrics dm = getResources().getDisplayMetrics();

			// modify margins to match resolution
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
			float hWidth = (float)dm.widthPixels/(480f*dm.density);
			float hHeight = (float)dm.heightPixels/(320f*dm.density);
			if (hWidth < 1.0f || hHeight < 1.0f) {
				params.leftMargin *= hWidth;
				params.rightMargin *= hWidth;
				params.topMargin *= hHeight;
				params.bottomMargin *= hHeight;
			}
			
			if (scaleValue > 1.0f) {
				params.topMargin *= scaleValue;
				params.bottomMargin *= scaleValue;
				params.leftMargin *= scaleValue;
				params.rightMargin *= scaleValue;
			}

			//scale text size
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize() * scaleValue);
			
			setLayoutParams(params);

			marginsCalculated = true;
		}

		// measure view one time to get original size (for text calculations
		// in onLayout)
        if (originalWidth == 0 && originalHeight == 0) {
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        	originalWidth = getMeasuredWidth();
        	originalHeight = getMeasuredHeight();
        }

        // default behavior
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // calculate space for map icon
        if (mapIcon != null) {
        	measuredWidth = Math.round(Math.max(originalWidth, mapIcon.getIntrinsicWidth()) * scaleValue);
        	// The captured text height is added unscaled, and only the icon height is scaled.
        	measuredHeight = Math.round(originalHeight + mapIcon.getIntrinsicHeight() * scaleValue);
        }
        
        setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// set touch highlighting
			mapIcon.setColorFilter(new LightingColorFilter(0xFFFFFFFF, Color
					.rgb(75, 75, 75)));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// reset drawable state
			mapIcon.setColorFilter(null);
			invalidate();
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}
}
