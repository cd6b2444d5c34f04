package com.drateno.gunsandglory.gamelogic;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.util.Util;

import java.util.Vector;

/**
 * Verwaltet alle Waves, sprich, den Zeitablauf und stellt die Daten für die
 * nächste Welle bereit, die dann schlussendlich der EnemyDirector ausführt.
 * 
 * 
 */
public class WaveManager
{

	public Vector<Wave> waveList;

	public boolean waveEmpty = false;
	public boolean accelerateDelay = false;
	public int waveBalancing;
	public EnemyDirector ed;

	public static boolean mBrandNewWave;



	public void accelerateDelay()
	{
		accelerateDelay = true;
	}

	public void addToWave(final int spawnPoint, final int maxDelay, final int x1, final int x2, final int x3, final int x4,
			final int rider, final int covWag, final int postCoach, final int goldTrans)
	{
		addToWave(spawnPoint, maxDelay, x1, x2, x3, x4, rider, covWag, postCoach, goldTrans, 0, 0);
	}

	/**
	 * Please use the constants defined in Wave.java (e.g.
	 * SPAWNPOOL_SETTLER_..., SPAWNPOOL_COVERED_WAGON, SPAWNPOOL_RIDER
	 * 
	 * @param spawnPoint
	 * @param maxDelay
	 * @param x1
	 * @param x2
	 * @param x3
	 * @param x4
	 * @param rider
	 * @param covWag
	 * @param postCoach
	 * @param goldTrans
	 * @param boss
	 */
	public void addToWave(final int spawnPoint, final int maxDelay, final int x1, final int x2, final int x3, final int x4,
			final int rider, final int covWag, final int postCoach, final int goldTrans, final int boss)
	{
		addToWave(spawnPoint, maxDelay, x1, x2, x3, x4, rider, covWag, postCoach, goldTrans, boss, 0);
	}

