package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.View;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

/**
 * This class represents the cursor for keyboard/trackball input that is overlayed over the action screen.
 */
public class GameCursor {

	/** the logging tag */
	private static final String TAG = "GnG::Cursor";
	
	private static final int CURSOR_STATE_VISIBLE = 0;
	private static final int CURSOR_STATE_INVISIBLE = 1;
	private static final int CURSOR_STATE_FADE_OUT = 2;
	private static final int CURSOR_STATE_FADE_IN = 3;
	private static final int CURSOR_STATE_DISPOSED = 4;
	
	private static final int CURSOR_ACCELERATION = 120;
	private static final int CURSOR_DECELERATION = 80;
	private static final int CURSOR_START_SPEED = 1500;
	private static final int CURSOR_MAX_SPEED = 7500;
	
	private static final int CURSOR_FADE_OUT = 80;
	private static final int CURSOR_FADE_IN = 120;
	
	private static final int CURSOR_MAX_ALPHA = 255;
	private static final int CURSOR_MIN_ALPHA = 10;
	
	private static final int CURSOR_RESOURCE_ID = R.drawable.cursor;
	private static final int CURSOR_HOOVER_RESOURCE_ID = R.drawable.selector;
	
	/* current state of the cursor vector */
	private Point mPosition;
	private PointF mDirectionVector;
	private int mCurrentSpeed;
	private int mAnimationAngle;
	
	/* reference to the parent view */
	private View mParentView;
	
	/* cached points for calculating the postition of the cursor */
	private Point mPointCache;
	
	/* holds a potential unit below the cursor */
	private GameObjectUnit mHooverUnit;
	
	/* rects for drawing the cursor and selector images */
	private Rect mSrc;
	private Rect mDst;
	
	/* paint used to draw the cursor images */
	private Paint mPaint;
	
	/* current cursor image */
	private Bitmap mCursorImage;
	private Bitmap mHooverImage;
	
	/* cursor state */
	private int mState;
	
	/*
	 * while this is true, the class will ignore the view's regular touch mode state
	 * and always use this as test instead (used for keyboard testing)
	 */
	private boolean mTouchModeOverride;
	private boolean mKeyModeActive = false;

	
	public GameCursor(View parent) {
		mParentView = parent;
		if (mParentView.isInTouchMode())
			mState = CURSOR_STATE_INVISIBLE;

		mPosition = new Point(GunsAndGloryThread.bgm.width*7680/2, GunsAndGloryThread.bgm.height*7680/2);
		mPointCache = new Point(0,0);
		mDirectionVector = new PointF(0,0);
		
		mPaint = new Paint();
		mPaint.setAlpha(CURSOR_MAX_ALPHA);
		
		mSrc = new Rect();
		mDst = new Rect();
		
		mCursorImage = BitmapManager.sharedInstance().getBitmap(CURSOR_RESOURCE_ID);	
		mHooverImage = BitmapManager.sharedInstance().getBitmap(CURSOR_HOOVER_RESOURCE_ID);
	}

	
	/**
	 * Keeps the cursor inside the map and stops its movement when it hits an edge.
	 */
	private void checkBounds() {
		if (mPosition.x < 0) {
			mPosition.x = 0;
			stop(0,0,true);
		}
		
		if (mPosition.y < 0) {
			mPosition.y = 0;
			stop(0,0,true);
		}
		
		int x = GunsAndGloryThread.bgm.width * 7680;
		int y = GunsAndGloryThread.bgm.height * 7680;
		
		if (mPosition.x > x) {
			mPosition.x = x;
			stop(0,0,true);
		}
		if (mPosition.y > y) {					
			mPosition.y = y;
			stop(0,0,true);
		}
	}


