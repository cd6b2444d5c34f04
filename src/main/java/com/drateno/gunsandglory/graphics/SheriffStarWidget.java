/*
 * Draws a HUD star with a number over it: an empty star, then a filled star clipped to a band that
 * depends on the lives, then the number's digits centered from a ten-glyph font strip. setNumber
 * and resetSheriffStarWidget set firstFrame, and the next drawNumber rebuilds the star position
 * and clip rectangles from the current lives. Each updateStar call counts down the static shake
 * timer that every instance shares and sets the static offsets. draw applies those offsets as a
 * translation to all three bitmaps.
 */
package com.drateno.gunsandglory.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.util.Util;

public class SheriffStarWidget {
	
	/**
	 * A positive value makes updateStar shake the star; each updateStar call lowers it by dt until
	 * it is no longer positive.
	 */
	public static int starMoveCounter = 0;
	/**
	 * Offsets applied to every star draw; updateStar zeroes them on each call, so a jump lasts
	 * only the frame in which it was set.
	 */
	public static int starMoveOffsetX = 0;
	public static int starMoveOffsetY = 0;
	
	// counter value and direction from the last update
	public static int lastStarMoveCounter = 0;
	public static int lastStarMoveDirection = 0;
	
	protected String mNumber;
	private static final char zeroChar = '0';

	private Rect clipRectSrc = new Rect();
	private Rect clipRectDst = new Rect();

	private Matrix mVibrateMatrix = new Matrix();
	private Matrix mStarMatrix = new Matrix();
	/**
	 * True when drawNumber must rebuild the star matrix and clip rectangles before drawing.
	 */
	private boolean firstFrame = true;
	private Rect src = new Rect();

	private Rect dst = new Rect();

	int mX, mY;
	int mStarAreaWidth;
	int mStarAreaHeight;
	
	int starWidth;
	int starHeight;
	
	int vibrationMaxX;
	int vibrationMaxY;
	
	public SheriffStarWidget(Context context, int xLocation, int yLocation){
		mX = xLocation;
		mY = yLocation;
		
		mStarAreaWidth = context.getResources().getDimensionPixelSize(R.dimen.gs_sheriff_point_text_width);
		mStarAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.gs_sheriff_point_text_height);
		
		// Makes xLocation the horizontal center of the star area, e.g. location 400 with width 120
		// gives mX 340.
		mX = mX - mStarAreaWidth/2;
		
		// get the size of the star
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes only the bounds, not the pixels; the size is multiplied by mScalingFactor to
		// match the already scaled bitmap that BitmapManager returns.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), R.drawable.gng_hud_1_top_star, opts);
		starWidth = (int) (opts.outWidth * GunsAndGloryThread.mScalingFactor);
		starHeight = (int) (opts.outHeight * GunsAndGloryThread.mScalingFactor);
		
