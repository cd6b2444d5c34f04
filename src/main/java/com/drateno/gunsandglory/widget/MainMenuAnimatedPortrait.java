/*
 * Animates a layered bandit portrait for the main menu by stacking up to seven drawables (poster,
 * hole, body, head, two hands, smoke) and choosing which image fills each layer frame by frame.
 * The constructor loads the images, reads per-layer pixel offsets and builds four fixed frame
 * tables. Each onDraw runs update(), which measures the time since the previous update, moves
 * through the table of the current state, and sets the layer indexes that setDrawingBounds and
 * onDraw then lay out and paint. The view waits in a pre-start state until a caller uses setState;
 * after the intro it picks a random idle animation each time one ends, playing sounds and shaking
 * the logo view on shooting frames.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.hg.android.R;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.FrameAnimationRecord;
import com.drateno.gunsandglory.util.Util;

/**
 * Every layer index is either -1, meaning the layer is hidden, or a position in portraitDrawables;
 * a frame is just one such index per layer.
 */
public class MainMenuAnimatedPortrait extends ImageView {
	/**
	 * Must equal the number of consecutive image resources loaded in the constructor and the
	 * number of index constants below, 0 to 19.
	 */
	private static final int drawable_count = 20;
	
	/**
	 * Filled in constructor order, so each index constant below selects the image at that offset
	 * from the first resource id.
	 */
	private Drawable[] portraitDrawables = new Drawable[drawable_count];
	
	/**
	 * Indexes into portraitDrawables. Their order must match the order of the consecutive
	 * resources, or each layer shows the wrong image.
	 */
	private final static int gng_startmenu_3_bandit_1_wanted_1 = 0;
	private final static int gng_startmenu_3_bandit_1_wanted_2 = 1;
	private final static int gng_startmenu_3_bandit_2_hole = 2;
	private final static int gng_startmenu_3_bandit_3_body = 3;
	private final static int gng_startmenu_3_bandit_4_head_0 = 4;
	private final static int gng_startmenu_3_bandit_4_head_1_angry_1 = 5;
	private final static int gng_startmenu_3_bandit_4_head_1_angry_2 = 6;
	private final static int gng_startmenu_3_bandit_4_head_2_tic = 7;
	private final static int gng_startmenu_3_bandit_5_hand_left = 8;
	private final static int gng_startmenu_3_bandit_5_hand_left_shoot = 9;
	private final static int gng_startmenu_3_bandit_5_hand_right = 10;
	private final static int gng_startmenu_3_bandit_5_hand_right_shoot = 11;
	private final static int gng_startmenu_3_bandit_6_smoke_1 = 12;
	private final static int gng_startmenu_3_bandit_6_smoke_2 = 13;
	private final static int gng_startmenu_3_bandit_6_smoke_3 = 14;
	private final static int gng_startmenu_3_bandit_6_smoke_4 = 15;
	private final static int gng_startmenu_3_bandit_6_smoke_5 = 16;
	private final static int gng_startmenu_3_bandit_6_smoke_6 = 17;
	private final static int gng_startmenu_3_bandit_6_smoke_7 = 18;
	private final static int gng_startmenu_3_bandit_6_smoke_8 = 19;
	
	/**
	 * Every frame in every table lasts this many milliseconds, so the 26-frame intro takes at
	 * least 2.6 seconds and a 5-frame idle animation at least 0.5 seconds.
	 */
	private final static int FRAME_DURATION = 100;
	
	/**
	 * Pixel offsets read from dimension resources. For poster, hole, body, head and smoke they
	 * shift the image from the horizontal centre; for the hands they shift it from the left or
	 * right edge.
	 */
	private int mPosterOffsetX;
	private int mPosterOffsetY;
	
	private int mHoleOffsetX;
	private int mHoleOffsetY;
	
	private int mBodyOffsetX;
	private int mBodyOffsetY;

	private int mHeadOffsetX;
	private int mHeadOffsetY;
	
	private int mLeftHandOffsetX;
	private int mLeftHandOffsetY;
	
	private int mRightHandOffsetX;
	private int mRightHandOffsetY;
	
	private int mSmokeOffsetX;
	private int mSmokeOffsetY;
	
