/*
 * Debris sprite with random horizontal, lateral and upward speeds, where update applies gravity to
 * a height value until the part lands and stops. draw picks one of six equal-width frames from a
 * horizontal strip and offsets the sprite upward by its height.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.util.Util;

public class EnemyWagonPart
{
	
		int xpos;
		int ypos;
		int zpos;
		
		int xDir;
		int yDir;
		int zDir;
		
		int gravity;
		int part;
		
		Rect src100, src150;
		private Rect dst;

		public EnemyWagonPart(int x, int y)
		{
			xpos = x;
			ypos = y;
			// Starts 3840 fine units above the ground, and gravity reduces the upward speed on
			// every update.
			zpos = 3840;
			gravity = 500;
			
			// Subtracting the offsets centres the horizontal and lateral speeds around zero, while
			// the upward speed gets a base of 2500.
			xDir = Util.random(2000) - 1000;
			yDir = Util.random(200) - 100;
			zDir = Util.random(4000) + 2500;
			
			part = Util.random(6);
			dst = new Rect();	
			
			BitmapManager bm = BitmapManager.sharedInstance();
            int dx = (bm.getBitmap(R.drawable.sfx_exploding_parts).getWidth() / 6);
            int dy = (bm.getBitmap(R.drawable.sfx_exploding_parts).getHeight());
            // Source rectangle is column part of the strip, one sixth of the bitmap width wide and
            // the full height tall.
            src100 = new Rect(bm.getBitmap(R.drawable.sfx_exploding_parts).getWidth() / 6 * part, 0, bm.getBitmap(R.drawable.sfx_exploding_parts).getWidth() / 6 * part + dx, dy);

		}
		
		public void draw(Canvas canvas, float screenX, float screenY)
		{
			BitmapManager bm = BitmapManager.sharedInstance();
			int dx = (bm.getBitmap(R.drawable.sfx_exploding_parts).getWidth() / 6);
            int dy = (bm.getBitmap(R.drawable.sfx_exploding_parts).getHeight());
            // Fine units become pixels via realTilesize / 7680. Subtracting zpos from ypos lifts
            // the sprite by its height. The rectangle is centred on x, and its bottom edge sits at
            // the projected point.
            dst.set((int) ((xpos + screenX) * GunsAndGloryThread.realTilesize / 7680.0f - dx / 2), (int) ((ypos - zpos + screenY) * GunsAndGloryThread.realTilesize / 7680.0f - dy), (int) ((xpos + screenX) * GunsAndGloryThread.realTilesize / 7680.0f + dx - dx / 2), (int) ((ypos - zpos + screenY) * GunsAndGloryThread.realTilesize / 7680.0f + dy - dy));
            if (Playfield.mThread.isObjectOnScreen(dst))
                canvas.drawBitmap(bm.getBitmap(R.drawable.sfx_exploding_parts), src100, dst, null);
		}
		
		public void update()
		{
			// Speeds scale with dt / 100, so at dt 100 the upward speed drops by 500 and each
			// position changes by its full speed.
			zDir = (int)(zDir - gravity*GunsAndGloryThread.dt / 100f);
			
			int x = (int) (xDir * GunsAndGloryThread.dt / 100f);
			int y = (int) (yDir * GunsAndGloryThread.dt / 100f);
			int z = (int) (zDir * GunsAndGloryThread.dt / 100f);

			xpos += x;
			ypos += y;
			zpos += z;
		
			// the part has landed
			if(zpos<0)
			{
				// Clamps to the ground and zeroes all speeds. Later updates pull zpos below zero
				// again and clamp it, so the part stays put.
				zpos = 0;
				xDir = 0;
				yDir = 0;
				zDir = 0;
			}
		}
}
