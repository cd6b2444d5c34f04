/*
 * Renders a small overview map: initMiniMap picks a pixel size per tile, paints terrain and
 * streets once into a cached bitmap and records where the box sits; onDraw then blits that cache
 * and, each frame, overlays blinking spawn fields, enemies, units and the camera's view rectangle.
 * Most layout values and colours are static, so they are shared by every instance and the latest
 * constructor or init call wins. initMiniMap must run before onDraw draws anything, and
 * resetMinimapPosition moves the box without rebuilding the cache. Object positions are in whole
 * tiles; camera values are in field units at 7680 per tile.
 */
package com.drateno.gunsandglory.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.units.GameObjectUnit;

/**
 * Class that holds all the code for the minimap.
 * 
 */
public class Minimap {

	/**
	 * Width of the canvas.
	 */
	static int mCanvasWidth;

	/**
	 * Height of the canvas.
	 */
	static int mCanvasHeight;

	/**
	 * Map passed to initMiniMap; used only to skip objects outside its width and height, so it
	 * must be set before objects are drawn.
	 */
	private BackgroundMap bgm;

	/**
	 * Width of the minimap.
	 */
	static int mMinimapWidth;

	/**
	 * Height of the minimap.
	 */
	static int mMinimapHeight;

	/**
	 * PositionX of the map.
	 */
	static int mMapPositionX;

	/**
	 * PositionY of the map.
	 */
	static int mMapPositionY;

	/**
	 * x Offset to get the minimap centered.
	 */
	static int mBitmapOffsetX;

	/**
	 * y Offset to get the minimap centered.
	 */
	static int mBitmapOffsetY;

	/**
	 * Size of one object on the minimap.
	 */
	float mObjectSize;

	/**
	 * Paint object for units and enemys.
	 */
	Paint mUnitPaint = new Paint();

	/**
	 * Paint object for terrain.
	 */
	Paint mBackgroundObjectPaint = new Paint();

	/**
	 * Paint object for blinking minimap.
	 */
	Paint mBlinkPaint = new Paint();


	/**
	 * Paint object for selection rectangle.
	 */
	Paint mSelectionPaint = new Paint();
	/**
	 * White outer and black inner outlines, drawn one pixel apart, for the camera view rectangle.
	 */
	private Paint mSelectionPaintBlack = new Paint();
	private Paint mSelectionPaintWhite = new Paint();

	/**
	 * Bitmap to draw the minimap on.
	 */
	Bitmap mMiniMapCache;

	/**
	 * Color of enemys on minimap.
	 */
	static int mEnemyColour;

	/**
	 * Color of units on minimap.
	 */
	static int mUnitColour;

	/**
	 * Color of active units on minimap.
	 */
	static int mUnitActiveColour;

	/**
	 * Color of street on minimap.
	 */
	static int mStreetColour;

	/**
	 * Color of water on minimap.
	 */
	static int mWaterColour;

	/**
	 * Color of ice on minimap.
	 */
	static int mIceColour;

	/**
	 * Color of canyon on minimap.
	 */
	static int mCanyonColour;

	/**
	 * Color of desert on minimap.
	 */
	static int mDesertColour;

	/**
	 * Screen rectangle of the whole minimap box (canvas size, not the possibly smaller map),
	 * updated by initMiniMap and resetMinimapPosition.
	 */
	private Rect mArea = new Rect();

	/**
	 * Canvas for minimap.
	 */
	Canvas mMiniMapCanvas;

	/**
	 * Loads colours and box size from resources into static fields, so a new instance overwrites
	 * the values every other instance uses; the map's own size waits for initMiniMap.
	 */
	public Minimap() {
		final Resources res = GunsAndGloryApp.getApplication().getResources();

		mEnemyColour = res.getColor(R.color.MINI_MAP_ENEMY);
		mUnitColour = res.getColor(R.color.MINI_MAP_UNIT);
		mUnitActiveColour = res.getColor(R.color.MINI_MAP_UNIT_ACTIVE);
		mStreetColour = res.getColor(R.color.MINI_MAP_UNIT_STREET);
		mWaterColour = res.getColor(R.color.MINI_MAP_UNIT_WATER);
		mIceColour = res.getColor(R.color.MINI_MAP_ICE);
		mCanyonColour = res.getColor(R.color.MINI_MAP_CANYON);
		mDesertColour = res.getColor(R.color.MINI_MAP_UNIT_DESERT);

		mCanvasWidth = res.getDimensionPixelSize(R.dimen.gs_mini_map_width);
		mCanvasHeight = res.getDimensionPixelSize(R.dimen.gs_mini_map_height);

		mBlinkPaint.setStyle(Paint.Style.STROKE);
		mSelectionPaintBlack.setStyle(Paint.Style.STROKE);
		mSelectionPaintBlack.setColor(Color.BLACK);
		mSelectionPaintWhite.setStyle(Paint.Style.STROKE);
		mSelectionPaintWhite.setColor(Color.WHITE);
	}

