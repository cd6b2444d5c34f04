/*
 * Image button that shows one of four sound artworks and animates them from a background Timer.
 * Every 150 ms a task reads the current profile's sound setting and sets currentFrame, looping
 * through frames 1 to 3 when sound is on and staying at 0 when it is off. It asks for a redraw
 * only when the frame changes. draw paints that frame alone, onMeasure sizes the view to the
 * scaled artwork, and focus tints all frames with one shared filter.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.UserProfile;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ImageButton with special animation that cycles through 
 * different sound versions of the artwork.
 */
public class SoundButton extends ImageButton {

    /**
     * The WeakReference lets the button be collected while the task is still scheduled; after
     * that, each run does nothing.
     */
    private static class SoundAnimationTimer extends TimerTask {

        WeakReference<SoundButton> view;

        public SoundAnimationTimer(SoundButton view) {
            this.view = new WeakReference<SoundButton>(view);
        }

        @Override
        public void run() {
            SoundButton view = this.view.get();
            if (view != null) {
                int oldFrame = view.currentFrame;
                if (UserProfile.getCurrentProfile().isSoundEnabled()) {
                    // With sound on, frames cycle 1 to 2 to 3 and back to 1, and a step from frame
                    // 0 lands on 1. With sound off, the frame goes straight to 0.
                    if (view.currentFrame < (view.frames.length - 1)) {
                        view.currentFrame++;
                    } else {
                        view.currentFrame = 1;
                    }
                } else {
                    view.currentFrame = 0;
                }
                if (oldFrame != view.currentFrame) {
                    // This runs on the timer thread, so the new frame gets its bounds here and
                    // postInvalidate queues the redraw on the UI thread.
                    view.frames[view.currentFrame].setBounds(view.drawingBounds);
                    view.postInvalidate();
                }
            }
        }
    }
    
    /** timer to trigger animation events */
    private Timer timer;
    
    /** drawables for different sound settings */
    private Drawable[] frames = new Drawable[4];
    
    /** current index in frame list */
    private int currentFrame;
    
    /** drawing bound rectangle */
    private Rect drawingBounds;

    private boolean marginsCalculated = false;

    private static ColorFilter lightingColorFilter;
    
    public SoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        frames[0] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_off);
        frames[1] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on);
        frames[2] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on_a);
        frames[3] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on_b);
        // Every frame is drawn into frame 0's intrinsic size multiplied by customScale, even when
        // the scale is 1 or below.
        drawingBounds = new Rect(0, 0, (int) (frames[0].getIntrinsicWidth() * GunsAndGloryApp.customScale),
                (int) (frames[0].getIntrinsicHeight() * GunsAndGloryApp.customScale));
        timer = new Timer();
        // The timer starts with no initial delay, before the view is attached, and only
        // onDetachedFromWindow stops it.
        timer.schedule(new SoundAnimationTimer(this), 0L, 150L);
        if (UserProfile.getCurrentProfile().isSoundEnabled()) {
            currentFrame = 1;
        } else {
            currentFrame = 0;
        }
        // Only the starting frame gets bounds here; the timer gives each other frame its bounds
        // when it switches to it.
        frames[currentFrame].setBounds(drawingBounds);
    }

    /**
     * Replaces the whole draw pass, so no background or ImageView content is painted, only the
     * current frame.
     */
    @Override
    public void draw(Canvas canvas) {
        frames[currentFrame].draw(canvas);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                frames[i].setColorFilter(null);
            }
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // One filter is created on first focus and shared by every SoundButton. It keeps each
            // colour channel unchanged and adds 75, lightening the artwork while focused.
            if (lightingColorFilter == null) {
                lightingColorFilter = new LightingColorFilter(0xFFFFFFFF, Color.rgb(75, 75, 75));
            }
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null) {
                    frames[i].setColorFilter(lightingColorFilter);
                }
            }
        } else {
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null) {
                    frames[i].setColorFilter(null);
                }
            }
        }
    }
    
    /* (non-Javadoc)
     * @see android.widget.ImageView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(GunsAndGloryApp.customScale > 1.0F && !marginsCalculated) {

            //scale margins
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.topMargin = (int) (layoutParams.topMargin * GunsAndGloryApp.customScale);
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * GunsAndGloryApp.customScale);
            layoutParams.leftMargin = (int) (layoutParams.leftMargin * GunsAndGloryApp.customScale);
            layoutParams.rightMargin = (int) (layoutParams.rightMargin * GunsAndGloryApp.customScale);
            setLayoutParams(layoutParams);

            marginsCalculated = true;
        }
        // Does not call super, so the size is always the scaled artwork size, whatever the
        // parent's measure specs ask for.
        setMeasuredDimension(drawingBounds.width(), drawingBounds.height());
    }
}