	/**
	 * Fixed-size tables that the setup methods fill exactly. Adding a record means growing the
	 * array, and a slot left null would fail in update(), since the table length counts as the
	 * frame count.
	 */
	private FrameAnimationRecord[] mStartAnimationRecords = new FrameAnimationRecord[26];
	private FrameAnimationRecord[] mAngryAnimationRecords = new FrameAnimationRecord[5];
	private FrameAnimationRecord[] mTicTacAnimationRecords = new FrameAnimationRecord[5];
	private FrameAnimationRecord[] mShootAnimationRecords = new FrameAnimationRecord[4];
	
	/**
	 * Values 0 to 2 are the idle animations that update() can pick at random, because it uses a
	 * random value as the state only when it is below 3.
	 */
	public final static int STATE_TIC_TAC_ANIMATION = 0;
	public final static int STATE_ANGRY_ANIMATION = 1;
	public final static int STATE_SHOOT_ANIMATION = 2;
	public final static int STATE_START_ANIMATION = 3;
	public final static int STATE_PRE_START_ANIMATION = 4;
	
	/**
	 * This initial value is replaced by STATE_PRE_START_ANIMATION at the end of the constructor.
	 * During play it may also be -1, which update() treats as the static pose.
	 */
	private int mState = STATE_START_ANIMATION;
	
	/**
	 * Index of the next record to apply in the active table; update() compares it with the table
	 * length to detect the end of an animation.
	 */
	private int mCurrentFrame;
	/**
	 * Milliseconds gathered since the last frame change; reset to 0 each time a record is applied.
	 */
	private long mCurrentFrameStartedTime;
	/**
	 * Holds the timestamp of the previous update() between calls, and only briefly the elapsed
	 * time inside update().
	 */
	private long mCurrentTimeSlice;
	
	/**
	 * Set only when update() applied a new record this call, so a redraw is posted only when the
	 * picture changed.
	 */
	private boolean mInvalidate = false;
	
	/**
	 * Current image index per layer, or -1 when that layer is not drawn.
	 */
	private int mPosterFrame = -1;
	private int mHoleFrame = -1;
	private int mHeadFrame = -1;
	private int mSmokeFrame = -1;
	private int mLeftHandFrame = -1;
	private int mRightHandFrame = -1;
	private int mBodyFrame = -1;
	
	/**
	 * Built lazily on the logo view's size, and rebuilt each time the intro reaches a left-hand
	 * shooting frame.
	 */
	private Animation mShakeAnimation;
	
	/**
	 * Order matters: offsets and frame tables are built before the layers are cleared, and the
	 * state is set last, so nothing animates until setState is called.
	 */
	public MainMenuAnimatedPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// the portrait drawables are consecutive resource ids
		for(int i = 0; i < portraitDrawables.length; i++) {
			portraitDrawables[i] = this.getResources().getDrawable(2130837673 + i);
		}
		
		// Seeds the timer so that the first update() measures elapsed time from construction.
		mCurrentTimeSlice = System.currentTimeMillis();
		
		setupOffsets();

		// Clears every layer, so draws made before the intro starts paint nothing.
		setupSingleFrame();
		
