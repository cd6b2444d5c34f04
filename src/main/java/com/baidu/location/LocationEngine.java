/*
 * Fetches the device's location as raw text from a server whose base URL comes from the system
 * property named by SERVER. Each request sends the coordinate type, address type, product name,
 * the network operator joined with the connected Wi-Fi BSSID, and, when GPS is enabled and a fix
 * exists, the last GPS fix. In Background mode, startEngine starts one worker thread. That worker
 * fetches, caches the result for pollLocation and pushes it to the LocationUpdateCallback. In
 * Immediat mode nothing is fetched until requestScan, which fetches on a new thread and hands the
 * result to the ReceiveListener.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the location service (system property "baidu.location.server") where the device is, from what the
 * device knows (last GPS fix, network operator, Wi-Fi access point). In Background mode it fetches at start
 * and then every time span; in Immediat mode on each requestScan.
 */
public class LocationEngine {

	/**
	 * This is the name of the system property, not the address itself. If the property is unset,
	 * the URL begins with "null" and fetch returns null.
	 */
	public static final String SERVER = "baidu.location.server";

	private final Context context;
	private LocationUpdateCallback locationCallback;
	private ReceiveListener receiveCallback;
	private boolean gps = true;
	private String addrType = "";
	private String coorType = "gcj02";
	private String prodName = "";
	private int timeSpan = 0;
	private LocServiceMode mode = LocServiceMode.Background;
	/**
	 * Volatile because the worker and scan threads read it while shutdown writes it from the
	 * caller's thread.
	 */
	private volatile boolean running = false;
	/**
	 * The last successful Background-mode fetch. It is null before the first success and again
	 * after shutdown.
	 */
	private volatile String latest = null;
	private Thread worker;

	public LocationEngine(Context context) {
		this.context = context;
	}

	public void addLocationCallback(LocationUpdateCallback callback) { locationCallback = callback; }
	public void addReceiveCallback(ReceiveListener callback) { receiveCallback = callback; }
	public void removeLocationCallback() { locationCallback = null; }
	public void removeReceiveCallback() { receiveCallback = null; }
	public void enableGps() { gps = true; }
	public void disableGps() { gps = false; }
	public void setAddrType(String type) { addrType = type; }
	public void setCoorType(String type) { coorType = type; }
	public void setProdName(String name) { prodName = name; }
	public void setTimeSpan(int seconds) { timeSpan = seconds; }
	public void setServiceMode(LocServiceMode mode) { this.mode = mode; }
	/**
	 * Only Background mode caches, because requestScan never writes latest.
	 */
	public boolean canCache() { return mode == LocServiceMode.Background; }
	public String pollLocation() { return latest; }

	public void startEngine() {
		running = true;
		// running is set before this check so that requestScan also works in Immediat mode, where
		// no worker is started.
		if (mode != LocServiceMode.Background) return;
		worker = new Thread() {
			public void run() {
				// The do-while fetches at least once. With timeSpan 0 the sleep is zero and the
				// loop ends after one pass. With setTimeSpan(30) it fetches at start and then
				// every 30 s until shutdown.
				do {
					String location = fetch();
					if (location != null) {
						latest = location;
						// The listener is copied to a local so that a removeLocationCallback
						// between the null check and the call cannot make the call hit null.
						LocationUpdateCallback callback = locationCallback;
						if (callback != null) callback.onLocationUpdate(location);
					}
					try {
						Thread.sleep(timeSpan * 1000L);
					} catch (InterruptedException e) {
						// shutdown interrupts the sleep, and returning here ends the worker at
						// once instead of after the time span.
						return;
					}
				} while (running && timeSpan > 0);
			}
		};
		worker.start();
	}

	public boolean requestScan() {
		// Returns false without fetching when the engine is not started or no listener would
		// receive the result.
		if (!running || receiveCallback == null) return false;
		new Thread() {
			public void run() {
				String location = fetch();
				ReceiveListener callback = receiveCallback;
				// The location is null after a failed fetch. The result is dropped if shutdown ran
				// while fetching.
				if (running && callback != null) callback.onReceive(location);
			}
		}.start();
		return true;
	}

	public void shutdown() {
		running = false;
		latest = null;
		if (worker != null) worker.interrupt();
		worker = null;
	}

	private String fetch() {
		try {
			StringBuilder query = new StringBuilder(System.getProperty(SERVER) + "/location?coor=")
					.append(URLEncoder.encode(coorType, "UTF-8")).append("&addr=").append(URLEncoder.encode(addrType, "UTF-8"))
					.append("&prod=").append(URLEncoder.encode(prodName, "UTF-8"));
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Operator code and BSSID are joined by a slash, and either side is empty when its
			// service is missing. For example, operator "12345" with no Wi-Fi gives "12345/".
			String network = (telephony != null ? telephony.getNetworkOperator() : "") + "/"
					+ (wifi != null && wifi.getConnectionInfo() != null ? wifi.getConnectionInfo().getBSSID() : "");
			query.append("&net=").append(URLEncoder.encode(network, "UTF-8"));
			Location fix = gps ? lastGpsFix() : null;
			// Sent unencoded as latitude,longitude, e.g. &gps=31.2,121.4.
			if (fix != null) query.append("&gps=").append(fix.getLatitude()).append(',').append(fix.getLongitude());
			HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
			connection.setConnectTimeout(5000);
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("locSDK", "location request failed: " + e);
			return null;
		}
	}

	private Location lastGpsFix() {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}
}
