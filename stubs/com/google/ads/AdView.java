// Stand-in for the AdMob SDK's com.google.ads.AdView (the ad SDK can't be had): an empty banner view
// that never receives an ad; each loadAd reports the failure to its listener.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdListener listener;

	public AdView(Activity activity, AdSize size) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public void loadAd(final AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this, request);
				}
			}
		});
	}
}
