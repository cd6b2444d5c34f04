package com.drateno.gunsandglory.game;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hg.android.R;

/**
 * Dialog used for displaying general messages ingame
 *
 */
public class InGameGeneralMessageDialog extends CustomDialog {
	
	/**
	 * constructs an generic in game message box
	 * 
	 * @param context
	 * @param dialogID
	 * @param dialogBackground
	 * @param ok
	 * @param cancel
	 */
	public InGameGeneralMessageDialog(Context context, int dialogID,
			int dialogBackground, String ok, String cancel) {
		super(context, dialogID, dialogBackground, ok, cancel);
	}

	/**
	 * let the message box setup with a portrait
	 * 
	 * @param portraitID resourceID to be displayed as the portrait
	 */
	public void setUpDialog(int portraitID) {
		
		ImageView img = (ImageView) this.findViewById(R.id.dialog_portrait);
		
		if (img != null) {
			img.setBackgroundResource(portraitID);
		}		
	}
	
	/**
	 * let the message box setup with a display text an portrait
	 * 
	 * @param messageID display text
	 * @param portraitID resourceID to be displayed as the portrait
	 */
	public void setUpDialog(int messageID, int portraitID) {
		
		TextView t = (TextView) this.findViewById(R.id.dialog_general_message_text);
		
		if (t != null) {
			t.setText(messageID);
		}

		ImageView img = (ImageView) this.findViewById(R.id.dialog_portrait);
		
		if (img != null) {
			img.setBackgroundResource(portraitID);
		}
		
		// play any available speech sample according to the chosen portrait
		if (portraitID == R.drawable.portrait_pedro) {
			Sound.playSound(R.raw.sound_pedro);
		} else if (portraitID == R.drawable.portrait_settlers) {
			Sound.playSound(R.raw.sound_siedler);
		} else if (portraitID == R.drawable.portrait_indian) {
			Sound.playSound(R.raw.sound_indian_hugh);
		} else if (portraitID == R.drawable.oregon_dakota_portrait_calamity) {
			Sound.playSound(R.raw.sound_sniper_laughing);
		} else if (portraitID == R.drawable.oregon_dakota_portrait_boss) {
			Sound.playSound(R.raw.sound_cattle_baron);
		} else if (portraitID == R.drawable.oregon_dakota_portrait_geezer) {
			Sound.playSound(R.raw.sound_grandpa_coughing);
		} else if (portraitID == R.drawable.portrait_sheriff) {
			Sound.playSound(R.raw.sound_sheriff);
		} else if (portraitID == R.drawable.portrait_deserter) {
			Sound.playSound(R.raw.sound_deserter_yes_sir);
		} else if (portraitID == R.drawable.portrait_gunslinger) {
			Sound.playSound(R.raw.sound_desperado_yihaa);
		} else if (portraitID == R.drawable.portrait_mexican) {
			Sound.playSound(R.raw.sound_mexican_arriba);
		} else if (portraitID == R.drawable.oregon_dakota_portrait_dynamite) {
			Sound.playSound(R.raw.sound_remote_dynamite);
		} else if (portraitID == R.drawable.portrait_doc) {
			if (Math.random() < .5) {
				Sound.playSound(R.raw.sound_doc_1);
			} else {
				Sound.playSound(R.raw.sound_doc_2);
			}

		} else if (portraitID == R.drawable.portrait_gambler) {
			if (Math.random() < .5) {
				Sound.playSound(R.raw.sound_gambler_1);
			} else {
				Sound.playSound(R.raw.sound_gambler_2);
			}
		} else if (portraitID == R.drawable.portrait_pyromaniac) {
			if (Math.random() < .5) {
				Sound.playSound(R.raw.sound_pyromaniac_1);
			} else {
				Sound.playSound(R.raw.sound_pyromaniac_2);
			}
		} else if (portraitID == R.drawable.portrait_salesman) {
			if (Math.random() < .5) {
				Sound.playSound(R.raw.sound_snakeoilsalesman_1);
			} else {
				Sound.playSound(R.raw.sound_snakeoilsalesman_2);
			}
		}
	}
	
	/**
	 * let the message box setup with a display text, portrait and headline
	 * 
	 * @param messageID display text
	 * @param portraitID resourceID to be displayed as the portrait
	 * @param titleID headline to be displayed
	 */
	public void setUpDialog(int messageID, int portraitID, int titleID) {

		TextView t = (TextView) this.findViewById(R.id.dialog_general_message_headline);
		
		if (t != null) {
			t.setText(titleID);
		}

		t = (TextView) this.findViewById(R.id.dialog_general_message_text);
		
		if (t != null) {
			t.setText(messageID);
		}

		ImageView img = (ImageView) this.findViewById(R.id.dialog_portrait);
		
		if (img != null) {
			img.setBackgroundResource(portraitID);
		}	
	}
}
