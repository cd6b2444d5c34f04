/*
 * Robolectric tests of the main menu's buttons and back key, each starting from a fresh game host
 * that has reached the menu. Setup keeps the menu screen in a field and idles two seconds so the
 * intro animation ends before any click. Navigation is checked through StartHost.current, and
 * sound through the user profile and the Sound class's loop field, read by reflection. Links are
 * checked through the next intent the host started. The share test drives the SDK's own popup and
 * screens with its test helpers, waiting on work that finishes off the main thread.
 */
package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.widget.MoreGamesButton;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.SnsTestSupport;
import com.drateno.sns.ui.Yodo1ShareActivity;
import com.drateno.sns.ui.Yodo1SnsUI;
import com.hg.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartMainMenuTest {
	private GameActivity game;
	/**
	 * Held from setup; the portrait test reassigns it after returning from help, so that click
	 * acts on the screen shown at that moment.
	 */
	private MainMenuScreenActivity menu;

	@Before
	public void start() throws Exception {
		game = StartHost.startGame();
		menu = (MainMenuScreenActivity) StartHost.current(game);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the intro animation
	}

	/**
	 * Clicks on the menu held in the field, not on whatever screen the host currently shows.
	 */
	private void click(int id) {
		menu.findViewById(id).performClick();
	}

	@Test
	public void introThenStartOpensMapSelection() throws Exception {
		// The private inputAllowed flag confirms the intro has ended and the menu takes clicks.
		assertTrue(ReflectionHelpers.<Boolean>getField(menu, "inputAllowed"));
		click(R.id.ms_start_button);
		assertTrue(StartHost.current(game) instanceof MapSelectionActivity);
	}

	@Test
	public void helpOpensTheHelpScreen() {
		click(R.id.ms_help_button);
		assertTrue(StartHost.current(game) instanceof HelpScreenActivity);
	}

	@Test
	public void soundButtonSwitchesSoundAndMenuMusic() {
		// Sound starts on with the main theme as the current loop; switching off sets the loop id
		// to -1, and switching back on restores the theme.
		assertTrue(UserProfile.getCurrentProfile().isSoundEnabled());
		assertEquals(R.raw.music_maintheme, ReflectionHelpers.<Integer>getStaticField(Sound.class, "currentLoopId").intValue());
		click(R.id.ms_sound_button);
		assertFalse(UserProfile.getCurrentProfile().isSoundEnabled());
		assertEquals(-1, ReflectionHelpers.<Integer>getStaticField(Sound.class, "currentLoopId").intValue());
		click(R.id.ms_sound_button);
		assertEquals(R.raw.music_maintheme, ReflectionHelpers.<Integer>getStaticField(Sound.class, "currentLoopId").intValue());
	}

	@Test
	public void exitAsksThenCloses() {
		// The back key asks before leaving; the negative answer keeps the host running, while the
		// exit button's positive answer finishes it.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.leave_game_message), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());
		// The exit handler is called directly with a null view and must raise the same question.
		menu.onExitButtonClick(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
	}

	@Test
	public void portraitTapStartsTheShootAnimation() throws Exception {
		click(R.id.ms_help_button); // back on the menu the intro no longer plays
		((HelpScreenActivity) StartHost.current(game)).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Going back from help completes through the main looper, so waitFor polls until the menu
		// shows and returns that screen.
		menu = StartHost.waitFor(game, MainMenuScreenActivity.class);
		click(R.id.ms_portrait);
		assertEquals(2, ReflectionHelpers.<Integer>getField(menu.findViewById(R.id.ms_portrait), "mState").intValue());
	}

	@Test
	public void moreGamesOpensTheStoreInTheBrowser() {
		click(R.id.ms_mg_button);
		// Robolectric records started activities instead of launching them, so the intent is read
		// from the host's shadow.
		Intent browse = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://a.10086.cn/pams2/l/s.do?p=72&ver=2", browse.getDataString());
	}

	@Test
	public void moreGamesBannerOpensItsLink() {
		// The banner is located by class with a depth-first search of the menu layout.
		View banner = find(menu.findViewById(R.id.main_menu_screen), MoreGamesButton.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent browse = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://127.0.0.1:8479/moregames/index.html", browse.getDataString());
	}

	/**
	 * Depth-first search that returns the first view, in child order, that is an instance of the
	 * type, the root included, or null when nothing matches; the loop condition ends at once on a
	 * view that is not a group.
	 */
	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void shareRunsTheSdkShareFlow() throws Exception {
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ms_twitter_button).getVisibility());
		click(R.id.ms_sound_button); // no music while the share screens run
		click(R.id.ms_twitter_button);
		Yodo1SnsUI ui = Yodo1SnsUI.getInstance();
		// The share popup appears only after work off the main thread, so the test waits until the
		// SDK UI singleton holds it.
		com.drateno.sdk.SdkTestSupport.await(() -> ReflectionHelpers.getField(ui, "popupWindow") != null);
		PopupWindow popup = ReflectionHelpers.getField(ui, "popupWindow");
		ListView list = popup.getContentView().findViewById(UIUtils.getResId(game, "drateno_sns_select_list"));
		// Builds the first row from the list's adapter and clicks it, choosing the first network
		// offered.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		SnsTestSupport.signInOnScreen("alice", true);
		Yodo1ShareActivity share = SnsTestSupport.startNext(Yodo1ShareActivity.class);
		share.findViewById(UIUtils.getResId(share, "drateno_title_rightbutton")).performClick();
		// Posting ends with a toast; the test waits for its text, then checks that the share
		// screen is closing.
		com.drateno.sdk.SdkTestSupport.await(() -> "Posted.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(share.isFinishing());
	}
}
