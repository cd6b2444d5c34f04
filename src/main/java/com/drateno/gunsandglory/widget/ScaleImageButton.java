/*
 * Image button that becomes unfocusable unless its id is ms_twitter_button. When
 * GunsAndGloryApp.customScale exceeds 1, it also scales its margins once and its measured size on
 * every measure pass.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;

/**
 * This custom ImageView widget adjusts it's size according to the device specific scale factor.
 *
 */
public class ScaleImageButton extends ImageButton {

	//flag to make sure, the margins are only scaled once
	private boolean marginsCalculated = false;

	public ScaleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The id is already set here, because the super constructor reads it from the layout
		// attributes.
		if(getId() != R.id.ms_twitter_button) {
			setFocusable(false);
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// This runs once because margins live in the layout params and would grow again on each
		// later pass. The parent must supply MarginLayoutParams.
		if(GunsAndGloryApp.customScale > 1.0F && !marginsCalculated) {

			//scale margins
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
			layoutParams.topMargin = (int) (layoutParams.topMargin * GunsAndGloryApp.customScale);
			layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * GunsAndGloryApp.customScale);
			layoutParams.leftMargin = (int) (layoutParams.leftMargin * GunsAndGloryApp.customScale);
			layoutParams.rightMargin = (int) (layoutParams.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(layoutParams);

			marginsCalculated = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(GunsAndGloryApp.customScale > 1.0F) {
			// Scales the fresh super result, for example 1.25 × 80 = 100 px.
			int newWidth = (int) (GunsAndGloryApp.customScale * getMeasuredWidth());
			int newHeight = (int) (GunsAndGloryApp.customScale * getMeasuredHeight());

			setMeasuredDimension(newWidth, newHeight);
		}
	}

}
