/*
 * Plays a single three-frame sparkle sprite at a point in fine world units and disposes it after
 * about 300 ms; it has no start delay, so it is visible from its first draw.
 */
package com.drateno.gunsandglory.fx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class RocketSparkles extends GameObjectFX {
	private static final int SPARKLES_IMAGE_FRAMES_X = 3;
	private static final int SPARKLES_IMAGE_ANIMATION_SPEED = 100;
	private static final int EXPLOSION_IMAGE = R.drawable.sfx_rocket_sparkles;

	public RocketSparkles(int x, int y, int z) {
		this.fineX = x;
		this.fineY = y;
		this.fineZ = z;
		// one tile spans 7680 fine units
		this.fullX = x / 7680;
		this.fullY = y / 7680;
		this.fullZ = z / 7680;
		// Starts at 299 (3 × 100 − 1); the frame advances every 100 ms, and the object is disposed
		// once update takes the value below zero.
		this.animationState = SPARKLES_IMAGE_FRAMES_X
				* SPARKLES_IMAGE_ANIMATION_SPEED - 1;
		this.animationStateMax = this.animationState;
		drawingOffsetY = GameScreenActivity.instance.getResources()
				.getDimensionPixelOffset(R.dimen.FX_EXPLOSION_DRAWING_OFFSET);
	}

	@Override
	public void draw(Canvas c, int tileoffsetX, int tileoffsetY) {
		if (animationState > animationStateMax) {
			return;
		}
		int tileX = GunsAndGloryThread.realTilesize;
		Bitmap image = BitmapManager.sharedInstance().getBitmap(EXPLOSION_IMAGE);
		int frameWidth = image.getWidth() / SPARKLES_IMAGE_FRAMES_X;
		int frameHeight = image.getHeight();
		// Fine units are scaled to pixels by realTilesize/7680, centred horizontally with the
		// sprite's bottom edge on the point.
		int x = ((fineX + drawingOffsetX) * tileX / 7680)
				+ (tileoffsetX * tileX / 7680)
				- (frameWidth / 2);
		int y = ((fineY + drawingOffsetY) * tileX / 7680)
				+ (tileoffsetY * tileX / 7680)
				- (frameHeight);

		// State 299 gives frame 0, 199 gives frame 1 and 99 gives frame 2; the clamp holds frame 2
		// for a slightly negative state.
		int frame = (animationStateMax - animationState)
				/ SPARKLES_IMAGE_ANIMATION_SPEED;
		frame = Math.min(SPARKLES_IMAGE_FRAMES_X - 1, frame);
		src.set(frameWidth * frame, 0, frameWidth * (frame + 1), frameHeight);
		dst.set(x, y, x + frameWidth, y + frameHeight);

		c.drawBitmap(image, src, dst, null);
	}

	@Override
	public void update(float elapsedMillis) {
		animationState -= elapsedMillis;
		if (animationState < 0) {
			dispose();
		}
	}

}
