/*
 * Draws a numeric string on top of an ImageView's own content, using bitmap fonts from
 * BitmapManager. Digits come from a ten-column strip, 'x' and '=' come from a second strip, and
 * '$' comes from the left half of an icon. setBitmapSize fixes the drawing box and picks the digit
 * strip, and setNumber stores the text and alignment and schedules a redraw. setBitmapSize must
 * run before drawing, because layout and any reload read its stored values.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hg.android.R;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class ImageTextView extends ImageView
{
  /**
   * 1 aligns right, 0 centers, and any other value aligns left.
   */
  int mAlign;
  Bitmap mFontImage;
  int mHeight;
  protected String mNumber;
  boolean mScaled;
  int mWidth;

  private Rect src = new Rect();
  private Rect dst = new Rect();
  private static final char zeroChar = '0';

  public ImageTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  protected void drawNumber( Canvas canvas, String kStr )
  {
	// make sure numbers are still loaded
	if( mFontImage == null || mFontImage.isRecycled() )
	{
	  BitmapManager.sharedInstance().loadFontBitmaps();
	  // Re-fetches the strip using the stored size and scale flag, so a recycled strip is replaced
	  // by the matching scaled or unscaled one.
	  this.setBitmapSize( mWidth, mHeight, mScaled );
	}

	Bitmap kIconImage = BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_dollar );
	int leftPos;
	int kLength = kStr.length();
	// The strip holds digits 0 to 9 side by side, so a strip 200 pixels wide gives glyphs 20
	// pixels wide.
	int charWidth = ( mFontImage.getWidth() / 10 );

	// Total width is taken as glyph width times length. With 20-pixel glyphs, "123" in a 100-pixel
	// box starts at 40 when right aligned and at 20 when centered.
	switch( mAlign )
	{
	case 1:
  	  leftPos = ( mWidth - ( charWidth * kLength ) );
  	  break;
	case 0:
  	  leftPos = ( mWidth - ( charWidth * kLength ) ) / 2;
	  break;
	default:
	  leftPos = 0;
	  break;
	}
	// running horizontal position of the next glyph
	int xOffset = 0;
	for( int a = 0; a <= ( kLength - 1 ); a += 1 )
	{
	  int wNums = ( mFontImage.getWidth() / 10 );
	  int hNums = mFontImage.getHeight();
	  // Centers each glyph vertically in the box.
	  int offset = ( mHeight - hNums ) / 2;

	  if( Character.isDigit( kStr.charAt( a ) ) )
	  {
		int kNum = kStr.charAt( a ) - '0';

		src.set( kNum*wNums, 0, ( kNum + 1 ) * wNums, hNums );
		dst.set( leftPos + xOffset, offset, leftPos + xOffset + wNums, offset + hNums);
		canvas.drawBitmap( mFontImage, src, dst, null);
		xOffset += wNums;
	  }
	  else if( kStr.charAt( a ) == 'x' )
	  {
		int kNum = 0;

		// 'x' and '=' use columns 0 and 1 of the calculate strip, cut at the digit glyph width.
		src.set( kNum*wNums, 0, ( kNum + 1 ) * wNums, hNums );
		dst.set( leftPos + xOffset, offset, leftPos + xOffset + wNums, offset + hNums);
		canvas.drawBitmap( BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_calculate ), src, dst, null);
		xOffset += wNums;
	  }
	  else if( kStr.charAt( a ) == '=' )
	  {
		int kNum = 1;

		src.set( kNum*wNums, 0, ( kNum + 1 ) * wNums, hNums );
		dst.set( leftPos + xOffset, offset, leftPos + xOffset + wNums, offset + hNums);
		canvas.drawBitmap( BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_calculate ), src, dst, null);
		xOffset += wNums;
	  }
	  else if( kStr.charAt( a ) == '$' )
	  {
		// The dollar sign is drawn from the icon's left half and advances by that half width.
		wNums = kIconImage.getWidth() / 2;
		hNums = kIconImage.getHeight();
		offset = ( mHeight - hNums ) / 2;

		src.set( 0, 0, wNums, hNums );
		dst.set( leftPos + xOffset, offset, leftPos + xOffset + wNums, offset + hNums );
		canvas.drawBitmap( kIconImage, src, dst, null);
		xOffset += wNums;
	  }
	  else if( kStr.charAt( a ) == ' ' )
	  {
		// wNums was reset to the digit width at the top of this pass, so a space advances by one
		// digit glyph. Characters that match no branch are skipped without advancing.
		xOffset += wNums;
	  }
	}
  }

  public String getNumberString()
  {
	return mNumber;
  }

  public void onDraw(Canvas canvas)
  {
	super.onDraw(canvas);
	// mNumber must already be set through setNumber, since drawNumber reads its length.
	drawNumber( canvas, mNumber );
  }

  public void setBitmapSize(int width, int height)
  {
  	mWidth = width;
  	mHeight = height;
  	// mScaled is left unchanged, so a later reload picks the strip that the flag last selected.
  	mFontImage = BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_numbers);
  }

  public void setBitmapSize(int width, int height, boolean scaled)
  {
	mWidth = width;
	mHeight = height;
	mScaled = scaled;
	if( mScaled )
	  mFontImage = BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_numbers_scaled);
	else
	  mFontImage = BitmapManager.sharedInstance().getBitmap( R.drawable.hud_font_numbers);
  }

  public void setNumber(String number)
  {
	mAlign = 0;
	mNumber = number;
	// postInvalidate can be called from a non-UI thread.
	postInvalidate();
  }

  public void setNumber(String number, int align)
  {
	mAlign = align;
	mNumber = number;
	postInvalidate();
  }
}
