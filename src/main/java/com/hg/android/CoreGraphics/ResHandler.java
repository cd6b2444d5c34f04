/*
 * Keeps the application context, its resources and a package name in static fields, and resolves
 * resource names to ids and strings through them. setup() also picks a drawing scale: the display
 * density, or 1.5 on large screens whose density is not high. It then derives aspect factors
 * against a 480 by 320 base. The other methods read these fields, so setup() must run first.
 */
package com.hg.android.CoreGraphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResHandler {

    static Context context;
    static Resources res;
    static String pkg;
    private static float scaleValue;
    public static float aspectScaleX;
    public static float aspectScaleY;
    public static boolean manualScale;

    public static Context getContext() {
        return context;
    }

    public static int getResID(String name, String type) {
        return res.getIdentifier(name, type, pkg);
    }

    public static Resources getResources() {
        return res;
    }

    /**
     * Returns the value unchanged.
     */
    public static float getScaledValue(float val) {
        return val;
    }

    /**
     * Multiplies by the factor chosen in setup(); with density 2.0, 10 becomes 20.
     */
    public static float getScaledValue2(float val) {
        return val * scaleValue;
    }

    public static String getString(int id) {
        // Removes every '|' character from the looked-up text.
        return res.getString(id).replace("|", "");
    }

    public static String getString(String id) {
        int rid = res.getIdentifier(id, "string", pkg);

        // getIdentifier() returns 0 when no string of that name exists, so the text falls back to
        // empty.
        if (rid == 0) {
            DebugLog.e("ResHandler", "Invalid textid: " + id);
            return "";
        }

        // strip | markers from the text
        return res.getString(rid).replace("|", "");
    }

    public static void setup(Activity a, String pkg) {
        context = a.getApplicationContext();
        res = context.getResources();
        ResHandler.pkg = pkg;

        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // set default scale to real screen density
        scaleValue = metrics.density;

        // on large (and wide) screens with non high densities, scale manually to 1.5f
        manualScale = false;

        // A 1280x800 screen at medium density passes this test, so it uses 1.5 instead of 1.0.
        if (((metrics.widthPixels >= 1024 && metrics.heightPixels >= 600) || (metrics.widthPixels >= 600 && metrics.heightPixels >= 1024)) && metrics.densityDpi != DisplayMetrics.DENSITY_HIGH) {
            scaleValue = 1.5f;
            manualScale = true;
        }

        // With 1280x800 at scale 1.5, X is 1280/1.5/480 ≈ 1.78 and Y is 800/1.5/320 ≈ 1.67.
        aspectScaleX = (metrics.widthPixels / scaleValue) / 480.0f;
        aspectScaleY = (metrics.heightPixels / scaleValue) / 320.0f;
    }
}
