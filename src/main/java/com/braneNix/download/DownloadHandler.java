/*
 * Runs on the main looper and reacts only to message 0, which marks the APK as written to
 * downloadDir/apkName of its ApkDownloader. It first tells the downloader's callback, passing
 * channel in the app id position, and then opens the system package installer on the file. A
 * failure to start the installer is only logged.
 */
package com.braneNix.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.braneNix.controller.UyunConstants;

import java.io.File;

/** Message 0 from ApkDownloader: the APK is downloaded; tell the callback and offer to install it. */
class DownloadHandler extends Handler {
	private final ApkDownloader downloader;

	DownloadHandler(ApkDownloader downloader) {
		super(Looper.getMainLooper());
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0)
			return;
		File apk = new File(downloader.downloadDir, downloader.apkName);
		if (downloader.callback != null)
			downloader.callback.onDownloaded(downloader.appKey, downloader.channel, apk.getPath());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// NEW_TASK lets startActivity run from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			downloader.context.startActivity(intent);
		} catch (Exception e) {
			Log.e(UyunConstants.UYUN, "can't install " + apk + ": " + e);
		}
	}
}
