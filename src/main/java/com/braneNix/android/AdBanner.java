/*
 * Builds one ad banner's view in code. A picture stretched to fill a FrameLayout is overlaid by a
 * row holding a 40 dp icon, a title that takes the remaining width and a 40 dp jump icon. A click
 * anywhere on the frame calls the AdView's adClickEvent. Callers set the picture's URL with
 * setImageUrl and then call refresh, which loads it on a background thread. The other methods
 * change the icon, title, colors, visibility and animation of the same view.
 */
package com.braneNix.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneNix.download.DensityUtil;
import com.braneNix.download.IconLoaderThread;

/** One way of showing an ad in AdView: a picture behind an icon, a title and a jump icon; a click goes to the AdView. */
public class AdBanner {
	/**
	 * The root FrameLayout that callers add to their layout, show, hide and animate.
	 */
	public View view;
	protected ImageView image;
	protected ImageView icon;
	protected TextView title;
	protected ImageView jumpIcon;
	private String imageUrl;

	public AdBanner(Context context, final AdView adView) {
		FrameLayout frame = new FrameLayout(context);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Uses the density DensityUtil was initialised with. Before init the density is 1, so 40
		// dp gives (int)(40 + 0.5) = 40 px.
		int size = DensityUtil.dipToPx(40f);
		icon = new ImageView(context);
		row.addView(icon, new LinearLayout.LayoutParams(size, size));
		title = new TextView(context);
		// Width 0 with weight 1 makes the title fill the space between the two fixed-size icons.
		row.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
		jumpIcon = new ImageView(context);
		row.addView(jumpIcon, new LinearLayout.LayoutParams(size, size));
		frame.addView(row, new FrameLayout.LayoutParams(-1, -1));
		view = frame;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adView.adClickEvent();
			}
		});
	}

	public void setImageUrl(String url) { imageUrl = url; }
	public void setTitle(String text) { title.setText(text); }
	/**
	 * Loads the URL last given to setImageUrl. With none set, the loader thread returns without
	 * loading anything.
	 */
	public void refresh() { new IconLoaderThread(image, null, imageUrl).start(); }
	public void showJumpIcon() { jumpIcon.setVisibility(View.VISIBLE); }
	public void hideJumpIcon() { jumpIcon.setVisibility(View.GONE); }
	public void setJumpIcon(int resId) { jumpIcon.setImageResource(resId); }
	public void setIcon(int resId) { icon.setImageResource(resId); }
	public boolean isShowing() { return view.getVisibility() == View.VISIBLE; }
	public void startAnimation(Animation animation) { view.startAnimation(animation); }
	public void setVisibility(int visibility) { view.setVisibility(visibility); }
	public void setBackgroundColor(int color) { view.setBackgroundColor(color); }
	public void setBackgroundResource(int resId) { view.setBackgroundResource(resId); }
	public void setTextColor(int color) { title.setTextColor(color); }
}
