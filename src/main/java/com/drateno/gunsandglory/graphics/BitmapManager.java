/*
 * Keeps decoded drawable bitmaps in one array indexed by each resource id's offset from
 * DRAWABLE_ID_BASE, reached through a lazily created shared instance. The load methods first set
 * the pixel config with setBitmapOptions and then call putBitmap for each id. putBitmap recycles
 * any bitmap already in that slot and decodes the resource; when reduced size is on and a config
 * is set, it redraws the result into a new bitmap of that config. getBitmap hands out the cached
 * Bitmap, which stays owned by this class: clearBitmap and the recycle methods recycle it and
 * empty the slot. The config is shared state, so each load method here sets it before its puts,
 * and later callers see whatever the last call left.
 */
package com.drateno.gunsandglory.graphics;

import java.lang.reflect.Field;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.welrivel.gunsandglory.R;

public class BitmapManager {

	// first drawable resource id; cache slots are indexed by the id's offset from it
	private static final int DRAWABLE_ID_BASE = 0x7f020000;

    /**
     * Set by the constructor, which sharedInstance() also goes through, so it always points at the
     * most recently constructed manager.
     */
    private static BitmapManager sharedInstance = null;
	
	/**
	 * Passed as the decode options to every BitmapFactory.decodeResource call. Nothing in this
	 * class assigns it, so while it is null decoding uses the platform defaults.
	 */
	private BitmapFactory.Options opt = null;
	/**
	 * Holds one slot per drawable, null while that drawable is not loaded. The id DRAWABLE_ID_BASE
	 * + n maps to index n, so every id passed in must fall within the array's length.
	 */
	private Bitmap[] bitmapCache;
	
	/**
	 * When true, putBitmap converts each decoded bitmap to mBitmapConf at the same width and
	 * height, so the saving comes from fewer bytes per pixel, not fewer pixels. For example, a
	 * 100x50 image in ARGB_4444 takes 100*50*2 = 10,000 bytes, against 20,000 in ARGB_8888.
	 */
	private boolean mReducedSize = false;
	/**
	 * This is the target config for that conversion. A null value, as loadFontBitmaps sets, makes
	 * putBitmap keep the decoded bitmap as is, even when reduced size is on.
	 */
	private Bitmap.Config mBitmapConf = Bitmap.Config.ARGB_4444;
	
	/**
	 * Returns the shared manager, creating it on the first call along with an empty cache.
	 */
	public static BitmapManager sharedInstance() {
        if ( null == sharedInstance ) {
            sharedInstance = new BitmapManager();
        }
        return sharedInstance;
    }
	
	public BitmapManager() {
		// Calling the constructor directly also replaces what sharedInstance() returns. The
		// bitmaps held in the older instance's cache are then no longer reachable through it.
		sharedInstance = this;
		// Reflection counts the public fields of R.drawable to size the cache. With, say, 300
		// fields the valid ids run from DRAWABLE_ID_BASE to DRAWABLE_ID_BASE + 299; any id outside
		// that range makes every accessor throw ArrayIndexOutOfBoundsException.
		Field[] fields = R.drawable.class.getFields();
		bitmapCache = new Bitmap[fields.length];		
	}
	
	/**
	 * Recycles and empties one slot. An already empty slot is left alone, so clearing an id twice,
	 * or clearing an id that was never loaded, does nothing.
	 */
	public void clearBitmap(int resId) {
		if (bitmapCache[resId - DRAWABLE_ID_BASE] != null) {
			// Recycling releases the pixel memory at once. The slot is then nulled, so getBitmap
			// never hands out the recycled object.
			bitmapCache[resId - DRAWABLE_ID_BASE].recycle();
			bitmapCache[resId - DRAWABLE_ID_BASE] = null;
		}
	}
	
	/**
	 * Returns null until the id has been put, and again after it has been cleared. Callers must
	 * fetch the bitmap after loading and not keep it past a recycle or reload.
	 */
	public Bitmap getBitmap(int resId) {
		return bitmapCache[resId - DRAWABLE_ID_BASE];
	}

