package com.drateno.localization;

import android.content.Context;
import android.os.Message;

import com.hg.android.R;

import java.util.HashMap;

import mm.purchasesdk.PaymentListener;

/**
 * The listener that the billing SDK reports to: remembers a successful init and hands
 * order results on to the game through its IAPHandler.
 */
public class IAPListener implements PaymentListener {
	public static final int INIT_OK = 0;
	public static final int ORDER_OK = 102;

	public static boolean initSuccess = false;

	private final Context context;
	private final IAPHandler handler;
	private final String productId;

	public IAPListener(Context context, IAPHandler handler) {
		this(context, handler, null);
	}

	public IAPListener(Context context, IAPHandler handler, String productId) {
		this.context = context;
		this.handler = handler;
		this.productId = productId;
	}

	@Override
	public void onInitFinish(int code) {
		initSuccess = code == INIT_OK;
		Message msg = handler.obtainMessage(IAPHandler.INIT_FINISH,
				context.getString(initSuccess ? R.string.init_success : R.string.init));
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> info) {
		boolean paid = code == ORDER_OK;
		Message msg = handler.obtainMessage(IAPHandler.BILL_FINISH, paid ? 1 : 0, 0,
				paid ? productId : context.getString(R.string.order_fail));
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap<String, String> info) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}
}
