package com.braneNix.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braneNix.android.VideoBanner;

/** Hands the streams StreamPreloadThread has preloaded to its banner, on the main thread. */
class PreloadHandler extends Handler {
	private final StreamPreloadThread thread;

	PreloadHandler(StreamPreloadThread thread) {
		super(Looper.getMainLooper());
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		((VideoBanner) thread.downloadTask).show(thread.inputStream1, thread.inputStream2);
	}
}
