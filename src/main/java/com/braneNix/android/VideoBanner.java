package com.braneNix.android;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.braneNix.download.StreamPreloadThread;

import java.io.InputStream;

/** Style 3: an animation fetched as a stream; shows its first frame once preloaded. */
public class VideoBanner extends AdBanner {
	public VideoBanner(Context context, AdView adView) {
		super(context, adView);
	}

	public void play(AdView adView, String url, String previewUrl) {
		new StreamPreloadThread(this, adView, url).start();
	}

	public void show(InputStream stream, InputStream preview) {
		try {
			if (stream != null)
				image.setImageBitmap(BitmapFactory.decodeStream(stream));
			for (InputStream in : new InputStream[] { stream, preview })
				if (in != null)
					in.close();
		} catch (java.io.IOException e) {
			// a stream that won't close is left to the collector
		}
	}
}
