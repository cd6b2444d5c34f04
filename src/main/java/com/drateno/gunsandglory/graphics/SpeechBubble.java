/*
 * Shows a speech bubble bitmap with centered text that grows from its center while fading in over
 * half the duration, then fades out over the other half. startAnimations places the bubble and
 * starts the scale and the fade-in. draw advances whichever animations are running by calling
 * getTransformation itself, and onAnimationEnd starts the fade-out after the scale and flags the
 * end after the fade-out. On a draw once that flag is set, the bubble removes the head of the game
 * thread's bubble queue, starts the next queued bubble centered on the canvas and hides itself.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;

public class SpeechBubble implements Animation.AnimationListener {
	private Transformation mTransformation = new Transformation();
	private Paint mPaint = new Paint();
	/**
	 * Static, so every bubble shares it; each constructor resets its style, and draw changes its
	 * alpha.
	 */
	static Paint mTextPaint = new Paint();
	
	private Matrix mMatrix;
	String mText;
	
	private boolean mVisible;
	
	private AlphaAnimation mAlphaAnimationStart;
	private AlphaAnimation mAlphaAnimationEnd;
	private ScaleAnimation mScaleAnimation;

	private int left, top;
	
	public SpeechBubble (String text, long duration) {
		mText = new String(text);
		
		mTextPaint.setShadowLayer(2, 2, 2, Color.BLACK);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTypeface(Typeface.SERIF);
		mTextPaint.setTextSize(20.0f * GunsAndGloryThread.mScalingFactor);
		
		setUpAnimation(duration);
	}
	
	/**
	 * Ends the running animations and hides the bubble.
	 */
	public void stopAnimation() {
		mAnimEnded = true;
		mVisible = false;
	}
	
	
	private boolean mAnimEnded;
	
	
	private void setUpAnimation (long duration) {
		mAlphaAnimationEnd = new AlphaAnimation (1.0f, 0.0f);
		mAlphaAnimationEnd.setInterpolator(new SinInterpolator());
		mAlphaAnimationEnd.setDuration (duration / 2);
		mAlphaAnimationEnd.setRepeatCount (0);
		
		mAlphaAnimationStart = new AlphaAnimation (0.0f, 1.0f);
		mAlphaAnimationStart.setInterpolator(new SinInterpolator());
		mAlphaAnimationStart.setDuration (duration / 2);
		mAlphaAnimationStart.setRepeatCount (0);
		
		// Initializing with the bitmap size lets the RELATIVE_TO_SELF pivot of 0.5 resolve to the
		// bubble's center.
		mScaleAnimation = new ScaleAnimation (0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		BitmapManager bm = BitmapManager.sharedInstance();
		mScaleAnimation.initialize(bm.getBitmap(R.drawable.gng_speechbubble).getWidth(), bm.getBitmap(R.drawable.gng_speechbubble).getHeight(),
								   bm.getBitmap(R.drawable.gng_speechbubble).getWidth(), bm.getBitmap(R.drawable.gng_speechbubble).getHeight());
		mScaleAnimation.setInterpolator(new SinInterpolator());
		mScaleAnimation.setDuration (duration / 2);
		mScaleAnimation.setRepeatCount (0);
	}
	
	/**
	 * Draws the bubble with its text and, once it has finished, starts the next queued bubble.
	 */
	public void draw(Canvas canvas) {
		if (mVisible) {
			if (mScaleAnimation.hasStarted() && !mScaleAnimation.hasEnded()) {
				// Moves the scale matrix to the bubble's position; after the scale has ended,
				// mMatrix keeps its last value.
				mScaleAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
				mMatrix = mTransformation.getMatrix();
				mMatrix.postTranslate (left, top);
			}
			
			if (mAlphaAnimationStart.hasStarted() && !mAlphaAnimationStart.hasEnded()) {
				mAlphaAnimationStart.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
				mPaint.setAlpha ((int) (mTransformation.getAlpha() * 255.0f));
				mTextPaint.setAlpha((int) (mTransformation.getAlpha() * 255.0f));
			}
			
			if (mAlphaAnimationEnd.hasStarted() && !mAlphaAnimationEnd.hasEnded()) {
				mAlphaAnimationEnd.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
				mPaint.setAlpha ((int) (mTransformation.getAlpha() * 255.0f));
				mTextPaint.setAlpha((int) (mTransformation.getAlpha() * 255.0f));
			}

			canvas.setMatrix(mMatrix);
			BitmapManager bm = BitmapManager.sharedInstance();
			// The shadow alpha follows the current alpha, so the shadow fades with the text.
			mTextPaint.setShadowLayer(2, 2, 2, Color.argb((int) (mTransformation.getAlpha() * 255.0f), 0, 0, 0));
			
			canvas.drawBitmap(bm.getBitmap(R.drawable.gng_speechbubble), 0.0f, 0.0f, mPaint);
			// The CENTER alignment centers the text horizontally; the baseline sits a third of the
			// text size below the middle, e.g. height 100 and size 30 give y 60.
			canvas.drawText(mText, bm.getBitmap(R.drawable.gng_speechbubble).getWidth() / 2, bm.getBitmap(R.drawable.gng_speechbubble).getHeight() / 2 + mTextPaint.getTextSize() / 3.0f, mTextPaint);
			canvas.setMatrix(null);
			
			if (mAnimEnded) {
				// Removes the queue head, which is expected to be this bubble, before starting the
				// next one.
				Playfield.mThread.mBalloonQueue.poll();
				if (null != Playfield.mThread.mBalloonQueue.peek()) Playfield.mThread.mBalloonQueue.peek().startAnimations((Playfield.mThread.mCanvasWidth - bm.getBitmap(R.drawable.gng_speechbubble).getWidth()) / 2, (Playfield.mThread.mCanvasHeight - bm.getBitmap(R.drawable.gng_speechbubble).getHeight()) / 2);
				stopAnimation();
				}
		}
	}
	

	@Override
    public void onAnimationEnd(Animation animation) {
	    if (animation == mScaleAnimation) {
	    	mAlphaAnimationEnd.start();
	    	// start() alone leaves hasStarted() false; one getTransformation call makes it true,
	    	// so draw's hasStarted check begins advancing the fade-out.
	    	mAlphaAnimationEnd.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
	    } else if (animation == mAlphaAnimationEnd) {
	    	mAnimEnded = true;
	    }
	    
	    
    }

	@Override
    public void onAnimationRepeat(Animation animation) {
	    
    }

	@Override
    public void onAnimationStart(Animation animation) {
	    
    }
	
	/**
	 * Starts the animations with the bubble placed at the given position.
	 */
	public void startAnimations (int l, int t) {
		mAnimEnded = false;
		
		left = l;
		top = t;
	 	
		mScaleAnimation.setAnimationListener(this);
		mAlphaAnimationStart.setAnimationListener(this);
		mAlphaAnimationEnd.setAnimationListener(this);
		mScaleAnimation.start();
		mAlphaAnimationStart.start();
		// Same priming as in onAnimationEnd: without these calls hasStarted() stays false, and
		// draw would never advance either animation.
		mAlphaAnimationStart.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
		mScaleAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
		
		
		mVisible = true;
		
	}
	
}
