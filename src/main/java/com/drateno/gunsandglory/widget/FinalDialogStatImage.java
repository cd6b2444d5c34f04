/*
 * Draws an animated end-of-level tally on top of the normal image. For each enabled enemy type it
 * shows an icon row with a kill count and the cash earned. Below those come a dollar row with
 * current cash, a divider, and a difficulty row with the multiplier and the scaled total.
 * setImages must run first, since it sizes and allocates every row bitmap and the total bitmap,
 * and draw adds nothing until the total bitmap exists. Each draw calls update, which moves a batch
 * of kills into the counted and cash arrays and posts another invalidate, so the view redraws
 * itself frame by frame until countingDone is set.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class FinalDialogStatImage extends ImageView {
    
    /**
     * Paint for the divider under the cash row; the constructor sets it to black.
     */
    private Paint linePaint = new Paint();
    /**
     * Holds the rendered "= $total" text; it stays null until setImages runs, and draw treats that
     * null as the sign that nothing is prepared yet.
     */
    private Bitmap mTotalScoreBitmap;
    /**
     * Rendered once in setImages with the difficulty multiplier, such as "x 1.5"; its width also
     * fixes the x position of the count column.
     */
    private Bitmap mModifierBitmap;
    /**
     * Resolved lazily on the first full draw and reused afterwards.
     */
    private TextPaint textPaint;
    private int[] mUnitCount;
    private int[] mUnitScore;
    /**
     * Per unit type, an off-screen bitmap sized in setImages for the "x count" text; it is null
     * for types that were not available, and draw and onMeasure use that null to skip the row.
     */
    private Bitmap[] mCountBitmaps;
    /**
     * One slot per unit type for its cash figure, plus a last slot, index 7, for the current cash
     * shown on the dollar row.
     */
    private Bitmap[] mScoreBitmaps;
    private Canvas[] mCountCanvas;
    private Canvas[] mScoreCanvas;
    private Rect src = new Rect();
    private Rect dst = new Rect();

    /**
     * Vertical gap between rows in pixels before scaling; the constructor multiplies it by the
     * global scaling factor and rounds up, so 10 at factor 1.5 gives 15.
     */
    private float mTopMargin = 10;
    
    /**
     * Counting state shared by update and draw, each indexed by unit type: kills still to count,
     * kills counted so far, and the cash those counted kills earned.
     */
    private int[] killListRemain;
    private int[] killListCounted;
    private int[] killListCashDone;
    /**
     * Index of the unit type update is currently counting, 0 through 6.
     */
    private int category;
    /**
     * Sum of all counted kill cash across types; it is added to the current cash to form the
     * total.
     */
    private int cashTotal;
    /**
     * Set by update once the last category is empty; from then on draw reuses the bitmaps as last
     * rendered, and update stops posting invalidates.
     */
    private boolean countingDone;
    
    public FinalDialogStatImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopMargin = (float)Math.ceil(mTopMargin * GunsAndGloryThread.mScalingFactor);
        
        // Seven unit types; the score arrays get one extra slot for the current-cash figure.
        int n = 7;
        mUnitCount = new int[n];
        mUnitScore = new int[n];
        mCountBitmaps = new Bitmap[n];
        mScoreBitmaps = new Bitmap[n + 1];
        mCountCanvas = new Canvas[n];
        mScoreCanvas = new Canvas[n + 1];
        
        killListRemain = new int[n];
        killListCounted = new int[n];
        killListCashDone = new int[n];
        
        // The freshly allocated array is replaced at once by the shared enemyKillList; setImages
        // later points this field elsewhere.
        killListRemain = GunsAndGloryThread.ed.enemyKillList;
        countingDone = false;
        
        linePaint.setColor(Color.BLACK);
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Before setImages has run, only the base image is drawn.
        if (mTotalScoreBitmap == null) {
            return;
        }
        
        // Advancing the count from inside draw is what drives the animation: update posts an
        // invalidate, which leads to the next draw.
        update();
        
        Bitmap icons = BitmapManager.sharedInstance().getBitmap(R.drawable.icons_enemies);
        
        int n = mUnitCount.length;
        int size = icons.getHeight();
        int rows = 0;
        
        // Rows are packed without gaps, because rows only advances for types that are both
        // available and have a prepared bitmap; the k-th shown type therefore sits at k × (icon
        // size + margin), e.g. 2 × (40 + 15) = 110.
        for (int i = 0; i < n; i++) {
            if (!GunsAndGloryThread.wm.enemyUnitsAvailable[i]) {
                continue;
            }
            if (mCountBitmaps[i] == null) {
                continue;
            }

            // The icon sheet holds square cells side by side, one per unit type, so type i is the
            // cell starting at i times the sheet's height.
            src.set(i * size, 0, (i + 1) * size, size);
            dst.set(0, (int)(rows * (size + mTopMargin)), size, (int)(rows * (size + mTopMargin) + size));
            canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.icons_enemies), src, dst, null);
            
            // While counting, the count text is cleared and redrawn each frame, right-aligned so
            // the digits stay anchored as the number grows.
            if (!countingDone) {
                mCountBitmaps[i].eraseColor(Color.TRANSPARENT);
                drawNumber(mCountCanvas[i], "x " + killListCounted[i], -1);
            }
            
            // The count column starts at the same x as the modifier bitmap in the bottom row,
            // which keeps the "x" signs aligned.
            canvas.drawBitmap(mCountBitmaps[i], (getWidth() - mModifierBitmap.getWidth()) / 2, (int)(rows * (size + mTopMargin)), null);
            
            if (!countingDone) {
                mScoreBitmaps[i].eraseColor(Color.TRANSPARENT);
                // Align 1 matches neither branch in drawNumber, so the cash figure starts at the
                // left edge of its bitmap, while the bitmap itself is placed flush right.
                drawNumber(mScoreCanvas[i], "" + killListCashDone[i], 1);
            }
            
            canvas.drawBitmap(mScoreBitmaps[i], getWidth() - mScoreBitmaps[i].getWidth(), (int)(rows * (size + mTopMargin)), null);
            rows++;
        }
        // y of the dollar row, directly below the last shown unit row.
        int height = (int)(rows * (size + mTopMargin));
        
        Bitmap dollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
        // Only the left half of the dollar sheet is used as the row's icon.
        src.set(0, 0, dollar.getWidth() / 2, dollar.getHeight());
        dst.set(0, height, dollar.getWidth() / 2, dollar.getHeight() + height);
        canvas.drawBitmap(dollar, src, dst, null);

        // The last slot holds the current cash, which is redrawn on every frame whether or not
        // counting is done.
        int index = mScoreBitmaps.length - 1;
        mScoreBitmaps[index].eraseColor(Color.TRANSPARENT);
        drawNumber(mScoreCanvas[index], "" + GunsAndGloryThread.cash, 1);
        canvas.drawBitmap(mScoreBitmaps[index], getWidth() - mScoreBitmaps[index].getWidth(), height, null);
        
        // Moves past the dollar row plus two margins; the divider sits one margin above the new y,
        // midway in the gap.
        height += (int)(size + 2 * mTopMargin);
        canvas.drawLine(0, height - mTopMargin, getWidth(), height - mTopMargin, linePaint);
        
        if (!countingDone) {
            mTotalScoreBitmap.eraseColor(Color.TRANSPARENT);
            // The difficulty index is a percentage, so 150 gives 1.5. With 300 counted and 200 in
            // cash, round(500 × 1.5) shows "= $750".
            float fScaling = Playfield.mThread.getLevelPack().getDifficultyIndex(0) / 100.0f;
            int total = Math.round((cashTotal + GunsAndGloryThread.cash) * fScaling);
            drawNumber(new Canvas(mTotalScoreBitmap), "= $" + total, 1);
        }
        
        // Borrows the paint of the dialog_final_heading TextView when the root view has one;
        // otherwise builds a bold anti-aliased paint sized from the dimension resource.
        if (textPaint == null) {
            TextView textView = (TextView)getRootView().findViewById(R.id.dialog_final_heading);
            if (textView != null) {
                textPaint = textView.getPaint();
            } else {
                textPaint = new TextPaint();
                textPaint.setTextSize(getResources().getDimension(R.dimen.dialog_final_stats_difficulty_text_size));
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setAntiAlias(true);
            }
        }
        // Centers the text line vertically in the total row: half of the free space around the
        // font spacing, minus the negative ascent to reach the baseline. Bitmap height 40, spacing
        // 30 and ascent −24 give 5 + 24 = 29.
        int yOffset = (int) ((mTotalScoreBitmap.getHeight() - textPaint.getFontSpacing()) / 2 - textPaint.ascent());
        // The label is picked by adding the difficulty level to the T_DIFFICULTY_1 resource id,
        // which relies on the difficulty strings having consecutive ids.
        canvas.drawText(getResources().getString(R.string.T_DIFFICULTY_1 + Playfield.mThread.getLevelPack().getDifficultyLevel()), 0, height + yOffset, textPaint);
        
        canvas.drawBitmap(mModifierBitmap, (getWidth() - mModifierBitmap.getWidth()) / 2, height, null);
        canvas.drawBitmap(mTotalScoreBitmap, getWidth() - mTotalScoreBitmap.getWidth(), height, null);
    }
    
    /**
     * Renders text with bitmap glyph sheets instead of a font: digits come from ten equal cells of
     * hud_font_numbers, 'x' and '=' from the first and second cells of hud_font_calculate, '.'
     * from the right half of hud_font_marks, and '$' from the left half of hud_font_dollar. A
     * space is a blank numeral-width advance, and any other character is skipped without
     * advancing. An align of −1 right-aligns, 0 centers, and any other value draws from x 0.
     */
    protected void drawNumber(Canvas canvas, String number, int align) {
        Bitmap New_Font_Dollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);  
        Bitmap New_Font_Numbers = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
        
        int length = number.length();
        int nWidth = New_Font_Numbers.getWidth() / 10;
        int nHeight = New_Font_Numbers.getHeight();
        int xOffset = 0;
        int startX = 0;
        // Alignment assumes every character is one numeral cell wide, so "x 12" with 20-pixel
        // cells right-aligns at canvas width − 80; narrower '.' or wider '$' glyphs shift where
        // the text actually ends.
        if (align == -1) {
            startX = canvas.getWidth() - (nWidth * length);
        } else if (align == 0) {
            startX = (canvas.getWidth() - (nWidth * length)) / 2;
        } 
        Rect src2 = new Rect();
        Rect dst2 = new Rect();
        for (int i = 0; i <= length-1; i++) {
            int fWidth = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers).getWidth()/10;
            int fHeight = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers).getHeight();
            // Each glyph is centered vertically on the target canvas.
            int yOffset = (canvas.getHeight() - fHeight) / 2;
            if (Character.isDigit(number.charAt(i))) {                                                                               
                // The digit's value doubles as its cell index in the numeral sheet, so '7' reads
                // pixels 7w to 8w.
                int character = Integer.parseInt("" + number.charAt(i));
                    src2.set(fWidth * character, 0, (character + 1) * fWidth, fHeight);  //Source Rect
                                
                    dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect 

                    canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers), src2, dst2, null);               

                    xOffset += fWidth;
            } else if (number.charAt(i) == 'x') {
                src2.set(0, 0, fWidth, fHeight);  //Source Rect
                            
                dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect 

                canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src2, dst2, null);

                xOffset += fWidth;
            } else if (number.charAt(i) == '.') {
                
                int dotWidth = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks).getWidth()/2;
                int dotHeight = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks).getHeight();
                src2.set(dotWidth, 0, dotWidth * 2, dotHeight);  //Source Rect
                
                dst2.set(startX + xOffset, yOffset, startX + xOffset + dotWidth, yOffset + dotHeight);//Target Rect 

                canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks), src2, dst2, null);
                xOffset += dotWidth;
            } else if (number.charAt(i) == '=') {
                src2.set(fWidth, 0, fWidth * 2, fHeight);  //Source Rect
                            
                dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect 

                canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src2, dst2, null);

                xOffset += fWidth;
            } else if (number.charAt(i) == '$') {
                // The dollar glyph has its own size and re-centers vertically; these overrides
                // last only for this character, because the loop re-reads the numeral sizes on the
                // next pass.
                fWidth = New_Font_Dollar.getWidth() / 2;
                fHeight = New_Font_Dollar.getHeight();
                yOffset = (canvas.getHeight() - fHeight) / 2;
                src2.set(0, 0, fWidth, fHeight);  //Source Rect
                
                dst2.set(startX + xOffset, yOffset, startX + xOffset + fWidth, yOffset + fHeight);//Target Rect 

                canvas.drawBitmap(New_Font_Dollar, src2, dst2, null);
                xOffset += fWidth;
            } else if (number.charAt(i) == ' ') {
                xOffset += fWidth;
            }
        }      
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        
        int n = mUnitCount.length;
        int rows = 0;
        
        // Uses the same filter as draw, so the counted rows match what is painted.
        for (int i = 0; i < n; i++) {
            if (!GunsAndGloryThread.wm.enemyUnitsAvailable[i]) {
                continue;
            }
            if (mCountBitmaps[i] == null) {
                continue;
            }
            rows++;
        }
        
        Bitmap icons = BitmapManager.sharedInstance().getBitmap(R.drawable.icons_enemies);
        // With no icon sheet, size stays 0 and only the margins contribute.
        int size = 0;
        if (icons != null) {
            size = icons.getHeight();
        }
        
        // The extra row is the dollar row, followed by two margins and the total row: size 40,
        // margin 15 and three rows give 55 × 4 + 30 + 40 = 290. The height never drops below what
        // the superclass measured.
        int newHeight = Math.max((int)((size + mTopMargin) * (rows + 1) + 2 * mTopMargin + size), height);
        setMeasuredDimension(width, newHeight);
    }
    
    /**
     * Takes the kill count and earned score for each of the seven unit types and resets the
     * counting state. It then allocates the row bitmaps, the current-cash bitmap, the total bitmap
     * and the pre-rendered modifier bitmap, all sized from the glyph sheets, and sets the layout
     * height. The available-unit flags and current cash should be final before this call, since
     * both feed the sizes.
     */
    public void setImages(int unit0Count, int unit1Count, int unit2Count, int unit3Count, int unit4Count, int unit5Count, int unit6Count, int unit0Score, int unit1Score, int unit2Score, int unit3Score, int unit4Score, int unit5Score, int unit6Score) {
        Bitmap New_Font_Dollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
        Bitmap New_Font_Numbers = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
        
        int n = mUnitCount.length;
        int addScore = 0;
        int xOffset = 0;
        killListRemain = new int[n];
        killListCounted = new int[n];
        killListCashDone = new int[n];
        
        killListRemain = GunsAndGloryThread.ed.enemyKillList;
        countingDone = false;
        category = 0;
        
        cashTotal = 0;
        
        mUnitCount[0] = unit0Count;
        mUnitCount[1] = unit1Count;
        mUnitCount[2] = unit2Count;
        mUnitCount[3] = unit3Count;
        mUnitCount[4] = unit4Count;
        mUnitCount[5] = unit5Count;
        mUnitCount[6] = unit6Count;
        
        mUnitScore[0] = unit0Score;
        mUnitScore[1] = unit1Score;
        mUnitScore[2] = unit2Score;
        mUnitScore[3] = unit3Score;
        mUnitScore[4] = unit4Score;
        mUnitScore[5] = unit5Score;
        mUnitScore[6] = unit6Score;

        int width = 0;
        int height = 0;
        // index of the last available unit type
        int lastIndex = 0;
        for (int i = 0; i < n; i++) {
            if (!GunsAndGloryThread.wm.enemyUnitsAvailable[i]) {
                continue;
            }
            
            int addX = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate).getWidth()/2;
            int dynHeight = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate).getHeight();
            
            // Width for "x count": the full calculate sheet width (two halves, room for 'x' and
            // the space) plus one numeral cell per decimal digit, counted as floor(log10(value)) +
            // 1, so 345 gives 3 cells.
            int x = (addX * 2) + ((((int)Math.log10(mUnitCount[i]) + 1 ) * New_Font_Numbers.getWidth()) / 10);
            mCountBitmaps[i] = Bitmap.createBitmap(x, dynHeight, Bitmap.Config.ARGB_4444);
            mCountCanvas[i] = new Canvas(mCountBitmaps[i]);
            
            // addScore sums the passed scores of the available types; it only sizes the total
            // bitmap, while the shown total comes from the counted cashTotal.
            addScore += mUnitScore[i];
            int scoreWidth = (((int)Math.log10(mUnitScore[i]) + 1) * New_Font_Numbers.getWidth()) / 10;
            mScoreBitmaps[i] = Bitmap.createBitmap(scoreWidth, dynHeight, Bitmap.Config.ARGB_4444);
            mScoreCanvas[i] = new Canvas(mScoreBitmaps[i]);
            
            // Each shown row adds its bitmap height plus one margin; lastIndex remembers the last
            // shown type so that one more row of that height can be added for the cash line.
            height += (int)(mScoreBitmaps[i].getHeight() + mTopMargin);
            lastIndex = i;
        }
        xOffset += (((int)Math.log10(GunsAndGloryThread.cash) + 1 ) * New_Font_Numbers.getWidth()) / 10;
        
        // Sized to the digits of the current cash, so 1200 gives 4 numeral cells.
        mScoreBitmaps[mScoreBitmaps.length - 1] = Bitmap.createBitmap(xOffset, New_Font_Numbers.getHeight(), Bitmap.Config.ARGB_4444);
        mScoreCanvas[mScoreBitmaps.length - 1] = new Canvas(mScoreBitmaps[mScoreBitmaps.length - 1]);
        
        float fScaling = Playfield.mThread.getLevelPack().getDifficultyIndex(0) / 100.0f;
        // One cell more than the digits of the scaled total: (200 + 300) × 1.5 = 750 has 3 digits,
        // giving 4 cells.
        int nScoreWidth = (((int)Math.log10(Math.round((GunsAndGloryThread.cash + addScore) * fScaling)) + 2) * New_Font_Numbers.getWidth()) / 10;
        // Adds half the dollar sheet and half the calculate sheet to those cells to make room for
        // the "= $" prefix.
        width += New_Font_Dollar.getWidth()/2 + BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate).getWidth()/2 + nScoreWidth;
        height += (int)(mScoreBitmaps[lastIndex].getHeight() + mTopMargin);
        
        // The parent must supply RelativeLayout.LayoutParams, or this cast throws.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        
        mTotalScoreBitmap = Bitmap.createBitmap(width, New_Font_Dollar.getHeight(), Bitmap.Config.ARGB_4444);
        mModifierBitmap = Bitmap.createBitmap(3 * BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate).getWidth(), New_Font_Dollar.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(mModifierBitmap);
        // Formats the difficulty percentage as a decimal multiplier: 150 gives "x 1.5" (50 trimmed
        // to 5), 105 gives "x 1.05" (a zero is inserted for 1–9), and 200 gives "x 2.0".
        int nDifficulty = Playfield.mThread.getLevelPack().getDifficultyIndex(0);
        int modDifficulty = nDifficulty % 100;
        if (modDifficulty % 10 == 0) {
            modDifficulty /= 10;
        }
        drawNumber(c, "x " + nDifficulty / 100 + "." + (nDifficulty % 100 > 0 && nDifficulty % 100 < 10 ? "0" : "") + modDifficulty, 1);
        
        killListRemain = new int[n];
        killListCounted = new int[n];
        killListCashDone = new int[n];
        
        killListRemain = GunsAndGloryThread.ed.enemyKillList;
        countingDone = false;
        
        // From here the kills to count come from the counts passed in. Because killListRemain and
        // mUnitCount are now the same array, update decrements mUnitCount's entries as it counts.
        killListRemain = mUnitCount;
    }
    
    /**
     * Advances the tally by one step per call. It either moves a batch of kills from the current
     * category's remainder to its counted total and credits their cash, or, when that category is
     * empty, moves to the next one, setting countingDone after index 6. Each category with nothing
     * left costs one call.
     */
    public void update() {
        if (!countingDone) {
            if (killListRemain[category] > 0) {
                // The batch is a tenth of what remains, multiplied by dt / 25 when dt exceeds 50,
                // then clamped between 1 and the remainder. With 200 left and dt of 100, that is 4
                // × 20 = 80; with 5 left the batch is 0, raised to 1.
                int nCounterToSubstract = (GunsAndGloryThread.dt > 50f) ? (int) (GunsAndGloryThread.dt / 25f): 1;
                int n = nCounterToSubstract * (killListRemain[category] / 10);
                if (n > killListRemain[category]) {
                    n = killListRemain[category];
                }

                if (n < 1) {
                    n = 1;
                }
                
                // The translation table maps the category to a 1-based unit id; column 2 of that
                // unit's design data is credited as cash per kill.
                int enemyType = WaveManager.translationTableGroupToUnit[category] - 1;
                int cash = GameDesignData.enemyDesignData[enemyType][2];
                
                killListRemain[category] -= n;
                killListCounted[category] += n;
                killListCashDone[category] += n * cash;
                cashTotal += n * cash;
            } else {
                if (category < 6) {
                    category++;
                } else {
                    countingDone = true;
                }
            }
            // Schedules the next draw, which calls update again; once counting is done, no more
            // invalidates are posted from here.
            postInvalidate();
        }
    }
}
