package com.drateno.gunsandglory.graphics;

import android.graphics.Canvas;

import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.Vector;

public class LokSteam {

	// base time until a new cloud is created
	public static final int MAX_CLOUD_SPAWN_INTERVAL = 500;

	public int x;

	public int y;

	private int mHorizontalOffset;

	private int mVerticalOffset;

	// timer until the next cloud spawns
	public int nextCloudCounter = 0;

	public Vector<SteamCloud> clouds = null;

	public LokSteam() {
		nextCloudCounter = 0;
		this.clouds = new Vector<SteamCloud>();
	}

	public LokSteam(final int xOffset, final int yOffset) {
		this.mHorizontalOffset = xOffset;
		this.mVerticalOffset = yOffset;
		nextCloudCounter = 0;
		this.clouds = new Vector<SteamCloud>();
	}

	/**
	 * Steam cloud at the given position.
	 */
	public void addCloud(final int x, final int y) {
		final SteamCloud c = new SteamCloud(x, y);
		clouds.addElement(c);
	}

	public void draw(final Canvas c, final float diffX, final float diffY) {
		for (int i = 0; i < clouds.size(); i++) {
			clouds.elementAt(i).draw(c, diffX, diffY);
		}
	}

	public void update(final GameObjectUnit usi) {
		nextCloudCounter -= GunsAndGloryThread.dt;
		if (usi.xDir != 0 || usi.yDir != 0) {
			nextCloudCounter -= GunsAndGloryThread.dt;
		}
		// SPAWN NEW CLOUD
		if (nextCloudCounter <= 0) {
			// new cloud's position
			final int newX = usi.fineX - 1097 + mHorizontalOffset;
			final int newY = usi.fineY - 6144 + mVerticalOffset;
			// add new cloud object
			addCloud(newX, newY);
			// reset cloud spawn counter
			this.nextCloudCounter = MAX_CLOUD_SPAWN_INTERVAL + Util.random(250);
		}

		// UPDATE CLOUD OBJECTS INDIVIDUALLY
		for (int i = 0; i < clouds.size(); i++) {
			final SteamCloud c = clouds.elementAt(i);
			c.update();
			if (c.cloudIsGone()) {
				clouds.removeElement(c);
				i--;
			}
		}
	}
}
