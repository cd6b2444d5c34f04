package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drateno.gunsandglory.GunsAndGloryApp;

/**
 * This custom RelativeLayout widget adjusts it's size according to the device specific scale factor.
 *
 */
public class ScaleRelativeLayout extends RelativeLayout {

	//flag to make sure, the margins are only scaled once
	private boolean marginsCalculated = false;

	public ScaleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if(GunsAndGloryApp.customScale > 1.0F && !marginsCalculated) {
			//scale margins
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
			layoutParams.topMargin = (int) (layoutParams.topMargin * GunsAndGloryApp.customScale);
			layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * GunsAndGloryApp.customScale);
			layoutParams.leftMargin = (int) (layoutParams.leftMargin * GunsAndGloryApp.customScale);
			layoutParams.rightMargin = (int) (layoutParams.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(layoutParams);
			marginsCalculated = true;

			//scale padding
			setPadding(Math.round(getPaddingLeft() * GunsAndGloryApp.customScale),
					Math.round(getPaddingTop() * GunsAndGloryApp.customScale),
					Math.round(getPaddingRight() * GunsAndGloryApp.customScale),
					Math.round(getPaddingBottom() * GunsAndGloryApp.customScale));
			marginsCalculated = true;

		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
