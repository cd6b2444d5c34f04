/*
 * Holds one app key entry (type, os, key and secret) read from a JSON object. A null object leaves
 * every field null, and missing keys become empty strings through optString.
 */
package com.drateno.sdk.keys;

import org.json.JSONObject;

public class AppKeyInfo {
    private String type;
    private String os;
    private String appKey;
    private String appSecret;

    public void parse(JSONObject obj) {
        if (obj != null) {
            type = obj.optString("type");
            os = obj.optString("os");
            appKey = obj.optString("app_key");
            appSecret = obj.optString("app_secret");
        }
    }
}
