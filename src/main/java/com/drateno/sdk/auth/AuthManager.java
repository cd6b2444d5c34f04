/*
 * Owns the SDK access token. It loads the token, encrypted, from preferences at construction,
 * fetches a new one from the server when none is held, and clears it once its expiration time
 * passes. requestToken is the entry point used before authenticated requests. It answers the
 * listener at once when a token is present; otherwise it sends an AccessTokenRequest and saves a
 * successful reply before calling the listener. The stored copy sits under a preference key
 * derived from the app key, so each app key keeps its own token.
 */
package com.drateno.sdk.auth;

import android.content.Context;
import android.util.Log;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Build;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.request.AccessTokenRequest;
import com.drateno.util.Codec;
import com.drateno.util.CryptoUtil;
import com.drateno.util.DeviceUtils;
import com.drateno.util.Logger;
import com.drateno.util.PrefsUtil;

import org.json.JSONObject;

public class AuthManager implements Destroyable {
    

    private static final String[] authApis = {"api.auth"};


    private String accessToken;
    /**
     * An absolute time in milliseconds, compared directly with System.currentTimeMillis; it is 0
     * after the token is cleared.
     */
    private long expiration;

    private Context context;

    private static AuthManager instance;
    private static String deviceId;

    private AuthManager() {
        context = Yodo1SDK.getInstance().getContext();
        Yodo1SDK.getInstance().addManage(this);
        loadToken();
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * getString and getLong throw when a field is missing; the error is logged. accessToken is
     * assigned before expiration is read, so a reply lacking only expiration still sets the token.
     */
    private void parseToken(String tokenJson) {
        try {
            JSONObject json = new JSONObject(tokenJson);
            accessToken = json.getString("access_token");
            expiration = json.getLong("expiration");
        } catch (Exception e) {
            if (Build.isLogEnabled()) Log.e("AuthManager", "", e);
        }
    }

    /**
     * The reply is turned into one string that is both parsed and persisted. It is only persisted
     * when parsing left a token in memory.
     */
    private void saveToken(JSONObject tokenJson) {
        String saveData = tokenJson.toString();

        parseToken(saveData);

        if (accessToken != null) {
            persistToken(saveData);
        }
    }

    /**
     * Built once per process from the lengths of build properties: "35" followed by each
     * property's length modulo 10. For example, a BOARD of length 12 adds "2". The leading operand
     * is a String and % binds tighter than +, so each term appends one digit instead of being
     * summed. Thirteen properties give 15 characters.
     */
    public static final String getDeviceId() {
        if (deviceId == null) {
            deviceId = "35" + android.os.Build.BOARD.length() % 10 + android.os.Build.BRAND.length()
                    % 10 + android.os.Build.CPU_ABI.length() % 10
                    + android.os.Build.DEVICE.length() % 10 + android.os.Build.DISPLAY.length()
                    % 10 + android.os.Build.HOST.length() % 10 + android.os.Build.ID.length() % 10
                    + android.os.Build.MANUFACTURER.length() % 10
                    + android.os.Build.MODEL.length() % 10 + android.os.Build.PRODUCT.length() % 10
                    + android.os.Build.TAGS.length() % 10 + android.os.Build.TYPE.length() % 10
                    + android.os.Build.USER.length() % 10; // 15 digits
        }

        return deviceId;
    }

    /**
     * If encryption or storage fails, the error is printed and the token lives only in memory for
     * this run.
     */
    private void persistToken(String token) {
        String fileName = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());
        String data = null;
        try {
            data = CryptoUtil.encryptWithPassword(DeviceUtils.getCryptoKey(), token);
            if (Build.isLogEnabled()) Log.v("AuthManager", "encryptedData = " + data);
            PrefsUtil.putString(context, "yodo1auth", fileName, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decryption or parse failures are logged and leave no token, so requestToken will fetch a new
     * one. A token already past its expiration is removed from preferences right after loading.
     */
    private void loadToken() {
        String fileName = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());
        String tokenJson = PrefsUtil.getString2(context, "yodo1auth", fileName, null);
        if (tokenJson != null) {
            try {
                String token = CryptoUtil.decryptWithPassword(DeviceUtils.getCryptoKey(), tokenJson);

                if (Build.isLogEnabled()) Log.v("AuthManager", "saved token loaded");

                parseToken(token);

                if (System.currentTimeMillis() > expiration - 0L) {
                	if (Build.isLogEnabled()) Log.v("AuthManager", "clear expired token");
                	clearIfExpired();
                }

            } catch (Exception e) {
                if (Build.isLogEnabled()) Log.e("AuthManager", "", e);
            }
        }
    }


    /**
     * Acts only when a token is held. getAccessToken calls it, so every read drops an expired
     * token.
     */
    private void clearIfExpired() {
        if (accessToken != null) {
            if (System.currentTimeMillis() > expiration - 0L) {
                clearToken();
            }
        }
    }

    /**
     * Removes the stored copy as well as the in-memory value, so a later load will not bring the
     * token back.
     */
    private void clearToken() {
        String fileName = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());
        PrefsUtil.remove(context, "yodo1auth", fileName);
        Logger.infoDefault("Clear xpiration yodo1AccessToken");
        accessToken = null;
        expiration = 0L;
    }

    /**
     * The immediate success response uses request type 0 and carries no server data;
     * RequestHelperBase only checks isSuccess on it. On a fetch, the listener is called whether or
     * not the fetch succeeded.
     */
    public void requestToken(final Yodo1RequestListener listener) {
        boolean needToken = getAccessToken() == null;
        if (needToken) {
            AccessTokenRequest request = new AccessTokenRequest();
            request.request(new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse result) {
                    if (result.isSuccess()) {
                        saveToken(result.getResponse());
                    }
                    if (listener != null) {
                        listener.onYodo1RequestComplete(result);
                    }
                }

            });
        } else {
            if (listener != null) {
                listener.onYodo1RequestComplete(new Yodo1SDKResponse(0, true));
            }
        }
    }

    /**
     * 取access token,
     * 1. token过期则清除
     * 2. 返回token
     */
    public String getAccessToken() {
        clearIfExpired();
        return accessToken;
    }

    @Override
    public void destroy() {
        instance = null;
    }

}
