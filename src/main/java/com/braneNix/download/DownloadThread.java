package com.braneNix.download;

class DownloadThread extends Thread {

	final ApkDownloader downloader;

	DownloadThread(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	public void run() {
		// Without an SD card, fall back to internal storage only when allowed
		if (downloader.state == DownloadState.SdcardError) {
			if (downloader.fallbackEnabled)
				downloader.downloadFile(false);
		} else
			downloader.downloadFile(true);
		ApkDownloader.downloading = false;
	}
}
