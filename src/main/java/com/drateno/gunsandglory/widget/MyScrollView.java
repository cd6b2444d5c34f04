package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;

import java.lang.reflect.Method;

/*! \class MyScrollView
 *  \brief Object to implement MyScrollView.
 *
 * This class implements the scrollviews used in the Dialogs.
 * 
 */

public class MyScrollView extends ScrollView {

	private boolean marginsCalculated;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// the view state is not saved
		setSaveEnabled(false);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		scrollTo(0, 0);
		
		// disable the fading scrollbars
		try {
			Method m = ScrollView.class.getMethod("setScrollbarFadingEnabled", new Class<?>[] {boolean.class});
			m.invoke(this, false); // disable fading scrollbars
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!marginsCalculated) {
			int margin = (GunsAndGloryApp.hasPSXKeys ? getResources().getDimensionPixelOffset(R.dimen.dialog_content_bottom_padding_psx_icons) : 0);

			MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
			mlp.bottomMargin += margin;
			setLayoutParams(mlp);
			marginsCalculated = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
