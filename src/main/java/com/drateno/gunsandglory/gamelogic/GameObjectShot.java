/*
 * Models one projectile fired by a unit at an enemy. The constructor reads the unit's design data,
 * picks a spawn point beside the shooter, derives a flight time from the shot distance and plays a
 * firing sound. Each tick, move() interpolates the position from the fixed start toward an end
 * point that is re-aimed at the moving target, then switches to a resolve phase whose countdown
 * drives the explosion or poison animation in draw(). draw() lifts arcing shots by a height taken
 * from flight progress, picks sprite-sheet frames and mirrors them. Rockets also sway, may fly on
 * once if they land short, and flag damage along their path. Positions are in fine units of 7680
 * per tile, and fullX/fullY hold the tile.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.hg.android.R;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

/**
 * Both the constructor and setTarget dereference the enemy, so a shot can only be built with a
 * non-null target.
 */
public class GameObjectShot extends GameObject
{
	/**
	 * Static and shared by every shot. Each constructor resets it to the same horizontal flip, and
	 * draw uses it both as the canvas matrix and to pre-map the destination rectangle.
	 */
	private static Matrix mMirrorMatrix = new Matrix(); // for mirroring sfx images
	public static final int UNIT_ACTIVITY_NOTHING = 1;
	public static final int UNIT_ACTIVITY_GO_TO_INACTIVITY = 2;
	public static final int UNIT_ACTIVITY_READY_FOR_PURCHASE = 3;
	public static final int UNIT_ACTIVITY_ACTIVE = 4;
	public static final int UNIT_BONUS_AREA_STUN = 3840;
	/**
	 * This constant and the two duration constants below are floors that decideBonusDamage
	 * enforces when a bonus raises burn damage, burn duration or slowdown duration.
	 */
	public static final int UNIT_BONUS_DAMAGE_FIRE = 12;
	public static final int UNIT_BONUS_DURATION_FIRE = 5000;
	public static final int UNIT_BONUS_DURATION_STUN = 2000;
	
	/**
	 * Values of damageStyle, read from design data. They select flight time, resolve length,
	 * sprites, firing sound and rocket behaviour.
	 */
	public final static int AMMO_BULLET = 0;
	public final static int AMMO_ARROW = 1;
	public final static int AMMO_ARROW_FIRE = 2;
	public final static int AMMO_DYNAMITE = 3;
	public final static int AMMO_CANNONBALL = 4;
	public final static int AMMO_POISON = 5;
	public final static int AMMO_ROCKET = 6;
	
	public final static int DAMAGE_TYPE_LIGHT = 0;
	public final static int DAMAGE_TYPE_FIRE = 1;
	public final static int DAMAGE_TYPE_HEAVY = 2;
	public final static int DAMAGE_TYPE_POISON = 3;
	
	private final static int ROCKET_SQUARE_RANGE = 58982400; // 7680^2
	
	/**
	 * Divisor of the remaining steps inside the rocket's sine sway. It is zero for every
	 * non-rocket shot, and zero turns the sway off in move.
	 */
	private int zigZagFactor = 0;
	
	public int postDamageDuration;
	public int postSlowDownDuration;
	public int postDamage;
	public int poisonDuration;
	
	int animFrame;
	int animImage;
	
	public int activityStatus;
	
	public int lastMovingDirection;
	public int movingDirection;
	
	public int animationForDirection;
	
	/**
	 * Point the shot flies to. move refreshes it from the target's drawn position while
	 * followTarget holds and the shot has not resolved.
	 */
	public int endX;
	public int endY;
	
	public int targetX;
	public int targetY;
	
	/**
	 * Position before the latest move. Arrows draw their trail from it, and a zero value means
	 * move has not run yet.
	 */
	public int oldX;
	public int oldY;
	public int oldZ;
	
	/**
	 * Fixed launch point. move interpolates from here, so re-aiming endX/endY bends the path
	 * without restarting the flight.
	 */
	public int startX;
	public int startY;
	
	/**
	 * Flight duration in dt time units. currentStepsToTarget counts down from it, and the shot
	 * arrives at 0.
	 */
	public int maxStepsToTarget;
	/**
	 * Length of the resolve phase: 799 for explosions (eight frames of 100 units each), the poison
	 * duration for poison, and 0 otherwise.
	 */
	public int maxStepsToResolve;
	
	public int currentStepsToTarget;
	public int currentStepsToResolve;
	
	/**
	 * Design-data speed. The constructor's /10 then *10 scaling makes every flight time a multiple
	 * of 10.
	 */
	private int bulletSpeed;
	
	public int damageType;
	public int damageStyle;
	public int damage;
	public int aoeRange;
	/**
	 * Square of aoeRange converted to tenths of a tile. For example, aoeRange 15360 gives 20, so
	 * 400.
	 */
	public int aoeSquareRange;
	public int poisonDamage;
	
