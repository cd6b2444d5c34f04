/*
 * Holds four games API endpoints, each a fixed path appended to Build.API_SERVER_URL, which
 * therefore has to end with a slash.
 */
package com.drateno.game;

import com.drateno.sdk.Build;

/** The API server's more-games, app-version and like endpoints. */
public class GameUrls {
	public static final String MORE_GAMES_URL = Build.API_SERVER_URL + "games/more_games";
	public static final String APP_VERSION_URL = Build.API_SERVER_URL + "games/app_version";
	public static final String LIKE_URL = Build.API_SERVER_URL + "games/like";
	public static final String LIKE_COUNTS_URL = Build.API_SERVER_URL + "games/like_counts";
}
