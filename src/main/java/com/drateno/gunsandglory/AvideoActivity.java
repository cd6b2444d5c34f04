/*
 * Plays a bundled raw video full screen in landscape and closes when playback completes or when
 * the screen is touched, setting Yodo1EntryActivity.videoPlayFinish to true first. The completion
 * listener and the skip label's click handler set the same flag and call the same finish. onCreate
 * stacks the video view and a bottom-right label in a RelativeLayout, starts playback, then
 * launches a background loop that keeps the media controller hidden. onPause saves the playback
 * position and onResume seeks back to it.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class AvideoActivity extends Activity {

	private VideoView mVideoView;

	private Uri mUri;

	/**
	 * -1 means no saved position. onResume seeks and restarts only when the value is 0 or more,
	 * then resets it to -1 so a later resume without a pause does not seek again.
	 */
	private int mPositionWhenPaused = -1;

	private MediaController mMediaController;

	public String splashlogo = "splashlogo";

	// Keeps the media controller hidden until the activity finishes; the hiding runs on the UI thread.
	private void prepareLoad() {

		// Checks every 16 ms, about 60 times a second. hide() touches views, so it is posted to
		// the UI thread, and the loop stops once any finish() call makes isFinishing() true.
		Thread cut = new Thread() {

			public void run() {

				while (!isFinishing()) {
					if (mMediaController.isShown()) {
						runOnUiThread(new Runnable() {
							public void run() {
								mMediaController.hide();
							}
						});
					}
					SystemClock.sleep(16);
				}
			}
		};

		cut.start();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean result = true;

		// For the back key, result becomes false and the event is returned without reaching super,
		// so back cannot leave the video. Every other key goes through normal dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			result = false;
		}
			break;
		}

		return (result ? super.dispatchKeyEvent(event) : result);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Takes every touch in the window and returns false without calling super, so child views
		// never receive the event.
		Yodo1EntryActivity.videoPlayFinish = true;

		finish();

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		mVideoView = new MyVideoView(this);

		mUri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ Yodo1EntryActivity.getRawId(getApplicationContext(), splashlogo));

		mMediaController = new MediaController(this, false);

		mVideoView.setMediaController(mMediaController);

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer player) {

				Yodo1EntryActivity.videoPlayFinish = true;

				AvideoActivity.this.finish();
			}
		});

		RelativeLayout rl = new RelativeLayout(this);

		RelativeLayout.LayoutParams rl_prama = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		rl_prama.addRule(RelativeLayout.CENTER_IN_PARENT);

		rl.setLayoutParams(rl_prama);

		RelativeLayout.LayoutParams rl_prama_1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rl_prama_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rl_prama_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		TextView tv = new TextView(this);

		tv.setLayoutParams(rl_prama_1);

		tv.setText("跳过动画 >>");

		tv.setTextSize(28);

		tv.setTextColor(Color.BLACK);

		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Yodo1EntryActivity.videoPlayFinish = true;

				AvideoActivity.this.finish();
			}
		});

		rl.addView(mVideoView);

		rl.addView(tv);

		setContentView(rl);

		mVideoView.setVideoURI(mUri);

		mVideoView.requestFocus();

		mVideoView.start();

		prepareLoad();
	}

	@Override
	public void onPause() {
		// The position is read before stopPlayback, because stopping releases the player that
		// holds it.
		mPositionWhenPaused = mVideoView.getCurrentPosition();
		mVideoView.stopPlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mPositionWhenPaused >= 0) {
			mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
			mVideoView.start();
		}
		super.onResume();
	}
}
