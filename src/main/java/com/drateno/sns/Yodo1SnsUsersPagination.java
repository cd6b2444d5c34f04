/*
 * Holds a page of SNS users or user ids with cursor info, read from one server reply. Each list is
 * created only when its array is present, so a reply with only ids leaves users null, and the
 * reverse. Every parsed user gets the page's sns_id as snsType, overriding any value in the user
 * object. toString returns the raw reply text.
 */
package com.drateno.sns;

import com.drateno.sdk.Yodo1SDKBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1SnsUsersPagination implements Yodo1SDKBase {

    public static final String TAG = "SNSUsersFragment";

    private String rawJson;

    public String snsType;

    public int totalNumber;

    public int previousCursor;

    /**
     * Starts at -1 so an unparsed page reports no more items. parseJson replaces it with
     * next_cursor, or 0 when that key is absent.
     */
    public int nextCursor = -1;

    public ArrayList<Yodo1SnsUser> users;

    public ArrayList<String> ids;

    @Override
    public String toString() {
        return rawJson;
    }

    /**
     * For example, nextCursor 50 with totalNumber 120 gives true, while nextCursor 0 or 120 gives
     * false.
     */
    public boolean hasMoreItems() {
        return nextCursor > 0 && nextCursor < totalNumber;
    }

    void parseJson(JSONObject json) {
        rawJson = json.toString();
        snsType = json.optString("sns_id");
        totalNumber = json.optInt("total_number");
        previousCursor = json.optInt("previous_cursor");
        nextCursor = json.optInt("next_cursor");

        JSONArray usersJSON = json.optJSONArray("users");
        JSONArray idsJSON = json.optJSONArray("ids");

        if (usersJSON != null) {
            users = new ArrayList<Yodo1SnsUser>();
            int len = usersJSON.length();
            for (int i = 0; i < len; i++) {
                Yodo1SnsUser user = new Yodo1SnsUser();
                user.parse(usersJSON.optJSONObject(i));
                user.snsType = snsType;
                users.add(user);
            }
        }

        if (idsJSON != null) {
            ids = new ArrayList<String>();
            int len = idsJSON.length();
            for (int i = 0; i < len; i++) {
                // optString gives "" for a null entry and turns numbers into text, so numeric ids
                // come back as strings.
                String id = idsJSON.optString(i);
                ids.add(id);
            }
        }
    }


    public static final Yodo1SnsUsersPagination createFromJSON(JSONObject json) {
        final Yodo1SnsUsersPagination pagination = new Yodo1SnsUsersPagination();

        pagination.parseJson(json);

        return pagination;
    }
}
