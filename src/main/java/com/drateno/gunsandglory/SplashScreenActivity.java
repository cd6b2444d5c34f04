package com.drateno.gunsandglory;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;

import com.hg.android.R;

/**
 * First screen in the GameActivity: shows the splash, sets the screen scale and
 * runs the Loader, which hands on to the main menu through requestAd(), or
 * finishes when it runs outside the game host.
 */
public class SplashScreenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_splash);
		findViewById(R.id.splash_screen_fade_in).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.splash_screen_fade_in));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GunsAndGloryApp.screenDensity = metrics.density;
		// on large screens with non high densities, scale up to 1.5
		if (((metrics.widthPixels >= 1024 && metrics.heightPixels >= 600) || (metrics.widthPixels >= 600 && metrics.heightPixels >= 1024))
				&& metrics.densityDpi != DisplayMetrics.DENSITY_HIGH) {
			GunsAndGloryApp.customScale = 1.5f / metrics.density;
		}
		GunsAndGloryApp.getApplication().setScreenDimens(metrics.widthPixels, metrics.heightPixels);

		initSDK();
		new Loader(this).start();
	}

	public void requestAd() {
		if (isChild()) {
			GameActivity.switchActivity(MainMenuScreenActivity.class);
		} else {
			finish(); // started on its own (back from more games): the game shows again
		}
	}
}
