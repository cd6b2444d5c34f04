package com.braneNix.controller;

/** Called by TimerThread when it is time to show the next ad. */
public interface AdTimerCallback {
	void timeup();
}
