/*
 * Renders a number string with bitmap glyph sheets inside the area of the inherited ImageTextView,
 * replacing its drawNumber. The '$' glyph comes from whichever cell of hud_font_dollar was last
 * chosen through setframe.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.hg.android.R;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class HirePriceImage extends ImageTextView {

	/**
	 * Which of the dollar sheet's two cells '$' draws; it is 0 until setframe is called.
	 */
	int dollarFrame;
	public HirePriceImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	@Override
	protected void drawNumber(Canvas canvas, String number){
		Bitmap New_Font_Dollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);			
		Bitmap New_Font_Numbers = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);

		int length = number.length();
		int fWidth = New_Font_Numbers.getWidth() / 10;
		int fHeight = New_Font_Numbers.getHeight();
		int xOffset = 0;
		int startX = 0;
		// mAlign −1 right-aligns and 0 centers, both assuming numeral-width cells; any other value
		// starts at x 0.
		if (mAlign == -1) {
			startX = mWidth - (fWidth * length);
		} else if (mAlign == 0) {
			startX = (mWidth - (fWidth * length)) / 2;
		} 
		Rect src2 = new Rect();
		Rect dst2 = new Rect();
		for (int i = 0; i <= length-1; i++) {
			fWidth = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers).getWidth()/10;
			fHeight = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers).getHeight();
			int yOffset = (mHeight - fHeight) / 2;
			if (Character.isDigit(number.charAt(i))) {														
					int character = Integer.parseInt("" + number.charAt(i));
					src2.set(fWidth * character, 0, (character + 1) * fWidth, fHeight);  //Source Rect
								
					dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect	

					canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers), src2, dst2, null);				

					xOffset += fWidth;
			} else if (number.charAt(i) == 'x') {
				src2.set(0, 0, fWidth, fHeight);  //Source Rect
							
				dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect	

				canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src2, dst2, null);

				xOffset += fWidth;
			} else if (number.charAt(i) == '=') {
				src2.set(fWidth, 0, fWidth * 2, fHeight);  //Source Rect
							
				dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect	

				canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src2, dst2, null);

				xOffset += fWidth;
			} else if (number.charAt(i) == '$') {
				fWidth = New_Font_Dollar.getWidth() / 2;
				fHeight = New_Font_Dollar.getHeight();
				yOffset = (mHeight - fHeight) / 2;
				// The dollar sheet is split into two equal cells, so frame 0 reads the left and 1
				// the right; with 30-pixel cells, frame 1 reads x 30 to 60.
				src2.set(dollarFrame * fWidth, 0, dollarFrame * fWidth + fWidth, fHeight);  //Source Rect
				
				dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect	

				canvas.drawBitmap(New_Font_Dollar, src2, dst2, null);
				xOffset += fWidth;
			} else if (number.charAt(i) == ' ') {
				xOffset += fWidth;
			}
		}			
	}
	
	/**
	 * Only stores the frame; the new dollar glyph appears on the next drawNumber call.
	 */
	public void setframe(int index) {
		dollarFrame = index;
	}
	
}
