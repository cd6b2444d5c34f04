package com.braneNix.controller;

import android.os.Handler;
import android.os.Looper;

/** Waits the given time, then calls the callback on the main thread. */
public class TimerThread extends Thread {
	private final AdTimerCallback callback;
	private final long interval;

	public TimerThread(AdTimerCallback callback, long interval) {
		this.callback = callback;
		this.interval = interval;
	}

	public void run() {
		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.timeup();
			}
		});
	}
}
