package com.braneNix.controller;

import com.braneNix.android.AdView;

/** Told when an AdView has its ads. */
public interface BraneNixListener {
	void onRequestSuccess(AdView adView);
}
