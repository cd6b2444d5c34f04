/*
 * Tracks when a repeating notification may be shown, using a due date and a countdown of remaining
 * starts. Its state is stored in SharedPreferences under keys built from the concrete subclass's
 * simple name. init decides the starting point: a new notification runs setup and saves it, an
 * open one reads its saved date and count, and a closed one only sets the flag.
 * onRequestNotification combines the closed flag with both checks, and updateCounters lowers the
 * count and saves it. Subclasses supply display.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.hg.android.mg.MoreGames;

import java.util.Calendar;
import java.util.Date;

public abstract class Notification {

    public static final int STATE_NEW = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSED = 2;

    /**
     * Suffixes appended to getClass().getSimpleName(), so a subclass named RateMeNotification uses
     * keys such as RateMeNotification.state and RateMeNotification.timeout.
     */
    public static final String PREFERENCE_STATE = ".state";
    public static final String PREFERENCE_TIMEOUT = ".timeout";
    public static final String PREFERENCE_STARTUP_COUNT = ".startupcount";

    /**
     * A null date means there is no date condition, and onRequestNotification treats it as met.
     */
    protected Date nextNotificationDate = null;
    /**
     * Further counts before the notification is due; null means there is no count condition.
     */
    protected Integer remaining = null;
    protected boolean closed = false;

    /**
     * Checks to see if the next notification date has elapsed.
     * 
     * @return true if the timeout has elapsed and can be executed
     */
    public boolean checkCalendarTimeout() {
        // The date must be strictly before now, so an equal time is not yet elapsed.
        if (!isClosed() && nextNotificationDate != null && nextNotificationDate.before(Calendar.getInstance().getTime())) {
            return true;
        }
        return false;
    }

    /**
     * Checks to see if the counter of the remaining notifications has reached 0.
     * 
     * @return true if the countdown has elapsed
     */
    public boolean checkCounters() {
        // A count of zero or below counts as elapsed, for example a stored 0 or a configured -3.
        if (!isClosed() && remaining != null && 0 >= remaining.intValue()) {
            return true;
        }
        return false;
    }

    public void close() {
        closed = true;
    }

    public abstract void display(Activity context);

    public void init(SharedPreferences prefs) {
        String ident = this.getClass().getSimpleName() + PREFERENCE_STATE;

        switch (prefs.getInt(ident, STATE_NEW)) {
            // NEW is also the default when no key exists, which marks a first run; writeConfig
            // then stores OPEN, so later runs take the OPEN branch.
            case STATE_NEW:
                closed = false;
                setup();
                logState();
                writeConfig(prefs);
                break;
            case STATE_OPEN:
                closed = false;
                readConfig(prefs);
                logState();
                break;
            // For a closed notification the date and count stay unread, because writeConfig
            // dropped those keys when it stored CLOSED.
            case STATE_CLOSED:
                closed = true;
                break;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void logState() {
        Log.i("HG.MoreGames", this.getClass().getSimpleName() + ":");
        Log.i("HG.MoreGames", "next notification: " + nextNotificationDate);
        Log.i("HG.MoreGames", "remaining starts:  " + remaining);
    }

    public boolean onRequestForcedNotification() {
        return !isClosed();
    }

    public boolean onRequestNotification() {
        // Both conditions must hold: with remaining 2 and a past date the result is false until
        // updateCounters has brought remaining down to 0.
        return !isClosed() && (remaining == null || checkCounters()) && (nextNotificationDate == null || checkCalendarTimeout());
    }

    public void readConfig(SharedPreferences prefs) {
        String ident = this.getClass().getSimpleName() + PREFERENCE_STATE;
        String identTimeout = this.getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        String identCount = this.getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

        // default state OPEN
        closed = prefs.getInt(ident, STATE_OPEN) == STATE_CLOSED;

        // timeout
        long timeoutValue = prefs.getLong(identTimeout, -1);
        // -1 stands for an absent key, since writeConfig removes keys rather than storing -1.
        nextNotificationDate = timeoutValue == -1 ? null : new Date(timeoutValue);

        // counter
        int count = prefs.getInt(identCount, -1);
        remaining = count == -1 ? null : Integer.valueOf(count);
    }

    public void setup() {
        long currentTime = Calendar.getInstance().getTime().getTime();
        // By default the notification is due three days from now and after five calls to
        // updateCounters.
        nextNotificationDate = new Date(currentTime + DateUtils.DAY_IN_MILLIS * 3);
        remaining = Integer.valueOf(5);
        closed = false;
    }

    public void updateCounters() {
        // Stops at 0 so this path never makes the count negative, and leaves a null count alone.
        if (remaining != null && remaining.intValue() > 0) {
            remaining--;
            writeConfig(MoreGames.getSharedPreferences());
            logState();
        }
    }

    public void writeConfig(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String ident = this.getClass().getSimpleName() + PREFERENCE_STATE;
        String identTimeout = this.getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        String identCount = this.getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

        // state
        editor.putInt(ident, (isClosed() ? STATE_CLOSED : STATE_OPEN));

        // clear timeout and counter
        editor.remove(identTimeout);
        editor.remove(identCount);

        if (!isClosed()) {
            if (nextNotificationDate != null) {
                editor.putLong(identTimeout, nextNotificationDate.getTime());
            }

            if (remaining != null) {
                editor.putInt(identCount, remaining.intValue());
            }
        }

        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }
}
