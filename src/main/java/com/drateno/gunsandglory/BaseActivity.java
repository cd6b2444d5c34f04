/*
 * Shared base for the game's screens, built on MonitoredActivity. initSDK starts the purchase SDK
 * with a listener and handler bound to this activity. onItemPurchased thanks the player and can
 * turn off ads through the GameActivity singleton. Key overrides swallow the search key and, on
 * key up, the back key. onPrepareDialog tells GameActivity to ignore the focus loss a dialog
 * causes. removeBackgroundDrawable strips image references from a view tree.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.appington.ads.MonitoredActivity;
import com.hg.android.R;
import com.drateno.localization.IAPHandler;
import com.drateno.localization.IAPListener;

import mm.purchasesdk.Purchase;


public class BaseActivity extends MonitoredActivity {
	private Purchase purchase;

	public void initSDK() {
		
		purchase = Purchase.getInstance();
		
		IAPListener listener = new IAPListener(this, new IAPHandler(this));
		
		purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		
		purchase.init(this, listener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for collection and finalization twice before each screen builds its views. These
		// are only hints that the runtime may ignore.
		System.gc();
		System.runFinalization();
		System.gc();
	}


	public void onInAppBillingAvailabilityChanged(boolean available) {
	}

	public void onItemPurchased(String productId, int nCountLeft) {
		if ("remove_ads".equals(productId)
				|| "unlock_all".equals(productId)) {
			Toast.makeText(
					BaseActivity.this,
					getResources().getString(R.string.T_INAPP_THANKS),
					Toast.LENGTH_LONG).show();
		}

		// Only remove_ads turns ads off. unlock_all only shows the thank-you toast.
		if ("remove_ads".equals(productId)) {
			GameActivity.getInstance().disableAppington();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Back and search key-ups return true without calling super, so they are consumed here.
		// Menu returns false, also without calling super.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			handled = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			handled = false;
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

	public void onLocaleChanged() {
		return;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// A shown dialog takes window focus. This flag makes GameActivity.onWindowFocusChanged
		// skip pausing sounds for that single focus loss.
		GameActivity.ignoreFocusLost();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void removeBackgroundDrawable(View v) {

		// Recurses only through ViewGroups. ImageButton is a subclass of ImageView, so the
		// ImageView casts below hold for both.
		if (v instanceof ViewGroup) {

			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				removeBackgroundDrawable(vg.getChildAt(i));
			}
		} else if (v instanceof ImageView || v instanceof ImageButton) {
			((ImageView) v).removeCallbacks(null);
			((ImageView) v).setImageDrawable(null);
			((ImageView) v).setBackgroundDrawable(null);
			v.setAnimation(null);
		}
	}
}
