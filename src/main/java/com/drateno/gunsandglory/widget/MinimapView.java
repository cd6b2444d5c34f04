/*
 * Builds a static image of the tile map once, then on every draw overlays blinking spawn markers,
 * enemies, units and the camera viewport on top of it. The constructor reads colours and the
 * canvas size, derives one whole-pixel cell size per tile so the map fits, calls initMiniMap to
 * paint terrain and streets into a cached bitmap, and centres that bitmap in the canvas. onDraw
 * draws the cache and then calls drawMiniMapObjects, which reads shared game state from
 * GunsAndGloryThread and Playfield. That method then invalidates the map area, so the overlay
 * keeps refreshing.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.units.GameObjectUnit;

/*! \class MinimapView
 *  \brief Minimap widget.
 *
 * This class implements the infogfx minimap.
 * The cache bmp has the size of the minimap.
 * It is created from the background tile data and the streets.
 *
 */

public class MinimapView extends ImageView {
	
	/**
	 * Static, so every instance shares these values and each construction overwrites them.
	 */
	static int mEnemyColour, mUnitColour, mUnitActiveColour, mStreetColour, mWaterColour;
	static int mCanyonColour, mDesertColour;
	/**
	 * mCanvasWidth and mCanvasHeight are the configured view size, while mMinimapWidth and
	 * mMinimapHeight are tile counts times mPixelSize and can be smaller, leaving a border.
	 */
	static int mMinimapWidth, mMinimapHeight, mPixelSize, mCanvasWidth, mCanvasHeight;
	/**
	 * Centre the cached bitmap inside the canvas; every overlay coordinate adds them.
	 */
	static int mBitmapOffsetX, mBitmapOffsetY;
	
	/**
	 * Wraps mMiniMapCache and is drawn on only while initMiniMap paints terrain.
	 */
	Canvas mMiniMapCanvas;
	
	//minimap unit representation
	Paint mUnitPaint = new Paint();
	/**
	 * Stroke style is set in the constructor; the colour is recomputed per frame.
	 */
	Paint mBlinkPaint = new Paint();
	Paint mSelectionPaint = new Paint();
	
	/**
	 * Holds terrain and streets rendered once and drawn unchanged each frame.
	 */
	Bitmap mMiniMapCache;

	public MinimapView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
        setClickable(true);
        
    	mEnemyColour = getResources().getColor(R.color.MINI_MAP_ENEMY);
    	mUnitColour = getResources().getColor(R.color.MINI_MAP_UNIT);
    	mUnitActiveColour = getResources().getColor(R.color.MINI_MAP_UNIT_ACTIVE);
    	mStreetColour = getResources().getColor(R.color.MINI_MAP_UNIT_STREET);
    	mWaterColour = getResources().getColor(R.color.MINI_MAP_UNIT_WATER);
    	mCanyonColour = getResources().getColor(R.color.MINI_MAP_CANYON);
    	mDesertColour = getResources().getColor(R.color.MINI_MAP_UNIT_DESERT);
    	
    	mCanvasWidth = (int)getResources().getDimension(R.dimen.gs_mini_map_width);
    	mCanvasHeight = (int)getResources().getDimension(R.dimen.gs_mini_map_height);
    	
    	mBlinkPaint.setStyle(Paint.Style.STROKE);
    	mSelectionPaint.setStyle(Paint.Style.STROKE);  
    	
    	// Cell size is the smaller of the two whole-number ratios so both dimensions fit; e.g. a
    	// 100x80 canvas with a 30x20 map gives floor(3.33)=3 and floor(4)=4, so 3, a 90x60 map,
    	// and offsets (100-90)/2=5 and (80-60)/2=10.
    	int mPixelSizeY = (int) Math.max(Math.floor( (float)mCanvasHeight/(float)GunsAndGloryThread.bgm.getHeight() ), 1);
    	mPixelSize = (int) Math.floor( (float)mCanvasWidth/(float)GunsAndGloryThread.bgm.getWidth() );
    	mPixelSize = Math.min(mPixelSize,mPixelSizeY);
    	mMinimapWidth = (GunsAndGloryThread.bgm.getWidth() * mPixelSize);
    	mMinimapHeight = (GunsAndGloryThread.bgm.getHeight() * mPixelSize);

    	// Must follow the size computation because initMiniMap sizes the bitmap from mMinimapWidth
    	// and mMinimapHeight.
    	initMiniMap();
		
