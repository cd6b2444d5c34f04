/*
 * The SDK's settings and state: app id and key from setAppInfo, the context, the channel id from
 * mmiap.xml and the SDK version from VERSION (class-path resources), the device's subscriber id,
 * the current pay code and the order state the worker records. The billing server's address is
 * the setting "mmiap.server" (a system property, e.g. http://127.0.0.1:PORT); without it no
 * request reaches a server.
 */
package mm.purchasesdk.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.purchasesdk.data.AssetCopyrightSource;

public class AppConfig {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String payCode;
    private static String channelId;
    private static String sdkVersion;
    private static String sessionId;
    private static String orderId;
    private static String tradeId;
    private static String leftDay;
    private static String copyrightId;
    private static int authType = 0;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void setActivity(Activity activity) {
        context = activity;
    }

    public static void setAppInfo(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** Reads the channel id and SDK version and clears the state of an earlier session. */
    public static void prepareInit() {
        String mmiap = AssetCopyrightSource.readMmiapXml();
        Matcher m = Pattern.compile("<channel>\\s*([^<]*?)\\s*</channel>").matcher(mmiap == null ? "" : mmiap);
        channelId = m.find() ? m.group(1) : "";
        String version = AssetCopyrightSource.readVersion(context);
        sdkVersion = version == null ? "" : version.trim();
        sessionId = null;
        orderId = null;
    }

    public static String getChannelId() {
        if (channelId == null) {
            prepareInit();
        }
        return channelId;
    }

    public static String getSdkVersion() {
        if (sdkVersion == null) {
            prepareInit();
        }
        return sdkVersion;
    }

    public static void setCopyrightId(String id) {
        copyrightId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static int getAuthType() {
        return authType;
    }

    /** The SIM's subscriber id, or the device id where the subscriber id may not be read. */
    public static String getImsi() {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            Logger.debug("AppConfig", "subscriber id not readable");
        }
        if (imsi == null) {
            imsi = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imsi == null ? "" : imsi;
    }

    /** The user is the subscriber: cached authorisations are kept under this id. */
    public static String getUserId() {
        return getImsi();
    }

    public static String getPayCode() {
        return payCode;
    }

    public static void setPayCode(String code) {
        payCode = code;
    }

    /** No trusted copyright certificate ships with this build. */
    public static String getTaacCertificate() {
        return "";
    }

    public static boolean isPhone() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean skipAuthVerify() {
        return false;
    }

    private static String serverUrl() {
        return System.getProperty("mmiap.server", "");
    }

    public static String getAuthUrl(Context c) {
        return serverUrl() + "/auth";
    }

    public static String getOrderUrl(Context c) {
        return serverUrl() + "/order";
    }

    public static String getCopyrightUrl() {
        return serverUrl() + "/copyright";
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String id) {
        orderId = id;
    }

    public static String getTradeId() {
        return tradeId;
    }

    public static void setTradeId(String id) {
        tradeId = id;
    }

    public static void setLeftDay(String days) {
        leftDay = days;
    }
}
