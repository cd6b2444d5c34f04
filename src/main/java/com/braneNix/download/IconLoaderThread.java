/*
 * Downloads and decodes one image on its own thread, then posts the bitmap to the main thread,
 * where views may be changed. A null URL does nothing, and an undecodable image leaves the view
 * unchanged. Errors are logged, naming the ad's title when an AdInfo was given and the URL
 * otherwise.
 */
package com.braneNix.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.braneNix.controller.UyunConstants;
import com.braneNix.model.AdInfo;

import java.io.InputStream;
import java.net.URL;

/** Loads an ad's image from its url and shows it in the view, on the main thread. */
public class IconLoaderThread extends Thread {
	private final ImageView view;
	private final AdInfo adInfo;
	private final String url;

	public IconLoaderThread(ImageView view, AdInfo adInfo, String url) {
		this.view = view;
		this.adInfo = adInfo;
		this.url = url;
	}

	public void run() {
		if (url == null)
			return;
		try {
			InputStream in = new URL(url).openStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
		} catch (Exception e) {
			Log.e(UyunConstants.UYUN, "image of " + (adInfo != null ? adInfo.title : url) + " failed: " + e);
		}
	}
}
