/*
 * Keeps a static table from state code to level-pack subclass and, for the currently selected
 * state code, reaches each subclass's static hooks by reflection, looking them up by name with
 * getDeclaredMethod. The current level, state code and difficulty are static, so every instance
 * and every caller shares them. registerLevelPacks must run before any lookup, because the table
 * starts out null. Instances draw the tile background either tile by tile through
 * drawBackgroundLayer or from a whole-map bitmap held behind a SoftReference. They also turn the
 * difficulty level into score percentages and auto-balancing caps.
 */
package com.drateno.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Set;

public class LevelPack {

	public static final int STATE_CODE_NEW_MEXICO = 0;
	public static final int STATE_CODE_MISSISSIPPI = 1;
	public static final int STATE_CODE_OREGON = 2;
	public static final int STATE_CODE_DAKOTA = 3;
	public static final int STATE_CODE_NEVADA = 4;
	public static final int STATE_CODE_ALASKA = 5;
	
	public static final int DIFFICULTY_MODIFIER_SCORE = 0;
	/**
	 * Has no row in difficultyValues; getDifficultyIndex computes its index directly, and
	 * getDifficultyModValue returns the base unchanged for it.
	 */
	public static final int DIFFICULTY_MODIFIER_ENEMY_HP = 3;

	/**
	 * These caps share the row index space of difficultyValues with the modifier types, so 1 and 2
	 * must stay distinct from DIFFICULTY_MODIFIER_SCORE.
	 */
	public static final int AUTO_BALANCING_LOWER_CAP = 1;
	public static final int AUTO_BALANCING_UPPER_CAP = 2;
	/**
	 * Rows are indexed by modifier or cap type (0 score, 1 lower cap, 2 upper cap) and columns by
	 * difficulty level; it is filled from the constructor.
	 */
	protected int[][] difficultyValues;
	public int[] difficultyCaps = new int[] {500, 1250, 500, 1500, 500, 1500};

	public static final int DIFFICULTY_LEVEL_EASY = 0;
	public static final int DIFFICULTY_LEVEL_MEDIUM = 1;
	public static final int DIFFICULTY_LEVEL_HARD = 2;

	private static int mCurrentLevel;
	private static int mStateCode;
	private static int mDifficultyLevel;

	/**
	 * Stays null until registerLevelPacks runs, and every static lookup below dereferences it, so
	 * an earlier call throws NullPointerException.
	 */
	private static Hashtable<Integer, Class<? extends LevelPack>> registeredLevelPacks;

	protected LevelPack() {
		// The field is static, so constructing any pack resets the difficulty for everyone to
		// medium; setDifficultyLevel has to be called after create.
		mDifficultyLevel = DIFFICULTY_LEVEL_MEDIUM;
		generateDifficultyValues();
	}

	/**
	 * Instantiates the subclass registered for the current state code through its no-argument
	 * constructor. It returns null when nothing is registered, and any reflective failure becomes
	 * an InternalError.
	 */
	public static final LevelPack create() {
		LevelPack levelPack = null;
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(LevelPack.getStateCode());
		if (levelPackClass != null) {
			try {
				levelPack = levelPackClass.newInstance();
			} catch (Exception e) {
				throw new InternalError("Error creating level pack "
						+ LevelPack.getStateCode() + " instance");
			}
		}
		return levelPack;
	}

	public static final String getFileSuffix(int stateCode) {
		String suffix = null;
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(stateCode);
		if (levelPackClass != null) {
			try {
				// getDeclaredMethod sees only methods declared on the subclass itself, so each
				// pack must declare its own getFileSuffixPack. The class passed to invoke is
				// ignored because the method is static.
				Method method = levelPackClass.getDeclaredMethod("getFileSuffixPack");
				suffix = (String) method.invoke(levelPackClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFileSuffixPack for level pack "
						+ stateCode);
			}
		}
		return suffix;
	}
	
