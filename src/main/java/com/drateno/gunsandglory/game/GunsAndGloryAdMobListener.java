/*
 * Handles ad banner callbacks by switching between the live ad view and a fallback image banner. A
 * failed load shows the fallback, hides the ad view and arms a single shared Timer that fires an
 * AdRequestTask after 90 seconds and chains a cleanup task every 20 minutes. A received ad hides
 * the fallback and shows the ad view. Both paths reset the same unit-info offset fields on
 * GunsAndGloryThread. The fallback view and timer are static and reused across calls, and
 * setAdSize must run before the fallback is first built for its image choice to apply.
 */
package com.drateno.gunsandglory.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hg.android.R;
import com.hg.android.mg.MoreGames;
import com.drateno.gunsandglory.GameScreenActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listener to catch AdMob Events and handle them.
 *
 * 
 */
public class GunsAndGloryAdMobListener {
	
	/**
	 * 1000 * 90 = 90,000 ms, the delay before a failed ad is requested again.
	 */
	private static final long WA_ADMOB_FAIL_REFRESH_INTERVAL = 1000 * 90;
    /**
     * 1000 * 60 * 20 = 1,200,000 ms, the period of the self-rescheduling cleanup task.
     */
    private static final long WA_ADMOB_FORCED_REFRESH = 1000 * 60 * 20;
    /**
     * Set by scheduledAdCleanup when it has an ad view and cleared by clearAdViewLeak.
     */
    public static boolean adCleanUp;
    public static Timer adTimer;
    public static boolean mAdAvailable = false;
    public static ImageView mFailOver = null;
	public static AdSize sAdSize=null;

    /**
     * Builds the fallback only on the first call; every later call just makes it visible again. A
     * leaderboard size picks the 728-wide image, any other size or null picks the default banner.
     */
    public static void checkInFailOver(){
    	if (mFailOver==null) {
	        mFailOver = new ImageView(GameScreenActivity.instance);
	        int resId=(sAdSize==AdSize.IAB_LEADERBOARD)?R.drawable.banner_offline_728:R.drawable.banner;
	        mFailOver.setImageResource(resId); 
	        mFailOver.setScaleType(ImageView.ScaleType.FIT_XY);
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GameScreenActivity.mAdWidth, GameScreenActivity.mAdHeight);
	        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        mFailOver.setLayoutParams(lp);
	        mFailOver.setFocusable(true);
	        mFailOver.setFocusableInTouchMode(true);
	        // The fallback is clickable only when a more-games intro or button exists; the click
	        // opens a browser view intent.
	        if (MoreGames.hasMoreGamesIntro() || MoreGames.hasMoreGamesButton()) {
		        mFailOver.setOnClickListener(new View.OnClickListener() { 
		            public void onClick(View v) { 
		            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://more.studio.example/android"));
		            	GameScreenActivity.instance.startActivity(intent); 
		            } 
		        });
	        }
	        RelativeLayout gameScreenLayout = (RelativeLayout) GameScreenActivity.instance.findViewById(R.id.game_screen);
	        // If the layout is missing the view is kept but never attached, so later calls only
	        // toggle a detached view.
	        if (gameScreenLayout!=null) {
	        	gameScreenLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	        	gameScreenLayout.addView(mFailOver);
	        }
    	} else {
    		mFailOver.setVisibility(View.VISIBLE);
    	}
    }
    
    private static void clearAdViewLeak(AdView adView) {
        // Keeps the last two children: with 5 children, indices 0 to 2 are removed and 2 remain.
        if(adView.getChildCount() > 2) {
            int childCount = adView.getChildCount();
            adView.removeViews(0, childCount - 2);
        }
        adCleanUp = false;
    }

    public static void onFailedToReceiveAd(AdView adView, AdRequest adRequest) {
    	Log.i("AdSystem", "onFailedToRecieve");
        checkInFailOver();
        rescheduleAdRequest(adView, adRequest);

        adView.setVisibility(View.INVISIBLE);
        mAdAvailable = true;
        // Same offset reset as the success path, so the unit info layout is identical whichever
        // callback ran.
        GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
        GunsAndGloryThread.mIncreaseShowUnitOffset = true;
        GunsAndGloryThread.mIncreaseShowUnitOffset = false;
        GunsAndGloryThread.mShowUnitOffsetAnimator = 1.0f;
    }
    
    public static void onFailedToReceiveRefreshedAd(AdView adView, AdRequest adRequest) {
        onFailedToReceiveAd(adView, adRequest);
    }

    public static void onReceiveAd(AdView adView) {
        onReceiveRefreshedAd(adView);
    }

    public static void onReceiveRefreshedAd(AdView adView) {

        if (mFailOver != null) {
        	mFailOver.setVisibility(View.GONE);
        }
        
        adView.setVisibility(View.VISIBLE);
        mAdAvailable = true;
        GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
        GunsAndGloryThread.mIncreaseShowUnitOffset = true;
        GunsAndGloryThread.mIncreaseShowUnitOffset = false;
        GunsAndGloryThread.mShowUnitOffsetAnimator = 1.0f;
        
        
    }

    private static void rescheduleAdRequest(final AdView adView, final AdRequest adRequest) {
        try {
            // Cancelling the old timer keeps at most one retry pending; it also drops any cleanup
            // task chained on it.
            if (adTimer != null) {
                adTimer.cancel();
                adTimer.purge();
                adTimer = null;
            }
            adTimer = new Timer();
            TimerTask adRequestTask = new AdRequestTask(adView, adRequest);
            adTimer.schedule(adRequestTask, WA_ADMOB_FAIL_REFRESH_INTERVAL);
            scheduledAdCleanup(adView);
        } catch (Exception exception) {
            Log.e("GnG", "Schedule Timer", exception);
        }
    }

    private static void scheduledAdCleanup(final AdView adView) {
        if(adTimer == null) {
            adTimer = new Timer();
        }

        // Take care of memory leak
        TimerTask adCleanUpTask = new TimerTask() {
            @Override
            public void run() {
            	GunsAndGloryAdMobListener.scheduledAdCleanup(adView);
            }
        };
        adTimer.schedule(adCleanUpTask, WA_ADMOB_FORCED_REFRESH);

        if(adView != null) {
        	GunsAndGloryAdMobListener.adCleanUp = true;
        }
    }
    
    public static void setAdSize(AdSize adSize) {
    	sAdSize=adSize;
    }
}
