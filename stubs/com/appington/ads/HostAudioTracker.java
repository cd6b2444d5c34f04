package com.appington.ads;

import android.media.MediaPlayer;

/** Stand-in for the audio-ad SDK's HostAudioTracker (the SDK can't be had): tracks nothing. */
public class HostAudioTracker {
	public static void register(MediaPlayer player) {
	}
}
