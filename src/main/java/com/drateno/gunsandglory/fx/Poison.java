/*
 * Shows a looping poison cloud that wanders inside a circle around (mStartX, mStartY). Each time
 * the six-frame, 600 ms animation cycle ends, update either disposes the object or moves it to a
 * random point within mRange of that centre. mDelay counts the remaining lifetime down alongside
 * the animation, and mVisible hides the cloud for any cycle whose new point is not on a canyon
 * tile.
 */
package com.drateno.gunsandglory.fx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Poison extends GameObjectFX {
	static final int IMAGE_FRAMES_X = 6;
	static final int IMAGE_ANIMATION_SPEED = 100;
	private static final int IMAGE = R.drawable.sfx_poison;

	private int mStartX;
	private int mStartY;
	private int mRange;
	private int mDelay;
	private boolean mVisible = true;

	public Poison(int x, int y, int z, int delay, int animationDelay, int startX, int startY, int range) {
		this.fineX = x;
		this.fineY = y;
		this.fineZ = z;
		mStartX = startX;
		mStartY = startY;
		// one tile spans 7680 fine units
		this.fullX = x / 7680;
		this.fullY = y / 7680;
		this.fullZ = z / 7680;
		this.animationState = IMAGE_FRAMES_X
				* IMAGE_ANIMATION_SPEED - 1;
		mDelay = delay;
		mRange = range;
		this.animationStateMax = this.animationState;
		// animationDelay only postpones the first cycle; draw stays blank while animationState is
		// above animationStateMax.
		this.animationState += animationDelay;
		drawingOffsetY = GameScreenActivity.instance.getResources()
				.getDimensionPixelOffset(R.dimen.FX_EXPLOSION_DRAWING_OFFSET);
	}

	private void relocate() {
		mVisible = false;
		double angle = Math.random() * 2 * Math.PI;
		// Distance is uniform in [0, mRange), so points crowd toward the centre instead of
		// spreading evenly over the area.
		double range = Math.random() * mRange; 
		fineX = mStartX + (int) (Math.cos(angle) * range);
		fineY = mStartY + (int) (Math.sin(angle) * range);
		if (GunsAndGloryThread.bgm.isCanyon(fineX / 7680, fineY / 7680)) {
			mVisible = true;
		}
	}
	
	@Override
	public void draw(Canvas c, int tileoffsetX, int tileoffsetY) {
		if (mVisible) {
			if (animationState > animationStateMax) {
				return;
			}
			int tileX = GunsAndGloryThread.realTilesize;
			Bitmap image = BitmapManager.sharedInstance().getBitmap(IMAGE);
			int frameWidth = image.getWidth() / IMAGE_FRAMES_X;
			int frameHeight = image.getHeight();
			int x = ((fineX + drawingOffsetX) * tileX / 7680)
					+ (tileoffsetX * tileX / 7680)
					- (frameWidth / 2);
			int y = ((fineY + drawingOffsetY) * tileX / 7680)
					+ (tileoffsetY * tileX / 7680)
					- (frameHeight);

			// The modulo and the clamp both keep the index within frames 0..5.
			int frame = ((animationStateMax - animationState)
					/ IMAGE_ANIMATION_SPEED) % IMAGE_FRAMES_X;
			frame = Math.min(IMAGE_FRAMES_X - 1, frame);
			src.set(frameWidth * frame, 0, frameWidth * (frame + 1), frameHeight);
			dst.set(x, y, x + frameWidth, y + frameHeight);

			c.drawBitmap(image, src, dst, null);
		}
	}

	@Override
	public void update(float elapsedMillis) {
		animationState -= elapsedMillis;
		mDelay -= elapsedMillis;
		if (animationState < 0) {
			animationState = IMAGE_FRAMES_X * IMAGE_ANIMATION_SPEED - 1;
			// The cloud ends once less than 449 ms (599 × 3 / 4) of mDelay remains. With delay
			// 2000 and no animationDelay, cycles end near 600, 1200 and 1800 ms, leaving about
			// 1400, 800 and 200, so the cloud moves twice and is disposed on the third.
			if (animationState * 3 / 4 > mDelay) {
				dispose();
			} else {
				relocate();
			}
		}
	}

}
