/*
 * Button that, when GunsAndGloryApp.customScale exceeds 1, enlarges its margins and text size once
 * on the first measure. After that it scales its measured size on every measure pass.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.drateno.gunsandglory.GunsAndGloryApp;

/**
 * This custom Button widget adjusts it's size according to the device specific scale factor.
 *
 */
public class ScaleButton extends Button {

	//flag to make sure, the margins are only scaled once
	private boolean marginsCalculated = false;

	public ScaleButton(Context context) {
		super(context);
	}

	public ScaleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* (non-Javadoc)
	 * @see android.widget.TextView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Margins and text size persist between passes, so scaling them on each pass would grow
		// them again. The parent must supply MarginLayoutParams or the cast fails.
		if(GunsAndGloryApp.customScale > 1.0F && !marginsCalculated) {

			//scale margins
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
			layoutParams.topMargin = (int) (layoutParams.topMargin * GunsAndGloryApp.customScale);
			layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * GunsAndGloryApp.customScale);
			layoutParams.leftMargin = (int) (layoutParams.leftMargin * GunsAndGloryApp.customScale);
			layoutParams.rightMargin = (int) (layoutParams.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(layoutParams);

			//scale text size
			TextPaint paint = getPaint();
			paint.setTextSize(paint.getTextSize()*GunsAndGloryApp.customScale);

			marginsCalculated = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if(GunsAndGloryApp.customScale > 1.0F) {
			// This scales a fresh super measurement each pass, so it does not compound. With scale
			// 1.5, a 100x40 measure becomes 150x60, truncated toward zero.
			int newWidth = (int) (GunsAndGloryApp.customScale * getMeasuredWidth());
			int newHeight = (int) (GunsAndGloryApp.customScale * getMeasuredHeight());

			setMeasuredDimension(newWidth, newHeight);
		}
	}

}
