/*
 * Animates a puff of locomotive steam that appears offset from the given position, rises and plays
 * five sprite frames until its lifetime runs out. update counts the lifetime down by dt and moves
 * the cloud up. draw converts level coordinates to screen pixels and blits the current frame, and
 * cloudIsGone reports when the lifetime has run out.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

public class SteamCloud {
	private static Rect src  = new Rect();

	private static RectF dst = new RectF();

	private static final int MAX_ANIM_COUNTER = 1499;
	
	protected int x, y;
	
	protected int animCounter;
	protected int animFrm;
	
	public SteamCloud(int lokomotiveX, int lokomotiveY) {
		this.x = lokomotiveX + 1200;
		this.y = lokomotiveY - 1440;
		animCounter = MAX_ANIM_COUNTER;
	}
	
	public boolean cloudIsGone() {
		return animCounter <= 0;
	}
	
	public void draw (Canvas canvas, float levelOffsetX, float levelOffsetY) {
		Bitmap clouds = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_lok_steam);
		// the sprite sheet holds 5 animation frames side by side
		int animFrmWidth = clouds.getWidth() / 5;      
		int animFrmHeight = clouds.getHeight();
		
		// Scales level units by realTilesize / 7680, then centers the frame on the result.
		float xDisplay = (((x + levelOffsetX) * GunsAndGloryThread.realTilesize / 7680) - animFrmWidth / 2);
		float yDisplay = (((y + levelOffsetY) * GunsAndGloryThread.realTilesize / 7680) - animFrmHeight / 2);
		dst.set(xDisplay, yDisplay, xDisplay + animFrmWidth, yDisplay + animFrmHeight);
		src.set (animFrm * animFrmWidth, 0, (animFrm +1) * animFrmWidth, animFrmHeight);
		canvas.drawBitmap(clouds, src, dst, null);
	}
	
	public void update () {
		animCounter -= GunsAndGloryThread.dt;
		// 1499 gives frame 0, 1000 gives frame 1 and 200 gives frame 4; Java's truncating division
		// lets negative counters exceed 4, e.g. -310 gives 5, hence the clamp.
		animFrm = 4 - (animCounter / 300);
		if (animFrm >= 4) {
			animFrm = 4;
		}
		
		// Rises 600 units per 100 of dt.
		y -= 600.0f * GunsAndGloryThread.dt / 100.0f;
	}
}
