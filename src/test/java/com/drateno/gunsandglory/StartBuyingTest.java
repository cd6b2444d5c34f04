/*
 * Robolectric tests of the in-app purchase paths reached from the main menu and the map selection
 * screen. Each test starts a fresh game host with StartHost.startGame and idles the main looper
 * for two seconds before acting. The tests cover the case where billing never initialised: both
 * the buy button and a locked pack bring up the fail dialog. They also cover the billing dialog's
 * cancel and OK buttons, and what a finished order changes for pack access and the ads flag.
 * Dialog text is read back from Robolectric's record of the newest dialog shown.
 */
package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.localization.BillingDialog;
import com.drateno.localization.IAPHandler;
import com.drateno.localization.IAPListener;
import com.hg.android.R;

import java.util.HashMap;

import mm.purchasesdk.ui.PurchaseDialog;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartBuyingTest {
	/**
	 * The game host activity; each screen runs as one of its ActivityGroup children and is reached
	 * through StartHost.current.
	 */
	private GameActivity game;

	@Before
	public void start() throws Exception {
		game = StartHost.startGame();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/**
	 * The cast throws ClassCastException if the start click opened any screen other than map
	 * selection.
	 */
	private MapSelectionActivity openMapSelection() {
		StartHost.current(game).findViewById(R.id.ms_start_button).performClick();
		return (MapSelectionActivity) StartHost.current(game);
	}

	/**
	 * Returns null when no AlertDialog has been shown, so the assertEquals against the fail text
	 * also fails when no dialog appeared.
	 */
	private String failMessage() {
		AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
		return fail == null ? null : shadowOf(fail).getMessage().toString();
	}

	@Test
	public void buyButtonShowsTheFailDialogWhileTheLicenceIsRefused() {
		StartHost.current(game).findViewById(R.id.ms_buy_button).performClick();
		// Billing never initialised, so the buy button can only report the failure.
		assertFalse(IAPListener.initSuccess);
		assertEquals(game.getString(R.string.fail_message), failMessage());
	}

	@Test
	public void lockedPackShowsTheFailDialogAndItsLock() {
		MapSelectionActivity map = openMapSelection();
		assertFalse(IAPHandler.has_pay);
		// Robolectric's shadow canvas records drawing calls as text, so its description is
		// searched for the lock image's name instead of checking pixels.
		Canvas canvas = new Canvas();
		map.findViewById(R.id.map_button_02).draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("lvl_locked"));
		canvas = new Canvas();
		map.findViewById(R.id.map_button_01).draw(canvas);
		assertFalse(shadowOf(canvas).getDescription().contains("lvl_locked"));
		map.findViewById(R.id.map_button_02).performClick();
		assertEquals(game.getString(R.string.fail_message), failMessage());
		// The click leaves the host on the map screen rather than opening the pack.
		assertTrue(StartHost.current(game) instanceof MapSelectionActivity);
	}

	@Test
	public void billingDialogOkOrdersAndCancelDismisses() throws Exception {
		MapSelectionActivity map = openMapSelection();
		CustomDialog pay = BillingDialog.getBillingDialog(100, map); // what the pack shows once billing is up
		// The dialog is set into the screen's private payDialog field by reflection before its
		// default listeners are attached.
		ReflectionHelpers.setField(map, "payDialog", pay);
		pay.setDefaultListeners();
		pay.show();
		View root = pay.getWindow().getDecorView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_cancel).getVisibility());
		root.findViewById(R.id.dialog_cancel).performClick();
		// Dialog windows are not drawn here, so the slide-out is run to its end by hand before
		// checking that the dialog has closed.
		StartHost.endAnimations(root);
		assertFalse(pay.isShowing());

		pay = BillingDialog.getBillingDialog(100, map);
		ReflectionHelpers.setField(map, "payDialog", pay);
		pay.setDefaultListeners();
		pay.show();
		root = pay.getWindow().getDecorView();
		root.findViewById(R.id.dialog_ok).performClick();
		StartHost.endAnimations(root);
		assertFalse(pay.isShowing());
		// Polls up to 200 times, 50 ms apart, about ten seconds in all, because the order
		// completes off the main thread; each pass idles the main looper so that callbacks posted
		// back can run.
		for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof PurchaseDialog); i++) {
			Thread.sleep(50); // the order travels to the billing stand-in, which asks to confirm it
			ShadowLooper.idleMainLooper();
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);

		// Built with 400, the dialog shows the pay-done text and its cancel button is gone.
		CustomDialog paid = BillingDialog.getBillingDialog(400, map);
		assertEquals(game.getString(R.string.pay_done), ((TextView) paid.findViewById(R.id.question_dialog_text)).getText().toString());
		assertEquals(View.GONE, paid.findViewById(R.id.dialog_cancel).getVisibility());
	}

	@Test
	public void paidOrderThanksOpensThePacksAndRemovesAds() {
		MapSelectionActivity map = openMapSelection();
		// Calls the billing callback directly with ORDER_OK and an empty result map, without going
		// through a purchase; the product name given decides what the order changes.
		new IAPListener(map, new IAPHandler(map), "unlock_all").onBillingFinish(IAPListener.ORDER_OK, new HashMap<String, String>());
		// Idling lets anything the callback posted to the main thread run before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(game.getString(R.string.T_INAPP_THANKS), ShadowToast.getTextOfLatestToast());
		// Once unlocked, pack 02 no longer brings up the fail dialog but the pack's warning
		// question.
		map.findViewById(R.id.map_button_02).performClick();
		assertEquals(game.getString(R.string.T_MAPPACK_QUESTION),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.question_dialog_text)).getText().toString());

		// Ads are switched on first, so the remove_ads order has something to turn off.
		ReflectionHelpers.setField(game, "mUseAppington", GameActivity.APPINGTON_ON);
		new IAPListener(map, new IAPHandler(map), "remove_ads").onBillingFinish(IAPListener.ORDER_OK, new HashMap<String, String>());
		ShadowLooper.idleMainLooper();
		assertFalse(game.useAppington());
	}
}
