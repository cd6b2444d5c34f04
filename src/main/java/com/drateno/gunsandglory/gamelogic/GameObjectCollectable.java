/*
 * A reward chest on the playfield. It plays a spawn animation, then sits with a bobbing icon of
 * its reward above it. When a unit collects it, it grants lives, cash or a timed unit bonus,
 * queues a speech bubble and plays a sound, then plays a despawn animation and finally sets
 * remove. update counts animationTimer down by the frame delta to move from spawn to idle and from
 * despawn to remove. draw reads the same flags and timer to pick the sprite sheet and frame.
 * Positions are in fine units where 7680 is one tile, and draw converts them to pixels with
 * realTilesize.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

public class GameObjectCollectable extends GameObject
{
	/**
	 * Shared by all chests: each constructor call adds one and each collectReward call subtracts
	 * one.
	 */
	public static int mHowManyChests = 0;
	
	/*
	 * Collectables
	 */
	
	public static final int COLLECTABLE_REWARD_MORE_LIFES = 1;
	public static final int COLLECTABLE_REWARD_CASH = 2; 
	public static final int COLLECTABLE_REWARD_MORE_SPEED = 3;
	public static final int COLLECTABLE_REWARD_MORE_DAMAGE = 4;
	public static final int COLLECTABLE_REWARD_SLOW = 5;
	public static final int COLLECTABLE_REWARD_FIRE = 6;
	public static final int COLLECTABLE_REWARD_RANDOM = 7; 
	/**
	 * These two reuse the values of MORE_DAMAGE and RANDOM, so a switch on unit treats them as
	 * those rewards.
	 */
	public static final int COLLECTABLE_REWARD_CRATES_EARLY = 4;
	public static final int COLLECTABLE_REWARD_CRATES_ALL = 7;

	
	public static final int COLLECTABLE_FRAME_WIDTH = 16;
	public static final int COLLECTABLE_FRAME_HEIGHT = 16;

	public static final int STANDARD_FRAME_COUNT = 3;
	
	
	/**
	 * Amounts added by collectReward; LIVES_IN_CHEST also decides when a random chest may still
	 * roll extra lives.
	 */
	public static final int CASH_IN_CHEST = 25;
	public static final int LIVES_IN_CHEST = 5;
	
	public CollisionObject co;
	public CollisionManager cm;
	int image;
	
	/**
	 * Construktor
	 */
	
	public GameObjectCollectable(final int gX, final int gY, final int z, final int unit, final CollisionManager c)
	{		
		mHowManyChests++;
		
		this.unit = unit;
		this.cm = c;
		
		
		image = R.drawable.bonus_box;
		
		// Only the fine position is shifted down by getOffsetY, while the tile indices use the raw
		// input; for example, gY 15360 gives fineY 17280 and fullY 2.
		fineX = gX+0;
		fineY = gY + getOffsetY();
		fineZ = z;
		fullX = gX / 7680;
		fullY = gY / 7680;
		fullZ = z / 7680;
		
		this.co = c.createCollisionObject(this);
		this.spawn = true;
		this.remove = false;
		this.despawn = false;
		// Starts the spawn animation; draw maps this timer to frames (500-499)/100 = 0 up to
		// (500-1)/100 = 4, the five columns of the effect sheet.
		animationTimer = 499;
	}

	public static final int getOffsetY()
	{
		// A quarter of a 7680-unit tile.
		return 1920;
	}
	
	@Override
	public void addToObjectManager(GameObjectManager gom)
	{
		super.addToObjectManager(gom);
		// Chests are kept in a separate chest list in addition to the base registration.
		gom.gameObjectsChests.add(this);
	}
	
	/**
	 * Returns the bubble text id for rewards 1 to 6 and -1 for any other value, including RANDOM,
	 * which collectReward resolves before calling this.
	 */
	private int determineRandomMessage(int reward)
	{
		int id = -1;
		
		switch(reward)
		{
		case COLLECTABLE_REWARD_MORE_LIFES:
		{
			id = R.string.T_BONUS_04;
			break;
		}
		case COLLECTABLE_REWARD_CASH:
		{
			id = R.string.T_BONUS_01;
			break;
		}
		case COLLECTABLE_REWARD_MORE_SPEED:
		{
			id = R.string.T_BONUS_02;
			break;
		}
		case COLLECTABLE_REWARD_MORE_DAMAGE:
		{
			id = R.string.T_BONUS_03;
			break;
		}
		case COLLECTABLE_REWARD_SLOW:
		{
			id = R.string.T_BONUS_05;
			break;
		}
		case COLLECTABLE_REWARD_FIRE:
		{
			id = R.string.T_BONUS_06;
			break;
		}
		}
		
		return id;
	}
	
	/**
	 * es wird eine zufällige belohnung freigesetzt
	 */
	
	public void collectReward(final GameObjectUnit c)
	{
		mHowManyChests--;
		
		if(this.unit == COLLECTABLE_REWARD_RANDOM)
		{
			// When lives are above maxLives minus LIVES_IN_CHEST, the roll starts at CASH, so
			// extra lives are excluded. For example, with maxLives 20, a value of 16 excludes them
			// and 15 does not. Overwriting unit makes the message and any later use see the
			// resolved reward.
			int min = (GunsAndGloryThread.lives > (GunsAndGloryThread.maxLives - LIVES_IN_CHEST)) ? COLLECTABLE_REWARD_CASH : COLLECTABLE_REWARD_MORE_LIFES;
			this.unit = Util.random(min, COLLECTABLE_REWARD_FIRE);
		}
		
		switch(this.unit)
		{
		case COLLECTABLE_REWARD_MORE_LIFES:
			GunsAndGloryThread.lives += LIVES_IN_CHEST;
			
			// Clamps the result, so near the cap a life chest adds fewer than five.
			if(GunsAndGloryThread.lives > GunsAndGloryThread.maxLives)
			{
				GunsAndGloryThread.lives = GunsAndGloryThread.maxLives;
			}
			
			Playfield.instance.setLivesHud(GunsAndGloryThread.lives);			
			break;
			
		case COLLECTABLE_REWARD_CASH:
			GunsAndGloryThread.cash += CASH_IN_CHEST;
			Playfield.setCashHud(GunsAndGloryThread.cash);
			break;
			
		case COLLECTABLE_REWARD_MORE_DAMAGE:
		case COLLECTABLE_REWARD_FIRE:
		case COLLECTABLE_REWARD_MORE_SPEED:
		case COLLECTABLE_REWARD_SLOW:
			// All four timed rewards go to the collecting unit with the reward code and 60000 as
			// arguments.
			c.setBonus(this.unit, 60000);
			break;
		}

		int text = determineRandomMessage(unit);
		// Resetting the timer to 499 restarts the five-frame effect, which draw plays in reverse
		// while despawn is set.
		despawn = true;
		animationTimer = 499;			
		Playfield.mThread.mBalloonQueue.add(new SpeechBubble(Playfield.instance.getResources().getString(text), 1200));
		
		// Only a bubble that is alone in the queue is started here, centred on the canvas: (canvas
		// size minus bubble bitmap size) / 2 on each axis.
		if(Playfield.mThread.mBalloonQueue.size()==1)
		{
			Playfield.mThread.mBalloonQueue.peek().startAnimations(
					(Playfield.mThread.mCanvasWidth-BitmapManager.sharedInstance().getBitmap(R.drawable.gng_speechbubble).getWidth())/2,	//X
					(Playfield.mThread.mCanvasHeight-BitmapManager.sharedInstance().getBitmap(R.drawable.gng_speechbubble).getHeight())/2);	//Y
		}
		
		Sound.playSound(R.raw.sound_level_up);
	}
	
	int frm;
	
	@Override
	public void draw(final Canvas canvas, final int sX, final int sY)
	{
	 	//***************************************************************************
		//new graphic in tile size - move to scale
		
		int frame = 0;
		int imgId = image; 
		
		final float scalingFactor = GunsAndGloryThread.mScalingFactor;
		
		int imgWidth = Math.round(COLLECTABLE_FRAME_WIDTH*scalingFactor);
		
		// During spawn or despawn the effect sheet is five frames wide, so one frame is a fifth of
		// its width; the idle chest uses its whole bitmap as frame 0.
		if(spawn)
		{
			imgId = R.drawable.sfx_bonus_box;
			imgWidth = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_bonus_box).getWidth()/5;
			frame =(500- animationTimer)/100;
		}
		else if(despawn)
		{
			imgId = R.drawable.sfx_bonus_box;
			imgWidth =BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_bonus_box).getWidth()/5;
			// Frame runs from 4 down to 0 as the timer falls, the reverse of the spawn order.
			frame = animationTimer/100;
		}
		else
		{
			imgId = R.drawable.bonus_box;
			imgWidth = BitmapManager.sharedInstance().getBitmap(R.drawable.bonus_box).getWidth();
		}
		
		final int imgHeight2 = BitmapManager.sharedInstance().getBitmap(imgId).getHeight();
		
		// The rectangle is centred horizontally on the scrolled position, with its bottom edge at
		// that position.
		dst.set( fineX*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sX) / 7680 -(imgWidth/2),
				 fineY*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sY) / 7680 -(imgHeight2),
				 fineX*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sX) / 7680 -(imgWidth/2) + imgWidth,
				 fineY*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sY) / 7680 -(imgHeight2)+ imgHeight2);
		
		if(Playfield.mThread.isObjectOnScreen(dst))
		{
			src.set(imgWidth * frame, 0, imgWidth * (frame + 1), imgHeight2);		
			canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(imgId), src, dst, null);	
		}
		
		// The reward icon is drawn only while the chest is idle.
		if(!spawn && !despawn)
		{
			int bonusImg = imgId;
			int frames2 = STANDARD_FRAME_COUNT;
			
			switch(this.unit)
			{
			case COLLECTABLE_REWARD_MORE_LIFES:
				bonusImg = R.drawable.hud_bonus_sheriff;
				frames2 = STANDARD_FRAME_COUNT;			
				break;
			case COLLECTABLE_REWARD_CASH:
				bonusImg = R.drawable.hud_bonus_cash;
				frames2 = STANDARD_FRAME_COUNT;
				break;
			case COLLECTABLE_REWARD_MORE_SPEED:
				bonusImg = R.drawable.hud_bonus_speed;
				frames2 = STANDARD_FRAME_COUNT;
				break;
			case COLLECTABLE_REWARD_MORE_DAMAGE:
				bonusImg = R.drawable.hud_bonus_damage;			
				frames2 = STANDARD_FRAME_COUNT;
				break;
			case COLLECTABLE_REWARD_SLOW:
				bonusImg = R.drawable.hud_bonus_stun;
				frames2 = 6;	
				break;
			case COLLECTABLE_REWARD_FIRE:
				bonusImg = R.drawable.hud_bonus_fire;	
				frames2 = 5;
				break;
			case COLLECTABLE_REWARD_RANDOM:
				bonusImg = R.drawable.hud_bonus_random;
				frames2 = STANDARD_FRAME_COUNT;
				break;
			}
			
			int w2 = BitmapManager.sharedInstance().getBitmap(bonusImg).getWidth() / frames2;
			int h2 = BitmapManager.sharedInstance().getBitmap(bonusImg).getHeight();
			// Cycles every 100 units of NOW over frames2 + 1 steps, and the last step is folded
			// back to 1; with 3 frames this gives 0, 1, 2, 1, 0, and so on.
			int frm2 = (int)((GunsAndGloryThread.NOW / 100)%(frames2+1));
			
			if(frm2 == frames2)
			{
				frm2=1;
			}
			
			// animTime ping-pongs between 0 and 1 in steps of 0.1 per draw call, so the bobbing
			// speed follows the frame rate, not NOW. The offset is sin(animTime) * scale, at most
			// about 0.84 * scale.
			animTime += direction*0.1;
			if(animTime < 0.0)
			{
				animTime = 0;
				direction = 1;
			}
			if (animTime > 1)
			{
				direction = -1;				
				animTime = 1;
			}
			
			// vertical bobbing of the bonus icon
	        int offSet = (int)(Math.sin(animTime)*  (2 * GunsAndGloryThread.scale/2));
			
	        imgWidth = Math.round(COLLECTABLE_FRAME_WIDTH*scalingFactor);
			final int imgHeight3 = Math.round(COLLECTABLE_FRAME_HEIGHT*scalingFactor);
			
			// The icon sits three icon heights above the chest's base and is raised by the bobbing
			// offset.
			dst.set(
					(fineX + sX)*GunsAndGloryThread.realTilesize/7680-(imgWidth/2),
					(fineY + sY)*GunsAndGloryThread.realTilesize/7680-imgHeight3*3-offSet,
					(fineX + sX)*GunsAndGloryThread.realTilesize/7680-(imgWidth/2)+imgWidth,
					(fineY + sY)*GunsAndGloryThread.realTilesize/7680-imgHeight3*3-offSet+ imgHeight3);
			if(Playfield.mThread.isObjectOnScreen(dst))
			{
				src.set(w2 * frm2, 0, (frm2 + 1) * w2, h2);			
				canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(bonusImg), src, dst, null);			
			}
		}
	}
	
	int animationTimer;
	private double animTime = 0.0;
	private int direction = 1;
	public boolean spawn;
	public boolean despawn;
	public boolean remove;
	
	/**
	 * Both phases count down the same timer. When despawn ends, remove is set so that the owner
	 * can drop the chest; spawn simply ends in the idle state.
	 */
	public void update()
	{
		if(spawn)
		{
			animationTimer -= GunsAndGloryThread.dt;
			
			if(animationTimer <= 0)
			{
				animationTimer = 0;
				spawn = false;
			}			
		}
		
		if(despawn)
		{
			animationTimer -= GunsAndGloryThread.dt;
			
			if(animationTimer <= 0)
			{
				animationTimer = 0;
				despawn = false;
				remove = true;
			}			
		}		
	}
}
