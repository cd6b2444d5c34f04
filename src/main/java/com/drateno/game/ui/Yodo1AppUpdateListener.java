package com.drateno.game.ui;

/**
 * Result of Yodo1GameUI.checkAppUpdate: 0 update offered, 1 no update, 2 no network, 3 forced
 * update, 4 request failed.
 */
public interface Yodo1AppUpdateListener {
	void onAppUpdateResult(int result);
}
