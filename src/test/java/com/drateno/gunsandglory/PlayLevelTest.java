/*
 * Plays levels of the game under Robolectric in landscape, with the game thread drawing into an
 * 800 by 480 bitmap instead of a real surface. Static helpers open a level, wait on the looper
 * until a dialog shows, click dialog buttons and give the playfield focus back, send touches
 * through the activity group, and find units by type and status among the thread's shared static
 * game objects. Most tests start a level, then force a state by setting static fields such as
 * cash, lives or wave, and check which dialog follows by its private mDialogID. After each test
 * the group is switched back to map selection.
 */
package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;

import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.widget.ImageTextView;
import com.hg.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = PlayLevelTest.DeviceInputMethodManager.class)
public class PlayLevelTest {

	/** As on a device, hiding the soft keyboard says whether it was shown. */
	@Implements(InputMethodManager.class)
	public static class DeviceInputMethodManager extends ShadowInputMethodManager {
		@Implementation
		protected boolean hideSoftInputFromWindow(IBinder token, int flags, ResultReceiver receiver) {
			// Visibility is read before the shadow hides the keyboard, so the result describes the
			// state before the call.
			boolean shown = isSoftInputVisible();
			super.hideSoftInputFromWindow(token, flags, receiver);
			return shown;
		}
	}

