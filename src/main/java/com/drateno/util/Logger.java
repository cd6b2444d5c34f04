/*
 * Writes tagged messages to the Android log and keeps the latest 500 of them in memory as entries
 * with time, level, tag and text. Nothing is logged or kept unless the build enables logging or
 * setForceEnabled(true) has been called.
 */
package com.drateno.util;

import android.util.Log;

import com.drateno.sdk.Build;

import java.util.ArrayList;
import java.util.Hashtable;

public class Logger {
    public static class LogEntry {
        long time;
        int level;
        String tag;
        String message;
        Exception exception;

        /**
         * Stamps the entry with the current wall-clock time in milliseconds.
         */
        public static final LogEntry create(String n, int level, String msg, Exception e) {
            LogEntry r = new LogEntry();
            r.time = System.currentTimeMillis();
            r.level = level;
            r.tag = n;
            r.message = msg;
            r.exception = e;
            return r;
        }
    }

    private static Hashtable<String, Long> timestamps = new Hashtable<String, Long>();
    private static final int MAX_RECORDS = 500;
    private static ArrayList<LogEntry> records = new ArrayList<Logger.LogEntry>();
    /**
     * When true, messages are kept and printed even if the build has logging off.
     */
    private static boolean forceEnabled = false;

    public static final void infoDefault(String msg) {
        log("UT", Log.INFO, msg);
    }

    public static final void log(String n, int level, String msg) {
        if (!forceEnabled) {
            if (!Build.isLogEnabled()) {
                return;
            }
        }
        LogEntry e = LogEntry.create(n, level, msg, null);
        // Locked so concurrent callers cannot push the list past the limit; at 500 entries the
        // oldest is removed before adding, so the size stays at 500.
        synchronized (Logger.records) {
            if (Logger.records.size() >= MAX_RECORDS) {
                Logger.records.remove(0);
            }
            Logger.records.add(e);
        }
        // Levels other than these five are kept in the records but not printed.
        switch (level) {
            case Log.INFO:
                Log.i(n, msg);
                break;
            case Log.DEBUG:
                Log.d(n, msg);
                break;
            case Log.WARN:
                Log.w(n, msg);
                break;
            case Log.ERROR:
                Log.e(n, msg);
                break;
            case Log.VERBOSE:
                Log.v(n, msg);
                break;
        }
    }

    public static final void info(String n, String msg) {
        log(n, Log.INFO, msg);
    }

    public static final void setForceEnabled(boolean force) {
        forceEnabled = force;
    }
}
