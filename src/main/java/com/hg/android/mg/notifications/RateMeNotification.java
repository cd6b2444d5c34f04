/*
 * Rate-me prompt shown as a Dialog with buttons for rating now, later or never, configured from
 * the rateme feature in Configuration. setup schedules the next prompt from that feature's timeout
 * and count, or closes the notification when the feature is absent. display builds the dialog once
 * on the UI thread, reschedules and saves before showing it, and sets a lock so early clicks are
 * ignored. onClick maps the pressed button to rateNow, rateLater or rateNever, each of which saves
 * state, then dismisses the dialog.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

import java.util.Calendar;
import java.util.Date;

public class RateMeNotification extends Notification implements View.OnClickListener {

    protected static final String FEATURE_NAME    = "rateme";
    protected static final String FEATURE_ATTR_TIMEOUT = "timeout";
    protected static final String FEATURE_ATTR_COUNTER = "count";
    protected static final String FEATURE_ATTR_URL     = "url";

    /**
     * Two seconds, 2000 ms, during which clicks after showing the dialog are ignored.
     */
    protected static final long LOCK_TIME = DateUtils.SECOND_IN_MILLIS * 2;

    private Dialog dialog;
    /**
     * Wall-clock time in milliseconds until which onClick drops clicks; display sets it.
     */
    private long locked;

    private void rateLater() {
        // setup resets the date and counter from config, so the prompt comes back later.
        setup();
        writeConfig(MoreGames.getSharedPreferences());
    }

    private void rateNever() {
        close();
        writeConfig(MoreGames.getSharedPreferences());
    }

    private void rateNow() {
        try {
            NSDictionary feature = Configuration.getFeature(FEATURE_NAME);
            if (feature == null) {
                // This return leaves the whole method, so close and writeConfig below are skipped
                // and the notification stays open.
                return;
            }

            Uri url = null;

            if (feature.hasKey(FEATURE_ATTR_URL)) {
                url = Uri.parse(feature.getStringValue(FEATURE_ATTR_URL));
            }

            if (url == null) {
                // Uses the dialog's context, so the dialog must exist; onClick checks for it
                // before dispatching here.
                url = Uri.parse("market://details?id=" + this.dialog.getContext().getApplicationInfo().packageName);
            }

            this.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
            Log.i("HG.MoreGames", "open rate-url: " + url);
        }

        catch (ActivityNotFoundException ex) {
            Log.e("HG.MoreGames", "Cannot launch market to rate the application.", ex);
        }

        // Also runs after the catch, so a failed store launch still closes the notification,
        // unlike the activity version.
        close();
        writeConfig(MoreGames.getSharedPreferences());
    }

    @Override
    public void display(final Activity context) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is created once and reused, and its listeners are attached only when
                // it is created.
                if (dialog == null) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                    dialog.setContentView(R.layout.dlg_rateme);
                    dialog.setTitle(R.string.T_RATING_HEADER);
                    dialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                                                                  android.R.drawable.ic_dialog_info);

                    Button rateNow = (Button) dialog.findViewById(R.id.bt_rateme_ratenow);
                    Button rateLater = (Button) dialog.findViewById(R.id.bt_rateme_ratelater);
                    Button rateNever = (Button) dialog.findViewById(R.id.bt_rateme_ratenever);

                    if (rateNow != null) {
                        rateNow.setOnClickListener(RateMeNotification.this);
                    }

                    if (rateLater != null) {
                        rateLater.setOnClickListener(RateMeNotification.this);
                    }

                    if (rateNever != null) {
                        rateNever.setOnClickListener(RateMeNotification.this);
                    }
                }

                // Rescheduling before showing means that if the dialog is left without pressing a
                // button, the prompt still returns after the new timeout or count.
                setup();
                writeConfig(MoreGames.getSharedPreferences());

                // Shown at t ms, the dialog ignores clicks until t + 2000.
                locked = Calendar.getInstance().getTimeInMillis()+LOCK_TIME;
                dialog.show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A click during the lock is dropped and the dialog stays open.
        if (locked>Calendar.getInstance().getTimeInMillis()) return;
        if (dialog == null) {
            return;
        }

        if (v == dialog.findViewById(R.id.bt_rateme_ratenow)) {
            rateNow();
        }

        if (v == dialog.findViewById(R.id.bt_rateme_ratelater)) {
            rateLater();
        }

        if (v == dialog.findViewById(R.id.bt_rateme_ratenever)) {
            rateNever();
        }

        // Dismisses after any unlocked click, even one on a view that matches none of the buttons.
        dialog.dismiss();
    }

    @Override
    public void setup() {
        NSDictionary feature = Configuration.getFeature(FEATURE_NAME);

        if (feature == null) {
            // close this notification if there is no RateMe config
            closed = true;
        } else {
            super.setup();

            // more config-options
            if (feature.objectForKey(FEATURE_ATTR_TIMEOUT) != null || feature.objectForKey(FEATURE_ATTR_COUNTER) != null) {
                nextNotificationDate = null;
                remaining = null;

                if (feature.objectForKey(FEATURE_ATTR_TIMEOUT) != null) {
                    long currentTime = Calendar.getInstance().getTime().getTime();
                    // The timeout is in milliseconds and read as an int, for example 86400000 for
                    // one day, so it can reach at most about 24.8 days.
                    nextNotificationDate = new Date(currentTime + feature.getIntValue(FEATURE_ATTR_TIMEOUT));
                }

                if (feature.objectForKey(FEATURE_ATTR_COUNTER) != null) {
                    remaining = Integer.valueOf(feature.getIntValue(FEATURE_ATTR_COUNTER));
                }
            }
        }
    }
}
