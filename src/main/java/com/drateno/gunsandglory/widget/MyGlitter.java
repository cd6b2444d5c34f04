/*
 * Plays a short sparkle at randomly chosen spots, driven by a background Timer. advanceStep runs a
 * three-frame strip forwards and back at 100 ms per step, then hides the sparkle, picks a new spot
 * with selectPosition and waits 200 to 700 ms. onDraw paints the current frame; the timer is
 * cancelled on detach and recreated on reattach.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;

import java.util.Timer;
import java.util.TimerTask;

/*! \class MyGlitter
 *  \brief Glittering highlights for the unity-screen.
 *
 * This class renders glitters at random positions for the unity-screen.
 * A timer is running and after a certain time, the next frame is rendered, or if all frames have been displayed,
 * a new position is selected and moving to the next frame.
 * 
 */

public class MyGlitter extends View {

	private static final int FRAME_COUNT = 3;
	private static final int FRAME_DURATION = 100;
	private Bitmap mGlitterBitmap;
	private Timer mTimer;
	/**
	 * -1 means hidden; 0 to 4 are the visible steps.
	 */
	int mStep = -1;
	Rect mDst = new Rect();
	Rect mSrc = new Rect();
	
	/**
	 * x,y pairs, multiplied by screen density in selectPosition.
	 */
	private static final int[] POSITIONS = {
		91, 222,
		88, 185,
		72, 128,
		121, 124,
		165, 123,
		320, 120,
		364, 131,
		411, 129,
		402, 176,
		403, 218,
		239, 78,
	};

	public MyGlitter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGlitterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sfx_glitter);
		mTimer = new Timer();
		scheduleNextStep(FRAME_DURATION);
	}
	
	private void scheduleNextStep(long delay) {
		if (mTimer == null) {
			return;
		}
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				advanceStep();
			}
		}, delay);
	}
	
	/**
	 * Runs on the Timer thread, hence the lock and postInvalidate; steps 0 to 4 map to frames
	 * 0,1,2,1,0 through FRAME_COUNT*2-2-mStep.
	 */
	synchronized void advanceStep() {
		if (mStep + 1 < FRAME_COUNT * 2 - 1) {
			mStep++;
			int sourceIndex = mStep < FRAME_COUNT ? mStep : FRAME_COUNT * 2 - 2 - mStep;
			int fw = mGlitterBitmap.getWidth() / FRAME_COUNT;
			int sx = sourceIndex * fw;
			mSrc.set(sx, 0, sx + fw, mGlitterBitmap.getHeight());
			postInvalidate();
			scheduleNextStep(FRAME_DURATION);
		} else {
			mStep = -1;
			postInvalidate();
			selectPosition();
			// Pause of 200 to 700 ms before the next cycle.
			scheduleNextStep(200 + Math.round(500 * Math.random()));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			if (mStep >= 0) {
				canvas.drawBitmap(mGlitterBitmap, mSrc, mDst, null);
			}
		}
	}

	/**
	 * Restarts the animation after a detach, which cleared mTimer.
	 */
	@Override
	protected synchronized void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTimer == null) {
			mTimer = new Timer();
			scheduleNextStep(FRAME_DURATION);
		}
	}

	/**
	 * Sharing the lock with advanceStep and nulling mTimer keeps a running step from scheduling
	 * onto a cancelled Timer, which would throw.
	 */
	@Override
	protected synchronized void onDetachedFromWindow() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDetachedFromWindow();
	}

	void selectPosition() {
		int fw = mGlitterBitmap.getWidth() / FRAME_COUNT;
        int fh = mGlitterBitmap.getHeight();
        // Picks one of 11 pairs; e.g. (91,222) at density 1.5 gives centre (137,333).
        int i = (int) (POSITIONS.length / 2 * Math.random());
        int cx = Math.round(POSITIONS[i * 2] * GunsAndGloryApp.screenDensity);
        int cy = Math.round(POSITIONS[i * 2 + 1] * GunsAndGloryApp.screenDensity);
        // One frame wide and the full bitmap high, centred on that point.
        mDst.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
	}

}
