/*
 * Drives Yodo1SnsUI.shareText and the Yodo1ShareActivity compose screen on "sina_weibo", with a
 * Robolectric activity standing in as the game's context. Each share reports a single integer code
 * to its listener, stored in result; the tests cover 0 after a post, 1 when the screen is closed
 * before the reply, 2 with no network and 3 when sign-in fails. Robolectric records started
 * activities instead of creating them, so the SDK's screens are picked up with startNext or
 * signInOnScreen and built by hand. Server-side state, such as expired sign-ins, is changed
 * through the ApiServer kept in server.
 */
package com.drateno.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ViewFlipper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateno.sdk.SdkTestSupport;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.ui.Yodo1ShareActivity;
import com.drateno.sns.ui.Yodo1SnsUI;
import com.drateno.stub.ApiServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SnsShareTest {
    private static final String SNS = "sina_weibo";
    /**
     * Built before startSdk and passed to it, so the SDK's popup and screens have an activity to
     * start from.
     */
    private Activity game;
    /**
     * Stays null until a share reports, which lets tests await it; the boxed type keeps null apart
     * from code 0.
     */
    private Integer result;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // setup runs the activity through create, start and resume, so its window exists for the
        // network popup.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkTestSupport.startSdk(game);
    }

    /** Picks the network in the SDK's popup list, as a user taps it. */
    private void pickNetwork(int position) throws Exception {
        Yodo1SnsUI ui = Yodo1SnsUI.getInstance();
        // popupWindow is a private field read by reflection; the wait is needed because the popup
        // only appears once the main looper runs.
        SdkTestSupport.await(() -> ReflectionHelpers.getField(ui, "popupWindow") != null);
        PopupWindow popup = ReflectionHelpers.getField(ui, "popupWindow");
        ListView list = popup.getContentView().findViewById(UIUtils.getResId(game, "drateno_sns_select_list"));
        // The row view comes from the list's own adapter so the click reaches the SDK's item
        // listener; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Looks a view up by resource name through UIUtils.getResId, as the SDK's layouts are, and
     * lets the caller's variable type fix T.
     */
    private <T extends android.view.View> T view(Activity a, String name) {
        return a.findViewById(UIUtils.getResId(a, name));
    }

    /** shareText: network list, sign-in page, compose screen, post; the listener hears 0. */
    @Test
    public void shareTextSignsInAndPosts() throws Exception {
        Yodo1SnsUI.getInstance().shareText(game, "Hello west", 0, 0, r -> result = r);
        pickNetwork(0);
        // Passing true presses OK on the sign-in page, so after it the compose screen opens.
        SnsTestSupport.signInOnScreen("alice", true);
        Yodo1ShareActivity share = SnsTestSupport.startNext(Yodo1ShareActivity.class);
        EditText status = view(share, "drateno_share_status");
        assertEquals("Hello west", status.getText().toString());
        assertEquals("135", ((TextView) view(share, "drateno_share_wordslimit")).getText().toString());
        ((android.view.View) view(share, "drateno_title_rightbutton")).performClick();
        SdkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Posted.", ShadowToast.getTextOfLatestToast());
        // The listener is only called some time after the toast, so the looper is advanced by a
        // second before result is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(0), result);
        assertTrue(share.isFinishing());
    }

    private Yodo1ShareActivity openShare(String text) throws Exception {
        // This overload names the network, so no network list is shown and the compose screen
        // opens straight away.
        Yodo1SnsUI.getInstance().shareText(game, SNS, text, 0, 0, r -> result = r);
        return SnsTestSupport.startNext(Yodo1ShareActivity.class);
    }

    private void post(Yodo1ShareActivity share) {
        ((android.view.View) view(share, "drateno_title_rightbutton")).performClick();
    }

    /** Back right after post: the reply comes to a closed screen, which ignores it; the share ends with 1. */
    @Test
    public void backBeforeThePostReplies() throws Exception {
        // Signing in first through the SDK's own calls skips the sign-in screen entirely.
        SnsTestSupport.signInSdk(SNS, "alice");
        Yodo1ShareActivity share = openShare("Bye now");
        post(share);
        ((android.view.View) view(share, "drateno_title_back")).performClick();
        // The post's reply still arrives and still shows the toast, even though the screen was
        // already closed.
        SdkTestSupport.await(() -> "Posted.".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds lets every delayed step run; the code is 1 although the post itself went
        // through.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), result);
    }

    /** Cancel on the sign-in page fails the sign-in: the share ends with 3 and the user is told. */
    @Test
    public void cancelledSignInReportsThree() throws Exception {
        // No prior sign-in, so shareText opens the sign-in screen directly, where false presses
        // Cancel.
        Yodo1SnsUI.getInstance().shareText(game, SNS, "Hi", 0, 0, r -> result = r);
        SnsTestSupport.signInOnScreen("nobody", false);
        // No wait is needed here: by the time signInOnScreen returns, the failure has already been
        // reported.
        assertEquals(Integer.valueOf(3), result);
        assertEquals("Sign-in failed.", ShadowToast.getTextOfLatestToast());
    }

    /** Without a network the share ends at once with 2, and the user is told. */
    @Test
    public void noNetworkReportsTwo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which shareText
        // checks before anything else.
        shadowOf(cm).setActiveNetworkInfo(null);
        Yodo1SnsUI.getInstance().shareText(game, "Hello", 0, 0, r -> result = r);
        // Even this immediate failure reaches the listener through the main looper, so the test
        // has to wait for it.
        SdkTestSupport.await(() -> result != null);
        assertEquals(Integer.valueOf(2), result);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }

    /** The same text twice: the server's 40311 shows "already posted" and the screen stays. */
    @Test
    public void repeatedPostIsAlreadyPosted() throws Exception {
        SnsTestSupport.signInSdk(SNS, "rita");
        // Posting the text once through the helper makes the post from the compose screen a
        // repeat.
        SdkTestSupport.Result first = new SdkTestSupport.Result();
        Yodo1SnsHelper.getInstance().netUpdateStatus(SNS, "Same again", first);
        assertTrue(first.await().isSuccess());
        Yodo1ShareActivity share = openShare("Same again");
        post(share);
        SdkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already posted this.", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }

    /** An expired sign-in (40307) opens the sign-in screen again, then the post goes through. */
    @Test
    public void expiredSignInSignsInAgainAndPosts() throws Exception {
        SnsTestSupport.signInSdk(SNS, "alice");
        // After this the server rejects the stored sign-in, so the post below first opens the
        // sign-in screen.
        server.sns.expireSignIns();
        Yodo1ShareActivity share = openShare("Hello again");
        post(share);
        // Signing in again as the same user lets the pending post go through and end the share
        // with 0.
        SnsTestSupport.signInOnScreen("alice", true);
        SdkTestSupport.await(() -> "Posted.".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(0), result);
    }

    /** The @ button lists mutual friends; picking one adds @name; the follow box follows the maker. */
    @Test
    public void friendPickerAndFollowBox() throws Exception {
        // bob signs in elsewhere, alice through the SDK, alice follows bob and bob follows her
        // back, so bob is alice's one mutual friend.
        Uri bob = SnsTestSupport.signInElsewhere(SNS, "bob");
        SnsTestSupport.signInSdk(SNS, "alice");
        SdkTestSupport.Result r = new SdkTestSupport.Result();
        Yodo1SnsHelper.getInstance().netCreateFriendships(SNS, bob.getQueryParameter("uid"), null, r);
        // Only completion matters here; the reply is not checked.
        r.await();
        SnsTestSupport.followElsewhere(bob, Yodo1SnsHelper.getInstance().getUserId(SNS));

        Yodo1ShareActivity share = openShare("Look");
        ((android.view.View) view(share, "drateno_share_at")).performClick();
        ViewFlipper flipper = view(share, "drateno_main_switcher");
        // Child 1 of the flipper holds the friend list, which is filled from the server, hence the
        // wait.
        SdkTestSupport.await(() -> flipper.getDisplayedChild() == 1);
        ListView list = view(share, "drateno_atuser_list");
        // Two rows with bob as the only mutual friend; position 1 is his row, as the "@bob" in the
        // text shows.
        assertEquals(2, list.getAdapter().getCount());
        // A null view is passed, since the item listener is expected to need only the position.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, flipper.getDisplayedChild());
        // Picking a friend switches back to child 0 and appends "@bob " with a space on each side,
        // so "Look" becomes "Look @bob ".
        assertEquals("Look @bob ", ((EditText) view(share, "drateno_share_status")).getText().toString());

        ((CheckBox) view(share, "drateno_share_yodo1sns")).setChecked(true);
        post(share);
        SdkTestSupport.await(() -> "Posted.".equals(ShadowToast.getTextOfLatestToast()));
        r = new SdkTestSupport.Result();
        // A null uid with screen name "drateno" asks whether alice now follows that account, which
        // the checked box should have caused.
        Yodo1SnsHelper.getInstance().netShowFriendships(SNS, null, "drateno", r);
        assertTrue(((Yodo1SnsFriendship) r.await().getParseObj()).isFollowingTarget());
    }

    /** Change account: confirm, sign in as someone else; later calls go as that user. */
    @Test
    public void changeAccount() throws Exception {
        SnsTestSupport.signInSdk(SNS, "alice");
        Yodo1ShareActivity share = openShare("Hi");
        ((android.view.View) view(share, "drateno_share_setting")).performClick();
        // The setting button opens a confirm dialog, taken as the latest one Robolectric saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UIUtils.getResId(share, "drateno_dialog_confirm")).performClick();
        SnsTestSupport.signInOnScreen("dave", true);
        SdkTestSupport.await(() -> "Account changed.".equals(ShadowToast.getTextOfLatestToast()));
        SdkTestSupport.Result r = new SdkTestSupport.Result();
        // The stored sign-in has been replaced, so an ordinary call now returns dave.
        Yodo1SnsHelper.getInstance().netGetUserInfo(SNS, r);
        assertEquals("dave", ((Yodo1SnsUser) r.await().getParseObj()).screenName);
    }
}
