/*
 * Dialog-style activity that compares the installed app's version code with the version info
 * passed in and offers an update. onCreate reads its options and two saved-object keys from the
 * launching intent and rebuilds a GameVersionInfo. showUpdateInfo then either fills the layout or
 * finishes at once when there is no update and full info wasn't asked for. Button clicks open the
 * download URL when it is present and then finish, and every exit goes through finishWithResult,
 * which reports a result code to the saved listener.
 */
package com.drateno.game.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.game.GameVersionInfo;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;

import org.json.JSONObject;

public class Yodo1AppUpdateActivity extends Yodo1BaseActivity implements Handler.Callback, View.OnClickListener {
	public static final String EXTRA_PROMPT_NOUPDATE = "pormpt_noupdate";
	public static final String EXTRA_RESULT = "result";
	public static final String EXTRA_SHOWLOADING = "show_loading";
	public static final int AU_RESULT_OK = 0;
	public static final int AU_RESULT_NOUPDATE = 1;
	public static final int AU_RESULT_FORCEEXIT = 2;
	
	private String downloadUrl;
	private boolean showLoading;
	private boolean forceUpdate;
	private boolean hasUpdate;
	private boolean promptAllInfo;
	private Yodo1AppUpdateListener listener;
	// ==============================================
	// Private Instance Methods
	// ==============================================
	private void finishWithResult(int result, String message) {
		// The message toast depends on showLoading, the same flag that decides whether the
		// launcher showed a loading dialog.
		if(showLoading && message != null) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		if(listener != null) {
			listener.onAppUpdateResult(result);
		}
		finish();
	}

	private void showUpdateInfo(GameVersionInfo gvi) {
		try {
			downloadUrl = gvi.downloadUrl;
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			int appVer = pi.versionCode;
			String appName = (String) pi.applicationInfo.loadLabel(getPackageManager());
			
			setContentView(UIUtils.getResLayout(this, "drateno_appupdate"));
			if(Build.isLogEnabled()) {
				Log.v("Yodo1AppUpdateActivity", "appVer= " + appVer + ",info.versionCode=" + gvi.versionCode);
			}
			// Example: installed 5, latest 7 and minimum 6 make both flags true; with minimum 4,
			// only hasUpdate is true.
			hasUpdate = appVer < gvi.versionCode;
			forceUpdate = appVer < gvi.minVersionCode;
			// promptAllInfo keeps the dialog up even when the app is current, showing the
			// already-installed message with a single OK button.
			if(promptAllInfo || hasUpdate) {
				setContentView(UIUtils.getResLayout(this, "drateno_appupdate"));

				TextView btnUpdate = (TextView) findViewById(UIUtils.getResId(this, "drateno_appupdate_update"));
				btnUpdate.setOnClickListener(this);

				TextView btnCancel = (TextView) findViewById(UIUtils.getResId(this, "drateno_appupdate_cancel"));
				btnCancel.setOnClickListener(this);

				if(forceUpdate) {
					// show Exit
					btnCancel.setText(UIUtils.getResString(this, "drateno_exit"));
				}

				if(hasUpdate) {
					// show description
					String descFormat = getString(forceUpdate ? UIUtils.getResStringId(this, "drateno_version_udpate_force") : UIUtils.getResStringId(this, "drateno_version_udpate"));
					// The format string receives the app label and the server's version name, in
					// that order.
					String desc = String.format(descFormat, appName, gvi.versionName);
					((TextView)findViewById(UIUtils.getResId(this, "drateno_appupdate_description"))).setText(desc);
				} else {
					btnUpdate.setVisibility(View.GONE);
					btnCancel.setText(UIUtils.getResString(this, "drateno_ok"));
					((TextView)findViewById(UIUtils.getResId(this, "drateno_appupdate_description"))).setText(UIUtils.getResString(this, "drateno_newest_version_already_installed"));
				}
			} else {
				finishWithResult(AU_RESULT_NOUPDATE, null);
			}
		} catch(Exception e) {
			if(Build.isLogEnabled()) {
				Log.e("Yodo1AppUpdateActivity", "", e);
			}
		}
	}

	// ==============================================
	// Callbacks
	// ==============================================

	@Override
	public boolean handleMessage(Message msg) {
		
		return false;
	}

	@Override
	public void onClick(View v) {
		// Close and cancel report the same code as update does; only the update button also opens
		// the URL.
		int vid = v.getId();
		if(vid == UIUtils.getResId(this, "drateno_appupdate_close") || vid == UIUtils.getResId(this, "drateno_appupdate_cancel")) {
			
			// No update gives AU_RESULT_NOUPDATE, an optional update gives AU_RESULT_OK, and a
			// forced one gives 3.
			finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK) : AU_RESULT_NOUPDATE, null);
			
		} else if(vid == UIUtils.getResId(this, "drateno_appupdate_update")) {
			if(downloadUrl != null) {
				Intent browserIntent = new Intent( "android.intent.action.VIEW" );
				browserIntent.setData( Uri.parse( downloadUrl ) );
				startActivity( browserIntent );
			}
			finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK) : AU_RESULT_NOUPDATE, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, or Android throws;
		// ColorDrawable(0) makes the window background transparent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		super.onCreate(savedInstanceState);
		SDKUtils.sdkInit();
		
		Intent intent = getIntent();
		// These keys match the extras that Yodo1GameUI puts on the launching intent.
		showLoading = intent.getBooleanExtra("showLoading", false);
		promptAllInfo = intent.getBooleanExtra("promptAllInfo", false);
		String listenerStr = intent.getStringExtra("listener");
		if(listenerStr != null) {
			// The listener and data arrive as keys returned by SDKUtils.saveObject and are turned
			// back into objects here, because the intent carries only the key strings.
			listener = (Yodo1AppUpdateListener) SDKUtils.getSavedObject(listenerStr, true);
		}
		String dataStr = intent.getStringExtra("data");
		JSONObject json = (JSONObject)SDKUtils.getSavedObject(dataStr, true);
		GameVersionInfo gvi = GameVersionInfo.createFromJSON(json);
		showUpdateInfo(gvi);
	}
	
	@Override
	public void onDestroy() {
		// Dismisses the loading dialog the launcher may have shown and drops the listener
		// reference.
		UIUtils.hideLoadingDialog();
		listener = null;
		super.onDestroy();
	}

}