	/**
	 * Draws the minimap objects. Called from onDraw().
	 */
	public void drawMiniMapObjects(final Canvas c) {
		// The view size used below comes from the game thread, so nothing is drawn without one.
		if (Playfield.mThread == null) {
			return;
		}

		// counts drawn objects
		int maxObjects = 0;

		// selection rectangle
		final int selectionX1 = (int) (mMapPositionX
				+ mBitmapOffsetX
				+ Math.max(-GunsAndGloryThread.cameraX
						/ 7680 * mObjectSize, 0));
		// Top edge mirrors the left edge above: the negated camera offset over 7680 is the first
		// visible tile, times mObjectSize gives minimap pixels, and max(..., 0) keeps the
		// rectangle from starting before the map.
		final int selectionY1 = (int) (mMapPositionY
				+ mBitmapOffsetY
				+ Math.max(-GunsAndGloryThread.cameraY
						/ 7680 * mObjectSize, 0));
		// Right and bottom edges add the view's size in tiles (canvas pixels over on-screen tile
		// size) and are clamped to the map's far edge; e.g. an 800 px canvas, 80 px tiles and
		// mObjectSize 4 give a 40 px wide box.
		final int selectionX2 = (int) Math.min(mMapPositionX
				+ mBitmapOffsetX
				+ -GunsAndGloryThread.cameraX
				/ 7680 * mObjectSize
				+ Playfield.mThread.mCanvasWidth / GunsAndGloryThread.realTilesize
				* mObjectSize, mMapPositionX + mBitmapOffsetX
				+ mMinimapWidth);
		final int selectionY2 = (int) Math.min(mMapPositionY
				+ mBitmapOffsetY
				+ -GunsAndGloryThread.cameraY
				/ 7680 * mObjectSize
				+ Playfield.mThread.mCanvasHeight / GunsAndGloryThread.realTilesize
				* mObjectSize, mMapPositionY + mBitmapOffsetY
				+ mMinimapHeight);

		// draw enemy spawn centers
		if (GunsAndGloryThread.NOW % 1000 < 500
				&& GunsAndGloryThread.wm.getWaveCountdown() > 0) {
			// Spawn markers show only in the first half of each second while a wave countdown
			// runs, which makes them blink; scale grows from 1 to 4 over that half, e.g. NOW %
			// 1000 = 320 gives 320 / 150 + 1 = 3.
			final int scale = (int) (GunsAndGloryThread.NOW % 1000 / 150) + 1;
			 final Wave wave =
			 GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
			 for (int f = 0; f < GunsAndGloryThread.mSpawnFields.length; f++) {
				final EnemyDirectorField field =
				 GunsAndGloryThread.mSpawnFields[f];
			 // aktive Spawn Felder anzeigen
				if (wave.waveSpawnActive[field.actionID]) {
					// Red with green and blue at 32 for scale 1 up to 128 for scale 4, so the
					// marker lightens as it grows; the square is scale tiles wide and centred on
					// the field's tile position.
					mBlinkPaint.setColor(Color.argb(255, 255, scale*32, scale*32));
					maxObjects++;
					c.drawRect(mMapPositionX + mBitmapOffsetX
							+ field.fullX * mObjectSize
							- scale * mObjectSize / 2,
						mMapPositionY + mBitmapOffsetY
								+ field.fullY * mObjectSize
								- scale * mObjectSize / 2,
						mMapPositionX + mBitmapOffsetX
								+ field.fullX * mObjectSize
								+ scale * mObjectSize / 2,
						mMapPositionY + mBitmapOffsetY
								+ field.fullY * mObjectSize
								+ scale * mObjectSize / 2, mBlinkPaint);
				}
			}

		}

		// Objects are drawn in draw order, so a later object covers an earlier one on the same
		// tile.
		for (int i = 0; i < GunsAndGloryThread.gom.gameObjectsDraworder.size(); i++) {
			GameObject o = null;
			// The list can shrink between the size check and elementAt; if that throws, the
			// remaining objects are skipped for this frame instead of failing the whole draw.
			try {
				o = GunsAndGloryThread.gom.gameObjectsDraworder
						.elementAt(i);
			} catch (final ArrayIndexOutOfBoundsException e) {
				Log.w("MinimapView.drawObjects",
						"asyncronous removing happened...");
				break;
			}
			final int x = o.fullX;
			final int y = o.fullY;
			// Objects with negative coordinates or beyond bgm's tile size would land outside the
			// cached map, so they are skipped.
			if (x < 0 || y < 0 || x >= bgm.getWidth()
					|| y >= bgm.getHeight()) {
				continue;
			}

			// Enemies and units are each one filled tile square: enemies in the enemy colour,
			// units in the active colour when activityStatus equals UNIT_ACTIVITY_ACTIVE and the
			// normal unit colour otherwise.
			if (o instanceof GameObjectEnemy) {
				maxObjects++;
				mUnitPaint.setColor(mEnemyColour);
				c.drawRect(mMapPositionX + mBitmapOffsetX + x
						* mObjectSize, mMapPositionY
						+ mBitmapOffsetY + y * mObjectSize,
						mMapPositionX + mBitmapOffsetX + x
								* mObjectSize
								+ mObjectSize,
						mMapPositionY + mBitmapOffsetY + y
								* mObjectSize + mObjectSize,
						mUnitPaint);
			}
			if (o instanceof GameObjectCollectable) {
			}

			if (o instanceof GameObjectUnit) {
				// status 5: unit is engaged
				if (((GameObjectUnit) o).activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
					mUnitPaint.setColor(mUnitActiveColour);
				} else {
					mUnitPaint.setColor(mUnitColour);
				}
				maxObjects++;
				c.drawRect(mMapPositionX + mBitmapOffsetX + x
						* mObjectSize, mMapPositionY
						+ mBitmapOffsetY + y * mObjectSize,
						mMapPositionX + mBitmapOffsetX + x
								* mObjectSize
								+ mObjectSize,
						mMapPositionY + mBitmapOffsetY + y
								* mObjectSize + mObjectSize,
						mUnitPaint);
			}
		}

		final int borderSize = 1;

		// White rectangle first, then a black one inset by borderSize on every side, giving a
		// two-tone outline.
		c.drawRect(selectionX1, selectionY1, selectionX2, selectionY2, mSelectionPaintWhite);
		c.drawRect(selectionX1 + borderSize, selectionY1 + borderSize,
				selectionX2 - borderSize, selectionY2 - borderSize,
				mSelectionPaintBlack);
	}

