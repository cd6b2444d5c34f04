package com.hg.android.mg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hg.android.Configuration;
import com.hg.android.mg.notifications.Notification;
import com.hg.android.mg.notifications.RateMeNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreGames {

	public static final String LOG_TAG = "HG.MoreGames";

	public static final String FEATURE_MOREGAMES_ATTR_URL = "url";
	/** Feature name for the MoreGames feature button. */
	public static final String FEATURE_MOREGAMES_BUTTON = "moregames.button";
	/** Feature name for the MoreGames feature intro. */
	public static final String FEATURE_MOREGAMES_INTRO = "moregames.intro";

	private static final String MOREGAMES_DEFAULT_URL = "http://more.games.example/android/";
	private static final String PREFERENCES_NAME = "moregames";
	private static final String PREFERENCE_LAST_VERSION = "last_version";

	private static SharedPreferences preferences;

	/**
	 * Display the more games screen
	 * 
	 * This is an UI push, meaning it will display the More Games web view
	 * instantly. It uses the moregames.button feature, or the moregames.intro
	 * feature if only that one is configured.
	 * 
	 * @see #displayMoreGames(Activity, String, WebView)
	 * @param activity
	 *            the current Activity
	 * @param viewer
	 *            an already initialized WebView to reuse
	 */
	public static void displayMoreGames(Activity activity, WebView viewer) {
		if (Configuration.getFeature(FEATURE_MOREGAMES_BUTTON) != null) {
			displayMoreGames(activity, FEATURE_MOREGAMES_BUTTON, viewer);
		} else if (Configuration.getFeature(FEATURE_MOREGAMES_INTRO) != null) {
			displayMoreGames(activity, FEATURE_MOREGAMES_INTRO, viewer);
		}
	}

	/**
	 * Display the more games screen, using the URL configured for the given
	 * feature (moregames.button or moregames.intro), or the default URL.
	 * 
	 * If you want to directly display the More Games web view, use
	 * {@link #displayMoreGames(Activity, WebView)}.
	 * 
	 * @param activity
	 *            the current Activity
	 * @param feature
	 *            the feature whose URL is used
	 * @param viewer
	 *            an already initialized WebView to reuse
	 */
	public static void displayMoreGames(Activity activity, String feature, WebView viewer) {
		if (isMoreGamesAvailable()) {
			String url = MOREGAMES_DEFAULT_URL;
			String tmpUrl = Configuration.getFeatureConfigString(feature, FEATURE_MOREGAMES_ATTR_URL);
			if (tmpUrl != null) {
				url = tmpUrl;
			}
			if (url.startsWith("market://")) {
				// Market URL, launch activity
				try {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					Log.e(LOG_TAG, "when trying to open: " + url, e);
				}
			} else {
				// regular URL? display web view (inside Activity if needed)
				final WebView v = viewer;
				final String finalUrl = url;
				final Activity finalActivity = activity;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (v != null) {
							// reuse existing html viewer
							v.loadUrl(finalUrl);
						} else {
							// display new web view in a dialog
							final WebView mgView = new WebView(finalActivity);
							final ProgressDialog progress = new ProgressDialog(finalActivity);
							progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							progress.setCancelable(true);
							progress.setProgress(1);
							progress.show();
							progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mgView.stopLoading();
								}
							});

							mgView.setWebChromeClient(new WebChromeClient() {

								private AlertDialog mgViewDialog;

								public void onProgressChanged(WebView view, int newProgress) {
									if (progress.isIndeterminate()) {
										progress.setIndeterminate(false);
									}
									progress.setProgress(newProgress);
									// show once when the page has finished loading
									if (newProgress >= 100 && mgViewDialog == null) {
										progress.dismiss();
										if (mgView.getUrl() != null) {
											AlertDialog.Builder alert = new AlertDialog.Builder(finalActivity);
											alert.setCancelable(true).setInverseBackgroundForced(true);
											mgViewDialog = alert.setView(mgView).create();
											mgViewDialog.show();
										}
									}
								}

							});
							mgView.loadUrl(finalUrl);
						}
					}
				});
			}
		}
	}

	/**
	 * @return the shared preferences for the MoreGames class
	 */
	public static SharedPreferences getSharedPreferences() {
		return preferences;
	}

	/**
	 * @return true if the moregames.button feature is available (client-side)
	 */
	public static boolean hasMoreGamesButton() {
		return Configuration.getFeature(FEATURE_MOREGAMES_BUTTON) != null;
	}

	/**
	 * @return true if the moregames.intro feature is available (client-side)
	 */
	public static boolean hasMoreGamesIntro() {
		return Configuration.getFeature(FEATURE_MOREGAMES_INTRO) != null;
	}

	/**
	 * Initializes all library subsystems of more games.
	 * 
	 * @param context
	 *            usually your {@link Activity}
	 */
	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Notifications.init(context);
	}

	/**
	 * @return true if any more games feature is available (client-side)
	 * @deprecated Use {@link #hasMoreGamesIntro()} or {@link #hasMoreGamesButton()} for differentiated access!
	 *             You may use this method if you intent to launch the More Games screen directly anyway.
	 */
	@Deprecated
	public static boolean isMoreGamesAvailable() {
		return hasMoreGamesButton() || hasMoreGamesIntro();
	}

	/**
	 * Container for the notifications that will be initialized on
	 * {@link #init(Context)}.
	 */
	public static class Notifications {

		public static final int DEFAULT_STARTUPS_FIRST_DISPLAY = 5;
		public static final int DEFAULT_TIMEOUT_FIRST_DISPLAY = 3 * 24 * 60 * 60 * 1000;

		private static List<? extends Notification> notifications = Arrays.asList(new RateMeNotification());

		public static List<? extends Notification> getNotifications() {
			return notifications;
		}

		@SuppressWarnings("unchecked")
		public static <T extends Notification> List<T> getNotifications(Class<T> class_) {
			List<T> list = new ArrayList<T>();
			for (Notification n : notifications) {
				if (class_.isInstance(n)) {
					list.add((T) n);
				}
			}
			return list;
		}

		private static void init(Context context) {
			for (Notification notification : getNotifications()) {
				notification.init(preferences);
			}
			try {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				int lastVersion = preferences.getInt(PREFERENCE_LAST_VERSION, -1);
				if (lastVersion != pinfo.versionCode) {
					// we have some update
					Log.i(LOG_TAG, "Version number has changed from " + lastVersion + " to " + pinfo.versionCode);
					// auto-reset notifications that have been closed (ideally,
					// that was before the app update, so reopen them after the
					// version update basically)
					for (Notification notification : getNotifications()) {
						if(notification.isClosed()) {
							notification.setup();	// overwrites stopped notification!
							notification.writeConfig(preferences);
						}
					}
					// save new version number back to prefs
					SharedPreferences.Editor ed = preferences.edit();
					ed.putInt(PREFERENCE_LAST_VERSION, pinfo.versionCode);
					ed.commit();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(LOG_TAG, "", e);
			}
		}

		/**
		 * Request a forced notification to be displayed.
		 * 
		 * @param activity
		 *            the activity to display notification against
		 * @param clazz
		 *            the notification type to request forcefully from
		 * @return true if a forced notification has been triggered and
		 *         displayed, false otherwise
		 */
		public static boolean requestForcedNotification(Activity activity, Class<? extends Notification> clazz) {
			// loop through all notifications to find one triggered
			for (Notification notification : getNotifications(clazz)) {
				if(!notification.isClosed()) {
					if(notification.onRequestForcedNotification()) {
						notification.display(activity);
						return true;
					}
				}
			}
			return false;
		}

		public static boolean requestNotification(Activity activity) {
			return requestNotification(activity, Notification.class);
		}

		/**
		 * Increments all activation counters of the registered notifications.
		 */
		public static void updateCounters() {
			updateCounters(Notification.class);
		}

		/**
		 * Increments all activation counters of the registered notifications.
		 * 
		 * @param clazz
		 *            the notifications to increment
		 */
		public static void updateCounters(Class<? extends Notification> clazz) {
			for (Notification notification : getNotifications(clazz)) {
				if (!notification.isClosed()) {
					notification.updateCounters();
				}
			}
		}

		/**
		 * Request an appropriate notification to be displayed. The first
		 * eligible notification will be displayed. If none is eligible, none
		 * will be displayed obviously.
		 * 
		 * @param activity
		 *            the activity to display notification against
		 * @param clazz
		 *            the notification type to request from
		 * @return true if a notification has been triggered and displayed,
		 *         false otherwise
		 */
		public static boolean requestNotification(Activity activity, Class<? extends Notification> clazz) {
			for (Notification notification : getNotifications(clazz)) {
				if (!notification.isClosed()) {
					if (notification.onRequestNotification()) {
						notification.display(activity);
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Resets the settings of all notifications and overwrites permanent
		 * close.
		 */
		public static void resetAll() {
			for (Notification notification : getNotifications()) {
				notification.setup();
				notification.writeConfig(preferences);
			}
		}

	}

}
