/*
 * Turns a failed response into a short toast: error codes 10101, 10102 and 10104 each map to a
 * string resource, and the return value tells the caller whether a toast appeared.
 */
package com.drateno.common.ui;

import android.content.Context;
import android.widget.Toast;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.UIUtils;

public class NetworkErrorHelper {

	/**
	 * Returns false for a successful response or for any other error code, since errorStr then
	 * stays null.
	 */
	public static boolean showErrorToast(Context context, Yodo1SDKResponse resp) {
		boolean toastShown = false;
		if(!resp.isSuccess()) {
			String errorStr = null;
			int rc = resp.getErrorCode();
			if(rc == 10101) {
				errorStr = context.getString(UIUtils.getResStringId(context, "drateno_network_unavailable"));
			} else if(rc == 10102) {
				errorStr = context.getString(UIUtils.getResStringId(context, "drateno_network_error"));
			} else if(rc == 10104) {
				errorStr = context.getString(UIUtils.getResStringId(context, "drateno_network_error"));
			}
			
			if(errorStr != null && errorStr.length() > 0) {
				Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
				toastShown = true;
			}
		}
		return toastShown;
	}
	
}
