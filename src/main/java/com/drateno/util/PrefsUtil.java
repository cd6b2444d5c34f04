/*
 * Reads, writes and removes single string values in named private SharedPreferences files, writing
 * each change synchronously with commit.
 */
package com.drateno.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static String getString2(Context context, String prefsName,
                                    String key, String defValue) {
        // A null context returns null rather than defValue.
        if (context == null) {
            return null;
        }
        SharedPreferences pres = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return pres.getString(key, defValue);
    }

    public static void remove(Context context, String prefsName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // commit writes before returning; its boolean result is not checked.
        editor.commit();
    }

    public static void putString(Context context,
                                 String prefsName, String key, String value) {
        // A null context makes the write a no-op.
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

}
