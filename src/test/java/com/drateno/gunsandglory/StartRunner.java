/*
 * Drives the launch path step by step with Robolectric builders instead of StartHost.startGame,
 * taking each next activity's intent from the shadow of the one before. Each screen's visible
 * views are printed depth-first to standard output, and the host window is then drawn into a PNG
 * under target. Every step runs in landscape through the class's configuration qualifier.
 */
package com.drateno.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as its host would: the stand-in servers, then the launcher, the splash video
 * (skipped), the game and its main menu; prints what each screen shows and writes a screenshot
 * where native graphics loads. Run: mvn -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartRunner {

	@Test
	public void start() throws Exception {
		StartHost.prepareHost();
		ActivityController<Yodo1EntryActivity> entry = Robolectric.buildActivity(Yodo1EntryActivity.class).setup();
		Intent videoIntent = shadowOf(entry.get()).getNextStartedActivity();
		// The video screen is built from the intent the launcher recorded, so it starts as the
		// launcher asked.
		AvideoActivity video = Robolectric.buildActivity(AvideoActivity.class, videoIntent).setup().get();
		show("splash video", video);
		// The first TextView found in the video window is taken as the skip control.
		TextView skip = find(video.getWindow().getDecorView(), TextView.class);
		System.out.println("tap: " + skip.getText());
		skip.performClick();

		// After the skip, a pause and resume makes the launcher start the game.
		entry.pause().resume();
		Intent gameIntent = shadowOf(entry.get()).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();
		show("splash", StartHost.current(game));
		Activity menu = StartHost.waitFor(game, MainMenuScreenActivity.class);
		// Three seconds of looper time let the menu's intro finish before the menu is printed and
		// captured.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		show("main menu", menu);
		screenshot(game.getWindow().getDecorView(), "target/start-main-menu.png");
	}

	private static void show(String title, Activity screen) {
		System.out.println("== " + title + " (" + screen.getClass().getSimpleName() + ")");
		print(screen.getWindow().getDecorView(), "  ");
	}

	/**
	 * Prints visible views depth-first, adding two spaces of indent per level; a view that is not
	 * VISIBLE hides its whole subtree. A group gets its own line only when it has an id, but its
	 * children are still walked, so unnamed layout groups add indent without a line. An id must be
	 * positive to be named, which excludes View.NO_ID, that is -1.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
		if (!(v instanceof ViewGroup) || !id.isEmpty()) {
			System.out.println(indent + v.getClass().getSimpleName() + id + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * Generic depth-first search returning the first view, in child order, of the given type, the
	 * root included, or null.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Errors are caught as Throwable so that failures such as missing native graphics, or
	 * Bitmap.createBitmap rejecting a zero-size root, are printed instead of failing the run.
	 */
	private static void screenshot(View root, String file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("screenshot: " + file);
		} catch (Throwable e) {
			System.out.println("no screenshot: " + e);
		}
	}
}
