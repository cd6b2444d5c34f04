/*
 * The SDK's log, written to android.util.Log.
 */
package mm.purchasesdk.util;

import android.util.Log;

/**
 * Static pass-throughs to android.util.Log, one per priority level; each hands its tag and message
 * on unchanged.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * This overload also passes the Throwable, so Log appends its stack trace after the message.
     */
    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
