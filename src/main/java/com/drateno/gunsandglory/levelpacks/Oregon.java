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

public class Oregon extends LevelPack {

	private static int[] battleLoops =  new int[] {R.raw.music_oregon, R.raw.music_loop2, R.raw.music_loop3};

	/**
	 * Gets the file suffix for the corresponding level pack
	 * @return empty or _x for x >= 2
	 */
	static String getFileSuffixPack ()
	{
		return "_2";
	}

	/**
	 * Gets the id of the first level in the corresponding level pack
	 * @return the first level id
	 */
	static int getFirstLevelIdPack ()
	{
		return 21;
	}

	/**
	 * Gets the id of the image that is used for the level overview
	 * @return the resource id of the corresponding level overview image
	 */
	static int getFirstLevelImagePack ()
	{
		return R.drawable.gng_levelmap_21;
	}

	/**
	 * Gets the layout for the level selection
	 * @return the id of the corresponding level selection layout
	 */
	static int getLevelSelectionLayoutPack()
	{
		return R.layout.screen_level_selection_oregon;
	}

	/**
	 * Checks if the current user has a save game in this level pack
	 * @param currentContext the current application context
	 * @param slot the save game slot
	 * @return has save game in level pack/not
	 */
	static boolean hasSaveGamePack(Context currentContext, int slot) {
		if (UserProfile.getCurrentProfile().getSaveGameStatus(slot) == 1) {
			SaveGame.loadSavegameData(currentContext, slot, true, null);
			return (LevelPack.getLevel(false) > getFirstLevelIdPack() - 1 &&
					LevelPack.getLevel(false) <= getFirstLevelIdPack() + 9);
		}
		return false;
	}

