/*
 * A mutable holder for the three axis values of one accelerometer reading.
 */
package com.hg.android.UI;

public class UIAcceleration {

	public float x;
	public float y;
	public float z;
}