	/**
	 * Rockets only: the square root of the larger of shot distance and weapon range, in the same
	 * units as maxSquareRange.
	 */
	private int maxRange;
	
	/**
	 * Unit vector perpendicular to the start-to-end line. Only rockets set it, and move sways the
	 * rocket along it.
	 */
	private double normalX;
	private double normalY;
	
	private double direction;
	
	/**
	 * Squared fine distance from the last damage point; move compares it with ROCKET_SQUARE_RANGE.
	 */
	private int currentRocketSquareRange;
	
	/**
	 * Where the rocket last flagged damage. It starts at the launch point.
	 */
	public int lastRocketX;
	public int lastRocketY;
	public boolean doRocketDamage;
	
	/**
	 * Set when the rocket takes its one allowed extra flight. After that, it stops at the first
	 * tile that is not canyon.
	 */
	private boolean hasRocketJumped;
	
	/**
	 * Becomes true once the flight ends, and stays true. draw then shows the explosion or cloud
	 * instead of the projectile.
	 */
	public boolean resolve;
	
	public GameObjectEnemy enemyTarget;
	
	/**
	 * Weapon range squared, in tenths of a tile, as move compares it with distSquare.
	 */
	private int maxSquareRange;
	
	/**
	 * Cleared for good once enemyTarget is null. The end point then stays where it was last set.
	 */
	public boolean followTarget;
	
	public boolean damageDone;
	
