package com.drateno.gunsandglory;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.hg.android.CoreTypes.NSDictionary;

import java.util.ArrayList;

/**
 * Application holding global game state: highscores, screen dimensions,
 * device flags and the game config.
 */
public class GunsAndGloryApp extends Application {

	/*
	 * Array with highscores for all levels
	 */
	public int[] mHighscore;

	/*
	 * Array with highscore names for all levels
	 */
	public String[] mHighscoreNames;

	public static final String TAG = "GnG";
	public static boolean launched = false;

	/*
	 * Screen density
	 */
	public static float screenDensity;
	public static float customScale = 1.0f;

	/*
	 * Single instance: get application
	 */
	private static GunsAndGloryApp instance;

	/*
	 * Features
	 */
	public static final String FEATURE_ANALYTICS = "google.analytics";
	public static final String FEATURE_ADMOB = "admob";
	public static final String FEATURE_FACEBOOK = "facebook";
	public static final String FEATURE_TWITTER = "twitter";
	public static final String FEATURE_BUY_NOW = "buy.now";
	public static final String FEATURE_MOREGAMES = "moregames";
	public static final String FEATURE_KEY_TEASER = "teaser";
	public static final String FEATURE_INAPP_PURCHASE = "inapp.purchase";

	/*
	 * Config keys
	 */
	public static final String ADMOB_KEY_PUBLISHER = "publisher.id";
	public static final String BUY_NOW_KEY_URL = "url";
	public static final String MOREGAMES_KEY_URL = "url";
	public static final String MOREGAMES_KEY_IMAGE = "image";
	public static final String MOREGAMES_KEY_LINKLIST = "linklist";

	/*
	 * Bitmap cache
	 */
	private BitmapManager bmpCache;

	// flag to indicate, if the device is a sony xperia
	public static boolean hasPSXKeys = false;

	private static int screenWidht;
	private static int screenHeight;

	/*
	 * NSDictionary for game config
	 */
	private NSDictionary gameConfig;

	public GunsAndGloryApp() {
		instance = this;
		bmpCache = BitmapManager.sharedInstance();
	}

	public static GunsAndGloryApp getApplication() {
		return instance;
	}

	private void setupConfig() {
		/*
		 * Load config
		 */
		gameConfig = NSDictionary.dictionaryWithAsset(this, "config.plist");
	}

	public String getBuyConfig() {
		if (gameConfig == null) {
			setupConfig();
		}
		if (gameConfig != null) {
			final NSDictionary dict = (NSDictionary) gameConfig.objectForKey(FEATURE_BUY_NOW);
			if (dict != null) {
				return dict.getStringValue(BUY_NOW_KEY_URL);
			}
		}
		return null;
	}

	public NSDictionary getFeature(String key) {
		if (gameConfig == null) {
			setupConfig();
		}
		if (gameConfig != null) {
			return (NSDictionary) gameConfig.objectForKey(key);
		}
		return null;
	}

	public int getHighscore(int col) {
		if (mHighscore == null) {
			mHighscore = new int[61];
			SaveGame.loadHighscore();
		}
		return mHighscore[col];
	}

	public String getHighscoreNames(int col) {
		if (mHighscoreNames == null) {
			mHighscoreNames = new String[61];
			for (int i = 0; i < 61; i++) {
				mHighscoreNames[i] = new String();
			}
			SaveGame.loadHighscore();
		}
		return mHighscoreNames[col];
	}

	public ArrayList<NSDictionary> getMoreGamesEntries() {
		if (gameConfig == null) {
			setupConfig();
		}
		if (gameConfig != null) {
			final NSDictionary dict = (NSDictionary) gameConfig.objectForKey(FEATURE_MOREGAMES);
			if (dict != null) {
				return (ArrayList<NSDictionary>) dict.objectForKey(MOREGAMES_KEY_LINKLIST);
			}
		}
		return null;
	}

	public int getScreenHeight(Activity activity) {
		// read the screen height from the display metrics, if not set yet
		if (screenHeight == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
		}
		return screenHeight;
	}

	public int getScreenWidth(Activity activity) {
		// read the screen width from the display metrics, if not set yet
		if (screenWidht == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidht = metrics.widthPixels;
		}
		return screenWidht;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// check for psx specific hardware
		hasPSXKeys = false;
		try {
			if (Build.DEVICE.startsWith("R800") && Build.MANUFACTURER.equals("Sony Ericsson")) {
				hasPSXKeys = true;
			}
		} catch (Exception e) {
			// keep hasPSXKeys false
		}
		// setup the config
		setupConfig();
	}

	public void setHighscore(int col, int score) {
		if (mHighscore == null) {
			mHighscore = new int[61];
			SaveGame.loadHighscore();
		}
		mHighscore[col] = score;
	}

	public void setHighscoreNames(int col, String name) {
		if (mHighscoreNames == null) {
			mHighscoreNames = new String[61];
			for (int i = 0; i < 61; i++) {
				mHighscoreNames[i] = new String();
			}
			SaveGame.loadHighscore();
		}
		mHighscoreNames[col] = name;
	}

	/**
	 * Set screen dimensions.
	 * 
	 * @param width
	 *            the new screen width
	 * @param height
	 *            the new screen height
	 */
	public void setScreenDimens(int width, int height) {
		screenWidht = width;
		screenHeight = height;
	}

}
