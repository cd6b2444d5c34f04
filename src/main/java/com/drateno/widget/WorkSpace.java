/*
 * Horizontal pager. Each child is measured to the container's full size and laid out side by side,
 * and the view scrolls by whole widths, so page n sits at scrollX = n × width. A touch drag moves
 * the content directly. On release, the fling velocity or the nearest page decides where a
 * Scroller animates to, and computeScroll applies each frame. currentPage and the listener change
 * as soon as a move begins, whether it is animated or instant, not when it ends.
 */
package com.drateno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class WorkSpace extends ViewGroup
{
    public static interface OnPageChangeListener
    {

        public abstract void onPageChanged(WorkSpace workspace, int oldPage, int newPage);
    }


    private int currentPage;
    private float lastTouchX;
    private float lastTouchY;
    private int mTouchSlop;
    /**
     * 0 while idle, 1 once a horizontal drag or an unfinished animation means this view owns the
     * gesture.
     */
    private int mTouchState;
    private VelocityTracker velocityTracker;
    private OnPageChangeListener pageChangeListener;
    private Scroller scroller;
    private int initialPage;
    
    public void computeScroll()
    {
        // Each drawn frame advances the animation started in smoothScrollToPage and asks for
        // another frame until the Scroller reports that it is finished.
        if(scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int left = 0;
        int count = getChildCount();
        for(int index = 0; index < count; index++)
        {
            View view = getChildAt(index);
            // GONE children take no horizontal slot, so later children move one width to the left.
            if(view.getVisibility() == View.GONE)
                continue;
            int width = view.getMeasuredWidth();
            view.layout(left, 0, left + width, view.getMeasuredHeight());
            left += width;
        }

    }

    // Takes over the touch stream once a horizontal drag passes the touch slop
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        int action = motionevent.getAction();
        // Once a drag is owned, further moves are intercepted without checking again.
        if (action == MotionEvent.ACTION_MOVE && mTouchState != 0) {
            return true;
        }
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // A touch that lands while an animation is still running is
                // claimed at once, so the page can be caught mid-scroll.
                mTouchState = scroller.isFinished() ? 0 : 1;
                break;
            // UP and CANCEL end the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. With a slop of 16 px, a 20 px sideways move
                // claims the gesture, while vertical movement never does.
                if ((int)Math.abs(lastTouchX - x) > mTouchSlop) {
                    mTouchState = 1;
                }
                break;
            default:
                break;
        }
        return mTouchState != 0;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be fixed because every child is
        // given the container's own specs, which makes each page exactly one container wide.
        if(widthMode != View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if(heightMode != View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        int count = getChildCount();
        for(int index = 0; index < count; index++)
            getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);

        // Re-aligns the scroll to the current page after a size change, e.g. page 2 at width 480
        // becomes scrollX 960.
        scrollTo(width * currentPage, 0);
    }

    public WorkSpace(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public WorkSpace(Context context, AttributeSet attributeset, int  defstyle) {
        super(context, attributeset, defstyle);
        initialPage = 0;
        mTouchState = 0;
        scroller = new Scroller(context);
        currentPage = initialPage;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void snapToNearestPage() {
        int width = getWidth();
        // Rounds to the nearest page by adding half a width: width 480 and scrollX 700 give (700 +
        // 240) / 480 = 1.
        this.smoothScrollToPage((this.getScrollX() + width / 2) / width);
    }

    public void smoothScrollToPage(int page) {
        // Clamps into the child range; with no children the upper bound is -1 and max lifts it to
        // 0. If the view already rests on the target, nothing happens, not even a listener call.
        int target = Math.max(0, Math.min(page, this.getChildCount() - 1));
        if (this.getScrollX() == this.getWidth() * target) {
            return;
        }
        int dx = this.getWidth() * target - this.getScrollX();
        // The duration is 2 ms per pixel, so a full 480 px page takes 960 ms.
        this.scroller.startScroll(this.getScrollX(), 0, dx, 0, 2 * Math.abs(dx));
        int oldPage = this.currentPage;
        this.currentPage = target;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageChanged(this, oldPage, target);
        }
        this.invalidate();
    }

    public void jumpToFirstPage() {
        jumpToPage(0);
    }

    public void jumpToPage(int page) {
        int target = Math.max(0, Math.min(page, this.getChildCount() - 1));
        int oldPage = this.currentPage;
        this.currentPage = target;
        // Moves instantly without the Scroller, and notifies the listener even when the page is
        // unchanged.
        this.scrollTo(this.getWidth() * target, 0);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageChanged(this, oldPage, target);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The tracker lives for one gesture: it is created on the first event and recycled on UP
        // or CANCEL.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.lastTouchX = motionEvent.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A finger moving left gives a positive dx and scrolls the content toward later
                // pages.
                int dx = (int)(this.lastTouchX - motionEvent.getX());
                this.lastTouchX = motionEvent.getX();
                this.scrollBy(dx, 0);
                break;
            }
            case MotionEvent.ACTION_UP: {
                VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, and a positive value means the finger moved
                // right. Beyond ±600 px/s a fling goes one page back or forward if that page
                // exists; otherwise the view snaps to the page nearest the current offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int)velocityTracker.getXVelocity();
                if (velocity > 600 && this.currentPage > 0) {
                    this.smoothScrollToPage(this.currentPage - 1);
                } else if (velocity < -600 && this.currentPage < this.getChildCount() - 1) {
                    this.smoothScrollToPage(this.currentPage + 1);
                } else {
                    this.snapToNearestPage();
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                this.mTouchState = 0;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.snapToNearestPage();
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                this.mTouchState = 0;
                break;
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
