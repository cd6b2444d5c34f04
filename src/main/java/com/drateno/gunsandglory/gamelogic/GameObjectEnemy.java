package com.drateno.gunsandglory.gamelogic;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignOptics;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.util.Util;

public class GameObjectEnemy extends GameObject
{
	public CollisionObject co;									// the collision object that determines all active collision parts on this object
	public CollisionManager cm;									// the collision manager to easily resolve collisions on this object

	public int unitGroup;										// part of the wave to which this enemy belongs
	public int speed;											// current speed
	public int maxSpeed;										// original speed, before modifications by effects!
	public int maxHitPoints;									// the maximum amount of hit points for the object (determined by difficulty and enemy design)
	public int cashReward;										// the cash reward for destroying the object
	public int hitPoints;										// the current hit points
	public byte[] damageKindPenetration;						// the percentage penetration against all four damage kinds
	
	public static final int ENEMY_TYPE_SETTLER_MALE = 1;		// settler male
	public static final int ENEMY_TYPE_SETTLER_FEMALE = 2;		// settler female
	public static final int ENEMY_TYPE_RIDER = 3;				// rider
	public static final int ENEMY_TYPE_COVERED_WAGON = 4;		// covered wagon
	public static final int ENEMY_TYPE_STAGE_COASH = 5;			// stage coach
	public static final int ENEMY_TYPE_GOLD_TRANSPORT = 6;		// gold transport
	public static final int ENEMY_TYPE_BOSS = 7;				// all different kinds of bosses
	public static final int ENEMY_TYPE_HORSE_NEUTRAL = 8;		// neutral horses
	public static final int ENEMY_TYPE_DOC = 9;					// healing doc
	
	private static final int HEAL_POINTS = 4;
	private static final int HEAL_TIME = 700;
	private static float HEAL_DELAY = 1666.0F;
	
	private int hpFactor;

	public int animImage; // image of the sprite
	int animStep; // current unit of movement used for animation
	int animFrmX, animFrmY; // current frames of the animation
	int animFrame; // current frame with 1D coords

	public boolean isAlive; // status flag for the object
	public int deathAnimationCounter;
	public byte deathAnimationStyle;
	public boolean wagonPartsCreated;

	public boolean movementBlocked;

	public int slowDownTimeCounter;
	public boolean poisoned;
	public int damagePoison;
	public int damageOverTime;
	public int damageOverTimeCounter;
	public byte despawnOnNextFieldCounter;
	public int turningAnimationCounter;

	// auxiliary variables
	public static final int DEATH_STYLE_SETTLER_1 = 1;
	public static final int DEATH_STYLE_WAGON_1 = 11;
	public static final int DEATH_STYLE_HORSE_1 = 21;

	private boolean showHealFx;
	private boolean isBeingHealed;
	private int healTimeCounter = 0;
	private float healTimer = 0;
	private int healSquareRange = 900;
	private boolean isHealingOthers;
	private int squareRange;

	EnemyDirector ed;

	int oldX, oldY;

	public int xDir, yDir; // seen from the top (left part of the map is left direction, top part of map is up direction)
	Rect dummy = new Rect();

	private Paint rectPaint = new Paint();

	private boolean mMirrored;
	private static Matrix mMirrorMatrix;
	private RectF mMirrorRectF = new RectF();
	
	public int mCurrentFrameWidth;
	public int mCurrentFrameHeight;
	private int mFrameWidth100;
	private int mframeHeight100;
	
	private boolean mIsWhite;

