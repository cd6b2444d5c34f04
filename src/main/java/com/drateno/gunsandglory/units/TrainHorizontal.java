/*
 * Defines the horizontal train units coded 10 to 12, where code 12 alone carries a gatling. The
 * constructor fixes the drawing offset and gives code 10 a steam effect, and getImage chooses the
 * bitmap and sets the gun height that drawWeapon uses. setImageForUnitShoot swaps the gun to its
 * firing strip, and drawWeapon cuts frames according to the strip layout and adds an animated
 * upgrade overlay. move lets the train run only along X. TrainVertical extends this class and
 * reuses its drawWeapon, sound and hire strings.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.LokSteam;

public class TrainHorizontal extends  GameObjectCompoundUnit
{

  TrainHorizontal(int instance, int unitGroup, int drawingOffsetY, int unit, int activityStatus, int direction,
                           CollisionManager collisionManager)
  {
      super(instance, unitGroup, drawingOffsetY, unit, activityStatus, direction, collisionManager);

      // Replaces whatever drawingOffsetY the caller passed with a quarter tile; TrainVertical
      // overwrites it again after this constructor returns.
      this.drawingOffsetY = 7680*1/4;
     // Only code 10 gets a steam effect; under TrainVertical this check still runs, but codes 20
     // to 22 never match it.
     if( unit==10 )
      lokSfx = new LokSteam ();



  };


  


    @Override
    public void setImageForUnit() {
        Resources res = GunsAndGloryApp.getApplication().getResources();
        setFrameSize(  res.getDimension(  R.dimen.frm_player_train_horizontal_width_100)
                , res.getDimension(  R.dimen.frm_player_train_vertical_height_100)  );
        // The idle gatling strip is set here; setImageForUnitShoot swaps it for the firing strip
        // on code 12.
        animImage = R.drawable.player_gatling;


        if( animImage != 0 ){
           // Frames per row is the strip width divided by one tile in pixels.
           mHowManyFramesInImageRow =  BitmapManager.sharedInstance().getBitmap(animImage).getWidth()  / GunsAndGloryThread.realTilesize ;
        }

    }
   
    @Override
    public void drawRangeCircle(Canvas canvas, int cx, int cy )
    {
        // The centre is the anchor raised by half the frame height, with no horizontal shift.
        canvas.drawCircle(( (fineX + drawingOffsetX+cx)*GunsAndGloryThread.realTilesize)/7680
                , ((fineY + drawingOffsetY+cy)*GunsAndGloryThread.realTilesize)/7680 -  	  mCurrentFrameHeight/2
                , mRangeForCircle*GunsAndGloryThread.realTilesize
                , GunsAndGloryThread.mGlowingCirclePaint );
    }
   


  @Override
  protected void drawWeapon(Canvas canvas, int x, int y, int cx, int cy) {
    Bitmap bmp = BitmapManager.sharedInstance().getBitmap(animImage);
      // the shooting gatling has two frames per row, all have five rows
      final int w = (  animImage == R.drawable.player_gatling_shot  ) ?  ( bmp.getWidth() )/2  : bmp.getWidth();
      final int h = ( bmp.getHeight() )/5;
       final int l =  GunsAndGloryThread.realTilesize*x/7680 + GunsAndGloryThread.realTilesize*cx/7680  -w/2;
       // offsetGatlingY comes from getImage, which draw calls first, and the frame is centred on
       // the point that distance above the anchor.
       final int t =  (y - offsetGatlingY)*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*cy/7680   -h/2;

      dst.set(  l    ,   t ,  l   +w ,  t +h	    );

       if( Playfield.mThread.isObjectOnScreen(dst) )
       {
           // With 64×64 frames, animFrmX 1 and animFrmY 2 select the rectangle (64,128)-(128,192).
           src.set(  animFrmX*w      , animFrmY*h	 , animFrmX*w  +w  	    ,animFrmY*h    +h		);

          if (mMirrored)
          {
              // save and restore confine the mirror matrix to this one bitmap.
              canvas.save();
              canvas.setMatrix(mMirrorMatrix);
              mMirrorRectF.set(dst);
              mMirrorMatrix.mapRect(mMirrorRectF);
              dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
          }
           canvas.drawBitmap( bmp, src, dst, null);
          if (mMirrored)
          {
              canvas.restore();
          }
       }
       if( upgradeLevel>0 ){
            bmp = BitmapManager.sharedInstance().getBitmap(  2130837730 +( upgradeLevel-1 )  );
            // The frame advances every 100 counts of NOW; NOW 1350 gives 13 % 4 = 1.
            int frmnum=(int)  (   ( GunsAndGloryThread.NOW/100 )    % 4    );
            // frames run 0,1,2,1
            if( frmnum == 3 ){
                frmnum = 1;
            }
            // Three overlay frames sit side by side, offset right by scale*3/2 and down by scale,
            // each multiplied by mScalingFactor.
            final int fw = bmp.getWidth()/3;
            final int fh = bmp.getHeight();
            final int fl = GunsAndGloryThread.realTilesize*x/7680 + GunsAndGloryThread.realTilesize*cx/7680
                    +(int) ( GunsAndGloryThread.scale*3/2   *GunsAndGloryThread.mScalingFactor ) -fw/2;
            final int ft = (y - offsetGatlingY)*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*cy/7680
                    +(int) ( GunsAndGloryThread.scale*2/2   *GunsAndGloryThread.mScalingFactor ) -fh/2;

           dst.set( fl , ft , fl +fw , ft +fh ) ;

           if( Playfield.mThread.isObjectOnScreen(dst) )
           {
               src.set(         fw*frmnum			 ,   0       ,   fw*frmnum   +fw  	    ,fh    );
               canvas.drawBitmap( bmp, src, dst, null);
           }
       }

  }


    @Override
    protected boolean hasWeaponSlot()
    {
        // Only code 12 has a gun.
        return unit==12;
    }


    @Override
    protected void setImageForUnitShoot( GameObjectShot shot) {
        // Only the frame size and image change here, because drawWeapon in this class splits the
        // strip by fixed counts rather than by frames per row.
        if (unit == 12) {
            // this is a gatling => player_gatling_shot on top of the train
            Resources res = GunsAndGloryApp.getApplication().getResources();
            setFrameSize(  res.getDimension(  R.dimen.frm_player_gatling_width_100)
                    , res.getDimension(  R.dimen.frm_player_gatling_height_100)  );
            animImage = R.drawable.player_gatling_shot;
        }
    }


    @Override
	public int getUpgradeText(boolean canAfford) {
	  // Upgrade texts exist only for code 12; every other code gets 0.
	  return  unit == 12 ?
			canAfford  ?  R.string.T_UNIT_UPGRADE_05 : R.string.T_UNIT_CANNOT_UPGRADE_05		: 0;
	}
    

    @Override
	public boolean isCycleAble() {
		// Returns true only for active units coded 11 or 12.
		return activityStatus==UNIT_ACTIVITY_ACTIVE && (unit == 12 || unit == 11 );
	}
    
    

    @Override
    public CollisionObject createCollisionObject()
    {
       // The box is one tile wide and six tenths of a tile tall, centred on fineX with its bottom
       // at fineY.
       return new CollisionObject( fineX-7680/2, fineY-  7680*6/10 , 7680     , 7680*6/10     , unitGroup, false );
    };
    

   
    @Override
    public void move(float normalizedRelativetouchDiffX, float normalizedRelativetouchDiffY, boolean mX, boolean mY )
    {
    	if( GunsAndGloryThread.selectedUnit==this && activityStatus==UNIT_ACTIVITY_ACTIVE){
            
    		// Drags below 10 on both axes stop the train. Otherwise X takes the unit vector's X
    		// part and Y stays 0, so a drag of (-30, 40) gives an X direction of -0.6.
    		if( Math.abs(normalizedRelativetouchDiffX)>=10  ||  Math.abs(normalizedRelativetouchDiffY)>=10 ){
    			final double dnorm = Math.sqrt(    normalizedRelativetouchDiffX*normalizedRelativetouchDiffX
    					+   normalizedRelativetouchDiffY*normalizedRelativetouchDiffY   );
    			if(mX)
    				GunsAndGloryThread.mDirSelectedObjectX = (float) (normalizedRelativetouchDiffX/dnorm);
    			if(mY)
    				GunsAndGloryThread.mDirSelectedObjectY = 0;
    		}else{
    			if(mX)
    				GunsAndGloryThread.mDirSelectedObjectX = 0;
    			if(mY)
    				GunsAndGloryThread.mDirSelectedObjectY = 0;
    		}
    	
    	}
    }

    


 
  // --------------------------------------------------------------
  // -----------------------  SOUND  ----------------------------------------
  // --------------------------------------------------------------


	@Override
	public void playGreetingsSound() {
		Sound.playSound(R.raw.sound_train);
	}

	@Override
	public int getNotEnoughCashStringResId() {
		return R.string.T_UNIT_CANNOT_HIRE_05;
	}
	@Override
	public int getHireStringResId() {
		return R.string.T_UNIT_HIRE_05;
	}
	@Override
	public int getUnitNameResId() {
		return R.string.T_UNIT_NAME_05;
	}
	
	@Override
	public int getPortraitResId() {
		return R.drawable.portrait_engineer;
	}
	
	@Override
	public int getSelectorHeightAdd() {
		// Half a frame upward; draw sets the frame height to one tile.
		return  -mCurrentFrameHeight/2;
	}

	@Override
	public int getImage() {
		int image;
		switch (unit) {
			case 10:
				image = R.drawable.lok_hori_1of2;
				break;
			case 11:
				image = R.drawable.lok_hori_2of2;
				break;
			case 12:
				// drawWeapon reads this value, so getImage has to run first; it raises the gun
				// nine tenths of a tile above the anchor.
				offsetGatlingY = 7680*9/10;
				image = R.drawable.lok_wagon_hori;
				break;
			default:
				image = 0;
				break;
		}
		return image;
	}

	



  

} //end: class TrainHorizontal
