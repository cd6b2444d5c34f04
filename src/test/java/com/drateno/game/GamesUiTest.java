/*
 * Drives the game SDK's more-games and app-update screens and its like calls under Robolectric
 * against a stub API server started by the test support. Both listeners write their code into one
 * shared field that starts at -1 and is reset by hand when a test makes a second call. started()
 * waits for the SDK to launch an activity, checks its class and builds it from the captured
 * intent. The stub's games list is copied before each test and restored afterwards because several
 * tests empty it. Codes the tests expect: 0 after close or update, 1 when there is nothing to
 * show, 3 for no network or a forced update's exit.
 */
package com.drateno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.drateno.game.ui.Yodo1AppUpdateActivity;
import com.drateno.game.ui.Yodo1AppUpdateListener;
import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.game.ui.Yodo1MoreGamesActivity;
import com.drateno.game.ui.Yodo1MoreGamesListener;
import com.drateno.sdk.SdkTestSupport;
import com.drateno.stub.ApiServer;
import com.drateno.widget.WorkSpace;
import com.welrivel.gunsandglory.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamesUiTest {
    private ApiServer server;
    private Activity caller;
    /**
     * -1 means no listener has been called yet.
     */
    private int result = -1;
    private JSONArray saved;
    private final Yodo1MoreGamesListener mgListener = r -> result = r;
    private final Yodo1AppUpdateListener auListener = r -> result = r;

    @Before
    public void start() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkTestSupport.startSdk(caller);
        // Installed, current and minimum codes all start equal at 1, so no update is offered
        // unless a test raises current_version_code.
        server.games.version.put("current_version_code", 1).put("min_version_code", 1);
        // Round-tripped through its string form so later removals from the live list leave the
        // saved entries intact.
        saved = new JSONArray(server.games.games.toString());
    }

    @After
    public void restoreGames() throws Exception {
        clearGames();
        for (int i = 0; i < saved.length(); i++) {
            server.games.games.put(saved.get(i));
        }
    }

    private void clearGames() {
        // JSONArray.remove shifts later entries down, so index 0 always holds the next entry until
        // the array is empty.
        while (server.games.games.length() > 0) {
            server.games.games.remove(0);
        }
    }

    /** Waits for the screen the SDK starts and runs it. */
    private <T extends Activity> T started(Class<T> cls) throws Exception {
        // peek leaves the intent queued so getNextStartedActivity below can consume it.
        SdkTestSupport.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so the activity gets the extras exactly as the SDK sent
        // them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void moreGamesShowsPagedGridWithIconsAndLinks() throws Exception {
        Yodo1GameUI.getInstance().showMoreGames(caller, false, mgListener);
        Yodo1MoreGamesActivity a = started(Yodo1MoreGamesActivity.class);
        WorkSpace ws = a.findViewById(R.id.drateno_moregames_content);
        assertEquals(2, ws.getChildCount()); // 10 games, 4 x 2 a page
        View prev = a.findViewById(R.id.drateno_moregames_prevpage);
        View next = a.findViewById(R.id.drateno_moregames_nextpage);
        // The first page is showing, so Previous starts disabled.
        assertFalse(prev.isEnabled());

        GridView page0 = (GridView) ws.getChildAt(0);
        // Grid items are tagged with their position as a string; "0" is the first game.
        ImageSwitcher icon = page0.findViewWithTag("0").findViewById(R.id.drateno_moregames_item_icon);
        SdkTestSupport.await(() -> "".equals(icon.getTag())); // fetched from the icon host
        icon.performClick();
        String link = server.games.games.getJSONObject(0).getString("link");
        // The icon click must open that first game's link from the stub list as the started
        // activity's data.
        assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());

        next.performClick();
        assertEquals(1, ws.getCurrentPage());
        // The page indicator's private currentPage must follow the workspace to page 1.
        assertEquals(1, (int) ReflectionHelpers.getField(a.findViewById(R.id.drateno_moregames_pageindicator), "currentPage"));
        assertTrue(prev.isEnabled());
        assertFalse(next.isEnabled());
        // Second page holds 10 − 8 = 2 games, so Next is disabled there.
        assertEquals(2, ((GridView) ws.getChildAt(1)).getAdapter().getCount());

        a.findViewById(R.id.drateno_moregames_close).performClick();
        assertEquals(0, result);
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreGamesEmptyListOrNoNetworkReachListener() throws Exception {
        // With an empty list the listener gets 1 and no screen starts.
        clearGames();
        Yodo1GameUI.getInstance().showMoreGames(caller, true, mgListener);
        SdkTestSupport.await(() -> result != -1);
        assertEquals(1, result);
        assertNull(shadowOf(caller).getNextStartedActivity());

        // Reset so the await below waits for the second call rather than seeing the first result.
        result = -1;
        ConnectivityManager cm = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the listener gets 3 and a toast appears instead of a screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        Yodo1GameUI.getInstance().showMoreGames(caller, false, mgListener);
        SdkTestSupport.await(() -> result != -1);
        assertEquals(3, result);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }

    /** The list is kept for half an hour: a second opening needs no server. */
    @Test
    public void moreGamesListIsKept() throws Exception {
        Yodo1GameUI.getInstance().showMoreGames(caller, true, mgListener);
        started(Yodo1MoreGamesActivity.class);
        // The stub list is emptied before the second opening, so a screen can only come from the
        // kept copy; result stays -1 because no listener fired.
        clearGames();
        Yodo1GameUI.getInstance().showMoreGames(caller, true, mgListener);
        started(Yodo1MoreGamesActivity.class);
        assertEquals(-1, result);
    }

    @Test
    public void appUpdateOpensDownloadUrl() throws Exception {
        // Current code 2 is above the installed 1, so an update is offered and its version name
        // appears in the description.
        server.games.version.put("current_version_code", 2).put("current_version_name", "1.1");
        Yodo1GameUI.getInstance().checkAppUpdate(caller, "test", true, false, auListener);
        Yodo1AppUpdateActivity a = started(Yodo1AppUpdateActivity.class);
        TextView desc = a.findViewById(R.id.drateno_appupdate_description);
        assertTrue(desc.getText().toString().contains("1.1"));
        a.findViewById(R.id.drateno_appupdate_update).performClick();
        assertEquals(server.games.version.getString("download_url"), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(0, result);
    }

    @Test
    public void appUpdateBelowMinVersionIsForced() throws Exception {
        // Installed code 1 is below min_version_code 2, so the update is forced: the cancel button
        // reads Exit and reports 3.
        server.games.version.put("current_version_code", 3).put("min_version_code", 2);
        Yodo1GameUI.getInstance().checkAppUpdate(caller, null, false, false, auListener);
        Yodo1AppUpdateActivity a = started(Yodo1AppUpdateActivity.class);
        TextView cancel = a.findViewById(R.id.drateno_appupdate_cancel);
        assertEquals("Exit", cancel.getText().toString());
        cancel.performClick();
        assertEquals(3, result);
    }

    @Test
    public void appUpdateWithoutNewerVersionSaysNoUpdate() throws Exception {
        // Current and installed codes are both 1, so the listener gets 1 and nothing starts.
        Yodo1GameUI.getInstance().checkAppUpdate(caller, null, false, false, auListener);
        SdkTestSupport.await(() -> result != -1);
        assertEquals(1, result);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void likeAndLikeCountsReachServer() throws Exception {
        SdkTestSupport.Result like = new SdkTestSupport.Result();
        Yodo1GameHelper.getInstance().netLike(like);
        assertTrue(like.await().isSuccess());
        SdkTestSupport.Result counts = new SdkTestSupport.Result();
        Yodo1GameHelper.getInstance().netGetLikeCounts(counts);
        // Counts are read after the like, so the stub must report exactly the one like made here.
        assertEquals(1, counts.await().getResponse().getInt("like_counts"));
    }
}