	private static final int getFirstLevelId() {
		int id = 0;
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(LevelPack.getStateCode());
		if (levelPackClass != null) {
			try {
				Method method = levelPackClass.getDeclaredMethod("getFirstLevelIdPack");
				// The result is unboxed from Integer; when no pack is registered the id stays 0.
				id = (Integer) method.invoke(levelPackClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFirstLevelIdPack for level pack "
						+ LevelPack.getStateCode());
			}
		}
		return id;
	}

	public static final int getFirstLevelImage() {
		int image = 0;
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(LevelPack.getStateCode());
		if (levelPackClass != null) {
			try {
				Method method = levelPackClass.getDeclaredMethod("getFirstLevelImagePack");
				image = (Integer) method.invoke(levelPackClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFirstLevelImagePack for level pack "
						+ LevelPack.getStateCode());
			}
		}
		return image;
	}

	public static final Set<Integer> getKeySet() {
		return registeredLevelPacks.keySet();
	}

	/**
	 * For example, with Mississippi's first level id of 11 and current level 13, the relative
	 * level is 13 - 11 + 1 = 3.
	 */
	public static final int getLevel(boolean relativeToWorld) {
		return relativeToWorld ? mCurrentLevel - LevelPack.getFirstLevelId() + 1
				: mCurrentLevel;
	}

	public static final int getLevelSelectionLayout() {
		int layout = 0;
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(LevelPack.getStateCode());
		if (levelPackClass != null) {
			try {
				Method method = levelPackClass
						.getDeclaredMethod("getLevelSelectionLayoutPack");
				layout = (Integer) method.invoke(levelPackClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getLevelSelectionLayoutPack for level pack "
						+ LevelPack.getStateCode());
			}
		}
		return layout;
	}

	public static final int getStateCode() {
		return mStateCode;
	}