	/**
	 * Creates a new enemy but doesn't automatically add it to the object manager
	 * 
	 * @param xPos
	 *        - the initial x position of the enemy
	 * @param yPos
	 *        - the initial y position of the enemy
	 * @param zPos
	 *        - the initial z position of the enemy
	 * @param unit
	 *        - the enemy unit type, to determine speed, dmg and behaviour of the object
	 * @param gameDifficulty
	 *        - the difficulty of the game affects the enemy hit points
	 * @param waveNumber
	 *        - the number of the wave can be used to determine several parameters of the enemy
	 * @param drawingOffsetX
	 *        - offset of the enemy in the grid
	 * @param drawingOffsetY
	 *        - offset of the enemy in the grid
	 * @param speed
	 *        - desired speed in relation to original speed
	 * @param unitGroupNew
	 *        - part of the wave to which this enemy belongs
	 */
	public GameObjectEnemy(int xPos, int yPos, int zPos, int unit, int gameDifficulty, int waveNumber, int drawingOffsetX, int drawingOffsetY, int speed, int unitGroupNew)
	{		
		final Resources res = GunsAndGloryApp.getApplication().getResources();
		
		mMirrorMatrix = new Matrix();
		mMirrorMatrix.setScale(-1f, 1f);
		
		rectPaint.setStyle(Paint.Style.STROKE);

		fineX = xPos;
		fineY = yPos;
		fineZ = zPos;
		fullX = xPos / 7680;
		fullY = yPos / 7680;
		fullZ = zPos / 7680;

		damageKindPenetration = new byte[4];

		// initialize stats for the enemy
		this.unit = unit;
		this.speed = GameDesignData.enemyDesignData[unit - 1][0] * speed / 100;
		this.maxSpeed = this.speed;
		
		hpFactor = gameDifficulty * waveNumber * 2 /10;
		this.maxHitPoints = GameDesignData.enemyDesignData[unit - 1][1] * hpFactor / 2000;
		cashReward = GameDesignData.enemyDesignData[unit - 1][2];
		

		for (int i = 0; i < 4; i++)
		{
			damageKindPenetration[i] = (byte) GameDesignData.enemyDesignData[unit - 1][i + 3];
		}

		// safety against 0 hitpoints
		if (this.maxHitPoints < 1)
		{
			this.maxHitPoints = 1;
		}
		this.hitPoints = this.maxHitPoints;

		this.drawingOffsetX = drawingOffsetX;
		this.drawingOffsetY = drawingOffsetY;

		this.unitGroup = unitGroupNew;

		animStep = 0;
		animFrmX = 0;
		animFrmY = 0;
		animFrame = 0;

		isAlive = true;
		movementBlocked = false;
		poisoned = false;
		damagePoison = 0;
		despawnOnNextFieldCounter = 0;
		
		if (Util.random(2) == 1) {
			mIsWhite = true;
		} else {
			mIsWhite = false;
		}

		switch (unit)
		{
		case ENEMY_TYPE_SETTLER_MALE:
		case ENEMY_TYPE_SETTLER_FEMALE:
		case ENEMY_TYPE_DOC:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_pioneer_female_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_pioneer_female_height_100);

			deathAnimationCounter = 599;
			deathAnimationStyle = DEATH_STYLE_SETTLER_1;
			break;
		case ENEMY_TYPE_RIDER:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_horseman_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_horseman_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;
		case ENEMY_TYPE_COVERED_WAGON:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_wagon_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_wagon_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;
		case ENEMY_TYPE_STAGE_COASH:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_stagecoach_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_stagecoach_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;
		case ENEMY_TYPE_GOLD_TRANSPORT:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_goldtransport_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_goldtransport_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;
		case ENEMY_TYPE_BOSS:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_boss_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_boss_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;
		case ENEMY_TYPE_HORSE_NEUTRAL:
			mFrameWidth100 = res.getDimensionPixelSize(R.dimen.frm_horsewagon_width_100);
			mframeHeight100 = res.getDimensionPixelSize(R.dimen.frm_horsewagon_height_100);
			
			deathAnimationCounter = 799;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;
		}
		
