/*
 * Background thread started for the splash screen. After a fixed 1.5 second pause it preloads the
 * font bitmaps, creates the highscore storage with empty names and loads saved highscores, then
 * asks the splash screen, on its UI thread, to request an ad.
 */
package com.drateno.gunsandglory;

import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Loader extends Thread {
    /**
     * Splash screen whose requestAd is called once loading is done.
     */
    private SplashScreenActivity mSplashScreenActivity = null;
    
    public Loader(SplashScreenActivity theSplashScreenActivity) {
        mSplashScreenActivity = theSplashScreenActivity;
    }
    
    /**
     * Creates 61 zeroed highscore slots and a matching names array before loading, so the
     * save-game code finds both arrays in place.
     */
    private void onLoadApplication() {
        GunsAndGloryApp app = GunsAndGloryApp.getApplication();
        
        // prepare the highscore arrays and set all initial highscore names to empty strings
        app.mHighscore = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        app.mHighscoreNames = new String[ app.mHighscore.length ];
        for ( int i = 0; i < app.mHighscore.length; i++ ) {
            app.setHighscoreNames(i, "");
        }
        
        // try to load the highscores. If not found set them to default values
        if (!SaveGame.loadHighscore()) {
            SaveGame.resetHighscore();
        }
    }
    
    @Override
    public void run() {
        try {
            // An interrupt cuts the pause short and loading simply goes on.
            sleep(1500);
        } catch (InterruptedException e) {
        }
        
        // preload all font bitmaps
        BitmapManager.sharedInstance().loadFontBitmaps();
        
        onLoadApplication();
        
        // requestAd is posted to the splash screen's UI thread instead of running on this worker
        // thread.
        mSplashScreenActivity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mSplashScreenActivity.requestAd();
                
            }
        });
    }
}
