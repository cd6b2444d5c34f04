/*
 * Lazily creates one shared object that reads the device's first accelerometer, remaps the x and y
 * axes for the display rotation, and passes each reading to a delegate. Setting a non-null
 * delegate starts listening at game rate, and setting null stops it. Nothing is registered when
 * the device has no accelerometer.
 */
package com.hg.android.UI;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.hg.android.CoreGraphics.ResHandler;

import java.util.List;

public class UIAccelerometer {

	private static UIAccelerometer sharedAccelerometer_ = null;

	/**
	 * Synchronized so concurrent first calls create a single instance, and init finishes before
	 * the instance is returned.
	 */
	public static synchronized UIAccelerometer sharedAccelerometer() {
		if (sharedAccelerometer_ == null) {
			sharedAccelerometer_ = new UIAccelerometer();
			sharedAccelerometer_.init();
		}
		return sharedAccelerometer_;
	}

	private SensorManager sensorManager_;
	private Sensor accelerometer_;
	private UIAccelerometerDelegate delegate_;
	private int rotationIndex;

	private DefaultSensorEventListener sensorListener = new DefaultSensorEventListener();

	private class DefaultSensorEventListener implements SensorEventListener {

		/**
		 * One UIAcceleration object is reused for every event, so the delegate gets the same
		 * object each time, overwritten by the next reading.
		 */
		private UIAcceleration acceleration = new UIAcceleration();

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		public void onSensorChanged(SensorEvent event) {

			// For example, at ROTATION_90 a raw reading (2, 5, 9) becomes x=5, y=-2, z=9. An
			// unknown rotation leaves the previous values unchanged.
			switch (rotationIndex) {
			case Surface.ROTATION_0:
				acceleration.x = event.values[0] * -1.0f;
				acceleration.y = event.values[1] * -1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_90:
				acceleration.x = event.values[1] * 1.0f;
				acceleration.y = event.values[0] * -1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_180:
				acceleration.x = event.values[0] * 1.0f;
				acceleration.y = event.values[1] * 1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_270:
				acceleration.x = event.values[1] * -1.0f;
				acceleration.y = event.values[0] * 1.0f;
				acceleration.z = event.values[2];
				break;
			default: // unknown rotation
				break;
			}

			if (delegate_ != null) {
				delegate_.accelerometer(event.sensor, acceleration);
			}
		}

	};

	public boolean hasAccelerometer() {
		return accelerometer_ != null;
	}

	public void init() {
		sensorManager_ = (SensorManager) ResHandler.getContext().getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager_.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// An empty list leaves accelerometer_ null, which makes hasAccelerometer false and turns
		// setDelegate and updateRotation into no-ops.
		if (sensors.size() > 0) {
			accelerometer_ = sensors.get(0);
		}
		updateRotation();
	}

	public void setDelegate(UIAccelerometerDelegate delegate) {
		delegate_ = delegate;
		if (accelerometer_ != null) {
			if (delegate_ != null) {
				sensorManager_.registerListener(sensorListener, accelerometer_, SensorManager.SENSOR_DELAY_GAME);
			} else {
				sensorManager_.unregisterListener(sensorListener);
			}
		}
	}

	/**
	 * rotationIndex is refreshed only here, so after the screen turns, the old axis mapping stays
	 * until this is called again.
	 */
	public void updateRotation() {
		if (accelerometer_ != null) {
			WindowManager wm = (WindowManager) ResHandler.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			rotationIndex = display.getOrientation();
		}
	}

}
