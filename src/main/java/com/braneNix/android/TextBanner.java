/*
 * A banner that keeps AdBanner's layout and behaviour unchanged.
 */
package com.braneNix.android;

import android.content.Context;

/** Style 2: picture and title. */
public class TextBanner extends AdBanner {
	public TextBanner(Context context, AdView adView) {
		super(context, adView);
	}
}
