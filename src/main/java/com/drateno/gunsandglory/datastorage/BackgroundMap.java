/*
 * Turns the raw tile codes of a BasicMap into two layers of drawable tile indices, a background
 * layer and a street layer, and answers terrain and movement queries against them. The constructor
 * builds the layers in a fixed order. First the raw codes are reduced to a few base values. Then
 * shaping passes replace tiles with edge variants chosen from eight-neighbour bitmasks that
 * getOverlayValue computes. Last, createVariationMap swaps some tiles for random alternates, and
 * it recognises only shaped codes. Movement checks turn the four corners of a CollisionObject box
 * into tile cells by dividing by 7680, then test the background and street codes found there.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.util.Util;

public class BackgroundMap {
	/**
	 * Only the sign of each entry is read: -1 marks the four-bit masks 0, 6, 9 and 15, for which
	 * the first pass of shapenBackgroundMap keeps the tile as it is.
	 */
	public static final byte canyonImageRemap[] = { -1, 9, 6, 0, 8, 3, -1, 10, 7,
			-1, 1, 5, 2, 11, 4, -1 };
	/**
	 * Read the same way by the shore pass of shapenBackgroundMap: a -1 entry leaves the tile
	 * unchanged, and any other entry lets the tile become 96 plus the mask.
	 */
	public static final byte waterImageRemap[] = { -1, 9, 6, 0, 8, 3, -1, 10, 7, -1, 1,
			5, 2, 11, 4, -1 };
	public static final byte streetImageRemap[] = { 7, 10, 8, 4, 9, 2, 1, 15, 11, 3,
			0, 13, 5, 12, 14, 6 };
	/**
	 * Passed to Util.random as the number of alternates when createVariationMap picks background
	 * variants.
	 */
	public static final int HOW_MANY_FRAMES_PER_ROW_CANYON = 4;
	/**
	 * Passed to Util.random when createVariationMap picks alternates for straight street pieces.
	 */
	public static final int HOW_MANY_FRAMES_PER_ROW_STREET = 4;

	/**
	 * Selectors for get and getOverlayValue: 0 reads the background layer and 1 reads the street
	 * layer.
	 */
	public static final int MAP_INFO_BACKGROUND = 0;
	public static final int MAP_INFO_STREET = 1;
	public static final int canyonTileList[] = { 32, 40, 41, 42, 43, 44,
			45, 46, 48, 52, 53, 54, 55, 80, 81, 88, 89 };
	public static final int lakeTileList[] = { 64 };
	public static final int canyonWallTileList[] = { 36 };
	public static final int HOW_MANY_FRAMES_PER_ROW_WATER = 4;
	/**
	 * Source map; its raw codes feed both create methods, and its width and height bound the
	 * neighbour tests in getOverlayValue.
	 */
	public BasicMap bm;
	public byte[][] backgroundVariationMap;
	/**
	 * Street layer, indexed [x][y]; 0 means no street at that cell.
	 */
	public short[][] streetlayerMap;
	/**
	 * Background layer, indexed [x][y] like every array here; it holds base codes after
	 * createBackgroundMap, and shaped then varied codes once the constructor returns.
	 */
	public short[][] backgroundMap;
	public byte width;
	public byte height;

	public BackgroundMap(BasicMap map) {
		width = map.getWidth();
		height = map.getHeight();
		bm = map;
		backgroundMap = new short[width][height];
		backgroundVariationMap = new byte[width][height];
		streetlayerMap = new short[width][height];
		// The create steps must run first because the shaping passes read their output in place,
		// and createVariationMap must run last because it matches shaped codes such as 12, 56 or
		// 108.
		createBackgroundMap();		
		createStreetLayerMap();
		
		shapenBackgroundMap();
		shapenStreetLayerMap();
		createVariationMap();

	}
	
	/**
	 * Shifts the object's box by x units and tests its four corners. A corner blocks when its cell
	 * holds 12 to 14, 20 to 23, 48 to 75 or 96 and no street lies over it. Setting i to 4 ends the
	 * loop at the first blocked corner.
	 */
	private boolean isReachableXGround(CollisionObject obj,int x) {
		int checkPointX = 0;
		int checkPointY = 0;
		boolean reachable = true;
		for(int i = 0;i<4;i++) {
			switch(i) {
				case 0: {
					checkPointX = obj.startX+x;
					checkPointY = obj.startY;
					break;
				}
				case 1: {
					checkPointX = obj.endX+x;
					checkPointY = obj.endY;
					break;
				}
				case 2: {
					checkPointX = obj.startX+x;
					checkPointY = obj.endY;
					break;
				}
				case 3: {
					checkPointX = obj.endX+x;
					checkPointY = obj.startY;
					break;
				}
			}
			// 7680 units make one tile cell; for example an X of 15360 maps to column 2.
			checkPointX = checkPointX/7680;
			checkPointY = checkPointY/7680;
			if((getBackground(checkPointX, checkPointY)>=12 && getBackground(checkPointX, checkPointY)<=14) || 
				(getBackground(checkPointX, checkPointY)>=20 && getBackground(checkPointX, checkPointY)<=23) ||
				(getBackground(checkPointX, checkPointY)>=48 && getBackground(checkPointX, checkPointY)<=75) ||
				getBackground(checkPointX, checkPointY) == 96) {
				// A nonzero street code at the cell overrides the blocking background code.
				if (getStreet(checkPointX, checkPointY) == 0) {
					reachable = false;
					i = 4;
				}
			}		
		}
		return reachable;		
	}
	
	/**
	 * Water form of the horizontal check. The street layer is not consulted. Besides the ground
	 * blockers it also blocks 0, 16 to 19, 97 to 127 and 160 to 163, while 96 itself stays open.
	 */
	private boolean isReachableXWater(CollisionObject obj,int x) {
		int checkPointX = 0;
		int checkPointY = 0;
		boolean reachable = true;
		for(int i = 0;i<4;i++) {
			switch(i) {
				case 0: {
					checkPointX = obj.startX+x;
					checkPointY = obj.startY;
					break;
				}
				case 1: {
					checkPointX = obj.endX+x;
					checkPointY = obj.endY;
					break;
				}
				case 2: {
					checkPointX = obj.startX+x;
					checkPointY = obj.endY;
					break;
				}
				case 3: {
					checkPointX = obj.endX+x;
					checkPointY = obj.startY;
					break;
				}
			}
			checkPointX = checkPointX/7680;
			checkPointY = checkPointY/7680;
			if((getBackground(checkPointX, checkPointY)>=12 && getBackground(checkPointX, checkPointY)<=14) || 
				(getBackground(checkPointX, checkPointY)>=20 && getBackground(checkPointX, checkPointY)<=23) ||
				(getBackground(checkPointX, checkPointY)>=48 && getBackground(checkPointX, checkPointY)<=75) ||
				(getBackground(checkPointX, checkPointY)>=16 && getBackground(checkPointX, checkPointY)<20) || 
				(getBackground(checkPointX, checkPointY)>=97 && getBackground(checkPointX, checkPointY)<128) ||
				getBackground(checkPointX, checkPointY) == 0 ||
				(getBackground(checkPointX, checkPointY)>=160 && getBackground(checkPointX, checkPointY)<164)
				) {
				reachable = false;
				i = 4;
			}		
		}
		return reachable;		
	}
	
	/**
	 * Same corner test as isReachableXGround, with the shift applied to Y instead of X.
	 */
	private boolean isReachableYGround(CollisionObject obj,int y) {
		int checkPointX = 0;
		int checkPointY = 0;
		boolean reachable = true;
		for(int i = 0;i<4;i++) {
			switch(i) {
				case 0: {
					checkPointX = obj.startX;
					checkPointY = obj.startY+y;
					break;
				}
				case 1: {
					checkPointX = obj.endX;
					checkPointY = obj.endY+y;
					break;
				}
				case 2: {
					checkPointX = obj.startX;
					checkPointY = obj.endY+y;
					break;
				}
				case 3: {
					checkPointX = obj.endX;
					checkPointY = obj.startY+y;
					break;
				}
			}
			checkPointX = checkPointX/7680;
			checkPointY = checkPointY/7680;
			if((getBackground(checkPointX, checkPointY)>=12 && getBackground(checkPointX, checkPointY)<=14) || 
				(getBackground(checkPointX, checkPointY)>=20 && getBackground(checkPointX, checkPointY)<=23) ||
				(getBackground(checkPointX, checkPointY)>=48 && getBackground(checkPointX, checkPointY)<=75) ||
				getBackground(checkPointX, checkPointY) == 96) {
				if (getStreet(checkPointX, checkPointY) == 0) {
					reachable = false;
					i = 4;
				}
			}
		}
		return reachable;		
	}
	
	/**
	 * Water counterpart of isReachableYGround, using the same blocking codes as isReachableXWater.
	 */
	private boolean isReachableYWater(CollisionObject obj,int y) {
		int checkPointX = 0;
		int checkPointY = 0;
		boolean reachable = true;
		for(int i = 0;i<4;i++) {
			switch(i) {
				case 0: {
					checkPointX = obj.startX;
					checkPointY = obj.startY+y;
					break;
				}
				case 1: {
					checkPointX = obj.endX;
					checkPointY = obj.endY+y;
					break;
				}
				case 2: {
					checkPointX = obj.startX;
					checkPointY = obj.endY+y;
					break;
				}
				case 3: {
					checkPointX = obj.endX;
					checkPointY = obj.startY+y;
					break;
				}
			}
			checkPointX = checkPointX/7680;
			checkPointY = checkPointY/7680;
			if((getBackground(checkPointX, checkPointY)>=12 && getBackground(checkPointX, checkPointY)<=14) || 
				(getBackground(checkPointX, checkPointY)>=20 && getBackground(checkPointX, checkPointY)<=23) ||
				(getBackground(checkPointX, checkPointY)>=48 && getBackground(checkPointX, checkPointY)<=75) ||
				(getBackground(checkPointX, checkPointY)>=16 && getBackground(checkPointX, checkPointY)<20) ||
				(getBackground(checkPointX, checkPointY)>=97 && getBackground(checkPointX, checkPointY)<128) ||
				getBackground(checkPointX, checkPointY) == 0 ||
				(getBackground(checkPointX, checkPointY)>=160 && getBackground(checkPointX, checkPointY)<164)
				) {
					reachable = false;
					i = 4;
			}
		}
		return reachable;		
	}

	/**
	 * Reduces each raw code to a base background value. The listed canyon codes become 48, 120 to
	 * 126 become 96, 160 stays 160, and 36 and every unlisted code become 0.
	 */
	public void createBackgroundMap() {
		int tileindex = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				tileindex = 0;
				switch (bm.get(x, y)) {
				case 110:
				case 32:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 48:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
				case 65:
				case 66:
				case 80:
				case 81:
					tileindex = 48;
					break;
				case 36:
					tileindex = 0;
					break;
				// 88 and 89 become 48 only when the cell above also holds 88 or 89, so the top
				// cell of a vertical run of these codes stays 0.
				case 88:
				case 89:
					tileindex = (bm.get(x, y - 1) == 88 || bm
							.get(x, y - 1) == 89) ? 48 : 0;
					break;
				case 120:
				case 121:
				case 122:
				case 123:
				case 124:
				case 125:
				case 126:
					tileindex = 96;
					break;
				case 160:
					tileindex = 160;
					break;
				}
				backgroundMap[x][y] = (short) tileindex;
			}
		}
	}

	/**
	 * Reduces raw codes to base street values. The plain street codes become 16, and codes 80 to
	 * 93 become 64 plus a multiple of 4, from 64 up to 84. Anything else becomes 0.
	 */
	public void createStreetLayerMap() {
		int streetIndex = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				streetIndex = 0;
				switch (bm.get(x, y)) {
				case 16:
				case 112:
				case 113:
				case 114:
				case 150:
					streetIndex = 16;					
					break;
				case 80:
					streetIndex = (4 << 4);
					break;
				case 81:
					streetIndex = (4 << 4) + 4;
					break;
				case 82:
				case 83:
				case 84:
				case 85:
					streetIndex = (4 << 4) + 8;
					break;
				case 88:
					streetIndex = (4 << 4) + 12;
					break;
				case 89:
					streetIndex = (4 << 4) + 16;
					break;
				case 90:
				case 91:
				case 92:
				case 93:
					streetIndex = (4 << 4) + 20;
					break;
				default:
					break;
				}
				streetlayerMap[x][y] = (short) streetIndex;
			}
		}
	}

	/**
	 * Runs three passes. The first replaces each listed shaped code with a random alternate from
	 * its own group; for example 48 becomes 64 plus Util.random(4). The second does the same for
	 * straight street pieces. The third maps each group's starting value back to the shaped code,
	 * so a draw of 0 leaves the tile as shaped.
	 */
	public void createVariationMap() {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// bg is read once per cell, so each test sees the shaped value and at most one
				// branch fires.
				short bg = backgroundMap[x][y];
				if (bg == 0) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (1 << 4));
				}
				if (bg == 48) {
					backgroundMap[x][y] = (short) (Util
						.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (4 << 4));
				}
				if (bg == 12) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (5 << 2));
				}
				if (bg == 5) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (6 << 2));
				}
				if (bg == 3) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (7 << 2));
				}
				if (bg == 10) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (8 << 2));
				}
				if (bg == 56) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (17 << 2));
				}
				if (bg == 57) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (18 << 2));
				}
				if (bg == 108) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (28 << 2));
				}
				if (bg == 101) {
					backgroundMap[x][y] = (short) (Util
						.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (29 << 2));
				}
				if (bg == 99) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (30 << 2));
				}
				if (bg == 106) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON) + (31 << 2));
				}
				// 160 draws from one alternate fewer and writes from 160 upward; the reset pass
				// below has no rule for it.
				if (bg == 160) {
					backgroundMap[x][y] = (short) (Util
							.random(HOW_MANY_FRAMES_PER_ROW_CANYON -1) + (160));
				}
			}
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				short street = streetlayerMap[x][y];
				// 28 is 16 plus the left-and-right mask from shapenStreetLayerMap, and 19 is 16
				// plus the up-and-down mask. A draw of 0 keeps the shaped code, while a larger
				// draw is added to 32 or 36.
				if (street == 28) {
					int random = Util
							.random(HOW_MANY_FRAMES_PER_ROW_STREET);
					if (random > 0) {
						streetlayerMap[x][y] = (byte) (random + (8 << 2));
					} 
				}
				if (street == 19) {
					int random = Util
					.random(HOW_MANY_FRAMES_PER_ROW_STREET);
					if (random > 0) {
						streetlayerMap[x][y] = (byte) (random + (9 << 2));
					} 
					
				}
			}
		}
		// reset the first frame of each variation row to its base tile
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				short bg = backgroundMap[x][y];
				if (bg == 64) {
					backgroundMap[x][y] = 48;
				}
				if (bg == 68) {
					backgroundMap[x][y] = 56;
				}
				if (bg == 72) {
					backgroundMap[x][y] = 57;
				}
				// Example: a 12 that drew 0 became 20 and returns to 12 here, while a 12 that drew
				// 1 to 3 stays at 21 to 23.
				if (bg == 20) {
					backgroundMap[x][y] = 12;
				}
				if (bg == 24) {
					backgroundMap[x][y] = 5;
				}
				if (bg == 28) {
					backgroundMap[x][y] = 3;
				}
				if (bg == 32) {
					backgroundMap[x][y] = 10;
				}
				if (bg == 16) {
					backgroundMap[x][y] = 0;
				}
				if (bg == 112) {
					backgroundMap[x][y] = 108;
				}
				if (bg == 116) {
					backgroundMap[x][y] = 101;
				}
				if (bg == 120) {
					backgroundMap[x][y] = 99;
				}
				if (bg == 124) {
					backgroundMap[x][y] = 106;
				}
			}
		}
	}

	/**
	 * Any selector other than the two MAP_INFO values yields 0.
	 */
	public short get(int x, int y, int mapToView) {
		short returnVal = 0;
		switch (mapToView) {
		case MAP_INFO_BACKGROUND:
			returnVal = getBackground(x, y);
			break;
		case MAP_INFO_STREET:
			returnVal = getStreet(x, y);
			break;
		default:
			break;
		}
		return returnVal;
	}

	/**
	 * Off-map cells read as -1, which lies below every tile range tested in this class, so they
	 * never count as a neighbour in getOverlayValue.
	 */
	public short getBackground(int x, int y) { 
		return ((x < 0) || (y < 0) || (x >= width) || (y >= height)) ? -1
				: backgroundMap[x][y];
	}

	public byte getHeight() {
		return height;
	}

	/**
	 * Returns 0 unless the cell's value lies in [startTileRange, endTileRange]. Otherwise it adds
	 * one bit for each neighbour whose value lies in [startTileCompare, endTileCompare]: 1 up, 2
	 * down, 4 left, 8 right, 16 upper right, 32 lower right, 64 lower left, 128 upper left. For
	 * example, matches above, to the right and to the upper right give 1 + 8 + 16 = 25.
	 */
	public short getOverlayValue(int x, int y, int startTileRange,
			int endTileRange, int startTileCompare, int endTileCompare,
			int mapToView) {
		short returnVal = 0;
		if ((get(x, y, mapToView) >= startTileRange)
				&& (get(x, y, mapToView) <= endTileRange)) {
			// upper
			if ((y > 0)
					&& (get(x, y - 1, mapToView) >= startTileCompare && get(x,
							y - 1, mapToView) <= endTileCompare)) {
				returnVal = 1;
			}
			// lower
			if ((y < bm.height - 1)
					&& (get(x, y + 1, mapToView) >= startTileCompare && get(x,
							y + 1, mapToView) <= endTileCompare)) {
				returnVal += 2;
			}
			// left
			if ((x > 0)
					&& (get(x - 1, y, mapToView) >= startTileCompare && get(
							x - 1, y, mapToView) <= endTileCompare)) {
				returnVal += 4;
			}
			// right
			if ((x < bm.width - 1)
					&& (get(x + 1, y, mapToView) >= startTileCompare && get(
							x + 1, y, mapToView) <= endTileCompare)) {
				returnVal += 8;
			}

			// upper right
			if ((y > 0)
					&& (x < bm.width - 1)
					&& (get(x + 1, y - 1, mapToView) >= startTileCompare && get(
							x + 1, y - 1, mapToView) <= endTileCompare)) {
				returnVal += 16;
			}

			// lower right
			if ((y < bm.height - 1)
					&& (x < bm.width - 1)
					&& (get(x + 1, y + 1, mapToView) >= startTileCompare && get(
							x + 1, y + 1, mapToView) <= endTileCompare)) {
				returnVal += 32;
			}

			// lower left
			if ((y < bm.height - 1)
					&& (x > 0)
					&& (get(x - 1, y + 1, mapToView) >= startTileCompare && get(
							x - 1, y + 1, mapToView) <= endTileCompare)) {
				returnVal += 64;
			}

			// upper left
			if ((y > 0)
					&& (x > 0)
					&& (get(x - 1, y - 1, mapToView) >= startTileCompare && get(
							x - 1, y - 1, mapToView) <= endTileCompare)) {
				returnVal += 128;
			}
		}

		return returnVal;
	}

	/**
	 * Off-map cells read as 0, the same as a cell without street.
	 */
	public short getStreet(int x, int y) {
		return ((x < 0) || (y < 0) || (x >= width) || (y >= height)) ? 0
				: streetlayerMap[x][y];
	}

	public byte getWidth() {
		return width;
	}

	/**
	 * Canyon means background codes 48 to 95, which covers the base value, the edge codes 56 to 62
	 * and their alternates.
	 */
	public boolean isCanyon(int x, int y) {
		return ((x < 0) || (y < 0) || (x >= width) || (y >= height)) ? false
				: (getBackground(x, y) >= 48 && getBackground(x, y) < 96);
	}

	/**
	 * Walkable cells are those with background code 0 or codes 16 to 19.
	 */
	public boolean isFreeToWalk(int x, int y) {
		return ((x < 0) || (y < 0) || (x >= width) || (y >= height)) ? false
				: (getBackground(x, y) == 0 || (getBackground(x, y) >= 16 
						&& getBackground(x, y) < 20));
	}
	
	/**
	 * Corner test at the current position, with no offset and the ground rules of
	 * isReachableXGround.
	 */
	public boolean isReachable(CollisionObject obj) {
		int checkPointX = 0;
		int checkPointY = 0;
		boolean reachable = true;
		for(int i = 0;i<4;i++) {
			switch(i) {
				case 0: {
					checkPointX = obj.startX;
					checkPointY = obj.startY;
					break;
				}
				case 1: {
					checkPointX = obj.endX;
					checkPointY = obj.endY;
					break;
				}
				case 2: {
					checkPointX = obj.startX;
					checkPointY = obj.endY;
					break;
				}
				case 3: {
					checkPointX = obj.endX;
					checkPointY = obj.startY;
					break;
				}
			}
			checkPointX = checkPointX/7680;
			checkPointY = checkPointY/7680;
			if((getBackground(checkPointX, checkPointY)>=12 && getBackground(checkPointX, checkPointY)<=14) || 
				(getBackground(checkPointX, checkPointY)>=20 && getBackground(checkPointX, checkPointY)<=23) ||
				(getBackground(checkPointX, checkPointY)>=48 && getBackground(checkPointX, checkPointY)<=75) ||
				getBackground(checkPointX, checkPointY) == 96) {
				if (getStreet(checkPointX, checkPointY) == 0) {
					reachable = false;
					i = 4;
				}
			}
		}
		return reachable;
	}
	
	/**
	 * waterMap selects which set of blocking codes applies; x is a shift in the same units as
	 * obj's coordinates.
	 */
	public boolean isReachableX(CollisionObject obj,int x,boolean waterMap) {
		return waterMap ? isReachableXWater(obj, x) : isReachableXGround(obj, x);
	}
	
	public boolean isReachableY(CollisionObject obj,int y,boolean waterMap) {
		return waterMap ? isReachableYWater(obj, y) : isReachableYGround(obj, y);
	}

	/**
	 * Accepts street codes 16 to 39: the shaped pieces and the straight-piece alternates. The base
	 * codes from 64 upward are not counted.
	 */
	public boolean isStreet(int x, int y) {
		return ((getStreet(x, y) >= 16) && (getStreet(x,
				y) < 40));
	}

	public void shapenBackgroundMap() {
		// build whole canyon map that doesnt look like cubes !

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int north_canyon = 0;
				int east_canyon = 0;
				int south_canyon = 0;
				int west_canyon = 0;
				int imageIndex = 0;
				short canyons = getOverlayValue(x, y, 0,
						15, 48,
						91, MAP_INFO_BACKGROUND); // tiles 0-15 next to canyon tiles 48-91
				// The eight bits fold into four sides, and each side also takes two neighbouring
				// bits. West takes left, upper left and up; north takes up, upper right and right;
				// east takes right, lower right and down; south takes down, lower left and left.
				// Example: canyon only to the left sets west and south, giving mask 1 + 4 = 5. Its
				// remap entry is 3, not -1, so the tile becomes 5.
				if (((canyons & 4) == 4) || ((canyons & 128) == 128)
						|| ((canyons & 1) == 1)) {
					west_canyon = 1;
				}
				if (((canyons & 1) == 1) || ((canyons & 16) == 16)
						|| ((canyons & 8) == 8)) {
					north_canyon = 1;
				}
				if (((canyons & 8) == 8) || ((canyons & 32) == 32)
						|| ((canyons & 2) == 2)) {
					east_canyon = 1;
				}
				if (((canyons & 2) == 2) || ((canyons & 64) == 64)
						|| ((canyons & 4) == 4)) {
					south_canyon = 1;
				}
				if (west_canyon == 1)
					imageIndex += 1; // west
				if (north_canyon == 1)
					imageIndex += 2; // north
				if (south_canyon == 1)
					imageIndex += 4; // south
				if (east_canyon == 1)
					imageIndex += 8; // east
				if (canyonImageRemap[imageIndex] > -1) {
					backgroundMap[x][y] = (byte) imageIndex;
				}
			}
		}

		// Gives canyon tiles that border the new 0 to 15 tiles an edge code of 56 plus 0 to 6.
		// Later tests override earlier ones, so their order decides the result. Example: only the
		// cell above matches, so streets = 1. It fails the 0x91 tests and hits (streets & 0x19) ==
		// 0x01, so a tile outside the last column becomes 62.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int resultImageIndex = -1;
				short streets = getOverlayValue(x, y, 48,
						95, 0,
						15, MAP_INFO_BACKGROUND); // canyon tiles 48-95 next to tiles 0-15
				// 0x91 covers up, upper right and upper left; up together with at least one upper
				// diagonal selects 0.
				if (((streets & 0x91) == 0x81)
						|| ((streets & 0x91) == 0x11)
						|| ((streets & 0x91) == 0x91)) {
					resultImageIndex = 0;
				}
				// 0x38 covers right, upper right and lower right; right together with at least one
				// of those diagonals selects 1.
				if (((streets & 0x38) == 0x28)
						|| ((streets & 0x38) == 0x18)
						|| ((streets & 0x38) == 0x38)) {
					resultImageIndex = 1;
				}
				if (((streets & 0x19) == 0x10)
						&& (x > 0)) {
					resultImageIndex = 5;
				}
				if (((streets & 0x19) == 0x01)
						&& (x < width - 1)) {
					resultImageIndex = 6;
				}
				// Requires all of up, upper left, upper right and left.
				if ((streets & 0x95) == 0x95) {
					resultImageIndex = 2;
				}
				if ((streets & 0x19) == 0x19) {
					resultImageIndex = 3;
				}
				// Right without upper right, outside the first row, selects 4 and overrides every
				// earlier choice.
				if (((streets & 0x18) == 0x08)
						&& (y > 0)) {
					resultImageIndex = 4;
				}
				if (resultImageIndex >= 0) {
					backgroundMap[x][y] = (byte) (resultImageIndex + (7 << 3));
				}
			} // x
		} // y

		// shore around water
		for (int y = 0; y < height; y++) {
			// Shore pass: uses the same side folding as the first pass but compares against 96
			// only, and writes 96 plus the mask, so shore tiles land in 97 to 110. It may
			// overwrite a canyon edge code from the first pass, since those codes are still in 0
			// to 15.
			for (int x = 0; x < width; x++) {
				int north_pavement = 0;
				int east_pavement = 0;
				int south_pavement = 0;
				int west_pavement = 0;
				int imageIndex = 0;
				short canyons = getOverlayValue(x, y, 0,
						15, 96,
						96, MAP_INFO_BACKGROUND); // tiles 0-15 next to water tile 96
				if (((canyons & 4) == 4) || ((canyons & 128) == 128)
						|| ((canyons & 1) == 1)) {
					west_pavement = 1;
				}
				if (((canyons & 1) == 1) || ((canyons & 16) == 16)
						|| ((canyons & 8) == 8)) {
					north_pavement = 1;
				}
				if (((canyons & 8) == 8) || ((canyons & 32) == 32)
						|| ((canyons & 2) == 2)) {
					east_pavement = 1;
				}
				if (((canyons & 2) == 2) || ((canyons & 64) == 64)
						|| ((canyons & 4) == 4)) {
					south_pavement = 1;
				}
				if (west_pavement == 1)
					imageIndex += 1; // west
				if (north_pavement == 1)
					imageIndex += 2; // north
				if (south_pavement == 1)
					imageIndex += 4; // south
				if (east_pavement == 1)
					imageIndex += 8; // east
				if (waterImageRemap[imageIndex] > -1) {
					backgroundMap[x][y] = (byte) (imageIndex + 96);
				}
			}
		}

	}

	/**
	 * Gives each street cell with code 16 to 31 a code of 16 plus a four-bit mask of street
	 * neighbours: 1 up, 2 down, 4 left, 8 right. Diagonal bits are dropped, and base codes from 64
	 * up fall outside the range and are kept. Rewritten cells stay within 16 to 31, so later cells
	 * still see them as street. Example: streets above and to the right give 16 + 9 = 25.
	 */
	public void shapenStreetLayerMap() {

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int imageIndex = 0;
				if ((get(x, y, MAP_INFO_STREET) >= 16
						&& get(x, y, MAP_INFO_STREET) < 32)) {
					short streets = getOverlayValue(x, y,
							16, 31,
							16, 31,
							MAP_INFO_STREET); // street neighbours, low four bits pick the image
					imageIndex = 16+(streets & 15);
					streetlayerMap[x][y] = (byte) (imageIndex);
				}
			}
		}
	}

}
