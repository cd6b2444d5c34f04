/*
 * Checks under Robolectric that AdViewLayout, given two rations in order, moves past the one keyed
 * "no ad" and shows the ad for "sz01" fetched from a local AdServer, and that a click on the ad
 * starts an activity for the server's enter url carrying that key as appid.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrorio.adapters.SuizongInterfaceAdapter;
import com.selrorio.obj.Ration;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SuizongAdapterTest {

	private static Ration ration(String key) {
		Ration ration = new Ration();
		ration.key = key;
		return ration;
	}

	/** The layout fetches a Suizong ad and shows it; a network without an ad rolls over to the next. */
	@Test
	public void fetchesAndDisplaysAdRollingOverFailures() throws Exception {
		AdServer server = AdServer.start();
		// The adapter finds the server through this system property, so it is set before the
		// layout is built.
		System.setProperty(SuizongInterfaceAdapter.SERVER, server.url());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdViewLayout layout = new AdViewLayout(activity, Arrays.asList(ration("no ad"), ration("sz01")));
		layout.rotateThreadedPri();
		// Up to 500 rounds of 20 ms of main-looper time plus a 10 ms sleep give the fetch thread
		// time; the loop ends once the layout has a child.
		for (int i = 0; i < 500 && layout.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		server.stop();
		assertEquals(1, layout.getChildCount());
		ViewGroup ad = (ViewGroup) layout.getChildAt(0);
		assertEquals("Suizong ad sz01", ((TextView) ad.getChildAt(1)).getText().toString());
		assertTrue(ad.performClick());
		assertEquals(server.url() + "/enter?appid=sz01", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
