package com.braneNix.android;

import android.content.Context;
import android.widget.ImageView;

/** Style 0: picture, title and the ad's own banner image in place of the icon. */
public class ImageBanner extends AdBanner {
	public ImageView bannerImage;

	public ImageBanner(Context context, AdView adView) {
		super(context, adView);
		bannerImage = icon;
	}
}
