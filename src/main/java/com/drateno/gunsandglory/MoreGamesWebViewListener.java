/*
 * Reacts to the more-games web screen, whose button leads back to the splash screen; creation and
 * disposal add nothing.
 */
package com.drateno.gunsandglory;

import android.content.Intent;
import android.webkit.WebView;

import com.hg.android.mg.MoreGamesActivityListener;
import com.hg.android.mg.MoreGamesWebActivity;

public class MoreGamesWebViewListener implements MoreGamesActivityListener
{
	@Override
	public void dispose() { }

	@Override
	public boolean onCreate(WebView webview)
	{
		return false;
	}

	@Override
	public boolean onWebviewButton(MoreGamesWebActivity activity)
	{
		// Starts the splash screen from the game activity, then closes the web screen; true marks
		// the press as handled.
		GameActivity gameActivity = GameActivity.getInstance();
		gameActivity.startActivity(new Intent(gameActivity, SplashScreenActivity.class));
		activity.finish();
		
		return true;
	}
}
