/*
 * Passes error messages to Android's Log at error level, unchanged.
 */
package com.hg.android.CoreGraphics;

import android.util.Log;

public class DebugLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
