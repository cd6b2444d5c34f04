/*
 * Wraps an Android dialog whose OK and cancel actions call back into the owning activity through
 * reflection, with slide-in and slide-out animations around them. The constructor resolves the
 * callback names to methods on the context's class. Clicks and key-ups go through onOk or
 * onCancel, which play a sound and start the slide-out. When the slide-out ends, they strip image
 * drawables from the view tree and invoke the callback. mDisposed blocks click and key input once
 * a slide-out has begun, and isAnimating blocks it during the slide-in.
 */
package com.drateno.gunsandglory.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hg.android.R;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.MapSelectionActivity;
import com.drateno.gunsandglory.widget.PsxImageButton;

import java.lang.reflect.Method;

public class CustomDialog extends Dialog implements View.OnClickListener {

	protected int mDialogID;
	protected Method mOnOk;
	private Method mOnCancel;
	/**
	 * Set when a slide-out starts and never cleared, so the dialog ignores clicks and keys from
	 * then on.
	 */
	private boolean mDisposed;
	/**
	 * True from startFadeInAnimation until the slide-in animation ends.
	 */
	private boolean isAnimating;

	public CustomDialog(Context context, int theme, int id, String onOk,
			String onCancel) {
		super(context, theme);
		mDialogID = id;
		mDisposed = false;
		if (onOk != null) {
			// getMethod finds only public methods, here one taking (View, int); if lookup fails
			// the error is logged, mOnOk stays null, and onOk does nothing.
			try {
				mOnOk = context.getClass().getMethod(onOk, View.class,
						int.class);
			} catch (Exception e) {
				Log.e("GnG", "Cannot access method: " + onOk + " in "
						+ context.getClass());
			}
		}
		if (onCancel != null) {
			try {
				// The cancel callback must take (int, boolean): the dialog id and whether the back
				// key triggered it.
				mOnCancel = context.getClass().getMethod(onCancel, int.class,
						boolean.class);
			} catch (Exception e) {
				Log.e("GnG", "Cannot access method: " + onCancel + " in "
						+ context.getClass());
			}
		}
		// The context must be an Activity; the owner activity receives every reflective call and
		// supplies the input method service.
		setOwnerActivity((Activity) context);
	}