	/**
	 * squareDistance and squareRange scale the flight time. For non-rocket shots, squareRange must
	 * be non-zero because the flight time is divided by it.
	 */
	public GameObjectShot(int fineX, int fineY, int fineZ, GameObjectUnit unit, GameObjectEnemy enemy, int squareDistance, int squareRange)
	{
		mMirrorMatrix.setScale(-1, 1);
		
		mBulletPaint.setARGB(255, 127, 0, 0);
		
		mFirePaint.setColor(Color.rgb(63, 0, 0));
		
		mPaint3.setColor(Color.rgb(122, 50, 35));
		
		this.fineX = fineX;
		this.fineY = fineY;
		this.fineZ = fineZ;
		
		maxSquareRange = squareRange;
		
		enemyTarget = enemy;
		
		// x offset is packed in the low part, y offset in the multiples of 65536
		int coordDiff = getShotSpawningOffset(unit, enemyTarget);
		
		// Removes the biases getShotSpawningOffset added so both parts stayed non-negative. For
		// example, packed 13132 + 65536*9600 unpacks to x 5452 and y -5760.
		this.fineX += coordDiff%65536 - 7680;
		this.fineY += coordDiff/65536 - 15360;
		
		startX = this.fineX;
		startY = this.fineY;
		
		normalX = 0;
		normalY = 0;
		
		lastRocketX = startX;
		lastRocketY = startY;
		
		doRocketDamage = false;
		
		hasRocketJumped = false;
		
		fullX = this.fineX/7680;
		fullY = this.fineY/7680;
		fullZ = fineZ/7680;
		
		followTarget = true;
		
		damageDone = false;
		
		resolve = false;
		
		// The unit's design row for its current upgrade level, read at fixed indices: 3 damage, 2
		// type, 12 ammo style, 6/7 post damage and its duration, 13 slowdown, 14/15 poison
		// duration and damage, 5 area range, 9 speed.
		int[] gleis = unit.getGameDesignData(unit.upgradeLevel);
		damage = gleis[3];
		
		damageType = gleis[2];
		damageStyle = gleis[12];
		
		postDamage = gleis[6];
		postDamageDuration = gleis[7]*100/100;
		postSlowDownDuration = gleis[13]*100/100;
		
		poisonDuration = gleis[14]*100/100;
		
		poisonDamage = gleis[15];
		
		aoeRange = gleis[5];
		// Integer division truncates before squaring. For example, aoeRange 10000 gives 13, so
		// 169.
		aoeSquareRange = aoeRange*10/7680*(aoeRange*10/7680);
		
		bulletSpeed = gleis[9];
		
		// Only a starting value; both branches below replace it with a distance-scaled time.
		maxStepsToTarget = bulletSpeed*100/100;
		maxStepsToResolve = 0;
		
		// Sets the initial end point at the enemy's drawn position. The rocket case uses it below
		// for the normal.
		setTarget(enemyTarget);
		
		// baseTimeBullet is the percentage of the full flight time every shot takes regardless of
		// distance; the remaining share scales with distance.
		switch(damageStyle)
		{
			case AMMO_BULLET:
				maxStepsToResolve = 0;
				baseTimeBullet = 10;
				break;
			case AMMO_ARROW:
				maxStepsToResolve = 0;
				baseTimeBullet = 50;
				break;
			case AMMO_ARROW_FIRE:
				maxStepsToResolve = 0;
				baseTimeBullet = 50;
				break;
			case AMMO_DYNAMITE:
				maxStepsToResolve = 799;
				baseTimeBullet = 75;
				break;
			case AMMO_CANNONBALL:
				maxStepsToResolve = 799;
				baseTimeBullet = 75;
				break;
			case AMMO_POISON:
				maxStepsToResolve = poisonDuration;
				baseTimeBullet = 75;
				break;
			case AMMO_ROCKET:
				maxStepsToResolve = 799;
				baseTimeBullet = 0;
				
				// Perpendicular (-dy, dx) divided by the length of the start-to-end vector.
				double distance = Math.sqrt((endX-startX)*(endX-startX)+(endY-startY)*(endY-startY));
				
				normalX = -(endY-startY)/distance;
				normalY = (endX-startX)/distance;
				break;
		}
		
		if(damageStyle == AMMO_ROCKET)
		{
			// Rockets scale against whichever is larger, so a target beyond weapon range still
			// gets a full-length scale.
			if(squareRange < squareDistance)
				maxRange = (int) Math.sqrt(squareDistance);
			else
				maxRange = (int) Math.sqrt(squareRange);
			
			// Speed per tenth of maxRange; it is used only to size the sway.
			int bulletSpeedFactor = maxStepsToTarget/(maxRange/10);
			
			maxStepsToTarget = maxStepsToTarget/10;
			// baseTimeBullet is 0 here, so time is proportional to real distance over maxRange.
			// For example, speed 1000, range 300 and distance 200 give 100*100*200/300 = 6666,
			// /100 = 66, then 660 units.
			maxStepsToTarget = (int) (baseTimeBullet*maxStepsToTarget+((100-baseTimeBullet)*maxStepsToTarget*Math.sqrt(squareDistance)/maxRange))/100;
			maxStepsToTarget = maxStepsToTarget*10;
			
			// In the example, 660/33 = 20, which is roughly the number of half sine waves over the
			// flight.
			int tempBulletSpeed = maxStepsToTarget/bulletSpeedFactor;
			
			// ceil(660/(20π)) = 11, so the sine argument in move falls from 60 to 0, about 19 half
			// waves.
			zigZagFactor = (int) Math.ceil(maxStepsToTarget/(tempBulletSpeed*Math.PI));
		}
		else
		{
			maxStepsToTarget = maxStepsToTarget/10;
			// Base percent plus (100-base) percent times the squared-distance ratio, so time grows
			// with squared distance. For example, speed 1000, bullet base 10 and a quarter of
			// squared range give (1000+2250)/100 = 32, so 320.
			maxStepsToTarget = (baseTimeBullet*maxStepsToTarget+((100-baseTimeBullet)*maxStepsToTarget*squareDistance/maxSquareRange))/100;
			maxStepsToTarget = maxStepsToTarget*10;
		}
		
		currentRocketSquareRange = 0;
		
		currentStepsToTarget = maxStepsToTarget;
		currentStepsToResolve = maxStepsToResolve;
		
		// Runs after the flight setup; bonuses change only damage and durations, never timing.
		decideBonusDamage(unit);
		
		// play the appropriate fire sfx
		if (GunsAndGloryThread.sfxm != null)
		{
			// Dynamite and poison shots play no firing sound.
			switch (damageStyle)
			{
				case AMMO_BULLET:
					// Unit ids 1, 6 and 5 pick their own gunshot sound, and every other id uses
					// the default one.
					if (unit.unit == 1)
					{
						GunsAndGloryThread.sfxm.requestSfx(0, this.fineX, this.fineY);
					}
					else if (unit.unit == 6)
					{
						GunsAndGloryThread.sfxm.requestSfx(4, this.fineX, this.fineY);
					}
					else if (unit.unit == 5)
					{
						GunsAndGloryThread.sfxm.requestSfx(5, this.fineX, this.fineY);
					}
					else
					{
						GunsAndGloryThread.sfxm.requestSfx(3, this.fineX, this.fineY);
					}
					break;
					
				case AMMO_ARROW_FIRE:
				case AMMO_ARROW:
					GunsAndGloryThread.sfxm.requestSfx(2, this.fineX, this.fineY);				
					break;
					
				case AMMO_CANNONBALL:
					GunsAndGloryThread.sfxm.requestSfx(1, this.fineX, this.fineY);	
					break;
					
				case AMMO_ROCKET:
					GunsAndGloryThread.sfxm.requestSfx(6, this.fineX, this.fineY);		
					break;
			}
		}
	}
	
