/*
 * Tests the ad view and its download path under Robolectric against a stub ad server whose URL
 * goes into a system property in setUp. The view is subclassed so every rotation tick records the
 * index of the single visible child, dropping repeats, which gives tests the order in which
 * banners appeared. Helpers step the main looper until a condition holds; the server's reports
 * list lets tests look for show, slot and download events. Tests cover rotation order, confirming
 * and downloading from a download ad, rotation giving up when every ad is filtered, and preloading
 * a stream into a video banner.
 */
package com.braneNix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneNix.controller.AdController;
import com.braneNix.controller.UyunConstants;
import com.braneNix.download.StreamPreloadThread;
import com.braneNix.model.AdInfo;
import com.braneNix.model.AdInfoBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	private AdServer server;
	private ActivityController<Activity> controller;
	private Activity activity;
	private AdView adView;
	/**
	 * Child indexes seen at successive ticks with consecutive duplicates dropped, e.g. ticks
	 * seeing 0, 0, 1, 3, 3, 2 record [0, 1, 3, 2].
	 */
	private final List<Integer> shown = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		server = AdServer.start();
		System.setProperty(UyunConstants.SERVER, server.url());
		controller = Robolectric.buildActivity(Activity.class).create();
		activity = controller.get();
		// super.timeup runs first so the index recorded is the banner after this tick's rotation;
		// -1, meaning no visible child, is never recorded.
		adView = new AdView(activity) {
			@Override
			public void timeup() {
				super.timeup();
				int banner = shownBanner();
				if (banner >= 0 && (shown.isEmpty() || shown.get(shown.size() - 1) != banner))
					shown.add(banner);
			}
		};
		activity.setContentView(adView);
		// The activity must be visible before the window-visibility call below can take effect on
		// its view root.
		controller.start().resume().visible();
		// the host's window manager shows the window (Robolectric leaves it hidden)
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
	}

	@After
	public void tearDown() {
		activity.setContentView(new View(activity)); // detached: the view's timer stops
		server.stop();
	}

	/**
	 * Steps the main looper 20 ms and sleeps 10 ms per round for up to 500 rounds, then asserts,
	 * so a condition that never holds fails right here.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Index of the first visible child, or -1 when none is; this child index is what the shown
	 * list records as a banner's identity.
	 */
	private int shownBanner() {
		for (int i = 0; i < adView.getChildCount(); i++)
			if (adView.getChildAt(i).getVisibility() == View.VISIBLE)
				return i;
		return -1;
	}

	/** The view fetches its ads and rotates their banners: image, small image, animation, text; shows are reported. */
	@Test
	public void fetchesAndRotatesBanners() throws Exception {
		// A 100 ms interval lets four rotations happen well inside idleUntil's 500 rounds of 20 ms
		// looper time.
		adView.TIME_INTERVAL = 100;
		adView.adInit("key1", "Wild");
		idleUntil(() -> shown.size() >= 4);
		// Only the first four entries are compared because the rotation keeps adding to the list
		// while the test waits.
		assertEquals("[0, 1, 3, 2]", shown.subList(0, 4).toString());
		// The slot report with show=1 is awaited first; the show report must then carry the app id
		// given to adInit.
		idleUntil(() -> server.reports().stream().anyMatch(r -> r.startsWith("event=slot") && r.contains("show=1")));
		assertTrue(server.reports().stream().anyMatch(r -> r.startsWith("event=show") && r.contains("appid=Wild")));
	}

	/** A click on a download ad asks first, then downloads the APK, marks the ad downloaded and reports it. */
	@Test
	public void clickConfirmsAndDownloadsApk() throws Exception {
		// A 60 s interval keeps the first banner in place for the whole test, so the click lands
		// on it.
		adView.TIME_INTERVAL = 60000;
		adView.adInit("key1", "Wild");
		idleUntil(() -> shownBanner() == 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the banner has come in
		// The row is the banner's second child; its third child must hold the download-jump icon.
		ViewGroup row = (ViewGroup) ((ViewGroup) adView.getChildAt(0)).getChildAt(1);
		int jumpApk = activity.getResources().getIdentifier("uyun_jump_apk", "drawable", activity.getPackageName());
		// getIdentifier returns 0 for a missing resource, so this guards the drawable comparison
		// below.
		assertTrue(jumpApk != 0);
		assertEquals(jumpApk, shadowOf(((ImageView) row.getChildAt(2)).getDrawable()).getCreatedFromResId());
		adView.getChildAt(0).performClick();

		// The click must have raised a confirmation dialog; its positive button accepts the
		// download.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> server.reports().stream().anyMatch(r -> r.startsWith("event=download")));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the install intent's data path must exceed 256 × 1024 = 262144 bytes.
		assertTrue(new java.io.File(install.getData().getPath()).length() > 256 * 1024);
	}

	/** When every ad is filtered out (download ads of installed apps), the rotation gives up for this round. */
	@Test
	public void rotationEndsWhenEveryAdIsFilteredOut() throws Exception {
		adView.TIME_INTERVAL = 60000;
		adView.adInit("key1", "Wild");
		idleUntil(() -> shownBanner() == 0);
		// Rewrites every cached ad in place as a not-yet-downloaded download ad for this app's own
		// package, which counts as installed, so the filter rejects all of them.
		for (AdInfoBase base : AdController.adInfos) {
			AdInfo ad = (AdInfo) base;
			ad.jumpType = 1;
			ad.downloadState = 0;
			ad.packageName = activity.getPackageName();
		}
		// timeup runs on a daemon thread so a rotation that never ends cannot hang the run; join
		// waits at most 5 s and isAlive shows whether it returned.
		Thread rotation = new Thread(adView::timeup);
		rotation.setDaemon(true);
		rotation.start();
		rotation.join(5000);
		assertFalse(rotation.isAlive());
	}

	/** StreamPreloadThread preloads a stream and hands it to its banner, which shows it. */
	@Test
	public void preloadsStreamIntoBanner() throws Exception {
		VideoBanner banner = new VideoBanner(activity, adView);
		// The query asks the stub for a 32 by 16 image; only the width of the decoded bitmap is
		// checked.
		new StreamPreloadThread(banner, adView, server.url() + "/image?w=32&h=16&c=ff0000").start();
		idleUntil(() -> banner.image.getDrawable() != null);
		assertEquals(32, ((BitmapDrawable) banner.image.getDrawable()).getBitmap().getWidth());
	}
}