		mState = STATE_PRE_START_ANIMATION;
	
	}
	
	/**
	 * Sets each visible layer's bounds to its intrinsic size, in unscaled units. For example, a
	 * measured width of 300 at customScale 1.5 gives width 200, and an 80-pixel-wide element with
	 * offset 0 gets left = (200 - 80) / 2 = 60.
	 */
	private void setDrawingBounds() {
		// Divided by the scale because onDraw scales the canvas by customScale when it is above 1,
		// so bounds are in pre-scale coordinates.
		int width = Math.round(getMeasuredWidth() / GunsAndGloryApp.customScale);
		int left = 0;
		int top = 0;
		int elementHeight = 0;
		int elementWidth = 0;
		
		if (mPosterFrame != -1) {
			elementWidth = portraitDrawables[mPosterFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mPosterFrame].getIntrinsicHeight();
			// Integer division centres the element, and the offset then shifts it; top is the
			// offset alone, measured from the view's top edge.
			left = (width - elementWidth) / 2 + mPosterOffsetX;
			top = mPosterOffsetY;
			portraitDrawables[mPosterFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
		if (mHoleFrame != -1) {
			elementWidth = portraitDrawables[mHoleFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mHoleFrame].getIntrinsicHeight();
			left = (width - elementWidth) / 2 + mHoleOffsetX;
			top = mHoleOffsetY;
			portraitDrawables[mHoleFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
		if (mBodyFrame != -1) {
			elementWidth = portraitDrawables[mBodyFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mBodyFrame].getIntrinsicHeight();
			left = (width - elementWidth) / 2 + mBodyOffsetX;
			top = mBodyOffsetY;
			portraitDrawables[mBodyFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		

		if (mHeadFrame != -1) {
			elementWidth = portraitDrawables[mHeadFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mHeadFrame].getIntrinsicHeight();
			left = (width - elementWidth) / 2 + mHeadOffsetX;
			top = mHeadOffsetY;
			portraitDrawables[mHeadFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
		if (mLeftHandFrame != -1) {
			elementWidth = portraitDrawables[mLeftHandFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mLeftHandFrame].getIntrinsicHeight();
			// The left hand is anchored to the left edge with no centring, so its offset is its
			// full x position.
			left = mLeftHandOffsetX;
			top = mLeftHandOffsetY;
			portraitDrawables[mLeftHandFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
		if (mRightHandFrame != -1) {
			elementWidth = portraitDrawables[mRightHandFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mRightHandFrame].getIntrinsicHeight();
			// The right hand is anchored to the right edge: with width 200 and an element 50 wide,
			// offset 0 places it at left = 150.
			left = width - elementWidth + mRightHandOffsetX;
			top = mRightHandOffsetY;
			portraitDrawables[mRightHandFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
		if (mSmokeFrame != -1) {
			elementWidth = portraitDrawables[mSmokeFrame].getIntrinsicWidth();
			elementHeight = portraitDrawables[mSmokeFrame].getIntrinsicHeight();
			left = (width - elementWidth) / 2 + mSmokeOffsetX;
			top = mSmokeOffsetY;
			portraitDrawables[mSmokeFrame].setBounds(left, top, left + elementWidth, top + elementHeight);
		}
		
	}
	
	/**
	 * Five frames that swap the head between the neutral and two angry images while the other
	 * layers stay in the full pose.
	 */
	private void setupAngryAnimationFrames() {
		int i = 0; 

		mAngryAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mAngryAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_1, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mAngryAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_2, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mAngryAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_1, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mAngryAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);

	}
	
	/**
	 * Besides reading offsets, this method builds all four frame tables, so the constructor
	 * depends on it for everything update() reads.
	 */
	private void setupOffsets() {
		Resources resources = getResources();
		
		mPosterOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_poster_offset_x);
		mPosterOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_poster_offset_y);
		
		mHoleOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_hole_offset_x);
		mHoleOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_hole_offset_y);

		mBodyOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_body_offset_x);
		mBodyOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_body_offset_y);
		
		mHeadOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_head_offset_x);
		mHeadOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_head_offset_y);
		
		mLeftHandOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_left_hand_offset_x);
		mLeftHandOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_left_hand_offset_y);
		
		mRightHandOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_right_hand_offset_x);
		mRightHandOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_right_hand_offset_y);
		
		mSmokeOffsetX = resources.getDimensionPixelOffset(R.dimen.main_menu_smoke_offset_x);
		mSmokeOffsetY = resources.getDimensionPixelOffset(R.dimen.main_menu_smoke_offset_y);
		
		// Each setup method fills its own table from index 0, so the order of these calls does not
		// matter.
		setupStartAnimationFrames();
		setupAngryAnimationFrames();
		setupShootAnimationFrames();
		setupTicTacAnimationFrames();
	}
	
	/**
	 * Builds the shake animation for the logo view found through GameActivity.getRootView(). That
	 * lookup must succeed when a shooting frame is reached, since this runs from update() during
	 * drawing.
	 */
	private void setupShakeAnimation() {
		mShakeAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.game_logo_shake);
		// The logo's own size is passed as both the object size and the parent size, so any
		// relative values in the animation resolve against the logo view.
		mShakeAnimation.initialize(GameActivity.getRootView().findViewById(R.id.ms_logo_image).getWidth(), GameActivity.getRootView().findViewById(R.id.ms_logo_image).getHeight(),
				GameActivity.getRootView().findViewById(R.id.ms_logo_image).getWidth(), GameActivity.getRootView().findViewById(R.id.ms_logo_image).getHeight());
	}
	
	/**
	 * A four-frame volley: neutral, left hand fires, right hand fires, neutral. update() plays a
	 * sound on the shooting frames and starts the logo shake on the left one.
	 */
	private void setupShootAnimationFrames() {
		int i = 0;
		
		mShootAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mShootAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left_shoot, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mShootAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right_shoot, -1, FRAME_DURATION);
		mShootAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		
	}
	
	/**
	 * Hides every layer; used once in the constructor, and could clear the view again if called
	 * later.
	 */
	private void setupSingleFrame() {
		mPosterFrame = -1;
		mHoleFrame = -1;
		mBodyFrame = -1;
		mHeadFrame = -1;
		mLeftHandFrame = -1;
		mRightHandFrame = -1;
		mSmokeFrame = -1;
	}
	
	/**
	 * Copies one record's seven layer indexes into the live fields read by setDrawingBounds and
	 * onDraw; the duration is not copied.
	 */
	private void setupSingleFrame(FrameAnimationRecord record) {
		mPosterFrame = record.mPosterFrame;
		mHoleFrame = record.mHoleFrame;
		mBodyFrame = record.mBodyFrame;
		mHeadFrame = record.mHeadFrame;
		mLeftHandFrame = record.mLeftHandFrame;
		mRightHandFrame = record.mRightHandFrame;
		mSmokeFrame = record.mSmokeFrame;
	}
	
	/**
	 * The 26-frame intro: the poster flickers three times between blank frames, then a smoke burst
	 * lets the hole, body, head and hands appear, then both hands fire in turn while the head
	 * turns angry.
	 */
	private void setupStartAnimationFrames() {
		int i = 0; 
		// A fully blank record; with -1 in all seven layers, nothing is drawn for this frame.
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_2, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);

		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_2, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_1, -1, -1, -1, -1, -1, -1, FRAME_DURATION);
		// The first frame with smoke_1 in the smoke layer; update() plays the dynamite sound when
		// it reaches this smoke image.
		mStartAnimationRecords[i++] = new FrameAnimationRecord(gng_startmenu_3_bandit_1_wanted_2, -1, -1, -1, -1, -1, gng_startmenu_3_bandit_6_smoke_1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, -1, -1, -1, -1, -1, gng_startmenu_3_bandit_6_smoke_2, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, -1, -1, -1, -1, -1, gng_startmenu_3_bandit_6_smoke_3, FRAME_DURATION);
		// The poster is gone from here on, and the hole appears under the remaining smoke; the
		// body, head and hands follow one and two frames later.
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, -1, -1, -1, -1, gng_startmenu_3_bandit_6_smoke_4, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, -1, gng_startmenu_3_bandit_6_smoke_5, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, gng_startmenu_3_bandit_6_smoke_6, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, gng_startmenu_3_bandit_6_smoke_7, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, gng_startmenu_3_bandit_6_smoke_8, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		// The four frames from here alternate left-hand and right-hand shooting images, so
		// update() plays a revolver sound on each and restarts the logo shake on the left-hand
		// ones.
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_1, gng_startmenu_3_bandit_5_hand_left_shoot, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_2, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right_shoot, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_2, gng_startmenu_3_bandit_5_hand_left_shoot, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_2, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right_shoot, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_2, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_1_angry_1, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mStartAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		
	}

	/**
	 * Five frames that flip the head between the neutral and tic images twice, returning to
	 * neutral on the last frame.
	 */
	private void setupTicTacAnimationFrames() {
		int i = 0;
		
		mTicTacAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mTicTacAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_2_tic, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mTicTacAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mTicTacAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_2_tic, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
		mTicTacAnimationRecords[i++] = new FrameAnimationRecord(-1, gng_startmenu_3_bandit_2_hole, gng_startmenu_3_bandit_3_body, gng_startmenu_3_bandit_4_head_0, gng_startmenu_3_bandit_5_hand_left, gng_startmenu_3_bandit_5_hand_right, -1, FRAME_DURATION);
	}
	
	/**
	 * Moves the animation forward by real elapsed time and not by call count. A frame advances
	 * only when at least its duration has passed since the last change, so a slow draw rate shows
	 * each frame longer but never skips one.
	 */
	private void update() {
		int frameLength = 0;
		mInvalidate = false;
		
		// time elapsed since the previous update
		mCurrentTimeSlice -= System.currentTimeMillis();
		mCurrentTimeSlice *= -1;
		// Turns the stored timestamp into elapsed time: with a previous time of 1000 and a current
		// time of 1130, the value becomes -130, then 130, which is added to the frame timer.
		mCurrentFrameStartedTime += mCurrentTimeSlice;
		
		// Each branch applies the record at mCurrentFrame only after its duration has passed, then
		// resets the timer and moves on, so the record shown during the next interval is the one
		// just applied.
		switch(mState) {
		case STATE_TIC_TAC_ANIMATION:
			frameLength = mTicTacAnimationRecords.length;
			if (mCurrentFrameStartedTime >= mTicTacAnimationRecords[mCurrentFrame].mDuration) {
				
				setupSingleFrame(mTicTacAnimationRecords[mCurrentFrame]);
				mInvalidate = true;
				mCurrentFrameStartedTime = 0;
				mCurrentFrame++;
			}
			break;
		case STATE_ANGRY_ANIMATION:
			frameLength = mAngryAnimationRecords.length;
			if (mCurrentFrameStartedTime >= mAngryAnimationRecords[mCurrentFrame].mDuration) {
				
				setupSingleFrame(mAngryAnimationRecords[mCurrentFrame]);
				mInvalidate = true;
				mCurrentFrameStartedTime = 0;
				mCurrentFrame++;
			}
			break;
		case STATE_SHOOT_ANIMATION:
			frameLength = mShootAnimationRecords.length;
			if (mCurrentFrameStartedTime >= mShootAnimationRecords[mCurrentFrame].mDuration) {

				setupSingleFrame(mShootAnimationRecords[mCurrentFrame]);
				mInvalidate = true;
				mCurrentFrameStartedTime = 0;
				
				// Sound and shake are tied to the image chosen for the left hand, so any record
				// using the left shooting hand triggers them.
				if (mShootAnimationRecords[mCurrentFrame].mLeftHandFrame == gng_startmenu_3_bandit_5_hand_left_shoot) {
					if (mShakeAnimation == null) {
						setupShakeAnimation();
					}
					// The shake is not restarted while it is still running. This branch does not
					// attach it to the logo view; the intro branch does that with setAnimation.
					if (mShakeAnimation.hasEnded())
						mShakeAnimation.startNow();
					
					
					Sound.playSound(R.raw.sound_revolver);
				}
				
				if (mShootAnimationRecords[mCurrentFrame].mRightHandFrame == gng_startmenu_3_bandit_5_hand_right_shoot)
					Sound.playSound(R.raw.sound_revolver2);
					
				mCurrentFrame++;
				
			}
			break;
		case STATE_START_ANIMATION:
			frameLength = mStartAnimationRecords.length;
			if (mCurrentFrameStartedTime >= mStartAnimationRecords[mCurrentFrame].mDuration) {
				
				setupSingleFrame(mStartAnimationRecords[mCurrentFrame]);
				mInvalidate = true;
				mCurrentFrameStartedTime = 0;
				
				// Matching on the smoke image means the dynamite sound plays once per intro, since
				// only one record uses smoke_1.
				if (mStartAnimationRecords[mCurrentFrame].mSmokeFrame == gng_startmenu_3_bandit_6_smoke_1)
					Sound.playSound(R.raw.sound_dynamite);				
				
				// The animation is rebuilt and attached on every left-hand shot of the intro, so
				// each shot starts from a fresh animation on the logo.
				if (mStartAnimationRecords[mCurrentFrame].mLeftHandFrame == gng_startmenu_3_bandit_5_hand_left_shoot) {
					setupShakeAnimation();
					GameActivity.getRootView().findViewById(R.id.ms_logo_image).setAnimation(mShakeAnimation);
					// A fresh animation normally reports not started, so this guard decides
					// whether startNow is called on the newly built one.
					if (mShakeAnimation.hasEnded() && !mShakeAnimation.hasStarted())
						mShakeAnimation.startNow();
					
					
					Sound.playSound(R.raw.sound_revolver);
					
				}
				
				if (mStartAnimationRecords[mCurrentFrame].mRightHandFrame == gng_startmenu_3_bandit_5_hand_right_shoot)
					Sound.playSound(R.raw.sound_revolver2);
					
				
				mCurrentFrame++;
			}
			break;
		// Nothing moves here: no record is applied and, by the check below, no other state is
		// chosen, until a caller uses setState.
		case STATE_PRE_START_ANIMATION:
			break;
		// Reached with state -1, which is set when a random roll is not below 3. It shows the
		// static full pose with no table, so frameLength stays 0 and the check below rolls again
		// on the next update.
		default:
			mPosterFrame = -1;
			mHoleFrame = gng_startmenu_3_bandit_2_hole;
			mBodyFrame = gng_startmenu_3_bandit_3_body;
			mHeadFrame = gng_startmenu_3_bandit_4_head_0;
			mLeftHandFrame = gng_startmenu_3_bandit_5_hand_left;
			mRightHandFrame = gng_startmenu_3_bandit_5_hand_right;
			mSmokeFrame = -1;
			
			break;
		}
		// A redraw is requested whenever a record was applied or an animation is running, so the
		// next onDraw, and with it the next update(), keeps the frame timer advancing.
		if (mInvalidate || mState != STATE_PRE_START_ANIMATION)
			postInvalidate();
		
		// The pre-start exclusion is needed because its frameLength and mCurrentFrame are both 0
		// and would otherwise count as a finished animation.
		if (mCurrentFrame == frameLength && mState != STATE_PRE_START_ANIMATION) {
			mCurrentFrame = 0;
			mState = -1;
			// Picks the next animation once the current one ends: a value of 0, 1 or 2 becomes
			// tic-tac, angry or shoot, and any other value leaves the static pose (-1).
			int random = Util.random(300);
			if (random < 3)
				mState = random;
		}
		
		// Stored at the end, so time spent in this method counts toward the next update's elapsed
		// time.
		mCurrentTimeSlice = System.currentTimeMillis();
	}
	
	/**
	 * update() runs before setDrawingBounds so the bounds match the layers that were just chosen.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		update();
		setDrawingBounds();
		// Scaling after super.onDraw leaves the ImageView's own content unscaled while the layers
		// drawn below are scaled up.
		if (GunsAndGloryApp.customScale > 1.0f)
			canvas.scale(GunsAndGloryApp.customScale, GunsAndGloryApp.customScale);
		// Paint order sets the stacking: poster, hole, body, head, then the hands, with smoke
		// last, on top of everything.
		if (mPosterFrame != -1)
			portraitDrawables[mPosterFrame].draw(canvas);
		if (mHoleFrame != -1)
			portraitDrawables[mHoleFrame].draw(canvas);
		if (mBodyFrame != -1)
			portraitDrawables[mBodyFrame].draw(canvas);
		if (mHeadFrame != -1)
			portraitDrawables[mHeadFrame].draw(canvas);
		if (mLeftHandFrame != -1)
			portraitDrawables[mLeftHandFrame].draw(canvas);
		if (mRightHandFrame != -1)
			portraitDrawables[mRightHandFrame].draw(canvas);
		if (mSmokeFrame != -1)
			portraitDrawables[mSmokeFrame].draw(canvas);
	}
	
	/**
	 * Ignores the parent's measure specs and always takes the dimension-resource size multiplied
	 * by customScale, matching the division in setDrawingBounds.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Resources r = getResources();
		setMeasuredDimension(Math.round(GunsAndGloryApp.customScale * r.getDimensionPixelSize(R.dimen.main_menu_animated_portrait_width)),
				Math.round(GunsAndGloryApp.customScale * r.getDimensionPixelSize(R.dimen.main_menu_animated_portrait_height)));
	}
	
	/**
	 * Restarts an idle animation from its first frame with a cleared timer. Calls are ignored
	 * during the intro and the pre-start wait, so the intro cannot be cut short or started here.
	 */
	public void resetToState(int state) {
		if (mState != STATE_START_ANIMATION && mState != STATE_PRE_START_ANIMATION) {
			mState = state;
			mCurrentFrame = 0;
			mCurrentFrameStartedTime = 0;
		}
	}
	
	/**
	 * Sets the state with no checks, and is the only way out of the pre-start wait. It leaves the
	 * frame counter and timer as they are, so the new state continues from the current
	 * mCurrentFrame.
	 */
	public void setState(int state) {
		mState = state;
		postInvalidate();
	}
	
}
