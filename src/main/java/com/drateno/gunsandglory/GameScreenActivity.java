/*
 * Runs one level's screen. onCreate sets the scale, the HUD and an ad banner, and sends key events
 * to the game thread that the Playfield layout creates. The game thread and the UI ask for dialogs
 * through displayDialog, which sets the static flags and posts showDialog to the UI thread.
 * onCreateDialog builds each dialog from static state on GunsAndGloryThread, such as the selected
 * unit, the hire candidate, the gambler and the kill list. The dialogs call back by name into
 * onDialogOk, onDialogCancel and onFadeDialog, which close the dialog, then change game state or
 * chain the next dialog.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.GamblerDialog;
import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.InGameGeneralMessageDialog;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.widget.FinalDialogStatImage;
import com.drateno.gunsandglory.widget.HirePriceImage;
import com.drateno.gunsandglory.widget.ImageTextView;

/**
 * The in-game screen: holds the playfield, the HUD and the in-game dialogs.
 */
public class GameScreenActivity extends BaseActivity {
	/** an instance of this activity, null once the game has ended */
	public static GameScreenActivity instance;

	/** is an in-game dialog shown? */
	public static boolean displayDialog;
	/**
	 * Banner size in pixels, read from dimension resources in onCreate.
	 */
	public static int mAdHeight;
	public static int mAdWidth;
	public static boolean mAdIncluded;
	/**
	 * While true, OK on the wave dialog also clears GunsAndGloryThread.mWaitStartLevel, and then
	 * this flag drops to false.
	 */
	public static boolean mIsFirstWave;
	/**
	 * Set by displayDialog for the hire, cannot-hire and upgrade dialogs; onCreate resets it to
	 * false.
	 */
	public static boolean mShowingUnitDialog;
	/** was the final statistics dialog left by OK (rather than by cancel)? */
	public static boolean okOnFinalStats;

	/* DIALOG IDs */
	public static final int DIALOG_ID_WAVE = 0;
	/**
	 * These ids are also the showDialog ids, so each must stay unique.
	 */
	public static final int DIALOG_ID_PAUSE = 1;
	public static final int DIALOG_ID_HIRE = 2;
	public static final int DIALOG_ID_CANNOT_HIRE = 3;
	public static final int DIALOG_ID_UPGRADE = 7;
	public static final int DIALOG_ID_FINAL_STATS = 8;
	public static final int DIALOG_ID_NEW_HIGHSCORE = 9;
	public static final int DIALOG_ID_CANNOT_USE_TRAP = 10;
	public static final int DIALOG_ID_SELECT_DIFFICULTY = 11;
	public static final int DIALOG_ID_GAMBLER_WAIT = 14;
	public static final int DIALOG_ID_GAMBLER = 15;
	public static final int DIALOG_ID_GAMBLER_NO_CASH = 17;
	public static final int DIALOG_ID_LEVEL_WON = 19;

	public int adHeight;
	private AdView mAdView;

