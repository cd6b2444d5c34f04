package com.drateno.sns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.drateno.sdk.SdkTestSupport;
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

    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        SdkTestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
