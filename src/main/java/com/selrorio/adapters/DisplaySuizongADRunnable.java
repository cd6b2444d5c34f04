/*
 * Runnable that logs its name in test mode, then asks the adapter to show its ad; the fetch
 * runnable posts it to the layout's handler.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewTargeting;

class DisplaySuizongADRunnable implements Runnable {

	private SuizongInterfaceAdapter suizongADAdapter;

	public DisplaySuizongADRunnable(SuizongInterfaceAdapter suizongADAdapter) {
		this.suizongADAdapter = suizongADAdapter;
	}

	@Override
	public void run() {
		if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
			Log.d("AdView SDK v1.7.7", "DisplaySuizongADRunnable");
		}

		// Runs after a successful fetch has filled the adapter's ad.
		suizongADAdapter.displaySuizongAD();
	}
}
