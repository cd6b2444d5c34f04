/*
 * Animates a one-shot cannon smoke puff: update counts a timer down from 499 and picks one of five
 * side-by-side frames, draw centres that frame on a field position, and dustIsGone tells the owner
 * when to drop it.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

public class CannonSmoke {

	// Smoke image has five frames
	public static final int MAX_ANIMATION_LENGTH = 499;

	// animation
	private int anim;

	// frame to draw
	private int animFrm;

	// x,y position in field coordinates
	private int x;
	private int y;

	private static Rect src = new Rect();
	private static RectF dst = new RectF();

	public CannonSmoke(final int x, final int y) {
		this.x = x;
		this.y = y;
		this.anim = MAX_ANIMATION_LENGTH;
	}

	public void draw(final Canvas c, final float diffX, final float diffY) {
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_cannon_smoke);
		final int tileSize = GunsAndGloryThread.realTilesize;
		final int smokeWidth = image.getWidth() / 5;
		final int smokeHeight = image.getHeight();
		// Field coordinates use 7680 units per tile, so dividing by 7680 and multiplying by the
		// on-screen tile size gives pixels; half the frame size centres the puff.
		final float drawX = (x + diffX) * GunsAndGloryThread.realTilesize
				/ 7680.0f
				- smokeWidth / 2;
		final float drawY = (y + diffY) * GunsAndGloryThread.realTilesize
				/ 7680.0f
				- smokeHeight / 2;
		dst.set(drawX, drawY, smokeWidth + drawX, smokeHeight + drawY);
		src.set(animFrm * smokeWidth, 0, (animFrm + 1) * smokeWidth, smokeHeight);
		c.drawBitmap(image, src, dst, null);
	}

	public boolean dustIsGone() {
		return anim <= 0;
	}

	public void update(final float deltaTimeMillis) {
		anim -= deltaTimeMillis;
		// Integer division maps the timer to frames: 499 gives 4 - 4 = 0, 350 gives 1, 50 gives 4;
		// from -100 down the result exceeds 4 and is clamped.
		animFrm = 4 - anim / 100;
		if (animFrm > 4) {
			animFrm = 4;
		}
	}
}
