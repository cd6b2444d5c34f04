/*
 * Draws a row of page dots, one drawable per page placed left to right with a fixed gap, with the
 * current page using the selected drawable. The setters store a value and then invalidate, adding
 * requestLayout where the size can change, so onMeasure and onDraw read the new state. Until a
 * normal drawable and a positive page count are both set, nothing is drawn and measuring falls
 * back to the default View behaviour.
 */
package com.drateno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator
    extends View
{
    private int currentPage;
    private Drawable normalDrawable;
    private int pageCount;
    private int spacing;
    private Drawable selectedDrawable;

    public PageIndicator(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        spacing = 5;
    }

    protected void onDraw(Canvas canvas)
    {
        if(normalDrawable == null || pageCount <= 0)
        {
            return;
        }
        else
        {
            int left = 0;
            int count = pageCount;
            int page = 0;
            while(page < count) 
            {
                Drawable drawable;
                int width;
                if(page == currentPage)
                    drawable = selectedDrawable;
                else
                    drawable = normalDrawable;
                // A missing selected drawable falls back to the normal one, so the current page is
                // then drawn like every other page.
                if(drawable == null)
                    drawable = normalDrawable;
                width = drawable.getIntrinsicWidth();
                drawable.setBounds(left, 0, left + width, drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                // Each slot advances by that drawable's own width, so a selected drawable wider
                // than the normal one pushes the later dots to the right.
                left = left + width + spacing;
                page++;
            }
        }
        return;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(normalDrawable == null || pageCount <= 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        else
        {
            int width = normalDrawable.getIntrinsicWidth();
            int height = normalDrawable.getIntrinsicHeight();
            // Size comes from the normal drawable only, plus a 2 px margin: three 10×10 dots with
            // spacing 5 give 2 + 30 + 10 = 42 wide and 12 high.
            setMeasuredDimension(2 + pageCount * width + spacing * (-1 + pageCount), height + 2);
            return;
        }
    }

    public void setCurrentPage(int page)
    {
        // Clamps into 0..pageCount-1. With pageCount 0 the first step yields -1 and the second
        // lifts it to 0. Only a redraw is requested because the measured size does not depend on
        // the page.
        if(page >= pageCount)
            page = -1 + pageCount;
        if(page < 0)
            page = 0;
        currentPage = page;
        invalidate();
    }

    public void setNormalDrawable(Drawable drawable)
    {
        if(drawable != normalDrawable)
        {
            normalDrawable = drawable;
            invalidate();
            requestLayout();
        }
    }

    public void setNormalDrawableResource(int resId)
    {
        setNormalDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setPageCount(int count)
    {
        pageCount = count;
        invalidate();
        requestLayout();
    }

    public void setSelectedDrawable(Drawable drawable)
    {
        if(drawable != selectedDrawable)
        {
            selectedDrawable = drawable;
            invalidate();
            requestLayout();
        }
    }

    public void setSelectedDrawableResource(int resId)
    {
        setSelectedDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setSpacing(int value)
    {
        spacing = value;
        invalidate();
        requestLayout();
    }
}
