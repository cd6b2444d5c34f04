// Stand-in for the AdMob SDK's com.google.ads.AdSize (the ad SDK can't be had): the banner sizes.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();
}
