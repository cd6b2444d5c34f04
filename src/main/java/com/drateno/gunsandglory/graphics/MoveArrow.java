/*
 * Draws a direction arrow: setStart fixes the anchor, setDir the direction vector, draw rotates
 * and places the bitmap, and resetArrow clears both so isShowing reports false.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.hg.android.R;

public class MoveArrow {
  private static final int MOVE_ARROW_DRAWABLE_ID = R.drawable.gng_move_arrow;

  private int mStartX;
  private int mStartY;

  private float mDirX;

  private float mDirY;

  private int mImageWidth;
  private int mImageHeight;
  private Matrix mArrowMatrix = new Matrix();

  public MoveArrow() {
    final Bitmap image = BitmapManager.sharedInstance().getBitmap(MOVE_ARROW_DRAWABLE_ID);
    mImageWidth = image.getWidth();
    mImageHeight = image.getHeight();
  }

  public void draw(final Canvas canvas) {
    // -atan2(0, -1) / PI is -1, so rotation is the direction's angle minus 180 degrees: (1, 0)
    // gives -180, (0, 1) gives -90.
    final int rotation = (int) ((-Math.atan2(0, -1) / Math.PI + Math.atan2(mDirY, mDirX) / Math.PI) * 180.0);

    mArrowMatrix.reset();
    // Rotation pivots half a width right of the image; the arrow then shifts left by 12/13 of its
    // width and is centred on the start point.
    mArrowMatrix.preRotate(rotation, 3 * mImageWidth / 2, mImageHeight / 2);
    mArrowMatrix.postTranslate(-12 * mImageWidth / 13, 0);
    mArrowMatrix.postTranslate(mStartX - mImageWidth / 2, mStartY - mImageHeight / 2);
    canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(MOVE_ARROW_DRAWABLE_ID), mArrowMatrix, null);
  }

  public boolean isShowing() {
    // A start with either coordinate 0 counts as hidden.
    if (mStartX != 0 && mStartY != 0) {
      return true;
    }
    return false;
  }

  public void resetArrow() {
    mStartX = 0;
    mStartY = 0;
    mDirX = 0;
    mDirY = 0;
  }

  public void setDir(final float dirX, final float dirY) {
    mDirX = dirX;
    mDirY = dirY;
  }

  public void setStart(final int viewOffsetX, final int viewOffsetY, final int x, final int y) {
    mStartX = viewOffsetX + x / 2;
    mStartY = viewOffsetY + y / 2;
  }
}