	/**
	 * Fuegt zur aktuellen Welle einen Eintrag fuer einen Spawnpunkt hinzu. Ein
	 * Eintrag besteht aus der Dauer und einer Auflistung der Gegnertypen und
	 * der Anzahl an Einheiten, an diesem Spawnpunkt.
	 * 
	 * @param spawnPoint
	 * @param delay
	 * @param s1
	 * @param s2
	 * @param s3
	 * @param s4
	 * @param rider
	 * @param covWag
	 * @param postCoach
	 * @param goldTrans
	 * @param boss
	 * @param doc
	 */
	public void addToWave(final int spawnPoint, final int delay, final int s1, final int s2, final int s3, final int s4,
			final int rider, final int covWag, final int postCoach, final int goldTrans, final int boss, final int doc)
	{
		waveList.elementAt(waveListCounter - 1).setContentForSpawnPoint(spawnPoint, delay, s1, s2, s3, s4, rider, covWag,
				postCoach, goldTrans, boss, doc);

		if ((s1 > 0) || (s2 > 0) || (s3 > 0) || (s4 > 0))
		{
			enemyUnitsAvailable[UNIT_GROUP_SETTLER] = true;
		}
		if (rider > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_HORSEMAN] = true;
		}
		if (covWag > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_COVERED_WAGON] = true;
		}
		if (postCoach > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_POST_COACH] = true;
		}
		if (goldTrans > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_GOLD_TRANSPORT] = true;
		}
		if (boss > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_BOSS] = true;
		}
		if (doc > 0)
		{
			enemyUnitsAvailable[UNIT_GROUP_DOC] = true;
		}
	}

	public static final int UNIT_GROUP_MAX_GROUP_1_6_1 = 6;
	public static final int UNIT_GROUP_MAX_GROUP = 7;
	public static final int UNIT_GROUP_SETTLER = 0;
	public static final int UNIT_GROUP_HORSEMAN = 1;
	public static final int UNIT_GROUP_COVERED_WAGON = 2;
	public static final int UNIT_GROUP_POST_COACH = 3;
	public static final int UNIT_GROUP_GOLD_TRANSPORT = 4;
	public static final int UNIT_GROUP_BOSS = 5;
	public static final int UNIT_GROUP_DOC = 6;

	public static final int[] translationTableUnitToGroup =
	{ -1, UNIT_GROUP_SETTLER, UNIT_GROUP_SETTLER, UNIT_GROUP_HORSEMAN, UNIT_GROUP_COVERED_WAGON, UNIT_GROUP_POST_COACH,
			UNIT_GROUP_GOLD_TRANSPORT, UNIT_GROUP_BOSS, -1, UNIT_GROUP_DOC };
	// unit type ids, indexed by unit group
	public static final int[] translationTableGroupToUnit =
	{ 1, 3, 4, 5, 6, 7, 9 };

	public boolean[] enemyUnitsAvailable;

	/**
	 * Konstruktor: Erzeugt die Wave-Liste und die Spawnliste.
	 * 
	 */
	public WaveManager(int diffLev, EnemyDirector ed)
	{
		waveBalancing = diffLev;
		this.ed = ed;
		initNewWaves();
	}

	public int getCurrentText()
	{
		return waveList.elementAt(GunsAndGloryThread.wave).waveText;
	}

	public int getCurrentImage()
	{
		return waveList.elementAt(GunsAndGloryThread.wave).waveImg;
	}

	public int getCurrentSpeedMultiplier(int waveNumber)
	{
		return waveList.elementAt(waveNumber).waveSpeedMultiplier;
	}

	public int getCurrentHPMultiplier(int waveNumber)
	{
		return waveList.elementAt(waveNumber).waveHPMultiplier;
	}

	/**
	 * Get countdown of upcoming wave
	 * 
	 * @return seconds until the the next wave or 0 if there is currently no delay
	 */
	public int getWaveCountdown()
	{
		if (!waveEmpty)
		{
			Wave current = waveList.elementAt(GunsAndGloryThread.wave);
			if (current.waveDelay > 0)
			{
				return current.waveDelay / 1000 + 1;
			}
			else
			{
				return 0;
			}
		}
		return 0;
	}

	public void initNewWaves()
	{
		waveList = new Vector<Wave>();
		enemyUnitsAvailable = new boolean[UNIT_GROUP_MAX_GROUP];

		for (int i = 0; i < UNIT_GROUP_MAX_GROUP; i++)
		{
			enemyUnitsAvailable[i] = false;
		}

		waveListCounter = 0;
	}

	public boolean isEnemyAvailable(int unitGroup)
	{
		return enemyUnitsAvailable[unitGroup];
	}

	public void newWave(int text, int img, int delay, int hpMult, int spdMult)
	{
		Wave newWave = new Wave(text, img, delay, hpMult, spdMult);
		waveList.addElement(newWave);
		waveListCounter++;
	}

	public int waveListCounter;

	public boolean nextWave(int balancing)
	{

		boolean next = false;

		if (GunsAndGloryThread.wave < waveListCounter - 1)
			{

			mBrandNewWave = true;
			waveEmpty = false;

			accelerateDelay = false;
			next = true;
			GunsAndGloryThread.wave++;
			Playfield.setCurrentWaveHud( GunsAndGloryThread.wave + 1);
			waveList.elementAt(GunsAndGloryThread.wave).modifySpawnpoolContent(balancing);
			}

		return next;
	}

	public void updateWave()
	{
		if (!waveEmpty)
		{
			waveEmpty = true;

			Wave cur = waveList.elementAt(GunsAndGloryThread.wave);
			if (cur.waveDelay > 0)
			{
				cur.waveDelay -= GunsAndGloryThread.dt;
				if (accelerateDelay)
				{
					cur.waveDelay -= cur.waveDelay / 10 + 9 * GunsAndGloryThread.dt;
				}
				waveEmpty = false;

				final int countDown = getWaveCountdown();
				if (countDown > 0)
				{
					GameScreenActivity.instance.runOnUiThread(new Runnable()
					{

						public void run()
						{
							Playfield.instance.setWaveCountDown(countDown);
						}
					});
				}
				else // should be enough to count once to 0
				{
					GameScreenActivity.instance.runOnUiThread(new Runnable()
					{

						public void run()
						{
							Playfield.instance.setWaveCountDown(countDown);
						}
					});
					
					cur.waveDelay = -1000;  // ( make sure its not run several times, so set to -1000 milliseconds)
				}

				if (cur.waveDelay <= 0)
				{
					Sound.playSound(R.raw.sound_new_wave);
				}
				return;
			}

			for (int i = 0; i < cur.waveSpawnActive.length; i++)
			{
				if (cur.waveSpawnActive[i])
				// if at least one field ... all left places are 0 --> no
				// action anyway
				{
					waveEmpty = false;

					if (cur.waveSpawnPool[i][Wave.SPAWNPOOL_DELAY] <= 0)
					{

						int sumOfEnemies = 0;

						for (int j2 = Wave.SPAWNPOOL_SETTLER_X1; j2 <= Wave.SPAWNPOOL_DOC; j2++)
						{
							sumOfEnemies += cur.waveSpawnPool[i][j2];
						}

						if (sumOfEnemies > 0)
						{

							int timeMult = 1;
							// just select one out of the range of all units at this spawnpoint
							int random = Util.random(sumOfEnemies);
							sumOfEnemies = 0;

							// base delay until the next spawn at this spawnpoint
							short nextDelay = cur.waveSpawnPool[i][Wave.SPAWNPOOL_MAX_DELAY];

							for (int j2 = Wave.SPAWNPOOL_SETTLER_X1; j2 <= Wave.SPAWNPOOL_DOC; j2++)
							{
								sumOfEnemies += cur.waveSpawnPool[i][j2];

								if (sumOfEnemies > random)
								{

									int selected = 0;
									int amount = 1;

									switch (j2)
									{
									case Wave.SPAWNPOOL_SETTLER_X1:
										selected = 1;
										amount = 1;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_SETTLER_X2:
										selected = 1;
										amount = 2;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_SETTLER_X3:
										selected = 1;
										amount = 3;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_SETTLER_X4:
										selected = 1;
										amount = 4;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_RIDER:
										selected = 3;
										amount = 1;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_COVERED_WAGON:
										selected = 4;
										amount = 1;
										timeMult = 2;
										break;

									case Wave.SPAWNPOOL_POST_COACH:
										selected = 5;
										amount = 1;
										timeMult = 2;
										break;

									case Wave.SPAWNPOOL_GOLD_TRANSPORT:
										selected = 6;
										amount = 1;
										timeMult = 2;
										break;

									case Wave.SPAWNPOOL_BOSS:
										selected = 7;
										amount = 1;
										timeMult = 1;
										break;

									case Wave.SPAWNPOOL_DOC:
										selected = 9;
										amount = 1;
										timeMult = 1;
										break;
									}

									if (ed.addEnemyAtSpawnPoint(i, selected, amount, cur.waveHPMultiplier))
									{
										// add succeeded, please RIP
										cur.waveSpawnPool[i][j2]--;
									}
									else
									{
										// add failed. take an early break to
										// avoid hangups
										nextDelay /= 2;
									}
									j2 = Wave.SPAWNPOOL_MAX_PROPS;
								}
							}

							cur.waveSpawnPool[i][Wave.SPAWNPOOL_DELAY] = (short) (nextDelay * timeMult);
						}
						else
						// bis auf Props 0? dann abschalten
						{
							cur.waveSpawnActive[i] = false;
						}
					}
					else
					{
						cur.waveSpawnPool[i][Wave.SPAWNPOOL_DELAY] -= GunsAndGloryThread.dt;
					}
				}
			}
		}
	}	
}
