package com.drateno.localization;

import android.app.Activity;
import android.content.Context;

import mm.purchasesdk.Purchase;

/**
 * The game's side of the billing SDK: what is paid, and ordering a pay point.
 */
public class MMBilling {
	/** pay codes and products of the pay points 1 and 2 */
	private static final String[] PAYCODES = { null, "30000000000001", "30000000000002" };
	private static final String[] PRODUCTS = { null, "unlock_all", "remove_ads" };

	public static boolean hasPayAll(Context context) {
		return Purchase.getInstance().isPaid(context, PAYCODES[1]);
	}

	public static void forMMBilling(Activity activity, int item) {
		Purchase.getInstance().order(activity, PAYCODES[item],
				new IAPListener(activity, new IAPHandler(activity), PRODUCTS[item]));
	}
}