	/**
	 * For example 42 gives "42" when plain and "$42" otherwise.
	 */
	public static String formatStringForImageTextView(int value, boolean plain) {
		return plain ? "" + value : "$" + value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		displayDialog = false;
		mShowingUnitDialog = false;
		Resources res = getResources();
		// The scaling factor and the sheriff star are set before setContentView, so the game
		// thread that inflating the playfield builds finds them ready.
		GunsAndGloryThread.mScalingFactor = res.getDisplayMetrics().density;
		mAdIncluded = true;
		mAdWidth = res.getDimensionPixelSize(R.dimen.ad_width);
		mAdHeight = res.getDimensionPixelSize(R.dimen.ad_height);
		// The star sits at half the screen width plus a margin offset, at y 0; for example a width
		// of 800 and a margin of 20 give x 420.
		GunsAndGloryThread.mSheriffStar = new SheriffStarWidget(this,
				GunsAndGloryApp.getApplication().getScreenWidth(this) / 2 + res.getDimensionPixelOffset(R.dimen.gs_sheriff_image_left_margin), 0);

		// the playfield builds the game thread
		setContentView(R.layout.screen_ingame);
		// This has to follow setContentView, because Playfield.mThread only exists once the layout
		// is inflated.
		Playfield.mThread.hideUpgradeSign(true);
		setImageTextView();

		// the ad banner; without an ad the house banner shows
		mAdView = new AdView(this, AdSize.BANNER);
		GunsAndGloryAdMobListener.setAdSize(AdSize.BANNER);
		((ViewGroup) findViewById(R.id.ads_layout)).addView(mAdView);
		mAdView.setAdListener(new AdListener() {
			public void onReceiveAd(AdView ad) {
				GunsAndGloryAdMobListener.onReceiveAd(ad);
			}

			public void onFailedToReceiveAd(AdView ad, AdRequest request) {
				GunsAndGloryAdMobListener.onFailedToReceiveAd(ad, request);
			}
		});
		// The first ad request; its results go through the listener to GunsAndGloryAdMobListener.
		mAdView.loadAd(new AdRequest());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		GunsAndGloryThread thread = Playfield.mThread;
		// Stops the loop and closes the thread; the notify wakes it if it waits on its own
		// monitor, and notify requires holding that monitor, hence the synchronized block.
		thread.setRunning(false);
		thread.close();
		synchronized (thread) {
			thread.notify();
		}
		try {
			// Waits at most one second, so onDestroy cannot hang on a stuck thread; an interrupt
			// only skips the wait.
			thread.join(1000);
		} catch (InterruptedException e) {
			// go on cleaning up
		}
		// Static members and in-game bitmaps are freed only after the thread has been told to
		// stop, so it is no longer drawing with them.
		GunsAndGloryThread.finalizeMembers();
		BitmapManager.sharedInstance().recycleInGameImages();
		if (GunsAndGloryAdMobListener.adTimer != null) {
			// Cancelling the timer stops further periodic ad reloads; instance is already null, so
			// any task still pending does nothing.
			GunsAndGloryAdMobListener.adTimer.cancel();
			GunsAndGloryAdMobListener.adTimer = null;
		}
		GunsAndGloryAdMobListener.mFailOver = null;
		mAdView.setAdListener(null);
		mAdView.destroy();
		displayDialog = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed on key down and never queued; the pause dialog opens on key up
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		Playfield.mThread.queueKeyEvent(event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onPauseButtonClick(null);
			return true;
		}
		Playfield.mThread.queueKeyEvent(event);
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Set up the HUD's number views and the lives star.
	 */
	public void setImageTextView() {
		Resources res = getResources();
		ImageTextView cash = (ImageTextView) findViewById(R.id.gs_dollars_text);
		cash.setBitmapSize(res.getDimensionPixelSize(R.dimen.gs_dollar_text_width), res.getDimensionPixelSize(R.dimen.gs_dollar_text_height));
		// The cash reading shows with a dollar sign; the wave shows as wave + 1, so a counter of 0
		// reads "1".
		cash.setNumber(formatStringForImageTextView(GunsAndGloryThread.cash, false), 1);
		ImageTextView wave = (ImageTextView) findViewById(R.id.gs_current_wave_text);
		wave.setBitmapSize(res.getDimensionPixelSize(R.dimen.gs_current_wave_text_width), res.getDimensionPixelSize(R.dimen.gs_current_wave_text_height));
		wave.setNumber(formatStringForImageTextView(GunsAndGloryThread.wave + 1, true));
		ImageTextView maxWave = (ImageTextView) findViewById(R.id.gs_max_wave_text);
		maxWave.setBitmapSize(res.getDimensionPixelSize(R.dimen.gs_max_wave_text_width), res.getDimensionPixelSize(R.dimen.gs_max_wave_text_height));
		maxWave.setNumber(formatStringForImageTextView(GunsAndGloryThread.maxWave, true));
		ImageTextView countDown = (ImageTextView) findViewById(R.id.gs_wave_countdown_text);
		countDown.setBitmapSize(res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width), res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height), true);
		// The countdown stays blank and hidden until a wave countdown starts.
		countDown.setNumber("");
		countDown.setVisibility(View.GONE);
		// the level's first countdown slides in
		WaveManager.mBrandNewWave = true;
		Playfield.instance.setLivesHud(GunsAndGloryThread.lives);
	}

	public void onPauseButtonClick(View v) {
		displayDialog(DIALOG_ID_PAUSE);
	}

	/**
	 * Show an in-game dialog; may be called from the game thread.
	 */
	public void displayDialog(final int id) {
		// Both flags are set on the caller's thread before the post, so the game thread sees
		// displayDialog at once, even before the dialog appears.
		displayDialog = true;
		if (id == DIALOG_ID_HIRE || id == DIALOG_ID_CANNOT_HIRE || id == DIALOG_ID_UPGRADE) {
			mShowingUnitDialog = true;
		}
		// showDialog must run on the UI thread; runOnUiThread runs it right away when already
		// there and posts it otherwise.
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(id);
			}
		});
	}

	/**
	 * removeDialog after dismissDialog drops the cached dialog, so the next showDialog with the
	 * same id calls onCreateDialog again and builds it from current state.
	 */
	private void closeDialog(int id) {
		dismissDialog(id);
		removeDialog(id);
		displayDialog = false;
	}

	private InGameGeneralMessageDialog messageDialog(int id, int layout, int text, int portrait, int title) {
		// The strings are the names of this activity's callbacks, so onDialogOk and onDialogCancel
		// must keep those names.
		InGameGeneralMessageDialog dialog = new InGameGeneralMessageDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
		dialog.setContentView(layout);
		// A title of 0 means no title, and the two-argument setup is used.
		if (title != 0) {
			dialog.setUpDialog(text, portrait, title);
		} else {
			dialog.setUpDialog(text, portrait);
		}
		return dialog;
	}

	private void setPrice(Dialog dialog, int viewId, int price) {
		HirePriceImage img = (HirePriceImage) dialog.findViewById(viewId);
		Bitmap numbers = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
		Bitmap dollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
		// Width is one digit cell (the number strip holds 10 glyphs) times the digit count plus
		// one, plus the dollar width. For example, a 90 px strip and a price of 250 give 9 × 4
		// plus the dollar width.
		img.setBitmapSize(numbers.getWidth() / 10 * (("" + price).length() + 1) + dollar.getWidth(), numbers.getHeight());
		img.setNumber("$ " + price);
		img.setframe(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialog dialog = null;
		// Defaults to the unit selected on the playfield; the hire cases switch to
		// askedForHireUnit.
		GameObjectUnit unit = GunsAndGloryThread.selectedUnitForDialog;
		switch (id) {
		case DIALOG_ID_WAVE:
			dialog = messageDialog(id, R.layout.dialog_message, GunsAndGloryThread.wm.getCurrentText(), GunsAndGloryThread.wm.getCurrentImage(), 0);
			break;
		case DIALOG_ID_PAUSE: {
			final CustomDialog pause = new CustomDialog(this, R.style.Theme_GunsAndGloryPauseDialog, id, null, null);
			pause.setContentView(R.layout.dialog_pause);
			int[] buttons = { R.id.ps_continue_button, R.id.ps_restart_button, R.id.ps_close_button };
			// The continue, restart and close buttons only fade the dialog out; the action runs in
			// onFadeDialog once the fade ends. The sound button toggles sound and leaves the
			// dialog open.
			for (final int button : buttons) {
				pause.findViewById(button).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pause.fadeOut(button);
					}
				});
			}
			pause.findViewById(R.id.ps_sound_button).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					UserProfile.getCurrentProfile().switchSound();
				}
			});
			dialog = pause;
		} break;
		case DIALOG_ID_HIRE:
			unit = GunsAndGloryThread.askedForHireUnit;
			dialog = messageDialog(id, R.layout.dialog_hire, unit.getHireStringResId(), unit.getPortraitResId(), unit.getUnitNameResId());
			setPrice(dialog, R.id.ask_for_hire_dialog_hire_price_text_value, unit.costs);
			break;
		case DIALOG_ID_CANNOT_HIRE:
			unit = GunsAndGloryThread.askedForHireUnit;
			dialog = messageDialog(id, R.layout.dialog_message, unit.getNotEnoughCashStringResId(), unit.getPortraitResId(), unit.getUnitNameResId());
			break;
		case DIALOG_ID_UPGRADE: {
			// Only chooses the text; onDialogOk checks the cash again, since it can change while
			// the dialog is open.
			boolean canAfford = GunsAndGloryThread.cash >= unit.getPriceForUpgrade();
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_upgrade);
			((TextView) dialog.findViewById(R.id.ask_for_upgrade_dialog_heading)).setText(unit.getUnitNameResId());
			((TextView) dialog.findViewById(R.id.ask_for_upgrade_dialog_text)).setText(unit.getUpgradeText(canAfford));
			setPrice(dialog, R.id.ask_for_upgrade_dialog_upgrade_price_text_value, unit.getPriceForUpgrade());
		} break;
		case DIALOG_ID_FINAL_STATS: {
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_final_stats);
			int[] kills = GunsAndGloryThread.ed.enemyKillList;
			int[] score = new int[kills.length];
			for (int i = 0; i < kills.length; i++) {
				// Score per enemy group is kills times column 2 of that enemy's design row, and
				// the table gives 1-based unit numbers, hence the - 1; for example 4 kills at 25
				// give 100. The kill list must hold at least seven entries for the view below.
				score[i] = kills[i] * GameDesignData.enemyDesignData[WaveManager.translationTableGroupToUnit[i] - 1][2];
			}
			((FinalDialogStatImage) dialog.findViewById(R.id.dialog_final_stats_image)).setImages(kills[0], kills[1], kills[2], kills[3], kills[4], kills[5], kills[6],
					score[0], score[1], score[2], score[3], score[4], score[5], score[6]);
		} break;
		case DIALOG_ID_NEW_HIGHSCORE:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_new_highscore);
			((EditText) dialog.findViewById(R.id.dialog_new_highscore_name_edit_text)).setText(UserProfile.getCurrentProfile().getDefaultHighscoreName());
			break;
		case DIALOG_ID_CANNOT_USE_TRAP:
			dialog = messageDialog(id, R.layout.dialog_message, R.string.T_TRAP_CANNOT_USE_01, R.drawable.oregon_dakota_portrait_dynamite, R.string.T_TRAP_NAME_01);
			break;
		case DIALOG_ID_SELECT_DIFFICULTY: {
			final CustomDialog select = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, null, null);
			select.setContentView(R.layout.dialog_select_difficulty);
			int[] buttons = { R.id.dialog_btn_difficulty_easy, R.id.dialog_btn_difficulty_medium, R.id.dialog_btn_difficulty_hard };
			for (int i = 0; i < buttons.length; i++) {
				final int level = i;
				select.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Hard is ignored while locked, and the dialog stays open; any other
						// choice closes it in onDifficultySelected.
						if (level == LevelPack.DIFFICULTY_LEVEL_HARD && !UserProfile.getCurrentProfile().isHardModeUnlocked()) {
							return;
						}
						onDifficultySelected(level);
					}
				});
			}
			dialog = select;
		} break;
		case DIALOG_ID_GAMBLER_WAIT:
			dialog = messageDialog(id, R.layout.dialog_message, R.string.T_SPECIAL_UNIT_CANNOT_USE_01, R.drawable.portrait_gambler, R.string.T_SPECIAL_UNIT_NAME_01);
			break;
		case DIALOG_ID_GAMBLER: {
			GamblerDialog gambler = new GamblerDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			gambler.setContentView(R.layout.dialog_gambler);
			gambler.setUpDialog(GunsAndGloryThread.askedGambler.getTextReadyResId(), R.drawable.portrait_gambler, R.string.T_SPECIAL_UNIT_NAME_01);
			setPrice(gambler, R.id.ask_for_hire_dialog_hire_price_text_value, GunsAndGloryThread.askedGambler.requiredCash);
			// A non-null gamblerDialog marks that the first OK has not been pressed yet;
			// onDialogOk relies on this.
			GunsAndGloryThread.gamblerDialog = gambler;
			dialog = gambler;
		} break;
		case DIALOG_ID_GAMBLER_NO_CASH:
			dialog = messageDialog(id, R.layout.dialog_message, R.string.T_SPECIAL_UNIT_CANNOT_USE_02, R.drawable.portrait_gambler, R.string.T_SPECIAL_UNIT_NAME_01);
			break;
		case DIALOG_ID_LEVEL_WON:
			dialog = messageDialog(id, R.layout.dialog_message, GunsAndGloryThread.specialEndText, GunsAndGloryThread.specialEndPortrait, 0);
			break;
		}
		// Every dialog gets the default listeners and a fade-in, and cannot be cancelled; an
		// unknown id returns null.
		if (dialog != null) {
			dialog.setDefaultListeners();
			dialog.setCancelable(false);
			dialog.startFadeInAnimation();
		}
		return dialog;
	}

	private void onDifficultySelected(int level) {
		closeDialog(DIALOG_ID_SELECT_DIFFICULTY);
		LevelPack levelPack = Playfield.mThread.getLevelPack();
		levelPack.setDifficultyLevel(level);
		// The HP multiplier comes from the row for the 1-based level and the column the difficulty
		// index picks.
		GunsAndGloryThread.ed.setEnemyHPMultiplier(GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1][levelPack.getDifficultyIndex(3)]);
		// the level's intro
		displayDialog(DIALOG_ID_WAVE);
	}

	/**
	 * Switches the game thread's unit-info offset from growing to shrinking.
	 */
	private void hideUnitInfo() {
		GunsAndGloryThread.mIncreaseShowUnitOffset = false;
		GunsAndGloryThread.mDecreaseShowUnitOffset = true;
	}

	public void onDialogOk(View button, int dialogID) {
		switch (dialogID) {
		case DIALOG_ID_WAVE:
			closeDialog(dialogID);
			if (mIsFirstWave) {
				mIsFirstWave = false;
				GunsAndGloryThread.mWaitStartLevel = false;
			}
			break;
		case DIALOG_ID_HIRE:
			closeDialog(dialogID);
			GunsAndGloryThread.askedForHireUnit.hire();
			hideUnitInfo();
			break;
		case DIALOG_ID_UPGRADE: {
			closeDialog(dialogID);
			GameObjectUnit unit = GunsAndGloryThread.selectedUnitForDialog;
			int price = unit.getPriceForUpgrade();
			// Cash is checked again here; with 120 cash and a price of 150, the dialog just closes
			// and nothing is spent.
			if (GunsAndGloryThread.cash >= price) {
				GunsAndGloryThread.cash -= price;
				unit.upgradeUnit();
				Playfield.setCashHud(GunsAndGloryThread.cash);
				// Once maxUpgrades rules out another upgrade, the upgrade sign is hidden.
				GunsAndGloryThread.upgradeUnitPossible = unit.isUpgradePossible(GunsAndGloryThread.maxUpgrades);
				if (!GunsAndGloryThread.upgradeUnitPossible) {
					Playfield.mThread.hideUpgradeSign(false);
				}
			}
		} break;
		case DIALOG_ID_FINAL_STATS:
			closeDialog(dialogID);
			// With a new high score the name dialog comes next, and okOnFinalStats makes it
			// continue into onFinalStatsOk afterwards.
			if (GunsAndGloryThread.checkOnOutputForHighscore()) {
				okOnFinalStats = true;
				displayDialog(DIALOG_ID_NEW_HIGHSCORE);
			} else {
				onFinalStatsOk();
			}
			break;
		case DIALOG_ID_NEW_HIGHSCORE: {
			// The name is read from the clicked button's root view before the dialog is closed and
			// removed.
			String name = ((EditText) button.getRootView().findViewById(R.id.dialog_new_highscore_name_edit_text)).getText().toString();
			closeDialog(dialogID);
			int level = LevelPack.getLevel(false);
			GunsAndGloryApp application = GunsAndGloryApp.getApplication();
			// The stored score is cash made plus cash left, for example 3000 + 500 = 3500, before
			// the difficulty modifier is applied.
			application.setHighscore(level, Playfield.mThread.getLevelPack().getDifficultyModValue(0, GunsAndGloryThread.cashMade + GunsAndGloryThread.cash));
			application.setHighscoreNames(level, name);
			UserProfile.getCurrentProfile().setDefaultHighscoreName(name);
			SaveGame.writeHighscore();
			if (okOnFinalStats) {
				onFinalStatsOk();
			} else {
				GameActivity.switchActivity(MapSelectionActivity.class);
			}
		} break;
		case DIALOG_ID_GAMBLER:
			// Gambler OK works in two steps: the first plays and clears gamblerDialog, the second
			// closes.
			if (GunsAndGloryThread.gamblerDialog != null) {
				// first OK: play, the dialog stays to reveal the cards
				GunsAndGloryThread.askedGambler.playCards();
				GunsAndGloryThread.gamblerDialog = null;
			} else {
				closeDialog(dialogID);
			}
			break;
		case DIALOG_ID_LEVEL_WON:
			closeDialog(dialogID);
			displayDialog(DIALOG_ID_FINAL_STATS);
			break;
		// Any other OK only closes; cannot-hire also hides the unit info, as cancelling a hire
		// does.
		default:
			closeDialog(dialogID);
			if (dialogID == DIALOG_ID_CANNOT_HIRE) {
				hideUnitInfo();
			}
			break;
		}
	}

	public void onDialogCancel(int dialogID, boolean canceledByBackKey) {
		closeDialog(dialogID);
		if (dialogID == DIALOG_ID_HIRE) {
			hideUnitInfo();
		} else if (dialogID == DIALOG_ID_GAMBLER) {
			// Clears the two-step marker, so the first-OK state does not linger after a cancel.
			GunsAndGloryThread.gamblerDialog = null;
		}
	}

	/** After the final statistics: the next level once won, else this level again. */
	private void onFinalStatsOk() {
		// No lives left restarts the level; otherwise a next level starts while getLevel(true) is
		// below 10, and at 10 the game goes back to map selection.
		if (GunsAndGloryThread.lives <= 0) {
			Playfield.mThread.mRestartLevel = true;
		} else if (LevelPack.getLevel(true) < 10) {
			Playfield.mThread.mStartNextLevel = true;
		} else {
			GameActivity.switchActivity(MapSelectionActivity.class);
		}
	}

	/** The pause dialog's buttons, once it has faded out. */
	public void onFadeDialog(int dialogID, int clickID) {
		closeDialog(dialogID);
		// Continue needs no branch: closing the dialog is enough.
		if (clickID == R.id.ps_restart_button) {
			Playfield.mThread.mRestartLevel = true;
		} else if (clickID == R.id.ps_close_button) {
			GameActivity.switchActivity(MapSelectionActivity.class);
		}
	}
}
