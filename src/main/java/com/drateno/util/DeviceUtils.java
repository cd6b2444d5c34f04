package com.drateno.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.AuthManager;

/** Facts about the device and the installed app that the SDK sends or keys its data by. */
public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The installed versionCode of the app the SDK was initialised with, 0 when unknown. */
    public static int getVersionCode() {
        Context context = Yodo1SDK.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getClientId() {
        return AuthManager.getDeviceId();
    }

    /** The password of the SDK's stored token: the same on one device for one app. */
    public static String getCryptoKey() {
        return getClientId() + Yodo1SDK.getInstance().getContext().getPackageName();
    }
}
