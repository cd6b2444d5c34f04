/*
 * Represents one SNS status post with its text, counts, images, location and author, built from a
 * JSON object by createFromJSON. A null object gives null. Missing scalar fields fall back to the
 * optX defaults: "" for strings and 0 for numbers.
 */
package com.drateno.sns;

import com.drateno.sdk.Yodo1SDKBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1SnsStatus implements Yodo1SDKBase {

    public String id;

    public String text;

    public String source;

    public long createTime;

    public int repostsCount;

    public int commentsCount;

    public String[] images;

    public double latitude;

    public double longitude;

    /**
     * Not set by createFromJSON; Yodo1SnsStatusesPagination fills it with the page's sns_id.
     */
    public String snsType;

    public Yodo1SnsUser author;


    public static Yodo1SnsStatus createFromJSON(JSONObject json) {
        if(json == null) {
            return null;
        }
        Yodo1SnsStatus snsStatus = new Yodo1SnsStatus();
        snsStatus.id = json.optString("id");
        snsStatus.text = json.optString("text");
        snsStatus.source = json.optString("source");
        // A created_at value that is not numeric gives 0.
        snsStatus.createTime = json.optLong("created_at");
        snsStatus.repostsCount = json.optInt("reposts_count");
        snsStatus.commentsCount = json.optInt("comments_count");
        // optDouble returns NaN, not 0, when lat or long is absent, so check with Double.isNaN
        // before using the location.
        snsStatus.latitude = json.optDouble("lat");
        snsStatus.longitude = json.optDouble("long");

        // images stays null when the array is absent, but is a sized array, possibly of length 0,
        // when present.
        JSONArray imagesJSON = json.optJSONArray("images");
        if(imagesJSON != null) {
            int len = imagesJSON.length();
            snsStatus.images = new String[len];
            for(int i=0; i<len; i++) {
                snsStatus.images[i] = imagesJSON.optString(i);

            }
        }

        // author stays null when the status has no user object.
        JSONObject userJSON = json.optJSONObject("user");
        if(userJSON != null) {
            snsStatus.author = Yodo1SnsUser.createFromJSON(userJSON);
        }

        return snsStatus;
    }


}
