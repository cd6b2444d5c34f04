/*
 * Provides the level pack whose saves sit at levels 51 to 60: it reports its save-file suffix,
 * selection layout and first level, preloads its bitmaps, draws the scrolling background tile
 * layer, and picks its music and end text. loadIngameImagesPack has to run before
 * drawBackgroundLayer, because drawing looks bitmaps up in the shared BitmapManager by the ids
 * registered there. Drawing turns each BackgroundMap code into a sheet and a cell on that sheet,
 * then copies the cell to the canvas, offset by the scroll position. Battle music follows the
 * shared wave counter, and the success text for level 10 also sets a shared end portrait.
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

public class Alaska extends LevelPack {

	static String getFileSuffixPack() {
		return "_5";
	}

	/**
	 * Returns true only when the slot's status is 1 and the level read after loading lies in
	 * 51..60, so level 50 or 61 gives false. The slot is loaded before getLevel is consulted, and
	 * a call loads the slot's data even when it ends up returning false.
	 */
	static boolean hasSaveGamePack(Context context, int slotNumber) {
		if (UserProfile.getCurrentProfile().getSaveGameStatus(slotNumber) == 1) {
			SaveGame.loadSavegameData(context, slotNumber, true, null);
			if (getLevel(false) > 50 && getLevel(false) <= 60) {
				return true;
			}
		}
		return false;
	}

	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_alaska;
	}

	static int getFirstLevelIdPack() {
		return 51;
	}

	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_51;
	}

	/**
	 * Opaque sheets are decoded as RGB_565 and the sheets drawn over them as ARGB_4444. Each
	 * setBitmapOptions call governs the putBitmap calls after it, so moving a line across the
	 * switch changes that bitmap's format. For the sheets drawBackgroundLayer uses, the second id
	 * of a pair is the one it later passes to getBitmap.
	 */
	static void loadIngameImagesPack() {
		BitmapManager bmm = BitmapManager.sharedInstance();

		bmm.setBitmapOptions(Bitmap.Config.RGB_565, false);

		bmm.putBitmap(R.drawable.gng_frame);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_canyon, R.drawable.tiles_canyon);
		bmm.putBitmap(R.drawable.tiles_canyon_floor);
		bmm.putBitmap(R.drawable.tiles_canyon_floor_var);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_canyon_wall_var, R.drawable.tiles_canyon_wall_var);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_desert, R.drawable.tiles_desert);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_desert_var, R.drawable.tiles_desert_var);
		bmm.putBitmap(R.drawable.tiles_shadow);
		bmm.putBitmap(R.drawable.tiles_shadow_var);
		bmm.putBitmap(R.drawable.tiles_water);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_waterside, R.drawable.tiles_waterside);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_waterside_var, R.drawable.tiles_waterside_var);
		// This sheet is needed only for background codes 0xA0 to 0xA3.
		bmm.putBitmap(R.drawable.tiles_icefloes);
		// images with transparency
		bmm.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_path, R.drawable.tiles_path);
		bmm.putBitmap(R.drawable.oregon_dakota_tiles_path_var, R.drawable.tiles_path_var);
		bmm.putBitmap(R.drawable.e_1x1_tree_snow, R.drawable.e_1x1_bush);
		bmm.putBitmap(R.drawable.e_1x1_rocks_snow_a, R.drawable.e_1x1_rocks_a);
		bmm.putBitmap(R.drawable.e_1x1_rocks_snow_b, R.drawable.e_1x1_rocks_b);
	}

	@Override
	public void drawBackgroundLayer(Canvas canvas, BackgroundMap backgroundMap, float xCoordInMapPixels, float yCoordInMapPixels, int minColToDraw, int minRowToDraw, int maxColToDraw,
			int maxRowToDraw) {
		int currentBackground, src_x, src_y;
		int dst_x, dst_y;
		int xshift, yshift;
		int backGrTile = GunsAndGloryThread.realTilesize;
		// keeps the previous tile's image for codes that match no range below
		int imageToLoad = 0;

		// Scales the scroll position in map pixels into screen pixels. With a 64-pixel tile and
		// xCoordInMapPixels 3840, the shift is 64 * 3840 / 7680 = 32, and the int cast truncates
		// any fraction.
		xshift = (int) (backGrTile * xCoordInMapPixels / 7680.0F);
		yshift = (int) (backGrTile * yCoordInMapPixels / 7680.0F);

		BitmapManager bmm = BitmapManager.sharedInstance();

		// Both ranges are half-open: rows minRowToDraw up to but not including maxRowToDraw, and
		// likewise for columns. One realTilesize square is drawn per cell whose code is not -1.
		for (int y = minRowToDraw; y < maxRowToDraw; y++) {
			for (int x = minColToDraw; x < maxColToDraw; x++) {
				// The cell indices are reset for every cell, so a cell that matches no range below
				// is drawn from column 0, row 0 of whatever image is still selected.
				src_x = 0;
				src_y = 0;
				currentBackground = backgroundMap.getBackground(x, y);
				if (currentBackground == -1) {
					continue; // empty cell, nothing drawn
				} else if (currentBackground == 0) {
					imageToLoad = R.drawable.tiles_desert;
					src_x = 0;
				} else if ((currentBackground > 0) && (currentBackground < 0x30)) {
					// 0x01 - 0x0f
					if (currentBackground < 0x10) {
						imageToLoad = R.drawable.tiles_canyon;
						// Codes 0x01 to 0x0F go through canyonImageRemap, whose entry is a cell
						// index on a four-column sheet. An entry of 6 gives column 6 % 4 = 2 and
						// row 6 / 4 = 1.
						src_x = BackgroundMap.canyonImageRemap[currentBackground] % 4;
						src_y = BackgroundMap.canyonImageRemap[currentBackground] / 4;
					}
					// 0x11 - 0x13
					if ((currentBackground >= 0x11) && (currentBackground < 0x14)) {
						imageToLoad = R.drawable.tiles_desert_var;
						src_x = currentBackground - 0x11;
					}
					// 0x15 - 0x17 + 3
					if ((currentBackground >= 0x15) && (currentBackground < 0x18)) {
						imageToLoad = R.drawable.tiles_canyon_wall_var;
						src_x = currentBackground - 0x15;
					}
					if ((currentBackground >= 0x19) && (currentBackground < 0x1c)) {
						imageToLoad = R.drawable.tiles_canyon_wall_var;
						src_x = currentBackground - 0x19 + 3;
					}
					// 0x1d - 0x1f + 3
					if ((currentBackground >= 0x1d) && (currentBackground < 0x20)) {
						imageToLoad = R.drawable.tiles_canyon_wall_var;
						src_y = 1;
						// For example, code 0x1E selects row 1, column 0x1E - 0x1D = 1, and code
						// 0x22 selects row 1, column 0x22 - 0x21 + 3 = 4. The four groups
						// therefore fill two rows of six cells.
						src_x = currentBackground - 0x1d;
					}
					if ((currentBackground >= 0x21) && (currentBackground < 0x24)) {
						imageToLoad = R.drawable.tiles_canyon_wall_var;
						src_y = 1;
						src_x = currentBackground - 0x21 + 3;
					}
				} else if ((currentBackground >= 0x30) && (currentBackground < 0x60)) {
					// 0x30 - 0x5f
					imageToLoad = R.drawable.tiles_canyon_floor;
					// Any code in 0x30..0x5F that misses the subranges below, such as 0x30 or
					// 0x40, draws cell 0 of the canyon floor sheet.
					src_x = 0;
					if ((currentBackground >= 0x38) && (currentBackground < 0x40)) {
						imageToLoad = R.drawable.tiles_shadow;
						src_x = currentBackground - 0x38;
					}
					// 0x41 - 0x43
					if ((currentBackground >= 0x41) && (currentBackground < 0x44)) {
						imageToLoad = R.drawable.tiles_canyon_floor_var;
						src_x = currentBackground - 0x41;
					}
					// 0x45 - 0x47 +3
					if ((currentBackground >= 0x45) && (currentBackground < 0x48)) {
						imageToLoad = R.drawable.tiles_shadow_var;
						src_x = currentBackground - 0x45;
					}
					if ((currentBackground >= 0x49) && (currentBackground < 0x4C)) {
						imageToLoad = R.drawable.tiles_shadow_var;
						// Code 0x4A lands in column 0x4A - 0x49 + 3 = 4 of the shadow variant
						// sheet's first row.
						src_x = currentBackground - 0x49 + 3;
					}
				} else if (currentBackground == 0x60) {
					imageToLoad = R.drawable.tiles_water;
					src_x = 0;
				} else if ((currentBackground >= 0x61) && (currentBackground < 0x80)) {
					// 0x61-0x6f
					if ((currentBackground >= 0x61) && (currentBackground < 0x70)) {
						imageToLoad = R.drawable.tiles_waterside;
						// The water remap is indexed by the code minus 0x60, so codes 0x61..0x6F
						// read entries 1..15 and entry 0 is not read here. Each entry splits into
						// column and row as for the canyon sheet.
						src_x = BackgroundMap.waterImageRemap[currentBackground - 0x60] % 4;
						src_y = BackgroundMap.waterImageRemap[currentBackground - 0x60] / 4;
					}
					// 0x71-0x73
					if ((currentBackground >= 0x71) && (currentBackground < 0x74)) {
						imageToLoad = R.drawable.tiles_waterside_var;
						src_x = currentBackground - 0x71;
					}
					// 0x75-0x77 + 3
					if ((currentBackground >= 0x75) && (currentBackground < 0x78)) {
						imageToLoad = R.drawable.tiles_waterside_var;
						src_x = currentBackground - 0x75 + 3;
					}
					// 0x79-0x7b
					if ((currentBackground >= 0x79) && (currentBackground < 0x7c)) {
						imageToLoad = R.drawable.tiles_waterside_var;
						src_y = 1;
						src_x = currentBackground - 0x79;
					}
					if ((currentBackground >= 0x7d) && (currentBackground < 0x80)) {
						imageToLoad = R.drawable.tiles_waterside_var;
						src_y = 1;
						src_x = currentBackground - 0x7d + 3;
					}
				} else if ((currentBackground >= 0xA0) && (currentBackground < 0xA4)) {
					// 0xa0 - 0xa3
					imageToLoad = R.drawable.tiles_icefloes;
					// Codes 0xA0..0xA3 pick columns 0..3 of the ice floe sheet's first row.
					src_x = currentBackground - 0xa0;
				}
				// With a 64-pixel tile, src_x 4 and src_y 1 give a source rectangle from 256,64 to
				// 320,128.
				mBackgroundSrc.set((src_x) * backGrTile, (src_y) * backGrTile, (src_x) * backGrTile + backGrTile, (src_y) * backGrTile + backGrTile);
				dst_x = (x * backGrTile) - xshift;
				dst_y = (y * backGrTile) - yshift;
				mBackgroundDst.set(dst_x, dst_y, dst_x + backGrTile, dst_y + backGrTile);
				canvas.drawBitmap(bmm.getBitmap(imageToLoad), mBackgroundSrc, mBackgroundDst, null);
			}
		}
	}

	/**
	 * Battle tracks are listed in the order getNextLoop cycles through them.
	 */
	private static int[] battleLoops = { R.raw.music_alaska, R.raw.music_loop2, R.raw.music_loop3 };

	@Override
	public int getNextLoop() {
		// Taking the wave number modulo the array length wraps the choice; wave 4 gives index 4 %
		// 3 = 1, the second track.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}

	@Override
	public void setBackgroundLoop(boolean menuSounds) {
		Sound.setBackgroundLoop(R.raw.music_atmo_alaska);
	}

	@Override
	public int getSuccessTextId(int level) {
		// Level 10 also stores a portrait id in GunsAndGloryThread.specialEndPortrait before
		// returning its text, so asking for the text sets the portrait as a side effect. Every
		// other level uses the text from LevelPack.
		if (level == 10) {
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_sheriff;

			return R.string.T_CAMPAIGN_60_13;
		} else {
			return super.getSuccessTextId(level);
		}
	}

}
