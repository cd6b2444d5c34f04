/*
 * Shows a WebView sign-in page for a social network and reports the outcome to a listener held in
 * a static field. The caller sets that listener, then starts the activity with the page url and an
 * optional title as intent extras. onCreate clears session cookies, sets up the WebView and loads
 * the url. Each navigation is passed to Yodo1SnsHelper.parseAuthResultFromUrl, and when that
 * recognises a result the page closes. Leaving through the back key or the title-bar back image
 * reports code 1 instead.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.Yodo1WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.util.Logger;
import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.sdk.Build;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsHelper;
import com.drateno.widget.ResizeDetectableLinearLayout;

public class Yodo1AuthActivity extends Yodo1BaseActivity implements OnClickListener, ResizeDetectableLinearLayout.OnViewSizeChangedListener
{
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	private WebView webView;
	/**
	 * It is static so SnsAuthManage can set it before any instance exists. It stays set after this
	 * activity finishes.
	 */
	private static Yodo1SnsAuthListener authListener = null;

	static void setAuthListener(Yodo1SnsAuthListener listener)
	{
		authListener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// Resource ids are resolved by name at runtime through UIUtils, not through generated
		// constants.
		if (v.getId() == UIUtils.getResId(this, "drateno_title_back"))
		{
			finish();
			// 1: authorization cancelled by the user
			if (authListener != null)
				authListener.onYodo1SnsAuthResult(1);
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes the activity, so this path reports the same code 1 as the
		// title back image.
		super.onBackPressed();
		// 1: authorization cancelled by the user
		if (authListener != null)
			authListener.onYodo1SnsAuthResult(1);
	}

	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		View rootview = findViewById(UIUtils.getResId(this, "drateno_auth_parentview"));
		if (rootview != null)
		{
			android.view.ViewGroup.LayoutParams layoutParams = rootview.getLayoutParams();
			// The height dimension is re-read so the value for the new configuration is applied to
			// the root view.
			layoutParams.height = getResources().getDimensionPixelSize(UIUtils.getResDimension(this, "drateno_auth_window_height"));
			rootview.invalidate();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(UIUtils.getResLayout(this, "drateno_auth"));
		try
		{
			// Removing session cookies makes each sign-in start without an earlier web session.
			// Any failure here is swallowed so the page still loads.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
		}
		catch (Exception e)
		{}

		Intent intent = getIntent();
		String url = intent.getStringExtra(EXTRA_URL);
		String title = intent.getStringExtra(EXTRA_TITLE);
		Log.v("Yodo1AuthActivity", "title=" + title);
		// The title view is shown only when a non-empty title was passed.
		if (!TextUtils.isEmpty(title))
		{
			TextView textview = (TextView) findViewById(UIUtils.getResId(this, "drateno_title"));
			textview.setVisibility(View.VISIBLE);
			textview.setText(title);
		}
		// Only in landscape does the root layout report its size changes to onViewSizeChanged.
		boolean isHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isHorizontal)
		{
			ResizeDetectableLinearLayout root = (ResizeDetectableLinearLayout) findViewById(UIUtils.getResId(this, "drateno_auth"));
			root.setOnViewSizeChangedListener(this);
		}
		ImageView titleback = (ImageView) findViewById(UIUtils.getResId(this, "drateno_title_back"));
		titleback.setVisibility(View.VISIBLE);
		titleback.setOnClickListener(this);

		// webView is null on a new instance, so this setup runs on each onCreate. onDestroy sets
		// it back to null.
		if (webView == null)
		{
			webView = (WebView) findViewById(UIUtils.getResId(this, "drateno_webview"));
			WebChromeClient webChromClient = new WebChromeClient()
			{
				@Override
				public void onCloseWindow(WebView window)
				{
					Logger.info("Yodo1AuthActivity", "close window: " + window);
					super.onCloseWindow(window);
					Yodo1AuthActivity.this.finish();
				}
			};
			webView.setWebChromeClient(webChromClient);
			Yodo1WebViewClient webViewClient = new Yodo1WebViewClient()
			{
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					Logger.info("Yodo1AuthActivity", "onReceivedError errorCode: " + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
					UIUtils.hideLoadingDialog();
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
				{
					Logger.infoDefault("onReceivedSslError:" + error);
					// Cancelling makes the WebView abort any page whose certificate fails, rather
					// than proceed.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					Logger.info("Yodo1AuthActivity", "shouldOverrideUrlLoading url: " + url);
					super.shouldOverrideUrlLoading(view, url);
					boolean ignore = false;
					Activity activity = Yodo1AuthActivity.this;
					// The auth result arrives as a redirect URL; once parsed, the page is closed
					if (Yodo1SnsHelper.parseAuthResultFromUrl(url, authListener))
					{
						view.stopLoading();
						UIUtils.hideLoadingDialog();
						activity.finish();
						ignore = true;
					}
					else
					{
						// If the url is not an auth result, false lets the WebView load it while
						// the activity is open. Once the activity is finishing, true blocks
						// further loads.
						ignore = (Yodo1AuthActivity.this != null && !Yodo1AuthActivity.this.isFinishing()) ? false : true;
					}
					return ignore;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon)
				{
					Logger.info("Yodo1AuthActivity", "onPageStarted webview connect to: " + url);
					// The dialog shown here is hidden again on page finish, on error, on a parsed
					// result and in onDestroy.
					UIUtils.showLoadingDialog(Yodo1AuthActivity.this);
				}

				@Override
				public void onPageFinished(WebView view, String url)
				{
					Logger.info("Yodo1AuthActivity", "onPageFinished url: " + url);
					UIUtils.hideLoadingDialog();
				}
			};
			webView.setWebViewClient(webViewClient);
			WebSettings settings = webView.getSettings();
			settings.setSaveFormData(true);
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);
			// Pages may open and close windows from script; onCloseWindow above finishes this
			// activity when the page closes its window.
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			// Skipping the cache makes each auth page load fresh from the network.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setSavePassword(false);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onDestroy()
	{
		UIUtils.hideLoadingDialog();
		// The WebView is stopped and destroyed before super.onDestroy, then the field is cleared.
		webView.stopLoading();
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	@Override
	public void onViewSizeChanged(View view, int w, int h, int oldw, int oldh)
	{
		View titlebar = findViewById(UIUtils.getResId(this, "drateno_title_bar"));
		// Expanded means the height grew; for example, oldh 300 and h 500 gives true. The value is
		// only logged, and only when logging is enabled.
		boolean expanded = (oldh < h);
		if (Build.isLogEnabled())
		{
			Log.v("Yodo1AuthActivity", "titlebar = " + titlebar);
			Log.v("Yodo1AuthActivity", "expand = " + expanded);
		}
	}
}
