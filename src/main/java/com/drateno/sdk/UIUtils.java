/*
 * Builds simple dialogs and view animations, and resolves resources by name at run time.
 * showDialog inflates a layout looked up by name, fills in the message and up to two buttons, and
 * each button dismisses the dialog before calling its listener. showLoadingDialog keeps one shared
 * static dialog with a spinning image, and hideLoadingDialog dismisses and forgets it. The getRes
 * helpers look up identifiers through Resources.getIdentifier in the app's own package, and
 * createAnimation turns the ANIM constants into configured Animation objects.
 */
package com.drateno.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class UIUtils {
	@SuppressWarnings("deprecation")
	public static final void showDialog(Context context, String message, String confirmText, final View.OnClickListener confirmListener, String cancelText, final View.OnClickListener cancelListener){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(Gravity.CENTER);
		// The layout and every view id are found by name in the app's package, so those resources
		// must exist there under these exact names.
		View root = LayoutInflater.from(context).inflate(getResLayout(context,"drateno_commons_dialog"), null);
		dialog.setContentView(root);
		
		TextView messageText = (TextView)root.findViewById(getResId(context,"drateno_dialog_message"));
		messageText.setText(message);
		
		boolean isNeedConfirm = false;
		if(confirmText != null || cancelText != null)
			isNeedConfirm = true;
		root.findViewById(getResId(context,"drateno_dialog_buttons")).setVisibility(isNeedConfirm? View.VISIBLE : View.GONE);
		
		final TextView confirmButton = (TextView)root.findViewById(getResId(context,"drateno_dialog_confirm"));
		confirmButton.setVisibility(confirmText != null ? View.VISIBLE : View.GONE);
		if(confirmText != null){
			confirmButton.setText(confirmText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, so the caller's listener always runs with the
					// dialog already closed.
					dialog.dismiss();
					if(confirmListener != null)
						confirmListener.onClick(v);
				}
			});
		}
		final TextView cancelButton = (TextView)root.findViewById(getResId(context,"drateno_dialog_cancel"));
		cancelButton.setVisibility(cancelText != null ? View.VISIBLE : View.GONE);
		if(cancelText != null){
			cancelButton.setText(cancelText);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(cancelListener != null)
						cancelListener.onClick(v);
				}
			});	
		}
		dialog.show();
	}
	
	/**
	 * There is a single shared slot, so only one loading dialog exists at a time, and it keeps a
	 * reference to its activity until hideLoadingDialog clears it.
	 */
	static Dialog loadingDialog = null;
	public static final void showLoadingDialog(Activity activity){
		// A finishing activity gets no dialog, because attaching a window to an activity that is
		// going away fails.
		if(activity.isFinishing())return;
		// A second call while a dialog is showing is ignored, and nothing counts the calls, so one
		// hide closes it however many times show was called.
		if(loadingDialog != null && loadingDialog.isShowing())return;

		View root = LayoutInflater.from(activity).inflate(getResLayout(activity,"drateno_commons_loading"), null);
		loadingDialog = new Dialog(activity);
		android.view.Window window = loadingDialog.getWindow();
		// Android requires requestFeature before content is set, so this must come before
		// setContentView below.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dim amount is nearly zero, so the screen behind the loading dialog is not visibly
		// darkened.
		lp.dimAmount = 0.0001f;
		window.setAttributes(lp); 
		window.setBackgroundDrawable(new ColorDrawable(0));
		loadingDialog.setContentView(root);
		ImageView loading = (ImageView)root.findViewById(getResId(activity,"drateno_loading_anim"));
		loading.startAnimation(createAnimation(ANIM_SPIN));
		loadingDialog.show();
	}
	
	/**
	 * This can be called when nothing is showing. Setting the field to null makes the next show
	 * build a fresh dialog.
	 */
	public static final void hideLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * getIdentifier is given the fully qualified "package:type/name" form, so its type and package
	 * arguments stay null, and it returns 0 when nothing matches. The helpers below differ only in
	 * the type segment, and getResInt and getResDimension return resource ids, not the stored
	 * values.
	 */
	public static final int getResId(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":id/"+key, null, null);
		return id;
	}
	
	public static final int getResLayout(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":layout/"+key, null, null);
		return id;
	}
	
	public static final int getResAnim(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":anim/"+key, null, null);
		return id;
	}
	
	public static final int getResDrawable(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":drawable/"+key, null, null);
		return id;
	}
	
	public static final int getResInt(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":integer/"+key, null, null);
		return id;
	}
	
	
	public static final int getResDimension(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":dimen/"+key, null, null);
		return id;
	}
	
	public static final int getResStyle(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":style/"+key, null, null);
		return id;
	}
	
	/**
	 * The name is resolved to an id first; an unknown name yields id 0, and getString throws
	 * Resources.NotFoundException for it.
	 */
	public static final String getResString(Context context, String key){
		return context.getString(getResStringId(context,key));
	}
	
	public static final int getResStringId(Context context, String key){
		String packageName = context.getPackageName();
		int id = context.getResources().getIdentifier(packageName+":string/"+key, null, null);
		return id;
	}

	/**
	 * These are the keys that createAnimation accepts.
	 */
	public static final int ANIM_SPIN = 0;
	public static final int ANIM_FADEIN = 1;
	public static final int ANIM_FADEOUT = 2;
	public static final int ANIM_SLIDE_FROM_BOTTOM = 3;
	public static final int ANIM_SLIDE_TO_TOP = 4;
	public static final int ANIM_SLIDE_FROM_LEFT = 5;
	public static final int ANIM_ZOOM_IN = 6;
	public static final int ANIM_ZOOM_OUT = 7;
	public static final Animation createAnimation(int type){
		int k = type;
		Animation animation = null;
		switch (k) {
		case ANIM_SPIN: {
			// Ten full turns over 20000 ms is 2000 ms per turn, with linear speed, the pivot at
			// the view's centre, and endless repeats.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360*10,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(20000);
			animation = rotateAnimation;
		}
			break;
		case ANIM_FADEIN: {
			// This fades from transparent to opaque in 1200 ms at a linear rate; FADEOUT below is
			// the reverse.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setInterpolator(new LinearInterpolator());
			alphaAnimation.setDuration(1200);
			animation = alphaAnimation;
		}
			break;
		case ANIM_FADEOUT: {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setInterpolator(new LinearInterpolator());
			alphaAnimation.setDuration(1200);
			animation = alphaAnimation;
		}
			break;
		case ANIM_SLIDE_FROM_BOTTOM: {
			// Y moves from 1.0 of the view's own height to its final place, over 500 ms, since
			// the later setDuration call is the one kept. The fade starts at 350 ms and lasts 350
			// ms, so it ends at 700 ms. Passing true makes the parts share the set's linear
			// interpolator.
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setInterpolator(new LinearInterpolator());
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			translateAnimation.setDuration(300);
			translateAnimation.setDuration(500);
			animationSet.addAnimation(translateAnimation);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(350);
			alphaAnimation.setStartOffset(350);
			animationSet.addAnimation(alphaAnimation);
			animation = animationSet;
		}
			break;
		case ANIM_SLIDE_TO_TOP: {
			// Y moves from the view's place to one full height above it (-1.0) over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			translateAnimation.setDuration(300);
			translateAnimation.setDuration(500);
			animation = translateAnimation;
		}
			break;
		case ANIM_SLIDE_FROM_LEFT: {
			// X starts 0.7 of the view's width to the left and ends at its place, over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -0.7f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			translateAnimation.setDuration(150);
			translateAnimation.setDuration(500);
			animation = translateAnimation;
		}
			break;
		case ANIM_ZOOM_IN: {
			// The view scales from 0 to full size in 300 ms, pivoting on the parent's top-left
			// corner (0.0 relative to the parent); ZOOM_OUT below is the reverse.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
					0.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setDuration(300);
			animation = scaleAnimation;
		}
			break;
		case ANIM_ZOOM_OUT: {
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f,
					1.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setDuration(300);
			animation = scaleAnimation;
		}
			break;
		}

		// Any type outside 0 to 7 falls through the switch and returns null.
		return animation;
	}
}