		vibrationMaxX = (int) context.getResources().getDimension(R.dimen.gs_star_vibration_max_x);
		vibrationMaxY = (int) context.getResources().getDimension(R.dimen.gs_star_vibration_max_y);
	}
	
	public void draw(Canvas canvas){
		mVibrateMatrix.setTranslate(starMoveOffsetX, starMoveOffsetY);
		
		// Nothing is drawn until the game thread exists.
		if(Playfield.mThread != null){
			drawNumber(canvas, mNumber, 0);
		}
		
	}
	
	
	protected void drawNumber(Canvas canvas, String number, int align) {
		// the scaling has already been performed when fetching the bitmap, thus dont perform it here

		canvas.concat(mVibrateMatrix);
		
		if(firstFrame) {
			// Centers the star in the star area: an area 120 wide and a star 80 wide put the star
			// 20 px right of mX.
			mStarMatrix.setTranslate(mX + (-starWidth + mStarAreaWidth)/2, mY + (-starHeight + mStarAreaHeight)/2);
			
			// only the lower part of the filled star is drawn, in proportion to the remaining lives
			clipRectSrc.set(0, (int) (starHeight + (((float)GunsAndGloryThread.lives - GunsAndGloryThread.maxLives) / GunsAndGloryThread.maxLives) * starHeight), starWidth , starHeight);
			// The top edge works out to starHeight * lives / maxLives, so the band is starHeight *
			// (maxLives - lives) / maxLives tall. With starHeight 60, maxLives 3 and lives 1, the
			// top is 20 and the band is 40 px; with full lives the band is empty. Source and
			// destination match, so nothing is stretched.
			clipRectDst.set(0, (int) (starHeight + (((float)GunsAndGloryThread.lives - GunsAndGloryThread.maxLives) / GunsAndGloryThread.maxLives) * starHeight), starWidth, starHeight);

			// center the star in the lives field
			clipRectDst.offset(mX + (-starWidth + mStarAreaWidth)/2, mY + (-starHeight + mStarAreaHeight)/2);
			
			firstFrame = false;
		}
		
		canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.gng_hud_1_top_star_0), mStarMatrix , null);
		canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.gng_hud_1_top_star), clipRectSrc, clipRectDst, null);
		
		int length = number.length();
		Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers_scaled);
		// Ten equal glyphs with '0' at the left; each character is mapped by its offset from '0',
		// so the characters are expected to be digits.
		int w = bitmap.getWidth() / 10;
		int h = bitmap.getHeight();
		// Centers the digit run: three glyphs 20 wide in an area 120 wide start 30 px right of mX.
		int x = mX + (mStarAreaWidth - w*length)/2;
		int y = mY + (mStarAreaHeight - h)/2;
		
		//TODO: also take care of negative numbers
		for(int i=0; i<=length-1; i++) {
			char c = number.charAt(i);
			int c2 = (int)c - (int)zeroChar;
			// Digit '7' takes source columns 7w to 8w.
			src.set(w*c2, 0, w*(c2+1), h);
			dst.set(x+w*i, y, x+w*(i+1), y+h);
			canvas.drawBitmap(bitmap, src, dst, null);
		}
		
		// Replaces the whole canvas matrix with identity rather than undoing the concat, so any
		// transform set before drawNumber is dropped as well.
		canvas.setMatrix(null);
		
	}

	public void resetSheriffStarWidget(int xLocation, int yLocation){
		mX = xLocation;
		mY = yLocation;
		
		mX = mX - mStarAreaWidth/2;
		firstFrame = true;
	}

	/**
	 * Manually set the size of the star area
	 */
	public void setBitmapSize(int width, int height) {
		mStarAreaWidth = width;
		mStarAreaHeight = height;
	}
	

	public void setNumber(String number) {
		// The clip is computed now from the current lives and again on the next draw, because
		// firstFrame is set.
		firstFrame = true;
		mNumber = number;
		
		clipRectSrc.set(0, (int) (starHeight + (((float)GunsAndGloryThread.lives - GunsAndGloryThread.maxLives) / GunsAndGloryThread.maxLives) * starHeight), starWidth , starHeight);
		clipRectDst.set(0, (int) (starHeight + (((float)GunsAndGloryThread.lives - GunsAndGloryThread.maxLives) / GunsAndGloryThread.maxLives) * starHeight), starWidth, starHeight);
		clipRectDst.offset(mX + (-starWidth + mStarAreaWidth)/2, mY + (-starHeight + mStarAreaHeight)/2);
	}
	
	
	public void updateStar(){
		
		starMoveOffsetX = 0;
		starMoveOffsetY = 0;
		
		if(starMoveCounter>0){
			starMoveCounter -= GunsAndGloryThread.dt;

			// Fires each time the counter crosses a multiple of 100: a drop from 1000 to 970 gives
			// 9 < 10 and picks a direction, but a drop from 970 to 940 does not.
			if((starMoveCounter/100) < (lastStarMoveCounter/100)){ // update the direction of the hud star based on a timer
				int tmpDirection = lastStarMoveDirection;
				
				// Draws again until the result differs from the previous direction, so two
				// consecutive jumps never share a direction.
				while(tmpDirection == lastStarMoveDirection) {
					tmpDirection = Util.random(4);
				}
				
				
				int actualMoveCounter = starMoveCounter;
				// Caps the jump: any counter above 500 gives 500 * scale / 400, i.e. 1.25 * scale,
				// and the jump shrinks as the counter runs down.
				if(actualMoveCounter > 500)
					actualMoveCounter = 500;
				
				lastStarMoveDirection = tmpDirection;
				
				switch(lastStarMoveDirection){
				case 0:
					starMoveOffsetX = (int)(actualMoveCounter * GunsAndGloryThread.scale/400.0f);
					break;
				case 1:
					starMoveOffsetX = -(int)(actualMoveCounter * GunsAndGloryThread.scale/400.0f);
					break;
				case 2:
					starMoveOffsetY = (int)(actualMoveCounter * GunsAndGloryThread.scale/400.0f);
					break;
				case 3:
					starMoveOffsetY = -(int)(actualMoveCounter * GunsAndGloryThread.scale/400.0f);
					break;
					
				}
			}
			
			// With no lives left the star stays still, although the counter keeps running.
			if(GunsAndGloryThread.lives == 0){
				starMoveOffsetX = 0;
				starMoveOffsetY = 0;
			}

			lastStarMoveCounter = starMoveCounter;
		}
		

	}
	

}
