package com.drateno.localization;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drateno.gunsandglory.BaseActivity;

/**
 * Hands the billing results on to the screen that the handler was built with.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;

	/** true once "unlock all" is paid */
	public static boolean has_pay = false;

	private final Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case BILL_FINISH:
			if (msg.arg1 == 0) {
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			} else {
				has_pay = MMBilling.hasPayAll(context);
				((BaseActivity) context).onItemPurchased((String) msg.obj, 0);
			}
			break;
		}
	}
}