	/**
	 * The null config means these three font strips are decoded without the ARGB_4444 conversion,
	 * even when reduced size is on. It also means this method leaves the config null for whatever
	 * loads next.
	 */
	public void loadFontBitmaps() {
		// hud
		this.setBitmapOptions(null, false);
		putBitmap(com.hg.android.R.drawable.hud_font_dollar);	
		
		putBitmap(com.hg.android.R.drawable.hud_font_numbers);
		
		// The config is still null and only the purgeable flag changes, so hud_font_numbers_scaled
		// is decoded exactly like the two strips before it.
		setBitmapOptions(null, true);
		putBitmap(com.hg.android.R.drawable.hud_font_numbers_scaled);
	}
	
	/**
	 * Loads the five bitmaps that recycleIndependentImages later frees, with ARGB_4444 as the
	 * conversion target.
	 */
	public void loadIndependentImages() {
		// hud
		this.setBitmapOptions(Bitmap.Config.ARGB_4444, true);
		putBitmap(com.hg.android.R.drawable.gng_hud_1_top_star);
		putBitmap(com.hg.android.R.drawable.gng_hud_1_top_star_0);
		putBitmap(com.hg.android.R.drawable.gng_speechbubble);
		
		putBitmap(com.hg.android.R.drawable.upgrade_icon);

		putBitmap(com.hg.android.R.drawable.hud_wooden_sign_left);
	}
	