	/** A surface that draws into a bitmap: the host's part, which Robolectric leaves out. */
	static class BitmapHolder implements SurfaceHolder {
		/**
		 * One fixed 800 by 480 canvas, the size also given to surfaceChanged and getSurfaceFrame;
		 * every lockCanvas returns it and unlockCanvasAndPost posts nothing.
		 */
		final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Canvas lockCanvas() { return canvas; }
		public Canvas lockCanvas(Rect dirty) { return canvas; }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, 800, 480); }
		public Surface getSurface() { return null; }
	}

	/**
	 * The running game's activity group; touches go through it and helpers ask it for the current
	 * screen.
	 */
	static GameActivity group;

	/** Opens the in-game screen of a level as the level overview's Play does, and lets its thread draw. */
	static GameScreenActivity play(int level) throws Exception {
		group = StartHost.startGame();
		// Levels come ten to a state: level 21 gives (21 − 1) / 10 = 2, level 1 gives 0.
		LevelPack.setStateCode((level - 1) / 10);
		LevelPack.setLevel(level);
		// Save status 0 for the state; after one cleared wave the tests read 1 here instead.
		UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);
		GameActivity.switchActivity(GameScreenActivity.class);
		return surface();
	}

	static GameScreenActivity surface() throws Exception {
		GameScreenActivity game = GameScreenActivity.instance;
		BitmapHolder holder = new BitmapHolder();
		// The thread's private holder is replaced before the surface callbacks so the thread draws
		// into the bitmap canvas.
		ReflectionHelpers.setField(Playfield.mThread, "mSurfaceHolder", holder);
		Playfield.instance.surfaceCreated(holder);
		Playfield.instance.surfaceChanged(holder, 0, 800, 480);
		// Window focus is handed over by hand, as click does again after each dialog.
		Playfield.instance.onWindowFocusChanged(true);
		return game;
	}

	static void idle() throws InterruptedException {
		// The sleep gives the game thread time to post; then 100 ms of main-looper time runs what
		// it posted.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void runUntil(Callable<Boolean> done, long timeoutMs) throws Exception {
		// Wall-clock deadline, checked before each idle round; a condition already true returns
		// without idling.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	/** The dialog shown now, once its thread has asked for it. */
	static Dialog dialog() throws Exception {
		// A dialog counts only while showing, since the latest one may be created but not yet
		// shown, or already dismissed.
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a view of a dialog and lets it slide out; the game then has the focus again. */
	static void click(Dialog dialog, int id) throws Exception {
		// Animations are ended before and after the click so entry and exit slides finish at once;
		// five idle rounds then let the game thread react.
		StartHost.endAnimations(dialog.getWindow().getDecorView());
		dialog.findViewById(id).performClick();
		StartHost.endAnimations(dialog.getWindow().getDecorView());
		for (int i = 0; i < 5; i++) idle();
		Playfield.instance.onWindowFocusChanged(true);
	}

	/** Level start: difficulty, then the intro; then the wave counts down and enemies come. */
	static void startWaves() throws Exception {
		click(dialog(), R.id.dialog_btn_difficulty_medium);
		click(dialog(), R.id.dialog_ok);
		// The wave is started by calling onStartWave on the thread directly.
		Playfield.mThread.onStartWave();
	}

	@After
	public void leave() {
		// Only when a game screen exists, so a test that never reached one leaves the group as it
		// is.
		if (GameScreenActivity.instance != null) {
			GameActivity.switchActivity(MapSelectionActivity.class);
		}
	}

	/** A finger on the game: down, moves, up, as the host hands them to the screen. */
	static void touch(int action, int x, int y) throws Exception {
		// A single-pointer event at (x, y) with no meta state, sent to the group as host input;
		// three idle rounds let the game thread handle it.
		MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		group.dispatchTouchEvent(ev);
		for (int i = 0; i < 3; i++) idle();
	}

	static void tap(GameObjectUnit unit) throws Exception {
		int x = unit.getPositionX(), y = unit.getPositionY();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * First unit of the given type whose activityStatus matches, a negative status matching any;
	 * null when none does. In these tests 4 is a unit still for hire and 5 an active one, as the
	 * hire test shows.
	 */
	static GameObjectUnit unit(int type, int status) {
		for (GameObjectUnit u : GunsAndGloryThread.gom.gameObjectsUnit) {
			if (u.unit == type && (status < 0 || u.activityStatus == status)) return u;
		}
		return null;
	}

	static int dialogId(Dialog d) {
		// Dialog ids the tests expect include 1 pause, 2 hire, 3 too poor, 7 upgrade, 8 stats, 9
		// highscore name, 19 level won.
		return ReflectionHelpers.getField(d, "mDialogID");
	}

	/** Map, a state's button, its first level, then the level overview's Play; gives the overview. */
	static Dialog playFirstLevelOf(int stateButton) throws Exception {
		GameActivity.switchActivity(MapSelectionActivity.class);
		StartHost.current(group).findViewById(stateButton).performClick();
		StartHost.waitFor(group, LevelSelectionScreenActivity.class).findViewById(R.id.ls_map_01_image).performClick();
		Dialog overview = dialog();
		overview.findViewById(R.id.level_overview_dialog_play_button).performClick();
		// Play's slide-out is ended at once so the game screen can follow.
		StartHost.endAnimations(overview.getWindow().getDecorView());
		return overview;
	}

	@Test
	public void levelStartsWithDifficultyThenWavesAndHud() throws Exception {
		group = StartHost.startGame();
		Dialog overview = playFirstLevelOf(R.id.map_button_00);
		GameScreenActivity game = surface();
		assertEquals(1, LevelPack.getLevel(false));
		// The game has shown its own dialog once the overview is no longer the latest.
		runUntil(() -> ShadowDialog.getLatestDialog() != overview, 5000);
		Dialog difficulty = dialog();
		assertNotNull(difficulty.findViewById(R.id.dialog_btn_difficulty_hard));
		// mWaitStartLevel stays true until the difficulty choice and the intro are dismissed.
		assertTrue(GunsAndGloryThread.mWaitStartLevel);
		click(difficulty, R.id.dialog_btn_difficulty_easy);
		assertEquals(LevelPack.DIFFICULTY_LEVEL_EASY, Playfield.mThread.getLevelPack().getDifficultyLevel());
		click(dialog(), R.id.dialog_ok);
		assertFalse(GunsAndGloryThread.mWaitStartLevel);
		runUntil(() -> GunsAndGloryThread.gom.gameObjectsEnemy.size() > 0, 20000);
		// HUD shows dollars as "$" plus cash, wave 1 and the level's maxWave.
		assertEquals("$" + GunsAndGloryThread.cash, ((ImageTextView) game.findViewById(R.id.gs_dollars_text)).getNumberString());
		assertEquals("1", ((ImageTextView) game.findViewById(R.id.gs_current_wave_text)).getNumberString());
		assertEquals("" + GunsAndGloryThread.maxWave, ((ImageTextView) game.findViewById(R.id.gs_max_wave_text)).getNumberString());
	}

	@Test
	public void aLaterStatesLevelButtonPlaysItsOwnMap() throws Exception {
		group = StartHost.startGame();
		UserProfile.getCurrentProfile().setWarningDisplayed(1);
		playFirstLevelOf(R.id.map_button_01);
		surface();
		// The second state's button must load map 11, compared cell by cell with the thread's map.
		short[][] map = new BasicMap(11).mapData;
		runUntil(() -> GunsAndGloryThread.bm != null && Arrays.deepEquals(map, GunsAndGloryThread.bm.mapData), 5000);
	}

	@Test
	public void enemiesWalkUnitsShootEnemiesDieAndPay() throws Exception {
		GameScreenActivity game = play(1);
		startWaves();
		int cash = GunsAndGloryThread.cash;
		runUntil(() -> GunsAndGloryThread.gom.gameObjectsEnemy.size() > 0, 20000);
		GameObjectEnemy enemy = GunsAndGloryThread.gom.gameObjectsEnemy.elementAt(0);
		int x = enemy.fineX;
		// fineX growing shows the enemy walks.
		runUntil(() -> enemy.fineX > x, 5000);
		runUntil(() -> GunsAndGloryThread.cashMade > 0, 40000);
		// cashMade is added into cash; the HUD text is polled afterwards because it may update a
		// little later.
		assertEquals(cash + GunsAndGloryThread.cashMade, GunsAndGloryThread.cash);
		runUntil(() -> ("$" + GunsAndGloryThread.cash).equals(((ImageTextView) game.findViewById(R.id.gs_dollars_text)).getNumberString()), 2000);
	}

	@Test
	public void touchSelectsMovesScrollsAndMarksEnemyAndKeysMove() throws Exception {
		play(1);
		startWaves();
		GameObjectUnit gunslinger = unit(1, 5);
		// Cleared so the wait below proves the touch selected this unit.
		GunsAndGloryThread.selectedUnit = null;
		touch(MotionEvent.ACTION_DOWN, gunslinger.getPositionX(), gunslinger.getPositionY());
		runUntil(() -> GunsAndGloryThread.selectedUnit == gunslinger, 5000);
		int x = gunslinger.fineX;
		// Dragging 150 px to the right of the unit must move it, so its fineX grows.
		touch(MotionEvent.ACTION_MOVE, gunslinger.getPositionX() + 150, gunslinger.getPositionY());
		runUntil(() -> gunslinger.fineX > x, 5000);
		touch(MotionEvent.ACTION_UP, gunslinger.getPositionX() + 150, gunslinger.getPositionY());
		// scroll from an empty place
		int camera = GunsAndGloryThread.cameraX;
		// From an empty spot, dragging left by 100 px must change cameraX.
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		touch(MotionEvent.ACTION_MOVE, 300, 300);
		runUntil(() -> GunsAndGloryThread.cameraX != camera, 5000);
		touch(MotionEvent.ACTION_UP, 300, 300);
		// tap an enemy: it becomes the priority target
		runUntil(() -> {
			if (GunsAndGloryThread.gom.gameObjectsEnemy.isEmpty()) return false;
			GameObjectEnemy enemy = GunsAndGloryThread.gom.gameObjectsEnemy.elementAt(0);
			// Screen position from fine coordinates: (fine + drawing offset + camera) ×
			// realTilesize / 7680; e.g. a sum of 15360 with realTilesize 48 gives 15360 × 48 /
			// 7680 = 96 px. Retried inside runUntil because enemies keep moving.
			int ex = (enemy.fineX + enemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680;
			int ey = (enemy.fineY + enemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680;
			touch(MotionEvent.ACTION_DOWN, ex, ey);
			touch(MotionEvent.ACTION_UP, ex, ey);
			return GunsAndGloryThread.selectedPrioEnemy != null;
		}, 20000);
		// the D-pad moves the selected unit
		gunslinger.select();
		int y = gunslinger.fineY;
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		runUntil(() -> gunslinger.fineY > y, 5000);
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
	}

	@Test
	public void hireCostsThePriceAndTooPoorSaysSo() throws Exception {
		play(1);
		startWaves();
		GameObjectUnit sleeper = unit(1, 4);
		// With 1000 cash the hire dialog (2) appears; after OK the unit turns from 4 to 5 and cash
		// drops by its costs.
		GunsAndGloryThread.cash = 1000;
		int cash = GunsAndGloryThread.cash;
		tap(sleeper);
		Dialog hire = dialog();
		assertEquals(2, dialogId(hire));
		click(hire, R.id.dialog_ok);
		assertEquals(5, sleeper.activityStatus);
		assertEquals(cash - sleeper.costs, GunsAndGloryThread.cash);
		// With no cash, tapping a hire-status unit of type 2 gives the too-poor dialog 3.
		GunsAndGloryThread.cash = 0;
		tap(unit(2, 4));
		assertEquals(3, dialogId(dialog()));
	}

	@Test
	public void upgradeCostsThePrice() throws Exception {
		play(5);
		startWaves();
		GameObjectUnit gunslinger = unit(1, 5);
		GunsAndGloryThread.cash = 1000;
		tap(gunslinger);
		runUntil(() -> !GunsAndGloryThread.mUpgradeSignHidden, 5000);
		int price = gunslinger.getPriceForUpgrade();
		// The bottom-left corner of the 800 by 480 screen opens the upgrade dialog once the sign
		// is visible.
		touch(MotionEvent.ACTION_DOWN, 10, 470);
		touch(MotionEvent.ACTION_UP, 10, 470);
		Dialog upgrade = dialog();
		assertEquals(7, dialogId(upgrade));
		click(upgrade, R.id.dialog_ok);
		assertEquals(1, gunslinger.upgradeLevel);
		assertEquals(1000 - price, GunsAndGloryThread.cash);
	}

	@Test
	public void dynamiteBlowsThenWaitsForItsCooldown() throws Exception {
		// Level 21 lies in state 2; the first tap on the type 7 unit fires it, and a tap during
		// the cooldown gives dialog 10.
		play(21);
		startWaves();
		GameObjectUnit trigger = unit(7, -1);
		tap(trigger);
		runUntil(() -> ReflectionHelpers.<Integer>getField(trigger, "currentWeaponCooldown") > 0, 5000);
		tap(trigger);
		assertEquals(10, dialogId(dialog()));
	}

	@Test
	public void gamblerPlaysRevealsCardsThenRests() throws Exception {
		// Level 41 lies in state 4; the gambler's offer is dialog 15.
		play(41);
		startWaves();
		GameObjectUnit gambler = unit(9, -1);
		GunsAndGloryThread.cash = 1000;
		tap(gambler);
		Dialog offer = dialog();
		assertEquals(15, dialogId(offer));
		int stake = ((Gambler) gambler).requiredCash;
		click(offer, R.id.dialog_ok);
		// After OK the same dialog stays open to show the result; cash is then 1000 − stake +
		// wonCash.
		assertTrue(offer.isShowing());
		StartHost.endAnimations(offer.getWindow().getDecorView());
		StartHost.endAnimations(offer.getWindow().getDecorView());
		assertEquals(1000 - stake + ((Gambler) gambler).wonCash, GunsAndGloryThread.cash);
		assertEquals(offer.getContext().getString(((Gambler) gambler).resultText),
				((TextView) offer.findViewById(R.id.dialog_general_message_text)).getText().toString());
		click(offer, R.id.dialog_ok);
		assertFalse(offer.isShowing());
		tap(gambler);
		// A tap right after playing gives dialog 14 instead of a new offer.
		assertEquals(14, dialogId(dialog()));
	}

	@Test
	public void pauseContinuesRestartsAndCloses() throws Exception {
		play(1);
		startWaves();
		// Pause spot: x = 400 − 120 + 25 = 305, y = 20.
		touch(MotionEvent.ACTION_DOWN, 400 - 120 + 25, 20);
		touch(MotionEvent.ACTION_UP, 400 - 120 + 25, 20);
		Dialog pause = dialog();
		assertEquals(1, dialogId(pause));
		boolean sound = UserProfile.getCurrentProfile().isSoundEnabled();
		pause.findViewById(R.id.ps_sound_button).performClick();
		assertEquals(!sound, UserProfile.getCurrentProfile().isSoundEnabled());
		click(pause, R.id.ps_continue_button);
		assertFalse(pause.isShowing());
		// Cash 1 is a marker: the restart resets it, so waiting for cash != 1 shows the restart
		// ran and the level waits for difficulty again.
		GunsAndGloryThread.cash = 1;
		game().onPauseButtonClick(null);
		click(dialog(), R.id.ps_restart_button);
		runUntil(() -> GunsAndGloryThread.cash != 1, 5000);
		assertTrue(GunsAndGloryThread.mWaitStartLevel);
		click(dialog(), R.id.dialog_btn_difficulty_medium);
		click(dialog(), R.id.dialog_ok);
		game().onPauseButtonClick(null);
		click(dialog(), R.id.ps_close_button);
		assertTrue(StartHost.current(group) instanceof MapSelectionActivity);
	}

	static GameScreenActivity game() {
		return GameScreenActivity.instance;
	}

	@Test
	public void losingShowsStatsThenStoresTheNewHighscore() throws Exception {
		play(1);
		startWaves();
		// Lives 0 ends the level with 500 cash: stats dialog 8, then Cancel leads to the name
		// dialog 9.
		GunsAndGloryThread.cash = 500;
		GunsAndGloryThread.lives = 0;
		Dialog stats = dialog();
		assertEquals(8, dialogId(stats));
		click(stats, R.id.dialog_cancel);
		Dialog name = dialog();
		assertEquals(9, dialogId(name));
		((EditText) name.findViewById(R.id.dialog_new_highscore_name_edit_text)).setText("Calamity");
		click(name, R.id.dialog_ok);
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		assertEquals(500, app.getHighscore(1));
		assertEquals("Calamity", app.getHighscoreNames(1));
		assertTrue(StartHost.current(group) instanceof MapSelectionActivity);
		// Clearing the in-memory table forces loadHighscore to read the stored 500 back.
		app.mHighscore = null;
		assertTrue(SaveGame.loadHighscore());
		assertEquals(500, app.getHighscore(1));
		// the level overview shows it
		StartHost.current(group).findViewById(R.id.map_button_00).performClick();
		StartHost.waitFor(group, LevelSelectionScreenActivity.class).findViewById(R.id.ls_map_01_image).performClick();
		Dialog overview = dialog();
		ImageTextView number = overview.findViewById(R.id.level_overview_dialog_highscore_image_text);
		assertEquals("$ 500", number.getNumberString());
		// The number view must be laid out at the highscore text dimensions.
		runUntil(() -> number.getWidth() == (int) group.getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_width)
				&& number.getHeight() == (int) group.getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_height), 2000);
		assertEquals("Calamity", ((TextView) overview.findViewById(R.id.level_overview_dialog_highscore_name_text)).getText().toString());
	}

	@Test
	public void finalStatsButtonsShowWholeOnALandscapeScreenWithEveryEnemyRow() throws Exception {
		play(1);
		startWaves();
		// Every enemy type marked available so the stats list all rows; the dialog must still fit
		// 320 px and show both buttons whole.
		Arrays.fill(GunsAndGloryThread.wm.enemyUnitsAvailable, true);
		GunsAndGloryThread.cash = 500;
		GunsAndGloryThread.lives = 0;
		Dialog stats = dialog();
		View window = stats.getWindow().getDecorView();
		runUntil(() -> window.getHeight() > 0, 2000);
		assertTrue(window.getHeight() <= 320);
		for (int id : new int[] { R.id.dialog_ok, R.id.dialog_cancel }) {
			View button = stats.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			assertTrue(button.getHeight() > 0 && at[1] + button.getHeight() <= window.getHeight());
		}
		// tapped where it shows, Cancel goes on by way of the highscore name
		View cancel = stats.findViewById(R.id.dialog_cancel);
		int[] at = new int[2];
		cancel.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Down and up at 5 px inside Cancel's top-left, in window coordinates, sent to the
			// decor view as a real tap.
			window.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at[0] + 5, at[1] + 5, 0));
		}
		StartHost.endAnimations(window);
		assertEquals(9, dialogId(dialog()));
	}

	@Test
	public void winningUnlocksTheNextLevelAndStartsIt() throws Exception {
		play(1);
		startWaves();
		// One wave short of maxWave, an empty wave and no enemies make this the last wave cleared:
		// dialog 19, and level 2 of state 0 unlocked.
		GunsAndGloryThread.wave = GunsAndGloryThread.maxWave - 1;
		GunsAndGloryThread.wm.waveEmpty = true;
		GunsAndGloryThread.gom.gameObjectsEnemy.clear();
		Dialog won = dialog();
		assertEquals(19, dialogId(won));
		assertTrue(UserProfile.getCurrentProfile().isLevelAvailable(0, 2));
		click(won, R.id.dialog_ok);
		Dialog stats = dialog();
		assertEquals(8, dialogId(stats));
		click(stats, R.id.dialog_ok);
		Dialog name = dialog();
		// The name dialog is clicked only when it is 9, so either path goes on to level 2 and its
		// dialog 11.
		if (dialogId(name) == 9) click(name, R.id.dialog_ok);
		runUntil(() -> LevelPack.getLevel(false) == 2, 5000);
		runUntil(() -> dialog() != won && dialogId(dialog()) == 11, 5000);
	}

	@Test
	public void winningAPacksLastLevelQueuesTheUnlockedUnitForTheMap() throws Exception {
		// Level 30 is the last of state 2 (levels 21 to 30); after the win, map selection shows
		// the unlocked-unit dialog.
		play(30);
		startWaves();
		GunsAndGloryThread.wave = GunsAndGloryThread.maxWave - 1;
		GunsAndGloryThread.wm.waveEmpty = true;
		GunsAndGloryThread.gom.gameObjectsEnemy.clear();
		Dialog won = dialog();
		assertEquals(19, dialogId(won));
		click(won, R.id.dialog_ok);
		click(dialog(), R.id.dialog_ok);
		Dialog name = dialog();
		assertEquals(9, dialogId(name));
		click(name, R.id.dialog_ok);
		runUntil(() -> StartHost.current(group) instanceof MapSelectionActivity, 5000);
		assertEquals(MapSelectionActivity.DIALOG_ID_UNLOCK_UNIT, dialogId(dialog()));
	}

	@Test
	public void clearedWaveIsSavedAndResumedFromMapSelection() throws Exception {
		play(1);
		startWaves();
		// Emptying the wave without raising wave gives the next-wave dialog 0, with wave 1 saved
		// as status 1.
		GunsAndGloryThread.wm.waveEmpty = true;
		GunsAndGloryThread.gom.gameObjectsEnemy.clear();
		Dialog next = dialog();
		assertEquals(0, dialogId(next));
		assertEquals(1, GunsAndGloryThread.wave);
		assertEquals(1, UserProfile.getCurrentProfile().getSaveGameStatus(0));
		int cash = GunsAndGloryThread.cash;
		click(next, R.id.dialog_ok);
		game().onPauseButtonClick(null);
		click(dialog(), R.id.ps_close_button);
		// Zeroed so the resume must restore wave 1 and the cash from the save.
		GunsAndGloryThread.wave = 0;
		StartHost.current(group).findViewById(R.id.map_button_00).performClick();
		Dialog resume = dialog();
		assertEquals(MapSelectionActivity.DIALOG_ID_CONTINUE_GAME_QUESTION, dialogId(resume));
		click(resume, R.id.dialog_ok);
		surface();
		assertEquals(1, GunsAndGloryThread.wave);
		assertEquals(cash, GunsAndGloryThread.cash);
		assertFalse(GunsAndGloryThread.mWaitStartLevel);
	}

	@Test
	public void withoutAnAdTheHouseBannerShowsAndOpensItsLink() throws Exception {
		GameScreenActivity game = play(1);
		// mFailOver is a static set once the house banner replaces the ad; it must sit in the game
		// screen and open a VIEW intent.
		runUntil(() -> GunsAndGloryAdMobListener.mFailOver != null, 5000);
		ImageView banner = GunsAndGloryAdMobListener.mFailOver;
		assertEquals(game.findViewById(R.id.game_screen), banner.getParent());
		assertTrue(banner.performClick());
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
	}
}
