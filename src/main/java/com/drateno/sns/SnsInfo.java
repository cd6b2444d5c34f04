/*
 * Describes one SNS: its id, name, icon URL and character limit, read from JSON by parse. The get
 * methods are called in order, so a missing key stops parsing at that point. Earlier fields keep
 * their new values, and later ones stay at their defaults (null or 0).
 */
package com.drateno.sns;

import org.json.JSONObject;

public class SnsInfo {
    private String id;

    private String name;

    private String iconUrl;

    private int charsLimit;

    public String getId() {
        return id;
    }

    public void parse(JSONObject obj) {
        try {
            id = obj.getString("id");
            name = obj.getString("name");
            iconUrl = obj.getString("icon_url");
            charsLimit = obj.getInt("chars_limit");
        } catch (Exception e) {
            // Just catch
        }
    }

    public String getName() {
        return name;
    }

    public int getCharsLimit() {
        return charsLimit;
    }
}
