package com.drateno.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.drateno.sdk.Build;
import com.drateno.sdk.SdkTestSupport;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.ui.Yodo1AuthActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the sign-in page as a user would: types a screen name and presses OK (or Cancel). */
public class SnsTestSupport {
    /** Submits the sign-in page at url and returns where it redirects. */
    public static String submitSignIn(String url, String screenName, boolean allow) throws Exception {
        String submit = url.replace("sns/login?", "sns/login/submit?") + "&screen_name=" + screenName
                + "&allow=" + (allow ? 1 : 0);
        HttpURLConnection conn = (HttpURLConnection) new URL(submit).openConnection();
        conn.setInstanceFollowRedirects(false);
        assertEquals(302, conn.getResponseCode());
        return conn.getHeaderField("Location");
    }

    /** Waits for the SDK to open its sign-in screen, then signs in there; returns the screen. */
    public static Yodo1AuthActivity signInOnScreen(String screenName, boolean allow) throws Exception {
        Intent[] started = new Intent[1];
        SdkTestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Yodo1AuthActivity.class.getName(), started[0].getComponent().getClassName());
        Yodo1AuthActivity auth = Robolectric.buildActivity(Yodo1AuthActivity.class, started[0]).setup().get();
        WebView web = auth.findViewById(UIUtils.getResId(auth, "drateno_webview"));
        String location = submitSignIn(shadowOf(web).getLastLoadedUrl(), screenName, allow);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
        return auth;
    }

    /** Signs screenName in through the SDK's own calls, as the sign-in screen would. */
    public static void signInSdk(String sns, String screenName) throws Exception {
        SdkTestSupport.Result url = new SdkTestSupport.Result();
        Yodo1SnsHelper.getInstance().netGetSNSAuthorizeUrl(sns, url);
        String location = submitSignIn(url.await().getResponse().getString("url"), screenName, true);
        assertTrue(Yodo1SnsHelper.parseAuthResultFromUrl(location, null));
    }

    /** Signs another user in on some other device; returns the sign-in result (token, uid). */
    public static Uri signInElsewhere(String sns, String screenName) throws Exception {
        String url = Build.API_SERVER_URL + "sns/login?sns_id=" + sns + "&access_token="
                + AuthManager.getInstance().getAccessToken();
        return Uri.parse(submitSignIn(url, screenName, true));
    }

    /** The user signed in elsewhere follows targetUid. */
    public static void followElsewhere(Uri who, String targetUid) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SnsUrls.CREATE_FRIENDSHIPS).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(("access_token=" + AuthManager.getInstance().getAccessToken() + "&sns_id="
                + who.getQueryParameter("sns_id") + "&sns_access_token=" + who.getQueryParameter("access_token")
                + "&uid=" + targetUid).getBytes());
        assertEquals(200, conn.getResponseCode());
    }

    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        SdkTestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
