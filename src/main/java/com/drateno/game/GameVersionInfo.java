/*
 * Holds the version data that a version-check response carries, filled from JSON either by the
 * factory or by parse.
 */
package com.drateno.game;

import android.util.Log;

import com.drateno.sdk.Build;

import org.json.JSONObject;

public class GameVersionInfo {
	public String versionName;
	public int versionCode;
	public String minVersionName;
	public int minVersionCode;
	public String downloadUrl;
	public String description;
	
	public static final GameVersionInfo createFromJSON(JSONObject json) {
		GameVersionInfo obj = new GameVersionInfo();
		obj.parse(json);
		return obj;
	}
		
	public void parse(JSONObject json) {
		// Fields are read in order and a missing key throws, so every field after the first
		// missing one keeps its default of null or 0; the error is only logged.
		try {
			versionName = json.getString("current_version_name");
			versionCode = json.getInt("current_version_code");
			minVersionName = json.getString("min_version_name");
			minVersionCode = json.getInt("min_version_code");
			description = json.getString("description");
			downloadUrl = json.getString("download_url");
		} catch(Exception e) {
			if(Build.isLogEnabled()) {
				Log.e("GameVersionInfo", "", e);
			}
		}
	}
}