	public static final boolean hasSaveGame(Context context, int slot) {
		boolean hasSaveGame = false;
		// The table is keyed by slot here, so slot is treated as a state code and passed on as the
		// pack's stateCode argument.
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(
				slot);
		if (levelPackClass != null) {
			try {
				Method method = levelPackClass.getDeclaredMethod("hasSaveGamePack", Context.class, int.class);
				hasSaveGame = (Boolean) method.invoke(levelPackClass, context, slot);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke hasSaveGamePack for level pack "
						+ slot);
			}
		}
		return hasSaveGame;
	}

	public static final void loadIngameImages() {
		Class<? extends LevelPack> levelPackClass = registeredLevelPacks.get(
				LevelPack.getStateCode());
		if (levelPackClass != null) {
			try {
				Method method = levelPackClass.getDeclaredMethod("loadIngameImagesPack");
				method.invoke(levelPackClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke loadIngameImagesPack for level pack "
						+ LevelPack.getStateCode());
			}
		}
	}

	/**
	 * Registration can be repeated safely, since the existing table is reused and put overwrites
	 * the same six keys.
	 */
	public static final void registerLevelPacks() {
		if (registeredLevelPacks == null) {
			registeredLevelPacks = new Hashtable<Integer, Class<? extends LevelPack>>();
		}
		registeredLevelPacks.put(STATE_CODE_NEW_MEXICO, NewMexico.class);
		registeredLevelPacks.put(STATE_CODE_MISSISSIPPI, Mississippi.class);
		registeredLevelPacks.put(STATE_CODE_OREGON, Oregon.class);
		registeredLevelPacks.put(STATE_CODE_DAKOTA, Dakota.class);
		registeredLevelPacks.put(STATE_CODE_NEVADA, Nevada.class);
		registeredLevelPacks.put(STATE_CODE_ALASKA, Alaska.class);
	}

	public static final void setLevel(int level) {
		LevelPack.mCurrentLevel = level;
	}

	public static final void setStateCode(int stateCode) {
		LevelPack.mStateCode = stateCode;
	}

	/**
	 * These rectangles are reused on every draw, both here and in subclasses' drawBackgroundLayer,
	 * so the drawing methods are not reentrant on one instance.
	 */
	protected Rect mBackgroundSrc = new Rect();
	protected Rect mBackgroundDst = new Rect();

	public void drawBackgroundLayer(Canvas canvas, BackgroundMap background, float x, float y, int tileXFrom, int tileYFrom, int tileXTo, int tileYTo) {
		// to be overridden by different levels
	}

	/**
	 * A null value means no buffer has been built yet. If the garbage collector reclaims the
	 * bitmap, get() returns null and drawing falls back to tiles; the buffer is not rebuilt until
	 * resetBackgroundBuffer drops this reference.
	 */
	private SoftReference<Bitmap> mBackgroundBufferRef = null;

	/**
	 * Returns true when the cached bitmap was drawn, which includes the call that builds it. It
	 * returns false after drawing tile by tile because the reference was cleared, or, if building
	 * failed, without drawing anything, leaving the reference null so the next call tries again.
	 */
	public boolean drawBufferedBackground(Canvas canvas, BackgroundMap backgroundMap,
			float x, float y, int tileXFrom, int tileYFrom, int tileXTo, int tileYTo) {

		Bitmap backgroundBuffer;
		boolean showBufferedBackground = true;

		if (mBackgroundBufferRef == null) {
			showBufferedBackground = false;

			try
			{
				// get dimensions for background buffer
				final int realTilesize = GunsAndGloryThread.realTilesize;
				// For example, a tile size of 32 and a 40 x 30 map give a 1280 x 960 bitmap, which
				// at RGB_565's two bytes per pixel is 2,457,600 bytes.
				final int bufferWidth = realTilesize * backgroundMap.width;
				final int bufferHeight = realTilesize * backgroundMap.height;
				
				// create buffered background
				backgroundBuffer = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.RGB_565);
				Canvas bufferCanvas = new Canvas(backgroundBuffer);
				// The whole map is rendered at zero scroll, so tile (i, j) lands at pixel (i *
				// tilesize, j * tilesize) in the buffer.
				drawBackgroundLayer(bufferCanvas, backgroundMap, 0, 0, 0, 0, backgroundMap.width, backgroundMap.height);
	
				Log.v("GnG", "background buffer on ( "+bufferWidth+" x "+bufferHeight+" )");
			}
			catch(OutOfMemoryError e)
			{
				// Every error, including running out of memory, leaves the reference null and
				// returns false with nothing drawn on the caller's canvas.
				return showBufferedBackground;
			}
			catch(NullPointerException e) {
				return showBufferedBackground;
			}
			catch(Throwable e) {
				return showBufferedBackground;
			}

			mBackgroundBufferRef = new SoftReference<Bitmap>(backgroundBuffer);
		} else {
			backgroundBuffer = mBackgroundBufferRef.get();
		}

		if (backgroundBuffer == null) {
			Log.v("GnG", "backgroundbuffer off");
			drawBackgroundLayer(canvas, backgroundMap, x, y, tileXFrom, tileYFrom, tileXTo, tileYTo);
			showBufferedBackground = false;
		} else {
			// draw backgroundBuffer
			final int realTilesize = GunsAndGloryThread.realTilesize;
			// Scroll positions are in units where 7680 equals one tile; with a tile size of 32, x
			// = 15360 gives an offset of 64 px.
			final int xOffset = (int) (x * realTilesize / 7680.0F);
			final int yOffset = (int) (y * realTilesize / 7680.0F);

			// Here the To values are inclusive tile indices, each clamped into 0..size-1; with a
			// width of 40, tileXTo = 45 becomes 39.
			final int realTileXFrom = Math.max(0, Math.min(tileXFrom, backgroundMap.width - 1));
			final int realTileXTo = Math.max(0, Math.min(tileXTo, backgroundMap.width - 1));
			final int realTileYFrom = Math.max(0, Math.min(tileYFrom, backgroundMap.height - 1));
			final int realTileYTo = Math.max(0, Math.min(tileYTo, backgroundMap.height - 1));
			
			mBackgroundSrc.set(realTileXFrom * realTilesize,
					realTileYFrom * realTilesize,
					realTileXTo * realTilesize + realTilesize,
					realTileYTo * realTilesize + realTilesize);
			
			// The destination is the same tile block shifted left and up by the scroll offset.
			mBackgroundDst.set(realTileXFrom * realTilesize - xOffset,
					realTileYFrom * realTilesize - yOffset,
					realTileXTo * realTilesize - xOffset + realTilesize,
					realTileYTo * realTilesize - yOffset + realTilesize);

			canvas.drawBitmap(backgroundBuffer, mBackgroundSrc, mBackgroundDst, null);
			showBufferedBackground = true;
		}

		return showBufferedBackground;
	}

	public int getNextLoop() {
		// Cycles through 1, 2, 3 as wave goes 0, 1, 2.
		return GunsAndGloryThread.wave % 3 + 1;
	}

	public int getSuccessTextId(int level) {
		// Setting the static end portrait is a side effect that callers rely on along with the
		// returned text.
		GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
		return R.string.T_END_LEVEL;
	}

	/**
	 * Afterwards drawBufferedBackground rebuilds the buffer from the map it is given on its next
	 * call.
	 */
	public void resetBackgroundBuffer() {
		if (mBackgroundBufferRef != null) {
			mBackgroundBufferRef.clear();
			mBackgroundBufferRef = null;
		}
	}

	public void setBackgroundLoop(boolean nextLoop) {
		// to be overridden by different levels
	}

	public void setDifficultyLevel(int level) {
		mDifficultyLevel = level;
	}
	
	public int getDifficultyLevel() {
		return mDifficultyLevel;
	}

	/**
	 * For scores, base 200 on EASY gives 200 * 75 / 100 = 150, using integer division. The cap
	 * types ignore base, and any other type returns base unchanged.
	 */
	public int getDifficultyModValue(int difficultyModType, int base) {
		int modVal = base;
		switch (difficultyModType) {

		case DIFFICULTY_MODIFIER_SCORE:
			modVal = (base * difficultyValues[DIFFICULTY_MODIFIER_SCORE][mDifficultyLevel])/100;
			break;

		case AUTO_BALANCING_LOWER_CAP:

			// needs to be cap for this level and difficulty
			modVal = difficultyValues[AUTO_BALANCING_LOWER_CAP][mDifficultyLevel];

			break;

		case AUTO_BALANCING_UPPER_CAP:

			// needs to be cap for this level and difficulty
			modVal = difficultyValues[AUTO_BALANCING_UPPER_CAP][mDifficultyLevel];

			break;
		}
		return modVal;
	}
	
	/**
	 * For scores this returns the raw percentage (100 on medium). For enemy HP it returns 8, 9 or
	 * 10 for easy, medium and hard, and 0 for any other type.
	 */
	public int getDifficultyIndex(int difficultyModType) {
		int difficultyIndex = 0;
		switch (difficultyModType) {

			case DIFFICULTY_MODIFIER_SCORE:
				difficultyIndex = difficultyValues[DIFFICULTY_MODIFIER_SCORE][mDifficultyLevel];
			
				break;
				
			case DIFFICULTY_MODIFIER_ENEMY_HP:
				difficultyIndex = 8 + mDifficultyLevel;
			
				break;

		}
		
		return difficultyIndex;
	}

	/**
	 * Subclasses can override this to supply their own table. It runs from the LevelPack
	 * constructor, before any subclass field initializers.
	 */
	protected void generateDifficultyValues() {
		difficultyValues = new int[][] {
				// EASY MEDIUM HARD
				{ 75, 100, 150 }, // DIFFICULTY_MODIFIER_SCORE
				{ 500, 500, 500 }, // AUTO_BALANCING_LOWER_CAP
				{ 1250, 1500, 1500 }, // AUTO_BALANCING_UPPER_CAP

		};
	}
}
