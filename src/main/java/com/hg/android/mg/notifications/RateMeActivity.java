/*
 * Activity form of the rate-me dialog that shows the dlg_rateme layout with an info icon. Each
 * button handler fetches every RateMeNotification held by MoreGames.Notifications, changes and
 * saves its state, then finishes the activity.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

import java.util.List;

public class RateMeActivity extends Activity {

    public void onClickRateLater(View view) {
        List<RateMeNotification> rateMeNotifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

        for (Notification notification : rateMeNotifications) {
            // setup restarts the timeout and counter from the rateme config, so the prompt returns
            // later, and writeConfig saves it as open.
            notification.setup();
            notification.writeConfig(MoreGames.getSharedPreferences());
        }

        finish();
    }

    public void onClickRateNever(View view) {
        List<RateMeNotification> rateMeNotifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

        for (Notification notification : rateMeNotifications) {
            // Closing makes writeConfig store CLOSED and drop the timeout and counter keys, so
            // init keeps the notification closed on later starts.
            notification.close();
            notification.writeConfig(MoreGames.getSharedPreferences());
        }

        finish();
    }

    public void onClickRateNow(View view) {
        try {
            NSDictionary feature = Configuration.getFeature(RateMeNotification.FEATURE_NAME);
            // Without a rateme feature config, nothing is launched and the notifications stay
            // unchanged.
            if (feature == null) {
                finish();
                return;
            }

            Uri url = null;

            if (feature.hasKey(RateMeNotification.FEATURE_ATTR_URL)) {
                url = Uri.parse(feature.getStringValue(RateMeNotification.FEATURE_ATTR_URL));
            }

            if (url == null) {
                url = Uri.parse("market://details?id=" + getApplicationInfo().packageName);
            }

            // If no activity handles the URI this throws, so control skips the closing loop below
            // and the notifications stay open.
            startActivity(new Intent(Intent.ACTION_VIEW, url));
            Log.i("HG.MoreGames", "open rate-url: " + url);

            List<RateMeNotification> rateMeNotifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

            for (Notification notification : rateMeNotifications) {
                notification.close();
                notification.writeConfig(MoreGames.getSharedPreferences());
            }
        }

        catch (ActivityNotFoundException ex) {
            Log.e("HG.MoreGames", "Cannot launch market to rate the application.", ex);
        }

        // Reached both after a launch and after the catch.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.dlg_rateme);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
    }
}
