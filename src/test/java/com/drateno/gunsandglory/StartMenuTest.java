package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

	@Test
	public void launcherPlaysTheVideoThenStartsTheGame() {
		Yodo1EntryActivity.videoPlayFinish = false;
		ActivityController<Yodo1EntryActivity> entry = Robolectric.buildActivity(Yodo1EntryActivity.class).setup();
		Intent video = shadowOf(entry.get()).getNextStartedActivity();
		assertEquals(AvideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(Yodo1EntryActivity.getRawId(entry.get(), "splashlogo") != 0);

		Yodo1EntryActivity.videoPlayFinish = true; // set by AvideoActivity when the video ends or is skipped
		entry.pause().resume();
		assertEquals(GameActivity.class.getName(), shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.get().isFinishing());
	}

	@Test
	public void splashSetsTheScaleLoadsHighscoresAndOpensTheMainMenu() throws Exception {
		GameActivity game = StartHost.startGame();
		assertTrue(StartHost.current(game) instanceof MainMenuScreenActivity);
		assertTrue(GunsAndGloryApp.screenDensity > 0);
		assertEquals(61, GunsAndGloryApp.getApplication().mHighscore.length);
	}
}
