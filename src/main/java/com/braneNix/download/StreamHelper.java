/*
 * Downloads a URL's content either into a file cached on external storage or into memory, then
 * returns a stream over it. It returns null on any failure.
 */
package com.braneNix.download;

import android.os.Environment;
import android.util.Log;

import com.braneNix.controller.UyunConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Preloads a stream of an ad: to a file on the SD card (kept for later), or into memory. */
public class StreamHelper {

	public static InputStream openSdcardStream(String url) {
		try {
			// The name is the URL's hash in hex, so the same URL reuses the cached file; for
			// example, a hash of 255 gives uyun_ff.
			File file = new File(Environment.getExternalStorageDirectory(), "download/uyun_" + Integer.toHexString(url.hashCode()));
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				// Writing to a .part file and renaming it afterwards keeps an unfinished download
				// from passing the exists check as cached.
				File part = new File(file.getPath() + ".part");
				OutputStream out = new FileOutputStream(part);
				copy(new URL(url).openStream(), out);
				part.renameTo(file);
			}
			return new FileInputStream(file);
		} catch (Exception e) {
			Log.e(UyunConstants.UYUN, "preload failed: " + e);
			return null;
		}
	}

	public static InputStream openInternalStream(String url) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new URL(url).openStream(), out);
			return new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			Log.e(UyunConstants.UYUN, "preload failed: " + e);
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			// The nested finally closes the output even when closing the input throws.
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
}
