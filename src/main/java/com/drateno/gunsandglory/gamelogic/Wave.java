/*
 * Holds one wave's settings and a table of enemy counts for each spawn point.
 * setContentForSpawnPoint fills one row and marks it active, and modifySpawnpoolContent rescales
 * the counts of active rows; WaveManager calls it when a wave starts.
 */
package com.drateno.gunsandglory.gamelogic;

/**
 * Kompletter Waveneintrag mit Text, Bild, Delay etc.
 * 
 *
 */
public class Wave
{

	/**
	 * Milliseconds before spawning begins; WaveManager lowers it by the frame time and reports it
	 * to the player in whole seconds.
	 */
	int waveDelay;
	int waveText;
	int waveImg;
	int waveHPMultiplier;
	int waveSpeedMultiplier;

	/** Hier werden NUR die verschiedenen Gegnerpools pro Spawnpunkt gespeichert! */
	public short[][] waveSpawnPool;

	// SPAWNPOOLS                                    [SPAWNPOOL_MAX_SPAWNPOOLS][SPAWNPOOL_MAX_PROPS]
	public static final int SPAWNPOOL_MAX_SPAWNPOOLS = 7;
	public static final int SPAWNPOOL_MAX_PROPS = 12;

	/**
	 * In each row, index 0 is the base pause between spawns and index 1 is the running countdown
	 * to the next spawn. Indices 2 to 11 are the remaining unit counts per kind.
	 */
	public static final int SPAWNPOOL_MAX_DELAY = 0;
	public static final int SPAWNPOOL_DELAY = 1;
	public static final int SPAWNPOOL_SETTLER_X1 = 2;
	public static final int SPAWNPOOL_SETTLER_X2 = 3;
	public static final int SPAWNPOOL_SETTLER_X3 = 4;
	public static final int SPAWNPOOL_SETTLER_X4 = 5;
	public static final int SPAWNPOOL_RIDER = 6;
	public static final int SPAWNPOOL_COVERED_WAGON = 7;
	public static final int SPAWNPOOL_POST_COACH = 8;
	public static final int SPAWNPOOL_GOLD_TRANSPORT = 9;
	public static final int SPAWNPOOL_BOSS = 10;
	public static final int SPAWNPOOL_DOC = 11;

	// true: der Spawn ist noch nicht beendet, false: fuer diesen Punkt sind keine Gegner mehr vorhanden
	public boolean[] waveSpawnActive;

	public Wave(int text, int img, int delay, int hpMult, int spdMult)
	{
		waveText = text;
		waveImg = img;
		waveDelay = delay;
		waveHPMultiplier = hpMult;
		waveSpeedMultiplier = spdMult;

		// All counts start at zero, and rows stay inactive until they are filled.
		waveSpawnPool = new short[SPAWNPOOL_MAX_SPAWNPOOLS][SPAWNPOOL_MAX_PROPS];

		waveSpawnActive = new boolean[SPAWNPOOL_MAX_SPAWNPOOLS];

		for (int i = 0; i < waveSpawnActive.length; i++)
		{
			waveSpawnActive[i] = false;
		}
	}


	public void modifySpawnpoolContent(int percent)
	{
		// Nochmal: es geht nur um spawnPool[0.._MAX_SPAWNPOOLS]
		for (int i = 0; i < waveSpawnActive.length; i++)
		{
			if (waveSpawnActive[i])
			{
				// Starts at index 2 so the two delay slots are never scaled.
				for (int j = SPAWNPOOL_SETTLER_X1; j <= SPAWNPOOL_DOC; j++)
				{
					if (waveSpawnPool[i][j] > 0)
					{
						int newContent = waveSpawnPool[i][j] * percent;
						// percent acts as a per-mille factor, and the result is rounded half up.
						// For example, a count of 3 with percent 1500 gives 4500, which becomes 4
						// plus 1, so 5.
						newContent = ((newContent % 1000) < 500) ? (newContent / 1000) : ((newContent / 1000) + 1);
						// Any count that was above zero keeps at least one unit.
						waveSpawnPool[i][j] = (short) Math.max(newContent, 1);
					}
				}
			}
		}

	}

	public void setContentForSpawnPoint(final int sp, final int delay, final int s1, final int s2, final int s3, final int s4,
			final int rider, final int covWag, final int postCoach, final int goldTrans, final int boss, final int doc)
	{
		waveSpawnPool[sp][SPAWNPOOL_MAX_DELAY] = (short) delay;
		waveSpawnPool[sp][SPAWNPOOL_SETTLER_X1] = (short) s1;
		waveSpawnPool[sp][SPAWNPOOL_SETTLER_X2] = (short) s2;
		waveSpawnPool[sp][SPAWNPOOL_SETTLER_X3] = (short) s3;
		waveSpawnPool[sp][SPAWNPOOL_SETTLER_X4] = (short) s4;
		waveSpawnPool[sp][SPAWNPOOL_RIDER] = (short) rider;
		waveSpawnPool[sp][SPAWNPOOL_COVERED_WAGON] = (short) covWag;
		waveSpawnPool[sp][SPAWNPOOL_POST_COACH] = (short) postCoach;
		waveSpawnPool[sp][SPAWNPOOL_GOLD_TRANSPORT] = (short) goldTrans;
		waveSpawnPool[sp][SPAWNPOOL_BOSS] = (short) boss;
		waveSpawnPool[sp][SPAWNPOOL_DOC] = (short) doc;

		waveSpawnActive[sp] = true; // Es ist was drin ...
		// A zero countdown lets the first spawn happen on the next update.
		waveSpawnPool[sp][SPAWNPOOL_DELAY] = 0;
	}
}
