/*
 * Mississippi campaign pack, whose static hooks LevelPack calls reflectively by name. They supply
 * the file suffix "_1", first level id 11, the level map image, the selection layout and a
 * save-game check, and they load this pack's tile bitmaps into BitmapManager. drawBackgroundLayer
 * turns each map cell's background code into a tile sheet plus a cell within it and draws one tile
 * per cell. Battle music cycles through three loops by wave, and level 10 gets the campaign-end
 * text.
 */
package com.drateno.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Mississippi extends LevelPack {

	/**
	 * Reached only through reflection from LevelPack, so the names and signatures of these hooks
	 * must match the strings used there exactly.
	 */
	@SuppressWarnings("unused")
	static String getFileSuffixPack() {
		return "_1";
	}

	@SuppressWarnings("unused")
	static int getFirstLevelIdPack() {
		return 11;
	}

	@SuppressWarnings("unused")
	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_11;
	}

	@SuppressWarnings("unused")
	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_mississippi;
	}

	@SuppressWarnings("unused")
	static boolean hasSaveGamePack(Context context, int stateCode) {
		// The save is loaded only when the profile reports status 1 for this state code. The raw
		// level read afterwards must then lie between 11 and 20, starting at this pack's first
		// level id.
		if(UserProfile.getCurrentProfile().getSaveGameStatus(stateCode) == 1)
		{
			SaveGame.loadSavegameData(context, stateCode, true, null);
	
			if (LevelPack.getLevel(false) > 10 && LevelPack.getLevel(false) <= 20)
				return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	static void loadIngameImagesPack() {

		BitmapManager bitmapManager = BitmapManager.sharedInstance();
		
		// frame
		bitmapManager.setBitmapOptions(Bitmap.Config.RGB_565, false);
		bitmapManager.putBitmap(R.drawable.gng_frame);

		// RGB_565
		bitmapManager.putBitmap(R.drawable.miss_tiles_canyon, R.drawable.tiles_canyon);
		bitmapManager.putBitmap(R.drawable.tiles_canyon_floor);
		bitmapManager.putBitmap(R.drawable.tiles_canyon_floor_var);
		bitmapManager.putBitmap(R.drawable.miss_tiles_canyon_wall_var, R.drawable.tiles_canyon_wall_var);
		bitmapManager.putBitmap(R.drawable.miss_tiles_desert, R.drawable.tiles_desert);
		bitmapManager.putBitmap(R.drawable.miss_tiles_desert_var, R.drawable.tiles_desert_var);
		bitmapManager.putBitmap(R.drawable.tiles_shadow);
		bitmapManager.putBitmap(R.drawable.tiles_shadow_var);

		bitmapManager.putBitmap(R.drawable.tiles_water);
		bitmapManager.putBitmap(R.drawable.miss_tiles_waterside, R.drawable.tiles_waterside);
		bitmapManager.putBitmap(R.drawable.miss_tiles_waterside_var, R.drawable.tiles_waterside_var);

		// ARGB_4444
		bitmapManager.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bitmapManager.putBitmap(R.drawable.miss_tiles_path, R.drawable.tiles_path);
		bitmapManager.putBitmap(R.drawable.miss_tiles_path_var, R.drawable.tiles_path_var);
		
		bitmapManager.putBitmap(R.drawable.e_1x1_bush);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_a);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_b);
	}

	/**
	 * Indexed by wave modulo the array length in getNextLoop.
	 */
	private static int[] battleLoops = { R.raw.music_loop2_mississippi, R.raw.music_loop2, R.raw.music_loop3 };

	@Override
	public void drawBackgroundLayer(Canvas canvas, BackgroundMap backgroundMap, float x, float y, int tileXFrom, int tileYFrom, int tileXTo, int tileYTo) {

		// tile size and scroll offset in pixels
		final int realTilesize = GunsAndGloryThread.realTilesize;
		final int xOffset = (int) (x * realTilesize / 7680.0F);
		final int yOffset = (int) (y * realTilesize / 7680.0F);

		final BitmapManager bitmapManager = BitmapManager.sharedInstance();

		// kept across tiles: codes matching no range reuse the previous image
		int symbol = 0;

		// The To bounds are exclusive and nothing is clamped here; the buffer builder passes 0 up
		// to the map's width and height.
		for (int j = tileYFrom; j < tileYTo; j++) {
			for (int i = tileXFrom; i < tileXTo; i++) {

				int column = 0;
				int row = 0;

				int back = backgroundMap.getBackground(i, j);
				// A code of -1 draws nothing and leaves symbol unchanged for the next cell.
				if (back == -1) {
					continue;
				} else if (back == 0) {
					symbol = R.drawable.tiles_desert;
				} else if (back > 0 && back < 48) {

					// Codes 16, 20, 24, 28, 32 and 36 to 47 match no inner range, so they draw
					// cell (0, 0) of the previous tile's sheet.
					if (back < 16) {
						symbol = R.drawable.tiles_canyon;
						// The remap value is a linear cell index in a four-column sheet; a value
						// of 6 gives column 2, row 1.
						column = BackgroundMap.canyonImageRemap[back] % 4;
						row = BackgroundMap.canyonImageRemap[back] / 4;
					}

					if (back >= 17 && back < 20) {
						symbol = R.drawable.tiles_desert_var;
						column = back - 17;
					}

					if (back >= 21 && back < 24) {
						symbol = R.drawable.tiles_canyon_wall_var;
						column = back - 21;
					}

					// Codes 25 to 27 use columns 3 to 5 of the same row, so the wall-variant sheet
					// holds six cells per row; code 26 gives column 4.
					if (back >= 25 && back < 28) {
						symbol = R.drawable.tiles_canyon_wall_var;
						column = back - 25 + 3;
					}

					if (back >= 29 && back < 32) {
						symbol = R.drawable.tiles_canyon_wall_var;
						column = back - 29;
						row = 1;
					}

					if (back >= 33 && back < 36) {
						symbol = R.drawable.tiles_canyon_wall_var;
						column = back - 33 + 3;
						row = 1;
					}
				} else if (back >= 48 && back < 96) {

					// Canyon floor at cell (0, 0) is the default for 48 to 95, and the subranges
					// below override it; code 60 gives shadow column 4.
					symbol = R.drawable.tiles_canyon_floor;

					if (back >= 56 && back < 64) {
						symbol = R.drawable.tiles_shadow;
						column = back - 56;
					}

					if (back >= 65 && back < 68) {
						symbol = R.drawable.tiles_canyon_floor_var;
						column = back - 65;
					}

					if (back >= 69 && back < 72) {
						symbol = R.drawable.tiles_shadow_var;
						column = back - 69;
					}

					if (back >= 73 && back < 76) {
						symbol = R.drawable.tiles_shadow_var;
						column = back - 73 + 3;
					}
				} else if (back == 96) {
					symbol = R.drawable.tiles_water;
				} else if (back >= 97 && back < 128) {

					if (back >= 97 && back < 112) {
						symbol = R.drawable.tiles_waterside;
						// Subtracting 96 maps codes 97 to 111 onto remap indices 1 to 15.
						column = BackgroundMap.waterImageRemap[back - 96] % 4;
						row = BackgroundMap.waterImageRemap[back - 96] / 4;
					}

					if (back >= 113 && back < 116) {
						symbol = R.drawable.tiles_waterside_var;
						column = back - 113;
					}

					if (back >= 117 && back < 120) {
						symbol = R.drawable.tiles_waterside_var;
						column = back - 117 + 3;
					}

					if (back >= 121 && back < 124) {
						symbol = R.drawable.tiles_waterside_var;
						column = back - 121;
						row = 1;
					}

					if (back >= 125 && back < 128) {
						symbol = R.drawable.tiles_waterside_var;
						column = back - 125 + 3;
						row = 1;
					}
				}

				// Source is the chosen cell within the sheet; destination is the map position
				// minus the scroll offset.
				mBackgroundSrc.set(column * realTilesize,
						row * realTilesize,
						column * realTilesize + realTilesize,
						row * realTilesize + realTilesize);

				mBackgroundDst.set(i * realTilesize - xOffset,
						j * realTilesize - yOffset,
						i * realTilesize - xOffset + realTilesize,
						j * realTilesize - yOffset + realTilesize);

				canvas.drawBitmap(bitmapManager.getBitmap(symbol), mBackgroundSrc, mBackgroundDst, null);
			}
		}
	}

	@Override
	public int getNextLoop() {
		// Wave 0 plays the Mississippi loop, wave 1 loop2, wave 2 loop3, and wave 3 starts over.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}

	@Override
	public int getSuccessTextId(int level) {

		// Every other level falls back to the base T_END_LEVEL, which also sets the same portrait.
		if (level == 10) {
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			return R.string.T_END_CAMPAIGN_2;
		}
		return super.getSuccessTextId(level);
	}

	@Override
	public void setBackgroundLoop(boolean nextLoop) {
		// FOREST LOOP
		Sound.setBackgroundLoop(R.raw.music_atmo_forest);
	}
}
