package com.drateno.util;

import android.graphics.Bitmap;

/**
 * Supplies a bitmap on a BitmapCache miss; null when it is not at hand now.
 */
public interface BitmapProvider {
	Bitmap provideBitmap(BitmapCache cache, String key, Object... args);
}