	/**
	 * Loads images for loading during the game (background, sprites, etc.)
	 * 
	 */
	static void loadIngameImagesPack () 
	{
		BitmapManager bitmapManager = BitmapManager.sharedInstance();

		bitmapManager.setBitmapOptions(Bitmap.Config.RGB_565, false);
		bitmapManager.putBitmap(R.drawable.gng_frame);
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
		bitmapManager.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bitmapManager.putBitmap(R.drawable.miss_tiles_path, R.drawable.tiles_path);
		bitmapManager.putBitmap(R.drawable.miss_tiles_path_var, R.drawable.tiles_path_var);
		bitmapManager.putBitmap(R.drawable.e_1x1_bush);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_a);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_b);
	}

	/**
	 * Draws the game background
	 * @param canvas the canvas to draw on
	 * @param background the background map
	 * @param cameraX the camera X position in px
	 * @param cameraY the camera Y position in px
	 * @param visibleBoundLeft left boundary of the visible background part
	 * @param visibleBoundTop top boundary of the visible background part
	 * @param visibleBoundRight right boundary of the visible background part
	 * @param visibleBoundBottom bottom boundary of the visible background part
	 */
	public void drawBackgroundLayer (Canvas canvas, BackgroundMap background, float cameraX, float cameraY,
			int visibleBoundLeft, int visibleBoundTop, int visibleBoundRight, int visibleBoundBottom)
	{	
		final int tilesize = GunsAndGloryThread.realTilesize;
		final int offsetX = (int)(tilesize * cameraX / 7680.0F);
		final int offsetY = (int)(tilesize * cameraY / 7680.0F);

		BitmapManager bitmapManager = BitmapManager.sharedInstance();
		short backgroundId;
		final int unknown = -1;						// code for unknown tile (invisible)
		final int desertImage = R.drawable.tiles_desert;
		final int desertImageVar = R.drawable.tiles_desert_var;
		final int canyonImage = R.drawable.tiles_canyon;	// canyon (ID 1 to 15) 
		final int canyonWallVarImage = R.drawable.tiles_canyon_wall_var;
		final int canyonFloorImage = R.drawable.tiles_canyon_floor;
		final int canyonFloorVarImage = R.drawable.tiles_canyon_floor_var;
		final int shadowImage = R.drawable.tiles_shadow;
		final int shadowVarImage = R.drawable.tiles_shadow_var;
		final int waterImage = R.drawable.tiles_water;		// water (ID 96)
		final int watersideImage = R.drawable.tiles_waterside;
		final int watersideVarImage = R.drawable.tiles_waterside_var;
		int image = 0;	// currently used image, kept from the previous tile if no range matches
		int imageX = 0, imageY = 0;	// position of next tile in the image

		for (int y = visibleBoundTop; y < visibleBoundBottom; y++) {
			for (int x = visibleBoundLeft; x < visibleBoundRight; x++) {
				imageX = 0; 
				imageY = 0;

				backgroundId = background.getBackground(x, y);
				if (backgroundId == unknown) 
					continue;

				// plain desert
				if (backgroundId == 0) { 
					image = desertImage;
					// not other images touch this
					imageX = 0;
				}

				// canyon
				else if (backgroundId > 0 && backgroundId < 48) {
					if (backgroundId < 16) {
						image = canyonImage;
						imageX = BackgroundMap.canyonImageRemap[backgroundId] % 4;
						imageY = BackgroundMap.canyonImageRemap[backgroundId] / 4;
					}
					if (backgroundId >= 17 && backgroundId < 20) {
						image = desertImageVar;
						imageX = backgroundId - 17;
					}
					if (backgroundId >= 21 && backgroundId < 24) {
						image = canyonWallVarImage;
						imageX = backgroundId - 21;
					}
					if (backgroundId >= 25 && backgroundId < 28) {
						image = canyonWallVarImage;
						imageX = backgroundId - 25 + 3;
					}
					if (backgroundId >= 29 && backgroundId < 32) {
						image = canyonWallVarImage;
						imageY = 1;
						imageX = backgroundId - 29;
					}
					if (backgroundId >= 33 && backgroundId < 36) {
						image = canyonWallVarImage;
						imageY = 1;
						imageX = backgroundId - 33 + 3;
					}
				}

				// floor
				else if (backgroundId >= 48 && backgroundId < 96) {
					image = canyonFloorImage;
					imageX = 0;
					if (backgroundId >= 56 && backgroundId < 64) {
						image = shadowImage;
						imageX = backgroundId - 56;
					}
					if (backgroundId >= 65 && backgroundId < 68) {
						image = canyonFloorVarImage;
						imageX = backgroundId - 65;
					}
					if (backgroundId >= 69 && backgroundId < 72) {
						image = shadowVarImage;
						imageX = backgroundId - 69;
					}
					if (backgroundId >= 73 && backgroundId < 76) {
						image = shadowVarImage;
						imageX = backgroundId - 73 + 3;
					}
				}

				// solid water
				else if (backgroundId == 96) {
					image = waterImage;
					// not other images touch this
					imageX = 0;
				}
				// water edge
				else if (backgroundId >= 97 && backgroundId < 128) { 
					if (backgroundId >= 97 && backgroundId < 112) {
						image = watersideImage;
						imageX = BackgroundMap.waterImageRemap[backgroundId - 96] % 4;
						imageY = BackgroundMap.waterImageRemap[backgroundId - 96] / 4;
					}
					if (backgroundId >= 113 && backgroundId < 116) {
						image = watersideVarImage;
						imageX = backgroundId - 113;
					}
					if (backgroundId >= 117 && backgroundId < 120) {
						image = watersideVarImage;
						imageX = backgroundId - 117 + 3;
					}
					if (backgroundId >= 121 && backgroundId < 124) {
						image = watersideVarImage;
						imageY = 1;
						imageX = backgroundId - 121;
					}
					if (backgroundId >= 125 && backgroundId < 128) {
						image = watersideVarImage;
						imageY = 1;
						imageX = backgroundId - 125 + 3;
					}
				}

				mBackgroundSrc.set(imageX * tilesize, imageY * tilesize, imageX * tilesize + tilesize, imageY * tilesize + tilesize);
				mBackgroundDst.set(x * tilesize - offsetX, y * tilesize - offsetY, x * tilesize - offsetX + tilesize, y * tilesize - offsetY + tilesize);
				canvas.drawBitmap(bitmapManager.getBitmap(image), mBackgroundSrc, mBackgroundDst, null);
			}
		}
	}

	/**
	 * Gets the ID of the background loop for the battle music
	 * @return the ID of the loop
	 */
	public  int getNextLoop ()
	{
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}

	/**
	 * Gets the string ID of the success screen text
	 * @param level the completed level
	 * @return the success screen text string ID
	 */
	public  int getSuccessTextId (int level)
	{
		int id;
		switch (level) {
		case 10:
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			id = R.string.T_END_CAMPAIGN_3;
			break;
		default:
			id = super.getSuccessTextId(level);
		}

		return id;
	}

	/**
	 * Sets the background atmosphere loop
	 * @param forced ignored
	 */	
	public void setBackgroundLoop (boolean forced) 
	{
		Sound.setBackgroundLoop(R.raw.music_atmo_forest);
	}

}
