package com.braneNix.android;

import android.view.View;

/** Answer of AdController.requestAds, on the main thread: show the view and start rotating its ads. */
public class AdRequestCallback {
	private final AdView adView;

	public AdRequestCallback(AdView adView) {
		this.adView = adView;
	}

	public void onSuccess() {
		adView.getDataRun = false;
		adView.setVisibility(View.VISIBLE);
		if (!adView.threadRun)
			adView.timeup();
		if (adView.adListener != null)
			adView.adListener.onRequestSuccess(adView);
	}

	public void onFailure() {
		adView.getDataRun = false;
	}
}
