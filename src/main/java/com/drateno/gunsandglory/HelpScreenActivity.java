/*
 * Runs a paged help screen that slides between page layouts in response to on-screen arrow buttons
 * or D-pad keys. The helpScreens array lists the page layout ids in order, padded with -1 at both
 * ends, and pageIndex points at the current page inside it. The previous, current and next page
 * ids are kept alongside it. Each move hides the arrow buttons, starts a slide-out and a slide-in
 * animation, and shifts these ids by one. The slide-in animation's end listener then restores the
 * buttons and hides every page except the current one. Stepping past either end returns to the
 * main menu.
 */
package com.drateno.gunsandglory;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.hg.android.R;
import com.umeng.analytics.MobclickAgent;
import com.drateno.gunsandglory.game.Sound;

/**
 * Provides the help screen of the game
 * 
 */
public class HelpScreenActivity extends BaseActivity {

	/**
	 * The -1 entries at both ends mean the previous id at the first page and the next id at the
	 * last page read as -1 instead of going out of bounds; onCreate replaces this array.
	 */
	private static int[] helpScreens = { -1, R.id.hs_zero_page_layout, R.id.hs_first_page_layout, R.id.hs_second_page_layout,
			R.id.hs_third_page_layout, R.id.hs_five_page_layout, -1 };

	/**
	 * Starts at 1 because index 0 holds the -1 padding, so helpScreens[pageIndex] is always the
	 * current page.
	 */
	private int pageIndex = 1;

	/**
	 * Either neighbour id is -1 when there is no page on that side, and every use of it as a view
	 * id must check for this first.
	 */
	private int mNextPageId;
	private int mCurrentPageId;
	private int mPreviousPageId;

	private Animation mSlideInAnimationFromRight;
	private Animation mSlideOutAnimationToRight;
	private Animation mSlideInAnimationFromLeft;
	private Animation mSlideOutAnimationToLeft;

	// tracking view
	private String mTrackingName;

	private void onBack() {
		GameActivity.switchActivity(MainMenuScreenActivity.class);
	}

