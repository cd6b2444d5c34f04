/*
 * Holds two paired in/out animations of 500 ms each, a fade and a vertical slide, plus an index
 * choosing the current pair. init must run before the getters, which return the same Animation
 * instances on each call.
 */
package com.braneNix.android;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The in/out animations banners change with, taken in turn. */
public class AdQueue {
	private Animation[] inAnimations;
	private Animation[] outAnimations;
	private int index;

	public void init() {
		inAnimations = new Animation[] { new AlphaAnimation(0f, 1f),
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f) };
		outAnimations = new Animation[] { new AlphaAnimation(1f, 0f),
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f) };
		for (int i = 0; i < inAnimations.length; i++) {
			inAnimations[i].setDuration(500);
			outAnimations[i].setDuration(500);
		}
		index = 0;
	}

	/**
	 * Wraps around the pairs, so successive calls give index 1, 0, 1, 0.
	 */
	public void nextAnimation() { index = (index + 1) % inAnimations.length; }
	public Animation getInAnimation() { return inAnimations[index]; }
	public Animation getOutAnimation() { return outAnimations[index]; }
}