	private void onCancel(boolean backPressed) {
		if (mOnCancel != null) {
			// dialog 9: new highscore name entry
			if (mDialogID == GameScreenActivity.DIALOG_ID_NEW_HIGHSCORE) {
				EditText editText = (EditText) findViewById(R.id.dialog_new_highscore_name_edit_text);
				if (editText != null) {
					editText.setFocusable(true);
					editText.requestFocus();
					InputMethodManager imm = (InputMethodManager) getOwnerActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				}
			} else {
				mDisposed = true;
				Sound.playSound(R.raw.sound_wood_button);
				final Animation listener = AnimationUtils.loadAnimation(
						getContext(), R.anim.dialog_slide_out);
				listener.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						findViewById(R.id.dialog_root_view).invalidate();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
						try {
							mOnCancel.invoke(getOwnerActivity(), mDialogID,
									backPressed);
							// dialog 8: final statistics
							if (mDialogID == GameScreenActivity.DIALOG_ID_FINAL_STATS) {
								if (GunsAndGloryThread.checkOnOutputForHighscore()) {
									GameScreenActivity.okOnFinalStats = false;
									GameScreenActivity.instance
											.displayDialog(GameScreenActivity.DIALOG_ID_NEW_HIGHSCORE);
								} else {
									GameActivity
											.switchActivity(MapSelectionActivity.class);
								}
							}
						} catch (Exception e) {
							Log.e("GnG", "Cannot invoke onCancel()", e);
						}
					}
				});
				findViewById(R.id.dialog_root_view).startAnimation(listener);
			}
		}
	}

	private void removeBackgroundDrawable(View v) {
		// Recurses through view groups; ImageButtons keep their drawables, while other ImageViews
		// lose both image and background.
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				removeBackgroundDrawable(group.getChildAt(i));
			}
		} else if (v instanceof ImageView && !(v instanceof ImageButton)) {
			ImageView im = (ImageView) v;
			im.removeCallbacks(null);
			im.setImageDrawable(null);
			im.setBackgroundDrawable(null);
		}
	}

	/**
	 * The callback here is fixed rather than configured: a public onFadeDialog(int, int) looked up
	 * on the owner activity when the animation ends, receiving the dialog id and clickID. This
	 * method does not check mDisposed itself.
	 */
	public void fadeOut(final int clickID) {
		mDisposed = true;
		Sound.playSound(R.raw.sound_wood_button);
		final Animation listener = AnimationUtils.loadAnimation(getContext(),
				R.anim.dialog_slide_out);
		listener.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				findViewById(R.id.dialog_root_view).invalidate();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
				try {
					Method funcOnClick = getOwnerActivity().getClass()
							.getMethod("onFadeDialog", int.class, int.class);
					funcOnClick.invoke(getOwnerActivity(), mDialogID, clickID);
				} catch (Exception e) {
					Log.e("GnG", "Cannot invoke onFadeDialog(II) on activity "
							+ getOwnerActivity(), e);
				}
			}
		});
		findViewById(R.id.dialog_root_view).startAnimation(listener);
	}

	@Override
	public void onClick(View v) {
		if (mDisposed || isAnimating) {
			return;
		}
		// Only the ok and cancel ids are acted on; a click on any other view using this listener
		// is ignored.
		if (v.getId() == R.id.dialog_ok) {
			onOk(v);
		} else if (v.getId() == R.id.dialog_cancel) {
			boolean backPressed = false;
			onCancel(backPressed);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true swallows every key, including back, while the dialog is sliding in or
		// closing.
		if (mDisposed || isAnimating) {
			return true;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter or d-pad centre confirms when the OK button is visible or the layout has none.
			View ok = findViewById(R.id.dialog_ok);
			if (ok != null) {
				if (ok.getVisibility() == View.VISIBLE) {
					onOk(findViewById(R.id.dialog_root_view));
				}
			} else {
				onOk(findViewById(R.id.dialog_root_view));
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back cancels when the cancel button is visible or absent; if the layout has a hidden
			// cancel button, back confirms instead and passes that button as the view.
			View cancel = findViewById(R.id.dialog_cancel);
			if (cancel != null) {
				if (cancel.getVisibility() == View.VISIBLE) {
					boolean backPressed = true;
					onCancel(backPressed);
				} else {
					onOk(cancel);
				}
			} else {
				boolean backPressed = true;
				onCancel(backPressed);
			}
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	protected void onOk(final View v) {
		if (mOnOk != null) {
			// dialog 9: new highscore name entry
			if (mDialogID == GameScreenActivity.DIALOG_ID_NEW_HIGHSCORE) {
				EditText editText = (EditText) findViewById(R.id.dialog_new_highscore_name_edit_text);
				if (editText != null) {
					InputMethodManager imm = (InputMethodManager) getOwnerActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// When hideSoftInputFromWindow reports true, the first OK only hides the
					// keyboard and moves focus to the OK button, and the dialog stays open;
					// otherwise the dialog closes.
					if (imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
						PsxImageButton okButton = (PsxImageButton) findViewById(R.id.dialog_ok);
						if (okButton != null) {
							editText.setFocusable(false);
							okButton.requestFocus();
						}
						return;
					}
				}
			}
			mDisposed = true;
			Sound.playSound(R.raw.sound_wood_button);
			final Animation listener = AnimationUtils.loadAnimation(
					getContext(), R.anim.dialog_slide_out);
			listener.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
					try {
						mOnOk.invoke(getOwnerActivity(), v, mDialogID);
					} catch (Exception e) {
						Log.e("GnG", "Cannot invoke onOK()", e);
					}
				}
			});
			findViewById(R.id.dialog_root_view).startAnimation(listener);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus resumes music; losing focus is forwarded to the current GameActivity.
		if (hasFocus) {
			Sound.resumeMusic();
		} else {
			GameActivity.getInstance().onWindowFocusChanged(hasFocus);
		}
	}

	public void setDefaultListeners() {
		View ok = findViewById(R.id.dialog_ok);
		if (ok != null) {
			ok.setOnClickListener(this);
			// Buttons are made non-focusable, so they take no key focus.
			ok.setFocusable(false);
		}
		View cancel = findViewById(R.id.dialog_cancel);
		if (cancel != null) {
			cancel.setOnClickListener(this);
			cancel.setFocusable(false);
		}
	}

	public void startFadeInAnimation() {
		isAnimating = true;
		TranslateAnimation listener = (TranslateAnimation) AnimationUtils
				.loadAnimation(getContext(), R.anim.dialog_slide_in);
		listener.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimating = false;
			}
		});
		// setAnimation followed by startNow runs the slide-in on the root view; onAnimationEnd
		// clears isAnimating so input is accepted again.
		findViewById(R.id.dialog_root_view).setAnimation(listener);
		listener.startNow();
	}

}
