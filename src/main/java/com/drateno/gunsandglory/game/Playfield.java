/*
 * Hosts the game's drawing surface and ties the Android view, focus and surface callbacks to the
 * shared GunsAndGloryThread held in the static mThread, starting, waking, pausing or stopping it
 * as the window and surface change. Focus changes also resume music, cancel touches and set the
 * static GunsAndGloryThread.mStopUnits flag from the selected unit's activity state. When the
 * surface is created, the static camera position is clamped into the camMin/camMax range before
 * the thread is initialized and woken. The HUD setters write lives, wave, cash and the wave
 * countdown into ImageTextView widgets, and the countdown also runs rotate-in and rotate-out
 * animations keyed on WaveManager.mBrandNewWave.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hg.android.R;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.widget.ImageTextView;

import java.lang.reflect.Method;

public class Playfield extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Static thread that the callbacks in this view start, wake, pause or stop; it is not assigned
	 * anywhere in this class.
	 */
	public static GunsAndGloryThread mThread;

	/**
	 * Set by the constructor, so it refers to the most recently constructed Playfield.
	 */
	public static Playfield instance;

	public Playfield(Context context, AttributeSet attrs) {
		super(context, attrs);

		instance = this;
		
		SurfaceHolder holder = getHolder();
		// Registering this view as the callback is what makes surfaceCreated, surfaceChanged and
		// surfaceDestroyed below run.
		holder.addCallback(this);

		// The thread gets the holder, the context and this view; the constructor does not keep the
		// returned object.
		new GunsAndGloryThread(holder, context, this);
		requestFocus();
	} // constructor

	public void setLivesHud(int lives) {
		GunsAndGloryThread.mSheriffStar.setNumber(GameScreenActivity.formatStringForImageTextView(lives, true));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Touchpad-as-pointer is switched on at attach and off again at detach, so it holds only
		// while the view is in a window.
		this.setProcessTouchpadAsPointer(true);

	}

	@Override
	public void onDetachedFromWindow() {
		// Switched off before the superclass detaches the view.
		this.setProcessTouchpadAsPointer(false);
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			// Regaining focus ends the unit dialog state, so the next focus loss is handled as a
			// normal pause.
			GameScreenActivity.mShowingUnitDialog = false;
			// the window has the focus
			if (mThread != null) {
				mThread.setRunning(true);
				// and notify
				synchronized (mThread) {
					// notify() must be called while holding mThread's monitor, otherwise Java
					// throws IllegalMonitorStateException; it wakes one thread waiting on that
					// monitor.
					mThread.notify();
				}
				mThread.setPaused(false);
			}
			Sound.resumeMusic();
			this.postInvalidate();
		} else {
			// While the unit dialog is showing, the thread is left running and is only marked
			// paused below.
			if (!GameScreenActivity.mShowingUnitDialog) {
				// turn off thread
				if (mThread != null) {
					mThread.setRunning(false);
				}
			}
			if (instance != null) {
				mThread.cancelTouch();
			}
			if (mThread != null) {
				mThread.setPaused(true);
			}

			// units keep going only while the selected unit is in one of these activity states
			final boolean isWaiting = mThread.selUnit != null
					&& (mThread.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY
					|| mThread.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY
					|| mThread.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP
					|| mThread.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY);

			// Example: with no selected unit isWaiting is false, so mStopUnits becomes true; with
			// a selected unit in UNIT_ACTIVITY_GO_TO_ACTIVITY it is true and units are not
			// stopped.
			if (!isWaiting) {
				GunsAndGloryThread.mStopUnits = true;
			} else {
				GunsAndGloryThread.mStopUnits = false;
			}

		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Camera values are scaled by realTilesize/7680 before being compared with the limits, and
		// clamped by the inverse scaling; e.g. with realTilesize 64 and camMinX 128, a too-small
		// cameraX becomes 128*7680/64 = 15360, which maps back to exactly 128. Both cameraX and
		// cameraXgoal are set, so the camera does not drift back out of range.
		if (GunsAndGloryThread.cameraX / 7680.0F
				* GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX) {
			GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMinX * 7680) / GunsAndGloryThread.realTilesize);
		}
		if (GunsAndGloryThread.cameraY / 7680.0F
				* GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY) {
			GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMinY * 7680) / GunsAndGloryThread.realTilesize);
		}
		if (GunsAndGloryThread.cameraX / 7680.0F
				* GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX) {

			GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMaxX * 7680) / GunsAndGloryThread.realTilesize);
		}
		if (GunsAndGloryThread.cameraY / 7680.0F
				* GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY) {

			GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMaxY * 7680) / GunsAndGloryThread.realTilesize);
		}

		// Clamping runs before initialize() and the wake-up, so the camera values are already in
		// range when the thread is initialized and resumed.
		mThread.initialize();
		mThread.setRunning(true);
		synchronized (mThread) {
			mThread.notify();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Android calls this at least once after surfaceCreated, so the thread always learns the
		// initial surface size here.
		this.mThread.setSurfaceSize(width, height);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With a thread present, destruction only stops it; the minimap and in-game bitmaps are
		// recycled only on the path where mThread is null.
		if (mThread != null) {
			mThread.setRunning(false);
		} else {
			GunsAndGloryThread.mMinimap.recycleBitmap();
			BitmapManager.sharedInstance().recycleInGameImages();
			GunsAndGloryThread.mMinimap = null;
			finalizePlayfield();
		}
		// System.gc() only requests a collection and runs in either branch.
		System.gc();

	} // surfaceDestroyed


	public void finalizePlayfield() {
		if (mThread != null) {
			mThread.setRunning(false);
		}
	}
	/**
	 * Uses reflection to call setProcessPositionEvents(boolean) on the class of the root view's
	 * parent; if that method does not exist, getMethod throws NoSuchMethodException, which is
	 * caught and logged, and touchpad handling is left as it was.
	 */
	private void setProcessTouchpadAsPointer(boolean enable) {
		try {
			View rootView = GameScreenActivity.instance.getWindow()
					.getDecorView().getRootView();

			if (rootView != null) {
				final ViewParent parent = rootView.getParent();
				if (parent != null) {

					final Class<?> theParent = parent.getClass();

					final Method setProcessPositionEvents = theParent
							.getMethod("setProcessPositionEvents",
									new Class[] { Boolean.TYPE });
					setProcessPositionEvents.invoke(parent, enable);

				}
			}
		} catch (Exception e) {
			Log.e("GnG",
					"Unable to set processTouchpadAsPointer: " + e.toString());
		}
	}

	public void setWaveCountDown(int countDown) {
		// Any exception from view lookup or animation setup is caught and ignored.
		try {
			// A count of zero plays the rotate-out animation and hides the text once it ends;
			// otherwise, rotate-in and showing happen only on the first call of a new wave,
			// because mBrandNewWave is cleared below.
			if (countDown == 0) {

				Animation anim = AnimationUtils.loadAnimation(
						getContext(),
						R.anim.signal_rotate_out_right);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				// The countdown text's width and height are passed both as the animated size and
				// as the parent size, so the rotation is computed against those dimensions.
				anim.initialize(
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_height),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_height));
				((ImageTextView) GameActivity.getRootView().findViewById(
						R.id.gs_wave_countdown_text)).setAnimation(anim);
				// The listener is attached before startNow, so the end callback is in place before
				// the animation runs.
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {

						((ImageTextView) GameActivity.getRootView().findViewById(
								R.id.gs_wave_countdown_text))
								.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}

				});
				anim.startNow();

			} else if (WaveManager.mBrandNewWave == true) {
				Animation anim = AnimationUtils.loadAnimation(
						getContext(),
						R.anim.signal_rotate_in_right);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.initialize(
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_height),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(
								R.dimen.gs_wave_countdown_text_height));
				((ImageTextView) GameActivity.getRootView().findViewById(
						R.id.gs_wave_countdown_text)).setAnimation(anim);
				anim.startNow();
				((ImageTextView) GameActivity.getRootView().findViewById(
						R.id.gs_wave_countdown_text))
						.setVisibility(View.VISIBLE);

			}
			
			((ImageTextView) GameActivity.getRootView().findViewById(
					R.id.gs_wave_countdown_text)).setNumber(GameScreenActivity.formatStringForImageTextView(countDown, true));
			// Cleared on every call, including zero, so later non-zero counts in the same wave
			// only update the number.
			WaveManager.mBrandNewWave = false;

		} catch (Exception e) {

		}
	}

	/**
	 * Static, like setCashHud, so the HUD can be updated without a Playfield reference; both look
	 * the widget up from GameActivity's root view on every call.
	 */
	public static void setCurrentWaveHud(int wave) {
		((ImageTextView) GameActivity.getRootView().findViewById(
				R.id.gs_current_wave_text)).setNumber(GameScreenActivity
				.formatStringForImageTextView(wave, true));
	}

	public static void setCashHud(int cash) {
		((ImageTextView) GameActivity.getRootView().findViewById(
				R.id.gs_dollars_text)).setNumber(GameScreenActivity
				.formatStringForImageTextView(cash, false), 1);
	}

	
}// Class
