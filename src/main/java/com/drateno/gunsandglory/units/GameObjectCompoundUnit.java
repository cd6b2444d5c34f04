/*
 * Draws a unit built from a body bitmap with optional weapon and steam layers, and marks the unit
 * as compound and not able to spawn. draw converts fine world coordinates to pixels and skips the
 * body when it is off screen. It then hands off to the subclass hooks hasWeaponSlot and
 * drawWeapon, and to the optional lokSfx effect. Subclasses choose the body image through
 * getImage, which draw calls before drawWeapon.
 */
package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class GameObjectCompoundUnit extends GameObjectUnit {


	GameObjectCompoundUnit(int instance, int unitGroup, int drawingOffsetY,
			int unit, int activityStatus,
			int direction, CollisionManager collisionManager) {
		super(instance, unitGroup, drawingOffsetY, unit, activityStatus,
				direction, collisionManager);
	}


	@Override
	public void draw(Canvas canvas,int cx, int cy)
	{
		
		// Nothing is drawn until the playfield thread exists, because the on-screen check goes
		// through it.
		if( Playfield.mThread!=null ){
			// 7680 fine units make one tile, and each term is scaled to pixels on its own; with
			// realTilesize 64, a fine position of 15360 gives 128 px.
			int tmpWorldX = (fineX + drawingOffsetX)*GunsAndGloryThread.realTilesize/7680 + cx*GunsAndGloryThread.realTilesize/7680;
			int tmpWorldY = (fineY + drawingOffsetY)*GunsAndGloryThread.realTilesize/7680 + cy*GunsAndGloryThread.realTilesize/7680;
		
			
			Bitmap bmp = BitmapManager.sharedInstance().getBitmap(getImage());
			final int w = bmp.getWidth(); 
			final int h = bmp.getHeight();
			// The bitmap is centred horizontally on the anchor, with its bottom edge on the
			// anchor.
			final int l = tmpWorldX - w/2; 
			final int t = tmpWorldY - h; 
			// Frame size is reset to one tile on every draw; getSelectorHeightAdd in the
			// subclasses reads these values.
			mCurrentFrameWidth = GunsAndGloryThread.realTilesize;
			mCurrentFrameHeight = GunsAndGloryThread.realTilesize;
		
			if( Playfield.mThread.isObjectOnScreen(l, t, l+w, t+h) ){
				canvas.drawBitmap( bmp, l, t, null );
			}
			
			// The weapon layer needs both an activityStatus above 4 and a subclass that reports a
			// weapon slot.
			if( activityStatus>4 &&  hasWeaponSlot()  ){
				drawWeapon(canvas, fineX + drawingOffsetX, fineY + drawingOffsetY, cx, cy);
			}
			
			// The steam effect is drawn last, so it lies above the body and the weapon.
			if (lokSfx!=null){
				lokSfx.draw(canvas, cx, cy);
			}
		}
	};
	
	
	/* (non-Javadoc)
	 * @see com.drateno.gunsandglory.units.GameObjectUnit#isCompoundUnit()
	 */
	@Override
	public boolean isCompoundUnit() {
		return true;
	}


	/* (non-Javadoc)
	 * @see com.drateno.gunsandglory.units.GameObjectUnit#canSpawn()
	 */
	@Override
	public boolean canSpawn() {
		return false;
	}


}
