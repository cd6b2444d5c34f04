/*
 * Answers the confirm button of the download dialog. It dismisses the dialog, then starts
 * downloading the ad's apkUrl with the AdView's context, app key, app id and the AdInfo.
 */
package com.braneNix.android;

import android.content.DialogInterface;

import com.braneNix.download.ApkDownloader;
import com.braneNix.model.AdInfo;

/** "Download this app?" confirmed: download the ad's APK. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final AdView adView;
	private final AdInfo adInfo;

	public ConfirmClickListener(AdView adView, AdInfo adInfo) {
		this.adView = adView;
		this.adInfo = adInfo;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new ApkDownloader(adView.context, adInfo.apkUrl, "开始下载应用 : ", adInfo.appName, "", adView.appKey,
				adView.appId, adInfo);
	}
}
