package com.drateno.localization;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hg.android.R;
import com.drateno.gunsandglory.BaseActivity;

/**
 * Hands the billing results on to the screen that the handler was built with.
 */
public class IAPHandler extends Handler {
	public static final int BILL_FINISH = 10001;

	/** true once "unlock all" is paid */
	public static boolean has_pay = false;

	private final Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BILL_FINISH) {
			if (msg.arg1 == IAPListener.ORDER_OK) {
				if ("unlock_all".equals(msg.obj)) {
					has_pay = true;
				}
				((BaseActivity) context).onItemPurchased((String) msg.obj, 0);
			} else {
				Toast.makeText(context, R.string.order_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
