/*
 * Holds one keyframe of a layered animation: a frame index for each of seven layers (poster, hole,
 * body, head, both hands, smoke) plus how long the keyframe lasts.
 */
package com.drateno.gunsandglory.graphics;

public class FrameAnimationRecord {

	public int mPosterFrame = 0;
	public int mHoleFrame = 0;
	public int mBodyFrame = 0;
	public int mHeadFrame = 0;
	public int mLeftHandFrame = 0;
	public int mRightHandFrame = 0;
	public int mSmokeFrame = 0;

	/**
	 * Time the animation should last.
	 */
	public int mDuration = 0;

	/**
	 * Copies each argument unchanged; no ranges are checked.
	 */
	public FrameAnimationRecord(final int poster, final int hole,
			final int body,
			final int head, final int leftHand,
			final int rightHand,
			final int smokeFrame,
			final int duration) {
		this.mPosterFrame = poster;
		this.mHoleFrame = hole;
		this.mBodyFrame = body;
		this.mHeadFrame = head;
		this.mLeftHandFrame = leftHand;
		this.mRightHandFrame = rightHand;
		this.mSmokeFrame = smokeFrame;
		this.mDuration = duration;
	}
}
