// Stand-in for the AdMob SDK's com.google.ads.AdRequest (the ad SDK can't be had): a request for one ad.
package com.google.ads;

public class AdRequest {
}
