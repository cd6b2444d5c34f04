package com.drateno.gunsandglory.game;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.drateno.gunsandglory.GameScreenActivity;

import java.util.TimerTask;

class GunsAndGloryAdMobListener$1 extends TimerTask {
	private final AdView adView;
	private final AdRequest adRequest;

	GunsAndGloryAdMobListener$1(AdView adView, AdRequest adRequest) {
		super();
		this.adView = adView;
		this.adRequest = adRequest;
	}

	@Override
	public void run() {
		GameScreenActivity gameScreenActivty = GameScreenActivity.instance;
	    if(gameScreenActivty != null) {
	    	gameScreenActivty.runOnUiThread(new Runnable() {
	            public void run() {
	                adView.loadAd(adRequest);
	            }
	        });
	    }
	}
}