	/**
	 * Rectangle of the minimap view.
	 */
	public Rect getArea() {
		// Returns the live rectangle, so callers see later position changes.
		return mArea;
	}

	public void initMiniMap(final int positionX, final int positionY,
			final BackgroundMap bgm) {
		// Pixels per tile: the largest whole size that fits a 32 by 24 tile grid in the box, with
		// the height term at least 1; e.g. a 160 by 120 px box gives min(5, 5) = 5. Low-density
		// screens override this with 1.5.
		mObjectSize = Math.min((int) Math.floor(mCanvasWidth / 32.0f),
				(int) Math.max(Math.floor(mCanvasHeight / 24.0f), 1));

		if (GunsAndGloryApp.screenDensity < 1) {
			mObjectSize = 1.5f;
		}

		// Map size in pixels comes from the thread's map; the offsets centre it in the box and
		// turn negative when the map is larger.
		mMinimapWidth = (int) (GunsAndGloryThread.bgm.getWidth() * mObjectSize);
		mMinimapHeight = (int) (GunsAndGloryThread.bgm.getHeight() * mObjectSize);
		mBitmapOffsetX = (mCanvasWidth - mMinimapWidth) / 2;
		mBitmapOffsetY = (mCanvasHeight - mMinimapHeight) / 2;
		// Any earlier cache is released before the new one is allocated, so repeated calls do not
		// keep two bitmaps alive.
		if (mMiniMapCache != null) {
			mMiniMapCache.recycle();
			mMiniMapCache = null;
			System.gc();
		}
		mMiniMapCache = Bitmap.createBitmap(mMinimapWidth, mMinimapHeight,
				Bitmap.Config.ARGB_4444);
		this.bgm = bgm;
		mMapPositionX = positionX;
		mMapPositionY = positionY;
		mArea.set(mMapPositionX, mMapPositionY, mMapPositionX + mCanvasWidth,
				mMapPositionY + mCanvasHeight);

		// Clears the new bitmap to fully transparent before tiles are painted.
		mMiniMapCache.eraseColor(0);
		mMiniMapCanvas = new Canvas(mMiniMapCache);

		for (int y = 0; y < GunsAndGloryThread.bgm.getHeight(); y++) {
			for (int x = 0; x < GunsAndGloryThread.bgm.getWidth(); x++) {
				int c;
				final short bgtile = GunsAndGloryThread.bgm
						.getBackground(x, y);
				// Tile values to colours: 0 and 17 to 35 desert, 48 to 95 canyon, 96 water, 97 to
				// 127 and 160 to 163 ice; any other value gets one fixed opaque colour.
				if (bgtile == 0 || bgtile >= 17 && bgtile <= 35) {
					c = mDesertColour;
				} else if (bgtile >= 48 && bgtile < 96) { 
					c = mCanyonColour;
				} else if (bgtile == 96) {
					c = mWaterColour;
				} else if (bgtile > 96 && bgtile < 128
						|| (bgtile >= 160 && bgtile < 164)) {
					c = mIceColour;
				} else { // any other tile
					c = 0xffdbbea4;
				}
				mBackgroundObjectPaint.setColor(c);
				mMiniMapCanvas.drawRect(x * mObjectSize, y * mObjectSize
						+ 0, x * mObjectSize + mObjectSize, y
						* mObjectSize + mObjectSize, mBackgroundObjectPaint);
			}
		}
		// Streets are painted in a second pass so they cover whatever terrain colour their tile
		// received.
		mBackgroundObjectPaint.setColor(mStreetColour);
		for (int y = 0; y < GunsAndGloryThread.bgm.getHeight(); y++) {
			for (int x = 0; x < GunsAndGloryThread.bgm.getWidth(); x++) {
				if (GunsAndGloryThread.bgm.getStreet(x, y) > 0) {
					mMiniMapCanvas.drawRect(x * mObjectSize, y * mObjectSize
							+ 0, x * mObjectSize + mObjectSize, y
							* mObjectSize + mObjectSize,
							mBackgroundObjectPaint);
				}
			}
		}
	}

