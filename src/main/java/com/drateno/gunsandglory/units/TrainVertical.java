/*
 * Defines the vertical train units coded 20 to 22 by reusing TrainHorizontal and changing the
 * drawing offset, frame size, collision box, images and steering axis. Code 21 gets the steam
 * effect, and code 22 carries the gun, which is drawn through the inherited drawWeapon. move sets
 * only the Y direction, so these trains run up and down.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.LokSteam;

public class TrainVertical extends  TrainHorizontal
{

  TrainVertical(int instance, int unitGroup, int drawingOffsetY, int unit, int activityStatus, int direction,
                           CollisionManager collisionManager)
  {
      super(instance, unitGroup, drawingOffsetY, unit, activityStatus, direction, collisionManager);

      // This runs after TrainHorizontal's constructor has set a quarter tile, so half a tile is
      // the value that remains.
      this.drawingOffsetY = 7680/2;
     // The inherited check for code 10 never matches codes 20 to 22, so only this check adds
     // steam.
     if( unit==21 )
      lokSfx = new LokSteam ();



  };


  
    @Override
    public void setImageForUnit() {
        Resources res = GunsAndGloryApp.getApplication().getResources();
        setFrameSize(  res.getDimension(  R.dimen.frm_player_train_vertical_width_100)
                , res.getDimension(  R.dimen.frm_player_train_vertical_height_100)  );
        animImage = R.drawable.player_gatling;


        if( animImage != 0 ){
           mHowManyFramesInImageRow =  BitmapManager.sharedInstance().getBitmap(animImage).getWidth()  / GunsAndGloryThread.realTilesize ;
        }

    }
  
    @Override
    public void drawRangeCircle(Canvas canvas, int cx, int cy )
    {
        // The centre is the anchor raised by half the frame height.
        canvas.drawCircle( ( (fineX + drawingOffsetX+cx)*GunsAndGloryThread.realTilesize)/7680
                , ((fineY + drawingOffsetY+cy)*GunsAndGloryThread.realTilesize)/7680 -  	  mCurrentFrameHeight/2
                , mRangeForCircle*GunsAndGloryThread.realTilesize
                , GunsAndGloryThread.mGlowingCirclePaint );
    }
   

	@Override
	protected void setImageForUnitShoot(GameObjectShot shot) {
	       if (unit == 22) {
	          // this is a gatling => player_gatling_shot  on top of the train
	          Resources res = GunsAndGloryApp.getApplication().getResources();
	          setFrameSize(  res.getDimension(  R.dimen.frm_player_gatling_width_100)
	         		      , res.getDimension(  R.dimen.frm_player_gatling_height_100)  );
      animImage = R.drawable.player_gatling_shot;
	         // Frames per row is recomputed from the firing strip right after the image swap.
	         mHowManyFramesInImageRow =   BitmapManager.sharedInstance().getBitmap(animImage).getWidth()  / GunsAndGloryThread.realTilesize ;
	       }
	}
    
    

	@Override
	public int getUpgradeText(boolean canAfford) {
	  // Upgrade text exists only for code 22; every other code gets 0.
	  return   unit==  22  ?
			canAfford  ?  R.string.T_UNIT_UPGRADE_05 : R.string.T_UNIT_CANNOT_UPGRADE_05		: 0;
	}

	@Override
	public boolean isCycleAble() {
		// Returns true only for active units coded 21 or 22.
		return activityStatus==UNIT_ACTIVITY_ACTIVE && (unit == 22 || unit == 21 );
	}
	
	@Override
	public CollisionObject createCollisionObject()
	{
	   // The box is six tenths of a tile wide and one tile tall, centred vertically on fineY.
	   return new CollisionObject( fineX- 2534,  fineY- 7680/2 , 7680*6/10   ,  7680     , unitGroup, false );
	};

	@Override
	protected boolean hasWeaponSlot()
	{
		return unit==22;
	}


    @Override
	public int getImage() {
		int image;
		switch (unit) {
			case 20:
				image = R.drawable.lok_verti_2of2;
				break;
			case 21:
				image = R.drawable.lok_verti_1of2;
				break;
			case 22:
				// The inherited drawWeapon reads this as the gun's height above the anchor; it is
				// set in getImage because draw calls getImage before drawWeapon.
				offsetGatlingY = 4992;
				image = R.drawable.lok_wagon_verti;
				break;
			default:
				image = 0;
				break;
		}
		return image;
	}


	
	@Override
	public int getSelectorOffsetY() {
		// These units get no vertical selector offset.
		return  0;
	}

	@Override
	public void move(float normalizedRelativetouchDiffX, float normalizedRelativetouchDiffY, boolean mX, boolean mY )
	{
		if( GunsAndGloryThread.selectedUnit==this && activityStatus==UNIT_ACTIVITY_ACTIVE){
    		
    		// This is the horizontal case with the axes swapped: a drag of (30, -40) gives dnorm
    		// 50 and a Y direction of -0.8, while X stays 0. Drags below 10 on both axes stop the
    		// train.
    		if( Math.abs(normalizedRelativetouchDiffX)>=10  ||  Math.abs(normalizedRelativetouchDiffY)>=10 ){
    			final double dnorm = Math.sqrt(    normalizedRelativetouchDiffX*normalizedRelativetouchDiffX
    					+   normalizedRelativetouchDiffY*normalizedRelativetouchDiffY   );
    			if(mX)
    				GunsAndGloryThread.mDirSelectedObjectX = 0;
    			if(mY)
    				GunsAndGloryThread.mDirSelectedObjectY = (float) (normalizedRelativetouchDiffY/dnorm);
    		}else{
    			if(mX)
    				GunsAndGloryThread.mDirSelectedObjectX = 0;
    			if(mY)
    				GunsAndGloryThread.mDirSelectedObjectY = 0;
    		}
    	
    	}
	}


  

} //end: class TrainVertical
