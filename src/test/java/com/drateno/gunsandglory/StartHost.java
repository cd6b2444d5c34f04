package com.drateno.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.drateno.stub.ApiServer;

import billing.BillingServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the game in tests and in the start runner. */
public class StartHost {

	/** What the host does for the game: its stand-in servers run, ActivityGroup children start, media plays. */
	public static void prepareHost() throws Exception {
		ApiServer.start();
		BillingServer.start();
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The screen that the game host shows (the host's ActivityGroup shadow keeps no current activity). */
	public static Activity current(GameActivity game) {
		LocalActivityManager lam = game.getLocalActivityManager();
		return lam.getActivity(lam.getCurrentId());
	}

	/** Runs the main looper until the host shows a screen of the given class. */
	public static <T extends Activity> T waitFor(GameActivity game, Class<T> screen) throws InterruptedException {
		for (int i = 0; i < 200 && !screen.isInstance(current(game)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen.cast(current(game));
	}

	/** Plays the view animations of a window to their end, as drawing frames would (dialog windows are not drawn here). */
	public static void endAnimations(View view) {
		Animation animation = view.getAnimation();
		if (animation != null && !animation.hasEnded()) {
			animation.getTransformation(SystemClock.uptimeMillis(), new Transformation()); // its first frame
			animation.getTransformation(SystemClock.uptimeMillis() + 60000, new Transformation());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the game host and runs the main looper until the splash has handed on to the main menu. */
	public static GameActivity startGame() throws Exception {
		prepareHost();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(game, MainMenuScreenActivity.class);
		return game;
	}

}
