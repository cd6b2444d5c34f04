/*
 * Sends, with a GET on its own thread, the report URL the AdView held when this thread was built;
 * failures are only logged.
 */
package com.braneNix.android;

import android.util.Log;

import com.braneNix.controller.AdController;
import com.braneNix.controller.UyunConstants;

/** Sends the AdView's pending report. */
public class ReportThread extends Thread {
	private final String url;

	public ReportThread(AdView adView) {
		url = adView.reportUrl;
	}

	public void run() {
		try {
			AdController.get(url);
		} catch (Exception e) {
			Log.e(UyunConstants.UYUN, "report failed: " + e);
		}
	}
}
