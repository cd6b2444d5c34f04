package com.appington.ads;

import android.app.Activity;

/** Stand-in for the audio-ad SDK's MonitoredActivity (the SDK can't be had): a plain Activity. */
public class MonitoredActivity extends Activity {
}
