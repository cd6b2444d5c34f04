/*
 * Exercises the more-games and rate-me parts under Robolectric: displayMoreGames, the web activity
 * that downloads a zipped page, checks its MD5 and shows it from its cache, and the rate-me
 * notification as a dialog and as an activity. The tests steer the code by overwriting feature
 * values of Configuration (moregames.button, moregames.intro, rateme). The web-activity tests
 * serve pages over loopback HTTP, through MoreGamesPageServer or through serve(), which keeps its
 * server in a field for tearDown to stop. Work done off the main thread is awaited by polling the
 * log for messages under MoreGamesWebActivity.TAG.
 */
package com.hg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.MainMenuScreenActivity;
import com.drateno.gunsandglory.SplashScreenActivity;
import com.drateno.gunsandglory.StartHost;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.MoreGamesWebActivity;
import com.hg.android.mg.notifications.RateMeActivity;
import com.hg.android.mg.notifications.RateMeNotification;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import moregames.MoreGamesPageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HgMoreGamesTest {

    /**
     * Set only by serve(); a test that calls serve() twice stops the first server itself, and
     * tearDown stops the last one.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // Runs before each test because every test reads or overwrites feature values of
        // Configuration.
        Configuration.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null when the test never called serve(); stop(0) closes at once without waiting for open
        // exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void displayMoreGamesShowsTheConfiguredPageOrOpensTheStore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebView viewer = new WebView(activity);

        // With the configured moregames.button url, the page is loaded into the given WebView, and
        // the shadow records it as the last loaded url.
        MoreGames.displayMoreGames(activity, viewer);
        assertEquals(Configuration.getFeatureConfigString("moregames.button", "url"), shadowOf(viewer).getLastLoadedUrl());

        // A market: url makes displayMoreGames start an ACTION_VIEW intent instead, which the
        // activity's shadow gives as its next started activity.
        Configuration.getFeature("moregames.button").setObject("url", "market://details?id=com.example.other");
        MoreGames.displayMoreGames(activity, viewer);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.other", store.getDataString());
    }

    @Test
    public void webActivityDownloadsChecksShowsTheCachedPageAndGoesBackToTheGame() throws Exception {
        GameActivity game = StartHost.startGame();
        // Port 0 lets the page server take a free port; it serves the files of the given
        // directory.
        MoreGamesPageServer pages = new MoreGamesPageServer(0, new File("stubs/moregames/page"));
        try {
            MoreGamesWebActivity first = startWebActivity(pages.getUrl() + "%s.zip"); // nothing cached yet: back to the game at once
            File cache = new File(first.getCacheDir(), MoreGamesWebActivity.CACHE_SUBDIR);
            // With an empty cache the activity hands back at once: the game is asked for the
            // splash screen while the download goes on in the background.
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
            // The download runs off the main thread, so the test waits for the activity's log line
            // before looking for the unpacked index.html.
            awaitLog("stored moregames cache");
            assertTrue(new File(cache, "index.html").isFile());

            // This start finds the cache; webView is private, so it is read by reflection to get
            // the last loadDataWithBaseURL call.
            MoreGamesWebActivity shown = Robolectric.buildActivity(MoreGamesWebActivity.class).setup().get();
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) ReflectionHelpers.getField(shown, "webView")).getLastLoadDataWithBaseURL();
            // The base url is the cache folder, so relative names in the page resolve there; the
            // data names index.html with source set to this package.
            assertEquals("file://" + cache + "/", page.baseUrl);
            assertTrue(page.data, page.data.contains("URL=index.html?source=" + shown.getPackageName()));
            // The hash check still runs on this start and logs that the cached copy matches.
            awaitLog("moregames hash is up to date");

            topButtonAbovePage(shown).performClick();
            assertTrue(shown.isFinishing());
            Intent splash = shadowOf(game).getNextStartedActivity();
            assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
            SplashScreenActivity own = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
            // Runs the main looper every 50 ms for up to 200 rounds, about 10 seconds, until the
            // splash finishes.
            for (int i = 0; i < 200 && !own.isFinishing(); i++) { // the splash's loader hands on
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(own.isFinishing()); // so the game shows again
            // After the splash, StartHost's current activity for the game is the main menu.
            assertTrue(StartHost.current(game) instanceof MainMenuScreenActivity);
        } finally {
            // Stops the page server even when an assertion fails.
            pages.stop();
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void webActivityRefusesABadMd5AndEntriesOutsideItsFolder() throws Exception {
        // The archive holds index.html and an entry whose name climbs out of the folder; the test
        // asserts the second is not written next to the cache.
        byte[] zip = zip("index.html", "../escaped.html");
        // A BigInteger of sign 1 keeps the digest unsigned, and %032x pads it to 32 hex digits, so
        // a digest with leading zero bytes still gives the full-length string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        File cache = new File(startWebActivity(serve(zip, md5)).getCacheDir(), MoreGamesWebActivity.CACHE_SUBDIR);
        awaitLog("stored moregames cache");
        assertTrue(new File(cache, "index.html").isFile());
        assertFalse(new File(cache.getParentFile(), "escaped.html").exists());

        // The first server is stopped before serve() replaces the field; tearDown only sees the
        // second.
        server.stop(0);
        // The new archive comes with a hash that does not match its bytes.
        MoreGamesWebActivity old = startWebActivity(serve(zip("other.html"), "0123456789abcdef0123456789abcdef"));
        awaitLog("md5 hash failed");
        // The cached hash and index.html are the first download's, so a failed check keeps the old
        // page.
        assertEquals(md5, old.getCachedHash()); // the old page stays and shows
        assertTrue(new File(cache, "index.html").isFile());
        // Called for its asserts: the old page still lays out below the button.
        topButtonAbovePage(old);
    }

    @Test
    public void rateMeAppearsWhenCountAndTimeoutAreReachedAndFollowsItsButtons() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MoreGames.init(activity);
        RateMeNotification rateMe = MoreGames.Notifications.getNotifications(RateMeNotification.class).get(0);
        // The notification's dialog field is cleared by reflection before any request.
        ReflectionHelpers.setField(rateMe, "dialog", null);

        countStarts(5); // the 3-day timeout of config.plist still runs
        assertFalse(MoreGames.Notifications.requestNotification(activity));

        // With timeout set to -1 and the counters reset, only the start count decides: four starts
        // give false, the fifth gives true.
        Configuration.getFeature("rateme").setObject("timeout", -1);
        MoreGames.Notifications.resetAll();
        countStarts(4);
        assertFalse(MoreGames.Notifications.requestNotification(activity));
        countStarts(1);
        assertTrue(MoreGames.Notifications.requestNotification(activity));

        // Rate later closes the dialog without ending the notification: a request right after
        // fails, and five more starts show it again.
        click(rateMe, R.id.bt_rateme_ratelater);
        assertFalse(MoreGames.Notifications.requestNotification(activity));
        countStarts(5);
        assertTrue(MoreGames.Notifications.requestNotification(activity));

        // Rate now starts an activity for the configured rateme url and leaves the notification
        // closed.
        click(rateMe, R.id.bt_rateme_ratenow);
        assertEquals(Configuration.getFeatureConfigString("rateme", "url"), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(rateMe.isClosed());

        // resetAll opens it again for the last case; after rate never, five starts no longer show
        // it, and the closed state is stored in the shared preferences.
        MoreGames.Notifications.resetAll();
        countStarts(5);
        assertTrue(MoreGames.Notifications.requestNotification(activity));
        click(rateMe, R.id.bt_rateme_ratenever);
        countStarts(5);
        assertFalse(MoreGames.Notifications.requestNotification(activity));
        SharedPreferences prefs = MoreGames.getSharedPreferences();
        assertEquals(RateMeNotification.STATE_CLOSED, prefs.getInt("RateMeNotification.state", -1));
    }

    @Test
    public void rateMeActivityDoesTheSameAsTheDialog() {
        MoreGames.init(RuntimeEnvironment.getApplication());
        RateMeNotification rateMe = MoreGames.Notifications.getNotifications(RateMeNotification.class).get(0);

        // The three activities share the notification that init registered; rate now and rate
        // never are expected to leave it closed, rate later open.
        RateMeActivity now = Robolectric.setupActivity(RateMeActivity.class);
        now.findViewById(R.id.bt_rateme_ratenow).performClick();
        assertEquals(Configuration.getFeatureConfigString("rateme", "url"), shadowOf(now).getNextStartedActivity().getDataString());
        assertTrue(now.isFinishing() && rateMe.isClosed());

        RateMeActivity later = Robolectric.setupActivity(RateMeActivity.class);
        later.findViewById(R.id.bt_rateme_ratelater).performClick();
        assertTrue(later.isFinishing() && !rateMe.isClosed());

        RateMeActivity never = Robolectric.setupActivity(RateMeActivity.class);
        never.findViewById(R.id.bt_rateme_ratenever).performClick();
        assertTrue(never.isFinishing() && rateMe.isClosed());
    }

    /**
     * Calls updateCounters once for each start to be counted.
     */
    private static void countStarts(int starts) {
        for (int i = 0; i < starts; i++) {
            MoreGames.Notifications.updateCounters();
        }
    }

    /** Clicks a button of the shown rate-me dialog, past its lock against hasty clicks. */
    private static void click(RateMeNotification rateMe, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // locked is a private long; 0 is written to it before the click, which must come after.
        ReflectionHelpers.setField(rateMe, "locked", 0L);
        dialog.findViewById(button).performClick();
        // Every button is expected to dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    private static MoreGamesWebActivity startWebActivity(String url) {
        // The web activity takes its download url from moregames.intro, so it is set before the
        // activity is built.
        Configuration.getFeature("moregames.intro").setObject("url", url);
        return Robolectric.buildActivity(MoreGamesWebActivity.class).setup().get();
    }

    /** Lays the shown page out, checks that its top button and the page under it both show, and gives the button. */
    private static View topButtonAbovePage(MoreGamesWebActivity shown) {
        // Idling the main looper runs queued layout passes before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The content view's first child is a ViewGroup whose child 0 is the button and child 1
        // the page.
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        View button = layout.getChildAt(0);
        assertTrue(button.getHeight() > 0 && layout.getChildAt(1).getMeasuredHeight() > 0); // the host's WebView takes its measure, not its frame
        return button;
    }

    private static void awaitLog(String text) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, about 10 seconds; every log line of the tag kept so
        // far counts, so a line logged in an earlier step also matches.
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MoreGamesWebActivity.TAG)) {
                if (item.msg.contains(text)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log: " + text);
    }

    private String serve(byte[] zip, String md5) throws Exception {
        // Loopback address and port 0 give a free local port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Any path ending in .md5 gets the given hash and every other path the zip, so a wrong
            // hash can be paired with a valid archive.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".md5") ? md5.getBytes() : zip;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The %s.zip pattern is what startWebActivity puts into moregames.intro.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/%s.zip";
    }

    /**
     * Each name becomes one entry holding the same small HTML body; names are used as given, ../
     * included.
     */
    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write("<html></html>".getBytes());
            }
        }
        // Read only after the try block, since closing the ZipOutputStream writes the end of the
        // archive.
        return bytes.toByteArray();
    }
}
