package com.drateno.game.ui;

/**
 * Result of Yodo1GameUI.showMoreGames: 0 closed, 1 empty list, 3 no network, 4 error.
 */
public interface Yodo1MoreGamesListener {
	void onMoreGamesResult(int result);
}
