/*
 * Shows a page full-screen in a WebView. It loads the URL in the intent extra named by
 * UyunConstants.URL, or otherwise the entry page built from AdController's stored app id and key.
 */
package com.braneNix.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braneNix.controller.AdController;
import com.braneNix.controller.UyunConstants;

/** Shows an ad's page, or without one the list of ads (AdController.getEnterUrl). */
public class BraneNixDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra(UyunConstants.URL);
		webView.loadUrl(url != null ? url : AdController.getEnterUrl(this, AdController.appId, AdController.appKey));
	}
}
