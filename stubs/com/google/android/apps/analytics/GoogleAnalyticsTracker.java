package com.google.android.apps.analytics;

import android.content.Context;

/** Stand-in for the legacy analytics tracker SDK (not served by a registry): sends nothing. */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
	}

	public boolean setCustomVar(int index, String name, String value, int scope) {
		return true;
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	public void trackPageView(String page) {
	}

	public boolean dispatch() {
		return true;
	}

	public void stopSession() {
	}
}
