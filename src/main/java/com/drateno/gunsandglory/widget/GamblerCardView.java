/*
 * Shows a playing card that stays as its plain image until reveal is called. reveal loads the suit
 * and rank sheets, switches to the card_front image, and lets onDraw overlay the suit symbol and
 * the rank twice, side by side. setCard stores the suit and rank and recomputes their sheet cells,
 * and reveal uses whatever was last set.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hg.android.R;

public class GamblerCardView extends ImageView {

    /**
     * Ranks run from 0 for two to 12 for ace and index the 13 columns of the number sheet
     * directly.
     */
    public static final int NUMBER_2 = 0;
    public static final int NUMBER_10 = 8;
    public static final int NUMBER_JACK = 9;
    public static final int NUMBER_QUEEN = 10;
    public static final int NUMBER_KING = 11;
    public static final int NUMBER_ACE = 12;
    public static final int COLOR_HEARTS = 0;
    /**
     * Suits are encoded in bits 8 and 9, so shifting right by 8 yields a column 0–3 in the symbol
     * sheet; COLOR_SPADES, 512, gives column 2.
     */
    public static final int COLOR_DIAMONDS = 1 << 8;
    public static final int COLOR_SPADES = 1 << 9;
    public static final int COLOR_CLUBS = (1 << 8) | (1 << 9);

    private static final int COLOR_COUNT = 4;
    private static final int NUMBER_COUNT = 13;

    private Bitmap mNumberBitmap = null;
    private Bitmap mSymbolBitmap = null;
    private int mColor = COLOR_HEARTS;
    private int mNumber = NUMBER_10;
    private boolean mRevealed = false;
    private Rect mColorSrc = new Rect();
    private Rect mNumberSrc = new Rect();
    private Rect mDst = new Rect();

    /**
     * Only stored and returned here.
     */
    private boolean mImportant = false;


    public GamblerCardView(Context context) {
        super(context);
    }

    public GamblerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads both sheets once, on first use, then picks the cells for the current suit and rank;
     * every later call only recomputes the rectangles.
     */
    private void prepareCardGraphics() {
        if (mSymbolBitmap == null) {
            Resources res = getContext().getResources();
            mSymbolBitmap = BitmapFactory.decodeResource(res, R.drawable.card_symbols);
            mNumberBitmap = BitmapFactory.decodeResource(res, R.drawable.card_numbers);
        }

        int nWidth = mSymbolBitmap.getWidth() / COLOR_COUNT;
        int nHeight = mSymbolBitmap.getHeight();
        mColorSrc.set((mColor >> 8) * nWidth, 0,
                ((mColor >> 8) + 1) * nWidth, nHeight);

        nWidth = mNumberBitmap.getWidth() / NUMBER_COUNT;
        nHeight = mNumberBitmap.getHeight();
        mNumberSrc.set(mNumber * nWidth, 0, (mNumber + 1) * nWidth, nHeight);
    }

    public boolean getImportant() {
        return mImportant;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A face-down card draws only its base image, and the sheets may not be loaded yet.
        if (!mRevealed) {
            return;
        }

        int nWidth = mSymbolBitmap.getWidth() / COLOR_COUNT;
        int nHeight = mSymbolBitmap.getHeight();

        // Both copies sit at fixed fractions of a symbol cell: a cell width of 40 puts them at x
        // 30 and 150. Symbols sit 7/8 of a cell height down and ranks two cell heights down.
        int nLeft = nWidth * 3 / 4;
        int nRight = nWidth * 15 / 4;
        int nColorTop = nHeight * 7 / 8;
        int nNumberTop = nHeight * 2;
        mDst.set(nLeft, nColorTop, nLeft + nWidth, nColorTop + nHeight);
        canvas.drawBitmap(mSymbolBitmap, mColorSrc, mDst, null);
        mDst.set(nRight, nColorTop, nRight + nWidth, nColorTop + nHeight);
        canvas.drawBitmap(mSymbolBitmap, mColorSrc, mDst, null);

        nWidth = mNumberBitmap.getWidth() / NUMBER_COUNT;
        nHeight = mNumberBitmap.getHeight();
        mDst.set(nLeft, nNumberTop, nLeft + nWidth, nNumberTop + nHeight);
        canvas.drawBitmap(mNumberBitmap, mNumberSrc, mDst, null);
        mDst.set(nRight, nNumberTop, nRight + nWidth, nNumberTop + nHeight);
        canvas.drawBitmap(mNumberBitmap, mNumberSrc, mDst, null);
    }

    public void reveal() {
        prepareCardGraphics();
        setImageResource(R.drawable.card_front);
        mRevealed = true;
    }

    public void setCard(int color, int number) {
        mColor = color;
        mNumber = number;

        prepareCardGraphics();
    }

    public void setImportant(boolean value) {
        mImportant = value;
    }
}
