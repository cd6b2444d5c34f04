package com.baidu.location;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns the location service's raw answer into the result handed to listeners, or null if it holds none. */
public class LocationParser {

	private String result = null;

	public LocationParser(String raw) {
		try {
			JSONObject answer = new JSONObject(raw);
			if (answer.optInt("error", -1) != 0) return;
			JSONObject location = new JSONObject();
			location.put("latitude", answer.getDouble("latitude"));
			location.put("longitude", answer.getDouble("longitude"));
			location.put("radius", answer.optDouble("radius", 0));
			location.put("coorType", answer.optString("coor"));
			if (answer.has("addr")) location.put("addr", answer.getString("addr"));
			result = location.toString();
		} catch (JSONException e) {
			result = null;
		}
	}

	public String getResult() {
		return result;
	}
}
