/*
 * Checks under Robolectric that a download refused for lack of network does not stop a later one.
 * The shadow connectivity manager reports no active network while the first downloader is created,
 * the saved network is restored for the second, and the callback collects the path of each
 * finished download.
 */
package com.braneNix.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.braneNix.callback.DownloadCallback;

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

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

	private AdServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Resource lookup is initialized with the activity before any downloader is created.
		ResourceUtil.init(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Unlike the other tests' helper this one does not assert at the end; on timeout it returns
	 * and the size check fails instead.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** A download refused for want of network doesn't keep the next one from running. */
	@Test
	public void failedDownloadDoesNotBlockTheNext() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network object can be put back after the first downloader is created.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		final List<String> done = new ArrayList<String>();
		DownloadCallback callback = new DownloadCallback() {
			public void onDownloaded(String appKey, String appId, String apkPath) { done.add(apkPath); }
		};
		// Created while the shadow reports no active network at all.
		new ApkDownloader(activity, server.url() + "/apk/a.apk", "", "a", "", "key", "app", callback);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		new ApkDownloader(activity, server.url() + "/apk/b.apk", "", "b", "", "key", "app", callback);
		idleUntil(() -> done.size() > 0);
		// Exactly one completion is expected: the second downloader's, since the first had no
		// network when it was created.
		assertEquals(1, done.size());
	}
}
