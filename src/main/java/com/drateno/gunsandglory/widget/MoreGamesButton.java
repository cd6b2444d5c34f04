package com.drateno.gunsandglory.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.game.Sound;
import com.hg.android.CoreTypes.NSDictionary;

import java.util.ArrayList;
import java.util.Locale;

/*! \class MoreGamesButton
 *  \brief Image-box with rolling back links.
 *
 * This class implements the MoreGames button widget with all the functionality required.
 * 
 */

public class MoreGamesButton extends ImageButton {
    private Uri[] links;		///< URIs to other games.
    private Drawable[] banners;	///< Banners to other games shown.
    private int currentBanner;	///< Tells the index of the currently shown banner.
    private Animation slideIn;
    private Animation slideOut;
    private CountDownTimer timer;
    private Rect drawingRect;	///< The banner is drawn centered horizontally and aligned to the bottom.
    private boolean marginsCalculated = false;

    public MoreGamesButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        ArrayList<NSDictionary> moreGamesEntries = GunsAndGloryApp.getApplication().getMoreGamesEntries();
        
        if(moreGamesEntries!=null){
        	banners = new Drawable[moreGamesEntries.size()];
        	links = new Uri[moreGamesEntries.size()];

        	int count = moreGamesEntries.size();
        	for (int i = 0; i < count; i++) {
        		String imageName = moreGamesEntries.get(i).getStringValue("image").toLowerCase(Locale.ENGLISH);
        		imageName = imageName.substring(0 , imageName.lastIndexOf("."));
        		int id = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        		if(id!=0){
        			banners[i] = getResources().getDrawable(id);
        		}
        		links[i] = Uri.parse(moreGamesEntries.get(i).getStringValue("url"));
        	}
            
            timer = new AnimationScheduler(8000, 8000);

            slideIn = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_in);
            slideIn.setAnimationListener(new SlideIn());
            
            slideOut = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_out);
            slideOut.setAnimationListener(new SlideOut());
            
            this.setAnimation(slideIn);
            slideIn.startNow();

            setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MoreGamesButton.this.onClick();
                }
            });
        }
        else{
        	this.setVisibility(View.GONE);
        }
    }

    /*
	 * Opens the link of the currently shown banner.
	 */
    public void onClick() {
    	Sound.playSound(R.raw.sound_wood_button);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, links[currentBanner]);
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			// fall back to the homepage
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.moregames.example"));
			getContext().startActivity(intent);
		}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
        // clean up animation listener references
        if (slideIn != null) {
        	slideIn.setAnimationListener(null);
        }
        if (slideOut != null) {
        	slideOut.setAnimationListener(null);
        }
        if (timer != null) {
        	timer.cancel();
        }
    }
    
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
    protected void onDraw(Canvas canvas) {
    	if (banners[currentBanner]!=null) {
    		banners[currentBanner].draw(canvas);
    	}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// adjust margins
		if (GunsAndGloryApp.customScale > 1.0f && !marginsCalculated) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			mlp.topMargin = (int) (mlp.topMargin * GunsAndGloryApp.customScale);
			mlp.bottomMargin = (int) (mlp.bottomMargin * GunsAndGloryApp.customScale);
			mlp.leftMargin = (int) (mlp.leftMargin * GunsAndGloryApp.customScale);
			mlp.rightMargin = (int) (mlp.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(mlp);
			marginsCalculated = true;
		}
		
		Drawable bgDrawable = getBackground();
		if (bgDrawable != null) {
			setMeasuredDimension(Math.round(bgDrawable.getIntrinsicWidth() * GunsAndGloryApp.customScale),
					Math.round(bgDrawable.getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else if (banners[0]!=null) {
			setMeasuredDimension(Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale),
					Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (banners[0]!=null) {
			int intrinsicWidth = Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale);
			int intrinsicHeight = Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale);
			
			int offsetX = (width - intrinsicWidth) / 2;
			int offsetY = height - intrinsicHeight;
			drawingRect = new Rect(offsetX, offsetY, offsetX + intrinsicWidth, offsetY + intrinsicHeight);
		}

		for (int i=0, count = banners.length; i<count; i++) {
			if (banners[i] != null && drawingRect != null) {
				banners[i].setBounds(drawingRect);
			}
		}
	}

	/*! \class SlideIn
     *  \brief Slides in the next banner.
     *
     * This class slides in the banner and starts the animation timer.
     * 
     */
    private class SlideIn implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			timer.start();
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
    }

    /*! \class SlideOut
     *  \brief Slides out the current banner.
     *
     * This class switches to the next banner once the current one has slid out and slides it in.
     * 
     */
    private class SlideOut implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			currentBanner++;
			if (currentBanner >= banners.length) {
				currentBanner = 0;
			}
			setAnimation(slideIn);
			slideIn.startNow();
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
    }
    
    /*! \class AnimationScheduler
     *  \brief Scheduler to execute animations with a timer
     *
     * This class controls the animation of the MoreGames banner widget.
     * It uses a CountDownTimer to start the slide out animation with a timed delay.
     * 
     */
    private class AnimationScheduler extends CountDownTimer {
    	public AnimationScheduler(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			setAnimation(slideOut);
			slideOut.startNow();
			postInvalidate();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
    };
}
