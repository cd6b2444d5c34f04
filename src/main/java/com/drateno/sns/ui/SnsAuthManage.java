/*
 * Answers an SNS auth request by opening Yodo1AuthActivity with the given url and title. The
 * intent is built from the SDK's stored context rather than from the activity argument. The
 * listener does not travel in the intent; it goes through a static setter on the activity.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.Yodo1SDK;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsAuthProcessListener;

public class SnsAuthManage implements Yodo1SnsAuthProcessListener
{

	private void startAuthActivity(Activity activity, final String url, final String sns_id, final String title, final Yodo1SnsAuthListener authListener)
	{
		Context context = Yodo1SDK.getInstance().getContext();
		Intent intent = new Intent(context, Yodo1AuthActivity.class);
		intent.putExtra(Yodo1AuthActivity.EXTRA_URL, url);
		intent.putExtra(Yodo1AuthActivity.EXTRA_TITLE, title);
		// This must run before startActivity so the listener is in place when the page reports
		// back. A later request overwrites it, because it is one static field.
		Yodo1AuthActivity.setAuthListener(authListener);
		context.startActivity(intent);
	}

	@Override
	public void processYodo1SnsAuth(Activity activity, final String sns_id, final String title, final String url, final Yodo1SnsAuthListener authListener)
	{
		startAuthActivity(activity, url, sns_id, title, authListener);
	}
}
