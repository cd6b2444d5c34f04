/*
 * A banner that also exposes its icon view under the field iconUrl so callers can fill it.
 */
package com.braneNix.android;

import android.content.Context;
import android.widget.ImageView;

/** Style 1: the ad's small image. */
public class SmallImageBanner extends AdBanner {
	public ImageView iconUrl;

	public SmallImageBanner(Context context, AdView adView) {
		super(context, adView);
		iconUrl = icon;
	}
}
