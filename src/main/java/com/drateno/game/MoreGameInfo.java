/*
 * Builds one more-games entry from JSON, keeping the raw object alongside the extracted fields.
 */
package com.drateno.game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreGameInfo {
	public String title;
	public String description;
	public String thumbnail;
	public ArrayList<String> images;
	public String link;
	public JSONObject json;
	
	public static final MoreGameInfo createFromJSON(JSONObject json) {
		MoreGameInfo mgb = new MoreGameInfo();
		mgb.json = json;
		// optString returns an empty string for a missing key, so these string fields are not
		// null.
		mgb.title = json.optString("title");
		mgb.description = json.optString("description");
		mgb.thumbnail = json.optString("thumbnail");
		JSONArray jsonArr = json.optJSONArray("images");
		// images stays null when the key is absent or not an array, while an empty array gives an
		// empty list.
		if(jsonArr != null) {
			mgb.images = new ArrayList<String>();
			for(int i=0; i<jsonArr.length(); i++) {
				String url = jsonArr.optString(i);
				mgb.images.add(url);
			}
		}
		mgb.link = json.optString("link");
		return mgb;
	}
}
