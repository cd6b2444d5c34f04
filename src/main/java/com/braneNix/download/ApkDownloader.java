/*
 * Downloads a file from a URL into a time-named .apk and shows its progress in an ongoing
 * notification. The file goes to the download folder on external storage, or to app-private
 * internal storage when no SD card is mounted and fallback is allowed. The constructor checks the
 * network and SD card, builds the notification and then calls start2, which starts a
 * DownloadThread; that thread reads state and fallbackEnabled and calls downloadFile. The static
 * downloading flag keeps a second instance from starting while one runs. After a complete
 * transfer, message 0 is posted to the handler.
 */
package com.braneNix.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.braneNix.callback.DownloadCallback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	private String url;
	Context context = null;
	
	String downloadDir ;
	
    private Notification notification;

	private NotificationManager notificationManager;

	private int iconResId;
	
	/**
	 * Number of 4096-byte chunks between notification refreshes; at 50 that is about every 204800
	 * bytes.
	 */
	private int progressInterval = 50;
	private String connectHintZh = "请确定设备成功联接网络";
	private String connectHintEn = "Please make sure you are connected to internet, update failed";
	/**
	 * Starts true and turns false on a setup exception, a network error found by checkEnvironment,
	 * network loss mid-transfer or any transfer exception; start2 reads it to decide whether to
	 * run.
	 */
	boolean success = true;
	/**
	 * Read by DownloadThread: when the SD card is not mounted and this is false, no download
	 * happens at all.
	 */
	boolean fallbackEnabled = true;

	/**
	 * Static, so it is shared by every instance; set in the constructor and cleared either by
	 * DownloadThread after downloadFile returns or by start2 when it refuses to start.
	 */
	public static boolean downloading = false;
	
	/**
	 * Set by checkEnvironment; DownloadThread picks internal storage when it is SdcardError.
	 */
	DownloadState state = DownloadState.None;
	  private Handler handler = new DownloadHandler(this);

	String apkName;
	String appKey;
	String channel;
	/**
	 * While another download is running, this shows a toast and returns with no fields set and no
	 * thread started. The notification title is iconUrl and requestUrl joined together.
	 */
	public ApkDownloader(Context context,String url,String iconUrl,String requestUrl,String description,String appKey, String channel,DownloadCallback callback) {
		if (downloading){
			Toast.makeText(context, "还有下载未完成,请稍候再试", 2000).show();
			return;
		}
		
		this.appKey = appKey;
		this.channel = channel;
		this.callback = callback;

		downloading = true;
		
		// If setup throws, success becomes false, so start2 clears downloading and starts no
		// thread.
		try {
			setupNotification(context, url,iconUrl,iconUrl + requestUrl,description);
		} catch (Exception e) {
			Log.e("initialization error",e.getMessage());
			success = false;
		}
		
		Toast.makeText(context, "开始下载应用 ：" + requestUrl, 2000).show();
		
		start2();
	}

	/**
	 * On a network error this sets only context, state and success, leaving url, downloadDir and
	 * the notification unset; an SdcardError still builds everything.
	 */
	private void setupNotification(Context context, String url,String iconUrl,String title, String description) {
		this.context = context;
		
		checkEnvironment();

		if (state == DownloadState.EnviromentError) {
			success = false;
		} else {
			File sdDir = Environment.getExternalStorageDirectory();
			// Rebuilds the external storage path from its parent and its name, then adds
			// "/download".
			downloadDir = sdDir.getParent() + "/" + sdDir.getName()+"/download";
			
			this.url = url;
			
			this.iconResId = android.R.drawable.stat_sys_download;
			this.notification = new Notification(iconResId, title,
					1L);
			// Ongoing, so the user cannot dismiss it; only cancelNotification removes it.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			RemoteViews remoteView = new RemoteViews(this.context
					.getPackageName(), ResourceUtil.getLayout("uyun_download_notification"));
			remoteView.setProgressBar(ResourceUtil.getId("uyun_progress_bar"),
					100, 0, false);
			remoteView.setTextViewText(ResourceUtil.getId("uyun_progress_text"), "0%");
			remoteView.setTextViewText(ResourceUtil.getId("uyun_title"), title);
			remoteView.setTextViewText(ResourceUtil.getId("uyun_description"), description);
			remoteView.setImageViewResource(ResourceUtil.getId("uyun_appIcon"), iconResId);
			notification.contentView = remoteView;

			// Targets the class of the given context, so tapping the notification reopens that
			// activity when the context is an activity.
			Intent notificationIntent = new Intent();
			notificationIntent
					.setClassName(this.context.getPackageName(),this.context.getClass().getName());
			PendingIntent contentIntent = PendingIntent.getActivity(
					this.context, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			this.notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}
	
	  DownloadCallback callback;
	  
	/**
	 * Runs on DownloadThread; true writes into downloadDir, false writes with openFileOutput into
	 * the app's files directory.
	 */
	void downloadFile(boolean sdcardAvailable) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(this.url);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.setConnectTimeout(5000);
			urlConnection.connect();
			inputStream = urlConnection.getInputStream();
			// Posted with id 0 only after the connection yields a stream; cancelNotification
			// cancels that same id.
			this.notificationManager.notify(0, this.notification);

			byte[] buffer = new byte[4096];
			// Returns -1 when the server gives no length, so the percent below stays 0.
			int totalSize = urlConnection.getContentLength();
			
			int offset = 0;
			int progressCount = 0;
			int bytes;
			int percent;
			
			// Named after the current time in milliseconds, so each download gets a new file.
			apkName = String.valueOf(System.currentTimeMillis()) + ".apk";
			fileOutputStream = null;
			if (sdcardAvailable){
				fileOutputStream = new FileOutputStream(new File(this.downloadDir, this.apkName));
			}else{
				// Repointed to the internal files directory so downloadDir matches where the file
				// is written.
				downloadDir = context.getFilesDir().getAbsolutePath();
				
				fileOutputStream = context.openFileOutput(apkName, Context.MODE_PRIVATE);
			}

			while ((bytes = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, bytes);
				offset += bytes;
				// progress is refreshed on the first chunk and then every progressInterval chunks
				if (progressCount++ % this.progressInterval == 0) {
					// The network is checked only at refresh points; if it is gone, success
					// becomes false and the loop stops with the file partly written.
					if (!isNetworkAvailable()) {
						success = false;
						break;
					}
					// For example, offset 204800 of totalSize 1024000 gives 20, shown as "20%".
					percent = totalSize > 0 ? (int)(offset * 100.0f/ totalSize) : 0;
					this.notification.contentView.setProgressBar(ResourceUtil.getId("uyun_progress_bar"),
							100, percent, false);
					this.notification.contentView.setTextViewText(ResourceUtil.getId("uyun_progress_text"), String.valueOf(percent) + "%");
					this.notificationManager.notify(0, this.notification);
				}
			}
			inputStream.close();
			fileOutputStream.close();

			if (!success) {
				cancelNotification();
				return;
			}

			cancelNotification();
				
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			closeQuietly(inputStream);
			closeQuietly(fileOutputStream);
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			cancelNotification();
		}
	}

	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Nulls the notification, so setIcon and setTitle work only between setup and the end of the
	 * download.
	 */
	private void cancelNotification() {
		this.notificationManager.cancel(0);
		this.notification = null;
	}

	private void ensureDirectory(String dir) {
		File directory = new File(dir);
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}

	/**
	 * The network is tested first, so having no network outranks a missing SD card; only the
	 * network case shows a toast.
	 */
	private void checkEnvironment() {
		if (!this.isNetworkAvailable()) {
			Toast.makeText(context, getConnectHint(), 3).show();
			this.state = DownloadState.EnviromentError;
		} else if (!this.isSdcardMounted()) {
			this.state = DownloadState.SdcardError;
		} else {
			this.state = DownloadState.None;
		}
	}

	/**
	 * Returns true if the system query throws, so a failed query does not block the download.
	 */
	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return networkInfo != null ? networkInfo.isConnectedOrConnecting()
					: false;
		} catch (Exception e) {
			return true;
		}
	}

	private boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Needs an exact "zh_CN" locale; zh_TW or plain zh get the English text.
	 */
	private String getConnectHint() {
		Configuration configuration = this.context.getResources()
				.getConfiguration();
		if (configuration.locale.toString().equals("zh_CN"))
			return this.connectHintZh;
		else
			return this.connectHintEn;
	}

	public void setIcon(int resId) {
		this.iconResId = resId;
		this.notification.icon = resId;
		this.notification.contentView.setImageViewResource(ResourceUtil.getId("uyun_appIcon"), resId);
	}

	public void setTitle(String title) {
		this.notification.contentView.setTextViewText(ResourceUtil.getId("uyun_title"), title);
	}

	public void setFallbackEnabled(boolean enable) {
		this.fallbackEnabled = enable;
	}

	public boolean isSuccess() {
		return this.success;
	}

	/**
	 * ensureDirectory creates downloadDir with mkdirs when it is missing, before the thread
	 * starts.
	 */
	public void start2() {
		if (this.success) {
			this.ensureDirectory(this.downloadDir);
			new DownloadThread(this).start();
		} else
			downloading = false;
	}
	
	/**
	 * downloadFile reads downloadDir only when it opens the output file, after connecting; a later
	 * value has no effect on a running download.
	 */
	public void setDownloadDir(String dir) {
		this.downloadDir = dir;
	}
	
}
