package com.drateno.localization;

import android.content.Context;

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

	private final IAPHandler handler;
	private final String productId;

	public IAPListener(Context context, IAPHandler handler) {
		this(context, handler, null);
	}

	public IAPListener(Context context, IAPHandler handler, String productId) {
		this.handler = handler;
		this.productId = productId;
	}

	@Override
	public void onInitFinish(int code) {
		initSuccess = code == INIT_OK;
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> info) {
		handler.obtainMessage(IAPHandler.BILL_FINISH, code, 0, productId).sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap<String, String> info) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}
}
