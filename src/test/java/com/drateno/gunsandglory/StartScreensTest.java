/*
 * Robolectric tests of the screens past the main menu: the options menu, the help pages, map
 * selection with its packs and states, level selection and the level overview dialog. Each test
 * starts a fresh host at the main menu and idles two seconds. Helpers send key presses, click
 * inside the newest dialog around its animations, and tap views through the host's touch dispatch.
 * Game state is set through UserProfile, LevelPack and the static IAPHandler.has_pay flag. Results
 * are read from the host's current screen, the newest dialog and private fields read by
 * reflection.
 */
package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.widget.LevelSelectionButton;
import com.drateno.localization.IAPHandler;
import com.hg.android.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
	private GameActivity game;

	@Before
	public void start() throws Exception {
		game = StartHost.startGame();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/**
	 * Sends only the key-down event, straight to the screen's handler without passing through the
	 * host.
	 */
	private static void key(android.app.Activity screen, int code) {
		screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Clicks a button of the latest dialog and lets its slide-out end. */
	private static void clickInDialog(int id) {
		// Both animations are ended by hand because dialog windows are not drawn here, so nothing
		// else would advance them.
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		StartHost.endAnimations(root); // the slide-in
		root.findViewById(id).performClick();
		StartHost.endAnimations(root); // the slide-out
	}

	private MapSelectionActivity openMapSelection() {
		StartHost.current(game).findViewById(R.id.ms_start_button).performClick();
		return (MapSelectionActivity) StartHost.current(game);
	}

	@Test
	public void optionsMenuTogglesVibrationAndBacklightAndShowsInfo() {
		// Each item flips its profile setting, so the expected value is the negation of what was
		// read just before.
		boolean vibra = UserProfile.getCurrentProfile().isVibraEnabled();
		shadowOf(game).clickMenuItem(R.id.vibra);
		assertEquals(!vibra, UserProfile.getCurrentProfile().isVibraEnabled());
		boolean backlight = UserProfile.getCurrentProfile().isWakeLockEnabled();
		shadowOf(game).clickMenuItem(R.id.wake_lock);
		assertEquals(!backlight, UserProfile.getCurrentProfile().isWakeLockEnabled());
		// The backlight item also sets keep-screen-on on the host's root view.
		assertEquals(!backlight, GameActivity.getRootView().getKeepScreenOn());
		shadowOf(game).clickMenuItem(R.id.info);
		assertEquals(game.getString(R.string.T_VENDOR), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void helpPagesTurnAndLeaveAtEitherEnd() throws Exception {
		StartHost.current(game).findViewById(R.id.ms_help_button).performClick();
		HelpScreenActivity help = (HelpScreenActivity) StartHost.current(game);
		assertEquals(game.getString(R.string.T_IA_HELP_01), ((TextView) help.findViewById(R.id.hs_first_page_text_1)).getText().toString());
		// DPAD_RIGHT turns to the second page and the previous button returns to the first;
		// DPAD_LEFT on the first page leaves for the main menu, which appears through the looper,
		// hence waitFor.
		key(help, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.id.hs_second_page_layout, ReflectionHelpers.<Integer>getField(help, "mCurrentPageId").intValue());
		help.findViewById(R.id.hs_previous_page_button).performClick();
		assertEquals(R.id.hs_first_page_layout, ReflectionHelpers.<Integer>getField(help, "mCurrentPageId").intValue());
		key(help, KeyEvent.KEYCODE_DPAD_LEFT);
		StartHost.waitFor(game, MainMenuScreenActivity.class);
		assertTrue(StartHost.current(game) instanceof MainMenuScreenActivity);
	}

	/** A finger's tap where a view shows in the host's window. */
	private void tap(View view) {
		// Location in the window plus half the size gives the centre: a 100 by 40 view at (300,
		// 200) gets both events at (350, 220). The events go through the host's
		// dispatchTouchEvent, so normal hit testing decides which view receives them.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	@Config(qualifiers = "land")
	public void eachStateLiesWholeOnTheMapAndItsTapOpensIt() {
		MapSelectionActivity map = openMapSelection();
		ShadowLooper.idleMainLooper();
		View box = map.findViewById(R.id.main_layout);
		// Marks the game as paid so that no pack is refused.
		IAPHandler.has_pay = true;
		int[] buttons = {R.id.map_button_00, R.id.map_button_01, R.id.map_button_02, R.id.map_button_03, R.id.map_button_04, R.id.map_button_05};
		for (int state = 5; state >= 0; state--) {
			View button = map.findViewById(buttons[state]);
			// Each button must lie wholly inside the main layout, and its map icon inside the
			// button's own bounds.
			assertTrue(new Rect(0, 0, box.getWidth(), box.getHeight()).contains(button.getLeft(), button.getTop(), button.getRight(), button.getBottom()));
			Rect icon = ReflectionHelpers.<Drawable>getField(button, "mapIcon").getBounds();
			assertTrue(icon.left >= 0 && icon.right <= button.getWidth() && icon.bottom <= button.getHeight());
			tap(button);
			// Tapping a button must set the state code to that button's index.
			assertEquals(state, LevelPack.getStateCode());
		}
		assertTrue(StartHost.current(game) instanceof LevelSelectionScreenActivity);
	}

	@Test
	public void eachStatesFirstLevelButtonOpensItsOwnLevel() throws Exception {
		for (int state = 1; state < 6; state++) {
			// Sets the state code directly and switches to level selection without passing through
			// the map screen.
			LevelPack.setStateCode(state);
			GameActivity.switchActivity(LevelSelectionScreenActivity.class);
			StartHost.current(game).findViewById(R.id.ls_map_01_image).performClick();
			// The expected name is looked up by field name: state n's first level is number
			// n*10+4, so state 2 expects T_LEVEL_NAME_24.
			int name = R.string.class.getField("T_LEVEL_NAME_" + (state * 10 + 4)).getInt(null);
			Dialog overview = ShadowDialog.getLatestDialog();
			assertEquals(game.getString(name), ((TextView) overview.findViewById(R.id.level_overview_dialog_heading_text)).getText().toString());
			overview.dismiss();
		}
	}

	@Test
	public void firstPackOpensLevelSelectionAndBackReturns() throws Exception {
		MapSelectionActivity map = openMapSelection();
		map.findViewById(R.id.map_button_00).performClick();
		LevelSelectionScreenActivity levels = (LevelSelectionScreenActivity) StartHost.current(game);
		// Back from level selection returns to map selection, and back again to the menu; both
		// switches are awaited with waitFor.
		key(levels, KeyEvent.KEYCODE_BACK);
		key(StartHost.waitFor(game, MapSelectionActivity.class), KeyEvent.KEYCODE_BACK);
		assertTrue(StartHost.waitFor(game, MainMenuScreenActivity.class) instanceof MainMenuScreenActivity);
	}

	@Test
	public void secondPackWarnsFirst() {
		MapSelectionActivity map = openMapSelection();
		// Pack 01 first shows a warning; accepting records that it was shown for pack 1 and opens
		// level selection.
		map.findViewById(R.id.map_button_01).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.T_MAPPACK_QUESTION), ((TextView) warning.findViewById(R.id.question_dialog_text)).getText().toString());
		clickInDialog(R.id.dialog_ok);
		assertTrue(UserProfile.getCurrentProfile().warningDisplayed(1));
		assertTrue(StartHost.current(game) instanceof LevelSelectionScreenActivity);
	}

	@Test
	public void savedGameAsksToContinue() {
		// With a save status recorded and level 3 set, opening pack 00 asks whether to resume;
		// cancelling still goes to level selection.
		UserProfile.getCurrentProfile().setSaveGameStatus(0, 1);
		LevelPack.setLevel(3);
		openMapSelection().findViewById(R.id.map_button_00).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.T_IA_POPUP_RESUME), ((TextView) ask.findViewById(R.id.question_dialog_text)).getText().toString());
		clickInDialog(R.id.dialog_cancel);
		assertTrue(StartHost.current(game) instanceof LevelSelectionScreenActivity);
	}

	@Test
	public void queuedUnlockMessagesShowOneAfterTheOther() {
		// Two unlock messages are queued before the map opens; after one OK, a peek of -1 shows
		// the queue is empty.
		UserProfile.getCurrentProfile().addUnlockDialog(6);
		UserProfile.getCurrentProfile().addUnlockDialog(7);
		openMapSelection();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_general_message_text));
		clickInDialog(R.id.dialog_ok);
		assertEquals(-1, UserProfile.getCurrentProfile().pendingUnlockDialogPeek());
	}

	@Test
	public void teaserOpensTheFanPage() {
		MapSelectionActivity map = openMapSelection();
		// Called with a null view; the OK in the confirmation starts a browser intent for the fan
		// page.
		map.onTeaserClick(null);
		clickInDialog(R.id.dialog_ok);
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals("http://fanpage.example/studio", page.getDataString());
	}

	@Test
	public void levelOverviewShowsTheLevelAndLocksUnreachedLevels() {
		openMapSelection().findViewById(R.id.map_button_00).performClick();
		LevelSelectionScreenActivity levels = (LevelSelectionScreenActivity) StartHost.current(game);
		LevelSelectionButton second = levels.findViewById(R.id.ls_map_02_image);
		// Read through the private mLocked field: level 02 starts locked while level 01 is open.
		assertTrue(ReflectionHelpers.<Boolean>getField(second, "mLocked"));
		assertFalse(ReflectionHelpers.<Boolean>getField(levels.findViewById(R.id.ls_map_01_image), "mLocked"));
		second.performClick();
		// A locked level shows the locked notice instead of its overview.
		assertEquals(game.getString(R.string.T_LEVEL_LOCKED), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.question_dialog_text)).getText().toString());
		clickInDialog(R.id.dialog_ok);
		levels.findViewById(R.id.ls_map_01_image).performClick();
		Dialog overview = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.T_LEVEL_NAME_01), ((TextView) overview.findViewById(R.id.level_overview_dialog_heading_text)).getText().toString());
		assertEquals(game.getString(R.string.T_LEVEL_INFO_01), ((TextView) overview.findViewById(R.id.level_overview_dialog_level_description_text)).getText().toString());
		// The minimap preview must hold a bitmap and the level image a background; with no score
		// saved, the no-highscore text shows.
		assertNotNull(((BitmapDrawable) ((ImageView) overview.findViewById(R.id.level_overview_dialog_minimap_preview)).getDrawable()).getBitmap());
		assertNotNull(overview.findViewById(R.id.level_overview_dialog_level_image).getBackground());
		assertEquals(View.VISIBLE, overview.findViewById(R.id.level_overview_dialog_no_highscore_text).getVisibility());
		// Animations are ended around the play click, as clickInDialog does, so the dialog closes
		// and the game screen starts.
		StartHost.endAnimations(overview.getWindow().getDecorView());
		overview.findViewById(R.id.level_overview_dialog_play_button).performClick();
		StartHost.endAnimations(overview.getWindow().getDecorView());
		assertTrue(StartHost.current(game) instanceof GameScreenActivity);
	}
}
