package com.drateno.gunsandglory;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.InGameGeneralMessageDialog;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.localization.BillingDialog;
import com.drateno.localization.IAPHandler;
import com.drateno.localization.IAPListener;
import com.drateno.localization.MMBilling;

public class MapSelectionActivity extends BaseActivity {
	private String mTrackingName;
	/** an instance of this activity */
	public static MapSelectionActivity instance;
	
	/* DIALOG IDs */
	public static final int DIALOG_ID_TEASER = 0;
	public static final int DIALOG_ID_CONTINUE_GAME_QUESTION = 1;
	public static final int DIALOG_ID_UNLOCK_UNIT = 2;
	public static final int DIALOG_ID_MAP_PACK_WARNING = 3;
	public static final int DIALOG_ID_BUY_EVERYTHING_QUESTION = 4;
	
	private boolean canProceed;
	private CustomDialog payDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPHandler.has_pay = MMBilling.hasPayAll(this);
		MapSelectionActivity.instance = this;
		
		setContentView(R.layout.screen_map_selection);

		/* request initial focus */
		findViewById(R.id.map_button_00).requestFocus();
		
		mTrackingName = "menu/stateselection";
		
		/* check if there are unlock dialogs for this level pack */
		checkPendingDialogs();
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		/* start the main menu background loop */
		Sound.setBackgroundLoop(R.raw.music_maintheme);
		GameActivity.getInstance().trackPageView(mTrackingName, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		removeBackgroundDrawable(findViewById(R.id.main_layout));
		
		MapSelectionActivity.instance = null;
	}
	
	private void checkPendingDialogs() {
		UserProfile profile = UserProfile.getCurrentProfile();
		if (profile.pendingUnlockDialogPeek() >= 0) {
			showDialog(DIALOG_ID_UNLOCK_UNIT);
		}
	}
	
	private void onBack() {
		/* jump back to main menu */
		GameActivity.switchActivity(MainMenuScreenActivity.class);
	}
	
	public void onBack(View button) {
		onBack();
	}
	
	public void onBuyUnlockPack(View button) {
		showDialog(DIALOG_ID_BUY_EVERYTHING_QUESTION);
	}

