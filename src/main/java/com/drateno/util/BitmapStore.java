package com.drateno.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.sdk.Yodo1SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Local copies of downloaded images, one file per URL in the SDK context's cache folder.
 */
public class BitmapStore {

	/**
	 * Returns the local copy of url, fetching it into the store first when it is not there yet;
	 * null when it can't be had.
	 */
	public static Bitmap getCachedBitmap(String url) {
		try {
			File file = new File(Yodo1SDK.getInstance().getContext().getCacheDir(), "drateno_img_" + Integer.toHexString(url.hashCode()));
			if (!file.exists()) {
				File tmp = new File(file.getPath() + ".tmp");
				InputStream in = new URL(url).openStream();
				try {
					OutputStream out = new FileOutputStream(tmp);
					try {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				tmp.renameTo(file);
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			return null;
		}
	}
}
