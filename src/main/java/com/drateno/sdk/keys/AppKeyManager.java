/*
 * Keeps a list of app key entries cached in preferences and refreshes it from the server when the
 * cache is stale. The singleton loads the cached JSON on construction. updateKeysIfExpired sends
 * an UpdateKeysRequest when the stored expiration has passed or the installed version code has
 * risen. On success it replaces the list, writes the reply with the current version code and a
 * two-hour expiration, and notifies Observable observers. destroy drops the singleton, so the next
 * getInstance rebuilds it from preferences.
 */
package com.drateno.sdk.keys;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.Destroyable;
import com.drateno.sdk.request.UpdateKeysRequest;
import com.drateno.util.DeviceUtils;
import com.drateno.util.Logger;
import com.drateno.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppKeyManager extends Observable implements Destroyable {

    private static AppKeyManager instance;

    private ArrayList<AppKeyInfo> keys;
    /**
     * versionCode and expirationTime are only read from the cached JSON during load. They stay 0
     * when nothing usable is cached, which makes the first updateKeysIfExpired call request keys.
     */
    private int versionCode;
    private long expirationTime;

    public AppKeyManager() {
        load();
        Yodo1SDK.getInstance().addManage(this);
    }

    public static AppKeyManager getInstance() {
        if (instance == null) {
            instance = new AppKeyManager();
        }
        return instance;
    }

    /**
     * Adds the current version code and an expiration two hours ahead (2*60*60*1000 = 7,200,000
     * ms) to the server JSON, then writes the whole object. A JSONException skips those fields,
     * but the JSON is still written.
     */
    private void save(JSONObject json) {
        try {
            json.put("versionCode", DeviceUtils.getVersionCode());
            long expirationData = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
            json.put("expirationData", expirationData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PrefsUtil.putString(Yodo1SDK.getInstance().getContext(),
                "RMS_APPKEYS", "RMS_APPKEYS_JSON",
                json.toString());
    }

    /**
     * The list is replaced, never merged, on every call; a null json leaves it empty. With save
     * false (loading), version code and expiration are read back from the stored JSON. With save
     * true (fresh server data), the JSON is written to preferences instead.
     */
    private void parseKeys(JSONObject json, boolean save) {
        keys = new ArrayList<AppKeyInfo>();

        if (json != null) {
            JSONArray array = json.optJSONArray("keys");

            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // optJSONObject gives null for a non-object entry. AppKeyInfo.parse then
                    // leaves that entry's fields unset, but the entry is still added.
                    JSONObject obj = array.optJSONObject(i);
                    AppKeyInfo key = new AppKeyInfo();
                    key.parse(obj);
                    keys.add(key);
                }
            }

            if (!save) {
                versionCode = json.optInt("versionCode");
                expirationTime = json.optLong("expirationData");
            } else {
                save(json);
            }
        }
    }

    private void load() {
        String obj = PrefsUtil.getString2(Yodo1SDK.getInstance().getContext(),
                "RMS_APPKEYS", "RMS_APPKEYS_JSON", null);

        if (obj != null) {
            try {
                JSONObject json = new JSONObject(obj);
                JSONArray array = json.optJSONArray("keys");

                // A cached object with no keys, or an empty keys array, is ignored entirely. Its
                // stored expiration is then not read, so the next update check fetches keys.
                if (array != null && array.length() > 0) {
                    parseKeys(json, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateKeysIfExpired() {
    	System.out.println("expirationData1=="+System.currentTimeMillis());
    	System.out.println("expirationData2=="+expirationTime);
        // Example: a cache saved at time T expires at T+7,200,000. A check at T+1h skips the
        // request, unless the installed version code is higher than the stored one, as after an
        // app upgrade.
        if (System.currentTimeMillis() > expirationTime || versionCode < DeviceUtils.getVersionCode()) {
			Logger.infoDefault("requestUpdateKeys");
            UpdateKeysRequest request = new UpdateKeysRequest();
            request.request(new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse result) {
                    // Failures are ignored, leaving the old list in place and observers
                    // unnotified. setChanged must come before notifyObservers, otherwise
                    // Observable sends nothing.
                    if (result.isSuccess()) {
						Logger.infoDefault("requestUpdateKeys success");
                        parseKeys(result.getResponse(), true);
                        setChanged();
                        notifyObservers();
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        instance = null;
    }

}
