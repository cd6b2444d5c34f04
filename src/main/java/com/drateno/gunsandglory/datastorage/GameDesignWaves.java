/*
 * Builds the wave list for one campaign level by feeding fixed numbers into a WaveManager and, for
 * some campaigns, extra actions into a SpawnPoolManager. setWaves first runs the init calls on
 * both objects, then runs the single block whose number equals campaign. Inside a block, each
 * newWave call opens a wave with a text resource, a portrait drawable and three integers, and the
 * addToWave calls after it supply that wave's entries. addToWave names no wave, so which wave an
 * entry joins depends only on call order. The only outside state read is
 * GunsAndGloryApp.hasPSXKeys, which picks between two text resources for a few waves.
 */
package com.drateno.gunsandglory.datastorage;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.gamelogic.SpawnPoolManager;
import com.drateno.gunsandglory.gamelogic.WaveManager;

/**
 * Holds only static members, so callers never need an instance. All wave data goes into the
 * WaveManager and SpawnPoolManager the caller passes to setWaves; none of it is kept in this
 * class.
 */
public class GameDesignWaves {
	/**
	 * Public and static, so the whole program shares one value and any class can set it. setWaves
	 * neither reads nor writes it.
	 */
	public static int wave;

	/**
	 * Fills the wave manager (and, for some campaigns, the spawn pool) with
	 * the wave definitions of the given campaign.
	 */
	public static void setWaves(WaveManager waveManager,
			SpawnPoolManager spawnPool, int campaign) {

		// Runs before any newWave and for every campaign value, including values that match no
		// block below. A second call to setWaves on the same manager also passes through
		// initNewWaves before anything new is added, so whatever set-up it performs always comes
		// before the campaign's waves.
		waveManager.initNewWaves();

		// A null spawnPool only skips this initialisation. Many blocks below call
		// spawnPool.addActionForSpawnPool without this check, so for those campaign numbers a null
		// pool throws NullPointerException at that call, after initNewWaves has already run.
		// Blocks with no spawn-pool calls, such as campaigns 1, 2, 9, 11 and 12, work with a null
		// pool.
		if (spawnPool != null)
			spawnPool.initNewSpawnPool();

		// Each campaign has its own plain if rather than else-if, so all sixty conditions are
		// tested on every call. Because campaign is a single int, at most one block runs. A value
		// with no block, such as 0, a negative number or 61, leaves only the init calls above done
		// and adds no waves.
		if (campaign == 1) {
			// Wave 0
			waveManager
					.newWave(
							GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_01_01_ANDROID_KEYS
									: R.string.T_CAMPAIGN_01_01_POINTER,
							R.drawable.portrait_pedro, 0, 70, 100);
			// hasPSXKeys is read when the newWave above runs, so wave 0 gets either the
			// _ANDROID_KEYS or the _POINTER text id. Changing the flag after setWaves returns does
			// not alter the int already passed. Every call in campaign 1 has first argument 0, and
			// the newWave third argument is 0 for all eight waves. Here the eight values after
			// 1500 are 6, 2, 2 and five zeros, summing to 10.
			waveManager.addToWave(0, 1500, 6, 2, 2, 0, 0, 0, 0, 0);

			// Wave 1
			waveManager
					.newWave(
							GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_01_02_KEYS
									: R.string.T_CAMPAIGN_01_02_POINTER,
							R.drawable.portrait_pedro, 0, 75, 100);
			// The eight values 0, 2, 2, 3 and four zeros sum to 7, fewer than wave 0's 10.
			// Meanwhile the second argument rises from 1500 to 2000 and the newWave fourth
			// argument from 70 to 75. As in wave 0, the text id depends on hasPSXKeys.
			waveManager.addToWave(0, 2000, 0, 2, 2, 3, 0, 0, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_01_03,
					R.drawable.portrait_pedro, 0, 60, 100);
			// The sixth value, 3, is the only nonzero one of the eight, so nothing goes into the
			// first five slots. The second argument, 3000, is the largest in campaign 1.
			waveManager.addToWave(0, 3000, 0, 0, 0, 0, 0, 3, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_01_04,
					R.drawable.portrait_pedro, 0, 70, 105);
			// The fifth value stays 0 here and in every call of campaign 1, as do the seventh and
			// eighth. The sum 1+3+4+4+2 = 14 is double wave 1's 7. The newWave fifth argument
			// moves off 100 for the first time, to 105.
			waveManager.addToWave(0, 2500, 1, 3, 4, 4, 0, 2, 0, 0);

			// Wave 4
			waveManager
					.newWave(
							GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_01_05_KEYS
									: R.string.T_CAMPAIGN_01_05_POINTER,
							R.drawable.portrait_pedro, 0, 100, 105);
			// The same shape as wave 3, with each nonzero value equal or one higher: 2+3+4+5+3 =
			// 17. Together with waves 0 and 1, this is one of three campaign-1 waves whose text
			// depends on hasPSXKeys.
			waveManager.addToWave(0, 2500, 2, 3, 4, 5, 0, 3, 0, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_01_06,
					R.drawable.portrait_pedro, 0, 110, 120);
			// Sum 2+2+3+3+4 = 14. The sixth value keeps climbing (2, 3, 4 across waves 3 to 5),
			// and the newWave fifth argument reaches 120, the highest in campaign 1.
			waveManager.addToWave(0, 2500, 2, 2, 3, 3, 0, 4, 0, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_01_07,
					R.drawable.portrait_pedro, 0, 125, 105);
			// Sum 1+2+4+4+5 = 16, with the sixth value now 5. The newWave fourth argument rises to
			// 125 while the fifth falls back to 105.
			waveManager.addToWave(0, 2500, 1, 2, 4, 4, 0, 5, 0, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_01_08,
					R.drawable.portrait_pedro, 0, 130, 110);
			// The last of campaign 1's eight waves, with the largest sum: 1+3+5+5+6 = 20. Its
			// second argument, 2250, is the only one in this campaign that is not a multiple of
			// 500.
			waveManager.addToWave(0, 2250, 1, 3, 5, 5, 0, 6, 0, 0);

		}
		/**
		 * CAMPAÑA 02 ---------------------------------------------------------
		 */
		if (campaign == 2) {

			// Wave 0
			waveManager.newWave(
					GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_02_01_KEYS
							: R.string.T_IA_CAMPAIGN_02_01, R.drawable.portrait_pedro,
					15000, 75, 100);
			// Campaign 2 is the first to pass a nonzero newWave third argument (15000) and the
			// first to give one wave two entries. The calls with first argument 0 and 1 are
			// otherwise identical, each summing to 5+5+5+5+3+3 = 26. Without keys, wave 0 takes a
			// T_IA_ text id rather than a T_CAMPAIGN_ one.
			waveManager.addToWave(0, 3000, 5, 5, 5, 5, 3, 3, 0, 0);
			waveManager.addToWave(1, 3000, 5, 5, 5, 5, 3, 3, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_02_02,
					R.drawable.portrait_pedro, 10000, 125, 100);
			// The two entries of wave 1 again match, each summing to 4+4+5+7+5+4 = 29. The newWave
			// third argument drops from 15000 to 10000 while the fourth rises from 75 to 125.
			waveManager.addToWave(0, 3000, 4, 4, 5, 7, 5, 4, 0, 0);
			waveManager.addToWave(1, 3000, 4, 4, 5, 7, 5, 4, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_02_03,
					R.drawable.portrait_settlers, 25000, 150, 100);
			// A single entry with first argument 2, a value waves 0 and 1 did not use. The fifth
			// and sixth values, 8 and 8, make up 16 of its total of 26.
			waveManager.addToWave(2, 3000, 2, 2, 2, 4, 8, 8, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_02_04,
					R.drawable.portrait_indian, 25000, 175, 90);
			// Three identical calls with first arguments 0, 1 and 2 and second argument 3500. Each
			// sums to 3+3+6+8+6+6 = 32, so the wave's entries hold 96 in all.
			waveManager.addToWave(0, 3500, 3, 3, 6, 8, 6, 6, 0, 0);
			waveManager.addToWave(1, 3500, 3, 3, 6, 8, 6, 6, 0, 0);
			waveManager.addToWave(2, 3500, 3, 3, 6, 8, 6, 6, 0, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_02_05,
					R.drawable.portrait_settlers, 10000, 225, 100);
			// The first two calls match at 34 each. The third, with first argument 2, has second
			// argument 3500 and sums to 31, so entries of one wave need not share values.
			waveManager.addToWave(0, 3000, 3, 3, 5, 7, 8, 8, 0, 0);
			waveManager.addToWave(1, 3000, 3, 3, 5, 7, 8, 8, 0, 0);
			waveManager.addToWave(2, 3500, 3, 3, 5, 6, 7, 7, 0, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_02_06,
					R.drawable.portrait_pedro, 10000, 250, 105);
			// The sums 28, 28 and 24 are below wave 4's 34, 34 and 31, even though the newWave
			// fourth argument rises to 250. In campaign 2 the seventh and eighth values are 0 in
			// every call.
			waveManager.addToWave(0, 3000, 2, 2, 4, 6, 7, 7, 0, 0);
			waveManager.addToWave(1, 3000, 2, 2, 4, 6, 7, 7, 0, 0);
			waveManager.addToWave(2, 3500, 2, 2, 3, 5, 6, 6, 0, 0);
		}

		/**
		 * CAMPAÑA 03 ---------------------------------------------------------
		 */
		if (campaign == 3) {
			// Campaign 3 is the first block that uses spawnPool, so it needs a non-null pool. Both
			// calls share first argument 4 and differ in the second argument (1, then 3) and in
			// the fifth value (1, then 5). They run before any newWave of this campaign.
			spawnPool.addActionForSpawnPool(4, 1, 0, 0, 1, 0);
			spawnPool.addActionForSpawnPool(4, 3, 0, 0, 5, 0);
			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_03_01,
					R.drawable.portrait_pedro, 15000, 75, 100);
			// The seventh value is nonzero (1) for the first time in the document. Sum
			// 2+2+2+2+3+5+1 = 17.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 3, 5, 1, 0);

			// Wave 1
			waveManager.newWave(R.string.T_IA_CAMPAIGN_03_02,
					R.drawable.portrait_pedro, 5000, 125, 100);
			// Second argument 1750, the only one in campaign 3 below 2000. Sum 4+4+5+7+4+2+2 = 28.
			waveManager.addToWave(0, 1750, 4, 4, 5, 7, 4, 2, 2, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_03_03,
					R.drawable.portrait_settlers, 25000, 135, 100);
			// Wave 2 uses only first arguments 1 and 2, not 0. Its two calls are identical, each
			// summing to 13.
			waveManager.addToWave(1, 2500, 2, 2, 2, 2, 3, 1, 1, 0);
			waveManager.addToWave(2, 2500, 2, 2, 2, 2, 3, 1, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_IA_CAMPAIGN_03_04,
					R.drawable.portrait_pedro, 5000, 150, 100);
			// First argument 0 pairs with 3500, while first arguments 1 and 2 get 4000. Each of
			// the three calls sums to 10.
			waveManager.addToWave(0, 3500, 0, 2, 1, 2, 2, 1, 2, 0);
			waveManager.addToWave(1, 4000, 1, 2, 1, 2, 2, 1, 1, 0);
			waveManager.addToWave(2, 4000, 1, 2, 1, 2, 2, 1, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_03_05,
					R.drawable.portrait_settlers, 10000, 175, 100);
			// The three calls sum to 11, 11 and 10, and each keeps its first value at 0. The third
			// newWave argument returns to 10000 after wave 3's 5000.
			waveManager.addToWave(0, 3500, 0, 1, 2, 1, 2, 2, 3, 0);
			waveManager.addToWave(1, 4000, 0, 2, 1, 1, 3, 2, 2, 0);
			waveManager.addToWave(2, 4000, 0, 1, 2, 0, 2, 2, 3, 0);

			// Wave 5
			waveManager.newWave(R.string.T_IA_CAMPAIGN_03_06,
					R.drawable.portrait_deserter, 25000, 200, 105);
			waveManager.addToWave(0, 3500, 0, 2, 1, 1, 2, 2, 3, 0);
			waveManager.addToWave(1, 4000, 0, 1, 1, 1, 2, 2, 2, 0);
			waveManager.addToWave(2, 4000, 0, 2, 1, 1, 2, 2, 3, 0);
			// First use of first argument 3, here with second argument 5000, the largest in
			// campaign 3. The wave's four calls sum to 11, 9, 11 and 10, 41 in all.
			waveManager.addToWave(3, 5000, 0, 1, 1, 1, 3, 3, 1, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_03_07,
					R.drawable.portrait_pedro, 5000, 240, 105);
			// All four calls sum to 9, 36 in all, while the second arguments grow 2500, 3000,
			// 3000, 4000 with the first argument.
			waveManager.addToWave(0, 2500, 0, 1, 1, 0, 2, 2, 3, 0);
			waveManager.addToWave(1, 3000, 0, 1, 1, 0, 2, 2, 3, 0);
			waveManager.addToWave(2, 3000, 0, 1, 1, 0, 2, 2, 3, 0);
			waveManager.addToWave(3, 4000, 0, 1, 1, 0, 3, 3, 1, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_03_08,
					R.drawable.portrait_pedro, 5000, 260, 110);
			// Each call puts a single 1 among the first four values, moving one slot per first
			// argument: slot 1 for 0, slot 2 for 1, slot 3 for 2, slot 4 for 3. The fifth to
			// seventh values stay 4, 2, 3 except in the last call, which has 5, 3, 1.
			waveManager.addToWave(0, 3500, 1, 0, 0, 0, 4, 2, 3, 0);
			waveManager.addToWave(1, 4000, 0, 1, 0, 0, 4, 2, 3, 0);
			waveManager.addToWave(2, 4000, 0, 0, 1, 0, 4, 2, 3, 0);
			waveManager.addToWave(3, 5000, 0, 0, 0, 1, 5, 3, 1, 0);

			// Wave 8
			waveManager.newWave(R.string.T_IA_CAMPAIGN_03_09,
					R.drawable.portrait_deserter, 5000, 315, 110);
			// Only the fifth value is nonzero: 10, 8, 8 and 6 across the four calls, 32 in all.
			// The text id has the T_IA_ prefix, as in waves 1, 3 and 5 of this campaign.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 10, 0, 0, 0);
			waveManager.addToWave(1, 3000, 0, 0, 0, 0, 8, 0, 0, 0);
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 8, 0, 0, 0);
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 6, 0, 0, 0);

			// Wave 9
			waveManager.newWave(R.string.T_CAMPAIGN_03_10,
					R.drawable.portrait_pedro, 5000, 350, 110);
			// The last of campaign 3's ten waves, with the highest newWave fourth argument, 350.
			// The eighth value is 0 in every call of this campaign.
			waveManager.addToWave(0, 3500, 0, 1, 1, 0, 3, 4, 4, 0);
			waveManager.addToWave(1, 4000, 1, 0, 1, 0, 3, 2, 3, 0);
			waveManager.addToWave(2, 4000, 0, 1, 0, 0, 3, 2, 3, 0);
			waveManager.addToWave(3, 5000, 0, 0, 1, 0, 3, 3, 2, 0);

		}

		/**
		 * CAMPAÑA 04 ---------------------------------------------------------
		 */
		if (campaign == 4) {
			// The first call carries zeros after its first two arguments, while the second carries
			// 5 in each of its last four values. Campaign 5 repeats this pair exactly.
			spawnPool.addActionForSpawnPool(2, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(2, 3, 5, 5, 5, 5);

			// Wave 0
			waveManager.newWave(R.string.T_IA_CAMPAIGN_04_01,
					R.drawable.portrait_pedro, 15000, 100, 100);
			// A single entry summing to 1+3+3+3+2+1+1 = 14. The newWave fourth argument is 100 for
			// both of the first two waves here.
			waveManager.addToWave(0, 2500, 1, 3, 3, 3, 2, 1, 1, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_04_02,
					R.drawable.portrait_pedro, 5000, 100, 100);
			waveManager.addToWave(0, 2500, 0, 2, 1, 2, 2, 1, 1, 0);
			// Wave 1's two calls sum to 9 and 11. The second, with first argument 1, also has the
			// longer second argument, 3500.
			waveManager.addToWave(1, 3500, 0, 0, 2, 3, 3, 2, 1, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_04_03,
					R.drawable.portrait_engineer, 5000, 125, 100);
			// The engineer portrait appears first in this wave. Its two calls sum to 12 and 13,
			// differing only in the sixth value (3 against 4) and in second argument (3000 against
			// 2500).
			waveManager.addToWave(0, 3000, 0, 0, 1, 2, 3, 3, 3, 0);
			waveManager.addToWave(1, 2500, 0, 0, 1, 2, 3, 4, 3, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_04_04,
					R.drawable.portrait_settlers, 5000, 150, 100);
			// The sums are 10 and 9. The first value is 0 in both calls, as it is in every call of
			// waves 1 to 3 here.
			waveManager.addToWave(0, 3000, 0, 2, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 0, 4, 2, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_04_05,
					R.drawable.portrait_pedro, 25000, 175, 100);
			// Four calls with first arguments 0 to 3 sum to 11, 8, 11 and 12, 42 in all. The
			// newWave third argument is 25000 here.
			waveManager.addToWave(0, 3000, 1, 2, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(1, 2000, 0, 1, 1, 0, 3, 2, 1, 0);
			waveManager.addToWave(2, 2500, 1, 2, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(3, 2500, 1, 2, 2, 0, 3, 2, 2, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_04_06,
					R.drawable.portrait_settlers, 25000, 275, 105);
			// Only the eighth value is nonzero, the first nonzero eighth value in the document.
			// The two entries use first arguments 1 and 3 with second arguments 4500 and 2500, and
			// hold 2 and 1.
			waveManager.addToWave(1, 4500, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(3, 2500, 0, 0, 0, 0, 0, 0, 0, 1);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_04_07,
					R.drawable.portrait_pedro, 25000, 200, 110);
			waveManager.addToWave(0, 3000, 1, 2, 0, 0, 3, 1, 2, 0);
			// The eighth value, 1, appears in the calls with first arguments 1 and 3. The calls
			// with first arguments 0 and 2 leave it at 0.
			waveManager.addToWave(1, 2000, 0, 1, 0, 2, 3, 3, 1, 1);
			waveManager.addToWave(2, 2500, 1, 2, 0, 1, 4, 3, 2, 0);
			waveManager.addToWave(3, 2500, 0, 3, 1, 0, 2, 2, 1, 1);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_04_08,
					R.drawable.portrait_pedro, 25000, 275, 110);
			// The eighth values alternate 2, 1, 2, 1 across the four calls, the highest use of
			// that slot in campaign 4.
			waveManager.addToWave(0, 3000, 1, 0, 0, 0, 3, 1, 2, 2);
			waveManager.addToWave(1, 2000, 2, 0, 1, 0, 3, 3, 1, 1);
			waveManager.addToWave(2, 2500, 0, 1, 0, 0, 2, 3, 1, 2);
			waveManager.addToWave(3, 2500, 3, 2, 0, 1, 1, 2, 1, 1);
		}

		/**
		 * CAMPAÑA 05 ---------------------------------------------------------
		 */
		if (campaign == 5) {
			// The same two spawn-pool calls as campaign 4, again before the first newWave.
			spawnPool.addActionForSpawnPool(2, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(2, 3, 5, 5, 5, 5);

			// Wave 0
			waveManager.newWave(
					GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_05_01_KEYS
							: R.string.T_CAMPAIGN_05_01_POINTER,
					R.drawable.portrait_pedro, 15000, 100, 100);
			// The first call in the document where all eight values are nonzero: 3+4+5+5+4+2+2+1 =
			// 26. Like campaigns 1 and 2, this campaign picks its wave-0 text by hasPSXKeys.
			waveManager.addToWave(0, 2000, 3, 4, 5, 5, 4, 2, 2, 1);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_05_02,
					R.drawable.portrait_settlers, 5000, 125, 100);
			waveManager.addToWave(0, 2000, 2, 2, 3, 4, 3, 2, 3, 1);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_05_03,
					R.drawable.portrait_pedro, 5000, 150, 105);
			// All eight values are again nonzero, summing to 1+2+3+4+5+3+4+2 = 24, with the same
			// 2000 second argument as waves 0 and 1.
			waveManager.addToWave(0, 2000, 1, 2, 3, 4, 5, 3, 4, 2);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_05_04,
					R.drawable.portrait_settlers, 5000, 200, 95);
			// The newWave fifth argument is 95 here, one of the few values below 100 in the
			// document. The two calls sum to 17 and 14.
			waveManager.addToWave(0, 2500, 1, 2, 3, 2, 3, 2, 2, 2);
			waveManager.addToWave(1, 3000, 1, 2, 3, 2, 3, 1, 1, 1);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_05_05,
					R.drawable.portrait_pedro, 5000, 225, 110);
			// Sums 12 and 10. The first value is 0 in both, as it stays until wave 6.
			waveManager.addToWave(0, 2500, 0, 1, 2, 1, 3, 1, 2, 2);
			waveManager.addToWave(1, 2500, 0, 1, 1, 2, 3, 1, 1, 1);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_05_06,
					R.drawable.portrait_pedro, 5000, 600, 110);
			// As in campaign 3 wave 8, only the fifth value is set (10 and 8). The newWave fourth
			// argument, 600, is far above this campaign's other values of 100 to 350.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 10, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 8, 0, 0, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_03_07,
					R.drawable.portrait_pedro, 5000, 300, 115);
			// This wave reuses text T_CAMPAIGN_03_07 from campaign 3; the other waves here use 05_
			// ids. The fifth value is 0 in both calls.
			waveManager.addToWave(0, 2000, 2, 2, 1, 1, 0, 4, 4, 2);
			waveManager.addToWave(1, 2000, 3, 1, 2, 1, 0, 4, 3, 1);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_05_07,
					R.drawable.portrait_pedro, 5000, 350, 120);
			// Sums 17 and 14, with the seventh value at its campaign high of 5 in both calls.
			waveManager.addToWave(0, 2000, 1, 2, 0, 1, 2, 4, 5, 2);
			waveManager.addToWave(1, 2000, 1, 1, 0, 0, 1, 4, 5, 2);
		}

		/**
		 * CAMPAÑA 06 ---------------------------------------------------------
		 */
		if (campaign == 6) {
			// A spawn-pool pair with first argument 1 whose second call ends in 7, 6, 4, 5.
			// Campaigns 8 and 10 repeat this pair exactly.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 7, 6, 4, 5);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_06_01,
					R.drawable.portrait_pedro, 15000, 140, 100);
			// Second argument 1800. The values sum to 4+4+4+4+3+1 = 20.
			waveManager.addToWave(0, 1800, 4, 4, 4, 4, 3, 1, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_06_02,
					R.drawable.portrait_pedro, 5000, 160, 100);
			// Second argument 1500, the shortest in campaign 6. The values sum to 0+1+2+3+3+2 =
			// 11.
			waveManager.addToWave(0, 1500, 0, 1, 2, 3, 3, 2, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_06_03,
					R.drawable.portrait_settlers, 5000, 180, 100);
			waveManager.addToWave(0, 2500, 1, 0, 5, 0, 1, 3, 0, 0);
			// The third value is 5 in both calls. The sums are 10 and 11.
			waveManager.addToWave(1, 2500, 0, 2, 5, 0, 2, 2, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_06_04,
					R.drawable.portrait_pedro, 5000, 200, 105);
			// Both calls sum to 9 and share second argument 2500, which every call in campaign 6
			// after wave 1 uses.
			waveManager.addToWave(0, 2500, 0, 1, 1, 2, 1, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_06_05,
					R.drawable.portrait_indian, 5000, 225, 105);
			// Waves 4 and 5 contain identical calls. They differ only in text, portrait and the
			// newWave fourth argument (225 against 250).
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 1, 3, 1, 0);
			waveManager.addToWave(1, 2500, 2, 1, 1, 0, 2, 3, 0, 1);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_06_06,
					R.drawable.portrait_deserter, 5000, 250, 105);
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 1, 3, 1, 0);
			waveManager.addToWave(1, 2500, 2, 1, 1, 0, 2, 3, 0, 1);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_06_07,
					R.drawable.portrait_settlers, 5000, 275, 110);
			// The eighth value is 1 in both calls. The sums are 8 and 10.
			waveManager.addToWave(0, 2500, 0, 0, 1, 0, 1, 3, 2, 1);
			waveManager.addToWave(1, 2500, 0, 1, 1, 0, 2, 3, 2, 1);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_06_08,
					R.drawable.portrait_pedro, 5000, 300, 110);
			// Two identical calls, each summing to 0+1+1+0+2+3+2+2 = 11.
			waveManager.addToWave(0, 2500, 0, 1, 1, 0, 2, 3, 2, 2);
			waveManager.addToWave(1, 2500, 0, 1, 1, 0, 2, 3, 2, 2);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_01_07,
					R.drawable.portrait_pedro, 5000, 350, 115);
			// The text reuses T_CAMPAIGN_01_07 from campaign 1. The fifth value, 6 in both calls,
			// is the highest in this campaign.
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 6, 2, 2, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 3, 6, 2, 2, 0);

			// Wave 9
			waveManager.newWave(R.string.T_CAMPAIGN_06_09,
					R.drawable.portrait_pedro, 5000, 360, 120);
			// The last of ten waves: sums 17 and 14, with the newWave fifth argument at 120.
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 4, 3, 2, 2);
			waveManager.addToWave(1, 2500, 1, 1, 2, 2, 3, 2, 2, 1);
		}

		/**
		 * CAMPAÑA 07 ---------------------------------------------------------
		 */
		if (campaign == 7) {
			// Same shape as campaign 6's spawn-pool pair, but the second call ends in 3, 3, 4, 5.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 4, 5);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_07_01,
					R.drawable.portrait_pedro, 15000, 100, 100);
			// Second argument 1800. Sum 5+2+5+5+4+1 = 22.
			waveManager.addToWave(0, 1800, 5, 2, 5, 5, 4, 1, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_07_02,
					R.drawable.portrait_pedro, 5000, 125, 100);
			waveManager.addToWave(0, 2000, 2, 3, 2, 5, 4, 1, 0, 0);
			// The two calls sum to 17 and 10, with second arguments 2000 and 2500.
			waveManager.addToWave(1, 2500, 2, 1, 2, 2, 2, 1, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_07_03,
					R.drawable.portrait_pedro, 5000, 150, 105);
			waveManager.addToWave(0, 2000, 5, 2, 3, 5, 3, 1, 0, 0);
			// Both calls sum to 19 but spread it differently. The one with first argument 1 also
			// sets the seventh value and uses 3000.
			waveManager.addToWave(1, 3000, 1, 4, 5, 2, 2, 4, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_07_04,
					R.drawable.portrait_settlers, 10000, 200, 105);
			// The newWave third argument is 10000, the only value in campaign 7 besides wave 0's
			// 15000 that is not 5000.
			waveManager.addToWave(0, 2000, 2, 2, 3, 1, 4, 3, 0, 0);
			waveManager.addToWave(1, 3000, 3, 2, 1, 2, 2, 4, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_07_05,
					R.drawable.portrait_pedro, 5000, 200, 105);
			// A single call with first argument 2, where waves 0 to 3 used only 0 and 1.
			waveManager.addToWave(2, 2500, 1, 2, 3, 4, 4, 3, 3, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_07_06,
					R.drawable.portrait_settlers, 5000, 215, 105);
			// Three calls with first arguments 0 to 2. The eighth value is 1 only in the first.
			waveManager.addToWave(0, 3500, 1, 2, 0, 1, 4, 3, 2, 1);
			waveManager.addToWave(1, 3000, 1, 0, 1, 2, 2, 4, 1, 0);
			waveManager.addToWave(2, 2500, 1, 2, 0, 2, 4, 3, 2, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_07_07,
					R.drawable.portrait_pedro, 5000, 225, 110);
			waveManager.addToWave(0, 3500, 0, 2, 2, 1, 4, 3, 2, 0);
			waveManager.addToWave(1, 3000, 1, 2, 1, 0, 2, 4, 2, 1);
			waveManager.addToWave(2, 2500, 1, 2, 0, 1, 4, 3, 3, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_07_08,
					R.drawable.portrait_settlers, 5000, 250, 110);
			// Only the eighth value is set, 2 in each of three calls. Their second arguments,
			// 5500, 5000 and 5500, are the longest in this campaign.
			waveManager.addToWave(0, 5500, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(1, 5000, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(2, 5500, 0, 0, 0, 0, 0, 0, 0, 2);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_07_09,
					R.drawable.portrait_settlers, 5000, 260, 115);
			waveManager.addToWave(0, 3500, 0, 1, 0, 0, 4, 3, 3, 1);
			waveManager.addToWave(1, 3000, 1, 0, 1, 0, 3, 4, 2, 1);
			waveManager.addToWave(2, 2500, 1, 1, 0, 1, 4, 3, 2, 2);

			// Wave 9
			waveManager.newWave(R.string.T_CAMPAIGN_07_10,
					R.drawable.portrait_deserter, 5000, 280, 120);
			// The sums are 11, 10 and 10 in the last wave, whose newWave fifth argument is 120.
			waveManager.addToWave(0, 3500, 0, 0, 1, 0, 2, 3, 3, 2);
			waveManager.addToWave(1, 3000, 0, 0, 1, 0, 2, 4, 2, 1);
			waveManager.addToWave(2, 2500, 0, 0, 0, 1, 2, 3, 2, 2);

		}

		/**
		 * CAMPAÑA 08 ---------------------------------------------------------
		 */
		if (campaign == 8) {
			// The same spawn-pool pair as campaign 6.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 7, 6, 4, 5);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_08_01,
					R.drawable.portrait_sheriff, 15000, 125, 100);
			// The sheriff portrait opens this campaign. Sum 2+3+4+3+4+2+1 = 19 with second
			// argument 1800.
			waveManager.addToWave(0, 1800, 2, 3, 4, 3, 4, 2, 1, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_08_02,
					R.drawable.portrait_pedro, 5000, 150, 100);
			// The eighth value is 1, the first in campaign 8. Sum 15.
			waveManager.addToWave(0, 1800, 1, 1, 2, 3, 4, 2, 1, 1);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_08_03,
					R.drawable.portrait_settlers, 10000, 125, 90);
			// The newWave fourth and fifth arguments, 125 and 90, are below wave 1's 150 and 100.
			// The two calls sum to 14 and 16.
			waveManager.addToWave(0, 2500, 1, 3, 2, 4, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 2, 3, 2, 3, 3, 3, 1, 1);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_08_04,
					R.drawable.portrait_pedro, 5000, 200, 105);
			// Sums 16 and 15, both with second argument 3000.
			waveManager.addToWave(0, 3000, 3, 3, 2, 2, 2, 4, 2, 0);
			waveManager.addToWave(1, 3000, 3, 3, 2, 2, 2, 3, 1, 1);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_08_05,
					R.drawable.portrait_pedro, 5000, 400, 110);
			// Only the first four values are set, 3, 3, 3, 4 (sum 13) in both calls. The newWave
			// fourth argument jumps from 200 to 400.
			waveManager.addToWave(0, 2000, 3, 3, 3, 4, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 4, 0, 0, 0, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_08_06,
					R.drawable.portrait_engineer, 5000, 450, 120);
			// Only the fifth value is set, 8 in both calls. The newWave fifth argument, 120, ties
			// wave 9 as the campaign's highest.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 8, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 8, 0, 0, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_08_07,
					R.drawable.portrait_pedro, 5000, 300, 110);
			// Sums 13 and 11. Only the first call sets the eighth value.
			waveManager.addToWave(0, 2500, 2, 0, 1, 0, 3, 4, 2, 1);
			waveManager.addToWave(1, 2500, 0, 2, 0, 0, 3, 4, 2, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_08_08,
					R.drawable.portrait_pedro, 5000, 300, 110);
			waveManager.addToWave(0, 2500, 0, 0, 1, 0, 3, 3, 2, 0);
			waveManager.addToWave(1, 2500, 1, 0, 0, 1, 3, 3, 3, 1);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_08_09,
					R.drawable.portrait_settlers, 5000, 450, 115);
			// Only the eighth value, 2, with second arguments 4500 and 6500.
			waveManager.addToWave(0, 4500, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(1, 6500, 0, 0, 0, 0, 0, 0, 0, 2);

			// Wave 9
			waveManager.newWave(R.string.T_CAMPAIGN_08_10,
					R.drawable.portrait_pedro, 5000, 450, 120);
			// Sums 18 and 16 in the last wave, whose newWave fourth argument of 450 matches wave
			// 8.
			waveManager.addToWave(0, 2500, 2, 2, 0, 2, 3, 4, 3, 2);
			waveManager.addToWave(1, 2500, 0, 2, 3, 0, 3, 4, 2, 2);
		}

		/**
		 * CAMPAÑA 09 ---------------------------------------------------------
		 */
		if (campaign == 9) {
			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_09_01,
					R.drawable.portrait_pedro, 15000, 150, 100);
			// Campaign 9 makes no spawn-pool call, so a null pool works here. Sum 1+1+1+1+3+2 = 9.
			waveManager.addToWave(0, 2000, 1, 1, 1, 1, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_09_02,
					R.drawable.portrait_pedro, 5000, 275, 105);
			// Sum 8, while the newWave fourth argument jumps from 150 to 275.
			waveManager.addToWave(0, 2000, 1, 1, 1, 1, 1, 3, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_09_03,
					R.drawable.portrait_settlers, 10000, 300, 105);
			// Sum 9 across the third to seventh values, with the first two at 0.
			waveManager.addToWave(0, 2000, 0, 0, 1, 1, 2, 3, 2, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_09_04,
					R.drawable.portrait_pedro, 5000, 200, 110);
			// Two identical calls, each summing to 12.
			waveManager.addToWave(0, 2500, 1, 0, 2, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 1, 0, 2, 2, 3, 3, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_09_05,
					R.drawable.portrait_engineer, 5000, 250, 110);
			// Sums 9 and 7.
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 2, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 1, 2, 2, 2, 0, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_09_06,
					R.drawable.portrait_pedro, 5000, 275, 115);
			// The first eighth value in campaign 9 is 1, in the call with first argument 0. Sums 9
			// and 6.
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 2, 2, 1, 1);
			waveManager.addToWave(1, 2500, 0, 0, 1, 2, 2, 1, 0, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_09_07,
					R.drawable.portrait_pedro, 5000, 275, 120);
			// The last of seven waves: sums 6 and 8, newWave fifth argument 120.
			waveManager.addToWave(0, 2500, 0, 0, 1, 0, 0, 3, 1, 1);
			waveManager.addToWave(1, 2500, 0, 0, 2, 1, 0, 3, 1, 1);
		}
		/**
		 * CAMPAÑA 10 ---------------------------------------------------------
		 */
		if (campaign == 10) {
			// The same spawn-pool pair as campaigns 6 and 8.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 7, 6, 4, 5);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_10_01,
					R.drawable.portrait_pedro, 15000, 200, 100);
			// Sum 10 with second argument 2000.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_10_02,
					R.drawable.portrait_gunslinger, 5000, 250, 105);
			// The gunslinger portrait first appears here. Sum 12.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_10_03,
					R.drawable.portrait_pedro, 5000, 200, 110);
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			// Sums 9 and 13, both with second argument 2500.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_10_04,
					R.drawable.portrait_settlers, 5000, 175, 110);
			// Three calls at 3000 sum to 13, 16 and 12. Only the middle one sets the eighth value.
			waveManager.addToWave(0, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
			waveManager.addToWave(1, 3000, 1, 2, 2, 2, 3, 3, 2, 1);
			waveManager.addToWave(2, 3000, 1, 0, 2, 2, 3, 3, 1, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_10_05,
					R.drawable.portrait_mexican, 5000, 200, 110);
			// The mexican portrait first appears here. Three calls at 3500 sum to 10, 8 and 10.
			waveManager.addToWave(0, 3500, 0, 0, 1, 2, 2, 3, 1, 1);
			waveManager.addToWave(1, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
			waveManager.addToWave(2, 3500, 0, 0, 1, 2, 2, 2, 2, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_10_06,
					R.drawable.portrait_indian, 5000, 180, 115);
			// Every call sets the eighth value to 1. The sums are 10, 10 and 11.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 3500, 0, 2, 1, 0, 2, 3, 2, 1);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_10_07,
					R.drawable.portrait_settlers, 5000, 200, 110);
			// Four calls with first arguments 0 to 3. Each sums to 11 and has eighth value 1.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(2, 3500, 0, 2, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 2, 1);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_10_08,
					R.drawable.portrait_indian, 5000, 225, 120);
			// Sums 13, 12, 13 and 12, alternating with the seventh value 3 or 2.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 4, 3, 1);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 4, 2, 1);
			waveManager.addToWave(2, 3500, 0, 2, 0, 0, 3, 4, 3, 1);
			waveManager.addToWave(3, 4000, 0, 2, 0, 0, 3, 4, 2, 1);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_10_09,
					R.drawable.portrait_mexican, 5000, 250, 110);
			// Only the eighth value, 3 in each of four calls, with second arguments 6000, 6500,
			// 6500, 6000.
			waveManager.addToWave(0, 6000, 0, 0, 0, 0, 0, 0, 0, 3);
			waveManager.addToWave(1, 6500, 0, 0, 0, 0, 0, 0, 0, 3);
			waveManager.addToWave(2, 6500, 0, 0, 0, 0, 0, 0, 0, 3);
			waveManager.addToWave(3, 6000, 0, 0, 0, 0, 0, 0, 0, 3);

			// Wave 9
			waveManager.newWave(R.string.T_CAMPAIGN_10_10,
					R.drawable.portrait_pedro, 5000, 280, 120);
			// Sums 15, 15, 15 and 16 in the last wave, with the fifth value at 5 in all four.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 5, 4, 3, 1);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 5, 4, 2, 2);
			waveManager.addToWave(2, 3500, 0, 2, 0, 0, 5, 4, 3, 1);
			waveManager.addToWave(3, 4000, 0, 2, 0, 0, 5, 4, 3, 2);

		}
		/**
		 * CAMPAÑA 11 ---------------------------------------------------------
		 */
		if (campaign == 11) {

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_11_01,
					R.drawable.portrait_settlers, 20000, 325, 110);
			// Campaign 11 makes no spawn-pool call, and the eighth value is 0 in every call. Wave
			// 0 uses newWave third argument 20000. Sum 1+1+2+2 = 6.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 0, 0, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_11_02,
					R.drawable.portrait_gunslinger, 8000, 330, 105);
			// The same as wave 0 plus a fifth value of 2, for a sum of 8. The third argument is
			// 8000.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 0, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_11_03,
					R.drawable.portrait_mexican, 8000, 280, 100);
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 2, 1, 0, 0);
			// Sums 6 and 10.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 3, 1, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_11_04,
					R.drawable.portrait_gunslinger, 10000, 200, 105);
			// Wave 3 uses only first arguments 2 and 3, the first time this campaign goes past 1.
			waveManager.addToWave(2, 3000, 1, 0, 2, 2, 3, 2, 0, 0);
			waveManager.addToWave(3, 3000, 1, 2, 2, 2, 3, 2, 0, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_11_05,
					R.drawable.portrait_mexican, 6000, 200, 100);
			// First arguments 0 and 2. The two calls are identical, summing to 8.
			waveManager.addToWave(0, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
			waveManager.addToWave(2, 3500, 0, 0, 1, 2, 2, 2, 1, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_11_06,
					R.drawable.portrait_settlers, 5000, 250, 105);
			// First arguments 1 and 3. Sums 9 and 10.
			waveManager.addToWave(1, 3500, 0, 0, 1, 1, 2, 3, 2, 0);
			waveManager.addToWave(3, 3500, 0, 2, 1, 0, 2, 3, 2, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_11_07,
					R.drawable.portrait_gunslinger, 5000, 200, 100);
			// Four calls with first arguments 0 to 3. Sums 10, 9, 10 and 9.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 1, 0);
			waveManager.addToWave(2, 3500, 0, 2, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 1, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_11_08,
					R.drawable.portrait_mexican, 5000, 235, 110);
			// Sums 12, 10, 12 and 10 in the last of eight waves.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 4, 3, 0);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(2, 3500, 0, 2, 0, 0, 3, 4, 3, 0);
			waveManager.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 2, 0);
		}
		/**
		 * CAMPAÑA 12 ---------------------------------------------------------
		 */
		if (campaign == 12) {

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_12_01,
					R.drawable.portrait_captain, 15000, 300, 110);
			// Campaign 12 makes no spawn-pool call, and the eighth value is 0 in every call. The
			// captain portrait first appears here. This single call uses first argument 1. Sum 7.
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 0, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_12_02,
					R.drawable.portrait_mexican, 5000, 325, 110);
			// Sum 10, again with first argument 1 alone.
			waveManager.addToWave(1, 2000, 1, 1, 2, 2, 0, 3, 1, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_12_03,
					R.drawable.portrait_settlers, 5000, 275, 110);
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 1, 3, 1, 0);
			// Sums 8 and 11.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 1, 3, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_12_04,
					R.drawable.portrait_settlers, 5000, 275, 110);
			// Waves 2 and 3 share portrait and newWave numbers (5000, 275, 110) but differ in
			// their calls: the sums here are 13 and 15.
			waveManager.addToWave(0, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
			waveManager.addToWave(1, 3000, 1, 2, 2, 2, 3, 3, 2, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_12_05,
					R.drawable.portrait_gunslinger, 5000, 275, 120);
			waveManager.addToWave(0, 3500, 0, 0, 1, 2, 2, 3, 1, 0);
			// Sums 9 and 8.
			waveManager.addToWave(1, 3500, 0, 0, 1, 2, 2, 2, 1, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_12_06,
					R.drawable.portrait_mexican, 5000, 300, 150);
			// The newWave fifth argument is 150, the highest in campaign 12. Both calls sum to 9.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 0);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_12_07,
					R.drawable.portrait_gunslinger, 5000, 325, 125);
			// Two calls, each summing to 11, with second arguments 4000 and 3500.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 3, 0);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 3, 0);

		}
		/**
		 * CAMPAÑA 13 ---------------------------------------------------------
		 */
		if (campaign == 13) {

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_13_01,
					R.drawable.portrait_settlers, 15000, 300, 105);
			// In every call of campaign 13 the sixth and seventh values are 0 and the eighth is
			// nonzero. Sum 1+1+1+2+2 = 7.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 0, 0, 0, 2);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_13_02,
					R.drawable.portrait_gunslinger, 5000, 300, 105);
			// Sum 1+1+2+2+1+3 = 10.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 1, 0, 0, 3);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_13_03,
					R.drawable.portrait_mexican, 5000, 300, 110);
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 1, 0, 0, 2);
			// Sums 6 and 9.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 1, 0, 0, 2);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_13_04,
					R.drawable.portrait_pedro, 5000, 250, 115);
			waveManager.addToWave(0, 3000, 1, 0, 2, 2, 1, 0, 0, 2);
			// Sums 8 and 11.
			waveManager.addToWave(1, 3000, 1, 2, 2, 2, 2, 0, 0, 2);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_13_05,
					R.drawable.portrait_settlers, 10000, 180, 100);
			// Waves 4 to 6 use only first arguments 2 and 3. This wave's newWave third argument is
			// 10000 and its sums are 6 and 7.
			waveManager.addToWave(2, 3500, 0, 0, 1, 2, 2, 0, 0, 1);
			waveManager.addToWave(3, 3500, 0, 0, 1, 2, 2, 0, 0, 2);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_13_06,
					R.drawable.portrait_settlers, 5000, 200, 150);
			// The newWave fifth argument is 150. Sums 7 and 7.
			waveManager.addToWave(2, 3500, 0, 0, 1, 1, 2, 0, 0, 3);
			waveManager.addToWave(3, 3500, 1, 0, 1, 0, 2, 0, 0, 3);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_13_07,
					R.drawable.portrait_gunslinger, 5000, 225, 115);
			// Sums 8 and 8. The two calls differ only in second argument.
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 0, 0, 3);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 0, 0, 3);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_13_08,
					R.drawable.portrait_deserter, 8000, 250, 115);
			// Four calls whose eighth values alternate 2, 1, 2, 1. The deserter wave has third
			// argument 8000.
			waveManager.addToWave(0, 4000, 1, 1, 0, 0, 3, 0, 0, 2);
			waveManager.addToWave(1, 3500, 1, 1, 0, 0, 3, 0, 0, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 0, 0, 2);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 0, 0, 1);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_13_09,
					R.drawable.portrait_gunslinger, 5000, 250, 115);
			// Sums 11, 10, 11 and 10 in the last wave, with the eighth value at 4 or 3.
			waveManager.addToWave(0, 4000, 1, 1, 0, 2, 3, 0, 0, 4);
			waveManager.addToWave(1, 3500, 1, 1, 0, 2, 3, 0, 0, 3);
			waveManager.addToWave(2, 4000, 1, 1, 0, 2, 3, 0, 0, 4);
			waveManager.addToWave(3, 3500, 1, 1, 0, 2, 3, 0, 0, 3);

		}

		/**
		 * CAMPAÑA 14 ---------------------------------------------------------
		 */
		if (campaign == 14) {

			// Both spawn-pool calls use first argument 2 and set only the fifth value (2, then 4).
			spawnPool.addActionForSpawnPool(2, 1, 0, 0, 2, 0);
			spawnPool.addActionForSpawnPool(2, 3, 0, 0, 4, 0);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_14_01,
					R.drawable.portrait_settlers, 15000, 300, 100);
			// Sum 1+1+1+2+3+2 = 10.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_14_02,
					R.drawable.portrait_gunslinger, 5000, 300, 110);
			// Sum 12.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_14_03,
					R.drawable.portrait_mexican, 5000, 250, 110);
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			// Sums 9 and 15.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_14_04,
					R.drawable.portrait_pedro, 15000, 150, 115);
			// A mid-campaign wave with third argument 15000. It uses first arguments 2 and 3 only.
			waveManager.addToWave(2, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
			waveManager.addToWave(3, 3000, 1, 2, 2, 2, 3, 3, 2, 1);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_14_05,
					R.drawable.portrait_mexican, 5000, 225, 115);
			// Sums 10 and 8, again on first arguments 2 and 3.
			waveManager.addToWave(2, 3500, 0, 0, 1, 2, 2, 3, 1, 1);
			waveManager.addToWave(3, 3500, 0, 0, 1, 2, 2, 2, 1, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_14_06,
					R.drawable.portrait_mexican, 5000, 180, 150);
			// Four calls with first arguments 0 to 3 and newWave fifth argument 150. Each sums to
			// 12 or 10.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 0, 1, 0, 2, 3, 2, 1);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_14_07,
					R.drawable.portrait_indian, 5000, 275, 110);
			// The first wave in the document with first arguments 4 and 5, giving six calls in one
			// wave. The four calls from first argument 2 on hold the same values, differing only
			// in second argument (4000 or 3500).
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
		}
		/**
		 * CAMPAÑA 15 ---------------------------------------------------------
		 */
		if (campaign == 15) {

			// The nonzero spawn-pool values sit in the third and fourth positions: 1, 1 in the
			// first call and 4, 4 in the second.
			spawnPool.addActionForSpawnPool(2, 1, 1, 1, 0, 0);
			spawnPool.addActionForSpawnPool(2, 3, 4, 4, 0, 0);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_15_01,
					R.drawable.portrait_settlers, 15000, 250, 100);
			// Two identical calls, each summing to 10.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_15_02,
					R.drawable.portrait_settlers, 5000, 250, 105);
			// First arguments 2 and 3. Sums 12 and 10.
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_15_03,
					R.drawable.portrait_engineer, 5000, 250, 110);
			// Sums 13 and 9.
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(2, 2500, 0, 1, 1, 1, 2, 3, 1, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_15_04,
					R.drawable.portrait_mexican, 5000, 250, 115);
			// Sums 9 and 14, with first arguments 0 and 3.
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 2, 0);
			waveManager.addToWave(3, 2500, 1, 2, 1, 2, 3, 3, 2, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_15_05,
					R.drawable.portrait_pedro, 5000, 225, 110);
			// Four calls. Those with first arguments 0 and 2 are identical, as are those with 1
			// and 3.
			waveManager.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(2, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(3, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_15_06,
					R.drawable.portrait_gunslinger, 5000, 225, 150);
			// Four calls at 3500 with eighth value 1. The newWave fifth argument is 150.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 0, 1, 0, 2, 3, 2, 1);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_15_07,
					R.drawable.portrait_engineer, 5000, 300, 110);
			// The first two calls repeat wave 5's first two. The last two change to 1, 1, 0, 0, 3,
			// 3, 2, 1.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_15_08,
					R.drawable.portrait_gunslinger, 10000, 200, 100);
			// Waves 7 and 8 have identical calls except in the calls with first arguments 4 and 5,
			// which end in 0 here and 1 in wave 8.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 0);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 0);

			// Wave 8
			waveManager.newWave(R.string.T_CAMPAIGN_15_09,
					R.drawable.portrait_pedro, 5000, 300, 110);
			// These six calls recur exactly in campaign 16 wave 7 and in the last waves of
			// campaigns 17 and 18.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
		}
		/**
		 * CAMPAÑA 16 ---------------------------------------------------------
		 */
		if (campaign == 16) {

			// The second call's fifth value, 12, is the largest spawn-pool value in the document.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 4, 0);
			spawnPool.addActionForSpawnPool(1, 3, 0, 0, 12, 0);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_16_01,
					R.drawable.portrait_settlers, 15000, 180, 100);
			// Two identical calls, each summing to 10.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_16_02,
					R.drawable.portrait_settlers, 5000, 250, 100);
			// First arguments 2 and 3. Sums 12 and 10.
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_16_03,
					R.drawable.portrait_settlers, 5000, 200, 110);
			// Waves 2 and 3 contain identical calls. Only the newWave fourth (200 against 250) and
			// fifth (110 against 115) arguments differ.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_16_04,
					R.drawable.portrait_settlers, 5000, 250, 115);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_16_05,
					R.drawable.portrait_deserter, 6000, 300, 110);
			// Only first arguments 4 and 5 are used. Sums 9 and 13.
			waveManager.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_16_06,
					R.drawable.portrait_mexican, 5000, 200, 150);
			// First arguments 0, 2, 4 and 5. The last two calls repeat wave 4's exactly.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_16_07,
					R.drawable.portrait_gunslinger, 5000, 225, 110);
			// Six calls. The last two are wave 4's calls again.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_16_08,
					R.drawable.portrait_deserter, 5000, 250, 120);
			// The six-call set first seen in campaign 15 wave 8.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
		}

		/**
		 * CAMPAÑA 17 ---------------------------------------------------------
		 */
		if (campaign == 17) {

			// This block registers the T_CAMPAIGN_18 text ids, and the campaign 18 block registers
			// T_CAMPAIGN_17 ones. Campaign 17 makes no spawn-pool call.
			waveManager.newWave(R.string.T_CAMPAIGN_18_01,
					R.drawable.portrait_settlers, 15000, 250, 100);
			// Two identical calls, each summing to 1+1+2+3 = 7, with the fifth to eighth values at
			// 0.
			waveManager.addToWave(0, 2000, 1, 1, 2, 3, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 2, 3, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_02,
					R.drawable.portrait_gunslinger, 8000, 180, 100);
			// Three calls summing to 9, 7 and 9.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 1, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 1, 1, 0, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_03,
					R.drawable.portrait_mexican, 5000, 175, 100);
			// Sums 11, 8 and 7. The first arguments are 0, 1 and 3, skipping 2.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 2, 3, 1, 0, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 1, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_04,
					R.drawable.portrait_settlers, 8000, 175, 100);
			// Four calls summing to 12, 8, 11 and 9.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 3, 1, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 2, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 2, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_05,
					R.drawable.portrait_pedro, 5000, 180, 100);
			// Five calls with first arguments 0 to 4. The last two are identical.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_06,
					R.drawable.portrait_settlers, 5000, 200, 110);
			// Waves 5 and 6 contain identical calls. The newWave fourth argument is 200 here and
			// 250 in wave 6.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_07,
					R.drawable.portrait_settlers, 5000, 250, 110);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_18_08,
					R.drawable.portrait_mexican, 5000, 275, 110);
			// The shared six-call set again, as the last wave of this campaign.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);

		}
		/**
		 * CAMPAÑA 18 ---------------------------------------------------------
		 */
		if (campaign == 18) {

			// Both calls use first argument 2. The second call ends in 6, 4, 2, 0.
			spawnPool.addActionForSpawnPool(2, 1, 2, 2, 1, 0);
			spawnPool.addActionForSpawnPool(2, 3, 6, 4, 2, 0);

			// Wave 0
			waveManager.newWave(R.string.T_CAMPAIGN_17_01,
					R.drawable.portrait_pedro, 15000, 180, 100);
			// Two identical calls, each summing to 10.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 1
			waveManager.newWave(R.string.T_CAMPAIGN_17_02,
					R.drawable.portrait_mexican, 5000, 225, 105);
			// Sums 12 and 10.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 2
			waveManager.newWave(R.string.T_CAMPAIGN_17_03,
					R.drawable.portrait_settlers, 5000, 200, 100);
			// Four calls summing to 13, 9, 12 and 10.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 3
			waveManager.newWave(R.string.T_CAMPAIGN_17_04,
					R.drawable.portrait_gunslinger, 5000, 200, 115);
			// Five calls. The last two are identical.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 4
			waveManager.newWave(R.string.T_CAMPAIGN_17_05,
					R.drawable.portrait_gunslinger, 5000, 200, 110);
			// Waves 4, 5 and 6 contain the same six calls. Their newWave numbers are 200/110,
			// 180/150 and 200/110.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 5
			waveManager.newWave(R.string.T_CAMPAIGN_17_06,
					R.drawable.portrait_mexican, 5000, 180, 150);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 6
			waveManager.newWave(R.string.T_CAMPAIGN_17_07,
					R.drawable.portrait_gunslinger, 5000, 200, 110);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			// Wave 7
			waveManager.newWave(R.string.T_CAMPAIGN_17_08,
					R.drawable.portrait_mexican, 5000, 200, 110);
			// The shared six-call set again.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
		}
		/**
		 * CAMPAÑA 19 ---------------------------------------------------------
		 */
		if (campaign == 19) {

			// Both calls use first argument 4 and set only the last value (2, then 4). From this
			// campaign on there are no wave labels, so wave order is just the order of the newWave
			// calls.
			spawnPool.addActionForSpawnPool(4, 1, 0, 0, 0, 2);
			spawnPool.addActionForSpawnPool(4, 3, 0, 0, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_19_01,
					R.drawable.portrait_mexican, 15000, 225, 100);
			// Two identical calls, each summing to 10.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_02,
					R.drawable.portrait_settlers, 5000, 250, 105);
			// Sums 12 and 10.
			waveManager.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_03,
					R.drawable.portrait_settlers, 5000, 250, 115);
			// Sums 13 and 9.
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);

			// The third argument is 10000. This wave uses first arguments 2 and 3.
			waveManager.newWave(R.string.T_CAMPAIGN_19_04,
					R.drawable.portrait_indian, 10000, 200, 115);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_05,
					R.drawable.portrait_pedro, 5000, 225, 110);
			// Four calls, the first two identical.
			waveManager.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_06,
					R.drawable.portrait_mexican, 5000, 225, 150);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_07,
					R.drawable.portrait_pedro, 5000, 250, 115);
			waveManager.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
			// The calls with first arguments 1 and 3 raise the seventh value to 2.
			waveManager.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 2, 0);
			waveManager.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_19_08,
					R.drawable.portrait_gunslinger, 5000, 250, 115);
			// The first four calls of the shared six-call set.
			waveManager.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
			waveManager.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
			waveManager.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
			waveManager.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);

		}

		/**
		 * CAMPAÑA 20 ---------------------------------------------------------
		 */
		if (campaign == 20) {

			// Both calls use first argument 2 and set only the last value (2, then 4).
			spawnPool.addActionForSpawnPool(2, 1, 0, 0, 0, 2);
			spawnPool.addActionForSpawnPool(2, 3, 0, 0, 0, 4);

			// The newWave fifth argument starts at 150 and rises in every wave: 160, 170, 180,
			// 190, 200, 210, 250.
			waveManager.newWave(R.string.T_CAMPAIGN_20_01,
					R.drawable.portrait_mexican, 15000, 175, 150);
			// The first four values are 0 in every call of campaign 20. Here only the fifth value,
			// 4, is set.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 4, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 4, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_20_02,
					R.drawable.portrait_gunslinger, 5000, 200, 160);
			// Adds a sixth value of 1, for a sum of 5 per call.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 4, 1, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 4, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_20_03,
					R.drawable.portrait_mexican, 5000, 225, 170);
			// Sum 7 per call.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 4, 2, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 4, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_20_04,
					R.drawable.portrait_pedro, 5000, 250, 180);
			// Sum 10 per call.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 5, 3, 2, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 5, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_20_05,
					R.drawable.portrait_captain, 5000, 250, 190);
			// Sum 12 per call. The captain portrait is used here.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 5, 4, 3, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 5, 4, 3, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_20_06,
					R.drawable.portrait_mexican, 5000, 275, 200);
			// The first eighth value in this campaign, giving 13 per call.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 5, 4, 3, 1);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 5, 4, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_20_07,
					R.drawable.portrait_settlers, 5000, 275, 210);
			// Sum 15 per call.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 5, 5, 4, 1);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 5, 5, 4, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_20_08,
					R.drawable.portrait_gunslinger, 5000, 300, 250);
			// The last wave: 5+5+5+1 = 16 per call. The per-call sums across the campaign are 4,
			// 5, 7, 10, 12, 13, 15 and 16.
			waveManager.addToWave(0, 3500, 0, 0, 0, 0, 5, 5, 5, 1);
			waveManager.addToWave(1, 3500, 0, 0, 0, 0, 5, 5, 5, 1);

		}

		/**
		 * CAMPAÑA 21 ---------------------------------------------------------
		 */
		if (campaign == 21) {

			// Campaign 21 makes no spawn-pool call. Every wave's third argument is 15000 or 20000.
			waveManager.newWave(R.string.T_CAMPAIGN_21_01,
					R.drawable.portrait_pedro, 15000, 90, 120);
			// Sum 2+3+1+2+1+2 = 11.
			waveManager.addToWave(0, 2500, 2, 3, 1, 2, 1, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_02,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 100, 120);
			// Sum 13, with first argument 1 alone.
			waveManager.addToWave(1, 2500, 0, 3, 2, 3, 2, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_03,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 110, 125);
			// Sums 9 and 9.
			waveManager.addToWave(0, 2500, 0, 0, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 2, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_04,
					R.drawable.portrait_pedro, 20000, 120, 125);
			// First arguments 2 and 3. Sums 9 and 9.
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 2, 2, 0, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_05,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 130);
			// The fourth value is 5 in both calls, with the first three at 0.
			waveManager.addToWave(2, 2500, 0, 0, 0, 5, 2, 1, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 0, 5, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_06,
					R.drawable.portrait_mexican, 20000, 140, 135);
			// Four calls summing to 9, 8, 9 and 8.
			waveManager.addToWave(0, 2500, 0, 0, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 1, 2, 0, 0);
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 1, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_07,
					R.drawable.portrait_gunslinger, 15000, 150, 140);
			// Four calls summing to 8, 11, 8 and 10.
			waveManager.addToWave(0, 2500, 0, 0, 2, 3, 1, 1, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 2, 2, 2, 0);
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 1, 1, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 1, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_21_08,
					R.drawable.portrait_pedro, 15000, 160, 145);
			// Only the first call sets the eighth value. Sums 9, 10, 8 and 9.
			waveManager.addToWave(0, 2500, 0, 0, 2, 2, 1, 1, 1, 1);
			waveManager.addToWave(1, 2500, 0, 0, 2, 2, 2, 2, 2, 0);
			waveManager.addToWave(2, 2500, 0, 0, 2, 2, 1, 1, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 2, 1, 2, 2, 0);
		}

		/**
		 * CAMPAÑA 22 ---------------------------------------------------------
		 */
		if (campaign == 22) {

			// Campaign 22 makes no spawn-pool call.
			waveManager.newWave(R.string.T_CAMPAIGN_22_01,
					R.drawable.portrait_gunslinger, 15000, 90, 120);
			// This wave's only call has first argument 5. Each later wave adds lower first
			// arguments: 3 to 5 in wave 2, 2 to 5, then 1 to 5, then 0 to 5.
			waveManager.addToWave(5, 2500, 1, 1, 3, 2, 1, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_02,
					R.drawable.portrait_settlers, 15000, 100, 120);
			// Wave 1 uses first argument 4 alone. Sum 7.
			waveManager.addToWave(4, 2500, 0, 0, 2, 1, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_03,
					R.drawable.portrait_settlers, 20000, 110, 125);
			// Three calls at 3500.
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(4, 3500, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(5, 3500, 0, 0, 3, 3, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_04,
					R.drawable.portrait_pedro, 20000, 120, 125);
			// Four calls. The one with first argument 3 has second argument 4000.
			waveManager.addToWave(2, 3500, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(3, 4000, 0, 0, 1, 2, 0, 1, 0, 0);
			waveManager.addToWave(4, 3500, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(5, 3500, 0, 0, 3, 3, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_05,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 130, 130);
			// The second arguments 3000, 3250, 3500, 3250, 3000 peak at first argument 3.
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(2, 3250, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(3, 3500, 0, 0, 1, 2, 0, 1, 0, 0);
			waveManager.addToWave(4, 3250, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(5, 3000, 0, 0, 3, 3, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_06,
					R.drawable.portrait_mexican, 20000, 140, 135);
			// Six calls. The same second-argument pattern continues.
			waveManager.addToWave(0, 3000, 0, 1, 2, 3, 1, 1, 1, 0);
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(2, 3250, 0, 0, 2, 3, 1, 1, 1, 0);
			waveManager.addToWave(3, 3500, 0, 0, 1, 2, 0, 1, 0, 0);
			waveManager.addToWave(4, 3250, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(5, 3000, 0, 0, 3, 3, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_07,
					R.drawable.portrait_gunslinger, 15000, 150, 140);
			// The call with first argument 3 sets the eighth value to 1.
			waveManager.addToWave(0, 3000, 0, 1, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(1, 3000, 0, 0, 3, 3, 1, 1, 0, 0);
			waveManager.addToWave(2, 3250, 0, 0, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 0, 1, 1, 1);
			waveManager.addToWave(4, 3250, 0, 0, 3, 2, 2, 1, 0, 0);
			waveManager.addToWave(5, 3000, 0, 0, 3, 4, 2, 2, 1, 0);

			// The boss portrait first appears here.
			waveManager.newWave(R.string.T_CAMPAIGN_22_08,
					R.drawable.oregon_dakota_portrait_boss, 15000, 160, 145);
			waveManager.addToWave(0, 3000, 0, 1, 3, 3, 2, 1, 1, 1);
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 1, 1, 0, 1);
			waveManager.addToWave(2, 3250, 0, 0, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 0, 1, 0, 0);
			waveManager.addToWave(4, 3250, 0, 0, 3, 2, 2, 1, 1, 1);
			waveManager.addToWave(5, 3000, 0, 0, 3, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_22_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 140, 145);
			// The first call in the document with eleven arguments: eight zeros, then 1 after the
			// 2500. It is the only call of the last wave, whose third argument 25000 is the
			// campaign's largest.
			waveManager.addToWave(4, 2500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 23 ---------------------------------------------------------
		 */
		if (campaign == 23) {
			// Both calls use first argument 1. The second sets only its last value, 5.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 0, 0, 0, 5);

			waveManager.newWave(R.string.T_CAMPAIGN_23_01,
					R.drawable.portrait_settlers, 15000, 100, 120);
			// Sum 11.
			waveManager.addToWave(0, 2000, 1, 1, 2, 3, 4, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_02,
					R.drawable.portrait_settlers, 15000, 110, 125);
			// Sum 10.
			waveManager.addToWave(0, 2000, 1, 0, 2, 2, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_03,
					R.drawable.portrait_gunslinger, 15000, 120, 130);
			// Sum 12 with first argument 1.
			waveManager.addToWave(1, 2000, 1, 2, 2, 2, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_04,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
			// Sums 10 and 10.
			waveManager.addToWave(0, 2500, 1, 2, 2, 2, 1, 1, 1, 0);
			waveManager.addToWave(1, 2500, 1, 2, 2, 1, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_05,
					R.drawable.portrait_gunslinger, 25000, 140, 140);
			// Third argument 25000. A single call with first argument 2.
			waveManager.addToWave(2, 2500, 1, 2, 1, 2, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_06,
					R.drawable.portrait_indian, 15000, 150, 145);
			// Sums 12 and 11.
			waveManager.addToWave(0, 2500, 1, 2, 2, 2, 1, 1, 2, 1);
			waveManager.addToWave(2, 2500, 1, 2, 2, 2, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_07,
					R.drawable.portrait_gunslinger, 15000, 160, 150);
			// Sums 12 and 10.
			waveManager.addToWave(1, 2500, 0, 2, 2, 2, 1, 2, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 2, 2, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_23_08,
					R.drawable.portrait_pedro, 15000, 170, 155);
			// Three calls. The first two are identical, summing to 12.
			waveManager.addToWave(0, 2500, 0, 2, 2, 2, 1, 2, 2, 1);
			waveManager.addToWave(1, 2500, 0, 2, 2, 2, 1, 2, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 2, 2, 1, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_23_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 180, 155);
			// An eleven-argument call shaped like campaign 22's last one, but with first argument
			// 0.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 24 ---------------------------------------------------------
		 */
		if (campaign == 24) {
			// The second call sets only the fifth value, 4.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 0, 0, 4, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_01,
					R.drawable.portrait_deserter, 15000, 150, 120);
			// Sum 12 with first argument 0. The next wave repeats these values with first argument
			// 1.
			waveManager.addToWave(0, 2000, 1, 1, 2, 3, 4, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_02,
					R.drawable.portrait_settlers, 15000, 160, 125);
			waveManager.addToWave(1, 2000, 1, 1, 2, 3, 4, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_03,
					R.drawable.portrait_settlers, 15000, 170, 130);
			// Sums 11 and 10.
			waveManager.addToWave(0, 2500, 2, 1, 2, 3, 2, 1, 0, 0);
			waveManager.addToWave(1, 2500, 1, 2, 2, 2, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_04,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 155, 135);
			// A single call with first argument 2, summing to 14.
			waveManager.addToWave(2, 2500, 1, 1, 2, 3, 4, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_05,
					R.drawable.portrait_indian, 15000, 180, 140);
			// The call with first argument 2 is listed before the one with 1.
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 4, 2, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 2, 2, 1, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_24_06,
					R.drawable.portrait_mexican, 15000, 190, 145);
			// Three calls summing to 11, 9 and 10.
			waveManager.addToWave(0, 3000, 0, 1, 1, 3, 3, 2, 1, 0);
			waveManager.addToWave(1, 3000, 0, 0, 2, 2, 2, 2, 0, 1);
			waveManager.addToWave(2, 3000, 0, 1, 2, 1, 2, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_24_07,
					R.drawable.portrait_pedro, 20000, 200, 150);
			// Sums 13 and 13.
			waveManager.addToWave(2, 3000, 0, 1, 1, 3, 3, 2, 2, 1);
			waveManager.addToWave(3, 3000, 0, 1, 2, 2, 3, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_08,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 210, 155);
			// Four calls at 3500.
			waveManager.addToWave(0, 3500, 0, 1, 1, 2, 3, 2, 1, 0);
			waveManager.addToWave(1, 3500, 0, 0, 2, 2, 2, 2, 0, 1);
			waveManager.addToWave(2, 3500, 0, 1, 1, 2, 3, 2, 2, 1);
			waveManager.addToWave(3, 3500, 0, 1, 2, 2, 3, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_24_09,
					R.drawable.portrait_deserter, 15000, 220, 160);
			// Five calls with first arguments 0 to 4, all at 3500.
			waveManager.addToWave(0, 3500, 0, 1, 1, 2, 3, 2, 1, 1);
			waveManager.addToWave(1, 3500, 0, 0, 2, 2, 2, 2, 0, 1);
			waveManager.addToWave(2, 3500, 0, 1, 1, 2, 3, 2, 2, 1);
			waveManager.addToWave(3, 3500, 0, 1, 2, 2, 3, 3, 2, 1);
			waveManager.addToWave(4, 3500, 0, 1, 2, 2, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_24_10,
					R.drawable.oregon_dakota_portrait_boss, 25000, 200, 150);
			// An eleven-argument call with a fourth value of 2, so its eight values are not all
			// zero. Its second argument, 500, is the smallest in the document up to this point.
			waveManager.addToWave(0, 500, 0, 0, 0, 2, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 25 ---------------------------------------------------------
		 */
		if (campaign == 25) {
			// The second call ends in 3, 3, 0, 3.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_25_01,
					R.drawable.oregon_dakota_portrait_dynamite, 3000, 50, 100);
			// Waves 0 and 1 have the smallest newWave numbers in this campaign: third 3000 and
			// 5000, fourth 50. Each call sets only the eighth value, 1.
			waveManager.addToWave(2, 1000, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_25_02,
					R.drawable.oregon_dakota_portrait_dynamite, 5000, 50, 105);
			waveManager.addToWave(1, 1000, 0, 0, 0, 0, 0, 0, 0, 1);
			// First argument 3 pairs with 5000, against 1000 for first argument 1.
			waveManager.addToWave(3, 5000, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_25_03,
					R.drawable.portrait_pedro, 10000, 80, 110);
			// Sums 7 and 8.
			waveManager.addToWave(2, 2000, 1, 1, 1, 1, 2, 0, 1, 0);
			waveManager.addToWave(3, 2000, 1, 1, 2, 1, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_25_04,
					R.drawable.oregon_dakota_portrait_geezer, 10000, 85, 115);
			// The same values as wave 2, on first arguments 0 and 1.
			waveManager.addToWave(0, 2000, 1, 1, 1, 1, 2, 0, 1, 0);
			waveManager.addToWave(1, 2000, 1, 1, 2, 1, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_25_05,
					R.drawable.portrait_mexican, 15000, 90, 120);
			// Three calls that set only the eighth value, each at 2500.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2500, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_25_06,
					R.drawable.portrait_gunslinger, 15000, 100, 125);
			// The fifth values are 6, 7, 7, 6. The outer calls add a seventh value of 1.
			waveManager.addToWave(0, 2500, 0, 0, 0, 0, 6, 0, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 7, 0, 0, 0);
			waveManager.addToWave(2, 2500, 0, 0, 0, 0, 7, 0, 0, 0);
			waveManager.addToWave(3, 2500, 0, 0, 0, 0, 6, 0, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_25_07,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 105, 130);
			// Third values of 4, 4, 4, 3. The calls with first arguments 1 and 3 add an eighth
			// value of 1.
			waveManager.addToWave(0, 2500, 1, 1, 4, 3, 0, 0, 0, 0);
			waveManager.addToWave(1, 2500, 1, 1, 4, 3, 0, 0, 0, 1);
			waveManager.addToWave(2, 2500, 1, 1, 4, 3, 0, 0, 0, 0);
			waveManager.addToWave(3, 2500, 1, 1, 3, 3, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_25_08,
					R.drawable.portrait_gunslinger, 15000, 105, 135);
			// Four calls at 3500 summing to 13, 14, 14 and 14.
			waveManager.addToWave(0, 3500, 2, 3, 1, 1, 4, 2, 0, 0);
			waveManager.addToWave(1, 3500, 2, 2, 0, 3, 4, 2, 1, 0);
			waveManager.addToWave(2, 3500, 2, 1, 2, 3, 4, 2, 0, 0);
			waveManager.addToWave(3, 3500, 1, 2, 1, 3, 4, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_25_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 110, 140);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 3000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		}
		/**
		 * CAMPAÑA 26 ---------------------------------------------------------
		 */
		if (campaign == 26) {
			// The second call ends in 2, 2, 2, 2.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 2, 2, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_26_01,
					R.drawable.portrait_captain, 15000, 100, 120);
			// Sum 11.
			waveManager.addToWave(1, 2000, 2, 2, 2, 3, 1, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_26_02,
					R.drawable.portrait_indian, 15000, 110, 125);
			// Sum 9.
			waveManager.addToWave(1, 2000, 1, 1, 1, 2, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_26_03,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 120, 130);
			// Sums 6 and 9.
			waveManager.addToWave(1, 2500, 0, 0, 1, 1, 1, 2, 1, 0);
			waveManager.addToWave(2, 2500, 1, 2, 1, 1, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_26_04,
					R.drawable.portrait_deserter, 25000, 130, 135);
			// Three calls summing to 13, 17 and 16. Only the middle one sets the eighth value.
			waveManager.addToWave(1, 2500, 1, 1, 2, 2, 2, 3, 2, 0);
			waveManager.addToWave(2, 2500, 2, 3, 2, 2, 3, 2, 2, 1);
			waveManager.addToWave(3, 2500, 2, 3, 2, 2, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_26_05,
					R.drawable.portrait_pedro, 25000, 140, 140);
			// The eighth value is 2 in all three calls.
			waveManager.addToWave(1, 2500, 1, 1, 2, 2, 3, 3, 1, 2);
			waveManager.addToWave(2, 2500, 2, 2, 2, 2, 3, 2, 1, 2);
			waveManager.addToWave(3, 2500, 2, 2, 2, 3, 3, 2, 1, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_26_06,
					R.drawable.portrait_captain, 25000, 150, 145);
			// Four calls summing to 14, 13, 17 and 15.
			waveManager.addToWave(0, 2500, 1, 1, 2, 2, 2, 3, 2, 1);
			waveManager.addToWave(1, 2500, 1, 1, 2, 2, 2, 3, 2, 0);
			waveManager.addToWave(2, 2500, 2, 3, 2, 2, 3, 2, 2, 1);
			waveManager.addToWave(3, 2500, 2, 3, 2, 2, 2, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_26_07,
					R.drawable.portrait_gunslinger, 25000, 160, 155);
			// Four identical calls, each summing to 15, 60 in all.
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 3, 3, 2, 1);
			waveManager.addToWave(1, 2500, 0, 1, 2, 3, 3, 3, 2, 1);
			waveManager.addToWave(2, 2500, 0, 1, 2, 3, 3, 3, 2, 1);
			waveManager.addToWave(3, 2500, 0, 1, 2, 3, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_26_08,
					R.drawable.oregon_dakota_portrait_boss, 25000, 160, 160);
			// An eleven-argument call with second argument 1500.
			waveManager.addToWave(0, 1500, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		}

		/**
		 * CAMPAÑA 27 ---------------------------------------------------------
		 */
		if (campaign == 27) {

			// Campaign 27 makes no spawn-pool call. The first two waves use first argument 3
			// alone.
			waveManager.newWave(R.string.T_CAMPAIGN_27_01,
					R.drawable.oregon_dakota_portrait_dynamite, 15000, 100, 120);
			waveManager.addToWave(3, 2000, 2, 2, 2, 3, 2, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_02,
					R.drawable.portrait_indian, 15000, 110, 125);
			// Sum 15.
			waveManager.addToWave(3, 2000, 1, 1, 2, 3, 4, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_03,
					R.drawable.portrait_engineer, 15000, 120, 130);
			// The calls are listed with first argument 3 before 2.
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 4, 3, 1, 0);
			waveManager.addToWave(2, 2500, 1, 1, 2, 3, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_04,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 4, 3, 1, 0);
			waveManager.addToWave(2, 2500, 1, 1, 2, 3, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_05,
					R.drawable.portrait_gunslinger, 15000, 140, 140);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 4, 2, 1, 0);
			waveManager.addToWave(2, 2500, 1, 0, 2, 3, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 1, 1, 1, 3, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_06,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 145);
			// Third and fourth values of 6 and 8, 6 and 7, and 5 and 7, the largest in this
			// campaign.
			waveManager.addToWave(3, 2500, 2, 1, 6, 8, 1, 1, 0, 0);
			waveManager.addToWave(2, 2500, 1, 2, 6, 7, 1, 0, 0, 1);
			waveManager.addToWave(1, 2500, 1, 4, 5, 7, 1, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_07,
					R.drawable.portrait_mexican, 25000, 160, 150);
			// Third argument 25000. A single call with first argument 0.
			waveManager.addToWave(0, 2500, 1, 1, 2, 3, 3, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_08,
					R.drawable.portrait_engineer, 15000, 170, 155);
			// Three calls listed with first arguments 1, 2, 0.
			waveManager.addToWave(1, 2500, 1, 0, 2, 3, 3, 4, 1, 0);
			waveManager.addToWave(2, 2500, 1, 0, 1, 3, 3, 3, 2, 1);
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 3, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_09,
					R.drawable.portrait_pedro, 15000, 180, 160);
			// Four calls with first arguments 0 to 3.
			waveManager.addToWave(0, 2500, 1, 1, 2, 3, 3, 3, 2, 1);
			waveManager.addToWave(1, 2500, 1, 0, 2, 3, 3, 4, 1, 0);
			waveManager.addToWave(2, 2500, 1, 0, 1, 3, 3, 3, 2, 1);
			waveManager.addToWave(3, 2500, 0, 1, 2, 3, 3, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_27_10,
					R.drawable.oregon_dakota_portrait_boss, 25000, 190, 165);
			// An eleven-argument call with first argument 2 and second argument 500.
			waveManager.addToWave(2, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 28 ---------------------------------------------------------
		 */
		if (campaign == 28) {
			// The second call ends in 3, 3, 3, 3.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 3, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_28_01,
					R.drawable.portrait_gunslinger, 15000, 120, 120);
			// Sum 16 with first argument 1.
			waveManager.addToWave(1, 2000, 4, 3, 2, 3, 2, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_28_02,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 125);
			// Sums 13 and 15.
			waveManager.addToWave(0, 2500, 2, 2, 2, 3, 2, 2, 0, 0);
			waveManager.addToWave(1, 2500, 3, 2, 2, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_28_03,
					R.drawable.portrait_indian, 25000, 135, 130);
			// Three calls summing to 13, 11 and 12.
			waveManager.addToWave(0, 2500, 1, 2, 2, 3, 2, 2, 0, 1);
			waveManager.addToWave(1, 2500, 1, 2, 0, 3, 2, 2, 1, 0);
			waveManager.addToWave(2, 2500, 2, 1, 2, 1, 2, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_28_04,
					R.drawable.portrait_gunslinger, 25000, 140, 135);
			// A single call with first argument 3, summing to 18.
			waveManager.addToWave(3, 2500, 3, 2, 3, 3, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_28_05,
					R.drawable.portrait_settlers, 25000, 150, 140);
			// Seven values of 2, summing to 14.
			waveManager.addToWave(2, 2500, 2, 2, 2, 2, 2, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_28_06,
					R.drawable.portrait_gunslinger, 25000, 160, 145);
			// Sums 12 and 13.
			waveManager.addToWave(0, 2500, 1, 2, 2, 2, 2, 2, 2, 0);
			waveManager.addToWave(1, 2500, 2, 1, 2, 2, 2, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_28_07,
					R.drawable.portrait_indian, 25000, 170, 150);
			// Four calls, each with fifth value 4.
			waveManager.addToWave(0, 2500, 1, 2, 2, 2, 4, 3, 2, 0);
			waveManager.addToWave(1, 2500, 2, 1, 2, 2, 4, 3, 1, 0);
			waveManager.addToWave(2, 2500, 1, 2, 2, 2, 4, 3, 2, 0);
			waveManager.addToWave(3, 2500, 2, 1, 2, 2, 4, 3, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_28_08,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 155);
			// Three of the four calls set the eighth value to 1.
			waveManager.addToWave(0, 2500, 1, 2, 2, 2, 4, 3, 2, 1);
			waveManager.addToWave(1, 2500, 2, 1, 2, 2, 4, 3, 1, 1);
			waveManager.addToWave(2, 2500, 1, 2, 2, 2, 4, 3, 2, 0);
			waveManager.addToWave(3, 2500, 2, 1, 2, 2, 4, 3, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_28_09,
					R.drawable.oregon_dakota_portrait_boss, 15000, 200, 160);
			// An eleven-argument call with first argument 2.
			waveManager.addToWave(2, 2500, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		}

		/**
		 * CAMPAÑA 29 ---------------------------------------------------------
		 */
		if (campaign == 29) {

			// Campaign 29 makes no spawn-pool call. Its six waves tie campaigns 2 and 43 for the
			// fewest.
			waveManager.newWave(R.string.T_CAMPAIGN_29_01,
					R.drawable.oregon_dakota_portrait_dynamite, 5000, 100, 120);
			// Sum 13.
			waveManager.addToWave(2, 2500, 1, 1, 2, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_29_02,
					R.drawable.oregon_dakota_portrait_geezer, 5000, 110, 125);
			// Sum 14 with first argument 0.
			waveManager.addToWave(0, 2500, 2, 2, 2, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_29_03,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 130);
			// Waves 2 to 4 repeat the call 2, 2, 2, 3, 2, 2, 1, 0 on two and then three first
			// arguments. Wave 4 adds an eighth value of 1.
			waveManager.addToWave(0, 2500, 2, 2, 2, 3, 2, 2, 1, 0);
			waveManager.addToWave(2, 2500, 2, 2, 2, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_29_04,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
			waveManager.addToWave(0, 2500, 2, 2, 2, 3, 2, 2, 1, 0);
			waveManager.addToWave(1, 2500, 2, 2, 2, 3, 2, 2, 1, 0);
			waveManager.addToWave(2, 2500, 2, 2, 2, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_29_05,
					R.drawable.portrait_captain, 15000, 130, 135);
			waveManager.addToWave(0, 2500, 2, 2, 2, 3, 2, 2, 1, 1);
			waveManager.addToWave(1, 2500, 2, 2, 2, 3, 2, 2, 1, 1);
			waveManager.addToWave(2, 2500, 2, 2, 2, 3, 2, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_29_06,
					R.drawable.oregon_dakota_portrait_boss, 25000, 110, 140);
			// An eleven-argument call with first argument 1.
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 30 ---------------------------------------------------------
		 */
		if (campaign == 30) {
			// The second call ends in 6, 6, 6, 6.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 6, 6, 6, 6);

			waveManager.newWave(R.string.T_CAMPAIGN_30_01,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 120);
			// Sum 14 with first argument 2.
			waveManager.addToWave(2, 2000, 2, 2, 2, 3, 2, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_02,
					R.drawable.portrait_gunslinger, 15000, 135, 125);
			// Sum 15.
			waveManager.addToWave(2, 2000, 2, 2, 2, 3, 2, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_03,
					R.drawable.portrait_engineer, 15000, 130, 125);
			// The call with first argument 3 uses 3000.
			waveManager.addToWave(2, 2500, 3, 3, 2, 3, 2, 3, 1, 0);
			waveManager.addToWave(3, 3000, 3, 3, 1, 1, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_04,
					R.drawable.portrait_deserter, 15000, 150, 130);
			// Sums 11 and 10.
			waveManager.addToWave(2, 2500, 1, 2, 2, 3, 2, 2, 1, 0);
			waveManager.addToWave(3, 2500, 1, 2, 1, 1, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_05,
					R.drawable.portrait_mexican, 25000, 160, 135);
			// Third argument 25000. A single call with first argument 1.
			waveManager.addToWave(1, 2500, 1, 2, 2, 3, 2, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_06,
					R.drawable.portrait_indian, 15000, 160, 135);
			// Sums 13 and 12.
			waveManager.addToWave(0, 2500, 1, 2, 3, 3, 2, 2, 2, 0);
			waveManager.addToWave(1, 2500, 1, 2, 2, 3, 2, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_30_07,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 180, 150);
			// Both calls set the eighth value to 1.
			waveManager.addToWave(0, 2500, 1, 2, 3, 3, 3, 2, 1, 1);
			waveManager.addToWave(1, 2500, 1, 2, 2, 3, 3, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_30_08,
					R.drawable.portrait_gunslinger, 25000, 180, 150);
			// Three calls.
			waveManager.addToWave(0, 2500, 1, 2, 3, 3, 3, 3, 2, 1);
			waveManager.addToWave(1, 2500, 1, 2, 2, 3, 3, 3, 2, 1);
			waveManager.addToWave(2, 2500, 1, 2, 2, 3, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_30_09,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 170, 155);
			// Four calls, all with fifth and sixth values of 4 and 4.
			waveManager.addToWave(0, 2500, 0, 1, 1, 2, 4, 4, 3, 1);
			waveManager.addToWave(1, 2500, 0, 0, 1, 2, 4, 4, 2, 1);
			waveManager.addToWave(2, 2500, 0, 1, 1, 2, 4, 4, 3, 1);
			waveManager.addToWave(3, 2500, 0, 0, 1, 2, 4, 4, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_30_10,
					R.drawable.oregon_dakota_portrait_boss, 30000, 150, 120);
			// Two eleven-argument calls, with first arguments 1 and 2 and second arguments 500 and
			// 5000. The newWave third argument here, 30000, is the largest up to this point.
			waveManager.addToWave(1, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 5000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 31 ---------------------------------------------------------
		 */
		if (campaign == 31) {
			// The second call ends in 2, 2, 0, 0.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 2, 2, 0, 0);

			// The calamity portrait first appears here.
			waveManager.newWave(R.string.T_CAMPAIGN_31_01,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 120, 120);
			// Sum 3+3+4+5+3+3 = 21.
			waveManager.addToWave(1, 2000, 3, 3, 4, 5, 3, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_31_02,
					R.drawable.portrait_gunslinger, 15000, 140, 130);
			// Sum 20.
			waveManager.addToWave(1, 2000, 1, 1, 4, 5, 4, 4, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_31_03,
					R.drawable.portrait_mexican, 15000, 130, 130);
			// Two identical calls, each summing to 21.
			waveManager.addToWave(0, 2500, 1, 1, 4, 5, 4, 4, 2, 0);
			waveManager.addToWave(1, 2500, 1, 1, 4, 5, 4, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_31_04,
					R.drawable.portrait_pedro, 15000, 185, 135);
			// The fifth value is 9 in both calls, for a sum of 13.
			waveManager.addToWave(0, 2000, 0, 0, 0, 3, 9, 1, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 3, 9, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_31_05,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 180, 140);
			// Sums 17 and 17.
			waveManager.addToWave(0, 2500, 0, 1, 3, 3, 4, 4, 2, 0);
			waveManager.addToWave(1, 2500, 0, 0, 3, 4, 4, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_31_06,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 145);
			// A single call with first argument 2 and eighth value 2.
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 4, 4, 3, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_31_07,
					R.drawable.portrait_pedro, 15000, 190, 150);
			// Waves 6 and 7 contain identical calls. The newWave fourth argument is 190 here and
			// 215 in wave 7.
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 4, 4, 3, 1);
			waveManager.addToWave(1, 2500, 1, 0, 2, 3, 4, 4, 3, 2);
			waveManager.addToWave(2, 2500, 0, 1, 2, 3, 4, 4, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_31_08,
					R.drawable.portrait_pedro, 15000, 215, 155);
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 4, 4, 3, 1);
			waveManager.addToWave(1, 2500, 1, 0, 2, 3, 4, 4, 3, 2);
			waveManager.addToWave(2, 2500, 0, 1, 2, 3, 4, 4, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_31_09,
					R.drawable.oregon_dakota_portrait_boss, 15000, 230, 160);
			// An eleven-argument call with first argument 1.
			waveManager.addToWave(1, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 32 ---------------------------------------------------------
		 */
		if (campaign == 32) {
			// The same spawn-pool pair shape as campaign 25.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_32_01,
					R.drawable.portrait_indian, 15000, 120, 120);
			// The same values and first argument as campaign 31's wave 0.
			waveManager.addToWave(1, 2000, 3, 3, 4, 5, 3, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_32_02,
					R.drawable.portrait_gunslinger, 15000, 135, 125);
			// Sum 18.
			waveManager.addToWave(1, 2500, 2, 2, 3, 4, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_32_03,
					R.drawable.portrait_mexican, 15000, 145, 130);
			// Sum 20.
			waveManager.addToWave(1, 2500, 1, 2, 4, 4, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_32_04,
					R.drawable.portrait_pedro, 25000, 160, 135);
			// Third argument 25000. A single call with first argument 0.
			waveManager.addToWave(0, 2500, 1, 2, 4, 4, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_32_05,
					R.drawable.oregon_dakota_portrait_calamity, 25000, 160, 135);
			// Two identical calls, each summing to 20.
			waveManager.addToWave(0, 2500, 1, 2, 4, 4, 3, 3, 2, 1);
			waveManager.addToWave(1, 2500, 1, 2, 4, 4, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_32_06,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 175, 140);
			// Second argument 6000. Only the sixth to eighth values are set: 1, 2, 4.
			waveManager.addToWave(0, 6000, 0, 0, 0, 0, 0, 1, 2, 4);
			waveManager.addToWave(1, 2500, 1, 2, 4, 4, 3, 3, 2, 1);
			waveManager.addToWave(2, 3500, 1, 2, 4, 4, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_32_07,
					R.drawable.portrait_gunslinger, 25000, 200, 150);
			// Second argument 6000 again, with a seventh value of 1 and an eighth of 4.
			waveManager.addToWave(0, 6000, 0, 0, 0, 0, 0, 0, 1, 4);
			waveManager.addToWave(1, 2500, 0, 1, 2, 4, 2, 4, 2, 1);
			waveManager.addToWave(2, 2500, 0, 1, 2, 4, 2, 4, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_32_08,
					R.drawable.oregon_dakota_portrait_boss, 15000, 200, 160);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 33 ---------------------------------------------------------
		 */
		if (campaign == 33) {
			// The second call sets only the fifth value, 5.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 0, 0, 5, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_01,
					R.drawable.portrait_engineer, 15000, 120, 120);
			// Sum 2+3+4+5+3+2 = 19.
			waveManager.addToWave(0, 2000, 2, 3, 4, 5, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_02,
					R.drawable.portrait_indian, 15000, 125, 125);
			// The same as wave 0 plus a seventh value of 2, for a sum of 21.
			waveManager.addToWave(0, 2000, 2, 3, 4, 5, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_03,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 125, 125);
			// Sums 19 and 20.
			waveManager.addToWave(0, 2500, 2, 2, 4, 5, 3, 2, 1, 0);
			waveManager.addToWave(1, 2500, 2, 3, 4, 5, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_04,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 130, 135);
			// Sums 19 and 20, on first arguments 1 and 2.
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 2, 1, 0);
			waveManager.addToWave(2, 2500, 2, 3, 4, 5, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_05,
					R.drawable.portrait_mexican, 15000, 145, 140);
			// Three calls summing to 21, 22 and 22.
			waveManager.addToWave(0, 2500, 1, 2, 4, 5, 4, 3, 1, 1);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 4, 2, 0);
			waveManager.addToWave(2, 2500, 2, 3, 4, 5, 2, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_33_06,
					R.drawable.portrait_pedro, 15000, 170, 145);
			// The eighth value is 1 in all three calls.
			waveManager.addToWave(0, 2500, 1, 2, 4, 5, 4, 4, 2, 1);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 4, 3, 1);
			waveManager.addToWave(2, 2500, 2, 3, 4, 5, 3, 4, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_33_07,
					R.drawable.portrait_indian, 25000, 170, 150);
			// Third argument 25000. A single call with first argument 3.
			waveManager.addToWave(3, 2500, 1, 1, 3, 5, 3, 4, 3, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_33_08,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 180, 155);
			// Two identical calls, each summing to 22.
			waveManager.addToWave(0, 2500, 0, 0, 3, 5, 4, 4, 3, 3);
			waveManager.addToWave(3, 2500, 0, 0, 3, 5, 4, 4, 3, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_33_09,
					R.drawable.oregon_dakota_portrait_calamity, 25000, 195, 160);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 0, 3, 5, 4, 4, 3, 2);
			waveManager.addToWave(1, 2500, 1, 2, 4, 5, 3, 4, 3, 1);
			waveManager.addToWave(2, 2500, 2, 1, 4, 5, 3, 4, 2, 1);
			waveManager.addToWave(3, 2500, 0, 0, 3, 5, 4, 4, 3, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_33_10,
					R.drawable.oregon_dakota_portrait_boss, 25000, 200, 165);
			// An eleven-argument call whose first four values are 5, 4, 3, 3 rather than zeros.
			waveManager.addToWave(2, 500, 5, 4, 3, 3, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 34 ---------------------------------------------------------
		 */
		if (campaign == 34) {

			// Campaign 34 makes no spawn-pool call. Each of its first four waves has a single
			// call.
			waveManager.newWave(R.string.T_CAMPAIGN_34_01,
					R.drawable.portrait_pedro, 15000, 120, 120);
			// Sum 20.
			waveManager.addToWave(0, 2000, 2, 3, 4, 5, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_34_02,
					R.drawable.portrait_gunslinger, 15000, 125, 125);
			// Sum 21.
			waveManager.addToWave(0, 2000, 2, 3, 4, 5, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_34_03,
					R.drawable.portrait_pedro, 15000, 130, 130);
			// Sum 21.
			waveManager.addToWave(0, 2000, 2, 2, 4, 5, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_34_04,
					R.drawable.portrait_mexican, 15000, 140, 135);
			// The same values as wave 2, with first argument 1.
			waveManager.addToWave(1, 2000, 2, 2, 4, 5, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_34_05,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 150, 140);
			// Two identical calls, each summing to 22.
			waveManager.addToWave(0, 2500, 2, 2, 4, 5, 3, 3, 2, 1);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_34_06,
					R.drawable.portrait_gunslinger, 15000, 180, 145);
			// Eighth values of 2 and 3.
			waveManager.addToWave(0, 2500, 1, 2, 3, 4, 3, 3, 3, 2);
			waveManager.addToWave(1, 2500, 2, 1, 2, 3, 3, 3, 2, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_34_07,
					R.drawable.oregon_dakota_portrait_calamity, 25000, 190, 150);
			// Third argument 25000. A single call with first argument 2.
			waveManager.addToWave(2, 2500, 1, 2, 3, 4, 3, 4, 3, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_34_08,
					R.drawable.portrait_gunslinger, 25000, 200, 155);
			// Three identical calls.
			waveManager.addToWave(0, 2500, 0, 0, 2, 3, 2, 4, 3, 2);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 2, 4, 3, 2);
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 2, 4, 3, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_34_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 200, 145);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 35 ---------------------------------------------------------
		 */
		if (campaign == 35) {
			// The second call ends in 7, 7, 7, 7.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 7, 7, 7, 7);

			waveManager.newWave(R.string.T_CAMPAIGN_35_01,
					R.drawable.portrait_mexican, 15000, 115, 120);
			// Sum 21.
			waveManager.addToWave(1, 2000, 2, 3, 4, 5, 4, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_02,
					R.drawable.portrait_pedro, 15000, 130, 125);
			// Sum 18.
			waveManager.addToWave(1, 2000, 1, 2, 4, 5, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_03,
					R.drawable.portrait_gunslinger, 15000, 115, 130);
			// Sums 19 and 18.
			waveManager.addToWave(0, 2500, 1, 2, 4, 5, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 4, 5, 3, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_04,
					R.drawable.portrait_indian, 15000, 155, 140);
			// Sums 19 and 18.
			waveManager.addToWave(0, 2500, 1, 2, 4, 5, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 1, 2, 4, 5, 2, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_05,
					R.drawable.portrait_pedro, 25000, 145, 140);
			// Third argument 25000. A single call with first argument 2.
			waveManager.addToWave(2, 2500, 1, 2, 4, 5, 4, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_06,
					R.drawable.portrait_gunslinger, 15000, 155, 145);
			// Three calls.
			waveManager.addToWave(0, 2500, 0, 2, 4, 5, 5, 4, 2, 1);
			waveManager.addToWave(1, 2500, 0, 0, 4, 5, 3, 4, 2, 0);
			waveManager.addToWave(2, 2500, 1, 1, 3, 5, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_07,
					R.drawable.portrait_captain, 15000, 170, 150);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 2, 4, 5, 3, 4, 2, 1);
			waveManager.addToWave(1, 2500, 0, 0, 4, 5, 2, 4, 2, 0);
			waveManager.addToWave(2, 2500, 1, 1, 3, 5, 3, 3, 2, 1);
			waveManager.addToWave(3, 2500, 0, 2, 3, 4, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_35_08,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 155);
			// Four calls, all with eighth value 1.
			waveManager.addToWave(0, 2500, 0, 1, 4, 4, 3, 4, 2, 1);
			waveManager.addToWave(1, 2500, 1, 0, 4, 4, 2, 4, 2, 1);
			waveManager.addToWave(2, 2500, 1, 0, 3, 4, 4, 4, 2, 1);
			waveManager.addToWave(3, 2500, 0, 1, 3, 4, 3, 4, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_35_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 210, 160);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 36 ---------------------------------------------------------
		 */
		if (campaign == 36) {
			// The second call ends in 3, 3, 3, 3.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 3, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_36_01,
					R.drawable.portrait_mexican, 15000, 125, 120);
			// Sum 20.
			waveManager.addToWave(1, 2000, 2, 3, 3, 5, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_02,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 125);
			// Sum 21.
			waveManager.addToWave(1, 2000, 1, 2, 4, 5, 4, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_03,
					R.drawable.portrait_gunslinger, 15000, 160, 130);
			// The same values as wave 1, with first argument 0.
			waveManager.addToWave(0, 2000, 1, 2, 4, 5, 4, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_04,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 185, 135);
			// Waves 3 and 4 contain identical calls. The newWave fourth argument is 185 in both,
			// and the fifth is 135 here against 145.
			waveManager.addToWave(0, 2500, 1, 2, 5, 5, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_05,
					R.drawable.portrait_pedro, 15000, 185, 145);
			waveManager.addToWave(0, 2500, 1, 2, 5, 5, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_06,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 195, 150);
			// Sums 24 and 21.
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 5, 3, 0);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_36_07,
					R.drawable.portrait_settlers, 15000, 210, 150);
			// Three calls.
			waveManager.addToWave(0, 2500, 1, 2, 5, 5, 3, 5, 2, 0);
			waveManager.addToWave(1, 2500, 2, 2, 4, 5, 3, 5, 3, 1);
			waveManager.addToWave(2, 2500, 2, 3, 4, 5, 4, 3, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_36_08,
					R.drawable.portrait_indian, 25000, 220, 155);
			// Only the eighth value is set, 2 in each call, with second arguments 5000, 5000 and
			// 6000.
			waveManager.addToWave(0, 5000, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(1, 5000, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(2, 6000, 0, 0, 0, 0, 0, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_36_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 205, 160);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 37 ---------------------------------------------------------
		 */
		if (campaign == 37) {

			// Campaign 37 makes no spawn-pool call.
			waveManager.newWave(R.string.T_CAMPAIGN_37_01,
					R.drawable.portrait_engineer, 15000, 130, 120);
			// Sum 19.
			waveManager.addToWave(0, 2000, 2, 3, 3, 5, 2, 4, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_02,
					R.drawable.portrait_gunslinger, 15000, 150, 125);
			// Sum 19.
			waveManager.addToWave(0, 2000, 1, 3, 4, 5, 2, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_03,
					R.drawable.portrait_pedro, 15000, 150, 130);
			// Two identical calls.
			waveManager.addToWave(0, 2500, 0, 2, 4, 5, 4, 3, 1, 0);
			waveManager.addToWave(1, 2500, 0, 2, 4, 5, 4, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_04,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 185, 135);
			// The fourth value is 7 in both calls.
			waveManager.addToWave(0, 2000, 0, 2, 4, 7, 1, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 2, 4, 7, 1, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_05,
					R.drawable.portrait_mexican, 25000, 185, 135);
			// Three calls. The one with first argument 2 uses 3000.
			waveManager.addToWave(0, 2500, 0, 2, 3, 3, 2, 4, 3, 0);
			waveManager.addToWave(1, 2500, 0, 2, 3, 3, 2, 4, 3, 0);
			waveManager.addToWave(2, 3000, 0, 2, 3, 2, 1, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_06,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 205, 145);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 1, 3, 3, 2, 4, 3, 1);
			waveManager.addToWave(1, 2500, 0, 1, 2, 3, 2, 4, 3, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 2, 1, 3, 2, 0);
			waveManager.addToWave(3, 3000, 1, 1, 3, 2, 1, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_37_07,
					R.drawable.portrait_pedro, 15000, 225, 150);
			waveManager.addToWave(0, 2500, 0, 0, 3, 3, 2, 4, 3, 1);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 2, 4, 3, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 2, 3, 5, 3, 1);
			// The sixth value is 6.
			waveManager.addToWave(3, 3000, 0, 1, 3, 2, 3, 6, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_37_08,
					R.drawable.oregon_dakota_portrait_boss, 25000, 230, 160);
			// An eleven-argument call with first argument 1.
			waveManager.addToWave(1, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 38 ---------------------------------------------------------
		 */
		if (campaign == 38) {
			// The same spawn-pool pair as campaign 36.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 3, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_38_01,
					R.drawable.portrait_captain, 15000, 115, 120);
			// Sum 23.
			waveManager.addToWave(2, 2000, 2, 3, 4, 5, 5, 4, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_38_02,
					R.drawable.portrait_pedro, 15000, 125, 125);
			// Sum 22.
			waveManager.addToWave(2, 2000, 1, 3, 4, 5, 4, 3, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_38_03,
					R.drawable.portrait_mexican, 15000, 135, 130);
			// Sums 18 and 19.
			waveManager.addToWave(2, 2500, 0, 2, 3, 4, 4, 3, 2, 0);
			waveManager.addToWave(3, 2500, 1, 3, 4, 4, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_38_04,
					R.drawable.portrait_settlers, 20000, 145, 135);
			// Sums 22 and 19.
			waveManager.addToWave(1, 2500, 1, 3, 4, 5, 4, 3, 2, 0);
			waveManager.addToWave(2, 2500, 1, 3, 4, 4, 3, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_38_05,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 160, 140);
			// Sums 17 and 21.
			waveManager.addToWave(0, 2500, 1, 2, 3, 4, 3, 3, 1, 0);
			waveManager.addToWave(1, 2500, 1, 2, 3, 5, 4, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_38_06,
					R.drawable.portrait_gunslinger, 15000, 170, 145);
			// Three calls.
			waveManager.addToWave(0, 2500, 1, 2, 4, 4, 3, 4, 1, 0);
			waveManager.addToWave(1, 2500, 0, 2, 3, 4, 4, 3, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 4, 3, 4, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_38_07,
					R.drawable.portrait_captain, 15000, 190, 150);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 1, 3, 3, 4, 4, 2, 1);
			waveManager.addToWave(1, 2500, 0, 1, 3, 3, 4, 3, 2, 2);
			waveManager.addToWave(2, 2500, 0, 1, 3, 3, 4, 4, 2, 2);
			waveManager.addToWave(3, 2500, 0, 1, 3, 3, 4, 4, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_38_08,
					R.drawable.oregon_dakota_portrait_boss, 25000, 190, 155);
			// An eleven-argument call with first argument 2.
			waveManager.addToWave(2, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 39 ---------------------------------------------------------
		 */
		if (campaign == 39) {
			// The second call ends in 4, 4, 4, 4.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_39_01,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 130);
			// Second argument 1500. Sum 25.
			waveManager.addToWave(0, 1500, 2, 6, 7, 8, 0, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_39_02,
					R.drawable.portrait_gunslinger, 15000, 150, 150);
			// Fifth value 12. Each call sums to 16.
			waveManager.addToWave(1, 1500, 1, 0, 0, 1, 12, 2, 0, 0);
			waveManager.addToWave(1, 1500, 1, 0, 0, 1, 12, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_39_03,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 110, 130);
			// Two identical calls, each summing to 11.
			waveManager.addToWave(0, 1500, 1, 1, 2, 2, 1, 4, 0, 0);
			waveManager.addToWave(1, 1500, 1, 1, 2, 2, 1, 4, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_39_04,
					R.drawable.portrait_pedro, 15000, 155, 145);
			// The seventh value is 4.
			waveManager.addToWave(0, 3000, 0, 0, 1, 2, 1, 1, 4, 1);
			waveManager.addToWave(1, 3000, 0, 0, 1, 2, 1, 1, 4, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_39_05,
					R.drawable.portrait_indian, 25000, 160, 150);
			// Second argument 4500.
			waveManager.addToWave(0, 4500, 0, 0, 1, 2, 2, 1, 1, 2);
			waveManager.addToWave(1, 4500, 0, 0, 1, 2, 2, 1, 1, 2);
			waveManager.addToWave(2, 3500, 2, 2, 2, 2, 2, 1, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_39_06,
					R.drawable.portrait_settlers, 15000, 175, 155);
			// Three calls.
			waveManager.addToWave(0, 2500, 1, 2, 4, 4, 3, 4, 1, 0);
			waveManager.addToWave(1, 2500, 0, 2, 3, 4, 4, 3, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 4, 3, 4, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_39_07,
					R.drawable.portrait_gunslinger, 15000, 205, 160);
			// Three calls.
			waveManager.addToWave(0, 2500, 0, 1, 2, 2, 4, 4, 2, 1);
			waveManager.addToWave(1, 2500, 0, 1, 2, 2, 4, 3, 2, 2);
			waveManager.addToWave(2, 2500, 0, 1, 2, 2, 4, 4, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_39_08,
					R.drawable.oregon_dakota_portrait_boss, 30000, 195, 165);
			// Third argument 30000.
			waveManager.addToWave(2, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 40 ---------------------------------------------------------
		 */
		if (campaign == 40) {
			// The same spawn-pool pair as campaign 39.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_40_01,
					R.drawable.portrait_pedro, 15000, 115, 120);
			// Sum 19.
			waveManager.addToWave(1, 2000, 2, 3, 4, 5, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_40_02,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 130, 125);
			// Sum 19.
			waveManager.addToWave(1, 2000, 1, 2, 3, 4, 5, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_40_03,
					R.drawable.portrait_gunslinger, 15000, 140, 130);
			// Two identical calls.
			waveManager.addToWave(1, 2500, 1, 2, 3, 4, 3, 4, 2, 0);
			waveManager.addToWave(2, 2500, 1, 2, 3, 4, 3, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_40_04,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 155, 135);
			// Only the first call sets the eighth value.
			waveManager.addToWave(1, 2500, 1, 2, 3, 4, 3, 4, 2, 1);
			waveManager.addToWave(2, 2500, 1, 2, 3, 4, 3, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_40_05,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 170, 140);
			// Three calls.
			waveManager.addToWave(0, 2500, 0, 2, 3, 4, 3, 4, 3, 0);
			waveManager.addToWave(1, 2500, 0, 2, 3, 4, 3, 5, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 4, 3, 4, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_40_06,
					R.drawable.portrait_captain, 15000, 170, 145);
			// Four calls. The last one uses 3000.
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 2, 2, 3, 1);
			waveManager.addToWave(1, 2500, 0, 1, 2, 3, 1, 3, 3, 1);
			waveManager.addToWave(2, 2500, 0, 1, 2, 3, 2, 4, 3, 1);
			waveManager.addToWave(3, 3000, 0, 1, 2, 3, 1, 4, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_40_07,
					R.drawable.portrait_engineer, 15000, 185, 150);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 1, 2, 3, 2, 2, 3, 1);
			waveManager.addToWave(1, 2500, 0, 1, 2, 3, 1, 3, 3, 1);
			waveManager.addToWave(2, 2500, 0, 1, 2, 3, 2, 4, 3, 1);
			waveManager.addToWave(3, 2500, 0, 1, 2, 3, 1, 4, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_40_08,
					R.drawable.portrait_pedro, 25000, 200, 155);
			// Five calls with first arguments 0 to 4.
			waveManager.addToWave(0, 2500, 0, 0, 1, 3, 2, 2, 3, 1);
			waveManager.addToWave(1, 2500, 0, 0, 1, 3, 1, 3, 3, 1);
			waveManager.addToWave(2, 2500, 0, 0, 1, 3, 2, 4, 3, 1);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 1, 3, 2, 1);
			waveManager.addToWave(4, 3000, 0, 1, 2, 3, 3, 3, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_40_09,
					R.drawable.portrait_indian, 15000, 210, 160);
			// Five calls.
			waveManager.addToWave(0, 2500, 0, 0, 1, 3, 1, 2, 3, 1);
			waveManager.addToWave(1, 2500, 0, 0, 1, 3, 1, 4, 2, 1);
			waveManager.addToWave(2, 2500, 0, 0, 1, 3, 1, 2, 3, 1);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 1, 2, 2, 1);
			waveManager.addToWave(4, 2500, 0, 1, 2, 3, 1, 2, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_40_10,
					R.drawable.oregon_dakota_portrait_boss, 25000, 240, 165);
			// An eleven-argument call with first argument 1.
			waveManager.addToWave(1, 500, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 41 ---------------------------------------------------------
		 */
		if (campaign == 41) {
			// The same spawn-pool pair as campaign 39.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			// From campaign 41 to campaign 50 the text ids drop the leading zero, as in
			// T_CAMPAIGN_41_1.
			waveManager.newWave(R.string.T_CAMPAIGN_41_1,
					R.drawable.portrait_pedro, 15000, 100, 100);
			// Two identical calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 3, 3, 2, 0, 0);
			waveManager.addToWave(1, 3000, 2, 3, 4, 3, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_2,
					R.drawable.portrait_gunslinger, 15000, 115, 110);
			// Sums 16 and 19.
			waveManager.addToWave(0, 3000, 1, 1, 4, 5, 3, 2, 0, 0);
			waveManager.addToWave(1, 3000, 1, 3, 4, 5, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_3,
					R.drawable.portrait_pedro, 15000, 120, 115);
			// Three calls.
			waveManager.addToWave(0, 2500, 1, 1, 1, 3, 4, 2, 1, 0);
			waveManager.addToWave(1, 2500, 1, 1, 1, 3, 4, 1, 2, 0);
			waveManager.addToWave(2, 2500, 1, 0, 1, 3, 5, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_4,
					R.drawable.portrait_pyromaniac, 15000, 130, 120);
			waveManager.addToWave(0, 2000, 0, 1, 2, 3, 2, 2, 1, 0);
			waveManager.addToWave(1, 2000, 0, 1, 2, 3, 2, 3, 1, 1);
			waveManager.addToWave(2, 2000, 0, 0, 1, 3, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_5,
					R.drawable.portrait_pyromaniac, 15000, 150, 130);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 0, 1, 2, 1, 2, 1, 0);
			waveManager.addToWave(1, 2500, 0, 0, 1, 2, 1, 4, 1, 0);
			waveManager.addToWave(2, 2500, 0, 0, 1, 2, 1, 2, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 2, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_6,
					R.drawable.portrait_pedro, 15000, 170, 140);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 0, 2, 3, 1, 2, 2, 0);
			waveManager.addToWave(1, 2500, 0, 0, 2, 3, 1, 3, 2, 0);
			waveManager.addToWave(2, 2500, 0, 0, 2, 3, 1, 3, 1, 0);
			waveManager.addToWave(3, 2500, 0, 0, 2, 3, 1, 3, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_7,
					R.drawable.portrait_pyromaniac, 15000, 190, 145);
			// Second argument 2250.
			waveManager.addToWave(0, 2250, 0, 0, 1, 2, 2, 2, 1, 0);
			waveManager.addToWave(1, 2250, 0, 0, 1, 2, 2, 3, 2, 1);
			waveManager.addToWave(2, 2250, 0, 0, 1, 2, 2, 2, 2, 0);
			waveManager.addToWave(3, 2250, 0, 0, 2, 2, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_8,
					R.drawable.portrait_mexican, 15000, 230, 150);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 1, 2, 1, 0, 2);
			waveManager.addToWave(1, 2000, 0, 0, 0, 1, 2, 0, 1, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 1, 2, 1, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 1, 2, 0, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_41_9,
					R.drawable.portrait_pyromaniac, 15000, 250, 155);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 1, 2, 2, 2, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 1, 2, 2, 1, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 1, 2, 2, 2, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 1, 2, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_41_10,
					R.drawable.portrait_pedro, 15000, 260, 160);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 1, 2, 2, 2, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 1, 1, 2, 2, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 1, 2, 2, 2, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 1, 1, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_41_11,
					R.drawable.oregon_dakota_portrait_boss, 15000, 270, 150);
			// One eleven-argument call with first argument 0, plus two calls with first arguments
			// 2 and 3 that set the fourth and eighth values.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 1, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 1, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 42 ---------------------------------------------------------
		 */
		if (campaign == 42) {
			// The same spawn-pool pair as campaign 39.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_42_1,
					R.drawable.portrait_mexican, 25000, 115, 115);
			// Third argument 25000. Sum 19.
			waveManager.addToWave(2, 2500, 2, 3, 4, 5, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_2,
					R.drawable.portrait_pyromaniac, 15000, 120, 115);
			// Two calls.
			waveManager.addToWave(1, 2500, 0, 3, 4, 5, 2, 3, 0, 0);
			waveManager.addToWave(2, 2500, 1, 3, 4, 5, 3, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_3,
					R.drawable.portrait_pyromaniac, 15000, 125, 125);
			// Three calls.
			waveManager.addToWave(0, 2500, 0, 3, 4, 5, 3, 1, 1, 0);
			waveManager.addToWave(1, 2500, 0, 3, 5, 5, 2, 3, 0, 0);
			waveManager.addToWave(2, 2500, 0, 3, 4, 4, 4, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_4,
					R.drawable.portrait_pyromaniac, 15000, 135, 130);
			// Four calls.
			waveManager.addToWave(0, 2500, 0, 2, 5, 5, 3, 1, 1, 1);
			waveManager.addToWave(1, 2500, 0, 2, 4, 5, 2, 2, 0, 0);
			waveManager.addToWave(2, 2500, 0, 2, 3, 3, 3, 2, 0, 0);
			waveManager.addToWave(3, 2500, 0, 1, 2, 3, 3, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_42_5,
					R.drawable.portrait_gunslinger, 15000, 150, 140);
			// Second argument 2300.
			waveManager.addToWave(0, 2300, 1, 3, 4, 5, 3, 1, 1, 0);
			waveManager.addToWave(1, 2300, 0, 3, 5, 5, 2, 3, 0, 1);
			waveManager.addToWave(2, 2300, 0, 3, 4, 5, 3, 3, 1, 1);
			waveManager.addToWave(3, 2300, 0, 1, 2, 3, 3, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_42_6,
					R.drawable.portrait_pedro, 15000, 170, 145);
			// Five calls.
			waveManager.addToWave(0, 2300, 1, 3, 4, 5, 3, 1, 1, 0);
			waveManager.addToWave(1, 2300, 0, 3, 5, 5, 2, 3, 1, 1);
			waveManager.addToWave(2, 2300, 0, 3, 4, 5, 3, 3, 2, 1);
			waveManager.addToWave(3, 2300, 0, 1, 2, 3, 3, 1, 1, 1);
			waveManager.addToWave(4, 2300, 0, 1, 2, 3, 3, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_7,
					R.drawable.portrait_mexican, 15000, 190, 140);
			// Five calls.
			waveManager.addToWave(0, 2500, 0, 2, 3, 5, 3, 1, 2, 1);
			waveManager.addToWave(1, 2500, 0, 2, 4, 5, 2, 3, 2, 1);
			waveManager.addToWave(2, 2500, 0, 2, 3, 4, 3, 3, 2, 1);
			waveManager.addToWave(3, 2500, 0, 0, 1, 2, 3, 2, 1, 1);
			waveManager.addToWave(4, 2500, 0, 0, 1, 2, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_8,
					R.drawable.portrait_deserter, 15000, 210, 150);
			// Five calls.
			waveManager.addToWave(0, 2500, 0, 0, 0, 3, 6, 1, 2, 2);
			waveManager.addToWave(1, 2500, 0, 0, 0, 3, 6, 2, 3, 1);
			waveManager.addToWave(2, 2500, 0, 0, 0, 3, 6, 2, 2, 2);
			waveManager.addToWave(3, 2500, 0, 0, 0, 2, 3, 2, 2, 1);
			waveManager.addToWave(4, 2500, 0, 0, 0, 2, 3, 2, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_42_9,
					R.drawable.portrait_pedro, 15000, 245, 155);
			// Second argument 2300.
			waveManager.addToWave(0, 2300, 0, 0, 3, 4, 3, 1, 2, 1);
			waveManager.addToWave(1, 2300, 0, 0, 3, 4, 2, 2, 2, 1);
			waveManager.addToWave(2, 2300, 0, 0, 2, 4, 3, 2, 2, 1);
			waveManager.addToWave(3, 2300, 0, 0, 0, 2, 3, 2, 1, 1);
			waveManager.addToWave(4, 2300, 0, 0, 0, 2, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_42_10,
					R.drawable.oregon_dakota_portrait_boss, 15000, 240, 125);
			// The newWave fifth argument is 125.
			waveManager.addToWave(0, 2500, 0, 0, 0, 2, 0, 0, 1, 2);
			waveManager.addToWave(1, 2500, 0, 0, 0, 0, 3, 0, 0, 0);
			waveManager.addToWave(2, 2500, 0, 0, 0, 0, 4, 0, 0, 0);
			waveManager.addToWave(3, 2500, 0, 0, 0, 3, 0, 0, 0, 0);
			// An eleven-argument call with a fourth value of 1.
			waveManager.addToWave(4, 2500, 0, 0, 0, 1, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 43 ---------------------------------------------------------
		 */
		if (campaign == 43) {
			// The second call ends in 4, 4, 4, 0.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 0);

			// The gambler portrait first appears here.
			waveManager.newWave(R.string.T_CAMPAIGN_43_1,
					R.drawable.portrait_gambler, 15000, 125, 125);
			// Sum 15.
			waveManager.addToWave(1, 2000, 1, 2, 3, 5, 3, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_43_2,
					R.drawable.portrait_gambler, 15000, 125, 125);
			// Two calls.
			waveManager.addToWave(2, 3000, 0, 2, 0, 4, 3, 2, 0, 0);
			waveManager.addToWave(3, 3000, 1, 0, 3, 0, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_43_3,
					R.drawable.portrait_pedro, 15000, 140, 130);
			// Two identical calls.
			waveManager.addToWave(0, 3000, 1, 2, 3, 4, 1, 1, 1, 0);
			waveManager.addToWave(2, 3000, 1, 2, 3, 4, 1, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_43_4,
					R.drawable.portrait_pyromaniac, 15000, 130, 135);
			// Four calls.
			waveManager.addToWave(0, 3500, 2, 1, 2, 1, 1, 1, 2, 0);
			waveManager.addToWave(1, 3500, 2, 2, 3, 1, 1, 1, 1, 0);
			waveManager.addToWave(2, 3500, 2, 2, 3, 1, 1, 1, 1, 1);
			waveManager.addToWave(3, 3500, 2, 1, 2, 1, 1, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_43_5,
					R.drawable.portrait_gambler, 15000, 180, 140);
			// Four calls.
			waveManager.addToWave(0, 3000, 0, 0, 1, 2, 4, 1, 2, 0);
			waveManager.addToWave(1, 3000, 0, 0, 1, 2, 4, 1, 1, 1);
			waveManager.addToWave(2, 3000, 0, 0, 1, 2, 3, 1, 1, 1);
			waveManager.addToWave(3, 3000, 0, 0, 1, 2, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_43_6,
					R.drawable.oregon_dakota_portrait_boss, 20000, 160, 140);
			// One eleven-argument call with first argument 1, plus two other calls.
			waveManager.addToWave(1, 3000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 3, 1, 0, 0);

		}

		/**
		 * CAMPAÑA 44 ---------------------------------------------------------
		 */
		if (campaign == 44) {
			// The same spawn-pool pair as campaign 39.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_44_1,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 100, 120);
			// Sum 10.
			waveManager.addToWave(0, 2500, 1, 1, 3, 2, 1, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_2,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 120);
			// Sum 7.
			waveManager.addToWave(3, 2500, 0, 0, 2, 1, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_3,
					R.drawable.portrait_indian, 20000, 130, 125);
			// Three calls.
			waveManager.addToWave(0, 3500, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(3, 3500, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(4, 3500, 0, 0, 3, 3, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_4,
					R.drawable.portrait_settlers, 20000, 140, 125);
			// Four calls.
			waveManager.addToWave(0, 4000, 0, 0, 1, 2, 0, 1, 0, 0);
			waveManager.addToWave(1, 3500, 0, 0, 2, 1, 2, 1, 0, 0);
			waveManager.addToWave(3, 3500, 0, 0, 3, 3, 2, 1, 0, 0);
			waveManager.addToWave(4, 3500, 0, 0, 2, 2, 1, 0, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_44_5,
					R.drawable.portrait_pedro, 20000, 135, 130);
			waveManager.addToWave(0, 3000, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(1, 3500, 0, 0, 1, 2, 0, 1, 0, 0);
			// The call with first argument 4 is listed before the one with 3.
			waveManager.addToWave(4, 3250, 0, 0, 2, 1, 2, 1, 0, 1);
			waveManager.addToWave(3, 3000, 0, 0, 3, 3, 2, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_6,
					R.drawable.portrait_deserter, 20000, 145, 135);
			// Five calls.
			waveManager.addToWave(0, 3000, 0, 1, 2, 3, 1, 1, 1, 0);
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 1, 1, 0, 0);
			waveManager.addToWave(3, 3500, 0, 0, 1, 2, 0, 1, 0, 0);
			waveManager.addToWave(4, 3250, 0, 0, 2, 1, 2, 1, 0, 1);
			waveManager.addToWave(5, 3000, 0, 0, 3, 3, 2, 1, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_44_7,
					R.drawable.portrait_pedro, 15000, 155, 140);
			// Five calls.
			waveManager.addToWave(0, 3000, 0, 1, 2, 3, 2, 1, 1, 0);
			waveManager.addToWave(1, 3000, 0, 0, 3, 3, 1, 1, 0, 0);
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 0, 1, 1, 1);
			waveManager.addToWave(4, 3250, 0, 0, 3, 2, 2, 1, 0, 0);
			waveManager.addToWave(5, 3000, 0, 0, 3, 4, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_8,
					R.drawable.portrait_pyromaniac, 15000, 170, 145);
			// Five calls.
			waveManager.addToWave(0, 3000, 0, 1, 3, 3, 2, 1, 1, 1);
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 1, 1, 0, 1);
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 0, 1, 0, 0);
			waveManager.addToWave(4, 3250, 0, 0, 3, 2, 2, 1, 1, 1);
			waveManager.addToWave(5, 3000, 0, 0, 3, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_44_9,
					R.drawable.oregon_dakota_portrait_boss, 25000, 155, 135);
			// Two eleven-argument calls. One ends in 1 with a third value of 2; the other ends in
			// 0 with a fifth value of 5 and an eighth of 2. The eleventh argument is therefore not
			// always 1.
			waveManager.addToWave(1, 3000, 0, 0, 2, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 3000, 0, 0, 0, 0, 5, 0, 0, 2, 0);

		}

		/**
		 * CAMPAÑA 45 ---------------------------------------------------------
		 */
		if (campaign == 45) {
			// The same spawn-pool pair as campaign 39.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 4, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_45_1,
					R.drawable.portrait_settlers, 15000, 115, 120);
			// Sum 19.
			waveManager.addToWave(0, 2500, 2, 3, 4, 5, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_45_2,
					R.drawable.portrait_engineer, 15000, 120, 125);
			// Two calls.
			waveManager.addToWave(0, 3000, 2, 3, 3, 3, 3, 2, 1, 0);
			waveManager.addToWave(2, 3000, 0, 2, 3, 4, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_45_3,
					R.drawable.portrait_settlers, 15000, 125, 130);
			// Three calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 2, 0, 0);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 2, 1, 0);
			waveManager.addToWave(1, 3000, 0, 2, 3, 4, 3, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_45_4,
					R.drawable.portrait_gunslinger, 15000, 135, 135);
			// Four calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 2, 1, 0);
			waveManager.addToWave(1, 3000, 2, 3, 4, 5, 3, 2, 1, 0);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 2, 1, 1);
			waveManager.addToWave(3, 3000, 0, 2, 3, 4, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_45_5,
					R.drawable.portrait_pedro, 15000, 145, 130);
			// Four calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 2, 2, 0);
			waveManager.addToWave(1, 3000, 2, 3, 4, 5, 3, 2, 1, 1);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 2, 1, 1);
			waveManager.addToWave(3, 3000, 2, 3, 4, 5, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_45_6,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 145, 135);
			// Four calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 2, 2, 1);
			waveManager.addToWave(1, 3000, 2, 3, 4, 5, 3, 2, 2, 0);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 2, 2, 0);
			waveManager.addToWave(3, 3000, 2, 3, 4, 5, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_45_7,
					R.drawable.portrait_engineer, 15000, 165, 140);
			// Four calls.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 3, 2, 2);
			waveManager.addToWave(1, 3000, 2, 3, 4, 5, 3, 3, 2, 1);
			waveManager.addToWave(2, 3000, 2, 3, 4, 5, 3, 3, 2, 1);
			waveManager.addToWave(3, 3000, 2, 3, 4, 5, 3, 3, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_45_8,
					R.drawable.oregon_dakota_portrait_boss, 15000, 190, 125);
			// One eleven-argument call.
			waveManager.addToWave(1, 3000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			// An eleven-argument call that ends in 0.
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 5, 1, 1, 1, 0);

		}

		/**
		 * CAMPAÑA 46 ---------------------------------------------------------
		 */
		if (campaign == 46) {

			// Campaign 46 makes no spawn-pool call. Third argument 25000.
			waveManager.newWave(R.string.T_CAMPAIGN_46_1,
					R.drawable.portrait_gambler, 25000, 150, 140);
			// Sum 17.
			waveManager.addToWave(2, 2000, 5, 5, 5, 2, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_46_2,
					R.drawable.portrait_settlers, 15000, 150, 150);
			// Sum 21.
			waveManager.addToWave(3, 2000, 5, 4, 4, 4, 4, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_46_3,
					R.drawable.portrait_gambler, 15000, 150, 120);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 1, 1, 0, 0);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 1, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_46_4,
					R.drawable.portrait_settlers, 15000, 150, 125);
			// Four calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 2, 2, 0, 0, 0);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 0, 2, 0, 0);
			waveManager.addToWave(2, 2000, 3, 3, 3, 2, 0, 3, 0, 0);
			waveManager.addToWave(3, 2000, 3, 3, 3, 3, 3, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_46_5,
					R.drawable.portrait_gambler, 15000, 150, 120);
			// A single call with first argument 4, summing to 23.
			waveManager.addToWave(4, 2000, 5, 3, 5, 3, 0, 0, 3, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_46_6,
					R.drawable.portrait_settlers, 15000, 150, 135);
			// Two calls.
			waveManager.addToWave(4, 2000, 3, 4, 4, 4, 4, 0, 4, 0);
			waveManager.addToWave(5, 2000, 3, 4, 4, 4, 0, 4, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_46_7,
					R.drawable.portrait_gambler, 15000, 160, 125);
			// Four calls.
			waveManager.addToWave(4, 2000, 2, 2, 2, 4, 0, 2, 0, 2);
			waveManager.addToWave(2, 2000, 2, 2, 4, 2, 2, 0, 2, 0);
			waveManager.addToWave(3, 2000, 2, 2, 4, 2, 0, 2, 2, 0);
			waveManager.addToWave(5, 2000, 2, 2, 2, 4, 0, 0, 0, 2);

			// The first of two consecutive waves that use the boss portrait.
			waveManager.newWave(R.string.T_CAMPAIGN_46_8,
					R.drawable.oregon_dakota_portrait_boss, 15000, 150, 120);
			// Six calls.
			waveManager.addToWave(4, 2000, 2, 3, 2, 3, 2, 0, 0, 0);
			waveManager.addToWave(2, 2000, 2, 3, 4, 3, 0, 0, 0, 2);
			waveManager.addToWave(0, 2000, 2, 3, 2, 3, 0, 2, 2, 0);
			waveManager.addToWave(1, 2000, 2, 3, 4, 3, 0, 2, 2, 0);
			waveManager.addToWave(3, 2000, 2, 3, 4, 3, 0, 0, 0, 2);
			waveManager.addToWave(5, 2000, 2, 3, 2, 3, 2, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_46_9,
					R.drawable.oregon_dakota_portrait_boss, 15000, 150, 110);
			// Four identical calls, each summing to 24.
			waveManager.addToWave(2, 2000, 6, 6, 6, 6, 0, 0, 0, 0);
			waveManager.addToWave(0, 2000, 6, 6, 6, 6, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 6, 6, 6, 6, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 6, 6, 6, 6, 0, 0, 0, 0);
			// First argument 6, the highest up to this point. An eleven-argument call.
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 47 ---------------------------------------------------------
		 */
		if (campaign == 47) {
			// Both calls use first argument 4 and set only the last value (2, then 6).
			spawnPool.addActionForSpawnPool(4, 1, 0, 0, 0, 2);
			spawnPool.addActionForSpawnPool(4, 3, 0, 0, 0, 6);

			waveManager.newWave(R.string.T_CAMPAIGN_47_1,
					R.drawable.portrait_indian, 20000, 145, 130);
			// Sum 19.
			waveManager.addToWave(0, 2000, 5, 5, 5, 4, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_47_2,
					R.drawable.portrait_pyromaniac, 10000, 115, 100);
			// Three identical calls.
			waveManager.addToWave(0, 2000, 4, 4, 4, 3, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 4, 4, 4, 3, 0, 0, 0, 0);
			waveManager.addToWave(4, 2000, 4, 4, 4, 3, 0, 0, 0, 0);

			// The boss waves have newWave fourth arguments of 30, 14, 22 and 30, against 110 to
			// 145 elsewhere in this campaign.
			waveManager.newWave(R.string.T_CAMPAIGN_47_3,
					R.drawable.oregon_dakota_portrait_boss, 10000, 30, 100);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_47_4,
					R.drawable.portrait_indian, 10000, 130, 110);
			// Four calls.
			waveManager.addToWave(1, 2000, 4, 5, 4, 2, 0, 2, 0, 0);
			waveManager.addToWave(2, 2000, 4, 5, 2, 4, 0, 1, 0, 0);
			waveManager.addToWave(3, 2000, 4, 5, 2, 4, 0, 1, 0, 0);
			waveManager.addToWave(4, 2000, 4, 5, 4, 2, 0, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_47_5,
					R.drawable.oregon_dakota_portrait_boss, 10000, 14, 100);
			// Two eleven-argument calls.
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_47_6,
					R.drawable.portrait_pyromaniac, 10000, 125, 125);
			// Five calls.
			waveManager.addToWave(1, 2000, 2, 4, 4, 4, 0, 1, 0, 0);
			waveManager.addToWave(2, 2000, 2, 4, 4, 4, 0, 1, 0, 0);
			waveManager.addToWave(3, 2000, 2, 4, 4, 4, 0, 1, 0, 0);
			waveManager.addToWave(4, 2000, 2, 4, 4, 4, 0, 1, 0, 0);
			waveManager.addToWave(0, 2000, 2, 4, 4, 4, 0, 0, 4, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_47_7,
					R.drawable.portrait_settlers, 10000, 110, 100);
			// Six calls, with first arguments up to 6.
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 0, 0, 2, 0);
			waveManager.addToWave(2, 2000, 3, 3, 3, 3, 0, 2, 0, 1);
			waveManager.addToWave(3, 2000, 3, 3, 3, 3, 0, 2, 0, 1);
			waveManager.addToWave(4, 2000, 3, 3, 3, 3, 0, 0, 2, 0);
			waveManager.addToWave(5, 2000, 4, 4, 3, 3, 2, 0, 0, 0);
			waveManager.addToWave(6, 2000, 4, 4, 3, 3, 2, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_47_8,
					R.drawable.oregon_dakota_portrait_boss, 10000, 22, 110);
			// Two eleven-argument calls.
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_47_9,
					R.drawable.portrait_indian, 10000, 130, 125);
			// Seven calls.
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 4, 0, 0, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 4, 1, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 4, 1, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 4, 2, 0, 0);
			waveManager.addToWave(5, 2000, 1, 2, 3, 4, 0, 0, 0, 0);
			waveManager.addToWave(6, 2000, 1, 2, 3, 4, 0, 0, 0, 0);
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 4, 4, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_47_10,
					R.drawable.oregon_dakota_portrait_boss, 15000, 30, 100);
			// Four eleven-argument calls.
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 48 ---------------------------------------------------------
		 */
		if (campaign == 48) {

			// Campaign 48 makes no spawn-pool call. Third argument 25000.
			waveManager.newWave(R.string.T_CAMPAIGN_48_1,
					R.drawable.portrait_gunslinger, 25000, 130, 100);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 3, 2, 2, 3, 2, 0, 0, 0);
			waveManager.addToWave(1, 2000, 3, 2, 2, 3, 2, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_48_2,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 75, 100);
			// Four calls.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 2, 0, 0, 0);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 2, 0, 2, 0);
			waveManager.addToWave(2, 2000, 2, 2, 2, 2, 2, 0, 2, 0);
			waveManager.addToWave(3, 2000, 2, 2, 2, 2, 2, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_48_3,
					R.drawable.portrait_mexican, 15000, 100, 110);
			// A third value of 5 and an eighth of 3.
			waveManager.addToWave(4, 2000, 0, 0, 5, 0, 2, 2, 1, 3);
			waveManager.addToWave(5, 2000, 0, 0, 5, 0, 2, 2, 1, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_48_4,
					R.drawable.portrait_gunslinger, 15000, 120, 110);
			// Four calls.
			waveManager.addToWave(4, 2000, 3, 4, 4, 5, 0, 2, 0, 0);
			waveManager.addToWave(5, 2000, 3, 4, 4, 5, 0, 2, 0, 0);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 3, 0, 2, 0);
			waveManager.addToWave(2, 2000, 2, 2, 2, 2, 3, 0, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_48_5,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 105, 105);
			// Six calls.
			waveManager.addToWave(0, 2000, 1, 2, 1, 3, 1, 0, 1, 1);
			waveManager.addToWave(1, 2000, 1, 2, 2, 3, 1, 0, 1, 1);
			waveManager.addToWave(2, 2000, 1, 2, 1, 3, 1, 0, 1, 1);
			waveManager.addToWave(3, 2000, 1, 2, 2, 3, 1, 0, 1, 1);
			waveManager.addToWave(4, 2000, 5, 5, 5, 5, 0, 0, 0, 0);
			waveManager.addToWave(5, 2000, 5, 5, 5, 5, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_48_6,
					R.drawable.portrait_indian, 15000, 110, 110);
			// Three calls.
			waveManager.addToWave(4, 2000, 3, 2, 1, 3, 2, 2, 2, 0);
			waveManager.addToWave(5, 2000, 3, 2, 1, 3, 2, 2, 2, 0);
			waveManager.addToWave(6, 2000, 2, 0, 2, 0, 2, 0, 0, 5);

			waveManager.newWave(R.string.T_CAMPAIGN_48_7,
					R.drawable.portrait_gunslinger, 15000, 135, 125);
			// Three calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 3, 3, 3, 3, 3);
			waveManager.addToWave(6, 2000, 4, 4, 4, 4, 0, 0, 0, 0);

			// The newWave fifth argument is 220, the highest in this campaign.
			waveManager.newWave(R.string.T_CAMPAIGN_48_8,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 150, 220);
			// Five calls.
			waveManager.addToWave(0, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(2, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(6, 2000, 3, 3, 3, 3, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_48_9,
					R.drawable.portrait_mexican, 15000, 120, 110);
			// Seven identical calls with first arguments 0 to 6.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 3, 2, 2, 2);
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 3, 2, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_48_10,
					R.drawable.oregon_dakota_portrait_boss, 15000, 125, 100);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 1, 1, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 1, 1, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 1, 1, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 1, 1, 1);
			// An eleven-argument call with first argument 6.
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 49 ---------------------------------------------------------
		 */
		if (campaign == 49) {
			// The first call sets 1 in each of its last four values.
			spawnPool.addActionForSpawnPool(1, 1, 1, 1, 1, 1);
			spawnPool.addActionForSpawnPool(1, 3, 4, 4, 2, 3);
			waveManager.newWave(R.string.T_CAMPAIGN_49_1,
					R.drawable.oregon_dakota_portrait_calamity, 20000, 110, 110);
			// Two identical calls, each summing to 6.
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 3, 3, 0, 0);
			waveManager.addToWave(4, 3000, 0, 0, 0, 0, 3, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_2,
					R.drawable.portrait_gunslinger, 15000, 110, 115);
			// Four calls.
			waveManager.addToWave(2, 2000, 1, 2, 3, 4, 1, 0, 0, 0);
			waveManager.addToWave(3, 2000, 1, 3, 2, 3, 1, 0, 0, 0);
			waveManager.addToWave(4, 2000, 1, 3, 2, 3, 1, 0, 0, 0);
			waveManager.addToWave(5, 2000, 1, 2, 3, 4, 1, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_3,
					R.drawable.portrait_gambler, 15000, 80, 90);
			// Only the last four values are set, 1 each. The newWave fourth argument is 80 and the
			// fifth 90.
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 1, 1, 1, 1);
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 1, 1, 1, 1);
			waveManager.addToWave(4, 3000, 0, 0, 0, 0, 1, 1, 1, 1);
			waveManager.addToWave(5, 3000, 0, 0, 0, 0, 1, 1, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_49_4,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 180);
			// Four identical calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(2, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 3, 3, 3, 5, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_5,
					R.drawable.oregon_dakota_portrait_boss, 15000, 100, 110);
			// An eleven-argument call with an eighth value of 1 and a trailing 1.
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 1, 1);

			// The newWave fifth argument is 240, the highest in this campaign.
			waveManager.newWave(R.string.T_CAMPAIGN_49_6,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 240);
			// Three identical calls.
			waveManager.addToWave(1, 2000, 5, 5, 5, 5, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 5, 5, 5, 5, 0, 0, 0, 0);
			waveManager.addToWave(5, 2000, 5, 5, 5, 5, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_7,
					R.drawable.portrait_gambler, 15000, 150, 130);
			// Four calls.
			waveManager.addToWave(0, 3000, 3, 3, 3, 3, 0, 2, 0, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 3, 0, 0, 0);
			waveManager.addToWave(4, 2000, 3, 3, 3, 3, 3, 0, 0, 0);
			waveManager.addToWave(5, 3000, 3, 3, 3, 3, 0, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_8,
					R.drawable.portrait_pedro, 15000, 120, 110);
			// Six calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 2, 0, 4, 0);
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 2, 0, 4, 0);
			waveManager.addToWave(4, 2000, 3, 3, 3, 5, 0, 0, 0, 0);
			waveManager.addToWave(5, 2000, 3, 3, 3, 5, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_49_9,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 100, 100);
			// Six calls.
			waveManager.addToWave(0, 3000, 0, 0, 0, 0, 2, 0, 0, 4);
			waveManager.addToWave(1, 3000, 0, 0, 0, 0, 2, 0, 0, 4);
			waveManager.addToWave(2, 2000, 2, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 2, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(4, 3000, 0, 0, 0, 3, 2, 0, 0, 4);
			waveManager.addToWave(5, 3000, 0, 0, 0, 3, 2, 0, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_49_10,
					R.drawable.oregon_dakota_portrait_boss, 15000, 150, 100);
			// One eleven-argument call with first argument 6.
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 1, 0, 0, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 1, 0, 0, 0);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 1, 0, 0, 0);

		}

		/**
		 * CAMPAÑA 50 ---------------------------------------------------------
		 */
		if (campaign == 50) {

			// The first spawn-pool calls with first argument 5. The second sets a fifth value of
			// 10.
			spawnPool.addActionForSpawnPool(5, 1, 0, 0, 1, 0);
			spawnPool.addActionForSpawnPool(5, 3, 0, 0, 10, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_50_1,
					R.drawable.portrait_deserter, 20000, 110, 110);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 4, 0, 0, 4);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 4, 0, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_50_2,
					R.drawable.portrait_captain, 15000, 40, 100);
			// Two eleven-argument calls.
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_50_3,
					R.drawable.portrait_pyromaniac, 15000, 125, 125);
			// Three calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 2, 2, 2, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 2, 2, 2, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 4, 4, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_50_4,
					R.drawable.portrait_deserter, 15000, 135, 125);
			// Four calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 0, 1, 0, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 0, 1, 0, 0);
			waveManager.addToWave(2, 2000, 4, 4, 4, 4, 0, 2, 0, 1);
			waveManager.addToWave(5, 2000, 2, 2, 2, 2, 0, 1, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_50_5,
					R.drawable.oregon_dakota_portrait_boss, 15000, 50, 100);
			// Two eleven-argument calls.
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_50_6,
					R.drawable.portrait_pyromaniac, 15000, 145, 120);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 3, 3, 2, 2, 3);
			waveManager.addToWave(2, 2000, 0, 0, 0, 4, 3, 2, 2, 3);
			waveManager.addToWave(4, 2000, 0, 0, 0, 2, 3, 2, 2, 3);
			waveManager.addToWave(5, 2000, 0, 0, 0, 2, 3, 2, 2, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_50_7,
					R.drawable.portrait_captain, 15000, 150, 220);
			// Six calls with fifth value 5, 30 in all. The newWave fifth argument is 220.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 5, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_50_8,
					R.drawable.oregon_dakota_portrait_boss, 15000, 60, 100);
			// Four eleven-argument calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_50_9,
					R.drawable.oregon_dakota_portrait_boss, 15000, 63, 85);
			// An eleven-argument call with an eighth value of 2.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 2, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 2, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 2, 1);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 0, 0, 0, 2, 1);

		}

		/**
		 * CAMPAÑA 51 ---------------------------------------------------------
		 */
		if (campaign == 51) {

			// Campaign 51 makes no spawn-pool call. The salesman portrait first appears here.
			waveManager.newWave(R.string.T_CAMPAIGN_51_01,
					R.drawable.portrait_salesman, 20000, 80, 100);
			// Three identical calls, each summing to 17.
			waveManager.addToWave(0, 2000, 4, 4, 4, 4, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 4, 4, 4, 4, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 4, 4, 4, 4, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_51_02,
					R.drawable.portrait_gunslinger, 15000, 75, 100);
			// Five calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 3, 3, 3, 3, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 3, 3, 2, 2, 0, 0, 0, 1);
			waveManager.addToWave(4, 2000, 3, 3, 2, 2, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_51_03,
					R.drawable.portrait_pyromaniac, 15000, 75, 100);
			// Seven calls.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 0, 0, 0, 2);
			waveManager.addToWave(2, 2000, 2, 2, 2, 2, 0, 0, 0, 2);
			waveManager.addToWave(3, 2000, 2, 2, 2, 2, 0, 0, 0, 2);
			waveManager.addToWave(4, 2000, 2, 2, 2, 2, 0, 0, 0, 1);
			waveManager.addToWave(5, 2000, 2, 2, 2, 2, 0, 0, 0, 2);
			waveManager.addToWave(6, 2000, 2, 2, 2, 2, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_51_04,
					R.drawable.portrait_salesman, 15000, 100, 100);
			// Four calls.
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 0, 2, 0, 4);
			waveManager.addToWave(2, 2000, 2, 2, 2, 2, 0, 2, 0, 4);
			waveManager.addToWave(3, 2000, 2, 2, 2, 2, 0, 2, 0, 4);
			waveManager.addToWave(5, 2000, 2, 2, 2, 2, 0, 2, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_51_05,
					R.drawable.portrait_pedro, 15000, 130, 110);
			// Four identical calls.
			waveManager.addToWave(3, 2000, 2, 2, 2, 2, 2, 2, 0, 4);
			waveManager.addToWave(4, 2000, 2, 2, 2, 2, 2, 2, 0, 4);
			waveManager.addToWave(5, 2000, 2, 2, 2, 2, 2, 2, 0, 4);
			waveManager.addToWave(6, 2000, 2, 2, 2, 2, 2, 2, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_51_06,
					R.drawable.portrait_gunslinger, 15000, 125, 125);
			// Four identical calls.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 2, 2, 2, 4);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 2, 2, 2, 4);
			waveManager.addToWave(5, 2000, 2, 2, 2, 2, 2, 2, 2, 4);
			waveManager.addToWave(6, 2000, 2, 2, 2, 2, 2, 2, 2, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_51_07,
					R.drawable.portrait_engineer, 15000, 135, 135);
			// The eighth value is 10.
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 10);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 10);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 10);

			waveManager.newWave(R.string.T_CAMPAIGN_51_08,
					R.drawable.oregon_dakota_portrait_boss, 15000, 110, 100);
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			// The one eleven-argument call among seven.
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(6, 2000, 0, 0, 0, 0, 0, 0, 0, 4);

		}

		/**
		 * CAMPAÑA 52 ---------------------------------------------------------
		 */
		if (campaign == 52) {
			// The first call sets 1 in each of its last four values.
			spawnPool.addActionForSpawnPool(2, 1, 1, 1, 1, 1);
			spawnPool.addActionForSpawnPool(2, 3, 2, 6, 2, 2);
			waveManager.newWave(R.string.T_CAMPAIGN_52_01,
					R.drawable.oregon_dakota_portrait_calamity, 20000, 125, 125);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 1, 2, 2, 3, 3, 3, 0, 0);
			waveManager.addToWave(1, 2000, 1, 2, 2, 3, 3, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_52_02,
					R.drawable.portrait_salesman, 15000, 115, 115);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 1, 2, 3, 4, 3, 0, 3, 0);
			waveManager.addToWave(1, 2000, 1, 2, 3, 4, 3, 0, 3, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_52_03,
					R.drawable.portrait_captain, 15000, 75, 100);
			// Two identical calls.
			waveManager.addToWave(2, 2000, 1, 2, 3, 4, 0, 3, 2, 1);
			waveManager.addToWave(3, 2000, 1, 2, 3, 4, 0, 3, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_52_04,
					R.drawable.portrait_settlers, 15000, 100, 120);
			// Four calls.
			waveManager.addToWave(0, 2000, 0, 0, 2, 3, 2, 2, 2, 1);
			waveManager.addToWave(1, 2000, 0, 0, 2, 3, 2, 2, 2, 0);
			waveManager.addToWave(2, 2000, 0, 0, 2, 3, 2, 2, 2, 1);
			waveManager.addToWave(3, 2000, 0, 0, 2, 3, 2, 2, 2, 0);

			// The doc portrait first appears here, with a newWave fourth argument of 250.
			waveManager.newWave(R.string.T_CAMPAIGN_52_05,
					R.drawable.portrait_doc, 15000, 250, 150);
			// The first twelve-argument call in the document.
			waveManager.addToWave(0, 2000, 4, 4, 4, 4, 1, 1, 1, 0, 0, 4);
			waveManager.addToWave(1, 2000, 4, 4, 4, 4, 1, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_52_06,
					R.drawable.portrait_salesman, 15000, 175, 125);
			// Two twelve-argument calls alternating with two ten-argument calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 1, 1, 1, 1, 0, 2);
			waveManager.addToWave(1, 2000, 0, 0, 2, 3, 1, 1, 1, 1);
			waveManager.addToWave(2, 2000, 3, 3, 3, 3, 1, 1, 1, 1, 0, 2);
			waveManager.addToWave(3, 2000, 0, 0, 2, 3, 1, 1, 1, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_52_07,
					R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 100);
			waveManager.addToWave(0, 2000, 1, 1, 2, 3, 0, 2, 2, 0);
			waveManager.addToWave(1, 2000, 1, 1, 2, 3, 0, 2, 2, 0);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 2, 0, 0, 3);
			waveManager.addToWave(5, 2000, 0, 0, 0, 0, 2, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_52_08,
					R.drawable.portrait_captain, 15000, 130, 100);
			waveManager.addToWave(2, 2000, 0, 0, 0, 4, 2, 2, 2, 2);
			waveManager.addToWave(3, 2000, 0, 0, 0, 4, 2, 2, 2, 2);
			waveManager.addToWave(4, 2000, 0, 0, 0, 4, 2, 2, 2, 2);
			waveManager.addToWave(5, 2000, 0, 0, 0, 4, 2, 2, 2, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_52_09,
					R.drawable.portrait_doc, 15000, 175, 140);
			// Six calls.
			waveManager.addToWave(0, 2000, 2, 2, 2, 2, 3, 3, 3, 2);
			waveManager.addToWave(1, 2000, 2, 2, 2, 2, 3, 3, 3, 2);
			waveManager.addToWave(2, 2000, 3, 3, 4, 4, 1, 0, 0, 0);
			// A twelve-argument call.
			waveManager.addToWave(3, 2000, 3, 3, 4, 4, 1, 0, 0, 0, 0, 3);
			waveManager.addToWave(4, 2000, 3, 3, 4, 4, 1, 0, 0, 0);
			waveManager.addToWave(5, 2000, 3, 3, 4, 4, 1, 0, 0, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_52_10,
					R.drawable.oregon_dakota_portrait_boss, 15000, 310, 150);
			// A twelve-argument call whose last two values are 1 and 4.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 4);

		}

		/**
		 * CAMPAÑA 53 ---------------------------------------------------------
		 */
		if (campaign == 53) {
			// The second call sets only the fifth value, 4.
			spawnPool.addActionForSpawnPool(2, 1, 0, 0, 1, 0);
			spawnPool.addActionForSpawnPool(2, 3, 0, 0, 4, 0);

			// Third argument 35000, the largest up to this point.
			waveManager.newWave(R.string.T_CAMPAIGN_53_01,
					R.drawable.portrait_doc, 35000, 100, 100);
			// Twelve-argument calls on the first and last of four calls.
			waveManager.addToWave(0, 2000, 4, 4, 4, 4, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(2, 2000, 4, 4, 4, 4, 0, 0, 0, 0);
			waveManager.addToWave(3, 2000, 4, 4, 4, 4, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_53_02,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 110, 120);
			// Four calls with only the fifth value set, 5 each, 20 in all.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 5, 0, 0, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 5, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_03,
					R.drawable.portrait_pyromaniac, 20000, 100, 80);
			// Only the sixth value is set, 4 in each of four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 4, 0, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 4, 0, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 4, 0, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 4, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_04,
					R.drawable.portrait_settlers, 20000, 100, 100);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 2, 0, 2, 0, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 2, 0, 2, 0, 0, 1);
			waveManager.addToWave(2, 2000, 2, 2, 2, 2, 2, 0, 2, 0);
			waveManager.addToWave(3, 2000, 2, 2, 2, 2, 2, 0, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_05,
					R.drawable.oregon_dakota_portrait_boss, 20000, 100, 80);
			// An eleven-argument call and a twelve-argument call in the same wave.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 1, 1, 2, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 1, 1, 2, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 2, 3, 3, 0);
			waveManager.addToWave(3, 2000, 2, 0, 0, 0, 2, 3, 3, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_06,
					R.drawable.portrait_salesman, 20000, 100, 120);
			// Only the seventh value is set, 6 in each of four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 6, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 6, 0);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 6, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 6, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_07,
					R.drawable.portrait_doc, 20000, 165, 145);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 2, 2, 1, 0, 0, 2);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 2, 2, 1, 0, 0, 2);
			waveManager.addToWave(2, 2000, 3, 3, 3, 3, 2, 2, 1, 0);
			waveManager.addToWave(3, 2000, 3, 3, 3, 3, 2, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_53_08,
					R.drawable.oregon_dakota_portrait_geezer, 20000, 130, 100);
			// Only the eighth value is set, 4 in each of four calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_53_09,
					R.drawable.oregon_dakota_portrait_boss, 20000, 95, 80);
			// Four eleven-argument calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 54 ---------------------------------------------------------
		 */
		if (campaign == 54) {

			// Campaign 54 makes no spawn-pool call. Its first wave uses the boss portrait with a
			// fourth argument of 32 and a fifth of 75.
			waveManager.newWave(R.string.T_CAMPAIGN_54_01,
					R.drawable.oregon_dakota_portrait_boss, 25000, 32, 75);
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_54_02,
					R.drawable.portrait_deserter, 20000, 100, 100);
			// Two identical calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 4);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 0, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_54_03,
					R.drawable.portrait_doc, 20000, 150, 100);
			// Three calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 0, 0, 0, 0, 0, 2);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 3, 2, 1, 0);
			waveManager.addToWave(3, 2000, 3, 3, 3, 3, 2, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_54_04,
					R.drawable.portrait_pyromaniac, 20000, 115, 110);
			// Three calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 2, 2, 1, 0);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 2, 2, 1, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 5);

			// The newWave fourth argument is 1000, with a single call that sets only the fifth
			// value, 1.
			waveManager.newWave(R.string.T_CAMPAIGN_54_05,
					R.drawable.oregon_dakota_portrait_geezer, 25000, 1000, 100);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 1, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_54_06,
					R.drawable.portrait_salesman, 20000, 150, 135);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 2000, 3, 3, 3, 3, 3, 3, 3, 2, 0, 2);
			waveManager.addToWave(1, 2000, 3, 3, 3, 3, 3, 3, 3, 2, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_54_07,
					R.drawable.portrait_gambler, 20000, 110, 125);
			// Three identical calls.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 3, 3, 2, 4);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 3, 3, 2, 4);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 3, 3, 2, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_54_08,
					R.drawable.oregon_dakota_portrait_calamity, 20000, 150, 125);
			// The calls with first arguments 0, 1 and 3 each set a single 6, in the seventh, sixth
			// and fifth slot respectively. The call with first argument 2 sets 3 in each of the
			// first four values.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 6, 0);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 0, 6, 0, 0);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 6, 0, 0, 0);
			waveManager.addToWave(2, 2000, 3, 3, 3, 3, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_54_09,
					R.drawable.oregon_dakota_portrait_boss, 25000, 145, 100);
			// The eighth value is 12.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 12);
			waveManager.addToWave(3, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

			// Third argument 45000, the largest in the document.
			waveManager.newWave(R.string.T_CAMPAIGN_54_10,
					R.drawable.oregon_dakota_portrait_boss, 45000, 93, 100);
			waveManager.addToWave(2, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 55 ---------------------------------------------------------
		 */
		if (campaign == 55) {

			// Campaign 55 makes no spawn-pool call.
			waveManager.newWave(R.string.T_CAMPAIGN_55_1,
					R.drawable.portrait_settlers, 15000, 115, 125);
			// A twelve-argument call.
			waveManager.addToWave(1, 2000, 2, 3, 4, 5, 3, 2, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_2,
					R.drawable.portrait_pedro, 15000, 120, 130);
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 3, 2, 0, 0);
			// A first value of 8 in a twelve-argument call.
			waveManager.addToWave(1, 3000, 8, 0, 0, 0, 3, 2, 2, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_3,
					R.drawable.portrait_captain, 15000, 125, 135);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 3000, 0, 1, 2, 5, 3, 2, 2, 0, 0, 2);
			waveManager.addToWave(1, 3000, 0, 1, 2, 5, 3, 2, 1, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_55_4,
					R.drawable.portrait_salesman, 15000, 130, 140);
			// Three twelve-argument calls.
			waveManager.addToWave(0, 2000, 0, 3, 4, 5, 3, 2, 0, 1, 0, 1);
			waveManager.addToWave(1, 2000, 0, 3, 4, 5, 3, 2, 0, 0, 0, 0);
			waveManager.addToWave(2, 2000, 0, 2, 3, 4, 3, 2, 1, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_5,
					R.drawable.portrait_doc, 15000, 135, 140);
			// Four calls.
			waveManager.addToWave(0, 3000, 0, 0, 2, 4, 3, 2, 2, 0, 0, 2);
			waveManager.addToWave(1, 3000, 0, 0, 2, 4, 3, 2, 2, 1);
			waveManager.addToWave(2, 3000, 0, 3, 0, 5, 3, 2, 2, 0, 0, 1);
			waveManager.addToWave(3, 3000, 2, 0, 4, 0, 3, 2, 1, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_6,
					R.drawable.portrait_pyromaniac, 15000, 140, 145);
			// Four twelve-argument calls.
			waveManager.addToWave(0, 2000, 0, 0, 2, 3, 3, 2, 1, 1, 0, 1);
			waveManager.addToWave(1, 2000, 0, 0, 2, 3, 3, 2, 0, 1, 0, 2);
			waveManager.addToWave(2, 2000, 0, 0, 2, 3, 3, 2, 1, 0, 0, 2);
			waveManager.addToWave(3, 2000, 0, 0, 2, 3, 3, 2, 2, 2, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_7,
					R.drawable.oregon_dakota_portrait_boss, 15000, 145, 145);
			// Five twelve-argument calls.
			waveManager.addToWave(0, 2000, 1, 0, 0, 0, 2, 0, 0, 3, 0, 2);
			waveManager.addToWave(1, 2000, 1, 0, 0, 0, 2, 0, 0, 2, 0, 1);
			waveManager.addToWave(2, 2000, 0, 0, 0, 3, 3, 2, 0, 1, 0, 1);
			waveManager.addToWave(3, 2000, 0, 0, 4, 5, 3, 2, 0, 1, 0, 1);
			waveManager.addToWave(4, 2000, 0, 0, 0, 0, 5, 2, 3, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_55_8,
					R.drawable.oregon_dakota_portrait_boss, 15000, 200, 150);
			// A twelve-argument call whose last two values are 1 and 5.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 5);

		}

		/**
		 * CAMPAÑA 56 ---------------------------------------------------------
		 */
		if (campaign == 56) {
			// Four spawn-pool calls: two with first argument 1 and two with first argument 5. The
			// second arguments are 1, 3, 0 and 3.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 0, 0, 0, 4);
			spawnPool.addActionForSpawnPool(5, 0, 0, 1, 0, 0);
			spawnPool.addActionForSpawnPool(5, 3, 0, 2, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_56_01,
					R.drawable.portrait_captain, 15000, 130, 120);
			// Sum 19.
			waveManager.addToWave(0, 3000, 3, 4, 3, 4, 3, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_56_02,
					R.drawable.portrait_pedro, 10000, 145, 125);
			// Two calls.
			waveManager.addToWave(0, 4500, 2, 2, 3, 4, 2, 2, 1, 0);
			waveManager.addToWave(1, 4500, 2, 3, 4, 3, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_56_03,
					R.drawable.portrait_captain, 10000, 150, 130);
			// Two identical calls.
			waveManager.addToWave(0, 3500, 1, 1, 3, 3, 3, 2, 2, 0);
			waveManager.addToWave(1, 3500, 1, 1, 3, 3, 3, 2, 2, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_56_04,
					R.drawable.portrait_pedro, 15000, 160, 130);
			// A single call with first argument 3.
			waveManager.addToWave(3, 3000, 0, 1, 3, 3, 4, 2, 3, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_56_05,
					R.drawable.portrait_salesman, 10000, 170, 135);
			// Two calls.
			waveManager.addToWave(2, 3500, 0, 1, 2, 3, 4, 2, 2, 1);
			waveManager.addToWave(3, 3500, 0, 0, 3, 5, 3, 2, 2, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_56_06,
					R.drawable.portrait_gambler, 10000, 180, 135);
			// Three calls.
			waveManager.addToWave(0, 4000, 0, 1, 2, 3, 4, 2, 2, 1, 0, 1);
			waveManager.addToWave(1, 4000, 0, 0, 3, 5, 3, 2, 2, 1, 0, 1);
			waveManager.addToWave(2, 4000, 0, 0, 3, 5, 3, 2, 2, 1, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_56_07,
					R.drawable.portrait_engineer, 10000, 190, 140);
			// Two calls.
			waveManager.addToWave(1, 3500, 0, 0, 2, 3, 4, 2, 3, 1, 0, 1);
			waveManager.addToWave(3, 3500, 0, 0, 3, 5, 3, 3, 2, 2, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_56_08,
					R.drawable.oregon_dakota_portrait_boss, 10000, 200, 140);
			// Four calls.
			waveManager.addToWave(0, 3500, 1, 2, 4, 6, 1, 1, 0, 1, 0, 4);
			waveManager.addToWave(1, 3500, 1, 2, 4, 6, 2, 1, 0, 0, 0, 3);
			waveManager.addToWave(2, 3500, 1, 2, 4, 6, 1, 1, 1, 0, 0, 4);
			waveManager.addToWave(3, 4000, 1, 2, 4, 6, 2, 0, 1, 1, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_56_09,
					R.drawable.oregon_dakota_portrait_boss, 10000, 245, 150);
			// An eleven-argument call with first argument 0.
			waveManager.addToWave(0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 1);

		}

		/**
		 * CAMPAÑA 57 ---------------------------------------------------------
		 */
		if (campaign == 57) {
			// Both calls use first argument 4 and set only the fifth value (3, then 6).
			spawnPool.addActionForSpawnPool(4, 1, 0, 0, 3, 0);
			spawnPool.addActionForSpawnPool(4, 3, 0, 0, 6, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_57_01,
					R.drawable.portrait_pedro, 15000, 115, 100);
			// A twelve-argument call.
			waveManager.addToWave(0, 3000, 2, 3, 4, 5, 2, 1, 0, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_57_02,
					R.drawable.portrait_salesman, 15000, 120, 105);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 4000, 1, 2, 4, 4, 4, 2, 0, 1, 0, 1);
			waveManager.addToWave(1, 4000, 2, 2, 4, 4, 3, 1, 1, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_57_03,
					R.drawable.portrait_gunslinger, 15000, 125, 110);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 3500, 1, 1, 3, 4, 3, 2, 1, 1, 0, 3);
			waveManager.addToWave(1, 3500, 0, 2, 2, 4, 3, 2, 1, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_57_04,
					R.drawable.portrait_deserter, 15000, 130, 115);
			// Two twelve-argument calls.
			waveManager.addToWave(1, 3500, 0, 2, 2, 3, 3, 1, 1, 2, 0, 2);
			waveManager.addToWave(2, 3500, 1, 1, 2, 3, 3, 1, 1, 2, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_57_05,
					R.drawable.portrait_pyromaniac, 20000, 140, 120);
			// Third argument 20000.
			waveManager.addToWave(3, 3000, 0, 0, 2, 3, 1, 1, 0, 4, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_57_06,
					R.drawable.oregon_dakota_portrait_boss, 15000, 140, 125);
			// Three twelve-argument calls.
			waveManager.addToWave(1, 4500, 3, 2, 4, 3, 4, 1, 2, 3, 0, 1);
			waveManager.addToWave(2, 4500, 2, 2, 4, 3, 4, 2, 1, 3, 0, 1);
			waveManager.addToWave(3, 4500, 3, 4, 2, 3, 3, 1, 2, 3, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_57_07,
					R.drawable.portrait_pedro, 20000, 140, 125);
			// Four calls, each ending in two zeros.
			waveManager.addToWave(0, 5000, 1, 2, 1, 3, 3, 1, 2, 3, 0, 0);
			waveManager.addToWave(1, 5000, 1, 2, 2, 2, 3, 2, 1, 3, 0, 0);
			waveManager.addToWave(2, 5000, 2, 1, 2, 2, 3, 1, 2, 3, 0, 0);
			waveManager.addToWave(3, 5000, 2, 1, 1, 2, 3, 2, 1, 3, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_57_08,
					R.drawable.oregon_dakota_portrait_boss, 25000, 150, 100);
			// A twelve-argument call whose last two values are 1 and 0.
			waveManager.addToWave(4, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);

		}

		/**
		 * CAMPAÑA 58 ---------------------------------------------------------
		 */
		if (campaign == 58) {
			// Campaign 58 makes no spawn-pool call.
			waveManager.newWave(R.string.T_CAMPAIGN_58_01,
					R.drawable.oregon_dakota_portrait_calamity, 25000, 165,
					125);
			// The fifth value is 8.
			waveManager.addToWave(0, 4000, 1, 1, 1, 3, 8, 2, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_58_02,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 165, 125);
			// Two calls.
			waveManager.addToWave(0, 4500, 2, 2, 2, 3, 3, 1, 1, 0);
			waveManager.addToWave(1, 4500, 2, 2, 2, 3, 2, 1, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_58_03,
					R.drawable.portrait_salesman, 15000, 180, 130);
			// A twelve-argument call.
			waveManager.addToWave(2, 4500, 0, 1, 3, 3, 3, 2, 2, 1, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_58_04,
					R.drawable.portrait_settlers, 15000, 200, 135);
			// Two calls.
			waveManager.addToWave(0, 4000, 0, 0, 2, 4, 3, 2, 1, 1);
			waveManager.addToWave(2, 4500, 0, 0, 2, 4, 3, 2, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_58_05,
					R.drawable.portrait_doc, 15000, 205, 140);
			// The doc portrait is used for two consecutive waves with the same newWave numbers,
			// 15000, 205 and 140.
			waveManager.addToWave(1, 3500, 0, 0, 1, 4, 3, 2, 1, 1, 0, 3);
			waveManager.addToWave(2, 4000, 0, 0, 1, 4, 3, 2, 2, 1, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_58_06,
					R.drawable.portrait_doc, 15000, 205, 140);
			// Three twelve-argument calls.
			waveManager.addToWave(0, 4000, 1, 1, 1, 3, 8, 1, 1, 0, 0, 5);
			waveManager.addToWave(1, 4000, 0, 0, 1, 4, 3, 2, 1, 1, 0, 5);
			waveManager.addToWave(2, 4500, 0, 0, 1, 4, 3, 2, 2, 1, 0, 5);

			waveManager.newWave(R.string.T_CAMPAIGN_58_07,
					R.drawable.portrait_captain, 25000, 225, 140);
			// A twelve-argument call.
			waveManager.addToWave(3, 3500, 2, 3, 4, 5, 4, 3, 2, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_58_08,
					R.drawable.oregon_dakota_portrait_calamity, 20000, 210, 140);
			// Three twelve-argument calls.
			waveManager.addToWave(3, 3500, 0, 0, 1, 3, 4, 2, 2, 1, 0, 2);
			waveManager.addToWave(0, 4000, 0, 0, 1, 3, 3, 1, 1, 0, 0, 3);
			waveManager.addToWave(1, 4000, 0, 0, 1, 4, 3, 2, 1, 1, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_58_09,
					R.drawable.portrait_captain, 25000, 220, 150);
			// Four twelve-argument calls.
			waveManager.addToWave(0, 4000, 0, 1, 2, 3, 4, 2, 1, 1, 0, 3);
			waveManager.addToWave(1, 4000, 1, 0, 1, 4, 3, 2, 1, 1, 0, 2);
			waveManager.addToWave(2, 4000, 1, 0, 1, 4, 3, 2, 2, 1, 0, 3);
			waveManager.addToWave(3, 4500, 0, 1, 2, 3, 4, 2, 1, 1, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_58_10,
					R.drawable.oregon_dakota_portrait_boss, 25000, 220, 130);
			// Second argument 250, the smallest in the document.
			waveManager.addToWave(0, 250, 0, 0, 0, 0, 0, 0, 0, 0, 1, 3);

		}

		/**
		 * CAMPAÑA 59 ---------------------------------------------------------
		 */
		if (campaign == 59) {
			// Four spawn-pool calls: two with first argument 1 and two with first argument 4. The
			// second arguments are 1, 3, 0 and 2.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 0, 0);
			spawnPool.addActionForSpawnPool(4, 0, 0, 0, 0, 4);
			spawnPool.addActionForSpawnPool(4, 2, 0, 0, 0, 8);

			waveManager.newWave(R.string.T_CAMPAIGN_59_01,
					R.drawable.portrait_pedro, 15000, 125, 120);
			// A twelve-argument call.
			waveManager.addToWave(1, 3000, 2, 3, 4, 5, 3, 2, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_59_02,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 125);
			// A twelve-argument call.
			waveManager.addToWave(0, 3000, 1, 0, 4, 5, 3, 2, 0, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_59_03,
					R.drawable.oregon_dakota_portrait_boss, 20000, 165, 130);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 4000, 1, 1, 4, 5, 3, 2, 1, 0, 0, 3);
			waveManager.addToWave(2, 4500, 1, 1, 4, 5, 3, 1, 0, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_59_04,
					R.drawable.portrait_indian, 25000, 170, 135);
			// Three twelve-argument calls.
			waveManager.addToWave(0, 4000, 0, 1, 3, 5, 2, 3, 1, 0, 0, 4);
			waveManager.addToWave(1, 4000, 1, 0, 3, 5, 4, 2, 2, 0, 0, 4);
			waveManager.addToWave(3, 4500, 1, 0, 3, 5, 4, 2, 1, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_59_05,
					R.drawable.oregon_dakota_portrait_geezer, 15000, 210, 140);
			// Fifth values of 12, 9, 12 and 9.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 12, 0, 0, 0, 0, 3);
			waveManager.addToWave(1, 2000, 0, 0, 0, 0, 9, 0, 0, 0, 0, 3);
			waveManager.addToWave(2, 3000, 0, 0, 0, 0, 12, 0, 0, 0, 0, 3);
			waveManager.addToWave(3, 3000, 0, 0, 0, 0, 9, 0, 0, 0, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_59_06,
					R.drawable.portrait_pedro, 15000, 190, 125);
			// Four calls.
			waveManager.addToWave(0, 5000, 0, 0, 0, 0, 0, 7, 3, 2, 0, 3);
			waveManager.addToWave(1, 5000, 0, 0, 0, 0, 0, 7, 3, 1, 0, 3);
			// Second argument 10000.
			waveManager.addToWave(2, 10000, 0, 0, 0, 0, 0, 3, 1, 0, 0, 0);
			waveManager.addToWave(3, 10000, 0, 0, 0, 0, 0, 3, 1, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_59_07,
					R.drawable.portrait_salesman, 15000, 220, 135);
			// Four twelve-argument calls.
			waveManager.addToWave(0, 3000, 0, 1, 2, 3, 4, 2, 3, 1, 0, 2);
			waveManager.addToWave(1, 3000, 0, 0, 2, 3, 4, 3, 2, 2, 0, 3);
			waveManager.addToWave(2, 3500, 0, 1, 2, 3, 4, 2, 3, 2, 0, 2);
			waveManager.addToWave(3, 3500, 0, 0, 2, 3, 4, 3, 2, 1, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_59_08,
					R.drawable.oregon_dakota_portrait_boss, 25000, 260, 160);
			// A twelve-argument call.
			waveManager.addToWave(0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);

		}

		/**
		 * CAMPAÑA 60 ---------------------------------------------------------
		 */
		if (campaign == 60) {
			// The second call ends in 3, 3, 3, 3.
			spawnPool.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
			spawnPool.addActionForSpawnPool(1, 3, 3, 3, 3, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_60_01,
					R.drawable.portrait_settlers, 15000, 115, 120);
			// The eight values sum to 22.
			waveManager.addToWave(0, 2500, 5, 3, 4, 5, 3, 2, 0, 0, 0, 1);

			waveManager.newWave(R.string.T_CAMPAIGN_60_02,
					R.drawable.portrait_pedro, 15000, 125, 125);
			// A twelve-argument call.
			waveManager.addToWave(1, 3000, 1, 2, 4, 4, 5, 3, 1, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_60_03,
					R.drawable.portrait_captain, 15000, 135, 130);
			// Two twelve-argument calls.
			waveManager.addToWave(0, 3500, 0, 2, 2, 3, 4, 4, 1, 1, 0, 2);
			waveManager.addToWave(1, 3500, 1, 2, 3, 3, 4, 3, 2, 0, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_60_04,
					R.drawable.portrait_gambler, 15000, 150, 135);
			// Three twelve-argument calls.
			waveManager.addToWave(0, 4000, 1, 1, 3, 4, 4, 3, 1, 1, 0, 4);
			waveManager.addToWave(1, 4000, 1, 1, 3, 4, 3, 3, 1, 1, 0, 4);
			waveManager.addToWave(2, 4000, 1, 1, 3, 4, 4, 3, 1, 1, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_60_05,
					R.drawable.portrait_doc, 15000, 175, 140);
			// Two twelve-argument calls.
			waveManager.addToWave(1, 4000, 0, 1, 4, 4, 3, 4, 1, 1, 0, 4);
			waveManager.addToWave(3, 4000, 0, 2, 3, 4, 3, 4, 1, 1, 0, 4);

			waveManager.newWave(R.string.T_CAMPAIGN_60_06,
					R.drawable.portrait_salesman, 15000, 200, 145);
			// Three calls.
			waveManager.addToWave(1, 4000, 0, 1, 3, 4, 3, 3, 2, 1, 0, 4);
			waveManager.addToWave(2, 4000, 0, 1, 3, 4, 3, 3, 2, 1, 0, 4);
			waveManager.addToWave(3, 4000, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_60_07,
					R.drawable.portrait_sheriff, 15000, 225, 150);
			// The second argument rises 2000, 3000, 4000, 5000, 6000 with the first argument. Each
			// call sets only the eighth value, 1.
			waveManager.addToWave(0, 2000, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
			waveManager.addToWave(1, 3000, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
			waveManager.addToWave(2, 4000, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
			waveManager.addToWave(3, 5000, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
			waveManager.addToWave(4, 6000, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_60_08,
					R.drawable.portrait_salesman, 15000, 240, 150);
			// Two identical calls.
			waveManager.addToWave(0, 2500, 0, 0, 4, 4, 3, 4, 0, 0, 0, 6);
			waveManager.addToWave(4, 2500, 0, 0, 4, 4, 3, 4, 0, 0, 0, 6);

			waveManager.newWave(R.string.T_CAMPAIGN_60_09,
					R.drawable.portrait_sheriff, 15000, 245, 155);
			// Three calls.
			waveManager.addToWave(0, 3000, 0, 0, 1, 3, 3, 2, 2, 1, 0, 3);
			waveManager.addToWave(2, 3000, 0, 0, 2, 4, 3, 2, 2, 1, 0, 3);
			waveManager.addToWave(3, 3000, 0, 0, 1, 3, 3, 2, 2, 1, 0, 3);

			waveManager.newWave(R.string.T_CAMPAIGN_60_10,
					R.drawable.portrait_sheriff, 15000, 250, 160);
			// Three calls.
			waveManager.addToWave(0, 3000, 0, 0, 1, 3, 1, 2, 2, 2, 0, 2);
			waveManager.addToWave(1, 3000, 0, 0, 1, 4, 2, 2, 3, 1, 0, 2);
			waveManager.addToWave(4, 3000, 0, 0, 1, 3, 1, 3, 2, 1, 0, 2);

			waveManager.newWave(R.string.T_CAMPAIGN_60_11,
					R.drawable.oregon_dakota_portrait_boss, 15000, 250, 140);

			// A twelve-argument call with first argument 0.
			waveManager.addToWave(0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);

			waveManager.newWave(R.string.T_CAMPAIGN_60_12,
					R.drawable.portrait_pedro, 15000, 235, 140);

			// The second argument, 30000, is the largest in the document. The three calls after it
			// still belong to this last wave, because no newWave comes between them.
			waveManager.addToWave(0, 30000, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);

			waveManager.addToWave(1, 4000, 0, 1, 2, 3, 2, 3, 2, 2, 0, 2);
			waveManager.addToWave(2, 4000, 0, 1, 2, 3, 1, 2, 3, 2, 0, 2);
			waveManager.addToWave(4, 4000, 0, 1, 2, 3, 2, 3, 2, 2, 0, 2);
		}

	}
}