	/**
	 * Scales the stats already read from design data by the shooter's bonus. Bonus 4 raises all
	 * damage by half (20 becomes 30); 5 lengthens slowdown with a floor; 6 lengthens burn with a
	 * floor and raises burn damage to at least its minimum. Any other value changes nothing.
	 */
	private void decideBonusDamage(GameObjectUnit unit)
	{		
		switch (unit.bonusAttribute)
		{
			case 4:
				damage = damage * 150 / 100;
				postDamage = postDamage * 150 / 100;
				poisonDamage = poisonDamage * 150 / 100;		
				break;
			
			case 5:
				postSlowDownDuration = Math.max(postSlowDownDuration * 150 / 100, UNIT_BONUS_DURATION_STUN);
				break;
			
			case 6:
				// For example, a 2000 duration becomes 3000, then the 5000 floor wins.
				postDamageDuration = Math.max(postDamageDuration * 150 / 100, UNIT_BONUS_DURATION_FIRE);
				postDamage = Math.max(postDamage, UNIT_BONUS_DAMAGE_FIRE);			
				break;
		}
	}

	/**
	 * Besides the base registration, this adds the shot to the manager's shot collection.
	 */
	@Override
	public void addToObjectManager(GameObjectManager gom)
	{
		super.addToObjectManager(gom);
		gom.gameObjectsShot.add(this);
	}
	
	/**
	 * Percentage of the flight time that does not depend on distance, set per ammo style by the
	 * constructor.
	 */
	private int baseTimeBullet = 0;
	
	/**
	 * Colours are assigned in the constructor: bullet square, arrow line and canyon ground marker.
	 */
	private Paint mBulletPaint = new Paint();
	
	private Paint mFirePaint = new Paint();
	
	private Paint mPaint3 = new Paint();
	
	private RectF mMirrorRectF = new RectF(); // for mirroring sfx images
	
