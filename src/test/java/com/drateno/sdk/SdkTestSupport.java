package com.drateno.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.stub.ApiServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in API server and the SDK, and runs the main looper while requests travel. */
public class SdkTestSupport {
    public static ApiServer startSdk() throws Exception {
        return startSdk(RuntimeEnvironment.getApplication());
    }

    /** Starts the SDK as the game does, from its activity (the SDK's screens start from that context). */
    public static ApiServer startSdk(Context context) throws Exception {
        ApiServer server = ApiServer.start();
        Yodo1SDK.init(context, "gng-key", "gng-secret");
        await(() -> AuthManager.getInstance().getAccessToken() != null);
        return server;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A listener that keeps the response it hears. */
    public static class Result implements Yodo1RequestListener {
        public Yodo1SDKResponse response;

        @Override
        public void onYodo1RequestComplete(Yodo1SDKResponse response) {
            this.response = response;
        }

        public Yodo1SDKResponse await() throws Exception {
            SdkTestSupport.await(() -> response != null);
            return response;
        }
    }
}