	/**
	 * The cache doubles as a ready flag: nothing is drawn before initMiniMap or after
	 * recycleBitmap, and objects are drawn after the bitmap so they lie on top.
	 */
	public void onDraw(final Canvas canvas) {
		if (mMiniMapCache != null) {
			canvas.drawBitmap(mMiniMapCache, mMapPositionX + mBitmapOffsetX, mMapPositionY + mBitmapOffsetY, null);
			drawMiniMapObjects(canvas);
		}
	}

	/**
	 * Recycles the bitmap for the minimap.
	 */
	public void recycleBitmap() {
		// Expects a cache to exist; afterwards onDraw draws nothing until initMiniMap builds a new
		// one.
		mMiniMapCache.recycle();
		mMiniMapCache = null;
	}

	  /**
	   * Update the display position of the minimap.
	   * 
	   * @param viewWidth
	   *            of the parent view.
	   * @param viewHeight
	   *            of the parent view.
	   */
	  public void resetMinimapPosition(final int viewWidth, final int viewHeight) {
	    final Resources res = GunsAndGloryApp.getApplication().getResources();

	    final int minimapMargin = res.getDimensionPixelOffset(R.dimen.gs_mini_map_left_margin);
	    final int X_OFFSET = viewWidth / 2;
	    // The box starts at the horizontal centre of the view plus the left margin; only the
	    // position and mArea change, not tile size, offsets or the cached bitmap.
	    final int minimapX = X_OFFSET + minimapMargin;
	    final int minimapY = res.getDimensionPixelOffset(R.dimen.gs_mini_map_top_margin);

	    mMapPositionX = minimapX;
	    mMapPositionY = minimapY;
	    mArea.set(mMapPositionX, mMapPositionY, mMapPositionX + mCanvasWidth, mMapPositionY + mCanvasHeight);
	  }
}
