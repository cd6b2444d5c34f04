package com.braneNix.download;

import android.content.Context;

/** Converts dp to pixels for the screen it was initialised with. */
public class DensityUtil {
	private static float density = 1f;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int dipToPx(float dip) {
		return (int) (dip * density + 0.5f);
	}
}
