package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

/** Hears the result of one SDK request, on the main thread. */
public interface Yodo1RequestListener {
    void onYodo1RequestComplete(Yodo1SDKResponse response);
}
