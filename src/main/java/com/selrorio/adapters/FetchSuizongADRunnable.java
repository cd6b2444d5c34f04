/*
 * Runnable that requests an ad for the ration's key through the adapter. On success it posts
 * display to the layout's handler; otherwise it resets rollover and rotates to another ad. If the
 * layout is no longer available, it does nothing.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.obj.Ration;

class FetchSuizongADRunnable implements Runnable {

	private SuizongInterfaceAdapter suizongADAdapter;
	private Ration ration;

	public FetchSuizongADRunnable(SuizongInterfaceAdapter suizongADAdapter, Ration ration) {
		this.suizongADAdapter = suizongADAdapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
			Log.d("AdView SDK v1.7.7", "FetchSuizongADRunnable");
		}

		AdViewLayout adViewLayout = suizongADAdapter.adViewLayoutReference.get();
		if (adViewLayout != null) {
			suizongADAdapter.requestSuizongAD(adViewLayout, ration.key);
			// A status of "1" means success, and requestSuizongAD must have filled suizongAD
			// before this check.
			if (suizongADAdapter.suizongAD.status.equals("1")) {// success
				adViewLayout.handler.post(new DisplaySuizongADRunnable(suizongADAdapter));
			} else {
				if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
					Log.d("AdView SDK v1.7.7", "FetchSuizongAD failure");
				}
		        // Rollover is reset before rotating, so the failed ad is not shown again.
		        adViewLayout.adViewManager.resetRollover_pri();
		        adViewLayout.rotateThreadedPri();
			}
		}
	}
}
