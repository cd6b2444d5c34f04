package com.drateno.gunsandglory.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.widget.GamblerCardView;
import com.drateno.gunsandglory.widget.GamblerResults;
import com.drateno.gunsandglory.widget.HirePriceImage;

import java.util.ArrayList;

/**
 * Dialog that shows the gambler's result and animates the cards dealt
 *
 */
public class GamblerDialog extends InGameGeneralMessageDialog {
	
	static final int ANIM_LOWER_Y = 60;
	static final int ANIM_LOWER_Y_VAR = 8;
	static final int ANIM_Y_GOAL_UNIMPORTANT = 16;
	static final int ANIM_Y_GOAL_UNIMPORTANT_VAR = 1;
	private static final int ANIM_DURATION_BASE = 350;			// ms
	private static final int ANIM_DURATION_VAR = 15;			// ms
	GamblerCardView[] mCardViews = null;

	public GamblerDialog(Context context, int id, int background, String buttonOk, String buttonCancel) {
		super(context, id, background, buttonOk, buttonCancel);
	}

	public void animateRevealingCards() {
		
		Sound.playSound(R.raw.sound_cards_collect);
		
		// set up general message dialog
		super.setUpDialog(R.string.T_SPECIAL_UNIT_USE_03,
						  R.drawable.portrait_gambler,
						  R.string.T_SPECIAL_UNIT_NAME_01);
				
		// make hire price not visible
		findViewById(R.id.ask_for_hire_dialog_hire_price_text).setVisibility(View.INVISIBLE);
		findViewById(R.id.ask_for_hire_dialog_hire_price_text_value).setVisibility(View.INVISIBLE);
		findViewById(R.id.dialog_cancel).setVisibility(View.INVISIBLE);

		// define the result and the actual cards that will be used in the animation
		// default is the worst result: losing
		int resultText = R.string.T_SPECIAL_UNIT_RESULT_10;
		int[][] results = null;
		
		if (GunsAndGloryThread.askedGambler != null) {
			resultText = GunsAndGloryThread.askedGambler.resultText;
		}
		
		if (resultText == R.string.T_SPECIAL_UNIT_RESULT_00) {
			results = GamblerResults.LOST;					// lost
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_01) {
			results = GamblerResults.ONE_PAIR;				// one pair
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_02) {
			results = GamblerResults.TWO_PAIR;				// two pairs
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_03) {
			results = GamblerResults.THREE_OF_A_KIND;		// three of a kind
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_04) {
			results = GamblerResults.FULL_HOUSE;			// full house
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_05) {
			results = GamblerResults.FOUR_OF_A_KIND;		// four of a kind
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_06) {
			results = GamblerResults.FLUSH;					// flush
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_07) {
			results = GamblerResults.ROYAL_FLUSH;			// royal flush
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_08) {
			results = GamblerResults.STRAIGHT;				// straight
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_09) {
			results = GamblerResults.HIGH_CARD;				// high card
		} else if (resultText == R.string.T_SPECIAL_UNIT_RESULT_10) {
			results = GamblerResults.LOST;					// lost
		}
		
		// use a random result of the selected result group
		int[] cardArrangement = results[GunsAndGloryThread.random.nextInt(results.length)];
		
		// load the suites to be used
		int[] values = new int[4];
		values[0] = 0 * 0x100;
		values[1] = 1 * 0x100;
		values[2] = 2 * 0x100;
		values[3] = 3 * 0x100;

		// randomise suites and colours
		ArrayList<Integer> valuesCopy = new ArrayList<Integer>(values.length);

		for (int i = 0; i < values.length; i++) {
			valuesCopy.add(Integer.valueOf(values[i]));
		}
		for (int i = 0; i < values.length; i++) {
			int index = GunsAndGloryThread.random.nextInt(valuesCopy.size());
			values[i] = valuesCopy.get(index).intValue();
			valuesCopy.remove(index);
		}
		
		// load the cards from IDs and set the card data
		int[] cardIDs = { R.id.dialog_card0,
						  R.id.dialog_card1,
						  R.id.dialog_card2,
						  R.id.dialog_card3,
						  R.id.dialog_card4 };
		mCardViews = new GamblerCardView[cardIDs.length];
		// the cards were already set as the views are part of the dialogs layout
		// we just need to update some values for accessing them during the animations later on
		// additionally, we set their values here (colour and suite), too
		for (int i = 0; i < cardIDs.length; i++) {
			
			GamblerCardView inflatedView = (GamblerCardView) findViewById(cardIDs[i]);
			
			if (inflatedView != null) {
				// memorise GamblerCardView for additional card specific access in the animation loops below
				mCardViews[i] = inflatedView;
				// set the card's suite and value
				inflatedView.setCard(values[(cardArrangement[i] & 0xf00) >> 8],
									  cardArrangement[i] & 0x0ff);
				// set the cards important status (will decide if they move far up or not)
				inflatedView.setImportant( (cardArrangement[i] & 0x01000) != 0);
			}
		}

		// we need to wait for the animation to end so we can animate the winning cards when required
		Animation.AnimationListener animListener = new Animation.AnimationListener() {
        	public void onAnimationStart(Animation animation) {}
        	public void onAnimationRepeat(Animation animation) {}
        	public void onAnimationEnd(Animation animation) {
        		// start the second animation
        		startSecondAnimation();
        	}
		};
		
		// animate card move up
		TranslateAnimation[] anims = new TranslateAnimation[cardIDs.length];
		
		for (int i = 0; i < anims.length; i++) {
			anims[i] = new TranslateAnimation(0f,
									  		  0f,
									  		  0f, 
									  		  GunsAndGloryThread.mScalingFactor * (ANIM_LOWER_Y + i * ANIM_LOWER_Y_VAR));
			anims[i].setDuration(ANIM_DURATION_BASE + i * ANIM_DURATION_VAR);
			anims[i].setFillAfter(true);
			mCardViews[i].setAnimation(anims[i]);
			if (i == anims.length-1) {
				anims[i].setAnimationListener(animListener);
			}
			anims[i].start();
		}
	}
	
