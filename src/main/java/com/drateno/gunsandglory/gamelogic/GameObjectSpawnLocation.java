/*
 * Places a building (saloon, fort, tipi or casino) on the map that can produce one unit after a
 * countdown. initSpawn or instantSpawn arms it, and each update call lowers the counter by the
 * frame time. Once the counter falls below a third of MAX_RESPAWN_COUNTER, a unit is created in
 * front of the building and added through the GameObjectManager if the spot is free. While armed,
 * draw adds an open-door overlay on top of the building.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

public class GameObjectSpawnLocation extends GameObject{
	public static final int SPAWN_LOCATION_SALOON		=	1;
	public static final int SPAWN_LOCATION_FORT			=	2;
	public static final int SPAWN_LOCATION_TIPI			=	3;
	public static final int SPAWN_LOCATION_CASINO		=	4;
	/**
	 * Static and not final, so a change applies to every spawn location at once.
	 */
	public static int MAX_RESPAWN_COUNTER = 1500;
	public GameObjectUnit spawn;

	/**
	 * Passed to the spawned unit's setUnitActivity; the value 6, set only by instantSpawn, also
	 * makes update ignore a blocked spawn point and play a greeting.
	 */
	private int unitActivity = 2;
	Paint rectPaint = new Paint();
	public CollisionManager cm;
	public GameObjectManager gom;
	int respawnCounter;
	public boolean spawningMode;
	public int spawnType;
	public CollisionObject co;
	int image;
	int imageDoor;
	int overlayOffsetX;
	int overlayOffsetY;
	public GameObjectSpawnLocation(int x, int y, int z, int unit, CollisionManager cm, GameObjectManager gom){
		int offsetX = 0;
		this.unit = unit;
		this.cm = cm;
		this.gom = gom;
		switch(unit){
			case 1:
				image = R.drawable.b_3x2_saloon;
				overlayOffsetX = 3;
				overlayOffsetY = -16;
				imageDoor = R.drawable.b_3x2_saloon_open;
			break;
			case 2:
				image = R.drawable.b_3x2_fort;
				overlayOffsetX = -1;
				overlayOffsetY = -8;
				imageDoor = R.drawable.b_3x2_fort_open;
			break;
			case 3:
				image = R.drawable.b_2x1_tipi;
				overlayOffsetX = 12;
				overlayOffsetY = 0;
				// The tipi's image is shifted half a tile left, and every building is drawn a
				// fifth of a tile lower than the given centre.
				offsetX = GunsAndGloryThread.tilesize / 2;
				imageDoor = R.drawable.b_2x1_tipi_open;
			break;
			case 4:
				image = R.drawable.b_3x2_casino;
				overlayOffsetX = 3;
				overlayOffsetY = -16;
				imageDoor = R.drawable.b_3x2_saloon_open;
			break;
		}
		this.fineX = (x - offsetX);
		this.fineY = (y + GunsAndGloryThread.tilesize / 5);
		this.fineZ = z;
		this.fullX = x / GunsAndGloryThread.tilesize;
		this.fullY = y / GunsAndGloryThread.tilesize;
		this.fullZ = z / GunsAndGloryThread.tilesize;
		this.fineX = (x - offsetX);
		this.unit = unit;
		respawnCounter = 0;
		spawningMode = false;
		spawnType = -1;
		co = cm.createCollisionObject(this);
	}
	@Override
	public void addToObjectManager(GameObjectManager om) {
		super.addToObjectManager(om);
		om.gameObjectsSpawnLocation.add(this);
	}
	@Override
	public void draw(Canvas canvas, int offsetX, int offsetY) {
		
		Bitmap bmp = BitmapManager.sharedInstance().getBitmap(image);
		if (bmp == null) {
			return;
		}
		// The on-screen test and the drawing both anchor the bitmap at bottom-centre on
		// fineX/fineY, scaled from logic tile size to real tile size.
		if(Playfield.mThread.isObjectOnScreen(((fineX + offsetX) * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) - bmp.getWidth() / 2, ((fineY + offsetY) * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize -  bmp.getHeight()),
				((fineX + offsetX) * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) - bmp.getWidth() / 2 + bmp.getWidth(), ((fineY + offsetY) * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize -  bmp.getHeight()) + bmp.getHeight())){
		canvas.drawBitmap(bmp, 
				(fineX * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) + (GunsAndGloryThread.realTilesize * offsetX / GunsAndGloryThread.tilesize) - (bmp.getWidth() / 2), 
				(fineY * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) + (GunsAndGloryThread.realTilesize * offsetY / GunsAndGloryThread.tilesize) -  bmp.getHeight(), 
				null);
		if(spawningMode){
				// The casino reuses the saloon's open-door image.
				Bitmap bmpOpen = BitmapManager.sharedInstance().getBitmap(imageDoor);
				if (bmpOpen != null)
				canvas.drawBitmap(bmpOpen, 
						(fineX * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) + (GunsAndGloryThread.realTilesize * offsetX / GunsAndGloryThread.tilesize) + (overlayOffsetX * GunsAndGloryThread.mScalingFactor) - (bmpOpen.getWidth() / 2), 
						(fineY * GunsAndGloryThread.realTilesize / GunsAndGloryThread.tilesize) + (GunsAndGloryThread.realTilesize * offsetY / GunsAndGloryThread.tilesize) + (overlayOffsetY * GunsAndGloryThread.mScalingFactor) -  bmpOpen.getHeight(), 
						null);
			}
		}
	}
	/**
	 * With a MAX_RESPAWN_COUNTER of 1500, the unit appears once the counter drops below 500. The
	 * door stays open until the counter reaches 0.
	 */
	public void initSpawn(int spawn){
		this.spawnType = spawn;
		spawningMode = true;
		unitActivity = 2;
		respawnCounter = MAX_RESPAWN_COUNTER;
	}
	public void instantSpawn(int spawn) {
		spawnType = spawn;
		spawningMode = true;
		unitActivity = 6;
		// Starting at a third of the maximum means the first update with a positive dt already
		// passes the spawn threshold.
		respawnCounter = MAX_RESPAWN_COUNTER / 3;
	}
	public void update() {
		if(spawningMode){
			respawnCounter -= GunsAndGloryThread.dt;
			// A spawnType of -1 marks the unit as already produced, so spawningMode can stay on
			// afterwards just to keep the door open.
			if(respawnCounter < MAX_RESPAWN_COUNTER / 3 && spawnType >= 0){
				// The unit is placed in the middle of the building's tile horizontally and three
				// quarters of the way down it.
				spawn = GameObjectUnit.create(fullX * GunsAndGloryThread.tilesize + GunsAndGloryThread.tilesize / 2, fullY * GunsAndGloryThread.tilesize + GunsAndGloryThread.tilesize * 3 / 4, GunsAndGloryThread.tilesize, spawnType, this.gom.unitGroupCounter, 0, this.gom.cmUnits);
				CollisionOutput testingEdge = gom.cmUnits.testBasicCollision(spawn.co);
				// an instant spawn ignores a blocked spawn point
				if(testingEdge.mCollidingEdge < 0 || unitActivity == 6){
					if(unitActivity == 6)spawn.playGreetingsSound();
					spawn.setUnitActivity(unitActivity);
					this.gom.addNewGameObject(spawn);
					this.gom.unitGroupCounter++;
					spawnType = -1;
				}else{
					// A blocked attempt discards the unit's collision object and restarts the full
					// countdown, so the next try comes after roughly 1000 more time units.
					gom.cmUnits.removeCollisionObject(spawn.co);
					spawn = null;
					respawnCounter = MAX_RESPAWN_COUNTER;
				}
			}
			if(respawnCounter <= 0){
				spawningMode = false;
			}
		}
	}

}