	private void setupAnimations() {
		// right to left animations
		this.mSlideInAnimationFromRight = AnimationUtils.loadAnimation(this, R.anim.help_slide_in_from_right);
		// Once the new page has slid in, the arrow buttons come back and both neighbours are set
		// to GONE, so only the current page stays visible.
		this.mSlideInAnimationFromRight.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.hs_previous_page_button).setVisibility(View.VISIBLE);
				findViewById(R.id.hs_next_page_button).setVisibility(View.VISIBLE);
				if (mPreviousPageId != -1) {
					findViewById(mPreviousPageId).setVisibility(View.GONE);
				}
				if (mNextPageId != -1) {
					findViewById(mNextPageId).setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		this.mSlideOutAnimationToRight = AnimationUtils.loadAnimation(this, R.anim.help_slide_out_to_right);

		// left to right animations
		this.mSlideInAnimationFromLeft = AnimationUtils.loadAnimation(this, R.anim.help_slide_in);
		this.mSlideInAnimationFromLeft.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.hs_previous_page_button).setVisibility(View.VISIBLE);
				findViewById(R.id.hs_next_page_button).setVisibility(View.VISIBLE);
				if (mPreviousPageId != -1) {
					findViewById(mPreviousPageId).setVisibility(View.GONE);
				}
				if (mNextPageId != -1) {
					findViewById(mNextPageId).setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		this.mSlideOutAnimationToLeft = AnimationUtils.loadAnimation(this, R.anim.help_slide_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_help);

		// initialize the pages at the beginning
		mPreviousPageId = -1;

		// add a new help page, if we have a phone from sony
		if (GunsAndGloryApp.hasPSXKeys) {
			findViewById(R.id.hs_first_page_layout).setVisibility(View.GONE);
			findViewById(R.id.hs_zero_page_layout).setVisibility(View.VISIBLE);
			// Sony devices get an extra first page; the one not listed in the array is the layout
			// hidden just above.
			HelpScreenActivity.helpScreens = new int[] { -1, R.id.hs_zero_page_layout, R.id.hs_first_page_layout, R.id.hs_second_page_layout,
					R.id.hs_third_page_layout, R.id.hs_five_page_layout, -1 };
		} else {
			HelpScreenActivity.helpScreens = new int[] { -1, R.id.hs_first_page_layout, R.id.hs_second_page_layout, R.id.hs_third_page_layout,
					R.id.hs_five_page_layout, -1 };
		}

		// initialize the pages at the beginning
		mCurrentPageId = HelpScreenActivity.helpScreens[1];
		// For the Sony list of seven entries the next page is the first_page layout; otherwise,
		// with six entries, it is second_page.
		mNextPageId = HelpScreenActivity.helpScreens[2];

		setupAnimations();

		// name to track this screen
		mTrackingName = "menu/help";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbind drawables on destroy
		removeBackgroundDrawable(findViewById(R.id.help_screen));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			onLeftButton(null);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
		// The centre key also moves forward, so at the last page it leaves the screen the same way
		// the right arrow does.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onRightButton(null);
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	public void onLeftButton(final View v) {
		Sound.playSound(R.raw.sound_wood_button);

		// When the current page is not the first one, pageIndex is at least 2, so mPreviousPageId
		// is a real view here and needs no -1 check.
		if (mCurrentPageId != HelpScreenActivity.helpScreens[1]) {
			findViewById(mPreviousPageId).setVisibility(View.VISIBLE);
			findViewById(mCurrentPageId).setVisibility(View.VISIBLE);
			findViewById(mPreviousPageId).setAnimation(mSlideInAnimationFromLeft);
			findViewById(mCurrentPageId).setAnimation(mSlideOutAnimationToRight);
			mSlideOutAnimationToRight.startNow();
			mSlideInAnimationFromLeft.startNow();
			// Hiding both buttons during the slide blocks further taps until the slide-in listener
			// shows them again.
			findViewById(R.id.hs_previous_page_button).setVisibility(View.INVISIBLE);
			findViewById(R.id.hs_next_page_button).setVisibility(View.INVISIBLE);
			if (mNextPageId != -1) {
				findViewById(mNextPageId).setAnimation(null);
				findViewById(mNextPageId).setVisibility(View.GONE);
			}
			// The ids shift back by one; for example, on the list [-1, first, second, third, five,
			// -1] with pageIndex 2, this gives next=second, current=first and previous=-1.
			mNextPageId = HelpScreenActivity.helpScreens[pageIndex];
			pageIndex--;
			mCurrentPageId = HelpScreenActivity.helpScreens[pageIndex];
			mPreviousPageId = HelpScreenActivity.helpScreens[pageIndex - 1];
		} else {
			onBack();
		}
	}

	@Override
	public void onLocaleChanged() {
		((TextView) findViewById(R.id.hs_first_page_text_1)).setText(R.string.T_IA_HELP_01);
		((TextView) findViewById(R.id.hs_first_page_text_2)).setText(R.string.T_IA_HELP_02_ANDROID);
		((TextView) findViewById(R.id.hs_second_page_text_1)).setText(R.string.T_IA_HELP_03);
		((TextView) findViewById(R.id.hs_second_page_text_2)).setText(R.string.T_IA_HELP_06);
		((TextView) findViewById(R.id.hs_third_page_text_1)).setText(R.string.T_IA_HELP_UNITS_WEAK);
		((TextView) findViewById(R.id.hs_third_page_text_2)).setText(R.string.T_IA_HELP_UNITS_STRONG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// log time for this view
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// start tracking data for this screen
		MobclickAgent.onResume(this);
	}

	public void onRightButton(final View v) {
		Sound.playSound(R.raw.sound_wood_button);

		// The last real page sits at length-2, just before the trailing -1, so
		// helpScreens[pageIndex + 1] below is at most that -1.
		if (mCurrentPageId != HelpScreenActivity.helpScreens[HelpScreenActivity.helpScreens.length - 2]) {
			findViewById(mNextPageId).setVisibility(View.VISIBLE);
			findViewById(mCurrentPageId).setVisibility(View.VISIBLE);
			findViewById(mNextPageId).setAnimation(mSlideInAnimationFromRight);
			findViewById(mCurrentPageId).setAnimation(mSlideOutAnimationToLeft);
			// A page left over from the move before this one is cleared, so only the current page
			// and the incoming page take part in the slide.
			if (mPreviousPageId != -1) {
				findViewById(mPreviousPageId).setAnimation(null);
				findViewById(mPreviousPageId).setVisibility(View.GONE);
			}
			mSlideOutAnimationToLeft.startNow();
			mSlideInAnimationFromRight.startNow();
			findViewById(R.id.hs_previous_page_button).setVisibility(View.INVISIBLE);
			findViewById(R.id.hs_next_page_button).setVisibility(View.INVISIBLE);
			// On the six-entry list, pageIndex 1 becomes 2 with previous=first, current=second and
			// next=third; at pageIndex 4 the current page is five, so the check above returns to
			// the menu.
			mPreviousPageId = HelpScreenActivity.helpScreens[pageIndex];
			pageIndex++;
			mCurrentPageId = HelpScreenActivity.helpScreens[pageIndex];
			mNextPageId = HelpScreenActivity.helpScreens[pageIndex + 1];
		} else {
			onBack();
		}
	}

	/**
	 * mTrackingName is set in onCreate, which the activity lifecycle runs before onStart.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// start tracking
		GameActivity.getInstance().trackPageView(mTrackingName, true);
	}
}
