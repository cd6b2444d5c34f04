/*
 * Runs a location client under Robolectric against a stub location server started fresh for each
 * test, with its address stored under the engine's system property. The test grants fine-location
 * permission, simulates a GPS fix, starts the client and waits on a latch for the change listener.
 * It then steps the main looper until the receive listener has collected JSON results, checks
 * coordinates and address, and checks that a second request returns the very same text.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.LocationServer;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

	private LocationServer server;

	@Before
	public void startServer() throws Exception {
		server = LocationServer.start();
		// Each test starts its own server, so this key is rewritten in every setup to point at the
		// current run's address.
		System.setProperty(LocationEngine.SERVER, server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Advances the paused main looper 20 ms and sleeps 10 ms per round so background threads can
	 * post, for at most 500 rounds; on timeout it returns quietly and the caller's later get or
	 * assert fails instead.
	 */
	private static void waitFor(List<String> results, int count) throws InterruptedException {
		for (int i = 0; i < 500 && results.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** A started client asked for a location hands its listener the position the service computes; asked again, the same. */
	@Test
	public void requestedLocationReachesListener() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.1);
		fix.setLongitude(11.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		LocationClient client = new LocationClient(app);
		client.setAddrType("all");
		final List<String> results = new ArrayList<String>();
		final CountDownLatch fetched = new CountDownLatch(1);
		client.addRecerveListener(new ReceiveListener() {
			public void onReceive(String location) { results.add(location); }
		});
		client.addLocationChangedlistener(new LocationChangedListener() {
			public void onLocationChanged() { fetched.countDown(); }
		});
		client.start();
		assertTrue(fetched.await(5, TimeUnit.SECONDS));
		// The test expects 0 from getLocation while the client is started; after stop it expects
		// 1.
		assertEquals(0, client.getLocation());
		waitFor(results, 1);

		JSONObject location = new JSONObject(results.get(0));
		assertEquals(48.1, location.getDouble("latitude"), 1e-6);
		assertEquals(11.5, location.getDouble("longitude"), 1e-6);
		assertTrue(location.getString("addr").startsWith("near"));

		// the same data again (no new fetch): the listener gets the result it had before
		Thread.sleep(2100);
		assertEquals(0, client.getLocation());
		waitFor(results, 2);
		// Plain string equality, so the repeated result must match the first character for
		// character, including JSON field order.
		assertEquals(results.get(0), results.get(1));
		client.stop();
		assertEquals(1, client.getLocation());
	}
}
