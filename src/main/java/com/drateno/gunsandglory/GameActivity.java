/*
 * Top-level ActivityGroup that hosts one embedded child screen at a time and exposes itself
 * through a static instance set in onCreate. onCreate sets up configuration, the Yodo1 SDK from
 * manifest meta-data, level packs, unit types and the default profile, then starts
 * SplashScreenActivity as the first child. switchActivity later replaces the child. Keys other
 * than volume and menu go to the current child, and touches go to the playfield thread. Music
 * resumes only once onResume has run and the window has focus. Analytics and Appington each use a
 * flag that is undefined, off or on.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.appington.ads.Ads;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.drateno.sdk.Yodo1SDK;
import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;


public class GameActivity extends ActivityGroup {
	public static final int APPINGTON_OFF = 0;
	public static final int APPINGTON_ON = 1;
	/**
	 * -1 means prepareAppington has not decided yet. It decides only while the value is still
	 * undefined.
	 */
	public static final int APPINGTON_UNDEFINED = -1;
	public static final String FEATURE_APPINGTON = "appington";
	public static final int GOOGLE_ANALYTICS_OFF = 0;
	public static final int GOOGLE_ANALYTICS_ON = 1;
	public static final int GOOGLE_ANALYTICS_UNDEFINED = -1;
	private static final String TAG = "GnG";

	/**
	 * Assigned in onCreate. Every static helper here dereferences it, so they all need onCreate to
	 * have run first.
	 */
	private static GameActivity instance;
	/**
	 * Each child start takes the current value and increments it, giving ids "0", "1", "2" and so
	 * on, so LocalActivityManager never gets an id it already holds.
	 */
	private static int activityID = 0;

	public static int useGoogleAnalytics = 0;

	public static void closeApplication() {
		instance.finish();
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public static View getRootView() {
		return instance.contentView;
	}

	/**
	 * One-shot flag. The next onWindowFocusChanged call clears it.
	 */
	public static void ignoreFocusLost() {
		instance.ignoreFocusLost = true;
	}

	/**
	 * Returns true only when there is an active network that reports isConnected and a CONNECTED
	 * state. Any exception is logged and treated as not connected.
	 */
	public static boolean isConnect(Context context) {


		try {

			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivity != null) {


				NetworkInfo info = connectivity.getActiveNetworkInfo();

				if (info != null && info.isConnected()) {

					if (info.getState() == NetworkInfo.State.CONNECTED) {

						return true;

					}

				}

			}

		} catch (Exception e) {

			Log.v("error", e.toString());

		}

		return false;

	}

	/**
	 * Destroys the current child with finish=true before starting the new one under the next id.
	 * Example: after onCreate the splash is "0", so this starts "1" and leaves activityID at 2.
	 * The wake lock is applied again because keep-screen-on belongs to the new root view.
	 */
	public static void switchActivity(Intent intent) {
		LocalActivityManager lam = instance.getLocalActivityManager();
		lam.destroyActivity(lam.getCurrentId(), true);
		Window win = lam.startActivity("" + activityID++, intent);
		instance.contentView = win.getDecorView().getRootView();
		instance.setContentView(instance.contentView);
		instance.setWakeLock();
	}

	public static void switchActivity(Class<? extends Activity> activityClass) {
		switchActivity(new Intent(instance, activityClass));
	}

	private View contentView;

	private boolean ignoreFocusLost;

	private Locale mLocale;

	private boolean resumeWaitForFocus;

	private boolean resumeWaitForResume;

	private int mUseAppington = -1;
	

	public Set<String> mOwnedItems = new HashSet<String>();

	/**
	 * Holds the full "package/page" name. trackPageView compares against it to skip repeats, and
	 * onResume reports it again.
	 */
	private String mLastPageName = null;

	/**
	 * Pauses ads only if they were on, then forces the flag off. prepareAppington acts only on the
	 * undefined value, so ads cannot turn on again.
	 */
	public void disableAppington() {
		if (mUseAppington == APPINGTON_ON)
			Ads.control("pause", null);
		mUseAppington = APPINGTON_OFF;
	}

	public String getLastPageName() {
		return mLastPageName;
	}

	public void muteAppington() {
		if (useAppington())
			Ads.control("pause", null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.hg.android.Configuration.init(this);
		try {
			// Keys come from the application meta-data in the manifest. If the package is not
			// found, SDK init is skipped and the error is only logged.
			Bundle settings = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			Yodo1SDK.init(this, settings.getString("YODO1_APP_KEY"), settings.getString("YODO1_APP_SECRET"));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "No app key for the SDK", e);
		}
		com.hg.android.mg.MoreGames.init(this);
		com.hg.android.mg.MoreGames.Notifications.updateCounters();
		com.hg.android.mg.MoreGames.Notifications.requestNotification(this);
		LevelPack.registerLevelPacks();
		GameObjectUnit.registerUnitTypes();
		UserProfile.setCurrentProfile(new UserProfile(GameActivity.this,
				"defaultProfile"));
		if (!UserProfile.getCurrentProfile().isSoundEnabled()) {
			muteAppington();
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		instance = this;
		mLocale = Locale.getDefault();
		Intent splashScreensIntent = new Intent(this, SplashScreenActivity.class);
		// The splash screen is the first child, taking id "0" when activityID is still 0.
		Window win = getLocalActivityManager().startActivity("" + activityID++,
				splashScreensIntent);

		// contentView is not set here, so setWakeLock has no effect until the first
		// switchActivity.
		setContentView(win.getDecorView());

		
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_UNDEFINED) {
			if (null != com.hg.android.Configuration.getFeature("google.analytics")) {
				useGoogleAnalytics = GOOGLE_ANALYTICS_ON;
			} else {
				useGoogleAnalytics = GOOGLE_ANALYTICS_OFF;
			}
		}
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			GoogleAnalyticsTracker.getInstance().startNewSession(
					"UA-XXXXXXXX-X", getApplicationContext());

			GoogleAnalyticsTracker.getInstance().setCustomVar(1,
					"Manufacturer/Device",
					Build.MANUFACTURER + "/" + Build.MODEL, 1);
			// Converts bytes to whole MiB by integer division. Example: 67108864 / 1024 / 1024 =
			// 64, giving "64MB".
			StringBuffer memoryBuffer = new StringBuffer().append(
					(Runtime.getRuntime().maxMemory() / 1024L / 1024L)).append(
					"MB");
			GoogleAnalyticsTracker.getInstance().setCustomVar(2,
					"Memory/max", memoryBuffer.toString(), 1);

			GoogleAnalyticsTracker.getInstance().trackEvent("CAT_APPLICATION",
					"Model Information", "added", 0);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			GoogleAnalyticsTracker.getInstance().dispatch();
			GoogleAnalyticsTracker.getInstance().stopSession();
		}
		// Runs after super.onDestroy and the analytics flush. It ends the process, so static state
		// such as instance, activityID and useGoogleAnalytics starts fresh on the next launch.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Volume and menu keys stay with the group so volume control and the options menu work.
		// Other keys go to the current child, and the method returns false when there is none.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_MENU:
			handled = super.onKeyDown(keyCode, event);
			break;
		default:
			Activity currentActivity = getCurrentActivity();
			handled = currentActivity != null ? currentActivity.onKeyDown(
					keyCode, event) : false;
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_MENU:
			handled = super.onKeyUp(keyCode, event);
			break;
		default:
			Activity currentActivity = getCurrentActivity();
			handled = currentActivity != null ? currentActivity.onKeyUp(
					keyCode, event) : false;
			break;
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Each toggle flips the profile setting, then sets the icon and title to the new state.
		// The title is the option label, a space, then the on or off string.
		if (item.getItemId() == R.id.vibra) {
			UserProfile.getCurrentProfile().switchVibra();
			if (UserProfile.getCurrentProfile().isVibraEnabled()) {
				item.setIcon(R.drawable.settings_vibra_on);
				item.setTitle(getResources().getString(
						R.string.T_MENU_OPTIONS_VIBRATION)
						+ " "
						+ getResources().getString(R.string.T_MENU_ON));
			} else {
				item.setIcon(R.drawable.settings_vibra_off);
				item.setTitle(getResources().getString(
						R.string.T_MENU_OPTIONS_VIBRATION)
						+ " "
						+ getResources().getString(R.string.T_MENU_OFF));
			}
		} else if (item.getItemId() == R.id.info) {
			Resources resources = getResources();
			AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
			trackEvent("CAT_INFO", "ACTION_SHOW_INFO",
					"infoscreen shown", 1);
			String version = "";
			try {
				version = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				version ="";
			}

			messageBox.setMessage(resources.getString(R.string.T_VENDOR));
			messageBox.setCancelable(false);
			messageBox.setPositiveButton(
					resources.getString(R.string.T_MENU_OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}

					});
			messageBox.show();
		} else if (item.getItemId() == R.id.wake_lock) {
			UserProfile.getCurrentProfile().switchWakeLock();
			if (UserProfile.getCurrentProfile().isWakeLockEnabled()) {
				item.setIcon(R.drawable.settings_backlight_on);
				item.setTitle(getResources().getString(
						R.string.T_MENU_OPTIONS_BACKLIGHT)
						+ " "
						+ getResources().getString(R.string.T_MENU_ON));
			} else {
				item.setIcon(R.drawable.settings_backlight_off);
				item.setTitle(getResources().getString(
						R.string.T_MENU_OPTIONS_BACKLIGHT)
						+ " "
						+ getResources().getString(R.string.T_MENU_OFF));
			}
			// Applies the new backlight setting to the current content view at once.
			setWakeLock();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {

		super.onPause();
		Sound.pauseAllSounds();
		// Makes music wait for onResume even if focus comes back first.
		resumeWaitForResume = true;
		if (UserProfile.getCurrentProfile() != null) {
			// The profile is saved on every pause, so settings survive the process ending.
			UserProfile.getCurrentProfile().save(this);
		}
		String pageName = getPackageName() + "/"
				+ "application_in_background";
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			GoogleAnalyticsTracker.getInstance().trackPageView(pageName);

			GoogleAnalyticsTracker.getInstance().dispatch();
		}
		Ads.onPauseActivity(GameActivity.this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem vibraItem = menu.findItem(R.id.vibra);
		if (UserProfile.getCurrentProfile().isVibraEnabled()) {
			vibraItem.setIcon(R.drawable.settings_vibra_on);
			vibraItem.setTitle(getResources().getString(
					R.string.T_MENU_OPTIONS_VIBRATION)
					+ " "
					+ getResources().getString(R.string.T_MENU_ON));
		} else {
			vibraItem.setIcon(R.drawable.settings_vibra_off);
			vibraItem.setTitle(getResources().getString(
					R.string.T_MENU_OPTIONS_VIBRATION)
					+ " "
					+ getResources().getString(R.string.T_MENU_OFF));
		}
		MenuItem wakeLockItem = menu.findItem(R.id.wake_lock);
		if (UserProfile.getCurrentProfile().isWakeLockEnabled()) {
			wakeLockItem.setIcon(R.drawable.settings_backlight_on);
			menu.findItem(R.id.wake_lock).setTitle(
					getResources().getString(R.string.T_MENU_OPTIONS_BACKLIGHT)
							+ " "
							+ getResources().getString(R.string.T_MENU_ON));
		} else {
			wakeLockItem.setIcon(R.drawable.settings_backlight_off);
			menu.findItem(R.id.wake_lock).setTitle(
					getResources().getString(R.string.T_MENU_OPTIONS_BACKLIGHT)
							+ " "
							+ getResources().getString(R.string.T_MENU_OFF));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears one of the two waits. resumeApplication still holds music back until window focus
		// has also returned.
		resumeWaitForResume = false;
		resumeApplication();
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			GoogleAnalyticsTracker.getInstance().trackPageView(
					getLastPageName());
			GoogleAnalyticsTracker.getInstance().dispatch();
		}
		// Compares only the language part of the locale. The cast requires every hosted child to
		// extend BaseActivity, or it throws.
		if (!Locale.getDefault().getLanguage()
				.equals(mLocale.getLanguage())) {
			BaseActivity mainActivity = (BaseActivity) getCurrentActivity();
			if (null != mainActivity)
				mainActivity.onLocaleChanged();
			mLocale = Locale.getDefault();
		}
		Ads.onResumeActivity(GameActivity.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Motion events are queued to the playfield thread only while it exists and no game dialog
		// is shown. Otherwise the touch is reported as unhandled.
		if (Playfield.mThread != null && !GameScreenActivity.displayDialog) {
			Playfield.mThread.queueMotionEvent(event);
			handled = true;
		}
		return handled;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// On focus gain, the ignore flag is cleared and music may resume. On focus loss, sounds
		// pause unless a dialog set ignoreFocusLost. In that case the flag is consumed and focus
		// is not awaited, so music keeps playing through the dialog.
		resumeWaitForFocus = !hasFocus;
		if (hasFocus) {
			ignoreFocusLost = false;
			resumeApplication();
		} else {
			if (!ignoreFocusLost) {
				Sound.pauseAllSounds();
			} else {
				ignoreFocusLost = false;
				resumeWaitForFocus = false;
			}
		}

	}

	public void prepareAppington() {
		// Turns Appington on only when the feature is configured and the package name contains
		// "free". Ads.init runs once, because later calls find the flag already decided.
		if (mUseAppington == APPINGTON_UNDEFINED) {
			if ((null != com.hg.android.Configuration.getFeature(FEATURE_APPINGTON)
					&& getPackageName().contains("free"))) {
				mUseAppington = APPINGTON_ON;
				Ads.init(getApplication());
			} else
				mUseAppington = APPINGTON_OFF;
		}
	}

	private void resumeApplication() {
		// Example: returning from background, onResume clears the resume wait. If the window has
		// no focus yet, music waits until onWindowFocusChanged(true).
		if (!resumeWaitForResume && !resumeWaitForFocus) {
			Sound.resumeMusic();
		}
	}

	private void setWakeLock() {
		if (null != contentView) {
			contentView
					.setKeepScreenOn(UserProfile.getCurrentProfile()
							.isWakeLockEnabled());
		}
	}

	public void trackEvent(String category, String action, String label,
			int value) {
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			GoogleAnalyticsTracker.getInstance().trackEvent(category, action,
					label, value);
		}
	}

	/**
	 * Prefixes the package name and skips a page equal to the last one sent. Example: sending
	 * "menu" twice reports only one view. dispatch=true flushes the tracker at once.
	 */
	public void trackPageView(String pageName, boolean dispatch) {
		if (useGoogleAnalytics == GOOGLE_ANALYTICS_ON) {
			String newPage = getPackageName() + "/" + pageName;
			if (newPage.equals(mLastPageName))
				return;
			GoogleAnalyticsTracker.getInstance().trackPageView(newPage);
			if (dispatch == true)
				GoogleAnalyticsTracker.getInstance().dispatch();
			mLastPageName = newPage;
		}
	}

	public void unmuteAppington() {
		if (useAppington()) {
			Ads.control("resume", null);
		}
	}

	/**
	 * The undefined value counts as off here, so mute and unmute do nothing until prepareAppington
	 * turns ads on.
	 */
	public boolean useAppington() {
		return (mUseAppington == APPINGTON_ON);
	}
}
