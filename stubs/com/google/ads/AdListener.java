// Stand-in for the AdMob SDK's com.google.ads.AdListener (the ad SDK can't be had): told whether an ad came.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(AdView ad);

	void onFailedToReceiveAd(AdView ad, AdRequest request);
}
