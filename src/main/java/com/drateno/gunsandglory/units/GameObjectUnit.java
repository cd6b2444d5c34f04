/*
 * Defines the common behaviour of placeable player units: building them through a type registry,
 * saving and loading their state, selection and touch tests, per-frame movement with collision and
 * map-bound checks, choice of animation frames, and drawing with sleep, upgrade and bonus
 * overlays. Positions use fine units with 7680 per tile and are turned into screen pixels through
 * GunsAndGloryThread.realTilesize and the shared camera fields. Each frame makeMoveCheck must run
 * before move, because move applies the step that makeMoveCheck stored. registerUnitTypes must
 * have run before create or loadSaveGameData is called. Selection, cash, camera goals and the
 * frame time dt are static fields of GunsAndGloryThread that these methods read and write.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignOptics;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.CollisionOutput;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.CannonSmoke;
import com.drateno.gunsandglory.graphics.LokSteam;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A class registered in registerUnitTypes must declare a constructor taking six ints and a
 * CollisionManager, in the same order as this class's constructor, because create looks it up by
 * that exact signature.
 */
public class GameObjectUnit extends GameObject {

	/**
	 * Unit type ids are kept in the field unit and saved as one signed byte, so each id must stay
	 * below 128 to survive a save and load.
	 */
	public static final int UNIT_TYPE_DESPERADO = 1;
	public static final int UNIT_TYPE_MAD_MEXICAN = 2;
	public static final int UNIT_TYPE_CANNON = 3;
	public static final int UNIT_TYPE_INDIAN = 4;
	public static final int UNIT_TYPE_SNIPER = 5;
	public static final int UNIT_TYPE_GRANDPA = 6;
	public static final int UNIT_TYPE_DYNAMITE_TRIGGER = 7;
	public static final int UNIT_TYPE_DYNAMITE_BOX = 8;
	public static final int UNIT_TYPE_GAMBLER = 9;
	/**
	 * Shares the value 10 with the first horizontal train; ids 10 to 12, 20 to 22 and 30 to 33 are
	 * the ones registerUnitTypes maps to train and steamer classes.
	 */
	public static final int FIRST_COMPOUND_UNIT_ID = 10;
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_1 = 10;
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_2 = 11;
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_GATTLING = 12;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_1 = 20;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_2 = 21;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_GATTLING = 22;
	public static final int UNIT_TYPE_STEAMER_FRONT_1 = 30;
	public static final int UNIT_TYPE_STEAMER_FRONT_2 = 31;
	public static final int UNIT_TYPE_STEAMER_MIDDLE = 32;
	public static final int UNIT_TYPE_STEAMER_TAIL = 33;

	public static final int UNIT_TYPE_COUNT_1_6_1 = 34;

	public static final int UNIT_TYPE_PYROMANIAC = 35;
	public static final int UNIT_TYPE_SALESMAN = 36;

	/**
	 * Evaluates to 37, one more than the highest listed type id, UNIT_TYPE_SALESMAN.
	 */
	public static final int UNIT_TYPE_COUNT = UNIT_TYPE_COUNT_1_6_1 + 3;
	/**
	 * Added to y in the constructor and subtracted again when a save is loaded. It is a quarter of
	 * a 7680 tile, and passesFieldCenter subtracts it before testing where a tile's midpoint lies.
	 */
	public static final int UNIT_PLACEMENT_OFFSET_Y = 1920;
	/**
	 * Activity codes held in activityStatus. In the two GO_TO states move keeps xDir and yDir from
	 * frame to frame, and makeMoveCheck ignores collisions with the background map.
	 */
	public static final int UNIT_ACTIVITY_NOTHING = 1;
	public static final int UNIT_ACTIVITY_GO_TO_INACTIVITY = 2;
	public static final int UNIT_ACTIVITY_LAST_STEP_TO_SLEEP = 3;
	public static final int UNIT_ACTIVITY_READY_FOR_PURCHASE = 4;
	public static final int UNIT_ACTIVITY_ACTIVE = 5;
	public static final int UNIT_ACTIVITY_GO_TO_ACTIVITY = 6;
	public static final int UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY = 7;
	
	/**
	 * shoot restarts the frame column at FIRST_SHOOT_FRAME when the column is already at or past
	 * MAX_SHOOT_FRAMES.
	 */
	private static final int MAX_SHOOT_FRAMES = 2;
	private static final int FIRST_SHOOT_FRAME = 0;

	/**
	 * Side length of the square touch box in beenHit before it is multiplied by mScalingFactor.
	 */
	public static int	UNKNOWN_STRANGE_IMAGE_SIZE = 36;

    public static final int UNIT_BUFF_DURATION = 60000;

	/**
	 * Maps a type id to the subclass that create builds. It stays null until registerUnitTypes
	 * runs, and ids without an entry fall back to this class.
	 */
	private static Hashtable<Integer, Class<? extends GameObjectUnit>> registeredUnitTypes;
	
	/**
	 * Frame size in pixels, set from dimension resources through setFrameSize. draw uses it to cut
	 * one frame out of the sprite sheet and to anchor that frame at the unit's foot.
	 */
	protected int		mFrameWidth100;
	protected int		mFrameHeight100;

	/**
	 * Cleared by shoot when the shooting sheet is swapped in. move reloads the normal sheet and
	 * sets the flag again once the shooting animation has ended.
	 */
	private boolean mImageUpToDate;
	/**
	 * Frames per row of the current sheet, computed as bitmap width divided by realTilesize. This
	 * assumes each frame is one tile wide in pixels.
	 */
	protected int	mHowManyFramesInImageRow;

	/**
	 * Direction components of the last shot, each -1, 0 or 1. While the shooting animation runs,
	 * move picks the sprite row and the mirroring from them.
	 */
	public int	xDirLastShot;
	public int	yDirLastShot;
	public int	isShootingAnimationCounter;
	public boolean	isInShootingAnimation;
	/**
	 * Position at the start of move. The change from here picks the walking direction and row, and
	 * passesFieldCenter tests for crossings against it.
	 */
	public int oldX, oldY;
	public int lastX, lastY;
	public int animFrmX, animFrmY;
	protected boolean	mMirrored;
	/**
	 * Step for this frame in fine units. makeMoveCheck computes it, move adds it to fineX and
	 * fineY, and it is forced to 0 on an axis that is blocked.
	 */
	private int mRequestedChangeX;
	private int mRequestedChangeY;
	public int lastMovingDirection;
	public int movingDirection;
	public int animationForDirection;
	public int animStep;
	public int mCurrentFrameWidth;
	public int mCurrentFrameHeight;

	public boolean inactiveUnitReturnsToBase;

	public boolean movementBlockedX;

	/**
	 * Counts down once per shot from data[11]. When it reaches zero, shoot calls
	 * weaponSpecialReload, which refills it and adds data[10] to the cooldown.
	 */
	public int specialCoolDownCounter;

	public int currentWeaponCooldown;

	public int maxWeaponCooldown;

	public int costs;

	public int speed;

	/**
	 * Squared range in tenths of a tile, derived from maxRange in the constructor and in
	 * upgradeUnit.
	 */
	public int maxSquareRange;
	public int maxRange;
	public int xDir;
	public int yDir;
	public CollisionObject		co;
	public int unitGroup;
	public int upgradeLevel;
	
	public int bonusAttribute;
	public int bonusCounter;
	/**
	 * Radius of the range circle in tiles. drawRangeCircle multiplies it by realTilesize, and the
	 * damage bonus enlarges it.
	 */
	public float 			mRangeForCircle;
	/**
	 * Drawable shown above the unit while a bonus is active. setBonus assigns it, and draw uses it
	 * to pick the icon's frame count.
	 */
	protected int hudBonusImage100;
	protected LokSteam lokSfx;
	protected CannonSmoke cannonSfx;
	private long mLastPlayedGreeting = 0;
	/**
	 * Sway state for the bonus icon: animTime moves between 0 and 1 in steps of 0.1 per draw, and
	 * direction flips at each end.
	 */
	private double direction = 1f;
	private double animTime = 0.0f;
	protected RectF mMirrorRectF = new RectF();
	/**
	 * A horizontal flip around x = 0. It is applied to the whole canvas when mMirrored is set, and
	 * draw maps the target rectangle through it so the sprite lands back in place.
	 */
	protected Matrix mMirrorMatrix;

	public boolean movementBlockedY;
	
	protected CollisionManager cm;
	
	//animation
	public int animFrame;
	public int animImage;
	
	/**
	 * Holds one of the UNIT_ACTIVITY codes. It is 0 during construction, so the constructor's
	 * setImageForUnit always loads the awake sheet, and callers refresh the image after setting a
	 * status.
	 */
	public int activityStatus;
	
	public int offsetGatlingY;
		
