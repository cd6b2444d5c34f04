/*
 * Timer task that reloads an ad: when a game screen is live, it posts loadAd to that activity's UI
 * thread, since the timer thread must not touch views.
 */
package com.drateno.gunsandglory.game;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.drateno.gunsandglory.GameScreenActivity;

import java.util.TimerTask;

class AdRequestTask extends TimerTask {
	private final AdView adView;
	private final AdRequest adRequest;

	AdRequestTask(AdView adView, AdRequest adRequest) {
		super();
		this.adView = adView;
		this.adRequest = adRequest;
	}

	@Override
	public void run() {
		// The static is null after onDestroy, so runs after the game has ended do nothing.
		GameScreenActivity gameScreenActivity = GameScreenActivity.instance;
	    if(gameScreenActivity != null) {
	    	gameScreenActivity.runOnUiThread(new Runnable() {
	            public void run() {
	                adView.loadAd(adRequest);
	            }
	        });
	    }
	}
}
