/*
 * Launcher: onCreate starts the video activity, and each resume starts GameActivity and finishes
 * once videoPlayFinish is true.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: plays the splash video (AvideoActivity), then starts the game.
 */
public class Yodo1EntryActivity extends Activity {
	public static boolean videoPlayFinish = false;

	public static int getRawId(Context context, String name) {
		// Resources.getIdentifier returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, AvideoActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, while the flag is still false, so nothing
		// happens until a later resume.
		if (videoPlayFinish) {
			startActivity(new Intent(this, GameActivity.class));
			finish();
		}
	}
}
