/*
 * Robolectric tests of the launch path. They cover the entry activity starting the video screen
 * and then the game, the video screen's controller and its watcher thread, and the game splash
 * handing on to the main menu. The entry activity chooses its next screen from the static
 * videoPlayFinish flag, so the first test sets the flag before building and sets it again before a
 * pause and resume. The last test goes through StartHost.startGame.
 */
package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

	@Test
	public void launcherPlaysTheVideoThenStartsTheGame() {
		// Reset before building so the entry screen starts the video rather than the game.
		Yodo1EntryActivity.videoPlayFinish = false;
		ActivityController<Yodo1EntryActivity> entry = Robolectric.buildActivity(Yodo1EntryActivity.class).setup();
		Intent video = shadowOf(entry.get()).getNextStartedActivity();
		assertEquals(AvideoActivity.class.getName(), video.getComponent().getClassName());
		// A non-zero id shows that the splash video resource is found by name.
		assertTrue(Yodo1EntryActivity.getRawId(entry.get(), "splashlogo") != 0);

		Yodo1EntryActivity.videoPlayFinish = true; // set by AvideoActivity when the video ends or is skipped
		// Pausing and resuming makes the entry activity read the flag again; with it set, the
		// activity starts the game and finishes itself.
		entry.pause().resume();
		assertEquals(GameActivity.class.getName(), shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.get().isFinishing());
	}

	/** The video hides its controller on the main thread, and stops watching it once skipped. */
	@Test
	public void videoHidesItsControllerUntilSkipped() throws Exception {
		AvideoActivity video = Robolectric.buildActivity(AvideoActivity.class).setup().get();
		// The controller is private, so it is read by reflection.
		Field field = AvideoActivity.class.getDeclaredField("mMediaController");
		field.setAccessible(true);
		MediaController controller = (MediaController) field.get(video);
		// The content root's first child is the screen layout: its first child is the video view,
		// and its second is the view clicked later to skip.
		ViewGroup screen = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
		VideoView view = (VideoView) screen.getChildAt(0);
		// as the video view does once the video is prepared
		controller.setMediaPlayer(view);
		controller.setAnchorView(view);
		controller.show(0);
		// The sleep gives the background watcher time to run; the controller stays showing until
		// the main looper runs what was posted to it.
		Thread.sleep(200);
		assertTrue(controller.isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(controller.isShowing());

		Thread watcher = null;
		// Picks the thread whose class is nested in AvideoActivity; if several match, the last one
		// found is kept.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == AvideoActivity.class) {
				watcher = t;
			}
		}
		// Clicking the skip view must end the watcher within one second.
		screen.getChildAt(1).performClick();
		watcher.join(1000);
		assertFalse(watcher.isAlive());
	}

	@Test
	public void splashSetsTheScaleLoadsHighscoresAndOpensTheMainMenu() throws Exception {
		GameActivity game = StartHost.startGame();
		assertTrue(StartHost.current(game) instanceof MainMenuScreenActivity);
		assertTrue(GunsAndGloryApp.screenDensity > 0);
		// The splash must have loaded 61 highscore entries.
		assertEquals(61, GunsAndGloryApp.getApplication().mHighscore.length);
	}
}