	/**
	 * Converts fine units to pixels with realTilesize/7680 plus the given origin, lifts arcing
	 * shots, and draws one sprite-sheet frame for the ammo style.
	 */
	@Override
	public void draw(Canvas canvas, int xOrigin, int yOrigin)
	{
		// higher is a lift in fine units subtracted from y; a runs from 1 at launch to 0 on
		// arrival.
		int higher = 0;
		float a = 0;
		if(damageStyle == AMMO_CANNONBALL)
		{
			a = (float)currentStepsToTarget/(float)maxStepsToTarget;
			higher = (int) (a*1920);
			// Cannonball lift is 1920 at launch, about 960 + 11520 = 12480 at mid flight, and 0 on
			// landing.
			higher += (int) (11520*Math.sin(a*Math.PI));
		}
		if(damageStyle == AMMO_ROCKET)
		{
			a = (float)currentStepsToTarget/(float)maxStepsToTarget;
			higher = (int) (a*1920);
			// Rockets use the same shape with a much lower peak of 1536 from the sine term.
			higher += (int) (1536*Math.sin(a*Math.PI));
		}
		if(damageStyle == AMMO_DYNAMITE || damageStyle == AMMO_POISON)
		{
			a = (float)currentStepsToTarget/(float)maxStepsToTarget;
			higher = (int) (a*1920);
			// For dynamite and poison, the linear part is divided by 256, leaving almost only the
			// sine arc, which peaks at 15360 (two tiles).
			higher = higher/256;
			higher += (int) (15360*Math.sin(a*Math.PI));
		}
		// retrieve bitmap manager
		BitmapManager bmm = BitmapManager.sharedInstance();
		
		switch(damageStyle)
		{
			case AMMO_BULLET:
				// Draws a square of side scale/2 centred on the shot's screen point.
				canvas.drawRect((fineX+drawingOffsetX)*GunsAndGloryThread.realTilesize/7680+GunsAndGloryThread.realTilesize*xOrigin/7680-GunsAndGloryThread.scale/4, (fineY+drawingOffsetY)*GunsAndGloryThread.realTilesize/7680+GunsAndGloryThread.realTilesize*yOrigin/7680-GunsAndGloryThread.scale/4, (fineX+drawingOffsetX)*GunsAndGloryThread.realTilesize/7680+GunsAndGloryThread.realTilesize*xOrigin/7680-GunsAndGloryThread.scale/4+GunsAndGloryThread.scale*1/2, (fineY+drawingOffsetY)*GunsAndGloryThread.realTilesize/7680+GunsAndGloryThread.realTilesize*yOrigin/7680-GunsAndGloryThread.scale/4+GunsAndGloryThread.scale*1/2, mBulletPaint);
				break;
				
			case AMMO_ARROW_FIRE:
			case AMMO_ARROW:
			{
				// Before the first move the old coordinates are 0, so there is no trail to draw
				// yet.
				if(oldX == 0 || oldY == 0)
					break;
				float x = (fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680;
				float y = (fineY+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680;
				float prevX = (oldX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680;
				float prevY = (oldY+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680;
				// The screen delta back to the previous position is scaled to 50 time units, so
				// the line length follows speed rather than frame length.
				int dirX = (int) ((double)((prevX-x)*50f)/GunsAndGloryThread.dt);
				int dirY = (int) ((double)((prevY-y)*50f)/GunsAndGloryThread.dt);
				
				// update the image and frame of this shot's animation
				animImage = R.drawable.sfx_fire;
				// Five-frame sheet that advances every 100 time units.
				animFrame = (int)( (GunsAndGloryThread.NOW /100) % 5 );
				
				// arrow line pointing back to the previous position
				canvas.drawLine(x, y, x+dirX, y+dirY, mFirePaint);
				
				Bitmap image = bmm.getBitmap(animImage);
				int frameWidth = image.getWidth()/5;
				int frameHeight = image.getHeight();
				
				// animation using fire sfx
				if (damageStyle == AMMO_ARROW_FIRE)
				{
					// draw the image for the current frame
					dst.set( (int) (x-frameWidth/2), (int) (higher+y-frameHeight/2), (int) (frameWidth+x-frameWidth/2), (int) (higher+y+frameHeight-frameHeight/2));
					src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
				}
				break;
			}
				
			case AMMO_DYNAMITE:
			{
				// update the image and frame of this shot's animation
				// resolving (explodes once done moving)?
				if (resolve)
				{
					// animate the explosion
					animImage = R.drawable.sfx_explosion;
					
					int frameWidth = bmm.getBitmap(animImage).getWidth()/8;
					int frameHeight = bmm.getBitmap(animImage).getHeight();
					// The resolve countdown from 799 down to 0 maps to frames 0 through 7, 100
					// units each.
					animFrame = 7 - currentStepsToResolve/100;
					
					dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));
					src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
								
					canvas.save();
					// setMatrix replaces the canvas transform with the flip, and dst is flipped by
					// the same matrix first. The sprite therefore lands at its unflipped position
					// but is drawn mirrored.
					canvas.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
					
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
					
					canvas.restore();
					// stop here - no animation
					break;
				}
				
				// normal animation using dynamite man sfx
				animImage = R.drawable.sfx_mexican_dynamite;
				
				// cycle through the three frames every 100 time units
				animFrame = (int) ((GunsAndGloryThread.NOW/100d)%3);
				
				// draw the image for the current frame 
				Bitmap image = bmm.getBitmap(animImage);
				int frameWidth = image.getWidth()/3;
				int frameHeight = image.getHeight();
				
				// The sprite is anchored by its bottom centre at the lifted point; the bottom-edge
				// expression reduces to that y itself.
				dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));
				src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
				
				canvas.save();
				canvas.setMatrix(mMirrorMatrix);
				mMirrorRectF.set(dst);
				mMirrorMatrix.mapRect(mMirrorRectF);
				dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
				
				canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
				
				canvas.restore();
				
				break;
			}
				
			case AMMO_CANNONBALL:
			{
				// update the image and frame of this shot's animation
				// resolving (explodes once done moving)?
				if (resolve)
				{
					// animate the explosion
					animImage = R.drawable.sfx_explosion;
					
					int frameWidth = bmm.getBitmap(animImage).getWidth()/8;
					int frameHeight = bmm.getBitmap(animImage).getHeight();
					animFrame = 7 - currentStepsToResolve/100;
					
					dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));
					src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
					
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
					
					// stop here - no animation
					break;
				}
				
				// normal animation using static cannon ball
				animFrame = 0;
				animImage = R.drawable.sfx_cannon_ball;
				int frameWidth = bmm.getBitmap(animImage).getWidth();
				int frameHeight = bmm.getBitmap(animImage).getHeight();
				
				dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));	
				src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
				
				canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
				
				break;
			}
				
			case AMMO_POISON:
			{
				// resolving (poison cloud once done moving)?
				if (resolve)
				{
					// animate the poison cloud
					animImage = R.drawable.sfx_poison;
					
					int frameWidth = bmm.getBitmap(animImage).getWidth()/6;
					int frameHeight = bmm.getBitmap(animImage).getHeight();
					// The poison cloud loops through six frames, one per 100 countdown units, for
					// the whole poison duration.
					animFrame = 5 - currentStepsToResolve/100%6;
					
					dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));
					src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
					
					canvas.save();
					canvas.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
					
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
					
					canvas.restore();
					break;
				}
				
				// normal animation using the salesman's bottle
				animImage = R.drawable.sfx_salesman_bottle;
				animFrame = (int) ((GunsAndGloryThread.NOW/100d)%3);
				
				Bitmap image = bmm.getBitmap(animImage);
				int frameWidth = image.getWidth()/3;
				int frameHeight = image.getHeight();
				
				dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY-higher+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight-frameHeight));
				src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight);
				
				canvas.save();
				canvas.setMatrix(mMirrorMatrix);
				mMirrorRectF.set(dst);
				mMirrorMatrix.mapRect(mMirrorRectF);
				dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
				
				canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
				
				canvas.restore();
				
				break;
			}
				
			case AMMO_ROCKET:
			{
				int frameHeight2;
				
				if (!resolve)
				{
					// update the image and frame of this shot's animation
					// update engine looks in direction the rocket came from
					direction = Math.atan2(fineY - endY, fineX -endX);
					
					// Shifts atan2's negative half up so the angle lies in [0, 2π), with each of
					// the 16 frames covering π/8.
					if (direction < 0d)
					{
						direction += 2*Math.PI;
					}
					
					animImage = R.drawable.sfx_pyromaniac_rocket;
					animFrame = (int) (direction*8/Math.PI); // will range between 0 and 15
					
					// draw the image for the current frame 
					Bitmap image2 = bmm.getBitmap(animImage);
					int frameWidth = image2.getWidth()/16;
					frameHeight2 = image2.getHeight();
					
					dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight2), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth-frameWidth/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight2-frameHeight2));
					src.set(animFrame*frameWidth, 0, (animFrame+1)*frameWidth, frameHeight2);			
					
					canvas.save();
					canvas.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
					
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
					
					canvas.restore();
				}	
				if(resolve)
				{
					// animate the explosion
					animImage = R.drawable.sfx_rocket_explosion;
					
					int frameWidth3 = bmm.getBitmap(animImage).getWidth()/8;
					int frameHeight3 = bmm.getBitmap(animImage).getHeight();
					animFrame = 7 - currentStepsToResolve/100;
					
					dst.set( (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-frameWidth3/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680-frameHeight3), (int) ((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+frameWidth3-frameWidth3/2), (int) ((fineY+drawingOffsetY-higher+yOrigin)*GunsAndGloryThread.realTilesize/7680+frameHeight3-frameHeight3));
					src.set(animFrame*frameWidth3, 0, (animFrame+1)*frameWidth3, frameHeight3);
								
					canvas.save();
					canvas.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
					
					canvas.drawBitmap(bmm.getBitmap(animImage), src, dst, null);
					
					canvas.restore();	
				}
				
				break;
			}
		}	
		
		// ground marker for thrown shots over canyons, and lowering into the ground layer on descent
		if((damageStyle == AMMO_CANNONBALL || damageStyle == AMMO_DYNAMITE || damageStyle == AMMO_ROCKET || damageStyle == AMMO_POISON) && !resolve)
		{
			// Over a canyon tile whose street value is 0, a short horizontal line marks the
			// unlifted ground point under the projectile.
			if(GunsAndGloryThread.bgm.isCanyon(fullX, fullY) && GunsAndGloryThread.bgm.getStreet(fullX, fullY) == 0)
			{
				canvas.drawLine((fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680-GunsAndGloryThread.scale*2/2, (fineY+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680, (fineX+drawingOffsetX+xOrigin)*GunsAndGloryThread.realTilesize/7680+GunsAndGloryThread.scale*2/2, (fineY+drawingOffsetY+yOrigin)*GunsAndGloryThread.realTilesize/7680, mPaint3);	
			}
			// In the second half of the flight, with less than one tile of lift, a shot at level 1
			// drops once to level 0 and is re-sorted in drawing order.
			if(a < 0.5f && higher < 7680 && fullZ == 1)
			{
				fullZ = 0;
				fineZ = 0;
				GunsAndGloryThread.gom.correctDrawOrder(this, true);
			}
		}
	}
	
	/**
	 * Horizontal spawn offset in fine units; only unit ids 12 and 22 have one.
	 */
	public int getShotOffsetXForUnits(GameObjectUnit shooter)
	{
		int offsetX = 0;
		
		switch(shooter.unit)
		{
			case 12:
				offsetX = 1152; 
				break;
				
			case 22:
				offsetX = 1152;
				break;
		}
		
		return offsetX;
	}
	
	/**
	 * Vertical spawn offset, where negative means up the screen; unlisted ids get 0.
	 */
	public int getShotOffsetYForUnits(GameObjectUnit shooter)
	{
		int offsetY = 0;
		
		switch(shooter.unit)
		{
			case 1:
				offsetY = -3840; 
				break;
				
			case 2:
				offsetY = -3840;
				break;
				
			case 3:
				offsetY = -3840;				
				break;
				
			case 4:
				offsetY = -3840;		
				break;
				
			case 6:
				offsetY = -3840;
				break;
				
			case 12:
				offsetY = -5760;
				break;
				
			case 22:
				offsetY = -3072;
				break;
				
			case 32:
				offsetY = -3840;
				break;
		}
		
		return offsetY;
	}
	
	/**
	 * Picks one of eight directions toward the enemy and stores it on the shooter as
	 * xDirLastShot/yDirLastShot. It then returns the spawn offset from the shooter, packed into
	 * one int.
	 */
	public int getShotSpawningOffset(GameObjectUnit shooter, GameObjectEnemy enemy)
	{
		int xOffset = 0;
		int yOffset = 0;
		
		int directionX = 0;
		int directionY = 0;
		
		yOffset = getShotOffsetYForUnits(shooter);
		xOffset = getShotOffsetXForUnits(shooter);
		
		int xDiff = enemy.fineX-(shooter.fineX+xOffset);
		int yDiff = enemy.fineY-(shooter.fineY+yOffset);
		
		// The dominant axis sets the main direction, and the other axis joins only when it exceeds
		// half the dominant one. For example, xDiff 100 with yDiff -60 gives (1, -1), and with
		// yDiff -40 gives (1, 0). Equal magnitudes take the vertical branch, and zero difference
		// leaves (0, 0).
		if(Math.abs(xDiff) > Math.abs(yDiff))
		{
			if(xDiff > 0)
			{
				directionX = 1;
				if(yDiff < 0 && -yDiff > xDiff/2)
					directionY = -1;
				if(yDiff > 0 && yDiff > xDiff/2)
					directionY = 1;
			}
			if(xDiff < 0)
			{
				directionX = -1;
				if(yDiff < 0 && -yDiff > -xDiff/2)
					directionY = -1;
				if(yDiff > 0 && yDiff > -xDiff/2)
					directionY = 1;
			}
		}
		else
		{
			if(yDiff > 0)
			{
				directionY = 1;
				if(xDiff < 0 && -xDiff > yDiff/2)
					directionX = -1;
				if(xDiff > 0 && xDiff > yDiff/2)
					directionX = 1;
			}
			if(yDiff < 0)
			{
				directionY = -1;	
				if(xDiff < 0 && -xDiff > -yDiff/2)
					directionX = -1;
				if(xDiff > 0 && xDiff > -yDiff/2)
					directionX = 1;
			}
		}
		
		shooter.xDirLastShot = directionX;
		shooter.yDirLastShot = directionY;
		
		// diagonal shots spawn closer to the shooter than straight ones
		if(directionX == 0 || directionY == 0)
		{
			// Straight shots spawn 56% of a tile out (4300 units), and diagonal shots 40% on each
			// axis (3072 units).
			xOffset += directionX*7680*56/100;
			yOffset += directionY*7680*56/100;				
		}
		else
		{
			xOffset += directionX*7680*40/100;
			yOffset += directionY*7680*40/100;				
		}
		
		// Unit ids 3 and 32 spawn a further quarter tile lower when firing downward.
		if((shooter.unit == 3 || shooter.unit == 32) && directionY > 0)
		{
			yOffset += directionY*7680/4;
		}
		
		// The biases keep x within 3380..13132 and y within 5300..19660. The low part therefore
		// fits below 65536, 65536*19660 still fits an int, and the constructor's % and / recover
		// both values.
		xOffset += 7680;
		yOffset += 15360;
		
		// pack both offsets into one int, unpacked by the constructor
		return xOffset + 65536*yOffset;
	}
	
	/**
	 * Advances one tick of dt: re-aims, interpolates, handles the rocket jump, arrival and the
	 * resolve countdown.
	 */
	public boolean move()
	{
		oldX = fineX;
		oldY = fineY;
		oldZ = fineZ;
		
		if(followTarget)
		{
			if(enemyTarget != null && !resolve)
			{
				// Re-aims at the target's drawn position; bullets and arrows aim a quarter tile
				// (1920) higher.
				endX = enemyTarget.fineX + enemyTarget.drawingOffsetX;
				endY = enemyTarget.fineY + enemyTarget.drawingOffsetY;
				
				if(damageStyle == GameObjectShot.AMMO_BULLET || damageStyle == GameObjectShot.AMMO_ARROW_FIRE || damageStyle == GameObjectShot.AMMO_ARROW)
					endY -= 1920;
			}
			
			// Once the target is gone, the shot keeps its last end point for the rest of the
			// flight.
			if(enemyTarget == null)
				followTarget = false;
		}
		
		
		currentStepsToTarget -= GunsAndGloryThread.dt;
		
		if(currentStepsToTarget <= 0)
		{
			currentStepsToTarget = 0;
		}
		// Linear interpolation by remaining steps; maxStepsToTarget must be non-zero. For example,
		// start 0, end 7680, max 400 and remaining 100 give 7680*300/400 = 5760.
		int newX = (startX*currentStepsToTarget+endX*(maxStepsToTarget-currentStepsToTarget))/maxStepsToTarget;
		int newY = (startY*currentStepsToTarget+endY*(maxStepsToTarget-currentStepsToTarget))/maxStepsToTarget;
		
		if(zigZagFactor != 0)
		{
			// Perpendicular sway of up to a fifth of a tile (1536 units). It is zero on arrival
			// because sin(0) = 0.
			double ziczac = Math.sin((double)currentStepsToTarget/(double)zigZagFactor);
			int offsetX = (int) (normalX*ziczac*7680.0/5.0);
			int offsetY = (int) (normalY*ziczac*7680.0/5.0);
			
			newX += offsetX;
			newY += offsetY;
		}
		
		fineX = newX;
		fineY = newY;
		
		// After a jump, the rocket stops at the first non-canyon tile; moving the end point there
		// makes the interpolation hold it in place.
		if(hasRocketJumped)
		{
			if(!GunsAndGloryThread.bgm.isCanyon(fineX/7680 , fineY/7680))
			{
				endX = fineX;
				endY = fineY;
				currentStepsToTarget = 0;
			}
		}
		
		if(currentStepsToTarget <= 0)
		{
			// Distance flown in tenths of a tile, the unit of maxSquareRange, squared in long
			// arithmetic.
			long distX = (fineX-startX)*10/7680;
			long distY = (fineY-startY)*10/7680;
			long distSquare = distX*distX+distY*distY;
			
			// rocket jump: a rocket that landed short of its range flies on once
			if(damageStyle == GameObjectShot.AMMO_ROCKET && !hasRocketJumped && distSquare < maxSquareRange)
			{
				hasRocketJumped = true;
				enemyTarget = null;
				
				// A landing within about 0.3 tile (squared tenths under 10) is too close to extend
				// the line, so a random heading at full range is used.
				if(distSquare < 10)
				{
					double angle = Math.random()*Math.PI*2d;
					endX = (int) (startX+Math.cos(angle)*maxRange*7680.0/10.0);
					endY = (int) (startY+Math.sin(angle)*maxRange*7680.0/10.0);
					maxStepsToTarget = bulletSpeed*100/100;
					currentStepsToTarget = maxStepsToTarget;
				}
				else
				{
					// Extends the line to maxRange and resumes at the landing point. For example,
					// range 300 and a landing at 100 give ratio 3: the end moves three times as
					// far, and remaining steps become 2/3 of the max, where interpolation gives
					// 1/3 of the way, the landing point.
					double ratio = maxRange/Math.sqrt(distSquare);
					
					endX = startX + (int)((endX-startX)*(ratio));
					endY = startY + (int)((endY-startY)*(ratio));
					
					maxStepsToTarget = bulletSpeed*100/100;
					currentStepsToTarget = (int)(maxStepsToTarget*(1-1/ratio));
				}
			}
			else
			{
				// On arrival, the first pass starts resolve once (rocket damage flag, or a poison
				// cloud lasting the resolve steps); later passes count the resolve timer down to
				// 0.
				currentStepsToTarget = 0;
				if(!resolve)
				{
					if(damageStyle == GameObjectShot.AMMO_ROCKET)
						doRocketDamage = true;
					resolve = true;
					if(damageStyle == GameObjectShot.AMMO_POISON)
						FxFactory.createAoePoison(this, aoeRange, currentStepsToResolve);
				}
				currentStepsToResolve -= GunsAndGloryThread.dt;
				if(currentStepsToResolve <= 0)
				{
					currentStepsToResolve = 0;
				}
			}
		}
		
		if(damageStyle == AMMO_ROCKET)
		{
			// Each time the rocket gets more than one tile (compared in squared fine units) from
			// the last damage point, it raises doRocketDamage and moves the reference point.
			currentRocketSquareRange = (fineX-lastRocketX)*(fineX-lastRocketX)+(fineY-lastRocketY)*(fineY-lastRocketY); 
			if(currentRocketSquareRange > ROCKET_SQUARE_RANGE)
			{
				doRocketDamage = true;
				( lastRocketX) = fineX;
				( lastRocketY) = fineY;
			}
		}
		
		// While resolving, y is recomputed as endY and then nudged by one. After the first
		// resolved tick, oldY therefore equals fineY and the return value is false.
		if(resolve)
			fineY++;
		
		fullX = fineX/7680;
		fullY = fineY/7680;
		
		// True only when this tick moved the shot to a smaller y.
		return oldY > fineY;
	}
	
	/**
	 * Points the end at the enemy's drawn position, without the 1920 lift that move adds for
	 * bullets and arrows.
	 */
	public void setTarget(GameObjectEnemy enemy)
	{
		enemyTarget = enemy;
		endX = enemyTarget.fineX + enemyTarget.drawingOffsetX;
		endY = enemyTarget.fineY + enemyTarget.drawingOffsetY;
	}
}
