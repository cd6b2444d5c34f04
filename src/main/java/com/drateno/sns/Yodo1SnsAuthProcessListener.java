package com.drateno.sns;

import android.app.Activity;

/** Shows a social network's sign-in page at url and reports the outcome to the listener. */
public interface Yodo1SnsAuthProcessListener {
    void processYodo1SnsAuth(Activity activity, String snsId, String title, String url, Yodo1SnsAuthListener listener);
}