		mBitmapOffsetX = (mCanvasWidth - mMinimapWidth) /2;
		mBitmapOffsetY = (mCanvasHeight - mMinimapHeight) /2;
	}
	
	/*! \brief draws/updates the infogfx minimap.
	 *
	 * Only objects that are on the playfield are drawn. EnemySpawnPoints that are active in the current wave blink during the wave countdown and are represented first. Then the other objects that are on the playfield follow. Then the Viewport is drawn to the minimap.
	 * 
	 * @return No return value.
	 */
	
	public void drawMiniMapObjects(android.graphics.Canvas canvas){

		// Without a playfield thread there is no viewport size, so nothing is overlaid.
		if(Playfield.mThread == null) return;
		
		// The camera coordinate is negated, scaled to minimap pixels and clamped at 0, multiplying
		// before the integer division; e.g. cameraX -15360 with a 90 px map of 30 tiles gives
		// 15360*90/(30*7680)=6, so x1=5+6=11.
		int x1 = mBitmapOffsetX + Math.max(-GunsAndGloryThread.cameraX*mMinimapWidth/(GunsAndGloryThread.bgm.getWidth()*7680) , 0);
		int y1 = mBitmapOffsetY + Math.max(-GunsAndGloryThread.cameraY*mMinimapHeight/(GunsAndGloryThread.bgm.getHeight()*7680) , 0);

		// The visible tile count is truncated by integer division before scaling, and the far edge
		// is clamped to the map border.
		int x2 = Math.min(x1 + (Playfield.mThread.mCanvasWidth/GunsAndGloryThread.realTilesize)*mMinimapWidth/GunsAndGloryThread.bgm.getWidth() , mBitmapOffsetX + mMinimapWidth);
		int y2 = Math.min(y1 + (Playfield.mThread.mCanvasHeight/GunsAndGloryThread.realTilesize)*mMinimapHeight/GunsAndGloryThread.bgm.getHeight() , mBitmapOffsetY + mMinimapHeight);
		
		EnemyDirectorField red;
		boolean draw = false;
		int iTmp = 0;
		
		// Spawn markers blink only while a wave countdown runs, and only in the first 500 ms of
		// each second.
		if(GunsAndGloryThread.NOW % 1000 < 500 && GunsAndGloryThread.wm.getWaveCountdown()>0){
			// Grows from 1 to 4 over that half second: 0-149 ms gives 1, 150-299 gives 2, 300-449
			// gives 3, 450-499 gives 4.
			iTmp = (int) (1+(GunsAndGloryThread.NOW % 1000)/150);

			Wave w = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);

			for (int rr = 0; rr < GunsAndGloryThread.ed.redirectorPoints.size(); rr++){
				red = GunsAndGloryThread.ed.redirectorPoints.elementAt(rr);
				// Only action 1 points whose actionID is flagged active in the current wave blink.
				if(red.action == 1 && w.waveSpawnActive[red.actionID]){
					// Red with green and blue from 32 to 128, lighter as the square grows.
					mBlinkPaint.setColor(Color.argb(255,255,iTmp*32,iTmp*32));
					draw = true;
					// Square of side mPixelSize*iTmp centred on the point's scaled position.
					canvas.drawRect( 
							mBitmapOffsetX + (red.fullX * mMinimapWidth) / GunsAndGloryThread.bgm.getWidth()-(mPixelSize*iTmp/2),
							mBitmapOffsetY + (red.fullY * mMinimapHeight) / GunsAndGloryThread.bgm.getHeight()-(mPixelSize*iTmp/2),
							mBitmapOffsetX + (red.fullX * mMinimapWidth) / GunsAndGloryThread.bgm.getWidth()+(mPixelSize*iTmp/2),
							mBitmapOffsetY + (red.fullY * mMinimapHeight) / GunsAndGloryThread.bgm.getHeight() + (mPixelSize*iTmp/2), 
							mBlinkPaint);
				}
			}
		}
		
		GameObject o;
		
	 	for(int i=0;i<GunsAndGloryThread.gom.gameObjectsDraworder.size();i++){
	 		// The draw-order list can shrink during iteration; an out-of-range index ends the loop
	 		// instead of crashing the draw.
	 		try{
	 			o = GunsAndGloryThread.gom.gameObjectsDraworder.elementAt(i);
	 		}catch (ArrayIndexOutOfBoundsException e){
	 			Log.w("MinimapView.drawObjects","asyncronous removing happened...");
	 			break;	
	 		}

	 		int mapX = o.fullX;
			int mapY = o.fullY;
			
			// Objects with a negative coordinate are not drawn.
			if(mapX >= 0 && mapY >= 0){
				
				if(o instanceof GameObjectEnemy){
					draw = true;
					mUnitPaint.setColor(mEnemyColour);
					// One cell at the object's tile; (mMinimapWidth*mapX)/width equals
					// mapX*mPixelSize.
					canvas.drawRect( 
							mBitmapOffsetX + (mMinimapWidth * mapX) / GunsAndGloryThread.bgm.getWidth(),
							mBitmapOffsetY + (mMinimapHeight * mapY) / GunsAndGloryThread.bgm.getHeight(),
							mBitmapOffsetX + (mMinimapWidth * mapX) / GunsAndGloryThread.bgm.getWidth() + mPixelSize,
							mBitmapOffsetY + (mMinimapHeight * mapY) / GunsAndGloryThread.bgm.getHeight() + mPixelSize, 
							mUnitPaint);
				}

				if(o instanceof GameObjectCollectable){
				}

				if(o instanceof GameObjectUnit){
					// Active units get a separate colour from the others.
					if(((GameObjectUnit) o).activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE){
						mUnitPaint.setColor(mUnitActiveColour);
					}else{
						mUnitPaint.setColor(mUnitColour);
					}
					draw = true;
					canvas.drawRect( 
							mBitmapOffsetX + (mMinimapWidth * mapX) / GunsAndGloryThread.bgm.getWidth(),
							mBitmapOffsetY + (mMinimapHeight * mapY) / GunsAndGloryThread.bgm.getHeight(),
							mBitmapOffsetX + (mMinimapWidth * mapX) / GunsAndGloryThread.bgm.getWidth() + mPixelSize,
							mBitmapOffsetY + (mMinimapHeight * mapY) / GunsAndGloryThread.bgm.getHeight() + mPixelSize, 
							mUnitPaint);
				}
			}
		}
		
		//draw viewport lines
		mSelectionPaint.setColor(Color.WHITE);
		// A white outer and a black one-pixel-inset stroke rectangle give the viewport a two-tone
		// border.
		canvas.drawRect(x1, y1, x2, y2, mSelectionPaint);
		mSelectionPaint.setColor(Color.BLACK);
		canvas.drawRect(x1+1, y1+1, x2-1, y2-1, mSelectionPaint);
		
		// Invalidating inside the draw pass schedules another draw of the map area, so the overlay
		// redraws continuously while shown.
		this.invalidate(mBitmapOffsetX , mBitmapOffsetY, mBitmapOffsetX + mMinimapWidth , mBitmapOffsetY + mMinimapHeight);
	}
	
	public void initMiniMap() {

		// Every tile cell is painted below, so the transparent fill only shows where no cell
		// lands.
		mMiniMapCache = Bitmap.createBitmap(mMinimapWidth, mMinimapHeight, Bitmap.Config.ARGB_4444);
		mMiniMapCache.eraseColor(Color.TRANSPARENT);
		mMiniMapCanvas = new Canvas(mMiniMapCache);
		

		// bgm reports its dimensions as bytes.
		byte mWidth = GunsAndGloryThread.bgm.getWidth();
		byte mHeight = GunsAndGloryThread.bgm.getHeight();
		short tmpTile;
		int tmpColour;

		for(int y=0; y<mHeight; y++){
	 		for(int x=0; x<mWidth; x++){
	 			tmpTile = GunsAndGloryThread.bgm.getBackground(x, y);
	 			// Tile ids map to colours by range: 0 and 17-35 desert, 48-95 canyon, 96-127
	 			// water, and every other id, including 1-16 and 36-47, the fixed opaque colour.
	 			if(tmpTile == 0 || (tmpTile >= 17 && tmpTile <= 35) ){ //grass
	 				tmpColour =  mDesertColour;
	 			}else if(tmpTile >= 48 && tmpTile < 96 ){ //trenches
	 				tmpColour = mCanyonColour ; 
	 			}else if(tmpTile >= 96 && tmpTile < 128 ){ //water
	 				tmpColour = mWaterColour; 
	 			}else{ //rock
	 				tmpColour = 0xffdbbea4;
	 			}

	 			// mUnitPaint is shared with drawMiniMapObjects, which sets its colour before each
	 			// use.
	 			mUnitPaint.setColor(tmpColour);

	 			mMiniMapCanvas.drawRect( 
						(mMinimapWidth * x) / GunsAndGloryThread.bgm.getWidth(),
						(mMinimapHeight * y) / GunsAndGloryThread.bgm.getHeight(),
						(mMinimapWidth * x) / GunsAndGloryThread.bgm.getWidth() + mPixelSize,
						(mMinimapHeight * y) / GunsAndGloryThread.bgm.getHeight() + mPixelSize, 
						mUnitPaint);

	 		}
	 	}
		
		// Streets are a second pass so they paint over the terrain cells of the same tiles.
		mUnitPaint.setColor(mStreetColour);

		for(int y=0;y<GunsAndGloryThread.bgm.getHeight();y++){
			for(int x=0;x<GunsAndGloryThread.bgm.getWidth();x++){
				// Any positive street value counts as a street.
				if(GunsAndGloryThread.bgm.getStreet(x, y) > 0){
					
					mMiniMapCanvas.drawRect( 
							(mMinimapWidth * x) / GunsAndGloryThread.bgm.getWidth(),
							(mMinimapHeight * y) / GunsAndGloryThread.bgm.getHeight(),
							(mMinimapWidth * x) / GunsAndGloryThread.bgm.getWidth() + mPixelSize,
							(mMinimapHeight * y) / GunsAndGloryThread.bgm.getHeight() + mPixelSize, 
							mUnitPaint);
				}
			}
		}
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Cache first, then overlay, so markers sit above the terrain.
		canvas.drawBitmap(mMiniMapCache, mBitmapOffsetX, mBitmapOffsetY, null);
		drawMiniMapObjects(canvas);
	}
	
}
