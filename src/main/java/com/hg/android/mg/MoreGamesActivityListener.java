package com.hg.android.mg;

import android.webkit.WebView;

/**
 * Game-side hooks of {@link MoreGamesWebActivity}; the class is named by the
 * string resource moregames_webview_activity_listener.
 */
public interface MoreGamesActivityListener {

    void dispose();

    /**
     * @return true if the listener has filled the web view itself
     */
    boolean onCreate(WebView webview);

    /**
     * @return true if the listener has handled the top button
     */
    boolean onWebviewButton(MoreGamesWebActivity activity);
}
