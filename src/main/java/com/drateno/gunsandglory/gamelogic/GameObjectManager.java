/*
 * Builds and holds the game objects of one level. The constructor scans the BasicMap grid once and
 * turns cell values into decorations, units, spawn locations, trains and a paddle steamer. It then
 * pairs each dynamite trigger with a box and each gambler with a casino. Objects enter through
 * addNewGameObject, which lets each object file itself into the typed vectors below. The
 * draw-order vector is kept sorted by getValueByObject: insertDrawOrder places an object and
 * correctDrawOrder moves one by adjacent swaps. update steps all objects each frame, and
 * fieldIsBlocked answers grid-cell occupancy queries from the typed lists.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.units.DynamiteBox;
import com.drateno.gunsandglory.units.DynamiteTrigger;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.util.ArrayList;
import java.util.Vector;

public class GameObjectManager {
	public  Vector<GameObjectDecoration>	gameObjectsStatic 			= new Vector<GameObjectDecoration>();
	public  Vector<GameObjectUnit> 			gameObjectsUnit		   		= new Vector<GameObjectUnit>();	
	/**
	 * Next group id handed to a new unit; the current value is passed to GameObjectUnit.create and
	 * then incremented. Units of one train or one steamer all get the same value because the
	 * counter advances only once per builder call.
	 */
	public 	int								unitGroupCounter			= 0;
	public 	int								enemyGroupCounter			= 0;
	public  Vector<GameObjectEnemy> 		gameObjectsEnemy   			= new Vector<GameObjectEnemy>();
	public  Vector<GameObjectSpawnLocation>	gameObjectsSpawnLocation	= new Vector<GameObjectSpawnLocation>();
	public  Vector<GameObjectShot> 			gameObjectsShot   			= new Vector<GameObjectShot>();
	public  Vector<GameObjectCollectable> 	gameObjectsChests			= new Vector<GameObjectCollectable>();
	public  Vector<GameObjectWagonParts>	gameObjectsWagonParts		= new Vector<GameObjectWagonParts>();
	/**
	 * Sorted ascending by getValueByObject; each object's lastDrawOrder caches its index here as a
	 * starting hint for correctDrawOrder.
	 */
	public  Vector<GameObject>				gameObjectsDraworder		= new Vector<GameObject>();	
	public ArrayList<GameObject>			gameObjects					= new ArrayList<GameObject>();
	BasicMap bm;
	EnemyDirector ed;
	CollisionManager cmUnits;
	/**
	 * When true, the map scan skips all unit, train and steamer cells but still builds decorations
	 * and spawn locations.
	 */
	public boolean fromLoadGame;
	/**
	 * Double dispatch: the object itself decides which typed lists it joins, as
	 * GameObjectSpawnLocation does by adding itself to gameObjectsSpawnLocation.
	 */
	public void addNewGameObject(GameObject newObject){
		newObject.addToObjectManager(this);
	}
	/**
	 * Field initializers, including gameObjectsUnassignedCasinos declared further down, run before
	 * this body, so the map scan can already fill those lists.
	 */
	public GameObjectManager(BasicMap bm, CollisionManager cmUnits, boolean fromLoadGame){
		this.bm = bm;
		this.cmUnits = cmUnits;
		this.fromLoadGame = fromLoadGame;
		createGameObjectsFromBasicMap();
	}
	/**
	 * up means the object's sort value has become smaller and it must move toward the front;
	 * otherwise it moves toward the back. Each step swaps it with its neighbour and adjusts both
	 * lastDrawOrder hints by one, stopping at the first neighbour already in order.
	 */
	public void correctDrawOrder(GameObject ob, boolean up){
		int start = -1;
		int thisObsPosition = -1;
		int offset = 0;
		thisObsPosition = ob.lastDrawOrder;
		// The cached index may be stale or out of range, so it is clamped to the vector before
		// being used as the probe position.
		if(thisObsPosition < 0)thisObsPosition = 0;
		if(thisObsPosition > this.gameObjectsDraworder.size() - 1)thisObsPosition = this.gameObjectsDraworder.size() - 1;
		if(this.gameObjectsDraworder.elementAt(thisObsPosition) == ob){start = thisObsPosition;}
		// The search alternates right and left of the hint with a growing offset, so an object
		// that drifted a few slots is found in a few steps.
		if(start == -1){
			// search outward from the last known position
			while(start == -1){
				if(thisObsPosition + offset < this.gameObjectsDraworder.size()){
					if(this.gameObjectsDraworder.elementAt(thisObsPosition + offset) == ob){
						start = thisObsPosition + offset;
					}
				}
				if(thisObsPosition - offset >= 0){
					if(this.gameObjectsDraworder.elementAt(thisObsPosition - offset) == ob){
						start = thisObsPosition - offset;
					}
				}
				offset++;
			}
		}
		int obsVal = getValueByObject(ob);
		if(up){
			if(start > 0){
				ob.lastDrawOrder = start;
				boolean correcting = true;
				// Example: values [10, 40, 25] with the object at index 2 holding 25: 25 < 40
				// swaps it to index 1, then 25 < 10 is false and the loop ends.
				while(start > 0 && correcting){
					GameObject ob2 = this.gameObjectsDraworder.elementAt(start - 1);
					if(obsVal < getValueByObject(ob2)){
						correcting = true;
						this.gameObjectsDraworder.setElementAt(ob2, start);
						ob2.lastDrawOrder = ob2.lastDrawOrder + 1;
						this.gameObjectsDraworder.setElementAt(ob, start - 1);
						ob.lastDrawOrder = ob.lastDrawOrder - 1;
						start = start - 1;
					}else{
						correcting = false;
						// Setting start to 0 also ends the loop; correcting = false alone would be
						// enough.
						start = 0;
					}
				}
			}
		}else{
			
			if(start < this.gameObjectsDraworder.size() - 1){
				ob.lastDrawOrder = start;
				boolean correcting = true;
				while(start < this.gameObjectsDraworder.size() - 1 && correcting){
					GameObject ob2 = this.gameObjectsDraworder.elementAt(start + 1);
					if(obsVal > getValueByObject(ob2)){
						correcting = true;
						this.gameObjectsDraworder.setElementAt(ob2, start);
						ob2.lastDrawOrder = ob2.lastDrawOrder - 1;
						this.gameObjectsDraworder.setElementAt(ob, start + 1);
						ob.lastDrawOrder = ob.lastDrawOrder + 1;
						start = start + 1;
					}else{
						correcting = false;
						// Mirrors the up branch: the object keeps swapping with its successor
						// while its value is still larger.
						start = this.gameObjectsDraworder.size() - 1;
					}
				}
			}
		}
	}
	/**
	 * Cells are read row by row, and each value selects what to build. Every object is centred in
	 * its cell: cell x = 2 gives 2 * 7680 + 3840 = 19200. Decoration types come from subtracting a
	 * per-range offset, for example 68 -> 1, 79 -> 15, 86 -> 16, 94 -> 18, 116 -> 12 and 126 ->
	 * 20.
	 */
	public void createGameObjectsFromBasicMap(){
		
		ArrayList<DynamiteBox> dynamiteBoxes = new ArrayList<DynamiteBox>();
		ArrayList<DynamiteTrigger> dynamiteTriggers = new ArrayList<DynamiteTrigger>();
		ArrayList<Gambler> gamblers = new ArrayList<Gambler>();
		for(int y = 0; y < bm.height; y++){
			for(int x = 0; x < bm.width; x++){
				short val = bm.get(x, y);
				switch(val){
				case 68:
				case 69:
				case 70:
				case 71:
				case 72:
				case 73:
				case 74:
				case 75:
				case 76:
				case 77:
				case 115:
				case 118:
				case 119:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 67, cmUnits));
				break;
				case 79:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 64, cmUnits));
				break;
				case 86:
				case 87:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 70, cmUnits));
				break;
				case 94:
				case 95:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 76, cmUnits));
				break;
				case 116:
				case 117:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 104, cmUnits));
				break;
				case 126:
					addNewGameObject(new GameObjectDecoration(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 106, cmUnits));
				break;
				case 96:
				case 97:
				case 98:
				case 99:
				case 100:
				case 101:
				case 130:
				case 131:
					if(!fromLoadGame){
						// Cells 96..101 map to unit types 1..6, and 130/131 to 35/36; these are
						// created waiting for purchase rather than active.
						GameObjectUnit u = GameObjectUnit.create(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val - 95, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
							addNewGameObject(u);
							unitGroupCounter++;
						}
					}
				break;
				case 102:
					if(!fromLoadGame){
						GameObjectUnit u = GameObjectUnit.create(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, 7, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							unitGroupCounter++;
							dynamiteTriggers.add((DynamiteTrigger) u);
						}
					}
				break;
				case 110:
					if(!fromLoadGame){
						// DYNAMITE BOX
						GameObjectUnit u = GameObjectUnit.create(x * 7680 + 7680/2, y * 7680 + 7680/2, 0, 8, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							unitGroupCounter++;
							dynamiteBoxes.add((DynamiteBox) u);
						}
					}
				break;
				case 132:
					if(!fromLoadGame){
						// GAMBLER
						GameObjectUnit u = GameObjectUnit.create(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, 9, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							unitGroupCounter++;
							gamblers.add((Gambler) u);
						}
					}
				break;
				case 138:
				case 139:
				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
				case 109:		// Spawned by object basicmap
					if(!fromLoadGame){
						// Same type arithmetic as the purchasable units (104 -> 1, 139 -> 36), but
						// these start active.
						GameObjectUnit u = GameObjectUnit.create(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val-103, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							unitGroupCounter++;
						}
					}
				break;
				case 112:
				case 113:
				case 114:
					addNewGameObject(new GameObjectSpawnLocation(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, val-111, cmUnits, this));
				break;
				case 83:			// TRAIN START LOCOMOTIVE
				case 84:			// TRAIN MIDDLE
				case 85:			// TRAIN END
				case 91:			// TRAIN START LOCOMOTIVE
				case 92:			// TRAIN MIDDLE
				case 93:			// TRAIN END
					// createTrainFromMap overwrites the cells it walks, so later iterations of
					// this scan do not meet the remaining train cells again.
					if(!fromLoadGame)
					createTrainFromMap(x, y, val);
				break;
				case 150:
					// Casino spawn locations are built even when loading a game, but only while
					// unit type 9 is unlocked. Each one also goes into the unassigned list for
					// gambler pairing below.
					if(GameObjectUnit.isUnlocked(9)){
						GameObjectSpawnLocation sl = new GameObjectSpawnLocation(x * 7680 + 7680/2, y * 7680 + 7680/2, 7680, 4, cmUnits, this);
						addNewGameObject(sl);
						gameObjectsUnassignedCasinos.add(sl);
					}
					break;
				// Boss paddle wheel steamer
				case 120:
				case 121:
				case 122:
				case 123:
					if(!fromLoadGame)
					createSteamerFromMap(x, y, val);
				break;
				default:
					break;
				}
			}
		}
		// Pairing runs only when the map had triggers; a count mismatch aborts level creation with
		// IllegalStateException.
		if(dynamiteTriggers.size() > 0){
			if(dynamiteTriggers.size() != dynamiteBoxes.size()) throw new IllegalStateException("Number of dynamite boxes and triggers does not match");
			for (DynamiteTrigger dynamiteTrigger : dynamiteTriggers) {
				dynamiteTrigger.selectDynamiteBox(dynamiteBoxes);
			}
		}
		if(gamblers.size() > 0){
			// The casino list used here is filled only from cell 150, so gamblers on a map whose
			// casinos are locked make the counts differ and throw.
			if(gamblers.size() != gameObjectsUnassignedCasinos.size()) throw new IllegalStateException("Number of gamblers and casinos does not match");
			for (Gambler gambler : gamblers) {
				gambler.selectCasino(gameObjectsUnassignedCasinos);
			}
		}
	}
	/**
	 * The walk goes rightward along row yNew from the start cell, building one piece per
	 * recognised cell. Cells with other values are passed over, and the walk ends only after a 123
	 * cell is built. Unlike the train builder, it does not rewrite map cells.
	 */
	public void createSteamerFromMap(int xNew, int yNew, int val) {
		int count = 0;
		boolean done = false;
		int x = xNew;
		int y = yNew;
		if(val == 120){
			while(!done){
				short testVal = bm.get(x, y);
				
				int uX = x * 7680 + 7680/2;
				int uY = y * 7680 + 7680/2;
				switch(testVal){
				case 120:
						// Steam effect park
						
						GameObjectUnit u = GameObjectUnit.create(uX, uY, 7680, count + 30, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							count ++;
							
							// Steam effect drive
							GameObjectUnit u2 = 	GameObjectUnit.create(uX + 7680, uY, 7680, count + 30, unitGroupCounter, 0, cmUnits);
							u2.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u2);
							done = false;
							
						}
						
						break;
				case 121:
					// PP endpiece top
					GameObjectUnit u0 = GameObjectUnit.create(uX, uY, 7680, 32, unitGroupCounter, 0, cmUnits);
					if(u0 != null){
						u0.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
						addNewGameObject(u0);
						done = false;
					}
					break;
				case 122:
					// PP endpiece bottom
					GameObjectUnit u1 = GameObjectUnit.create(uX, uY, 7680, 32, unitGroupCounter, 0, cmUnits);
					if(u1 != null){
						u1.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
						addNewGameObject(u1);
						done = false;
					}
					break;
				case 123:
					// PP uber end
					GameObjectUnit u2 = GameObjectUnit.create(uX, uY, 7680, 33, unitGroupCounter, 0, cmUnits);
					if(u2 != null){
						u2.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
						addNewGameObject(u2);
						done = true;
					}
					break;
				default:
				break;
				}
				
				
				x++;
				
			}
			// All steamer pieces share one group id, so the counter advances once after the walk.
			unitGroupCounter++;
		}
	}
	/**
	 * Casino spawn locations not yet claimed; filled during the map scan and handed to each
	 * Gambler's selectCasino.
	 */
	public ArrayList<GameObjectSpawnLocation> gameObjectsUnassignedCasinos = new ArrayList<GameObjectSpawnLocation>();
	
	/**
	 * Value 83 starts a rightward walk and 92 or 93 a downward one. Each walk builds one unit per
	 * train cell and stops at the first cell without a created unit or at the map edge. Front
	 * pieces get types count + 10 or count + 20, and all others 12 or 22. The group counter
	 * advances on every call, even when val starts no walk.
	 */
	public void createTrainFromMap(int xNew, int yNew, int val) {
		int count = 0;
		boolean done = false;
		
		int x = xNew;
		int y = yNew;
		if(val == 83){
			while(!done){
				short testVal = bm.get(x, y);
				// done is reset to true every step and only a successfully created piece sets it
				// back to false, which is how the walk ends at the first non-train cell.
				done = true;
				int uX = x * 7680 + 7680/2;
				int uY = y * 7680 + 7680/2;
				switch(testVal){
					case 83:
						GameObjectUnit u = GameObjectUnit.create(uX, uY, 7680, count + 10, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							count ++;
							done = false;
						}
					break;
					case 84:
						GameObjectUnit u2 = GameObjectUnit.create(uX, uY, 7680, 12, unitGroupCounter, 0, cmUnits);
						if(u2 != null){
							u2.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
							addNewGameObject(u2);
							done = false;
						}
					break;
					case 85:
						GameObjectUnit u3 = GameObjectUnit.create(uX, uY, 7680, 12, unitGroupCounter, 0, cmUnits);
						if(u3 != null){
							u3.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u3);
							done = false;
						}
					break;
				default:
				break;
			}
				// Each visited cell is rewritten to 82, which the map scan's switch ignores, so no
				// train piece is built twice.
				bm.mapData[x][y] = 90 - 8;
				
				x++;
				if(x >= bm.width){
					done = true;
				} 
			}
		}
		if(val == 93 || val == 92){
			while(!done){
				short testVal = bm.get(x, y);
				done = true;
				int uX = x * 7680 + 7680/2;
				int uY = y * 7680 + 7680/2;
				switch(testVal){
					case 91:
						GameObjectUnit u = GameObjectUnit.create(uX, uY, 7680, count + 20, unitGroupCounter, 0, cmUnits);
						if(u != null){
							u.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u);
							count ++;
							done = false;
						}
					break;
					case 92:
						GameObjectUnit u2 = GameObjectUnit.create(uX, uY, 7680, 22, unitGroupCounter, 0, cmUnits);
						if(u2 != null){
							u2.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
							addNewGameObject(u2);
							done = false;
						}
					break;
					case 93:
						GameObjectUnit u3 = GameObjectUnit.create(uX, uY, 7680, 22, unitGroupCounter, 0, cmUnits);
						if(u3 != null){
							u3.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
							addNewGameObject(u3);
							done = false;
						}
					break;
				default:
				break;
			}
				// Same idea for the vertical walk: 90 is not a case in the map scan.
				bm.mapData[x][y] = 90;
				
				y++;
				if(y >= bm.height){
					done = true;
				} 
			}
		}
		unitGroupCounter++;
	}
	/**
	 * Returns true if grid cell (x, y) is covered by a decoration, spawn location, unit or chest.
	 * Each loop exits early by jumping i to the list size.
	 */
	public boolean fieldIsBlocked(int x, int y){
		boolean blocked = false;
		for(int i = 0; i < this.gameObjectsStatic.size(); i++){
			GameObjectDecoration g = this.gameObjectsStatic.elementAt(i);
			int offsetX1 = 0;
			int offsetX2 = 0;
			int offsetY1 = 0;
			int offsetY2 = 0;
			// Decoration type 12 spans three cells wide (x - 1 .. x + 1) and type 10 two cells
			// tall (y - 1 .. y); all others cover only their own cell.
			if(g.unit == 12){
				offsetX1 = -1;
				offsetX2 = 1;
			}
			if(g.unit == 10){
				offsetY1 = -1;
			}
			if(x >= g.fullX + offsetX1 && x <= g.fullX + offsetX2 && y >= g.fullY + offsetY1 + 0 && y <= g.fullY + offsetY2 + 0){
				blocked = true;
				i = this.gameObjectsStatic.size();
			}
		}
		
		for(int i = 0; i < this.gameObjectsSpawnLocation.size(); i++){
			GameObjectSpawnLocation g = this.gameObjectsSpawnLocation.elementAt(i);
			int offsetX1 = 0;
			int offsetX2 = 0;
			int offsetY1 = 0;
			int offsetY2 = 0;
			// Types 1, 2 and 4 cover a 3 x 2 block (x - 1 .. x + 1, y - 1 .. y), and type 3 covers
			// a 2 x 1 block (x - 1 .. x).
			switch(g.unit){
				case 1:
					offsetX1 = -1;
					offsetX2 = 1;
					offsetY1 = -1;
				break;
				case 2:
					offsetX1 = -1;
					offsetX2 = 1;
					offsetY1 = -1;
				break;
				case 3:
					offsetX1 = -1;
				break;
				case 4:
					offsetX1 = -1;
					offsetX2 = 1;
					offsetY1 = -1;
				break;
			default:
			break;
		}
			if(x >= g.fullX + offsetX1 && x <= g.fullX + offsetX2 && y >= g.fullY + offsetY1 + 0 && y <= g.fullY + offsetY2 + 0){
				blocked = true;
				i = this.gameObjectsSpawnLocation.size();
			}
		}
		
		// Units and chests block only the exact cell they stand on.
		for(int i = 0; i < this.gameObjectsUnit.size(); i++){
			GameObjectUnit ob = this.gameObjectsUnit.elementAt(i);
			if(ob.fullX == x && ob.fullY == y){
				blocked = true;
				i = this.gameObjectsUnit.size();
			}
		}
		
		for(int i = 0; i < this.gameObjectsChests.size(); i++){
			GameObjectCollectable ob = this.gameObjectsChests.elementAt(i);
			if(ob.fullX == x && ob.fullY == y){
				blocked = true;
				i = this.gameObjectsChests.size();
			}
		}
		
		return blocked;
	}

	/**
	 * Sort key for drawing: z weighted by 100 dominates, then screen y plus the object's drawing
	 * offset. Example: fineY 19200, offset 0, fineZ 7680 gives 19200 + 768000 = 787200.
	 */
	public int  getValueByObject(GameObject ob2){
		return ob2.fineY + ob2.drawingOffsetY + ob2.fineZ * 100;
	}
	/**
	 * Linear scan for the first entry whose key is not smaller than the new object's, so the
	 * object goes in front of equal keys. Example: keys [10, 20, 30] and new key 20 give index 1.
	 */
	public void insertDrawOrder(GameObject o) {
		int value = getValueByObject(o);
		int counter = 0;
		for(int i = 0; i < this.gameObjectsDraworder.size(); i++){
			GameObject q = this.gameObjectsDraworder.elementAt(i);
			int comparisonValue = getValueByObject(q);
			if(comparisonValue < value){
				counter = i + 1;
			}else{
				counter = i;
				i = this.gameObjectsDraworder.size();
			}
		}
		this.gameObjectsDraworder.insertElementAt(o, counter);
		o.lastDrawOrder = counter;
	}	
	public void update(float dt) {
		int size = gameObjects.size();
    	// Walking from the end means that if removeFromObjectManager shrinks gameObjects, the
    	// indices still to be visited are unaffected.
    	while (--size >= 0) {
			GameObject currentObject = gameObjects.get(size);
			if (currentObject.isDisposed()) {
				currentObject.removeFromObjectManager(this);
			} else {
				currentObject.update(dt);
			}
		}
	}
	
}
