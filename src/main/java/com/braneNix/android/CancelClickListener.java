/*
 * Answers the decline button of the download dialog by only dismissing it; the constructor
 * arguments are not kept.
 */
package com.braneNix.android;

import android.content.DialogInterface;

import com.braneNix.model.AdInfo;

/** "Download this app?" declined. */
public class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(AdView adView, AdInfo adInfo) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