	/**
	 * Package-private, and reached through create. The setup order matters: unit and
	 * collisionManager must be assigned before the collision object and the sprite sheet are
	 * built, and upgradeLevel before the design data row is read.
	 */
	GameObjectUnit(int unit_x, int unit_y, int unit_z, int unit, int unitGroup, int upgradeLevel, CollisionManager collisionManager) {

		super();
		
		mSelectionTolerance = GunsAndGloryApp.getApplication().getResources().getDimension(R.dimen.gs_selection_tolerance);
		
		this.mMirrorMatrix = new Matrix();
		this.mMirrorMatrix.setScale(-1, 1);
		
		// Fine units use 7680 per tile, so unit_x 15360 gives fullX 2. fineY also carries the
		// placement offset, while fullY is computed from the raw unit_y.
		this.fineX 	= unit_x;
		this.fineY 	= UNIT_PLACEMENT_OFFSET_Y + unit_y;
		this.fineZ 	= unit_z;
		this.fullX 	= unit_x	/ 7680;
		this.fullY 	= unit_y	/ 7680;
		this.fullZ 	= unit_z	/ 7680;
		
		this.unit	= unit;
		
		this.upgradeLevel = upgradeLevel;

        this.unitGroup = unitGroup;
        
        this.cm = collisionManager;
        // makeMoveCheck and move work on this collision object, so every unit gets one as soon as
        // it is built.
        co = cm.createCollisionObject(this);
        
		setImageForUnit();
		
		this.xDir = 0;
		this.yDir = 0;
		
		int[] data = getGameDesignData(this.upgradeLevel);
		// The design row is indexed 0 speed, 1 cost, 4 range, 8 weapon cooldown and 11 special
		// counter. Range works in whole tenths of a tile: maxRange 23040 gives 230400 / 7680 = 30,
		// so maxSquareRange is 900.
		maxRange = data[4];
		// maximum range squared
		maxSquareRange = maxRange * 10 / 7680 * (maxRange * 10 / 7680);
		
		// Truncated to whole tiles: maxSquareRange 900 gives sqrt 30, then 3.0. A range of 7000
		// gives 9 tenths, squared 81, which truncates to a circle of 0.
		mRangeForCircle = (int) (Math.sqrt(maxSquareRange) / 10.0);
        this.speed = data[0];
        this.costs = data[1];
        
        // Multiplying and dividing by 100 leaves data[8] as it is. The counter starts at half its
        // maximum.
        maxWeaponCooldown = data[8] * 100 / 100;
        currentWeaponCooldown = maxWeaponCooldown / 2; // start half filled

        specialCoolDownCounter = data[11];

        movementBlockedX = false;
        inactiveUnitReturnsToBase = false;
	}

	/**
	 * Returns null for a locked type, or when building a registered subclass throws.
	 * registeredUnitTypes must already be filled, because a lookup on a null table throws.
	 */
	public static GameObjectUnit create(int unit_x, int unit_y, int unit_z, int unit, int unitGroup, int upgradeLevel, CollisionManager collisionManager) {
		if (!isUnlocked(unit)) return null;

		Class<? extends GameObjectUnit> theClass = registeredUnitTypes.get(unit);

		if (theClass == null) {
			// units without a registered subclass use this class
			return new GameObjectUnit(unit_x, unit_y, unit_z, unit, unitGroup, upgradeLevel, collisionManager);
		} else {
			try {
				// getDeclaredConstructor also finds non-public constructors, such as a
				// package-private one, as long as the subclass declares it itself with this exact
				// parameter list.
				Constructor<? extends GameObjectUnit> constructor = theClass.getDeclaredConstructor(new Class[] {Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CollisionManager.class});
				return constructor.newInstance(unit_x, unit_y, unit_z, unit, unitGroup, upgradeLevel, collisionManager);
			} catch (Exception e) {
				Log.e("GnG", "Error creating unit object " + unit + " instance", e);
				return null;
			}
		}
		
	}

	/**
	 * A type counts as unlocked when the profile unlocks every unit, when it has no unlock entry,
	 * when its unlock level data[0] is at or below the current level, or when the level in data[1]
	 * is finished.
	 */
	public static final boolean isUnlocked(int unit) {
		if (UserProfile.getCurrentProfile().hasAllUnitsUnlock()) return true;

		int[] data = GameDesignData.unlockUnitData.get(unit);
		if (data == null || data[0] <= LevelPack.getLevel(false) || UserProfile.getCurrentProfile().isLevelFinished(data[1])) return true;

		return false;
	}

	/**
	 * Rebuilds units from a save, then pairs the types that depend on other objects. Each trigger
	 * chooses a dynamite box, and each gambler chooses an unassigned casino. Mismatched counts
	 * throw IllegalStateException.
	 */
	public static final void loadSaveGameData(DataInputStream is)
			throws IOException {
		ArrayList<DynamiteBox> dynamiteBoxes = new ArrayList<DynamiteBox>();
		ArrayList<DynamiteTrigger> dynamiteTriggers = new ArrayList<DynamiteTrigger>();
		ArrayList<Gambler> gamblers = new ArrayList<Gambler>();

		// first load all units, store data relevant to compound units 
		int unitCount = is.readByte();

		// The count is read as one signed byte. Each record then mirrors writeSaveGameData field
		// for field and ends with the subclass data read by loadData.
		for (int i = 0; i < unitCount; i++) {
			int unit = (int) is.readByte();
			int activityStatus = is.readByte();
			int x = is.readInt();
			// The saved fineY already contains the placement offset. It is removed here because
			// the constructor adds it again, so the stored position comes back unchanged.
			int y = is.readInt() - GameObjectUnit.UNIT_PLACEMENT_OFFSET_Y;
			int xDir = is.readInt();
			int yDir = is.readInt();
			int group = is.readByte();
			int upgradeLevel = is.readByte();
			int bonusAttr = is.readByte();
			int bonusCnt = is.readInt();

			// Depth is always 7680 for loaded units, and collisions go through the shared unit
			// collision manager.
			GameObjectUnit newUnit = GameObjectUnit.create(x, y, 7680, unit, group, upgradeLevel, GunsAndGloryThread.cmUnits);

			newUnit.activityStatus = activityStatus;
			newUnit.xDir = xDir;
			newUnit.yDir = yDir;
			newUnit.setBonus(bonusAttr, bonusCnt);

			// The constructor picked its image while activityStatus was still 0. Running this
			// again after the status is restored brings back the sleep sheet for a unit that is
			// still for sale.
			newUnit.setImageForUnit();

			// Must run after the common fields so the stream stays aligned with the layout that
			// writeData produced.
			newUnit.loadData(is);

			GunsAndGloryThread.gom.addNewGameObject(newUnit);

			// Pairing is left until every unit exists, because a trigger may be read before the
			// box it will select.
			switch (unit) {
			case UNIT_TYPE_DYNAMITE_TRIGGER:
				dynamiteTriggers.add((DynamiteTrigger) newUnit); break;
			case UNIT_TYPE_DYNAMITE_BOX:
				dynamiteBoxes.add((DynamiteBox) newUnit); break;
			case UNIT_TYPE_GAMBLER:
				gamblers.add((Gambler) newUnit); break;
			}
		}

		if (dynamiteTriggers.size() > 0) {
			if (dynamiteTriggers.size() != dynamiteBoxes.size()) throw new IllegalStateException("Number of dynamite boxes and triggers does not match");

			for (DynamiteTrigger dynamiteTrigger : dynamiteTriggers) {
				dynamiteTrigger.selectDynamiteBox(dynamiteBoxes);
			}
		}

		if (gamblers.size() > 0) {
			// The casino list comes from the object manager, so the spawn locations must be loaded
			// before the units.
			ArrayList<GameObjectSpawnLocation> casinos = GunsAndGloryThread.gom.gameObjectsUnassignedCasinos;
			if (gamblers.size() != casinos.size()) throw new IllegalStateException("Number of gamblers and casinos does not match");

			for (Gambler gambler : gamblers) {
				gambler.selectCasino(casinos);
			}
		}

	}

	/**
	 * Creates the table only once, so calling this again just writes the same entries over the old
	 * ones. Types that are not listed here, such as the desperado, are built as plain instances of
	 * this class.
	 */
	public static void registerUnitTypes() {
		if (registeredUnitTypes == null) registeredUnitTypes = new Hashtable<Integer, Class<? extends GameObjectUnit>>();

		// Steam engines
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_1, TrainHorizontal.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_2, TrainHorizontal.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_GATTLING, TrainHorizontal.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_1, TrainVertical.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_2, TrainVertical.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_GATTLING, TrainVertical.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_FRONT_1, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_FRONT_2, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_MIDDLE, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_TAIL, Steamer.class);