		setImageForUnit(unit);
	}

	/**
	 * Unblocks the field the enemy unit was in when it died
	 */
	private void unblockDyingField()
	{
		for (int i = 0; i < GunsAndGloryThread.ed.redirectorPoints.size(); i++)
		{
			EnemyDirectorField field = GunsAndGloryThread.ed.redirectorPoints.elementAt(i);
			if (field.blockedBy == this)
			{
				field.forceUnlock();
			}
		}
	}

	/**
	 * Adds this game object to the given game object manager
	 */
	@Override
	public void addToObjectManager(GameObjectManager gom)
	{
		super.addToObjectManager(gom);

		gom.gameObjectsEnemy.add(this);
	}

	/**
	 * Draws this game object to the given graphics context on a the grid
	 * position
	 */
	@Override
	public void draw(Canvas g, int columnOffset, int rowOffset)
	{
		mCurrentFrameWidth = mFrameWidth100;
		mCurrentFrameHeight = mframeHeight100;
		
		BitmapManager bmm = BitmapManager.sharedInstance();

		// general drawing
		if ((deathAnimationStyle == DEATH_STYLE_WAGON_1) && (deathAnimationCounter > 350) && !isAlive || (deathAnimationStyle == DEATH_STYLE_HORSE_1) && (deathAnimationCounter > 350) && !isAlive || (deathAnimationStyle == DEATH_STYLE_SETTLER_1) && !isAlive || isAlive)
		{
			int ai = animImage;

			if (unit == ENEMY_TYPE_DOC && healTimeCounter > 0)
			{
				// draw aura
				int frames = 4;
				int auraFrames = (healTimeCounter / 250) % frames;
				int width = bmm.getBitmap(R.drawable.sfx_heal_shadow).getWidth() / frames;
				int height = bmm.getBitmap(R.drawable.sfx_heal_shadow).getHeight();

				src.set(auraFrames * width, 0, (auraFrames + 1) * width, height);
				dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 + height - height);

				if (Playfield.mThread.isObjectOnScreen(dst))
				{
					g.drawBitmap(bmm.getBitmap(R.drawable.sfx_heal_shadow), src, dst, null);
				}
			}

			int width;
			int height;

			if (ai == R.drawable.sfx_death_pioneers)
			{
				// special handling for death sfx: its one horizontal strip, not
				// the normal 3x3 unit grid
				width = bmm.getBitmap(ai).getWidth() / 6;
				height = bmm.getBitmap(ai).getHeight();

				src.set(mCurrentFrameWidth * animFrame, 0, mCurrentFrameWidth * (animFrame + 1), mCurrentFrameHeight);
			}
			else if (ai == R.drawable.horse_wagon || ai == R.drawable.horse_wagon_white || ai == R.drawable.horseman)
			{
				// horse wagons have 4 gamestates in width and only 3 in height
				// -> special handling
				width = bmm.getBitmap(ai).getWidth() / 4;
				height = bmm.getBitmap(ai).getHeight() / 3;
				src.set(mCurrentFrameWidth * animFrmX, mCurrentFrameHeight * animFrmY, mCurrentFrameWidth * (animFrmX + 1), mCurrentFrameHeight * (animFrmY + 1));
			}
			else
			{
				// normal units have a 3x3 image grid
				width = bmm.getBitmap(ai).getWidth() / 3;
				height = bmm.getBitmap(ai).getHeight() / 3;

				src.set(mCurrentFrameWidth * animFrmX, mCurrentFrameHeight * animFrmY, mCurrentFrameWidth * (animFrmX + 1), mCurrentFrameHeight * (animFrmY + 1));
			}

			if (animImage == R.drawable.wagon_turn || animImage == R.drawable.stagecoach_turn || animImage == R.drawable.goldtransport_turn || animImage == R.drawable.horse_wagon_turn || animImage == R.drawable.horse_wagon_turn_white || animImage == R.drawable.horseman_turn)
			{
				// special handling for wagon turns
				width = bmm.getBitmap(animImage).getWidth() / 2;
				height = bmm.getBitmap(animImage).getHeight();

				src.set(mCurrentFrameWidth * animFrame, 0, mCurrentFrameWidth * (animFrame + 1), mCurrentFrameHeight);
			}

			dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 + height - height);

			if (Playfield.mThread.isObjectOnScreen(dst))
			{
				if(mMirrored) {
					g.save();
					g.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int) mMirrorRectF.left, (int) mMirrorRectF.top, (int) mMirrorRectF.right, (int) mMirrorRectF.bottom);
				}
				
				g.drawBitmap(bmm.getBitmap(ai), src, dst, null);
				
				if(mMirrored) {
					g.restore();
				}
			}
		}

		if (!isAlive)
		{

			int width = bmm.getBitmap(R.drawable.sfx_smoke_explosion).getWidth() / 8;
			int height = bmm.getBitmap(R.drawable.sfx_smoke_explosion).getHeight();

			// show smoke/explosion animation
			if (deathAnimationStyle == DEATH_STYLE_WAGON_1)
			{
				int smokeFrame = 7 - deathAnimationCounter / 100;

				dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 + height - height);

				if (Playfield.mThread.isObjectOnScreen(dst))
				{
					src.set(width * smokeFrame, 0, width * (smokeFrame + 1), height);
					g.drawBitmap(bmm.getBitmap(R.drawable.sfx_smoke_explosion), src, dst, null);
				}

			}
			if (deathAnimationStyle == DEATH_STYLE_HORSE_1)
			{
				int smokeFrame = 7 - deathAnimationCounter / 100;
				dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 + height - height);

				if (Playfield.mThread.isObjectOnScreen(dst))
				{
					src.set(width * smokeFrame, 0, width * (smokeFrame + 1), height);
					g.drawBitmap(bmm.getBitmap(R.drawable.sfx_smoke_explosion), src, dst, null);
				}
			}

		}

		if (damageOverTime > 0 && isAlive)
		{
			int width = bmm.getBitmap(R.drawable.sfx_fire).getWidth() / 5;
			int height = bmm.getBitmap(R.drawable.sfx_fire).getHeight();
			int fire = (int) (GunsAndGloryThread.NOW / 100 % 5); // 10 fps based on 5 frames in total (0.5s for full animation)

			// draw fire effect on top of the enemy
			dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_fire).getHeight() / 2 - height - height / 2, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + bmm.getBitmap(R.drawable.sfx_fire).getHeight() - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_fire).getHeight() / 2 + bmm.getBitmap(R.drawable.sfx_fire).getHeight() - height - height / 2);

			if (Playfield.mThread.isObjectOnScreen(dst))
			{
				src.set(width * fire, 0, width * (fire + 1), height);

				g.drawBitmap(bmm.getBitmap(R.drawable.sfx_fire), src, dst, null);
			}

			// draw additional fire effects on wagons and stage coashes
			if (unit == ENEMY_TYPE_COVERED_WAGON || unit == ENEMY_TYPE_GOLD_TRANSPORT || unit == ENEMY_TYPE_STAGE_COASH)
			{
				// global offset N/S
				dst.set((fineX + drawingOffsetX - 640 + columnOffset) * GunsAndGloryThread.realTilesize / 7680 - width / 2, (fineY + drawingOffsetY + 640 + rowOffset) * GunsAndGloryThread.realTilesize / 7680
 - height - height, (fineX + drawingOffsetX - 640 + columnOffset) * GunsAndGloryThread.realTilesize / 7680 + width - width / 2, (fineY + drawingOffsetY + 640 + rowOffset) * GunsAndGloryThread.realTilesize / 7680
 - height + height - height);

				if (Playfield.mThread.isObjectOnScreen(dst))
				{
					g.drawBitmap(bmm.getBitmap(R.drawable.sfx_fire), src, dst, null);

					dst.set((fineX + drawingOffsetX - 640) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680, (fineY + drawingOffsetY + 640) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height - height, (fineX + drawingOffsetX - 640) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width, (fineY + drawingOffsetY + 640) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - height + height - height);

					g.drawBitmap(bmm.getBitmap(R.drawable.sfx_fire), src, dst, null);

				}

			}
		}

		if (slowDownTimeCounter > 0 && isAlive)
		{
			// draw sparks
			int width = bmm.getBitmap(R.drawable.sfx_stun).getWidth() / 6;
			int height = bmm.getBitmap(R.drawable.sfx_stun).getHeight();
			int stun = (int) (GunsAndGloryThread.NOW / 100 % 6); // 10 fps based on 6 frames in total (0.6s for full animation)

			dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_stun).getHeight() / 2 - height - height / 2, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_stun).getHeight() / 2 + bmm.getBitmap(R.drawable.sfx_stun).getHeight() - height - height / 2);

			if (Playfield.mThread.isObjectOnScreen(dst))
			{
				src.set(width * stun, 0, width * (stun + 1), height);
				g.drawBitmap(bmm.getBitmap(R.drawable.sfx_stun), src, dst, null);
			}

		}

		if (showHealFx && isAlive)
		{
			// draw sparks
			int width = bmm.getBitmap(R.drawable.sfx_heal).getWidth() / 7;
			int height = bmm.getBitmap(R.drawable.sfx_heal).getHeight();
			int heal = 6 - healTimeCounter * 7 / HEAL_TIME; // 7 frames spread over the heal time

			dst.set((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 - width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_heal).getHeight() / 2 - height - height / 2, (fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * columnOffset / 7680 + width / 2, (fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * rowOffset / 7680 - bmm.getBitmap(R.drawable.sfx_heal).getHeight() / 2 + bmm.getBitmap(R.drawable.sfx_heal).getHeight() - height - height / 2);

			if (Playfield.mThread.isObjectOnScreen(dst))
			{
				src.set(width * heal, 0, width * (heal + 1), height);
				g.drawBitmap(bmm.getBitmap(R.drawable.sfx_heal), src, dst, null);
			}

		}

	}

	/**
	 * Returns the number of additional spawning units depending on the enemy
	 * type
	 */
	public int getAverageSpawningAmmountAfterDestruction()
	{
		int amount = 0;
		// special handling for covered wagons
		if (unit == ENEMY_TYPE_COVERED_WAGON)
		{
			amount = 2;
		}

		if (unit == ENEMY_TYPE_STAGE_COASH)
		{
			amount = 4;
		}

		if (unit == ENEMY_TYPE_GOLD_TRANSPORT)
		{
			amount = 0;
		}

		return amount;
	}
	
	/**
	 * Returns the number of lost hp of the start position when this enemy
	 * reaches the end position
	 */
	public int getPenaltyForSurviving()
	{
		int amount = 1;
		// special handling for covered wagons
		if (unit == ENEMY_TYPE_COVERED_WAGON)
		{
			amount = 2;
		}
		// special handling for stage coash
		if (unit == ENEMY_TYPE_STAGE_COASH)
		{
			amount = 3;
		}
		// special handling for gold transports
		if (unit == ENEMY_TYPE_GOLD_TRANSPORT)
		{
			amount = 4;
		}
		// a boss will decrease 10 hp
		if (unit == ENEMY_TYPE_BOSS)
		{
			amount = 10;
		}

		return amount;
	}

	/**
	 * Returns the sign of the x direction (-1, 0 or 1)
	 */
	public int getXDirection()
	{
		if (xDir != 0)
		{
			return xDir / Math.abs(xDir);
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns the sign of the y direction (-1, 0 or 1)
	 */
	public int getYDirection()
	{
		if (yDir != 0)
		{
			return yDir / Math.abs(yDir);
		}
		else
		{
			return 0;
		}
	}

	/**
	 * The enemy will get damaged
	 */
	public void getsDamaged(GameObjectShot dShot)
	{
		if (unit == ENEMY_TYPE_HORSE_NEUTRAL)
		{
			// neutral horses don't get damaged
			return;
		}

		hitPoints -= dShot.damage * damageKindPenetration[dShot.damageType] / 100;

		if (dShot.postDamage > 0)
		{
			// damage over duration effect
			damageOverTime = dShot.postDamage;
			if (damageOverTimeCounter < dShot.postDamageDuration)
			{
				damageOverTimeCounter = dShot.postDamageDuration;
			}
		}

		if (dShot.postSlowDownDuration > 0)
		{
			// slow down effect
			if (slowDownTimeCounter < dShot.postSlowDownDuration)
			{
				slowDownTimeCounter = dShot.postSlowDownDuration;
			}
		}

	}

	/**
	 * The enemy will get poisoned
	 */
	public void getsPoisoned(GameObjectShot dShot)
	{
		if (unit == ENEMY_TYPE_HORSE_NEUTRAL)
		{
			// neutral horses won't be poisoned
			return;
		}

		if (dShot.poisonDuration > 0)
		{
			// poison effect
			poisoned = true;
			if (damagePoison < dShot.poisonDamage)
			{
				damagePoison = dShot.poisonDamage;
			}
		}
	}

	/**
	 * Processes the heal request
	 */
	public void heal()
	{
		healTimeCounter -= GunsAndGloryThread.dt;
		if (healTimeCounter < 0)
		{
			healTimeCounter = 0;
			showHealFx = false;
		}

		if (this.isBeingHealed)
		{

			if (hitPoints < maxHitPoints && hitPoints > 0)
			{
				showHealFx = true;
				hitPoints += HEAL_POINTS * hpFactor/2000;
				if (hitPoints > maxHitPoints)
				{
					hitPoints = maxHitPoints;
				}
				healTimeCounter = HEAL_TIME - 1;

			}
			isBeingHealed = false;
		}
		else if (this.isHealingOthers)
		{
			GunsAndGloryThread.sfxm.requestSfx(13, this.fineX, this.fineY);

			healTimeCounter = HEAL_TIME - 1;
		}

		this.isHealingOthers = false;

	}

	/**
	 * Moves the game object
	 */
	public void move()
	{
		if (unit == ENEMY_TYPE_DOC)
		{
			// heal others

			healTimer += GunsAndGloryThread.dt;
			if (healTimer > HEAL_DELAY)
			{
				healTimer -= HEAL_DELAY;

				// look for units to be healed
				GameObjectEnemy neue;
				int listSize = GunsAndGloryThread.gom.gameObjectsEnemy.size();

				for (int i = 0; i < listSize; i++)
				{

					neue = GunsAndGloryThread.gom.gameObjectsEnemy.elementAt(i);
					if (neue.isAlive && neue.unit != ENEMY_TYPE_HORSE_NEUTRAL)
					{
						// optimization: do an early out check based on square
						// distance instead of using slow sqrt function
						squareRange = (fineX * 10 / 7680 - neue.fineX * 10 / 7680) * (fineX * 10 / 7680 - neue.fineX * 10 / 7680) + (fineY * 10 / 7680 - neue.fineY * 10 / 7680)
								* (fineY * 10 / 7680 - neue.fineY * 10 / 7680);

						if (squareRange < this.healSquareRange && neue.hitPoints < neue.maxHitPoints)
						{
							// heal range
							neue.isBeingHealed = true;
							this.isHealingOthers = true;
						}
					}
				}
			}
		}

		if (!movementBlocked)
		{

			oldX = this.fineX;
			oldY = this.fineY;

			fineX += (float) xDir * GunsAndGloryThread.dt / 100;
			fineY += (float) yDir * GunsAndGloryThread.dt / 100;

			fullX = (int) (fineX / 7680.0F);
			fullY = (int) (fineY / 7680.0F);

			if (co != null)
			{
				co.setPosition(fineX - 3840, fineY - 3840);
			}

			if (turningAnimationCounter <= 0)
			{
				setImageForUnit(unit);
				
				animStep += Math.abs(fineX - oldX) + Math.abs(fineY - oldY);
				animStep %= GameDesignOptics.enemyAnimationWalk[unit][GameDesignOptics.enemyAnimationWalk[unit].length - 1];
				animFrmX = 0;

				if (Math.abs(fineX - oldX) > 0 || Math.abs(fineY - oldY) > 0)
				{
					while (animStep > GameDesignOptics.enemyAnimationWalk[unit][animFrmX * 2 + 1])
						animFrmX++;
					animFrmX = GameDesignOptics.enemyAnimationWalk[unit][animFrmX * 2];

					// adjust animFrmY according to direction
					if (Math.abs(fineX - oldX) > Math.abs(fineY - oldY))
					{
						// we are moving mainly horizontally
						if (fineX > oldX)
						{
							// right movement
							animFrmY = 0;
							mMirrored = true;
						}
						if (fineX < oldX)
						{
							// left movement
							animFrmY = 0;
							mMirrored = false;
						}

					}
					else
					{
						// we are moving considerably south or north
						if (fineY > oldY)
						{
							// bottom movement
							animFrmY = 1;
						}
						if (fineY < oldY)
						{
							// top movement
							animFrmY = 2;
						}

					}

					// animFrmX -> direction / 16 : number of unit pics in a
					// row, direction % 16: frames in the current row
					animFrame = 0 + animFrmX
							+ animFrmY * 16;
				}
			}
			else
			{
				turningAnimationCounter -= GunsAndGloryThread.dt;
			}

		}
		else
		{
			movementBlocked = false;
		}
	}

	/**
	 * Checks if this enemy passes a centre of field
	 */
	public boolean passesFieldCenter()
	{
		return ((((oldX + 15360) % 7680 < 3840) && ((fineX + 15360) % 7680 >= 3840) && (fineX > oldX)) || (((oldX + 15360) % 7680 > 3840) && ((fineX + 15360) % 7680 <= 3840) && (fineX < oldX)) || (((oldY + 15360) % 7680 < 3840) && ((fineY + 15360) % 7680 >= 3840) && (fineY > oldY)) || (((oldY + 15360) % 7680 > 3840) && ((fineY + 15360) % 7680 <= 3840) && (fineY < oldY)));
	}

	/**
	 * Sets the direction of this enemy
	 * 
	 * @param xDirection
	 * @param yDirection
	 */
	public void setDirection(int xDirection, int yDirection)
	{

		xDir = speed * xDirection;
		yDir = speed * yDirection;
	}

	public void setEnemyDirection(EnemyDirector ed)
	{
		this.ed = ed;
	}

	public void setImageForTurningUnit(int unit)
	{
		switch (unit)
		{
		case ENEMY_TYPE_SETTLER_MALE:
			this.animImage = R.drawable.pioneer_male;
			break;
		case ENEMY_TYPE_SETTLER_FEMALE:
			this.animImage = R.drawable.pioneer_female;
			break;
		case ENEMY_TYPE_RIDER:
			this.animImage = R.drawable.horseman_turn;
			break;
		case ENEMY_TYPE_COVERED_WAGON:
			this.animImage = R.drawable.wagon_turn;
			break;
		case ENEMY_TYPE_STAGE_COASH:
			this.animImage = R.drawable.stagecoach_turn;
			break;
		case ENEMY_TYPE_GOLD_TRANSPORT:
			this.animImage = R.drawable.goldtransport_turn;
			break;
		case ENEMY_TYPE_BOSS:
			this.animImage = R.drawable.boss;
			break;
		case ENEMY_TYPE_HORSE_NEUTRAL:
			if(mIsWhite) {
				this.animImage = R.drawable.horse_wagon_turn;
			} else {
				this.animImage = R.drawable.horse_wagon_turn_white;
			}
			break;
		case ENEMY_TYPE_DOC:
			this.animImage = R.drawable.doc;
			break;
		}
	}
	
	public void setImageForUnit(int unit)
	{
		switch (unit)
		{
		case ENEMY_TYPE_SETTLER_MALE:
			this.animImage = R.drawable.pioneer_male;
			break;
		case ENEMY_TYPE_SETTLER_FEMALE:
			this.animImage = R.drawable.pioneer_female;
			break;
		case ENEMY_TYPE_RIDER:
			this.animImage = R.drawable.horseman;
			break;
		case ENEMY_TYPE_COVERED_WAGON:
			this.animImage = R.drawable.wagon;
			break;
		case ENEMY_TYPE_STAGE_COASH:
			this.animImage = R.drawable.stagecoach;
			break;
		case ENEMY_TYPE_GOLD_TRANSPORT:
			this.animImage = R.drawable.goldtransport;
			break;
		case ENEMY_TYPE_BOSS:
			this.animImage = R.drawable.boss;
			break;
		case ENEMY_TYPE_HORSE_NEUTRAL:			
			if(mIsWhite) {
				this.animImage = R.drawable.horse_wagon;
			} else {
				this.animImage = R.drawable.horse_wagon_white;
			}
			break;
		case ENEMY_TYPE_DOC:
			this.animImage = R.drawable.doc;
			break;
		}
	}
	
	public void setTurningFrame(int newXDir, int newYDir, int oldXDir, int oldYDir)
	{
		setImageForTurningUnit(unit);
		
		if (newXDir == -1 && oldYDir == 1 || newYDir == 1 && oldXDir == -1)
		{
			mMirrored = false;
			animFrame = 0;
		}

		if (newXDir == 1 && oldYDir == 1 || newYDir == 1 && oldXDir == 1)
		{
			mMirrored = true;
			animFrame = 0;
		}

		if (newXDir == -1 && oldYDir == -1 || newYDir == -1 && oldXDir == -1)
		{
			mMirrored = false;
			animFrame = 1;
		}

		if (newXDir == 1 && oldYDir == -1 || newYDir == -1 && oldXDir == 1)
		{
			mMirrored = true;
			animFrame = 1;
		}
	}

	/**
	 * Marks this enemy as dead, unblocks its field and clears the selection
	 */
	public void startDying()
	{
		this.isAlive = false;

		if (GunsAndGloryThread.sfxm != null)
		{
			// spawn additional F/X
			if (unit == ENEMY_TYPE_COVERED_WAGON || unit == ENEMY_TYPE_STAGE_COASH || unit == ENEMY_TYPE_GOLD_TRANSPORT)
			{
				// unblock the field and play the wagon destruction effect
				unblockDyingField();
				GunsAndGloryThread.sfxm.requestSfx(12, fineX, fineY);

			}
			else if (unit == ENEMY_TYPE_RIDER || unit == ENEMY_TYPE_HORSE_NEUTRAL || unit == ENEMY_TYPE_BOSS )
			{
				// unblock field of rider's after death
				unblockDyingField();
			}
		}

		// unset selection in case the enemy was selected
		if (GunsAndGloryThread.selectedPrioEnemy == this)
			GunsAndGloryThread.selectedPrioEnemy = null;

	}

	/**
	 * Undoes a successfull movement because of collision with move boundary if
	 * high speed is used collision will be processed retroactively
	 */
	public void undoMove(int newXDirection, int newYDirection)
	{
		fineX = oldX;
		fineY = oldY;
		fullX = (int) (fineX / 7680.0F);
		fullY = (int) (fineY / 7680.0F);

		xDir = newXDirection;
		yDir = newYDirection;
		if (co != null)
		{
			co.setPosition(fineX - 3840, fineY - 3840);
		}
		animStep = 0;
	}

	/**
	 * Recalculates the animation frames that will be drawn
	 */
	public void updateDeathAnimation()
	{
		switch (this.deathAnimationStyle)
		{
		case DEATH_STYLE_SETTLER_1:
			animImage = R.drawable.sfx_death_pioneers;
			animFrame = 5 - deathAnimationCounter / 100;
			break;
		default:
			break;
		}
	}

}
