package com.drateno.gunsandglory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.hg.android.Configuration;
import com.hg.android.R;
import com.umeng.analytics.MobclickAgent;
import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.game.ui.Yodo1MoreGamesListener;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.widget.MainMenuAnimatedPortrait;
import com.drateno.gunsandglory.widget.ScaleButton;
import com.drateno.localization.BillingDialog;
import com.drateno.localization.IAPHandler;
import com.drateno.localization.IAPListener;
import com.drateno.localization.MMBilling;
import com.drateno.sns.ui.Yodo1ShareListener;
import com.drateno.sns.ui.Yodo1SnsUI;

import java.util.Random;

public class MainMenuScreenActivity extends BaseActivity implements Yodo1MoreGamesListener, Yodo1ShareListener {
	
	private final String TAG = MainMenuScreenActivity.class.getSimpleName();
	
	private String mTrackingName;
	
	private static boolean isFirstStart = true;
	
	private boolean inputAllowed;
	
	private CustomDialog dialog;
	
	private void exitGame() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);  
	    alert.setIcon(null);
	    alert.setTitle(R.string.leave_game_title); 
	    alert.setMessage(R.string.leave_game_message);
	    alert.setPositiveButton(R.string.leave_ok, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) { 
	        	GameActivity.closeApplication();
	        }
	    });
	    alert.setNegativeButton(R.string.leave_cancle, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {  
	        	
	        }
	    }); 
	    alert.show();
	}
	
	private void openMoreGames( boolean isOrientationLandscape ) {
		Yodo1GameUI.getInstance().showMoreGames(this, isOrientationLandscape, this);
	}
	
	private void setupAnimations() {
		final int screen_width = GunsAndGloryApp.getApplication().getScreenWidth(this);
		final int screen_height = GunsAndGloryApp.getApplication().getScreenHeight(this);
		
		/* setup the animation for the button box */
		View button_box = findViewById(R.id.ms_button_box);
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,
															  screen_width, 
															  Animation.ABSOLUTE,
															  0,
															  Animation.RELATIVE_TO_PARENT,
															  0.0f,
															  Animation.RELATIVE_TO_PARENT,
															  0.0f);
		
		animation.initialize(button_box.getWidth(), button_box.getHeight(), screen_width, screen_height);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(1000);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				/* Input now allowed after the animation has finished */
				inputAllowed = true;
			}
		});

		animation.startNow();
		
		findViewById(R.id.ms_buttons_layout).setAnimation(animation);
		
		/* setup the animation for the column holding the buttons */
		View column_0 = findViewById(R.id.ms_column_0);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
										   0.3f, 
										   Animation.ABSOLUTE, 
										   0,
										   Animation.RELATIVE_TO_PARENT,
										   0.0f,
										   Animation.RELATIVE_TO_PARENT,
										   0.0f);
		
		animation.initialize(column_0.getWidth(), column_0.getHeight(), screen_width, screen_height);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(1000);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				/* start the animation of the portrait */
				MainMenuAnimatedPortrait portrait = (MainMenuAnimatedPortrait)findViewById(R.id.ms_portrait);
				portrait.setState(3);
			}
		});

		animation.startNow();
		
		column_0.setAnimation(animation);
		
		/* setup animation for the top image */
		View logo = findViewById(R.id.ms_logo_image);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
										   0.0f,
										   Animation.RELATIVE_TO_PARENT,
										   0.0f,
										   Animation.RELATIVE_TO_SELF,
										   -1.0f,
										   Animation.RELATIVE_TO_SELF,
										   0.0f);
		
		animation.initialize(logo.getWidth(), logo.getHeight(), screen_width, screen_height);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(1000);
		animation.startNow();
		
		logo.setAnimation(animation);
	}
	
	private void setupBuyButton() {
		boolean buy_button_has_to_exist = getPackageName().contains("free");
		String buy_full_version_text = getResources().getString(R.string.T_IA_MENU_BUY_FULL);

		Log.e("hg.ads", "buy button enabled: "+buy_button_has_to_exist);
		
		if (!buy_button_has_to_exist) {
			/* hide and remove the buy button, this is the full version of the game (paid) */
			View buy_button = findViewById(R.id.ms_buy_button);
			if (buy_button != null) {
				buy_button.setVisibility(View.GONE);
			}
			
			/* move the more games button up since there is no buy button anymore */
			View mg_button = findViewById(R.id.ms_mg_button);
			if (mg_button != null) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mg_button.getLayoutParams();
				params.topMargin = 0;
				mg_button.setLayoutParams(params);
			}
		}
		else {
			/* unhide the buy buttons */
			View buy_button = findViewById(R.id.ms_buy_button);
			if (buy_button != null) {
				buy_button.setVisibility(View.VISIBLE);
				ScaleButton sb = (ScaleButton)buy_button;
				sb.setText(buy_full_version_text);
			}
			
			View mg_button = findViewById(R.id.ms_mg_button);
			if (mg_button != null) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mg_button.getLayoutParams();
				params.topMargin = 0;
				mg_button.setLayoutParams(params);
			}
		}
	}
	
	/**
	 * Checks if the configuration contains the specified feature. 
	 *
	 * If the feature is not contained, its button is hidden.
	 *
	 * If the feature is contained, the button is animated into view using a fade
	 * animation, but only on the first start of this screen.
	 *
	 * @param aFeature The feature to check.
	 */
	private void shouldContainFeature(String aFeature) {
		/*
		 * Look up the view and animation of the feature.
		 */
		int view_id = -1;
		int view_animation_id = -1;
		
		if (aFeature.equals("twitter")) {
			view_id = R.id.ms_twitter_button;
			view_animation_id = R.anim.twitter_button_fade_in;
		}
		else {
			Log.d("GnG", "No feature available, no image id / animation id known!");
		}
		
		Object feature = Configuration.getFeature(aFeature);
		if (feature == null) {
			/* the feature is not configured, remove its button */
			findViewById(view_id).setVisibility(View.GONE);
		}
		else {
			if (isFirstStart) {
				/* on the first start, set up the fade-in animation */
				final View view = findViewById(view_id);
				final Animation animation = AnimationUtils.loadAnimation(this, view_animation_id);
				view.setAnimation(animation);
				
				animation.startNow();
			}
		}
	}
	
	public void onBuyButtonClick(View view) {
		if (inputAllowed) {
			/* play menu click sound */
			Sound.playSound(R.raw.sound_wood_button);
			IAPHandler.has_pay = MMBilling.hasPayAll(this);
			if(IAPHandler.has_pay){
				dialog = BillingDialog.getBillingDialog(400, this);
			}else{
				if(IAPListener.initSuccess){
					dialog = BillingDialog.getBillingDialog(100, this);
				}else{
					BillingDialog.getFailDialog(this).show();
				}
			}
			if(dialog != null){
				dialog.setDefaultListeners();
				dialog.show();
			}

		}
	}

	public void onCancle(int dialogId, boolean canceledByBackKey) {
		dialog.dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen_main_menu);

		mTrackingName = "menu/main";
		
		if (MainMenuScreenActivity.isFirstStart) {
			/* first start of the app: prepare Appington and animate the menu in */
			GameActivity.getInstance().prepareAppington();
			
			inputAllowed = false;
			setupAnimations();
		}
		else {
			/* Not the first start, input is allowed after activity is created */
			inputAllowed = true;
			
			/* make sure that the portrait is in its default state */
			MainMenuAnimatedPortrait portrait = (MainMenuAnimatedPortrait)findViewById(R.id.ms_portrait);
			if (portrait != null) {
				/* just reset the animation with no special target */
				portrait.setState(-1);
			}
		}
		
        setupBuyButton();

        /* always show the buy button on the screen */
		View buy_button = findViewById(R.id.ms_buy_button);
		buy_button.setVisibility(View.VISIBLE);
		
		((ScaleButton) findViewById(R.id.ms_buy_button)).setText(R.string.mainmenu_pay_button);
        
		/* check if twitter feature button should be viewable */
		shouldContainFeature("twitter");
		
		/* start the main menu background loop */
		Sound.setBackgroundLoop(R.raw.music_maintheme);
		
		/* don't run animation on the next run of this activity */
		MainMenuScreenActivity.isFirstStart = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		removeBackgroundDrawable(findViewById(R.id.main_menu_screen));
	}
	
	public void onExitButtonClick(View view) {
		exitGame();
	}

	public void onHelpButtonClick(View view) {
		if (inputAllowed == true) {
			/* play menu click sound */
			Sound.playSound(R.raw.sound_wood_button);
			GameActivity.switchActivity(HelpScreenActivity.class);
		}
	}
	
	@Override
	public void onInAppBillingAvailabilityChanged(boolean isInAppBillingAvailable) {
		/* in app billing loose or gained permission, reflect that in the button */
		setupBuyButton();
	}
	
	@Override
	public void onItemPurchased(String itemId, int purchaseState) {
		super.onItemPurchased(itemId, purchaseState);
		
		/* purchase of full version succeeded, remove the in app billing button */
		setupBuyButton();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitGame();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onLocaleChanged() {
		((TextView)findViewById(R.id.ms_start_button)).setText(R.string.T_IA_MENU_START);
		((TextView)findViewById(R.id.ms_help_button)).setText(R.string.T_IA_MENU_HELP);
		((TextView)findViewById(R.id.ms_mg_button)).setText(R.string.T_MENU_MOREGAMES);
		((TextView)findViewById(R.id.ms_buy_button)).setText(R.string.T_IA_MENU_BUY_FULL);
	}

	public void onMgButtonClick(View view) {
		Uri uri = Uri.parse("http://a.10086.cn/pams2/l/s.do?p=72&ver=2");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	@Override
	public void onMoreGamesResult(int result) {
		/* nothing to do for any result */
	}

	public void onOk(View button, int dialogID) {
		if(dialogID == 100){
			dialog.dismiss();
			MMBilling.forMMBilling(this, 1);
		}else
			dialog.dismiss();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void onPortraitImageClick(View view) {
		if (inputAllowed) {
			/* activate the portrait animation, needs to be the view as parameter */
			((MainMenuAnimatedPortrait)view).resetToState(2);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onSoundButtonClick(View view) {
		if (inputAllowed) {
			/* play menu click sound */
			Sound.playSound(R.raw.sound_wood_button);
			
			/* toggle the music settings of current user */
			UserProfile profile = UserProfile.getCurrentProfile();
			profile.switchSound();
			
			/* restart or stop the background loop */
			if (profile.isSoundEnabled()) {
				Sound.setBackgroundLoop(Sound.currentBackgroundLoop);
			}
			else {
				Sound.setBackgroundLoop(0);
			}
		}
	}

	public void onStartButtonClick(View view) {
		if (inputAllowed) {
			/* play menu click sound */
			Sound.playSound(R.raw.sound_wood_button);
			GameActivity.getInstance().trackPageView(mTrackingName, true);
			GameActivity.switchActivity(MapSelectionActivity.class);
		}
	}

	public void onTwitterButtonClick(View view) {
		/* share one of the share texts, picked at random */
		int TextCount = mShareTextArray.length;
		int pos = Math.abs(new Random().nextInt()) % TextCount;
		String shareText = (String) this.getText(mShareTextArray[pos]);
		Yodo1SnsUI.getInstance().shareText(MainMenuScreenActivity.this, shareText, 0, 0, this);
	}
	
	
	public MainMenuScreenActivity() {
	}
	
	int[] mShareTextArray = new int[]{
			R.string.share_text1,
			R.string.share_text2,
			R.string.share_text3,
			R.string.share_text4,
			R.string.share_text5,
			R.string.share_text6,
	};
	@Override
	public void onYodo1ShareResult(int result) {
	}
	
	
}
