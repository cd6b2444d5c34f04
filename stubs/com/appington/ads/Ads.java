package com.appington.ads;

import android.app.Activity;
import android.app.Application;

/** Stand-in for the audio-ad SDK's Ads entry point (the SDK can't be had): plays no ads. */
public class Ads {
	public static void init(Application application) {
	}

	public static void control(String command, Object args) {
	}

	public static void onPauseActivity(Activity activity) {
	}

	public static void onResumeActivity(Activity activity) {
	}
}