	/**
	 * Checks if the cursor is within the safe area. If not, it will set the camera
	 * so that the cursor is inside the safe area.
	 * @param timeDifference the time difference for each frame
	 */
	private void checkCamera(float timeDifference) {

		Rect safeArea = GunsAndGloryThread.mSafeArea;
		int realTileSize = GunsAndGloryThread.realTilesize;
		int cx = GunsAndGloryThread.cameraX;
		int cy = GunsAndGloryThread.cameraY;
		int x = mPosition.x;
		int y = mPosition.y;
		
		int abs_x = (( x+cx) * realTileSize) / 7680;
		int abs_y = (( y+cy) * realTileSize) / 7680;
		
		if (safeArea.left > abs_x) {
			GunsAndGloryThread.gotoCameraX += (mCurrentSpeed*timeDifference/100);
			Playfield.mThread.mInvalidateForMovement = true;
		}
		
		if (safeArea.right < abs_x) {
			GunsAndGloryThread.gotoCameraX -= (mCurrentSpeed*timeDifference/100);
			Playfield.mThread.mInvalidateForMovement = true;
		}
		
		if (safeArea.top > abs_y) {
			GunsAndGloryThread.gotoCameraY += (mCurrentSpeed*timeDifference/100);
			Playfield.mThread.mInvalidateForMovement = true;
		}
		
		if (safeArea.bottom < abs_y) {
			GunsAndGloryThread.gotoCameraY -= (mCurrentSpeed*timeDifference/100);
			Playfield.mThread.mInvalidateForMovement = true;
		}
	}
	
	
	private void move(float timeDifference) {
		float vx = mDirectionVector.x;
		float vy = mDirectionVector.y;

		// calculate the new speed
		if (vx == 0 && vy == 0) {
			if (mCurrentSpeed > 0) {
				mCurrentSpeed = (mCurrentSpeed * CURSOR_DECELERATION) / 100;
				if (mCurrentSpeed <= CURSOR_START_SPEED)
					mCurrentSpeed = 0;			
			}
		} else {
			if (mCurrentSpeed < CURSOR_MAX_SPEED) {
				if (mCurrentSpeed < CURSOR_START_SPEED)
					mCurrentSpeed = CURSOR_START_SPEED;
				
				mCurrentSpeed = (mCurrentSpeed * CURSOR_ACCELERATION) / 100;
				
				if (mCurrentSpeed > CURSOR_MAX_SPEED)
					mCurrentSpeed = CURSOR_MAX_SPEED;
			}
		}
		

		// move the cursor
		if (mCurrentSpeed > 0) {
			if (vx != 0) {
				mPosition.x = (int)(mPosition.x + ((mCurrentSpeed*vx*timeDifference)/100));
			}
			
			if (vy != 0) {
				mPosition.y = (int)(mPosition.y + ((mCurrentSpeed*vy*timeDifference)/100));
			}
		}
	}

	
	/**
	 * Update the state that this cursor is in.
	 * @return <code>false</code> if the cursor has been disposed, <code>true</code> otherwise
	 */
	private boolean updateState() {
		boolean result = true;
		if (mState == CURSOR_STATE_DISPOSED) {
			result = false;
		} else {
			
			// check if a unit is selected and if it is, make the cursor visible
			if (GunsAndGloryThread.selectedUnit != null) {
				if (mState == CURSOR_STATE_INVISIBLE || mState == CURSOR_STATE_FADE_OUT)
					mState = CURSOR_STATE_FADE_IN;
			} else {
			
				// check if the view is in touch mode. If it is, the cursor has to fade out
				boolean isInTouchMode = false;
				if (!mTouchModeOverride)
					isInTouchMode = mParentView.isInTouchMode();
				
				if (isInTouchMode && (mState == CURSOR_STATE_VISIBLE || mState == CURSOR_STATE_FADE_IN))
					mState = CURSOR_STATE_FADE_OUT;
				else if (!isInTouchMode && (mState == CURSOR_STATE_FADE_OUT || mState == CURSOR_STATE_INVISIBLE))
					mState = CURSOR_STATE_FADE_IN;				
			}
		}
		
		return result;
	}
	
	
	/**
	 * Update the current vector.
	 * @param vx the unit vector along the x-axis
	 * @param vy the unit vector along the y-axis
	 */
	public void accelerate(float vx, float vy) {
		if (vx != 0) {
			mDirectionVector.x = vx;
		}	
		if (vy != 0) {
			mDirectionVector.y = vy;
		}	
	}
	
	public void dispose() {
		BitmapManager.sharedInstance().clearBitmap(CURSOR_RESOURCE_ID);
		BitmapManager.sharedInstance().clearBitmap(CURSOR_HOOVER_RESOURCE_ID);
		mState = CURSOR_STATE_DISPOSED;
	}
	
