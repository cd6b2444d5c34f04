/*
 * Draws an image button with a second icon placed beside its image, but only when
 * GunsAndGloryApp.hasPSXKeys is set at construction. The constructor reads the icon, its side and
 * its spacing from layout attributes. onMeasure widens the view by that spacing, onLayout places
 * both drawables from it, and draw paints them. Without an icon, layout falls back to
 * ImageButton's own behaviour.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;

public class PsxImageButton extends ImageButton {

	/**
	 * Holds ICON_GRAVITY_LEFT or ICON_GRAVITY_RIGHT; onLayout treats any other value as left.
	 */
	private int psxIconGravity;
	private Drawable psxIcon;
	private int psxIconSpacing;
	
	private static final int ICON_GRAVITY_LEFT = 0;
	private static final int ICON_GRAVITY_RIGHT = 1;    

	public PsxImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (GunsAndGloryApp.hasPSXKeys) {
			String nameSpace = getContext().getPackageName();
			// These attributes are read raw from the AttributeSet, under the app's own resource
			// namespace, which is built from the package name.
			psxIconGravity = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/" + nameSpace, "psxIconGravity", ICON_GRAVITY_LEFT);
			int psxIconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/" + nameSpace, "psxIcon", 0);
			int imageSrc = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
			if (psxIconResId > 0) {
				psxIcon = getResources().getDrawable(psxIconResId);
				if (psxIcon != null) {
					// Default spacing is a fraction of the icon width: 0.85 when android:src names
					// but_no_xml, else 0.75. A 40 px icon gives 34 or 30, and an explicit
					// psxIconSpacing attribute overrides either.
					if (imageSrc == R.drawable.but_no_xml) {					
						int defaultSpacing = (int) (psxIcon.getIntrinsicWidth() * 0.85F);
						psxIconSpacing = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/" + nameSpace, "psxIconSpacing", defaultSpacing);
					} else {
						int defaultSpacing = (int) (psxIcon.getIntrinsicWidth() * 0.75F);
						psxIconSpacing = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/" + nameSpace, "psxIconSpacing", defaultSpacing);
					}
				}
			}
		}
	}

	/**
	 * Skips super.draw, so no background is painted: only the icon and then the image, which lands
	 * on top where they overlap.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (psxIcon != null) {
			psxIcon.draw(canvas);
		}
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (psxIcon == null) {
			super.onLayout(changed, left, top, right, bottom);
		} else {
			Drawable drawable = getDrawable();
			// Left puts the icon at the origin and starts the image psxIconSpacing to the right.
			// Right puts the image at the origin and ends the icon at image width plus spacing.
			// For example, an image of 100, an icon of 40 and spacing of 30 give icon bounds
			// 90..130.
			switch (psxIconGravity) {
			case ICON_GRAVITY_LEFT:
			default:
				if (drawable != null) {
					drawable.setBounds(psxIconSpacing, 0, psxIconSpacing + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				psxIcon.setBounds(0, 0, psxIcon.getIntrinsicWidth(), psxIcon.getIntrinsicHeight());
				break;
			case ICON_GRAVITY_RIGHT:
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					psxIcon.setBounds(drawable.getIntrinsicWidth() - psxIcon.getIntrinsicWidth() + psxIconSpacing, 0, drawable.getIntrinsicWidth() + psxIconSpacing, psxIcon.getIntrinsicHeight());
				}
				break;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (psxIcon != null) {
			Drawable drawable = getDrawable();
			if (drawable != null) {
				// Keeps the height from super but sets the width to image width plus spacing, for
				// example 100 + 30 = 130.
				int finalWidth = drawable.getIntrinsicWidth() + psxIconSpacing;
				setMeasuredDimension(finalWidth, getMeasuredHeight());
			}
		}
	}
}