	public void onCancle(int dialogID, boolean isUser) {
		payDialog.dismiss();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		/* this is a custom dialog */
		CustomDialog dialog = null;
		
		/* check which dialog to create */
		switch (id) {
		case DIALOG_ID_TEASER: {
			dialog = new CustomDialog(this,R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_teaser);
			dialog.setDefaultListeners();
		}break;
		
		case DIALOG_ID_CONTINUE_GAME_QUESTION: {
			dialog = new CustomDialog(this,R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			
			dialog.setContentView(R.layout.dialog_question_large);
			dialog.setDefaultListeners();
		}break;
		
		case DIALOG_ID_UNLOCK_UNIT: {
			UserProfile profile = UserProfile.getCurrentProfile();
			int unitId = profile.pendingUnlockDialogPop();
			if (unitId >= 0) {
				dialog = new InGameGeneralMessageDialog(this,R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogOk");
				dialog.setContentView(R.layout.dialog_message);
				((InGameGeneralMessageDialog)dialog).setUpDialog(GameDesignData.unlockUnitData.get(unitId)[2], GameDesignData.unlockUnitData.get(unitId)[3]);
				(dialog).setDefaultListeners();
			}
		}break;
		case DIALOG_ID_MAP_PACK_WARNING:{
			dialog = new CustomDialog(this,R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			
			dialog.setContentView(R.layout.dialog_question_large);	
			dialog.setDefaultListeners();
		}break;
		case DIALOG_ID_BUY_EVERYTHING_QUESTION: {
			dialog = new CustomDialog(this,R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			
			dialog.setContentView(R.layout.dialog_inapp_question_large);
			dialog.setDefaultListeners();
		}break;
		}
		return dialog;
	}
	
	public void onDialogCancel(int dialogID, boolean canceledByBackKey) {
		switch (dialogID) {
		case DIALOG_ID_CONTINUE_GAME_QUESTION: {
			/* The click was on the "No" button: Dismiss the dialog and load the game level selection screen */
			removeDialog(dialogID);
			GameActivity.switchActivity(new Intent(this, LevelSelectionScreenActivity.class));
		} break;
		
		/* all other cases just dismiss */
		default: {
			/* jsut dissimiss the dialog */
			removeDialog(dialogID);
		} break;
		}
	}

	public void onDialogOk(View button, int dialogID) {
		switch (dialogID) {
		case DIALOG_ID_TEASER: {
			removeDialog(dialogID);
			
			/* open the teaser page */
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://fanpage.example/studio")));
			
			/* pause all sound */
			Sound.pauseAllSounds();
		} break;
		
		case DIALOG_ID_CONTINUE_GAME_QUESTION: {
			removeDialog(dialogID);
			
			/* switch to the game activity */
			GameActivity.switchActivity(new Intent(this, GameScreenActivity.class));
		} break;
		
		case DIALOG_ID_UNLOCK_UNIT: {
			removeDialog(dialogID);
			
			checkPendingDialogs();
		} break;
		
		case DIALOG_ID_MAP_PACK_WARNING: {
			removeDialog(dialogID);
			UserProfile profile = UserProfile.getCurrentProfile();
			profile.setWarningDisplayed(LevelPack.getStateCode());
			
			/** display the continue question if a save game is found */
			if (LevelPack.hasSaveGame(this, LevelPack.getStateCode())) {
				showDialog(DIALOG_ID_CONTINUE_GAME_QUESTION);
			}
			else {
				/* finally switch to the level selection screen */
	        	GameActivity.switchActivity(new Intent(GameActivity.getInstance(), LevelSelectionScreenActivity.class));
			}
		} break;
		
		case DIALOG_ID_BUY_EVERYTHING_QUESTION: {
			removeDialog(dialogID);
		} break;
		
		/* all other cases just dismiss */
		default: {
			/* jsut dissimiss the dialog */
			removeDialog(dialogID);
		} break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack(); /* same as back button click */			
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	public void onOk(View button, int dialogID) {
		payDialog.dismiss();
		MMBilling.forMMBilling(this, 1);
		
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		/* let the base activity do its things */
		super.onPrepareDialog(id, dialog);
		
		/* ignore focus lost */
		GameActivity.ignoreFocusLost();
		
		/* and select the correct text case by case */
		switch (id) {
		case DIALOG_ID_CONTINUE_GAME_QUESTION: {
			((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IA_POPUP_RESUME);
		} break;
		
		case DIALOG_ID_MAP_PACK_WARNING: {
			((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_MAPPACK_QUESTION);
		} break;
		
		case DIALOG_ID_BUY_EVERYTHING_QUESTION: {
			((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_STATE);
		} break;
		}
		
		/* if the dialog is a custom dialog, start the fade in animation */
		if (dialog instanceof CustomDialog) {
			((CustomDialog)dialog).startFadeInAnimation();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
	public void onStateButtonClick(View button) {
		canProceed = false;
		if (button.getId() == R.id.map_button_00) {
			LevelPack.setStateCode(0);
			canProceed = true;
		}
		else if (button.getId() == R.id.map_button_01) {
			/* set selected pack code */
			LevelPack.setStateCode(1);
			
			UserProfile profile = UserProfile.getCurrentProfile();
			if (!profile.warningDisplayed(1) && !profile.isLevelFinished(0, 10)) {
				/* the warning has not yet been displayed, ask if the user wants to start this level pack */
				showDialog(DIALOG_ID_MAP_PACK_WARNING);
				return;
			}
			
			/* proceed normally */
			canProceed = true;
		}
		else {
			/* the remaining maps need the full purchase, otherwise show the billing popup */
			if(IAPHandler.has_pay){
				canProceed = true;
			}else{
				if(IAPListener.initSuccess){
					payDialog = BillingDialog.getBillingDialog(100, this);
				}else{
					BillingDialog.getFailDialog(this).show();
				}
				if(payDialog != null){
					payDialog.setDefaultListeners();
					payDialog.show();
				}
			}
		}
		
		/* if can proceed is true, do the proceeding stage */
		if (canProceed) {
			if (button.getId() == R.id.map_button_02) {
				/* set selected pack code */
				LevelPack.setStateCode(2);
				
				UserProfile profile = UserProfile.getCurrentProfile();
				if (!profile.warningDisplayed(2) && !profile.isLevelFinished(1, 10)) {
					/* the warning has not yet been displayed, ask if the user wants to start this level pack */
					showDialog(DIALOG_ID_MAP_PACK_WARNING);
					return;
				}
			}
			else if (button.getId() == R.id.map_button_03) {
				/* set selected pack code */
				LevelPack.setStateCode(3);
				
				UserProfile profile = UserProfile.getCurrentProfile();
				if (!profile.warningDisplayed(3) && !profile.isLevelFinished(2, 10)) {
					/* the warning has not yet been displayed, ask if the user wants to start this level pack */
					showDialog(DIALOG_ID_MAP_PACK_WARNING);
					return;
				}
			}
			else if (button.getId() == R.id.map_button_04) {
				/* set selected pack code */
				LevelPack.setStateCode(4);
				
				UserProfile profile = UserProfile.getCurrentProfile();
				if (!profile.warningDisplayed(4) && !profile.isLevelFinished(3, 10)) {
					/* the warning has not yet been displayed, ask if the user wants to start this level pack */
					showDialog(DIALOG_ID_MAP_PACK_WARNING);
					return;
				}
			}
			else if (button.getId() == R.id.map_button_05) {
				/* set selected pack code */
				LevelPack.setStateCode(5);
				
				UserProfile profile = UserProfile.getCurrentProfile();
				if (!profile.warningDisplayed(5) && !profile.isLevelFinished(4, 10)) {
					/* the warning has not yet been displayed, ask if the user wants to start this level pack */
					showDialog(DIALOG_ID_MAP_PACK_WARNING);
					return;
				}
			}
			
			/* display the continue question if a save game is found */
			if (LevelPack.hasSaveGame(this, LevelPack.getStateCode())) {
				showDialog(DIALOG_ID_CONTINUE_GAME_QUESTION);
			}
			else {
				/* finally switch to the level selection screen */
	        	GameActivity.switchActivity(new Intent(GameActivity.getInstance(), LevelSelectionScreenActivity.class));
			}
		}
	}

	public void onTeaserClick(View button) {
		showDialog(DIALOG_ID_TEASER);
	}
	
}
