package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.util.Util;

public class MenuBackground extends View
{
	// sky helper drawables
	private static Drawable skyTop;
	private static Drawable skyLeft;
	private static Drawable skyCenter;
	private static Drawable skyRight;

	private static Drawable[] clouds;
	private static RectF[] cloudPositionsFine;
	private static Rect[] cloudPositions;
	private static int[] cloudSpeed;
	private static long[] cloudTimer;
	private static final int CLOUD_COUNT = 3;
	private static final int CLOUD_SPEED = 3500;
	private static final int CLOUD_SPEED_VAR = 250;

	private int mWidthPixels;	// display size at construction time
	private int mHeightPixels;

	public MenuBackground(Context context, AttributeSet attrs) {
		super(context, attrs);

		/* Retrieve dm and save display dimensions */
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidthPixels = dm.widthPixels;
		mHeightPixels = dm.heightPixels;

		if (skyCenter == null) {
			skyCenter = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky);
			// add left+right part on higher resolutions
			if ( ((float) dm.widthPixels / dm.density) > 480) {
				skyLeft = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_left);
				skyRight = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_right);
			}
			if ( ((float) dm.heightPixels / dm.density) > 320) {
				skyTop = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_top);
			}
		}

		if (clouds == null) {
			clouds = new Drawable[CLOUD_COUNT];
			cloudPositions = new Rect[CLOUD_COUNT];
			cloudPositionsFine = new RectF[CLOUD_COUNT];
			cloudSpeed = new int[CLOUD_COUNT];
			cloudTimer = new long[CLOUD_COUNT];
			for (int i=0;i<CLOUD_COUNT;i++) {
				clouds[i] = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_1_cloud_1 + i);
				setCloudPosition(i, true);
			}
		}
	}

	private void setCloudPosition(int i, boolean random) {
		final float startX;
		final float startY;

		if (random) {
			// random cloud position
			startX = (float) (Math.random() * getResources().getDisplayMetrics().widthPixels);
			startY = getResources().getDimensionPixelOffset(R.dimen.ls_cloud_01_margin_top + i);

			cloudPositionsFine[i] = new RectF();
			cloudPositions[i] = new Rect();
		} else {
			// cloud start position outside of screen
			startX = -clouds[i].getIntrinsicWidth() - (float)(Math.random() * 160);
			startY = cloudPositionsFine[i].top;
		}

		// set cloud position
		cloudPositionsFine[i].set(startX, startY, startX + clouds[i].getIntrinsicWidth() * GunsAndGloryApp.customScale, startY + clouds[i].getIntrinsicHeight() * GunsAndGloryApp.customScale);

		// generate random speed for cloud (in ms)
		final float base = CLOUD_SPEED * getResources().getDisplayMetrics().widthPixels / 480f;
		cloudSpeed[i] = (int)(base + Util.random(CLOUD_SPEED_VAR*2) - CLOUD_SPEED_VAR);
	}

	private void updateCloud(int i, int maxWidth) {
		// time passed since last update
		final long currentTime = System.currentTimeMillis();
		float timePassed = currentTime - cloudTimer[i];
		// don't skip all when timePassed is to big (that could happen for example when app went into background)
		if (timePassed > 1000) {
			timePassed = 0;
		}

		// pixels the cloud moves per millisecond
		final float timeScale = getResources().getDisplayMetrics().widthPixels / (float) cloudSpeed[i];

		// distance moved since last update
		final float moveSpeed = timePassed * timeScale;
		cloudPositionsFine[i].left += moveSpeed;
		cloudPositionsFine[i].right += moveSpeed;

		// cloud position off-right screen -> move it back left (to simulate movement)
		if (cloudPositionsFine[i].left > maxWidth) {
			setCloudPosition(i, false);
		}

		// update cloud positions
		cloudPositions[i].set((int)cloudPositionsFine[i].left, (int)cloudPositionsFine[i].top,
				(int)cloudPositionsFine[i].right, (int)cloudPositionsFine[i].bottom);
		clouds[i].setBounds(cloudPositions[i]);

		cloudTimer[i] = currentTime;
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw sky part
		skyCenter.draw(canvas);
		if (skyLeft != null) {
			skyLeft.draw(canvas);
			skyRight.draw(canvas);
		}
		if (skyTop != null) {
			skyTop.draw(canvas);
		}

		// draw clouds
		for (int i=0;i<CLOUD_COUNT;i++) {
			updateCloud(i,canvas.getWidth());
			clouds[i].draw(canvas);
		}

		// update screen
		invalidate();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/* Set correct measured dimensions */
		setMeasuredDimension(mWidthPixels, mHeightPixels);

		// calculate how much the background images need to be stretched to fill the whole background
		float originalWidth = skyCenter.getIntrinsicWidth();
		float originalHeight = skyCenter.getIntrinsicHeight();

		if (skyLeft != null) {
			// include side panels in total width
			originalWidth += skyLeft.getIntrinsicWidth() + skyRight.getIntrinsicWidth();
		}

		// include top panel in total height
		if (skyTop != null) {
			originalHeight += skyTop.getIntrinsicHeight();
		}

		// screen size divided by sky drawable size
		float xFactor = mWidthPixels / originalWidth;
		float yFactor = mHeightPixels / originalHeight;

		// scale up only, never down
		float scaleValue = Math.max((xFactor < 1 ? 1 : xFactor), (yFactor < 1 ? 1 : yFactor));

		// modify size of sky images and set position
		final int skyWidth = Math.round(skyCenter.getIntrinsicWidth() * scaleValue) + 2;
		final int skyHeight = Math.round(skyCenter.getIntrinsicHeight() * scaleValue) + 2;

		final int skyTop = mHeightPixels - skyHeight;
		final int skyLeft = (mWidthPixels - skyWidth) / 2;

		MenuBackground.skyCenter.setBounds(skyLeft, skyTop, skyLeft + skyWidth, skyTop + skyHeight);

		if (MenuBackground.skyLeft != null) {
			// set bounds of additional background panels for tablets
			int leftImageWidth =  Math.round(MenuBackground.skyLeft.getIntrinsicWidth() * scaleValue);
			int skyLeftLeft = skyLeft - leftImageWidth;
			MenuBackground.skyLeft.setBounds(skyLeftLeft, skyTop, skyLeftLeft + leftImageWidth, skyTop + skyHeight);

			int rightImageWidth =  Math.round(MenuBackground.skyRight.getIntrinsicWidth() * scaleValue);
			int rightLeft = skyLeft + skyWidth;
			MenuBackground.skyRight.setBounds(rightLeft, skyTop, rightLeft+rightImageWidth, skyTop + skyHeight);
		}

		if (MenuBackground.skyTop != null) {
			final int skyTopHeight =  Math.round(MenuBackground.skyTop.getIntrinsicHeight() * scaleValue);
			// place top image directly above center image
			final int skyTopTop = skyTop - skyTopHeight;
			final int skyTopWidth = Math.round(MenuBackground.skyTop.getIntrinsicWidth() * scaleValue) + 2;
			final int skyLeftLeft = (mWidthPixels - skyTopWidth) / 2;
			MenuBackground.skyTop.setBounds(skyLeftLeft, skyTopTop, skyLeftLeft + skyTopWidth, skyTopTop + skyTopHeight);
		}
	}
}
