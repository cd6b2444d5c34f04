package com.braneNix.callback;

/** Told when ApkDownloader has finished downloading an APK. */
public interface DownloadCallback {
	void onDownloaded(String appKey, String appId, String apkPath);
}
