package com.drateno.localization;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.game.CustomDialog;

/**
 * The game's billing dialogs: 100 offers the purchase of everything, 400 tells it is already paid.
 * OK and cancel reach the screen's onOk(View, int) and onCancle(int, boolean).
 */
public class BillingDialog {
	public static final int DIALOG_PAY = 100;
	public static final int DIALOG_PAID = 400;

	public static CustomDialog getBillingDialog(int dialogId, Activity activity) {
		CustomDialog dialog = new CustomDialog(activity, R.style.Theme_GunsAndGloryDialog, dialogId, "onOk", "onCancle");
		dialog.setContentView(R.layout.dialog_inapp_question_large);
		TextView text = (TextView) dialog.findViewById(R.id.question_dialog_text);
		if (dialogId == DIALOG_PAID) {
			text.setText(R.string.pay_done);
		} else {
			text.setText(R.string.pay_all_message);
			dialog.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
		}
		return dialog;
	}

	public static Dialog getFailDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.fail_title).setMessage(R.string.fail_message)
				.setPositiveButton(R.string.fail_button, null).create();
	}
}
