/*
 * Talks to the ad server whose base URL is read from the system property named by
 * UyunConstants.SERVER. requestAds fetches the list for one ad type on a background thread and
 * parses its ads and report records. On the main thread it then replaces the shared static lists
 * and calls the AdRequestCallback. Each report method sends one event GET on its own thread. The
 * statics appKey, appId, imei and adType are shared by all callers and set by requestAds, so
 * getParam, getEnterUrl and hasAds reflect the most recent request.
 */
package com.braneNix.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adreport.AdRecord;
import com.braneNix.android.AdRequestCallback;
import com.braneNix.download.DeviceUtils;
import com.braneNix.model.AdInfo;
import com.braneNix.model.AdInfoBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Fetches the ad list from the ad server (system property UyunConstants.SERVER) and reports what is done with the ads. */
public class AdController {

	/**
	 * Replaced as a whole on the main thread after a successful request. This class never changes
	 * the list in place.
	 */
	public static List<AdInfoBase> adInfos = new ArrayList<AdInfoBase>();
	public static List<AdRecord> adRecords = new ArrayList<AdRecord>();
	public static String appKey, appId;
	static String imei = "";
	/**
	 * Stays -1 until a request succeeds, so hasAds is false for every type before then.
	 */
	private static int adType = -1;

	public void requestAds(final Context context, final String appKey, final String appId, final int type,
			final AdRequestCallback callback) {
		AdController.appKey = appKey;
		AdController.appId = appId;
		new Thread() {
			public void run() {
				// The results go into local lists first, so a failed request leaves the previous
				// ads and records untouched.
				final List<AdInfoBase> ads = new ArrayList<AdInfoBase>();
				final List<AdRecord> records = new ArrayList<AdRecord>();
				boolean ok;
				try {
					imei = DeviceUtils.getImei(context);
					JSONObject list = new JSONObject(get(server() + "/ads?type=" + type + "&" + query(appKey, appId)));
					JSONArray array = list.getJSONArray("ads");
					for (int i = 0; i < array.length(); i++)
						ads.add(new AdInfo(array.getJSONObject(i)));
					// records is optional; when absent the loop is skipped and the list stays
					// empty. A missing ads array throws instead and fails the whole request.
					array = list.optJSONArray("records");
					for (int i = 0; array != null && i < array.length(); i++)
						records.add(new AdRecord(array.getString(i)));
					ok = true;
				} catch (Exception e) {
					Log.e(UyunConstants.UYUN, "ad request failed: " + e);
					ok = false;
				}
				final boolean success = ok;
				// Results are published and the callback is run on the main thread, where
				// AdRequestCallback changes views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (success) {
							adInfos = ads;
							adRecords = records;
							adType = type;
							callback.onSuccess();
						} else
							callback.onFailure();
					}
				});
			}
		}.start();
	}

	public static boolean hasAds(int type) {
		// True only if the last successful request was for this type and returned at least one ad.
		return type == adType && !adInfos.isEmpty();
	}

	public static String getParam(String appKey, String appId, AdInfo adInfo) {
		// Joins key, id, slot and the IMEI from the last request with commas and URL-encodes the
		// whole, so the commas are sent as %2C.
		return encode(appKey + "," + appId + "," + adInfo.slot + "," + imei);
	}

	public static String getEnterUrl(Context context, String appId, String appKey) {
		return server() + "/enter?" + query(appKey, appId) + "&imei=" + encode(DeviceUtils.getImei(context));
	}

	public static void recordShow(String appKey, String appId, AdInfo adInfo) {
		report("show", appKey, appId, adInfo);
	}

	public static void reportClick(String appKey, String appId, AdInfo adInfo) {
		report("click", appKey, appId, adInfo);
	}

	public static void reportExternalClick(String appKey, String appId, AdInfo adInfo) {
		report("externalclick", appKey, appId, adInfo);
	}

	public static void reportLaunch(String appKey, String appId, AdInfo adInfo) {
		report("launch", appKey, appId, adInfo);
	}

	public static void reportDownload(String appKey, String appId, AdInfo adInfo) {
		report("download", appKey, appId, adInfo);
	}

	/**
	 * slot is sent as a plain number. The title goes through String.valueOf, so a null title is
	 * sent as "null".
	 */
	private static void report(String event, String appKey, String appId, AdInfo adInfo) {
		final String url = server() + "/report?event=" + event + "&" + query(appKey, appId) + "&slot=" + adInfo.slot
				+ "&title=" + encode(String.valueOf(adInfo.title));
		new Thread() {
			public void run() {
				try {
					get(url);
				} catch (Exception e) {
					Log.e(UyunConstants.UYUN, "report failed: " + e);
				}
			}
		}.start();
	}

	/** GETs the url and returns its body as text. */
	public static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(5000);
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// Runs even when reading fails, after the inner finally has closed the stream.
			connection.disconnect();
		}
	}

	private static String server() {
		return System.getProperty(UyunConstants.SERVER);
	}

	private static String query(String appKey, String appId) {
		return "appkey=" + encode(appKey) + "&appid=" + encode(appId);
	}

	private static String encode(String s) {
		try {
			// String.valueOf turns null into "null" instead of throwing. A failure yields an empty
			// string.
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