	public void draw(Canvas canvas) {		
		if (mState == CURSOR_STATE_DISPOSED) {
			Log.w(TAG, "Calling draw() on disposed cursor");
		} else if (mState != CURSOR_STATE_INVISIBLE) {
			
			final Bitmap cursor = mCursorImage;
			final int w = cursor.getWidth()/4;
			final int h = cursor.getHeight();
			final int cx = GunsAndGloryThread.cameraX;
			final int cy = GunsAndGloryThread.cameraY;
			
			final float scale = Math.abs((float)Math.sin(Math.toRadians(mAnimationAngle)));
			final int ax = (int)(w/2 + (w/2.0f) *scale);
			final int ay = (int)(h/2 + (h/2.0f) *scale);

			int dx;
			int dy;
			
			final GameObjectUnit selectedUnit = GunsAndGloryThread.selectedUnit;
			if (selectedUnit != null) {			
				
				// draw the range circle of the selected unit
				canvas.save();
				
				final BackgroundMap bgm = GunsAndGloryThread.bgm;
				final int rt = GunsAndGloryThread.realTilesize;				
				final int x = (rt*cx)/7680;
				final int y = (rt*cy)/7680;
				final int width = bgm.width * rt;
				final int height = bgm.height * rt;
				canvas.clipRect(x, y, x+width, y+height, Region.Op.REPLACE);
				
				selectedUnit.drawRangeCircle(canvas, cx, cy);
				
				canvas.restore();
				
				// since a unit is selected, place the cursor on top of the unit
				final int addY = selectedUnit.getSelectorHeightAdd();
				dx = ((selectedUnit.fineX + selectedUnit.drawingOffsetX + cx)*GunsAndGloryThread.realTilesize)/7680 - selectedUnit.mCurrentFrameWidth/4;
				dy = ((selectedUnit.fineY + selectedUnit.drawingOffsetY + cy)*GunsAndGloryThread.realTilesize)/7680 - selectedUnit.mCurrentFrameHeight/2 + addY;

			} else {
				if (mHooverUnit != null && mKeyModeActive && mHooverUnit.unit != 8) {
				
					// draw a selector image around the potential unit under the cursor
					final int addY = mHooverUnit.getSelectorHeightAdd();
					final int cX = ((mHooverUnit.fineX + mHooverUnit.drawingOffsetX + cx)*GunsAndGloryThread.realTilesize)/7680;
					final int cY = ((mHooverUnit.fineY + mHooverUnit.drawingOffsetY + cy)*GunsAndGloryThread.realTilesize)/7680 - mHooverUnit.mCurrentFrameHeight/2 + addY;
					final int selw = mHooverImage.getWidth()/4;				
					final int selh = mHooverImage.getHeight();
				
					final int sdx = (mHooverUnit.mCurrentFrameWidth + selw) / 2;
					final int sdy = (mHooverUnit.mCurrentFrameHeight + selh) / 2;
				
					// top left
					mSrc.set(0, 0, selw, selh);
					mDst.set(cX-sdx, cY-sdy, cX-sdx+selw, cY-sdy+selh);
					canvas.drawBitmap(mHooverImage, mSrc, mDst, mPaint);
				
					// top right
					mSrc.set(selw, 0, selw*2, selh);
					mDst.set(cX+sdx, cY-sdy, cX+sdx+selw, cY-sdy+selh);
					canvas.drawBitmap(mHooverImage, mSrc, mDst, mPaint);
				
					// bottom right
					mSrc.set(selw*2, 0, selw*3, selh);
					mDst.set(cX+sdx, cY+sdy, cX+sdx+selw, cY+sdy+selh);
					canvas.drawBitmap(mHooverImage, mSrc, mDst, mPaint);
				
					// bottom left
					mSrc.set(selw*3, 0, selw*4, selh);
					mDst.set(cX-sdx, cY+sdy, cX-sdx+selw, cY+sdy+selh);
					canvas.drawBitmap(mHooverImage, mSrc, mDst, mPaint);
				}
				
				final Point p = getScreenPosition();
				dx = p.x;
				dy = p.y;			
				dx -= w/2;
			}

			// top left
			mSrc.set(0, 0, w, h);			
			mDst.set(dx-ax, dy-ay, dx-ax+w, dy-ay+h);
			canvas.drawBitmap(mCursorImage, mSrc, mDst, mPaint);
			
			// top right
			mSrc.set(w, 0, w*2, h);
			mDst.set(dx+ax, dy-ay, dx+ax+w, dy-ay+h);
			canvas.drawBitmap(mCursorImage, mSrc, mDst, mPaint);
			
			// bottom left
			mSrc.set(w*2, 0, w*3, h);
			mDst.set(dx-ax, dy+ay, dx-ax+w, dy+ay+h);
			canvas.drawBitmap(mCursorImage, mSrc, mDst, mPaint);
			
			// bottom right
			mSrc.set(w*3, 0, w*4, h);
			mDst.set(dx+ax, dy+ay, dx+ax+w, dy+ay+h);
			canvas.drawBitmap(mCursorImage, mSrc, mDst, mPaint);
		}
	}
	
	/**
	 * @return a reference to the cursor's current position in screen coordinates.
	 */
	public Point getScreenPosition() {
		
		// map the cursor position back to screen coordinates
		int rt = GunsAndGloryThread.realTilesize;
		
		mPointCache.x = ((mPosition.x+GunsAndGloryThread.cameraX)*rt)/7680;
		mPointCache.y = ((mPosition.y+GunsAndGloryThread.cameraY)*rt)/7680;
		return mPointCache;		
	}
	
