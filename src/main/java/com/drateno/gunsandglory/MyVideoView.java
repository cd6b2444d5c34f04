/*
 * Video view sized to fill the space its parent offers rather than to the video's aspect ratio.
 */
package com.drateno.gunsandglory;

import android.content.Context;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes each measure spec's full size for at-most and exact specs; an unspecified spec
		// gives zero.
		int width = getDefaultSize(0, widthMeasureSpec); 
		int height = getDefaultSize(0, heightMeasureSpec); 
		setMeasuredDimension(width, height); 
		
	}

}
