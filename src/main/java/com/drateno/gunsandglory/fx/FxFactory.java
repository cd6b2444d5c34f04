/*
 * Spawns area effects as rings of sprite objects around a source object, adding each one to the
 * shared game-object manager, but only at points whose tile is canyon. Rocket sparkles are a
 * single object placed at the source.
 */
package com.drateno.gunsandglory.fx;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.GameObject;

public class FxFactory {
	
	private static final int AOE_EXPLOSION_CIRCLE_DELAY = 100;

	public FxFactory() {
	}
	
	/**
	 * Integer division runs first, so a radius of 15360 (two tiles) gives circcount 6, which means
	 * rings i = 1..5, each 2560 fine units further out; any radius under 7680 spawns nothing but
	 * still plays the sound.
	 */
	public static void createAoeExplosion(GameObject sourceGo, int radius) {
		int circcount = radius / 7680 * 3;
		int idx = 0;
		for (int i=1; i<circcount; i++) {
			int circDisplace = i * 7680 / 3; 
			// Inner rings use a wider angular step: for i = 1 the step is 60 of 512 units, so
			// noExpl = 8 and nine explosions are placed; from i = 14 onward the step stays at 8,
			// giving 65.
			int idxDisplace = Math.max(64-i*4, 8);
			int noExpl = (64 * 8) / idxDisplace;
			for (int j=0; j<=noExpl; j++) {
				// idx is never reset, so each ring starts at the angle where the previous ring
				// stopped.
				idx += idxDisplace;
				int x = sourceGo.fineX + (int) (Math.cos(idx * 2 * Math.PI / (64 * 8)) * circDisplace);
				int y = sourceGo.fineY + (int) (Math.sin(idx * 2 * Math.PI / (64 * 8)) * circDisplace);
				if (GunsAndGloryThread.bgm.isCanyon(x / 7680, y / 7680)) {
					// Each ring is delayed by i × 100 ms, so the blast spreads outward.
					GunsAndGloryThread.gom.addNewGameObject(new Explosion(x, y, sourceGo.fineZ, i * AOE_EXPLOSION_CIRCLE_DELAY));
				}
			}
		}
		Sound.playSound(R.raw.sound_explosion);
	}

	public static void createAoePoison(GameObject sourceGo, int radius,
			int delay) {
		// Same pattern with two rings per tile, 3840 fine units apart, and angles in units of 128;
		// ring 1 gets 128 / 60 = 2, so three clouds, all at z 0.
		int circcount = radius / 7680 * 2;
		int idx = 0;
		for (int i=1; i<circcount; i++) {
			int circDisplace = i * 7680 / 2; 
			int idxDisplace = Math.max(64-i*4, 8);
			int noExpl = (16 * 8) / idxDisplace;
			for (int j=0; j<=noExpl; j++) {
				idx += idxDisplace;
				int x = sourceGo.fineX + (int) (Math.cos(idx * 2 * Math.PI / (16 * 8)) * circDisplace);
				int y = sourceGo.fineY + (int) (Math.sin(idx * 2 * Math.PI / (16 * 8)) * circDisplace);
				if (GunsAndGloryThread.bgm.isCanyon(x / 7680, y / 7680)) {
					GunsAndGloryThread.gom.addNewGameObject(new Poison(x, y, 0, delay, i * AOE_EXPLOSION_CIRCLE_DELAY, sourceGo.fineX, sourceGo.fineY, radius));
				}
			}
		}
		Sound.playSound(R.raw.sound_explosion);
	}

	public static void createRocketSparkles(GameObject sourceGo) {
		GunsAndGloryThread.gom.addNewGameObject(new RocketSparkles(sourceGo.fineX, sourceGo.fineY, sourceGo.fineZ));
	}

}
