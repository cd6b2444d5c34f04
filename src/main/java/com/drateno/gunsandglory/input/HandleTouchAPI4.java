/*
 * Touch pad events are mapped into the shared thread.padEvent, which is reused on every event.
 * Each pointer goes to the pad slot for its half of the pad, keeps its previous position, gets a
 * normalised -1..1 position and is passed on to handleJoystick.
 */
package com.drateno.gunsandglory.input;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.drateno.gunsandglory.game.GunsAndGloryThread;

/**
 * Hands touch input to the game thread: touch screen events to handleTouchScreen,
 * touch pad events (left half: pad 0, right half: pad 1) to handleJoystick.
 */
public class HandleTouchAPI4 {

	public static void handleTouch(GunsAndGloryThread thread, MotionEvent event) {
		InputDevice device = event.getDevice();
		if (device == null || (event.getSource() & InputDevice.SOURCE_TOUCHPAD) != InputDevice.SOURCE_TOUCHPAD) {
			thread.handleTouchScreen(event);
			return;
		}
		InputDevice.MotionRange rangeX = device.getMotionRange(MotionEvent.AXIS_X, event.getSource());
		InputDevice.MotionRange rangeY = device.getMotionRange(MotionEvent.AXIS_Y, event.getSource());
		float halfWidth = rangeX.getRange() / 2;
		int action = event.getActionMasked();
		// The total pointer count; two fingers on the same half share one slot, and the later one
		// overwrites it.
		thread.padEvent.pointerCount = event.getPointerCount();
		for (int i = 0; i < event.getPointerCount(); i++) {
			float x = event.getX(i) - rangeX.getMin();
			int pad = x < halfWidth ? 0 : 1;
			GunsAndGloryThread.InputEvent.PointerData data = thread.padEvent.pointerData[pad];
			data.pointerID = event.getPointerId(i);
			// On pointer down or up only the pointer at getActionIndex gets DOWN or UP; the others
			// report MOVE.
			if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
				data.action = i != event.getActionIndex() ? MotionEvent.ACTION_MOVE
						: action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			} else {
				data.action = action;
			}
			data.prevTouchX = data.touchX;
			data.prevTouchY = data.touchY;
			// direction from the pad's centre, -1..1
			data.touchX = (x - pad * halfWidth) / halfWidth * 2 - 1;
			data.touchY = (event.getY(i) - rangeY.getMin()) / rangeY.getRange() * 2 - 1;
			thread.handleJoystick(pad, data);
		}
	}
}
