/*
 * Supplies an easing curve that starts fast and settles at 1.
 */
package com.drateno.gunsandglory.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SinInterpolator extends AccelerateDecelerateInterpolator {

    public SinInterpolator(){
    }
    
    public SinInterpolator(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    @Override
    public float getInterpolation(float input) {
        // Maps t to sin(πt/2): 0 gives 0, 0.5 gives about 0.707, 1 gives 1.
        return (float) Math.sin(Math.PI * input / 2);
    }

}