		// Oregon Dakota
		registeredUnitTypes.put(UNIT_TYPE_DYNAMITE_TRIGGER, DynamiteTrigger.class);
		registeredUnitTypes.put(UNIT_TYPE_DYNAMITE_BOX, DynamiteBox.class);
		registeredUnitTypes.put(UNIT_TYPE_GAMBLER, Gambler.class);
	}

	/**
	 * Every byte field is truncated by the cast, so unit type, activity, group, upgrade level and
	 * bonus attribute must each fit in a signed byte. fineY is written with its offset included.
	 */
	public static final void writeSaveGameData(DataOutputStream os,
			GameObjectUnit unit) throws IOException {
		os.writeByte((byte) unit.unit);
		os.writeByte((byte) unit.activityStatus);
		os.writeInt(unit.fineX);
		os.writeInt(unit.fineY);
		os.writeInt(unit.xDir);
		os.writeInt(unit.yDir);
		os.writeByte((byte) unit.unitGroup);
		os.writeByte((byte) unit.upgradeLevel);
		os.writeByte((byte) unit.bonusAttribute);
		os.writeInt(unit.bonusCounter);

		unit.writeData(os);
	}

	@Override
	public void addToObjectManager(GameObjectManager gom) {
		super.addToObjectManager(gom);
		
		gom.gameObjectsUnit.add(this);
	}

	/**
	 * Builds a square of side UNKNOWN_STRANGE_IMAGE_SIZE × mScalingFactor, centred horizontally on
	 * the unit and ending at its foot, in screen pixels. The selection tolerance widens the box
	 * only to the right and downward.
	 */
	public boolean beenHit(int touchPointX, int touchPointY) {
		// x, y in relation to the screen
		int hitX = fineX + drawingOffsetX;
		int hitY = fineY + drawingOffsetY;

		int size = (int) (UNKNOWN_STRANGE_IMAGE_SIZE * GunsAndGloryThread.mScalingFactor);
		// Example: with scaling 2 the size is 72. A foot at screen x 200 then gives left 164 and
		// right 236 plus the tolerance.
		int centerX = (GunsAndGloryThread.cameraX + hitX) * GunsAndGloryThread.realTilesize / 7680 - size / 2;
		int centerY = (GunsAndGloryThread.cameraY + hitY) * GunsAndGloryThread.realTilesize / 7680 - size;

		int top = centerY;
		int bottom = centerY + size + (int) mSelectionTolerance;
		int left = centerX;
		int right = centerX + size + (int) mSelectionTolerance;

		// Looks whether the user clicked on the image
		if ((touchPointX >= left) && (touchPointX <= right)
				&& (touchPointY >= top) && (touchPointY <= bottom)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the squared pixel distance to the point from getPositionX and getPositionY, so a
	 * smaller value means a closer unit. It avoids a square root.
	 */
	public int getHitValue(int touchPointX, int touchPointY) {
		// squared screen distance from the touch point to the unit
		int dx = touchPointX - getPositionX();
		int dy = touchPointY - getPositionY();
		return dx * dx + dy * dy;
	}

	public boolean canShoot() {

		return true;
	}

	public boolean canSpawn() {
		return true;
	}

	/**
	 * A box 5068 fine units wide, centred on fineX (2534 on each side), running from 5376 above
	 * fineY down to 768 above it, tagged with the unit's group.
	 */
	public CollisionObject createCollisionObject() {
		return new CollisionObject(fineX - 2534, fineY - 5376, 5068, 4608, unitGroup, false);
	}

	/**
	 * Acts only when this unit is the last one selected. It hides the upgrade sign for an active
	 * unit, clears both selection fields and starts the unit info panel sliding out.
	 */
	public void deselect() {

		if (GunsAndGloryThread.lastSelectedUnit == this) {
			if (activityStatus == UNIT_ACTIVITY_ACTIVE && !GunsAndGloryThread.mUpgradeSignHidden) Playfield.mThread.hideUpgradeSign(false);
			GunsAndGloryThread.selectedUnit = null;
			GunsAndGloryThread.lastSelectedUnit = null;
			GunsAndGloryThread.mIncreaseShowUnitOffset = false;
			GunsAndGloryThread.mDecreaseShowUnitOffset = true;
		}

	}

	@Override
	public void draw(Canvas c, int camX, int camY) {
		if (Playfield.mThread == null) return;
		int offSetX = camX;
		int offSetY = camY;

		int scale = GunsAndGloryThread.realTilesize;
		int x = (fineX + drawingOffsetX) * scale / 7680 + offSetX * scale / 7680;
		int y = (fineY + drawingOffsetY) * scale / 7680 + offSetY * scale / 7680;

		mCurrentFrameWidth = mFrameWidth100;
		mCurrentFrameHeight = mFrameHeight100;

		// A unit for sale shows the whole sleep bitmap, with a three-frame sleep effect one tile
		// above it. Its visibility test uses a one-tile square, not the size of the bitmap.
		if (activityStatus ==UNIT_ACTIVITY_READY_FOR_PURCHASE) {
			//draw sleeping unit image
			Bitmap animBitmap = BitmapManager.sharedInstance().getBitmap(animImage);
			int imageWidth = animBitmap.getWidth();
			int imageHeight = animBitmap.getHeight();

			int pos_x = x - imageWidth / 2;
			int pos_y = y - imageHeight;
			dst.set(pos_x, pos_y, pos_x + scale, pos_y + scale);
			if (Playfield.mThread.isObjectOnScreen(dst)) {
				c.drawBitmap(animBitmap, pos_x, pos_y, null);
			}

			//draw sleep animation
			int sleepFrame = (int) (GunsAndGloryThread.NOW / 200) % 3;

			// NOW / 200 % 3 steps the sleep effect one frame every 200 ms and repeats every 600
			// ms. The sheet holds three frames side by side.
			Bitmap blinkBitmap = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_sleeping);
			int blinkFrameWidth100 = blinkBitmap.getWidth() / 3;
			int blinkFrameHeight100 = blinkBitmap.getHeight();

			pos_x = x - blinkFrameWidth100 / 2;
			pos_y = y - blinkFrameHeight100 - scale;
			dst.set(pos_x, pos_y, pos_x + blinkFrameWidth100, pos_y + blinkFrameHeight100);

			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(sleepFrame * blinkFrameWidth100, 0, (sleepFrame + 1) * blinkFrameWidth100, blinkFrameHeight100);
				c.drawBitmap(blinkBitmap, src, dst, null);
			}

		} else {

			// The frame is centred on x with its bottom edge at y. The source rectangle picks
			// column animFrmX and row animFrmY from the sheet.
			int pos_x = x - mCurrentFrameWidth / 2;
			int pos_y = y - mCurrentFrameHeight;
			dst.set(pos_x, pos_y, pos_x + mCurrentFrameWidth, pos_y + mCurrentFrameHeight);

			if (Playfield.mThread.isObjectOnScreen(dst)) {

				src.set(animFrmX * mCurrentFrameWidth, animFrmY * mCurrentFrameHeight, (animFrmX + 1) * mCurrentFrameWidth, (animFrmY + 1) * mCurrentFrameHeight);
				// setMatrix replaces the canvas transform with the x flip. Mapping dst through the
				// same matrix gives negated x bounds, so after the flip the sprite lands at its
				// original screen position, mirrored. restore undoes the transform after drawing.
				if (mMirrored) {
					c.save();
					c.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int) mMirrorRectF.left, (int) mMirrorRectF.top, (int) mMirrorRectF.right, (int) mMirrorRectF.bottom);
				}
				c.drawBitmap(BitmapManager.sharedInstance().getBitmap(animImage), src, dst, null);
				if (mMirrored) c.restore();
			}

			// render upgrade sparkles
			if (upgradeLevel > 0) {
				// The arrow drawable is found by adding upgradeLevel - 1 to hud_upgrade_arrow_1,
				// so the arrow drawables for each upgrade level must have consecutive resource
				// ids.
				Bitmap upgrade = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_upgrade_arrow_1 + (upgradeLevel - 1));
				int upgradeFrameW = upgrade.getWidth() / 3;
				int upgradeFrameH = upgrade.getHeight();

				// Four 100 ms steps with 3 mapped to 1 give the sequence 0, 1, 2, 1, a
				// back-and-forth over the three frames. The arrow sits left of the foot, with its
				// right edge at x.
				int currentFrame = (int) ((GunsAndGloryThread.NOW / 100) % 4);
				if (currentFrame == 3) currentFrame = 1;

				pos_x = x - upgradeFrameW;
				pos_y = y - upgradeFrameH;
				dst.set(pos_x, pos_y, pos_x + upgradeFrameW, pos_y + upgradeFrameH);

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					src.set(currentFrame * upgradeFrameW, 0, (currentFrame + 1) * upgradeFrameW, upgradeFrameH);
					c.drawBitmap(upgrade, src, dst, null);
				}
			}
			
			// render bonus
			if (bonusAttribute > 0 && bonusCounter > 0) {
				Bitmap bonus = BitmapManager.sharedInstance().getBitmap(hudBonusImage100);
				int bonusFrameCount = 3;
				// Most bonus sheets hold 3 frames; stun and poison hold 6, and fire holds 5.
				if (hudBonusImage100 == R.drawable.hud_bonus_stun || hudBonusImage100 == R.drawable.sfx_poison) bonusFrameCount = 6;
				else if (hudBonusImage100 == R.drawable.hud_bonus_fire) bonusFrameCount = 5;
				
				int bonusFrameW = bonus.getWidth() / bonusFrameCount;
				int bonusFrameH = bonus.getHeight();

				// The +1 and the wrap from the last value to 1 mean frame 0 is never drawn. With 3
				// frames the values 1, 2, 3 become 1, 2, 1.
				int currentFrame = (int) ((GunsAndGloryThread.NOW / 100) % bonusFrameCount + 1);
				if (currentFrame == bonusFrameCount) currentFrame = 1;

				// sway the bonus icon a bit
				animTime += direction * 0.1d;
				// Sway advances per draw call, not per unit of time, so its speed follows the
				// frame rate. Clamping and reversing keeps animTime between 0 and 1.
				if (animTime < 0) {
					animTime = 0;
					direction = 1.0d;
				} else if (animTime > 1.0d) {
					animTime = 1.0d;
					direction = -1.0d;
				}

				// scale the bonus icon according to scaling factor
				float scalingFactor = GunsAndGloryThread.mScalingFactor;
				// The icon is a 16 × 16 square scaled by mScalingFactor, drawn three icon heights
				// above the foot, with up to sin(1) ≈ 0.84 of GunsAndGloryThread.scale added as
				// sway.
				int bonusWidth = Math.round(16 * scalingFactor);
				int bonusHeight = Math.round(16 * scalingFactor);

				pos_y = y - bonusHeight * 3 - (int) (Math.sin(animTime) * (GunsAndGloryThread.scale * 2 / 2));
				pos_x = x - bonusWidth / 2;

				dst.set(pos_x, pos_y, pos_x + bonusWidth, pos_y + bonusHeight);

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					src.set(currentFrame * bonusFrameW, 0, (currentFrame + 1) * bonusFrameW, bonusFrameH);
					c.drawBitmap(bonus, src, dst, null);
				}
			}
		}
		
	}

	public void drawRangeCircle(Canvas c, int offsetX, int offsetY) {
		// The centre is lifted by half the current frame height so the circle surrounds the body,
		// not the feet. The radius converts mRangeForCircle tiles into pixels.
		c.drawCircle((this.fineX + this.drawingOffsetX + offsetX) * GunsAndGloryThread.realTilesize / 7680, (this.fineY + this.drawingOffsetY + offsetY) * GunsAndGloryThread.realTilesize / 7680 - mCurrentFrameHeight / 2, mRangeForCircle * GunsAndGloryThread.realTilesize, GunsAndGloryThread.mGlowingCirclePaint);
	}
	
	public void drawSmokeEffect(Canvas c, int camX, int camY) {
		// The smoke object exists only between a cannon shot and the moment its dust clears in
		// move.
		if (cannonSfx != null) cannonSfx.draw(c, camX, camY);		
	}

	protected void drawWeapon(Canvas c, int offSetX, int offSetY, int station_x, int station_y) {
	}
	
	public void focus() {
		
		// Chooses a camera goal that puts the unit at the canvas centre: half the canvas size
		// converted to fine units, minus the unit's position. The invalidate flag makes the thread
		// redraw during the camera move.
		GunsAndGloryThread.cameraXgoal = ((Playfield.mThread.mCanvasWidth / 2) * 7680) / GunsAndGloryThread.realTilesize - fineX;
		GunsAndGloryThread.cameraYgoal = ((Playfield.mThread.mCanvasHeight / 2) * 7680) / GunsAndGloryThread.realTilesize - fineY;
		Playfield.mThread.mInvalidateForMovement = true;
	}

	public int[] getGameDesignData(int upgradeLevel) {
		// Each unit type has one row per upgrade level. An upgradeLevel beyond the last row throws
		// ArrayIndexOutOfBoundsException.
		return GameDesignData.unitData.get(unit)[upgradeLevel];
	}
	
	public int[][] getGameDesignData() {
		return GameDesignData.unitData.get(unit);
	}

	protected boolean hasWeaponSlot() {
		// override in subclasses to return false as needed
		return true;
	}

	/**
	 * Like the other text and portrait getters below, this returns 0 for types with no case, such
	 * as trains, steamers, dynamite and the gambler.
	 */
	public int getHireStringResId() {
		switch (unit) {
			case UNIT_TYPE_DESPERADO: return R.string.T_UNIT_HIRE_01;
			case UNIT_TYPE_MAD_MEXICAN: return R.string.T_UNIT_HIRE_02;
			case UNIT_TYPE_CANNON: return R.string.T_UNIT_HIRE_03;
			case UNIT_TYPE_INDIAN: return R.string.T_UNIT_HIRE_04;
			case UNIT_TYPE_GRANDPA: return R.string.T_UNIT_HIRE_07;
			case UNIT_TYPE_SNIPER: return R.string.T_UNIT_HIRE_08;
			case UNIT_TYPE_PYROMANIAC: return R.string.T_UNIT_HIRE_09;
			case UNIT_TYPE_SALESMAN: return R.string.T_UNIT_HIRE_10;
		}
		
		return 0;
	}
	
	protected void setFrameSize(float frmWidth, float frmHeight) {

		// The resource dimensions are floats in pixels and are truncated to whole pixels here.
		mFrameWidth100 = (int) frmWidth;
		mFrameHeight100 = (int) frmHeight;

	}

	public int getImage() {
		return 0;
	}

	public int getMoveArrowOffsetY() {
		return 0;
	}

	public int getNotEnoughCashStringResId() {
		switch (unit) {
			case UNIT_TYPE_DESPERADO: return R.string.T_UNIT_CANNOT_HIRE_01;
			case UNIT_TYPE_MAD_MEXICAN: return R.string.T_UNIT_CANNOT_HIRE_02;
			case UNIT_TYPE_CANNON: return R.string.T_UNIT_CANNOT_HIRE_03;
			case UNIT_TYPE_INDIAN: return R.string.T_UNIT_CANNOT_HIRE_04;
			case UNIT_TYPE_GRANDPA: return R.string.T_UNIT_CANNOT_HIRE_07;
			case UNIT_TYPE_SNIPER: return R.string.T_UNIT_CANNOT_HIRE_08;
			case UNIT_TYPE_PYROMANIAC: return R.string.T_UNIT_CANNOT_HIRE_09;
			case UNIT_TYPE_SALESMAN: return R.string.T_UNIT_CANNOT_HIRE_10;
		}
		
		return 0;
	}

	public int getPortraitResId() {
		switch (unit) {
			case UNIT_TYPE_DESPERADO: return R.drawable.portrait_gunslinger;
			case UNIT_TYPE_MAD_MEXICAN: return R.drawable.portrait_mexican;
			case UNIT_TYPE_CANNON: return R.drawable.portrait_deserter;
			case UNIT_TYPE_INDIAN: return R.drawable.portrait_indian;
			case UNIT_TYPE_GRANDPA: return R.drawable.oregon_dakota_portrait_geezer;
			case UNIT_TYPE_SNIPER: return R.drawable.oregon_dakota_portrait_calamity;
			case UNIT_TYPE_PYROMANIAC: return R.drawable.portrait_pyromaniac;
			case UNIT_TYPE_SALESMAN: return R.drawable.portrait_salesman;
		}
		
		return 0;
	}

	public int getPositionX() {
		int screenX = fineX + drawingOffsetX;
		// Screen x of the unit's foot. The camera is scaled in floating point, so its pixel offset
		// is truncated once instead of losing precision in integer division.
		return (GunsAndGloryThread.realTilesize * screenX / 7680 + (int) (GunsAndGloryThread.cameraX / 7680.0F * GunsAndGloryThread.realTilesize));
	}

	public int getPositionY() {
		int screenY = fineY + drawingOffsetY;
		// Same as getPositionX, but raised by half of 32 × mScalingFactor so the point falls on
		// the body, not the feet.
		int offsetHeight = (int) (32 * GunsAndGloryThread.mScalingFactor);
		return (GunsAndGloryThread.realTilesize * screenY / 7680 + (int) (GunsAndGloryThread.cameraY / 7680.0F * GunsAndGloryThread.realTilesize) - offsetHeight / 2);
	}

	public int getPriceForUpgrade() {
		// Reads the cost from the next level's row, so callers should check isUpgradePossible
		// first.
		return getGameDesignData(upgradeLevel + 1)[1];
	}

	public int getSelectorHeightAdd() {
		return 0;
	}

	public int getSelectorOffsetY() {
		// Half a tile in fine units.
		return 3840;
	}

	public int[] getShootingAnimation() {
		return GameDesignOptics.getUnitAnimationShoot(unit);
	}

	public int getUnitNameResId() {
		switch (unit) {
			case UNIT_TYPE_DESPERADO: return R.string.T_UNIT_NAME_01;
			case UNIT_TYPE_MAD_MEXICAN: return R.string.T_UNIT_NAME_02;
			case UNIT_TYPE_CANNON: return R.string.T_UNIT_NAME_03;
			case UNIT_TYPE_INDIAN: return R.string.T_UNIT_NAME_04;
			case UNIT_TYPE_GRANDPA: return R.string.T_UNIT_NAME_07;
			case UNIT_TYPE_SNIPER: return R.string.T_UNIT_NAME_08;
			case UNIT_TYPE_PYROMANIAC: return R.string.T_UNIT_NAME_09;
			case UNIT_TYPE_SALESMAN: return R.string.T_UNIT_NAME_10;
		}
		
		return 0;
	}

	public int getUpgradeText(boolean available) {
		if (available) {
			switch (unit) {
				case UNIT_TYPE_DESPERADO: return R.string.T_UNIT_UPGRADE_01;
				case UNIT_TYPE_MAD_MEXICAN: return R.string.T_UNIT_UPGRADE_02;
				case UNIT_TYPE_CANNON: return R.string.T_UNIT_UPGRADE_03;
				case UNIT_TYPE_INDIAN: return R.string.T_UNIT_UPGRADE_04;
				case UNIT_TYPE_GRANDPA: return R.string.T_UNIT_UPGRADE_07;
				case UNIT_TYPE_SNIPER: return R.string.T_UNIT_UPGRADE_08;
				case UNIT_TYPE_PYROMANIAC: return R.string.T_UNIT_UPGRADE_09;
				case UNIT_TYPE_SALESMAN: return R.string.T_UNIT_UPGRADE_10;
			}
		} else {
			switch (unit) {
				case UNIT_TYPE_DESPERADO: return R.string.T_UNIT_CANNOT_UPGRADE_01;
				case UNIT_TYPE_MAD_MEXICAN: return R.string.T_UNIT_CANNOT_UPGRADE_02;
				case UNIT_TYPE_CANNON: return R.string.T_UNIT_CANNOT_UPGRADE_03;
				case UNIT_TYPE_INDIAN: return R.string.T_UNIT_CANNOT_UPGRADE_04;
				case UNIT_TYPE_GRANDPA: return R.string.T_UNIT_CANNOT_UPGRADE_07;
				case UNIT_TYPE_SNIPER: return R.string.T_UNIT_CANNOT_UPGRADE_08;
				case UNIT_TYPE_PYROMANIAC: return R.string.T_UNIT_CANNOT_UPGRADE_09;
				case UNIT_TYPE_SALESMAN: return R.string.T_UNIT_CANNOT_UPGRADE_10;
			}
		}
		
		return 0;
	}

	public int[] getWalkingAnimation() {
		return GameDesignOptics.getUnitAnimationWalk(unit);
	}

	public boolean hasBurningAmmo() {
		// data[6] greater than zero marks burning ammunition for the current upgrade level.
		return getGameDesignData(upgradeLevel)[6] > 0;
	}
	
	public boolean hasCannonSmoke() {
		return unit == UNIT_TYPE_CANNON;
	}

	/**
	 * Charges costs against the shared cash without checking the balance first, refreshes the cash
	 * display, activates the unit and enters it in the spawn pool when it may spawn.
	 */
	public void hire() {

		GunsAndGloryThread.cash -= costs;
		Playfield.setCashHud(GunsAndGloryThread.cash);
		activityStatus = UNIT_ACTIVITY_ACTIVE;

		if (GunsAndGloryThread.spm != null && canSpawn()) GunsAndGloryThread.spm.addUnitToSpawnPool(this);
		
		GunsAndGloryThread.upgradeUnitPossible = isUpgradePossible(GunsAndGloryThread.maxUpgrades);
		
		// Reloads the image now that the status is active, replacing the sleep sheet.
		setImageForUnit();
		
		// Starts the unit on row 3, frame 0. The assignment to animFrame is provisional, because
		// the next move recomputes it from animFrmX and animFrmY.
		animFrmY = 3;
		animFrmX = 0;
		animFrame = 4 * 3 * 4;
		GunsAndGloryThread.sfxm.playTypicalSound(unit);
		if (GunsAndGloryThread.upgradeUnitPossible && GunsAndGloryThread.mUpgradeSignHidden) Playfield.mThread.showUpgradeSign();
	}

	public boolean isCompoundUnit() {
		return false;
	}

	/**
	 * Only active units with a weapon slot take part in unit cycling.
	 */
	public boolean isCycleAble() {

		return activityStatus == UNIT_ACTIVITY_ACTIVE && hasWeaponSlot();
	}

	public boolean isOnWater() {
		return false;
	}

	public boolean isUpgradePossible(int maxUpgrades) {
		// Both limits apply: the level cap passed in, and the design table's last row. With three
		// rows, only levels 0 and 1 can still be upgraded.
		return upgradeLevel < maxUpgrades && upgradeLevel < getGameDesignData().length - 1;
	}

	/**
	 * Subclasses read their extra save data here. It must consume exactly the bytes their
	 * writeData writes.
	 */
	protected void loadData(DataInputStream is) throws IOException {
	}

	public void makeMoveCheck() {
		// Scales the direction by frame time: xDir 300 with dt 33 gives 99 fine units. The speed
		// bonus (attribute 3) multiplies this by 1.5, giving 148.
		int correctedXDist = (int) (xDir * GunsAndGloryThread.dt / 100.0F);
		int correctedYDist = (int) (yDir * GunsAndGloryThread.dt / 100.0F);
		
		movementBlockedX = false;
		movementBlockedY = false;
		
		if (correctedXDist != 0 || correctedYDist != 0) {
		
			if (bonusAttribute == 3) {
				correctedXDist = correctedXDist * 150 / 100;
				correctedYDist = correctedYDist * 150 / 100;
			}
			
			
			boolean onWater = isOnWater();
	
			// Edge codes from the collision test: 0 blocks both axes, 1 blocks x only, 2 blocks y
			// only. Any other value blocks neither axis. Object indices below COLLISION_WITH_BGM
			// are game objects, and that value itself means the background map.
			CollisionOutput op = cm.testAdvancedCollision(co, correctedXDist, correctedYDist, onWater);
			
			// check collisions
			if ((op.mCollidingEdge >= 0) && (op.mObjectIndex < CollisionManager.COLLISION_WITH_BGM)) {
	
				// When the blocking object is a collectable, the unit walks into it: the matching
				// chest pays out and its collision object is removed.
				CollisionObject collidingObject = cm.coList.elementAt(op.mObjectIndex);
	
				if (collidingObject.isCollectable) {
	
					// if chests are present
					for (int j = 0; j < GunsAndGloryThread.gom.gameObjectsChests.size(); j++) {
	
						GameObjectCollectable gocollect = GunsAndGloryThread.gom.gameObjectsChests.elementAt(j);
	
						// if this is the chest we are passing
						if (collidingObject == gocollect.co && !gocollect.spawn && !gocollect.despawn) {
	
							gocollect.collectReward(this);
	
							// eliminate the collision object of the chest
							GunsAndGloryThread.cmUnits.removeCollisionObject(collidingObject);
							collidingObject = null;
	
							// Tests again now that the chest has gone, so only what remains in the
							// way decides which axis is blocked.
							op = cm.testAdvancedCollision(co, correctedXDist, correctedYDist, onWater);
	
							switch (op.mCollidingEdge) {
							case 0:
								movementBlockedX = true;
								movementBlockedY = true;
								break;
							case 1:
								movementBlockedX = true;
								break;
							case 2:
								movementBlockedY = true;
								break;
							default:
								movementBlockedX = false;
								movementBlockedY = false;
								break;
							}
						}
					}
	
				} else {
	
					switch (op.mCollidingEdge) {
					case 0:
						movementBlockedX = true;
						movementBlockedY = true;
						break;
					case 1:
						movementBlockedX = true;
						break;
					case 2:
						movementBlockedY = true;
						break;
					default:
						movementBlockedX = false;
						movementBlockedY = false;
						break;
					}
				}
			}
	
			// Units walking to or from their base (the GO_TO states) pass through background
			// terrain.
			if (op.mObjectIndex == CollisionManager.COLLISION_WITH_BGM) {
				if (activityStatus != UNIT_ACTIVITY_GO_TO_INACTIVITY && activityStatus != UNIT_ACTIVITY_GO_TO_ACTIVITY) {
	
					switch (op.mCollidingEdge) {
					case 0:
						movementBlockedX = true;
						movementBlockedY = true;
						break;
					case 1:
						movementBlockedX = true;
						break;
					case 2:
						movementBlockedY = true;
						break;
					default:
						movementBlockedX = false;
						movementBlockedY = false;
						break;
					}
				}
			}
	
			if (movementBlockedX == false) {
	
				// The margin 30720 / realTilesize fine units always equals 4 screen pixels. With a
				// tile of 64 it is 480, so x may range from 3840 - 480 to width × 7680 - 3840 +
				// 480.
				if (fineX + correctedXDist < 3840 - 30720 / GunsAndGloryThread.realTilesize
						|| fineX + correctedXDist > GunsAndGloryThread.bgm.width * 7680 - 3840 + 30720 / GunsAndGloryThread.realTilesize) {
					movementBlockedX = true;
				}
			}
	
	
			if (movementBlockedY == false) {
				// The y range runs from one tile minus the same 4-pixel margin down to the full
				// map height plus the margin.
				if (fineY + correctedYDist < 7680 - 30720 / GunsAndGloryThread.realTilesize
						|| fineY + correctedYDist > GunsAndGloryThread.bgm.height * 7680 + 30720 / GunsAndGloryThread.realTilesize) {
					movementBlockedY = true;
				}
	
			}
	
		}
		
		// The steam effect is updated on every call, even when the unit does not move.
		if (lokSfx != null) lokSfx.update(this);

		// Percentage speed multiplier for the sliding checks below: 150 with the speed bonus,
		// otherwise 100.
		int multiplyer = 100;

		if (bonusAttribute == 3) multiplyer = 150;

		// When only the other axis is blocked, a step along the free axis is tried so the unit
		// slides along the obstacle. That step is kept only if the test does not report this axis
		// as blocked.
		if (movementBlockedX == false) {
			
			mRequestedChangeX = correctedXDist;

			if (movementBlockedY == true) {

				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
					boolean onWater = isOnWater();
					
					// For the active unit, the step uses the sign of the shared selected direction
					// (x divided by its absolute value gives ±1) times speed, multiplier and frame
					// time.
					CollisionOutput op = cm.testAdvancedCollision(co, (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F), (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F), onWater);
					if (!(op.mCollidingEdge == 0 || op.mCollidingEdge == 1)) {
						mRequestedChangeX = (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F);
					}
				} else {
					boolean onWater = isOnWater();
					CollisionOutput op = cm.testAdvancedCollision(co, (int) (xDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F), (int) (yDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F), onWater);
					if (!(op.mCollidingEdge == 0 || op.mCollidingEdge == 1)) {
						mRequestedChangeX = (int) (xDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F);
					}

				}

			}
		}else{ mRequestedChangeX = 0; }

		if (movementBlockedY == false) {

			mRequestedChangeY = correctedYDist;

			if (movementBlockedX == true) {

				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
					boolean onWater = isOnWater();
					
					CollisionOutput op = cm.testAdvancedCollision(co, (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F), (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F), onWater);
					if (!(op.mCollidingEdge == 0 || op.mCollidingEdge == 2)) {
						mRequestedChangeY = (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * multiplyer / 100.0F * GunsAndGloryThread.dt / 100.0F);
					}
				} else {
					boolean onWater = isOnWater();
					CollisionOutput op = cm.testAdvancedCollision(co, (int) (xDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F), (int) (yDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F), onWater);
	
					if (!(op.mCollidingEdge == 0 || op.mCollidingEdge == 2)) {
						mRequestedChangeY = (int) (yDir * speed * multiplyer / 100 * GunsAndGloryThread.dt / 100.0F);
					}
				}

			}
		}else{ mRequestedChangeY = 0; }
	}

	/**
	 * Applies tilt input only to the selected active unit. Readings below 10 on both axes count as
	 * no input and clear the direction, and the delta flags choose which axes get updated.
	 */
	public void move(float sensorX, float sensorY, boolean deltaSensorX, boolean deltaSensorY) {
		if (GunsAndGloryThread.selectedUnit == this && activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
			if (Math.abs(sensorX) >= 10 || Math.abs(sensorY) >= 10) {
				// Normalises the reading to a unit vector: sensor (30, 40) gives (0.6, 0.8).
				float normX = (float) (sensorX / Math.sqrt(sensorX * sensorX + sensorY * sensorY));
				float normY = (float) (sensorY / Math.sqrt(sensorX * sensorX + sensorY * sensorY));

				if (deltaSensorX) GunsAndGloryThread.mDirSelectedObjectX = normX;
				if (deltaSensorY) GunsAndGloryThread.mDirSelectedObjectY = normY;

			} else {
				if (deltaSensorX) GunsAndGloryThread.mDirSelectedObjectX = 0;
				if (deltaSensorY) GunsAndGloryThread.mDirSelectedObjectY = 0;
			}
		}

	}

	/**
	 * Applies the step from makeMoveCheck, moves the collision box by the same amount, and picks
	 * the sprite frame. It returns true when the unit moved up the screen (fineY decreased).
	 */
	public boolean move() {

		boolean headUp = false;

		oldX = fineX;
		oldY = fineY;
		
		// Places the move arrow over the selected unit's collision box in screen pixels, lowered
		// by the subclass's arrow offset.
		if (this == GunsAndGloryThread.selectedUnit && (xDir != 0 || yDir != 0)) {
			int arrowOffsetY = getMoveArrowOffsetY();
			Playfield.mThread.getMoveArrow().setStart((int) ((co.startX + GunsAndGloryThread.cameraX) / 7680.0F * GunsAndGloryThread.realTilesize), 
					(int) ((co.startY + arrowOffsetY + GunsAndGloryThread.cameraY) / 7680.0F * GunsAndGloryThread.realTilesize), 
					(int) ((co.endX - co.startX) / 7680.0F * GunsAndGloryThread.realTilesize), 
					(int) ((co.endY - co.startY - arrowOffsetY) / 7680.0F * GunsAndGloryThread.realTilesize));
			Playfield.mThread.getMoveArrow().setDir(xDir, yDir);
		}
		
		if (movementBlockedX == false) {
			
			if (movementBlockedY == true) {
				// While sliding along a wall on x, the direction is snapped to pure horizontal at
				// full speed.
				if (xDir > 0) setDirection(1, 0);
				if (xDir < 0) setDirection(-1, 0);
			}

			if (mRequestedChangeX != 0) {
			
				fineX += mRequestedChangeX;
				isInShootingAnimation = false;
				fullX = fineX / 7680;
				
				// animStep grows by the distance moved along the dominant axis and wraps at the
				// walking animation's last entry, which is the length of the cycle. The same rule
				// applies in the y branch below.
				if (Math.abs(fineX - oldX) >= Math.abs(fineY - oldY)) {
					animStep += Math.abs(fineX - oldX);
					int[] anim = getWalkingAnimation();
					animStep %= anim[anim.length - 1];
				}
			}
		}

		if (movementBlockedY == false) {
			if (movementBlockedX == true) {
				if (yDir > 0) setDirection(0, 1);
				if (yDir < 0) setDirection(0, -1);
			}
			
			if (mRequestedChangeY != 0) {
				fineY += mRequestedChangeY;
				isInShootingAnimation = false;
				fullY = fineY / 7680;
				
				if (Math.abs(fineY - oldY) > Math.abs(fineX - oldX)) {
					animStep += Math.abs(fineY - oldY);
					int[] anim = getWalkingAnimation();
					animStep %= anim[anim.length - 1];
				}
			}
		}
		
		if (movementBlockedX == false || movementBlockedY == false) co.move(mRequestedChangeX, mRequestedChangeY);

		if (fineY < oldY) {
			headUp = true;
		}
		
		// Without movement or a shot, the column returns to 0 and the previous row stays, which
		// gives the idle frame.
		animFrmX = FIRST_SHOOT_FRAME;
		if (isInShootingAnimation) {
			// determine correct image from shoot record by xDirLastShot, yDirLastShot
			int[] anim = getShootingAnimation();
			while (isShootingAnimationCounter > anim[animFrmX * 2 + 1] ) animFrmX++;
			// The animation array holds pairs of frame column and end time. The loop skips pairs
			// whose end time the counter has passed. The walking branch below reads its array the
			// same way, using animStep in place of the counter.
			animFrmX = anim[animFrmX * 2];			
			mMirrored = false;
			// Rows: 0 diagonal down, 1 horizontal, 2 diagonal up, 3 straight down, 4 straight up.
			// Shots to the right reuse the left rows mirrored.
			if (xDirLastShot == -1 && yDirLastShot == -1) animFrmY = 2;
			if (xDirLastShot == -1 && yDirLastShot ==  0) animFrmY = 1;
			if (xDirLastShot == -1 && yDirLastShot ==  1) animFrmY = 0;
			if (xDirLastShot ==  0 && yDirLastShot == -1) animFrmY = 4;
			if (xDirLastShot ==  0 && yDirLastShot ==  1) animFrmY = 3;
			if (xDirLastShot ==  1 && yDirLastShot == -1) { animFrmY = 2; mMirrored = true; }
			if (xDirLastShot ==  1 && yDirLastShot ==  0) { animFrmY = 1; mMirrored = true; }
			if (xDirLastShot ==  1 && yDirLastShot ==  1) { animFrmY = 0; mMirrored = true; }
			// The counter advances after the frame is chosen. When it passes the final end time,
			// the shooting animation stops and the next frame walks again.
			isShootingAnimationCounter += GunsAndGloryThread.dt;
			if (isShootingAnimationCounter > anim[anim.length - 1]) {
				isInShootingAnimation = false;
				animFrmX = FIRST_SHOOT_FRAME;
			}

		} else {
			// Swaps the shooting sheet that shoot loaded back for the normal one, once per shot.
			if (mImageUpToDate == false) {
				setImageForUnit();
				mImageUpToDate = true;
			}
				
				// here animation direction is determined for walking etc.
			if ( Math.abs(fineX - oldX) > 0 || Math.abs(fineY - oldY) > 0) {
				
				int[] anim = getWalkingAnimation();
				
				while (animStep > anim[animFrmX * 2 + 1] ) animFrmX++;
				animFrmX = anim[animFrmX * 2];			
				mMirrored = false;

				// if horizontal difference is greater than vertical difference
				if (Math.abs(fineX - oldX) > Math.abs(fineY - oldY)) {
					
					// A diagonal row is used once the minor axis exceeds half the major one.
					// Moving dx 100, dy -60 gives row 1 mirrored, then -60 < -50 switches it to
					// row 2 mirrored.
					if (fineX > oldX) {
						animFrmY = 1;
						mMirrored = true;
						if (fineY - oldY < -(fineX - oldX) / 2) animFrmY = 2;
						if (fineY - oldY > (fineX - oldX) / 2) animFrmY = 0;
					}
					if (fineX < oldX) {
						animFrmY = 1;
						if (fineY - oldY > -(fineX - oldX) / 2) animFrmY = 0;
						if (fineY - oldY < (fineX - oldX) / 2) animFrmY = 2;
					}
				} else {
					// Mostly vertical movement uses row 3 going down or row 4 going up. A sideways
					// share over half the vertical one switches to the diagonal row, mirrored when
					// moving right.
					if (fineY > oldY) {
						animFrmY = 3;
						if (fineX - oldX < -(fineY - oldY) / 2) animFrmY = 0;
						if (fineX - oldX > (fineY - oldY) / 2) {animFrmY = 0; mMirrored = true;}
					}
					if (fineY < oldY) {
						animFrmY = 4;
						if (fineX - oldX < (fineY - oldY) / 2) animFrmY = 2;
						if (fineX - oldX > -(fineY - oldY) / 2) {animFrmY = 2; mMirrored = true;}
					}
				}
			}
		}

		// Linear frame index into the sheet, read row by row.
		animFrame = animFrmX + (animFrmY * mHowManyFramesInImageRow);

		if (cannonSfx != null) {
			cannonSfx.update(GunsAndGloryThread.dt);
			if (cannonSfx.dustIsGone()) cannonSfx = null;
		}

		// The direction lasts only one frame, so input has to set it again each frame. Units in
		// the four walk-in and walk-out states keep their direction until setUnitActivity changes
		// it.
		if (activityStatus != UNIT_ACTIVITY_GO_TO_INACTIVITY && activityStatus != UNIT_ACTIVITY_LAST_STEP_TO_SLEEP && activityStatus != UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY && activityStatus != UNIT_ACTIVITY_GO_TO_ACTIVITY) {
			xDir = 0;
			yDir = 0;
		}
		
		return headUp;
	}

	public boolean passesFieldCenter() {
		
		// True when x crosses a tile's midpoint (3840) in the direction of travel, or when y does
		// the same after the 1920 placement offset is removed. For example, oldX 3800 to fineX
		// 3900 returns true.
		if ((oldX % 7680 < 3840 && fineX % 7680 >= 3840 && fineX > oldX) 
				|| (oldX % 7680 > 3840 && fineX % 7680 <= 3840 && fineX < oldX) 
				|| ((oldY - 1920) % 7680 < 3840 && (fineY - 1920) % 7680 >= 3840 && fineY > oldY)
				|| ((oldY - 1920) % 7680 > 3840 && (fineY - 1920) % 7680 <= 3840 && fineY < oldY))
		{
			return true;
			
		} else return false;
	}

	public void playGreetingsSound() {
		// At most one greeting per 1000 ms. Pyromaniac and salesman pick one of two clips with
		// equal odds.
		if (GunsAndGloryThread.NOW - mLastPlayedGreeting < 1000) return;
		mLastPlayedGreeting = GunsAndGloryThread.NOW;

		switch (unit) {
		case UNIT_TYPE_DESPERADO:
			Sound.playSound(R.raw.sound_desperado_yihaa);
			return;
		case UNIT_TYPE_INDIAN:
			Sound.playSound(R.raw.sound_indian_hugh);
			return;
		case UNIT_TYPE_MAD_MEXICAN:
			Sound.playSound(R.raw.sound_mexican_arriba);
			return;
		case UNIT_TYPE_GRANDPA:
			Sound.playSound(R.raw.sound_grandpa_coughing);
			return;
		case UNIT_TYPE_CANNON:
			Sound.playSound(R.raw.sound_deserter_yes_sir);
			return;
		case UNIT_TYPE_SNIPER:
			Sound.playSound(R.raw.sound_sniper_laughing);
			return;
		case UNIT_TYPE_PYROMANIAC:
			if (Math.random() < 0.5) Sound.playSound(R.raw.sound_pyromaniac_1);
			else Sound.playSound(R.raw.sound_pyromaniac_2);
			return;
		case UNIT_TYPE_SALESMAN:
			if (Math.random() < 0.5) Sound.playSound(R.raw.sound_snakeoilsalesman_1);
			else Sound.playSound(R.raw.sound_snakeoilsalesman_2);
			return;
		}

	}

	/**
	 * Always returns true. On ad builds, the unit info panel is shifted by the ad height when no
	 * ad is available, and by 0 when one is.
	 */
	public boolean select() {
		
		GunsAndGloryThread.selectedUnit = this;
		

		if (GameScreenActivity.mAdIncluded) {
			if (GunsAndGloryAdMobListener.mAdAvailable) GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
			else {
				GunsAndGloryThread.mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;
			}
		}
		
		
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mDecreaseShowUnitOffset = false;
		
		playGreetingsSound();
		
		GunsAndGloryThread.ud.setupUnitPreferences(GunsAndGloryThread.wm, this);
		
		// Shows or hides the upgrade sign only when its current visibility disagrees with whether
		// this unit can be upgraded.
		if (GunsAndGloryThread.mUpgradeSignHidden && isUpgradePossible(GunsAndGloryThread.maxUpgrades)) {
			Playfield.mThread.showUpgradeSign();
		} else if (!GunsAndGloryThread.mUpgradeSignHidden && !isUpgradePossible(GunsAndGloryThread.maxUpgrades)) {
			Playfield.mThread.hideUpgradeSign(false);
		}
		
		return true;
	}
	
	/**
	 * Attribute codes: 1 sheriff, 2 cash, 3 speed (elsewhere ×1.5 movement and a shorter
	 * cooldown), 4 damage, 5 stun, 6 fire. Other values, 0 included, leave the icon and the circle
	 * as they were.
	 */
	public void setBonus(int attr, int cnt) {
		bonusAttribute = attr;
		bonusCounter = cnt;
		
		switch (bonusAttribute) {
		
		case 1:
			hudBonusImage100 = R.drawable.hud_bonus_sheriff;
			break;
		
		case 2: 
			hudBonusImage100 = R.drawable.hud_bonus_cash;
			break;

		case 3:
			hudBonusImage100 = R.drawable.hud_bonus_speed;
			// Resets the circle to the base range, clearing any enlargement a previous damage
			// bonus left behind.
			mRangeForCircle = (int) (Math.sqrt(maxSquareRange) / 10.0);
			break;

		case 4:
			hudBonusImage100 = R.drawable.hud_bonus_damage;
			// Enlarges the range area by 1.5 and keeps the fraction: maxSquareRange 900 gives
			// sqrt(1350) / 10 ≈ 3.67 instead of 3.
			mRangeForCircle = (float) (Math.sqrt(maxSquareRange * 1.5f) / 10.0);
			break;
			
		case 5:
			hudBonusImage100 = R.drawable.hud_bonus_stun;
			break;
			
		case 6:
			hudBonusImage100 = R.drawable.hud_bonus_fire;
			break;
		
		default:
			break;
		}
		
		
	}
	
	public void setDirection(float x, float y) {

		// Scales the unit vector by speed and rounds: speed 300 with (-1, 0) gives xDir -300, yDir
		// 0.
		xDir = Math.round(speed * x);
		yDir = Math.round(speed * y);

	}

	/**
	 * Swaps in the shooting sheet for the types listed. Pyromaniac and salesman use the sniper
	 * frame dimensions. Other types keep their current image and frame size.
	 */
	protected void setImageForUnitShoot(GameObjectShot shot)
	{
		Resources r = GunsAndGloryApp.getApplication().getResources();
		switch(unit)
		{
		case UNIT_TYPE_DESPERADO:
			setFrameSize(r.getDimension(R.dimen.frm_player_gunsliger_width_100), r.getDimension(R.dimen.frm_player_gunsliger_height_100));
			animImage   = R.drawable.player_gunslinger_shot;
			break;
		case UNIT_TYPE_MAD_MEXICAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_mexican_width_100), r.getDimension(R.dimen.frm_player_mexican_height_100));
			animImage   = R.drawable.player_mexican_shot;
			break;
		case UNIT_TYPE_CANNON:
			setFrameSize(r.getDimension(R.dimen.frm_player_cannon_width_100), r.getDimension(R.dimen.frm_player_cannon_height_100));
			animImage   = R.drawable.player_cannon_shot;
			break;
		case UNIT_TYPE_INDIAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_indian_width_100), r.getDimension(R.dimen.frm_player_indian_height_100));
			animImage   = R.drawable.player_indian_shot;
			break;
		case UNIT_TYPE_GRANDPA:
			setFrameSize(r.getDimension(R.dimen.frm_player_grandpa_width_100), r.getDimension(R.dimen.frm_player_grandpa_height_100));
			animImage   = R.drawable.player_geezer_shot;
			break;
		case UNIT_TYPE_SNIPER:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_scout_shot;
			break;
		case UNIT_TYPE_PYROMANIAC:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_pyromaniac_shot;
			break;
		case UNIT_TYPE_SALESMAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_salesman_shot;
			break;
		}
		
		// Recomputes the columns per row, because the shooting sheet can differ in width from the
		// walking one.
		if (animImage != 0) {			
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth()
					/ GunsAndGloryThread.realTilesize;
		}
	}

	public void setImageForUnit() {
		Resources r = GunsAndGloryApp.getApplication().getResources();
		switch(unit)
		{
		case UNIT_TYPE_DESPERADO:
			setFrameSize(r.getDimension(R.dimen.frm_player_gunsliger_width_100), r.getDimension(R.dimen.frm_player_gunsliger_height_100));
			animImage   = R.drawable.player_gunslinger;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_gunslinger_sleep;
			break;
		case UNIT_TYPE_MAD_MEXICAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_mexican_width_100), r.getDimension(R.dimen.frm_player_mexican_height_100));
			animImage   = R.drawable.player_mexican;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_mexican_sleep;
			break;
		case UNIT_TYPE_CANNON:
			setFrameSize(r.getDimension(R.dimen.frm_player_cannon_width_100), r.getDimension(R.dimen.frm_player_cannon_height_100));
			animImage   = R.drawable.player_cannon;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_cannon_sleep;
			break;
		case UNIT_TYPE_INDIAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_indian_width_100), r.getDimension(R.dimen.frm_player_indian_height_100));
			animImage   = R.drawable.player_indian;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_indian_sleep;
			break;
		case UNIT_TYPE_GRANDPA:
			setFrameSize(r.getDimension(R.dimen.frm_player_grandpa_width_100), r.getDimension(R.dimen.frm_player_grandpa_height_100));
			animImage   = R.drawable.player_geezer;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_geezer_sleep;
			break;
		case UNIT_TYPE_SNIPER:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_scout;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_scout_sleep;
			break;
		case UNIT_TYPE_PYROMANIAC:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_pyromaniac;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_pyromaniac_sleep;
			break;
		case UNIT_TYPE_SALESMAN:
			setFrameSize(r.getDimension(R.dimen.frm_player_sniper_width_100), r.getDimension(R.dimen.frm_player_sniper_height_100));
			animImage   = R.drawable.player_salesman;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) animImage = R.drawable.player_salesman_sleep;
			break;
		}
		
		if (animImage != 0) {			
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth()
					/ GunsAndGloryThread.realTilesize;
		}
	}
	
	/**
	 * The walk-in and walk-out states send the unit straight down at full speed. A unit for sale
	 * is stopped. The image is reloaded so the sleep sheet follows the status.
	 */
	public void setUnitActivity(int goTo) {

		activityStatus = goTo;

		if (goTo == UNIT_ACTIVITY_GO_TO_INACTIVITY || goTo == UNIT_ACTIVITY_GO_TO_ACTIVITY) {
			setDirection(0, 1);
		}
		
		if (goTo == UNIT_ACTIVITY_READY_FOR_PURCHASE) {
			setDirection(0, 0);
		}
		
		setImageForUnit();
		
	}

	/**
	 * Refills the cooldown, counts the special counter down, and starts the shooting animation
	 * from counter 0 with the shooting sheet.
	 */
	public void shoot(GameObjectShot shot)
	{
		currentWeaponCooldown = maxWeaponCooldown;
		specialCoolDownCounter--;

		isInShootingAnimation = true;
		if (animFrmX >= MAX_SHOOT_FRAMES)  {
			animFrmX = FIRST_SHOOT_FRAME;
		}
		mImageUpToDate = false;
		isShootingAnimationCounter  = 0;

		setImageForUnitShoot(shot);

		if (specialCoolDownCounter <= 0) weaponSpecialReload();

		// The speed bonus is applied last, so it also shortens any special reload time just added:
		// 900 becomes 600.
		if (bonusAttribute == 3) currentWeaponCooldown = currentWeaponCooldown * 100 / 150;

		if (hasCannonSmoke()) cannonSfx = new CannonSmoke(shot.fineX, shot.fineY);
	}

	@Override
	public void update(float dt) {
	}

	/**
	 * Expects isUpgradePossible to be true, because the next row is read without a check. It
	 * recomputes the stats as the constructor does, keeps a damage bonus's enlarged circle, and
	 * resets the cooldown to half its maximum.
	 */
	public void upgradeUnit() {
		++upgradeLevel;
		int[] data = getGameDesignData(upgradeLevel);
		maxRange = data[4];
		maxSquareRange = maxRange * 10 / 7680 * (maxRange * 10 / 7680);
		mRangeForCircle = bonusAttribute == 4
				? (float) (Math.sqrt(maxSquareRange * 1.5f) / 10.0)
				: (int) (Math.sqrt(maxSquareRange) / 10.0);
        speed = data[0];
        costs = data[1];
        
        maxWeaponCooldown = data[8] * 100 / 100;
        currentWeaponCooldown = maxWeaponCooldown / 2; // start half filled

        specialCoolDownCounter = data[11];
	}

	/**
	 * When the unit's screen position, shifted by the given offset, leaves the safe rectangle, the
	 * overshoot in pixels is converted back to fine units and added to the camera goal. Example:
	 * safe.left 100, unit at 80, tile 64 gives a delta of -2400, which raises cameraXgoal by 2400.
	 */
	public void verifySafeArea(int positionx, int positiony) {
		// getting out of safe area leads to camera corrections
		Rect safe = GunsAndGloryThread.mSafeArea;
		
		int scale = GunsAndGloryThread.realTilesize;
				if ((safe.left > (fineX + positionx) * scale / 7680)) {
					int delta = (((fineX + positionx) * scale / 7680 - safe.left) * 7680) / scale;
					GunsAndGloryThread.cameraXgoal -= delta;
					Playfield.mThread.mInvalidateForMovement = true;
				}
				if (safe.right < (fineX + positionx) * scale / 7680) {
					int delta = ((safe.right - (fineX + positionx) * scale / 7680) * 7680) / scale;
					GunsAndGloryThread.cameraXgoal += delta;
					Playfield.mThread.mInvalidateForMovement = true;
				}
				
				// Above the safe top, the overshoot is converted the same way and subtracted from
				// gotoCameraY. The bottom check adds its overshoot to cameraYgoal.
				if ((safe.top > (fineY + positiony) * scale / 7680)) {
					int delta = (((fineY + positiony) * scale / 7680 - safe.top) * 7680) / scale;
					GunsAndGloryThread.gotoCameraY -= delta;
					Playfield.mThread.mInvalidateForMovement = true;
				}
				if (safe.bottom < (fineY + positiony) * scale / 7680) {
					int delta = ((safe.bottom - (fineY + positiony) * scale / 7680) * 7680) / scale;
					GunsAndGloryThread.cameraYgoal += delta;
					Playfield.mThread.mInvalidateForMovement = true;
				}
	}

	/**
	 * Refills the special counter from data[11] and adds data[10] to the current cooldown.
	 */
	public void weaponSpecialReload() {
		int[] data = getGameDesignData(upgradeLevel);
		
		specialCoolDownCounter = data[11];
		
        currentWeaponCooldown += data[10] * 100 / 100;
	}

	/**
	 * Subclasses write their extra save data here. It runs after the common fields, and loadData
	 * must read back the same bytes in the same order.
	 */
	protected void writeData(DataOutputStream os) throws IOException {
	}
}