	/**
	 * Loads everything a level needs: the independent images and fonts first, then
	 * LevelPack.loadIngameImages(), then the shared sprites, HUD, tiles and effects below. Because
	 * every put reloads its slot, calling this again recycles and re-decodes each bitmap rather
	 * than skipping it.
	 */
	public void loadIngameImagesBySize() {
		// startimages
		loadIndependentImages();
		// loadFontBitmaps leaves mBitmapConf null, so it has to run before the explicit config
		// reset further down, not after it.
		loadFontBitmaps();

		// ausgelagert
		LevelPack.loadIngameImages();	
		
		// Resets the config to ARGB_4444 regardless of what loadFontBitmaps or
		// LevelPack.loadIngameImages left, so every bitmap below is converted when reduced size is
		// on.
		this.setBitmapOptions(Bitmap.Config.ARGB_4444, false);

		// buildings
		putBitmap(com.hg.android.R.drawable.b_1x1_stake);
		putBitmap(com.hg.android.R.drawable.b_1x1_tipi_small);
		putBitmap(com.hg.android.R.drawable.b_1x1_watertower);
		putBitmap(com.hg.android.R.drawable.b_1x1_windmill);
		putBitmap(com.hg.android.R.drawable.b_2x1_shack);
		putBitmap(com.hg.android.R.drawable.b_2x1_tipi);
		putBitmap(com.hg.android.R.drawable.b_2x1_tipi_open);
		putBitmap(com.hg.android.R.drawable.b_3x2_fort);
		putBitmap(com.hg.android.R.drawable.b_3x2_fort_open);
		putBitmap(com.hg.android.R.drawable.b_3x2_saloon);
		putBitmap(com.hg.android.R.drawable.b_3x2_casino);
		putBitmap(com.hg.android.R.drawable.sfx_cards);
		putBitmap(com.hg.android.R.drawable.b_3x2_saloon_open);
		putBitmap(com.hg.android.R.drawable.bonus_box);

		// cursor
		putBitmap(com.hg.android.R.drawable.cursor);
		putBitmap(com.hg.android.R.drawable.selector);

		putBitmap(com.hg.android.R.drawable.e_1x1_cactus_a);
		putBitmap(com.hg.android.R.drawable.e_1x1_cactus_b);
		putBitmap(com.hg.android.R.drawable.e_1x1_rocks_water);
		putBitmap(com.hg.android.R.drawable.e_1x1_tree);
		putBitmap(com.hg.android.R.drawable.e_1x1_tree_green_a);
		putBitmap(com.hg.android.R.drawable.e_1x1_tree_green_b);
		putBitmap(com.hg.android.R.drawable.e_1x1_tree_green_c);
		putBitmap(com.hg.android.R.drawable.e_1x1_tree_stump);
		putBitmap(com.hg.android.R.drawable.e_1x2_bones);
		
		putBitmap(com.hg.android.R.drawable.gng_move_arrow);
		putBitmap(com.hg.android.R.drawable.goldtransport);
		putBitmap(com.hg.android.R.drawable.goldtransport_turn);
		putBitmap(com.hg.android.R.drawable.horse_wagon);
		putBitmap(com.hg.android.R.drawable.horse_wagon_turn);
		putBitmap(com.hg.android.R.drawable.horse_wagon_white);
		putBitmap(com.hg.android.R.drawable.horse_wagon_turn_white);

		putBitmap(com.hg.android.R.drawable.horseman);
		putBitmap(com.hg.android.R.drawable.horseman_turn);
		
		// hud
		putBitmap(com.hg.android.R.drawable.hud_bonus_cash);
		putBitmap(com.hg.android.R.drawable.hud_bonus_damage);
		putBitmap(com.hg.android.R.drawable.hud_bonus_sheriff);
		putBitmap(com.hg.android.R.drawable.hud_bonus_speed);
		putBitmap(com.hg.android.R.drawable.hud_bonus_random);
		putBitmap(com.hg.android.R.drawable.hud_bonus_fire);
		putBitmap(com.hg.android.R.drawable.hud_bonus_stun);
		putBitmap(com.hg.android.R.drawable.hud_bottom);

		putBitmap(com.hg.android.R.drawable.hud_crosshair);
		putBitmap(com.hg.android.R.drawable.hud_font_calculate);
		putBitmap(com.hg.android.R.drawable.hud_font_marks);
		
		putBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_1);
		putBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_2);
		putBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_3);
		
		putBitmap(com.hg.android.R.drawable.icons_enemies);
		putBitmap(com.hg.android.R.drawable.icons_thumbs);
		putBitmap(com.hg.android.R.drawable.lok_hori_1of2);
		putBitmap(com.hg.android.R.drawable.lok_hori_2of2);
		putBitmap(com.hg.android.R.drawable.lok_verti_1of2);
		putBitmap(com.hg.android.R.drawable.lok_verti_2of2);
		putBitmap(com.hg.android.R.drawable.lok_wagon_hori);
		putBitmap(com.hg.android.R.drawable.lok_wagon_verti);

		putBitmap(com.hg.android.R.drawable.steamboat_1);
		putBitmap(com.hg.android.R.drawable.steamboat_2);
		putBitmap(com.hg.android.R.drawable.steamboat_3);
		putBitmap(com.hg.android.R.drawable.steamboat_4a);
		putBitmap(com.hg.android.R.drawable.steamboat_4b);
		putBitmap(com.hg.android.R.drawable.steamboat_4c);
		
		// enemies
		putBitmap(com.hg.android.R.drawable.pioneer_female);
		putBitmap(com.hg.android.R.drawable.pioneer_male);
		
		// players
		putBitmap(com.hg.android.R.drawable.player_cannon);
		putBitmap(com.hg.android.R.drawable.player_cannon_shot);
		putBitmap(com.hg.android.R.drawable.player_cannon_sleep);
		putBitmap(com.hg.android.R.drawable.player_double_cannon);
		putBitmap(com.hg.android.R.drawable.player_double_cannon_shot);
		putBitmap(com.hg.android.R.drawable.player_gatling);
		putBitmap(com.hg.android.R.drawable.player_gatling_shot);
		putBitmap(com.hg.android.R.drawable.player_gunslinger);
		putBitmap(com.hg.android.R.drawable.player_gunslinger_shot);
		putBitmap(com.hg.android.R.drawable.player_gunslinger_sleep);
		putBitmap(com.hg.android.R.drawable.player_indian);
		putBitmap(com.hg.android.R.drawable.player_indian_shot);
		putBitmap(com.hg.android.R.drawable.player_indian_sleep);
		putBitmap(com.hg.android.R.drawable.player_geezer);
		putBitmap(com.hg.android.R.drawable.player_geezer_shot);
		putBitmap(com.hg.android.R.drawable.player_geezer_sleep);
		putBitmap(com.hg.android.R.drawable.player_scout);
		putBitmap(com.hg.android.R.drawable.player_scout_shot);
		putBitmap(com.hg.android.R.drawable.player_scout_sleep);
		putBitmap(com.hg.android.R.drawable.player_mexican);
		putBitmap(com.hg.android.R.drawable.player_mexican_shot);
		putBitmap(com.hg.android.R.drawable.player_mexican_sleep);
		putBitmap(com.hg.android.R.drawable.doc);
		putBitmap(com.hg.android.R.drawable.boss);
		putBitmap(com.hg.android.R.drawable.boss_hat);
		putBitmap(com.hg.android.R.drawable.player_pyromaniac);
		putBitmap(com.hg.android.R.drawable.player_pyromaniac_shot); 
		putBitmap(com.hg.android.R.drawable.player_pyromaniac_sleep);
		putBitmap(com.hg.android.R.drawable.player_salesman);
		putBitmap(com.hg.android.R.drawable.player_salesman_shot);
		putBitmap(com.hg.android.R.drawable.player_salesman_sleep);	
		putBitmap(com.hg.android.R.drawable.player_gambler);
		
		// effects
		putBitmap(com.hg.android.R.drawable.sfx_bonus_box);
		putBitmap(com.hg.android.R.drawable.sfx_cannon_ball);
		putBitmap(com.hg.android.R.drawable.sfx_cannon_smoke);
		putBitmap(com.hg.android.R.drawable.sfx_death_pioneers);
		putBitmap(com.hg.android.R.drawable.sfx_exploding_parts);
		putBitmap(com.hg.android.R.drawable.sfx_explosion);
		putBitmap(com.hg.android.R.drawable.sfx_fire);
		putBitmap(com.hg.android.R.drawable.sfx_lok_steam);
		putBitmap(com.hg.android.R.drawable.sfx_mexican_dynamite);						
		putBitmap(com.hg.android.R.drawable.sfx_pyromaniac_rocket); 
		putBitmap(com.hg.android.R.drawable.sfx_salesman_bottle);  
		putBitmap(com.hg.android.R.drawable.sfx_sleeping);
		putBitmap(com.hg.android.R.drawable.sfx_stun);
		putBitmap(com.hg.android.R.drawable.sfx_smoke_explosion);
		putBitmap(com.hg.android.R.drawable.sfx_rocket_sparkles);
		putBitmap(com.hg.android.R.drawable.sfx_rocket_explosion);
		putBitmap(com.hg.android.R.drawable.sfx_poison);
		putBitmap(com.hg.android.R.drawable.sfx_heal);
		putBitmap(com.hg.android.R.drawable.sfx_heal_shadow);

		
		putBitmap(com.hg.android.R.drawable.stagecoach);
		putBitmap(com.hg.android.R.drawable.stagecoach_turn);

		// stage tiles
		putBitmap(com.hg.android.R.drawable.tiles_bridge_hori);
		putBitmap(com.hg.android.R.drawable.tiles_bridge_pier_left);
		putBitmap(com.hg.android.R.drawable.tiles_bridge_pier_right);
		putBitmap(com.hg.android.R.drawable.tiles_bridge_verti);
		putBitmap(com.hg.android.R.drawable.tiles_railway_buffers_hori_left);
		putBitmap(com.hg.android.R.drawable.tiles_railway_buffers_hori_right);
		putBitmap(com.hg.android.R.drawable.tiles_railway_buffers_verti_down);
		putBitmap(com.hg.android.R.drawable.tiles_railway_buffers_verti_up);
		putBitmap(com.hg.android.R.drawable.tiles_railway_hori);
		putBitmap(com.hg.android.R.drawable.tiles_railway_verti);

		putBitmap(com.hg.android.R.drawable.wagon);
		putBitmap(com.hg.android.R.drawable.wagon_turn);

		// draw path
		putBitmap(com.hg.android.R.drawable.gng_wave_arrow_a);
		putBitmap(com.hg.android.R.drawable.gng_wave_arrow_b);
		putBitmap(com.hg.android.R.drawable.gng_wave_arrow_c);
		putBitmap(com.hg.android.R.drawable.gng_wave_arrow_d);

		// The config stays the same and only the purgeable flag flips, so the panel, dynamite and
		// pause bitmaps are decoded the same way as the bitmaps above.
		this.setBitmapOptions(Bitmap.Config.ARGB_4444, true);

		// panel
		putBitmap(com.hg.android.R.drawable.gng_hud_0_top);
		putBitmap(com.hg.android.R.drawable.gng_hud_0_top_left);
		putBitmap(com.hg.android.R.drawable.gng_hud_0_top_right);
		
		// dynamite box
		putBitmap(com.hg.android.R.drawable.dynamite_detonator);
		putBitmap(com.hg.android.R.drawable.dynamite_detonator_pressed);
		putBitmap(com.hg.android.R.drawable.dynamite_box);
		putBitmap(com.hg.android.R.drawable.sfx_dynamite_box);
		
		// pause button
		putBitmap(com.hg.android.R.drawable.gng_hud_1_top_pause);
		putBitmap(com.hg.android.R.drawable.gng_hud_1_top_pause_pressed);
	}

	/**
	 * Loads one drawable into its own slot and recycles whatever was there. Any Bitmap that
	 * getBitmap returned earlier for this id is now recycled, so holders must fetch the new one.
	 */
	public void putBitmap(int resId) {
		clearBitmap(resId);
		// This check is always true after the clear above, so the resource is decoded on every
		// call.
		if (bitmapCache[resId - DRAWABLE_ID_BASE] == null) {
			// The conversion path runs only when reduced size was requested and a target config is
			// set; otherwise the decoded bitmap is stored directly.
			if (mReducedSize && mBitmapConf != null) {
				Bitmap src = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resId, opt);
				// Creates a blank bitmap of the same width and height in the target config.
				// Drawing the source onto it at 0,0 with no Paint copies the pixels and converts
				// them to mBitmapConf.
				bitmapCache[resId - DRAWABLE_ID_BASE] = Bitmap.createBitmap(src.getWidth(), src.getHeight(), mBitmapConf);
				Canvas c = new Canvas(bitmapCache[resId - DRAWABLE_ID_BASE]); 
				c.drawBitmap(src, 0, 0, null);
				// The source is recycled right after the copy, so only the converted bitmap stays
				// in memory.
				src.recycle();
			}
			else
				bitmapCache[resId - DRAWABLE_ID_BASE] = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resId, opt);
		}
	}

	/**
	 * Works like putBitmap(int), but decodes resId into the slot of cacheId, so getBitmap(cacheId)
	 * returns resId's image. Only the cacheId slot is cleared and written; the slot belonging to
	 * resId is untouched.
	 */
	public void putBitmap(int resId, int cacheId) {
		clearBitmap(cacheId);
		if (bitmapCache[cacheId - DRAWABLE_ID_BASE] == null) {
			if (mReducedSize && mBitmapConf != null) {
				Bitmap src = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resId, opt);
				bitmapCache[cacheId - DRAWABLE_ID_BASE] = Bitmap.createBitmap(src.getWidth(), src.getHeight(), mBitmapConf);
				Canvas c = new Canvas(bitmapCache[cacheId - DRAWABLE_ID_BASE]); 
				c.drawBitmap(src, 0, 0, null);
				src.recycle();
			}
			else
				bitmapCache[cacheId - DRAWABLE_ID_BASE] = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resId, opt);
		}
	}

	/**
	 * Frees the three font slots filled by loadFontBitmaps. recycleInGameImages does not call
	 * this, so the fonts stay cached after a level's bitmaps are freed unless this is called as
	 * well.
	 */
	public void recycleFontBitmaps() {
		clearBitmap(com.hg.android.R.drawable.hud_font_dollar);	
		clearBitmap(com.hg.android.R.drawable.hud_font_numbers);
		clearBitmap(com.hg.android.R.drawable.hud_font_numbers_scaled);
	}

	/**
	 * Frees the level bitmaps, starting with the independent images. It also clears ids that
	 * nothing in this class loads, such as gng_frame, the terrain tile sets, tiles_path and some
	 * e_1x1 props; those calls do nothing when the slots are empty.
	 */
	public void recycleInGameImages() {
		// Runs first so that the HUD stars, speech bubble, upgrade icon and wooden sign are freed
		// along with the level.
		recycleIndependentImages();
		
		clearBitmap(com.hg.android.R.drawable.gng_frame);

		// tiles
		clearBitmap(com.hg.android.R.drawable.tiles_canyon);
		clearBitmap(com.hg.android.R.drawable.tiles_canyon_floor);
		clearBitmap(com.hg.android.R.drawable.tiles_canyon_floor_var);
		clearBitmap(com.hg.android.R.drawable.tiles_canyon_wall_var);
		clearBitmap(com.hg.android.R.drawable.tiles_desert);
		clearBitmap(com.hg.android.R.drawable.tiles_desert_var);
		clearBitmap(com.hg.android.R.drawable.tiles_desert_var);
		clearBitmap(com.hg.android.R.drawable.tiles_shadow);
		clearBitmap(com.hg.android.R.drawable.tiles_shadow_var);
		clearBitmap(com.hg.android.R.drawable.tiles_water);
		clearBitmap(com.hg.android.R.drawable.tiles_waterside);
		clearBitmap(com.hg.android.R.drawable.tiles_waterside_var);
		clearBitmap(com.hg.android.R.drawable.tiles_icefloes);
		clearBitmap(com.hg.android.R.drawable.b_1x1_stake);
		clearBitmap(com.hg.android.R.drawable.b_1x1_tipi_small);
		clearBitmap(com.hg.android.R.drawable.b_1x1_watertower);
		clearBitmap(com.hg.android.R.drawable.b_1x1_windmill);
		clearBitmap(com.hg.android.R.drawable.b_2x1_shack);
		clearBitmap(com.hg.android.R.drawable.b_2x1_tipi);
		clearBitmap(com.hg.android.R.drawable.b_2x1_tipi_open);
		clearBitmap(com.hg.android.R.drawable.b_3x2_fort);
		clearBitmap(com.hg.android.R.drawable.b_3x2_fort_open);
		clearBitmap(com.hg.android.R.drawable.b_3x2_saloon);
		clearBitmap(com.hg.android.R.drawable.b_3x2_casino);
		clearBitmap(com.hg.android.R.drawable.sfx_cards);
		clearBitmap(com.hg.android.R.drawable.b_3x2_saloon_open);
		clearBitmap(com.hg.android.R.drawable.bonus_box);

		// cursor
		clearBitmap(com.hg.android.R.drawable.cursor);
		clearBitmap(com.hg.android.R.drawable.selector);

		clearBitmap(com.hg.android.R.drawable.e_1x1_bush);
		clearBitmap(com.hg.android.R.drawable.e_1x1_cactus_a);
		clearBitmap(com.hg.android.R.drawable.e_1x1_cactus_b);
		clearBitmap(com.hg.android.R.drawable.e_1x1_rocks_a);
		clearBitmap(com.hg.android.R.drawable.e_1x1_rocks_b);
		clearBitmap(com.hg.android.R.drawable.e_1x1_rocks_water);
		clearBitmap(com.hg.android.R.drawable.e_1x1_tree);
		clearBitmap(com.hg.android.R.drawable.e_1x1_tree_green_a);
		clearBitmap(com.hg.android.R.drawable.e_1x1_tree_green_b);
		clearBitmap(com.hg.android.R.drawable.e_1x1_tree_green_c);
		clearBitmap(com.hg.android.R.drawable.e_1x1_tree_stump);
		clearBitmap(com.hg.android.R.drawable.e_1x2_bones);
		
		clearBitmap(com.hg.android.R.drawable.gng_move_arrow);
		clearBitmap(com.hg.android.R.drawable.goldtransport);
		clearBitmap(com.hg.android.R.drawable.goldtransport_turn);
		clearBitmap(com.hg.android.R.drawable.horse_wagon);
		clearBitmap(com.hg.android.R.drawable.horse_wagon_turn);
		clearBitmap(com.hg.android.R.drawable.horse_wagon_white);
		clearBitmap(com.hg.android.R.drawable.horse_wagon_turn_white);
		

		clearBitmap(com.hg.android.R.drawable.horseman);
		clearBitmap(com.hg.android.R.drawable.horseman_turn);
		// hud
		clearBitmap(com.hg.android.R.drawable.hud_bonus_cash);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_damage);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_sheriff);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_speed);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_random);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_fire);
		clearBitmap(com.hg.android.R.drawable.hud_bonus_stun);
		clearBitmap(com.hg.android.R.drawable.hud_bottom);
		clearBitmap(com.hg.android.R.drawable.hud_crosshair);
		clearBitmap(com.hg.android.R.drawable.hud_font_calculate);
		clearBitmap(com.hg.android.R.drawable.hud_font_marks);

		// upgrade arrows
		clearBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_1);
		clearBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_2);
		clearBitmap(com.hg.android.R.drawable.hud_upgrade_arrow_3);

		clearBitmap(com.hg.android.R.drawable.icons_enemies);
		clearBitmap(com.hg.android.R.drawable.icons_thumbs);
		clearBitmap(com.hg.android.R.drawable.lok_hori_1of2);
		clearBitmap(com.hg.android.R.drawable.lok_hori_2of2);
		clearBitmap(com.hg.android.R.drawable.lok_verti_1of2);
		clearBitmap(com.hg.android.R.drawable.lok_verti_2of2);
		clearBitmap(com.hg.android.R.drawable.lok_wagon_hori);
		clearBitmap(com.hg.android.R.drawable.lok_wagon_verti);
		clearBitmap(com.hg.android.R.drawable.steamboat_1);
		clearBitmap(com.hg.android.R.drawable.steamboat_2);
		clearBitmap(com.hg.android.R.drawable.steamboat_3);
		clearBitmap(com.hg.android.R.drawable.steamboat_4a);
		clearBitmap(com.hg.android.R.drawable.steamboat_4b);
		clearBitmap(com.hg.android.R.drawable.steamboat_4c);
		

		// enemies
		clearBitmap(com.hg.android.R.drawable.pioneer_female);
		clearBitmap(com.hg.android.R.drawable.pioneer_male);
		
		// players
		clearBitmap(com.hg.android.R.drawable.player_cannon);
		clearBitmap(com.hg.android.R.drawable.player_cannon_shot);
		clearBitmap(com.hg.android.R.drawable.player_cannon_sleep);
		clearBitmap(com.hg.android.R.drawable.player_double_cannon);
		clearBitmap(com.hg.android.R.drawable.player_double_cannon_shot);
		clearBitmap(com.hg.android.R.drawable.player_gatling);
		clearBitmap(com.hg.android.R.drawable.player_gatling_shot);
		clearBitmap(com.hg.android.R.drawable.player_gunslinger);
		clearBitmap(com.hg.android.R.drawable.player_gunslinger_shot);
		clearBitmap(com.hg.android.R.drawable.player_gunslinger_sleep);
		clearBitmap(com.hg.android.R.drawable.player_indian);
		clearBitmap(com.hg.android.R.drawable.player_indian_shot);
		clearBitmap(com.hg.android.R.drawable.player_indian_sleep);
		clearBitmap(com.hg.android.R.drawable.player_geezer);
		clearBitmap(com.hg.android.R.drawable.player_geezer_shot);
		clearBitmap(com.hg.android.R.drawable.player_geezer_sleep);
		clearBitmap(com.hg.android.R.drawable.player_scout);
		clearBitmap(com.hg.android.R.drawable.player_scout_shot);
		clearBitmap(com.hg.android.R.drawable.player_scout_sleep);
		clearBitmap(com.hg.android.R.drawable.player_mexican);
		clearBitmap(com.hg.android.R.drawable.player_mexican_shot);
		clearBitmap(com.hg.android.R.drawable.player_mexican_sleep);

		clearBitmap(com.hg.android.R.drawable.boss);
		clearBitmap(com.hg.android.R.drawable.boss_hat);

		clearBitmap(com.hg.android.R.drawable.doc);
		clearBitmap(com.hg.android.R.drawable.player_pyromaniac);
		clearBitmap(com.hg.android.R.drawable.player_pyromaniac_shot); 
		clearBitmap(com.hg.android.R.drawable.player_pyromaniac_sleep);
		clearBitmap(com.hg.android.R.drawable.player_salesman);
		clearBitmap(com.hg.android.R.drawable.player_salesman_shot);
		clearBitmap(com.hg.android.R.drawable.player_salesman_sleep);	
		clearBitmap(com.hg.android.R.drawable.player_gambler);

		// effects
		clearBitmap(com.hg.android.R.drawable.sfx_bonus_box);
		clearBitmap(com.hg.android.R.drawable.sfx_cannon_ball);
		clearBitmap(com.hg.android.R.drawable.sfx_cannon_smoke);
		clearBitmap(com.hg.android.R.drawable.sfx_death_pioneers);	
		clearBitmap(com.hg.android.R.drawable.sfx_exploding_parts);
		clearBitmap(com.hg.android.R.drawable.sfx_explosion);
		clearBitmap(com.hg.android.R.drawable.sfx_fire);
		clearBitmap(com.hg.android.R.drawable.sfx_lok_steam);
		clearBitmap(com.hg.android.R.drawable.sfx_mexican_dynamite);
		clearBitmap(com.hg.android.R.drawable.sfx_pyromaniac_rocket); 
		clearBitmap(com.hg.android.R.drawable.sfx_salesman_bottle);
		clearBitmap(com.hg.android.R.drawable.sfx_sleeping);
		clearBitmap(com.hg.android.R.drawable.sfx_stun);
		clearBitmap(com.hg.android.R.drawable.sfx_smoke_explosion);
		clearBitmap(com.hg.android.R.drawable.sfx_rocket_sparkles);
		clearBitmap(com.hg.android.R.drawable.sfx_rocket_explosion);
		clearBitmap(com.hg.android.R.drawable.sfx_poison);
		clearBitmap(com.hg.android.R.drawable.sfx_heal);
		clearBitmap(com.hg.android.R.drawable.sfx_heal_shadow);

		clearBitmap(com.hg.android.R.drawable.stagecoach);
		clearBitmap(com.hg.android.R.drawable.stagecoach_turn);
		
		// stage tiles
		clearBitmap(com.hg.android.R.drawable.tiles_bridge_hori);
		clearBitmap(com.hg.android.R.drawable.tiles_bridge_pier_left);
		clearBitmap(com.hg.android.R.drawable.tiles_bridge_pier_right);
		clearBitmap(com.hg.android.R.drawable.tiles_bridge_verti);
		clearBitmap(com.hg.android.R.drawable.tiles_path);
		clearBitmap(com.hg.android.R.drawable.tiles_path_var);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_buffers_hori_left);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_buffers_hori_right);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_buffers_verti_down);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_buffers_verti_up);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_hori);
		clearBitmap(com.hg.android.R.drawable.tiles_railway_verti);

		clearBitmap(com.hg.android.R.drawable.wagon);
		clearBitmap(com.hg.android.R.drawable.wagon_turn);

		// draw path
		clearBitmap(com.hg.android.R.drawable.gng_wave_arrow_a);
		clearBitmap(com.hg.android.R.drawable.gng_wave_arrow_b);
		clearBitmap(com.hg.android.R.drawable.gng_wave_arrow_c);
		clearBitmap(com.hg.android.R.drawable.gng_wave_arrow_d);

		// panel
		clearBitmap(com.hg.android.R.drawable.gng_hud_0_top);
		clearBitmap(com.hg.android.R.drawable.gng_hud_0_top_left);
		clearBitmap(com.hg.android.R.drawable.gng_hud_0_top_right);

		// dynamite box
		clearBitmap(com.hg.android.R.drawable.dynamite_detonator);
		clearBitmap(com.hg.android.R.drawable.dynamite_detonator_pressed);
		clearBitmap(com.hg.android.R.drawable.dynamite_box);
		clearBitmap(com.hg.android.R.drawable.sfx_dynamite_box);

		clearBitmap(com.hg.android.R.drawable.gng_hud_1_top_pause);
		clearBitmap(com.hg.android.R.drawable.gng_hud_1_top_pause_pressed);
	}

	/**
	 * Frees the five bitmaps loaded by loadIndependentImages, and is also run first by
	 * recycleInGameImages.
	 */
	public void recycleIndependentImages() {
		clearBitmap(com.hg.android.R.drawable.gng_hud_1_top_star);
		clearBitmap(com.hg.android.R.drawable.gng_hud_1_top_star_0);
		clearBitmap(com.hg.android.R.drawable.gng_speechbubble);
		
		clearBitmap(com.hg.android.R.drawable.upgrade_icon);		
		
		clearBitmap(com.hg.android.R.drawable.hud_wooden_sign_left);			
	}

	// only the config is used; the purgeable flag is ignored
	public void setBitmapOptions(Bitmap.Config conf, boolean purgeable) {
		// Affects only later putBitmap calls; bitmaps already cached keep the config they were
		// stored with.
		mBitmapConf = conf;
	}	

	/**
	 * putBitmap reads this flag on each call, so changing it affects only bitmaps loaded
	 * afterward. Bitmaps already cached are not converted or reverted.
	 */
	public void setReducedBitmapSize(boolean reduced) {
		mReducedSize = reduced;		
	}
	
}