	@Override
	protected void onOk(View dialog) {
		if (GunsAndGloryThread.gamblerDialog == this) {
			try {
				mOnOk.invoke(getOwnerActivity(), dialog, mDialogID);
			} catch (Exception e) {
				Log.e("GnG", "Cannot invoke onOK()", e);
			}
		} else {
			super.onOk(dialog);
		}
	}
	
	void revealResultText() {
		// reveal the result text
		int resultText = R.string.T_SPECIAL_UNIT_RESULT_10;
		
		if (GunsAndGloryThread.askedGambler != null) {
			resultText = GunsAndGloryThread.askedGambler.resultText;
		}
		// set up general message dialog
		super.setUpDialog(resultText,
						  R.drawable.portrait_gambler,
						  R.string.T_SPECIAL_UNIT_NAME_01);
		
		// in case of win display won cash
		if (GunsAndGloryThread.askedGambler != null && GunsAndGloryThread.askedGambler.wonCash > 0) {
			TextView t = (TextView) findViewById(R.id.ask_for_hire_dialog_hire_price_text);
			t.setVisibility(View.VISIBLE);
			t.setText(R.string.T_SPECIAL_UNIT_PRIZE);
			HirePriceImage img = (HirePriceImage) findViewById(R.id.ask_for_hire_dialog_hire_price_text_value);
			img.setVisibility(View.VISIBLE);
			Bitmap numberTextureGfx = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
			Bitmap dollarTextureGfx = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
			img.setBitmapSize(numberTextureGfx.getWidth() / 10 * 3 + dollarTextureGfx.getWidth(), numberTextureGfx.getHeight());
			img.setNumber("$ " + GunsAndGloryThread.askedGambler.wonCash);
			img.setframe(0);
		}
	}
	
	void startSecondAnimation() {
		// put cards to their final position
		Sound.playSound(R.raw.sound_cards_deal);
		Animation.AnimationListener animListener = new Animation.AnimationListener() {
        	public void onAnimationStart(Animation animation) {}
        	public void onAnimationRepeat(Animation animation) {}
        	public void onAnimationEnd(Animation animation) {
        		// reveal result text
        		revealResultText();
        	}
		};
		
		TranslateAnimation[] anims = new TranslateAnimation[mCardViews.length];
		
		for (int i = 0; i < anims.length; i++) {
			mCardViews[i].reveal();
			anims[i] = new TranslateAnimation(0f,
											  0f,
											  GunsAndGloryThread.mScalingFactor * (ANIM_LOWER_Y + i * ANIM_LOWER_Y_VAR),
									  		  mCardViews[i].getImportant()?0f:GunsAndGloryThread.mScalingFactor * (ANIM_Y_GOAL_UNIMPORTANT + i * ANIM_Y_GOAL_UNIMPORTANT_VAR));
			anims[i].setDuration(ANIM_DURATION_BASE + i * ANIM_DURATION_VAR);
			anims[i].setFillAfter(true);
			mCardViews[i].setAnimation(anims[i]);
			if (i == anims.length-1) {
				anims[i].setAnimationListener(animListener);
			}
			anims[i].start();
		}	
		
	}
}
