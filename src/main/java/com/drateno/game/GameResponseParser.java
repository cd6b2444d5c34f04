/*
 * Turns a network response's JSON into a typed object chosen by the request type the caller set on
 * the request. Type 20201 yields a GameVersionInfo, and 20101 yields a list of MoreGameInfo built
 * from the games array.
 */
package com.drateno.game;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.SDKKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameResponseParser implements SDKKeys, ResponseParser {
	@Override
	public Object parse(Yodo1SDKResponse resp) {
		Object obj = null;
		int rt = resp.getRequestType();
		JSONObject json = resp.getResponse();
		// Any other type, an empty games array or a JSON error leaves obj null; errors are
		// printed, not thrown.
		try {
			switch(rt) {
			case 20201:
				obj = GameVersionInfo.createFromJSON(json);
				break;
			case 20101:
				JSONArray games = json.getJSONArray("games");
				int size = games.length();
				if(size > 0) {
					ArrayList<MoreGameInfo> list = new ArrayList<MoreGameInfo>();
					for(int i=0; i<size; i++) {
						JSONObject gameJSON = games.getJSONObject(i);
						MoreGameInfo moreGame = MoreGameInfo.createFromJSON(gameJSON);
						list.add(moreGame);
					}
					obj = list;
				}
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
