/*
 * Base activity that locks its screen orientation to the one configured on the shared Yodo1SDK
 * instance when it is created, and keeps a landscape flag in step with the current configuration.
 * Subclasses read the flag through isLandScape and use the protected context field, and onCreate
 * fills in both.
 */
package com.drateno.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drateno.util.Logger;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKBase;
import com.drateno.sdk.myenum.Yodo1Orientation;

public class Yodo1BaseActivity extends Activity implements Yodo1SDKBase {
	protected Context context;
	private boolean landscape;
	
	// ==============================================
	// Private Instance Methods
	// ==============================================

	private void applyOrientation() {
		// Any orientation other than LANDSCAPE or PORTRAIT, null included, falls through to
		// sensor-driven rotation.
		Yodo1Orientation orientation = Yodo1SDK.getInstance().getOrientation();
		if(orientation == Yodo1Orientation.LANDSCAPE) {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if(orientation == Yodo1Orientation.PORTRAIT) {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	// ==============================================
	// Public Instance Methods
	// ==============================================
	public boolean isLandScape() {
		return landscape;
	}
	
	// ==============================================
	// Callbacks
	// ==============================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This callback runs only for changes the activity declares it handles itself; otherwise
		// Android recreates the activity and onCreate sets the flag again.
		landscape = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		Logger.infoDefault("Screen-orientation changed, isLandScape == " + landscape);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		applyOrientation();
		// The flag reflects the configuration at this moment, and a rotation caused by the request
		// above reaches it later through onConfigurationChanged or a recreation.
		landscape = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
}
