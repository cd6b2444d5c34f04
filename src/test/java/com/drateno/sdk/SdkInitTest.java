package com.drateno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateno.game.Yodo1GameHelper;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private String savedKeys() {
        Context app = RuntimeEnvironment.getApplication();
        return PrefsUtil.getString2(app, "RMS_APPKEYS", "RMS_APPKEYS_JSON", null);
    }

    /** init fetches an access token, then the app keys, on the main thread. */
    @Test
    public void initFetchesTokenAndKeys() throws Exception {
        SdkTestSupport.startSdk();
        SdkTestSupport.await(() -> savedKeys() != null);
        assertNotNull(AuthManager.getInstance().getAccessToken());
        JSONObject key = new JSONObject(savedKeys()).getJSONArray("keys").getJSONObject(0);
        assertEquals("gng-key", key.getString("app_key"));
        assertEquals("gng-secret", key.getString("app_secret"));
    }

    /** The token is kept encrypted: a new start of the SDK reads it back without asking again. */
    @Test
    public void tokenSurvivesRestart() throws Exception {
        SdkTestSupport.startSdk();
        SdkTestSupport.await(() -> savedKeys() != null);
        String token = AuthManager.getInstance().getAccessToken();
        Yodo1SDK.init(RuntimeEnvironment.getApplication(), "gng-key", "gng-secret");
        assertEquals(token, AuthManager.getInstance().getAccessToken());
    }

    /** Once the token has expired, the next authenticated request fetches a new one and goes through. */
    @Test
    public void expiredTokenIsRenewedBeforeARequest() throws Exception {
        SdkTestSupport.startSdk();
        SdkTestSupport.await(() -> savedKeys() != null);
        ReflectionHelpers.setField(AuthManager.getInstance(), "expiration", System.currentTimeMillis() - 1);
        SdkTestSupport.Result r = new SdkTestSupport.Result();
        Yodo1GameHelper.getInstance().netGetLikeCounts(r);
        assertTrue(r.await().isSuccess());
    }
}