	/**
	 * @return a reference to the cursor's current world position. This is the position of the cursor on the game map.
	 */
	public Point getWorldPosition() {
		return mPosition;
	}
 	
	/**
	 * @return <code>false</code> if the touch mode override has been set, the current
	 * parent's touch mode otherwise
	 */
	public boolean isInTouchMode() {		
		if (mTouchModeOverride)
			return false;
		return mParentView.isInTouchMode();
	}
	
	
	/**
	 * Sets the position of this cursor to the given x and y coordinates.
	 * @param x the x value in world coordinates
	 * @param y the y value in world coordinates
	 */
	public void setPosition(int x, int y) {
		mPosition.x = x;
		mPosition.y = y;
	}
		
	/**
	 * Sets the switch that tells the cursor to ignore the parent's touch mode and apply
	 * the key cursor even though the screen is in touch mode.
	 * @param ignore <code>true</code> if the cursor should ignore the parent view's touch mode
	 */
	public void setTouchModeOverride(boolean ignore) {
		mTouchModeOverride = ignore;
	}
	

	/**
	 * Stops the cursor movement in the directions given by <code>vx</code> and <code>vy</code>,
	 * or stops it completely.
	 * @param vx the direction along the x-axis to stop
	 * @param vy the direction along the y-axis to stop
	 * @param all <code>true</code> to stop all movement and reset the speed
	 */
	public void stop(float vx, float vy, boolean all) {
		if (all) {
			mDirectionVector.x =0;
			mDirectionVector.y =0;
			mCurrentSpeed = 0;
		}
		else {
			// check for left or right movement
			if ((vx < 0 && mDirectionVector.x < 0) || (vx > 0 && mDirectionVector.x > 0)) {
				mDirectionVector.x = 0;	
			}
			
			// check for up or down movement
			if ((vy < 0 && mDirectionVector.y < 0) || (vy > 0 && mDirectionVector.y > 0)) {
				mDirectionVector.y = 0;					
			}
		}
	}
	
	public void update(float timeDifference) {
		if (!updateState()) {
			Log.w(TAG, "Calling update() on disposed cursor");
		} else {
			
			// update the cursor position and check for bounds and camera
			move(timeDifference);
			checkCamera(timeDifference);
			checkBounds();
	
			// update the cursor image details
			switch(mState) {
			case CURSOR_STATE_FADE_IN:
				// increase the alpha blend map
				int alpha = mPaint.getAlpha();
				alpha = (alpha*CURSOR_FADE_IN)/100;
				if (alpha < CURSOR_MIN_ALPHA)
					alpha = CURSOR_MIN_ALPHA;
				if (alpha >= CURSOR_MAX_ALPHA) {
					alpha = CURSOR_MAX_ALPHA;
					mState = CURSOR_STATE_VISIBLE;
				}
				mPaint.setAlpha(alpha);
				break;
				
			case CURSOR_STATE_FADE_OUT:
				// decrease the alpha blend map
				alpha = mPaint.getAlpha();
				alpha = (alpha*CURSOR_FADE_OUT)/100;
				if (alpha <= CURSOR_MIN_ALPHA) {
					alpha = 0;
					mState = CURSOR_STATE_INVISIBLE;				
				}
				mPaint.setAlpha(alpha);
				break;
			}
			
			// update the selector image under the cursor
			final GameObjectUnit selectedUnit = GunsAndGloryThread.selectedUnit;
			if (selectedUnit != null) {
				mAnimationAngle += 5;
				if (mAnimationAngle >= 360)
					mAnimationAngle -= 360;
				
				final int addY = selectedUnit.getSelectorHeightAdd();
				final int offsetY = (addY - selectedUnit.mCurrentFrameHeight/2) * 7680/GunsAndGloryThread.realTilesize;
				setPosition(selectedUnit.fineX + selectedUnit.drawingOffsetX, 
							selectedUnit.fineY + selectedUnit.drawingOffsetY + offsetY);
				mHooverUnit = null;
			} else {
				if (mAnimationAngle > 0) {
					
					// we need to wait for the animation to sync before we set the old angle to 0
					if (mAnimationAngle >= 180)
						mAnimationAngle -= 180;
					mAnimationAngle += 5;
					if (mAnimationAngle >= 180)
						mAnimationAngle = 0;
				}				
				final Point p = getScreenPosition();
				mHooverUnit = GunsAndGloryThread.ud.getSelectedUnit(p.x, p.y);
			}
			
			mKeyModeActive = !isInTouchMode();
		}
	}
}
