/*
 * Holds the game's fixed balance tables as static int arrays, filled once in static blocks when
 * the class is first loaded. Per-level rows, enemy rows and per-unit tables are all read by
 * column, using the named index constants declared next to each table. Two maps then link unit
 * type ids to their unit table and to their unlock row. Nothing here computes values at run time;
 * callers read cells such as gameDesignData[level][LEVEL_DATA_CASH] or
 * unitData.get(id)[row][UNIT_DATA_DAMAGE] directly.
 */
package com.drateno.gunsandglory.datastorage;

import com.hg.android.R;

import java.util.HashMap;

public class GameDesignData 
{
	// GAME DESIGN DATA INDEXES
	public static final int LEVEL_DATA_CASH = 0;
	/**
	 * The level indexes 0..7 and 11 and the wave indexes 8..10 are columns of the same row, so one
	 * int[] per level carries both groups, and the index values must stay unique across both
	 * lists.
	 */
	public static final int LEVEL_DATA_LIVES = 1;
	public static final int LEVEL_DATA_MAX_CHESTS = 2;
	public static final int LEVEL_DATA_CHEST_TIME = 3;
	public static final int LEVEL_DATA_MAX_UPGRADES = 4;
	public static final int LEVEL_DATA_AWESOME_MESSAGE_MIN = 5;
	public static final int LEVEL_DATA_AWESOME_MESSAGE_UNIT = 6;
	public static final int LEVEL_DATA_MAX_CHESTS_PLAYFIELD = 7;
	/**
	 * Index 11 comes after the three wave columns, so it is the last column of a row; for example
	 * gameDesignData[42][LEVEL_DATA_GAMBLER_TIME] reads 89000, while most rows hold 119000.
	 */
	public static final int LEVEL_DATA_GAMBLER_TIME = 11;
	
	/**
	 * In every row the value grows from column 8 to column 10; row 0 gives 100, 125 and 155, and
	 * row 30 gives 56, 75 and 100.
	 */
	public static final int WAVE_DATA_HP_MODIFIER = 8;
	public static final int WAVE_DATA_HP_MODIFIER_MEDIUM = 9;
	public static final int WAVE_DATA_HP_MODIFIER_HARD = 10;	

	/**
	 * Sixty rows, indexed 0..59 and each assigned in the block below; an index outside that range
	 * throws ArrayIndexOutOfBoundsException. The field is final, but the rows and their cells are
	 * not, so any write changes the value every later reader sees.
	 */
	public static final int[][] gameDesignData = new int[ 60 ][];
	
	static
	{
		// Worked read of row 0: LEVEL_DATA_CASH gives 65, LEVEL_DATA_LIVES gives 50,
		// LEVEL_DATA_MAX_CHESTS_PLAYFIELD gives 17 and WAVE_DATA_HP_MODIFIER_HARD gives 155.
		gameDesignData[  0 ] = new int[] { 65, 50, 0, 10000, 0, 20000, 4, 17, 100, 125, 155, 119000 };
		gameDesignData[  1 ] = new int[] { 100, 50, 0, 10000, 0, 20000, 4, 20, 75, 140, 170, 119000 }; 
		gameDesignData[  2 ] = new int[] { 300, 50, 10, 10, 0, 25000, 5, 22, 75, 150, 188, 119000 }; 
		gameDesignData[  3 ] = new int[] { 300, 50, 999, 25000, 0, 30000, 5, 32, 75, 150, 188, 299000 };
		gameDesignData[  4 ] = new int[] { 250, 50, 999, 25000, 1, 30000, 5, 32, 75, 150, 200, 119000 };
		gameDesignData[  5 ] = new int[] { 250, 50, 999, 25000, 2, 30000, 5, 17, 75, 100, 125, 119000 };
		gameDesignData[  6 ] = new int[] { 400, 50, 999, 25000, 3, 30000, 5, 32, 75, 150, 188, 119000 };
		gameDesignData[  7 ] = new int[] { 350, 10, 999, 25000, 3, 30000, 5, 17, 75, 125, 150, 119000 };
		gameDesignData[  8 ] = new int[] { 600, 25, 0, 25000, 3, 30000, 5, 32, 75, 100, 125, 119000 };
		gameDesignData[  9 ] = new int[] { 350, 25, 999, 25000, 3, 30000, 5, 32, 75, 150, 188, 119000 };
		gameDesignData[ 10 ] = new int[] { 365, 25, 999, 25000, 3, 30000, 5, 12, 75, 100, 120, 119000 };
		gameDesignData[ 11 ] = new int[] { 365, 25, 999, 25000, 3, 30000, 5, 10, 75, 100, 130, 119000 };
		gameDesignData[ 12 ] = new int[] { 365, 25, 999, 25000, 3, 30000, 5, 10, 75, 100, 130, 119000 };
		gameDesignData[ 13 ] = new int[] { 365, 25, 999, 25000, 3, 30000, 5, 10, 75, 100, 115, 119000 };
		gameDesignData[ 14 ] = new int[] { 365, 20, 999, 25000, 3, 30000, 5, 10, 75, 100, 115, 119000 };
		gameDesignData[ 15 ] = new int[] { 365, 20, 999, 25000, 3, 30000, 5, 10, 75, 100, 110, 119000 };
		gameDesignData[ 16 ] = new int[] { 365, 20, 999, 25000, 3, 30000, 5, 10, 75, 100, 120 };
		gameDesignData[ 17 ] = new int[] { 425, 20, 999, 25000, 3, 30000, 5, 16, 75, 100, 110 };
		gameDesignData[ 18 ] = new int[] { 365, 15, 999, 25000, 3, 30000, 5, 10, 75, 100, 110, 119000 };
		
		gameDesignData[ 19 ] = new int[] { 450, 1, 999, 25000, 3, 30000, 5, 12, 75, 100, 110, 119000 };
		gameDesignData[ 20 ] = new int[] { 75, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 140, 299000 };
		gameDesignData[ 21 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 140, 119000 };
		gameDesignData[ 22 ] = new int[] { 300, 25, 999, 25000, 3, 30000, 5, 15, 97, 125, 150, 119000 };
		gameDesignData[ 23 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 140, 119000 };
		gameDesignData[ 24 ] = new int[] { 65, 1, 999, 25000, 3, 30000, 5, 15, 86, 115, 140, 119000 };
		gameDesignData[ 25 ] = new int[] { 375, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 175, 119000 };
		gameDesignData[ 26 ] = new int[] { 500, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 175, 119000 };
		gameDesignData[ 27 ] = new int[] { 600, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 175, 299000 };
		
		gameDesignData[ 28 ] = new int[] { 50, 25, 999, 25000, 3, 30000, 5, 15, 82, 110, 150, 119000 };
		gameDesignData[ 29 ] = new int[] { 400, 25, 999, 25000, 3, 30000, 5, 15, 86, 115, 175, 119000 };
		gameDesignData[ 30 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 100, 299000 };
		gameDesignData[ 31 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 98, 119000 };
		gameDesignData[ 32 ] = new int[] { 300, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 90 };
		gameDesignData[ 33 ] = new int[] { 300, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 110, 119000 };
		gameDesignData[ 34 ] = new int[] { 300, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 95, 119000 };
		gameDesignData[ 35 ] = new int[] { 200, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 125, 119000 };
		gameDesignData[ 36 ] = new int[] { 350, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 110, 119000 };
		gameDesignData[ 37 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 100, 119000 };
		gameDesignData[ 38 ] = new int[] { 250, 10, 999, 25000, 3, 30000, 5, 15, 56, 75, 100, 119000 };
		gameDesignData[ 39 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 56, 75, 110, 119000 };
		
		gameDesignData[ 40 ] = new int[] { 150, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 140, 119000 };
		gameDesignData[ 41 ] = new int[] { 300, 25, 999, 25000, 3, 30000, 5, 15, 75, 110, 155, 119000 };
		gameDesignData[ 42 ] = new int[] { 50, 25, 999, 25000, 3, 30000, 5, 15, 65, 85, 105, 89000 };
		gameDesignData[ 43 ] = new int[] { 130, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 150, 119000 };
		gameDesignData[ 44 ] = new int[] { 350, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 115, 119000 };
		gameDesignData[ 45 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 25, 75, 100, 135, 299000 };
		gameDesignData[ 46 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 47 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 48 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 179000 };
		gameDesignData[ 49 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 50 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 51 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 52 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		
		// Row 53 is the only row whose LEVEL_DATA_CASH cell is 0.
		gameDesignData[ 53 ] = new int[] { 0, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 54 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 85, 115, 150, 119000 };
		
		gameDesignData[ 55 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 100, 140, 160, 179000 };
		gameDesignData[ 56 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 85, 115, 150, 119000 };
		gameDesignData[ 57 ] = new int[] { 200, 25, 999, 25000, 3, 30000, 5, 15, 75, 100, 135, 119000 };
		gameDesignData[ 58 ] = new int[] { 250, 25, 999, 25000, 3, 30000, 5, 15, 100, 135, 160, 119000 };
		gameDesignData[ 59 ] = new int[] { 200, 25, 999, 25000, 3, 30000, 5, 15, 90, 135, 160, 179000 };
	}
	
	// ENEMY DESIGN DATA INDEXES
	public static final int ENEMY_DATA_SPEED = 0;
	/**
	 * Enemy rows use columns 0..7 in this order, and every row below has exactly eight values.
	 */
	public static final int ENEMY_DATA_HITPOINTS = 1;
	public static final int ENEMY_DATA_CASH_REWARD = 2;
	public static final int ENEMY_DATA_PENETRATION_VS_LIGHT = 3;
	public static final int ENEMY_DATA_PENETRATION_VS_FIRE = 4;
	public static final int ENEMY_DATA_PENETRATION_VS_HEAVY = 5;
	public static final int ENEMY_DATA_PENETRATION_VS_POISON = 6;	
	public static final int ENEMY_DATA_HAS_TURNING_ANIMATION = 7;	
	
	/**
	 * Nine enemy rows, indexed 0..8; for example enemyDesignData[6][ENEMY_DATA_HITPOINTS] is 2500
	 * and its ENEMY_DATA_CASH_REWARD is 50. Every shown row holds 500 in the ENEMY_DATA_SPEED
	 * column.
	 */
	public static final int [][] enemyDesignData = new int[9][];	
	static
	{
		// Rows 0 and 1 hold the same values but are separate arrays, so changing one leaves the
		// other as it is.
		enemyDesignData[0] = new int[] { 500,  18, 1, 100, 50, 25, 75, 0 };
		enemyDesignData[1] = new int[] { 500,  18, 1, 100, 50, 25, 75, 0 };
		enemyDesignData[2] = new int[] { 500,  60, 2, 100, 50, 25, 75, 100 };
		enemyDesignData[3] = new int[] { 500, 200, 10, 50, 100, 66, 100, 200 };
		enemyDesignData[4] = new int[] { 500, 300, 15, 50, 100, 66, 100, 100 };
		enemyDesignData[5] = new int[] { 500, 500, 25, 33, 25, 100, 100, 200 };
		enemyDesignData[6] = new int[] { 500, 2500, 50, 100, 50, 25, 75, 100 };
		enemyDesignData[7] = new int[] { 500, 200, 0, 100, 100, 100, 100, 100 };
		enemyDesignData[8] = new int[] { 500, 30, 3, 100, 50, 15, 10, 0 };
	}
	
	// UNIT DESIGN DATA
	public static final int UNIT_DATA_SPEED = 0;
	/**
	 * Every unit row below has sixteen values, one for each index 0..15, so a new column needs a
	 * new constant and a new value in every row of every unit table.
	 */
	public static final int UNIT_DATA_PRICE = 1;
	public static final int UNIT_DATA_DAMAGE_TYPE = 2;
	public static final int UNIT_DATA_DAMAGE = 3;	
	public static final int UNIT_DATA_RANGE = 4;
	public static final int UNIT_DATA_AOE_RANGE = 5;
	public static final int UNIT_DATA_POST_DAMAGE = 6;
	public static final int UNIT_DATA_POST_DAMAGE_DURATION = 7;
	public static final int UNIT_DATA_RELOAD_TIME = 8;
	public static final int UNIT_DATA_BULLET_SPEED = 9;
	public static final int UNIT_DATA_SPECIAL_RELOAD_TIME = 10;
	public static final int UNIT_DATA_SPECIAL_RELOAD_FREQUENCY = 11;
	public static final int UNIT_DATA_DAMAGE_STYLE = 12;
	public static final int UNIT_DATA_SLOWDOWN_DURATION = 13;
	public static final int UNIT_DATA_POISON_DURATION = 14;
	public static final int UNIT_DATA_POISON_DAMAGE = 15;
	
	/**
	 * Multi-row unit tables have four rows, 0..3; unitData hands out the whole table and the
	 * caller picks the row, so a row index above 3 throws.
	 */
	public static final int [][] unitDataDesperado = new int[4][];
	static
	{
		// In every four-row table, rows 1..3 share one UNIT_DATA_PRICE that is lower than row 0's;
		// here it is 75 in row 0 and 25 after.
		unitDataDesperado[0] = new int[] { 1500, 75, 0, 140, 38400, 0, 0, 0, 500, 600, 1500, 6, 0, 0, 0, 0 };
		unitDataDesperado[1] = new int[] { 1750, 25, 0, 140, 38400, 0, 0, 0, 400, 600, 1250, 6, 0, 0, 0, 0 };
		unitDataDesperado[2] = new int[] { 1750, 25, 0, 180, 38400, 0, 0, 0, 400, 600, 1250, 6, 0, 0, 0, 0 };
		unitDataDesperado[3] = new int[] { 1750, 25, 0, 180, 38400, 0, 0, 0, 300, 600, 1000, 6, 0, 0, 0, 0 };
	}
	
	public static final int [][] unitDataMexican = new int[4][];
	static
	{
		unitDataMexican[0] = new int[] { 1500, 100, 2, 500, 30720, 7680, 0, 0, 2500, 1500, 0, 1, 3, 0, 0, 0 };
		unitDataMexican[1] = new int[] { 1750, 75, 2, 650, 30720, 7680, 0, 0, 2250, 1500, 0, 1, 3, 0, 0, 0 };
		unitDataMexican[2] = new int[] { 1750, 75, 2, 650, 30720, 11520, 0, 0, 2250, 1500, 0, 1, 3, 0, 0, 0 };
		unitDataMexican[3] = new int[] { 1750, 75, 2, 650, 30720, 11520, 12, 5000, 2250, 1500, 0, 1, 3, 0, 0, 0 };
	}
	
	public static final int [][] unitDataCannon = new int[4][];
	static
	{
		// Worked read: unitData.get(3)[1][UNIT_DATA_DAMAGE] resolves to this table and gives 1400,
		// with UNIT_DATA_RELOAD_TIME 2250.
		unitDataCannon[0] = new int[] { 1000, 150, 2, 1250, 46080, 1920, 0, 0, 2500, 1600, 0, 1, 4, 0, 0, 0 };
		unitDataCannon[1] = new int[] { 1200, 100, 2, 1400, 46080, 1920, 0, 0, 2250, 1600, 0, 1, 4, 0, 0, 0 };
		unitDataCannon[2] = new int[] { 1400, 100, 2, 1550, 46080, 1920, 0, 0, 2000, 1600, 0, 1, 4, 0, 0, 0 };
		unitDataCannon[3] = new int[] { 1400, 100, 2, 1550, 46080, 7680, 0, 0, 1750, 1600, 0, 1, 4, 0, 0, 0 };
	}
	
	public static final int[][] unitDataIndian = new int[4][];
	static
	{
		unitDataIndian[0] = new int[] { 1500, 125, 1, 400, 38400, 0, 12, 5000, 1500, 800, 0, 1, 2, 0, 0, 0 };
		unitDataIndian[1] = new int[] { 1750, 75, 1, 500, 38400, 0, 12, 6000, 1250, 800, 0, 1, 2, 0, 0, 0 };
		unitDataIndian[2] = new int[] { 1750, 75, 1, 600, 38400, 0, 12, 7000, 1000, 800, 0, 1, 2, 0, 0, 0 };
		unitDataIndian[3] = new int[] { 1750, 75, 1, 700, 38400, 0, 12, 8000, 750, 800, 0, 1, 2, 0, 0, 0 };
	}
	
	public static final int[][] unitDataSniper = new int[4][];
	static
	{
		unitDataSniper[0] = new int[] { 1500, 90, 0, 1000, 69120, 0, 0, 0, 2250, 1000, 0, 1, 0, 0, 0, 0 };
		unitDataSniper[1] = new int[] { 1750, 50, 0, 1100, 76800, 0, 0, 0, 2000, 1000, 0, 1, 0, 0, 0, 0 };
		unitDataSniper[2] = new int[] { 1750, 50, 0, 1200, 84480, 0, 0, 0, 1750, 1000, 0, 1, 0, 0, 0, 0 };
		unitDataSniper[3] = new int[] { 1750, 50, 0, 1300, 92160, 0, 0, 0, 1500, 1000, 0, 1, 0, 0, 0, 0 };
	}
	
	public static final int[][] unitDataPyromaniac = new int[4][];
	static
	{
		unitDataPyromaniac[0] = new int[] { 2000, 130, 2, 300, 46080, 7680, 12, 500, 4000, 1000, 0, 1, 6, 0, 0, 0 };
		unitDataPyromaniac[1] = new int[] { 2000, 75, 2, 350, 46080, 7680, 12, 500, 4000, 1000, 0, 1, 6, 0, 0, 0 };
		unitDataPyromaniac[2] = new int[] { 2000, 75, 2, 400, 46080, 11520, 12, 500, 4000, 1000, 0, 1, 6, 0, 0, 0 };
		unitDataPyromaniac[3] = new int[] { 2000, 75, 2, 450, 46080, 11520, 12, 1000, 4000, 1000, 0, 1, 6, 0, 0, 0 };
	}
	
	public static final int[][] unitDataSalesman = new int[4][];
	static
	{
		unitDataSalesman[0] = new int[] { 1500, 110, 3, 75, 30720, 15360, 0, 0, 5000, 1500, 0, 1, 5, 0, 3000, 40 };
		unitDataSalesman[1] = new int[] { 1750, 75, 3, 75, 30720, 15360, 0, 0, 4750, 1500, 0, 1, 5, 0, 3000, 45 };
		unitDataSalesman[2] = new int[] { 1750, 75, 3, 75, 30720, 15360, 0, 0, 4500, 1500, 0, 1, 5, 0, 3000, 50 };
		// Only this salesman row has a nonzero UNIT_DATA_SLOWDOWN_DURATION (1000); its
		// UNIT_DATA_POISON_DURATION also rises to 3500, while UNIT_DATA_POISON_DAMAGE climbs 40,
		// 45, 50, 55 across rows 0..3.
		unitDataSalesman[3] = new int[] { 1750, 75, 3, 75, 30720, 15360, 0, 0, 4250, 1500, 0, 1, 5, 1000, 3500, 55 };
	}

	public static final int[][] unitDataGrandpa = new int[4][];
	static
	{
		unitDataGrandpa[0] = new int[] { 1500, 80, 0, 50, 38400, 3840, 0, 0, 750, 600, 1500, 2, 0, 2000, 0, 0 };
		unitDataGrandpa[1] = new int[] { 1750, 50, 0, 100, 38400, 3840, 0, 0, 750, 600, 1500, 2, 0, 2000, 0, 0 };
		unitDataGrandpa[2] = new int[] { 1750, 50, 0, 150, 38400, 3840, 0, 0, 600, 600, 1500, 2, 0, 2500, 0, 0 };
		unitDataGrandpa[3] = new int[] { 1750, 50, 0, 200, 38400, 7680, 0, 0, 400, 600, 1500, 2, 0, 2500, 0, 0 };
	}
	
	public static final int[][] unitDataGatling = new int[4][];
	static
	{		
		unitDataGatling[0] = new int[] { 3000, 125, 0, 125, 38400, 0, 0, 0, 300, 750, 0, 1, 0, 0, 0, 0 };
		unitDataGatling[1] = new int[] { 3000, 75, 0, 150, 38400, 0, 0, 0, 250, 750, 0, 1, 0, 0, 0, 0 };
		unitDataGatling[2] = new int[] { 3000, 75, 0, 175, 38400, 0, 0, 0, 200, 750, 0, 1, 0, 0, 0, 0 };
		unitDataGatling[3] = new int[] { 3000, 75, 0, 200, 38400, 0,0, 0, 150, 750, 0, 1, 0, 0, 0, 0 };
	}
	
	/**
	 * A single row, so only row index 0 is valid for the four type ids that map here.
	 */
	public static final int[][] unitDataTrain = new int[1][];
	static
	{
		unitDataTrain[0] = new int[] { 3000, 0, 0, 0, -1, 0, 0, 0, 9999, 9999, 0, 1, 0, 0, 0, 0 };		
	}

	public static final int[][] unitDataSteamer = new int[1][];
	static
	{
		// Same column layout as unitDataTrain, but with a speed of 1000 and damage type 2.
		unitDataSteamer[0] = new int[] { 1000, 0, 2, 0, -1, 0, 0, 0, 9999, 9999, 0, 1, 0, 0, 0, 0 };		
	}
	
	public static final int[][] unitDataDoubleCannon  = new int[4][];
	static
	{
		// Columns 8 and 11 differ from unitDataCannon: reload time is 100 in every row and
		// UNIT_DATA_SPECIAL_RELOAD_FREQUENCY is 2.
		unitDataDoubleCannon [ 0 ] = new int[] { 1000, 150, 2, 650, 76800, 1920, 0, 0, 100, 1600, 3500, 2, 4, 0, 0, 0 };
		unitDataDoubleCannon [ 1 ] = new int[] { 1000, 100, 2, 700, 76800, 1920, 0, 0, 100, 1600, 3500, 2, 4, 0, 0, 0 };
		unitDataDoubleCannon [ 2 ] = new int[] { 1000, 100, 2, 750, 92160, 1920, 0, 0, 100, 1600, 3000, 2, 4, 0, 0, 0 };
		unitDataDoubleCannon [ 3 ] = new int[] { 1000, 100, 2, 800, 92160, 7680, 0, 0, 100, 1600, 3000, 2, 4, 0, 0, 0 };
	}
	
	public static final int[][] unitDataDynamite = new int[1][];
	static
	{
		// The only unit row with 0 in UNIT_DATA_PRICE whose UNIT_DATA_DAMAGE is nonzero, apart
		// from the gambler row, which costs 50.
		unitDataDynamite[0] = new int[] { 0, 0, 2, 5000, 23040, 0, 0, 0, 59000, 0, 0, 0, 4, 0, 0, 0 };
	}	

	public static final int[][] unitDataGambler = new int[1][];
	static
	{
		// Matches the dynamite row except for UNIT_DATA_PRICE (50 against 0) and
		// UNIT_DATA_RELOAD_TIME (2000 against 59000).
		unitDataGambler[0] = new int[] { 0, 50, 2, 5000, 23040, 0, 0, 0, 2000, 0, 0, 0, 4, 0, 0, 0 };
	}
	
	/**
	 * Unlock rows are read with the UNLOCK_DATA_* indexes below: available, unlock, dialog text
	 * and dialog portrait; in each shown row the second value is the first plus 9, for example 21
	 * and 30.
	 */
	private static int[] unlockGrandpa = new int[] { 21, 30, R.string.T_UNLOCK_UNIT_01, R.drawable.oregon_dakota_portrait_geezer };
	/**
	 * The text and portrait slots hold -1 where the other unlock rows hold R string and drawable
	 * ids, so code reading slots 2 and 3 meets both kinds of value. Type ids 7 and 8 share this
	 * one array.
	 */
	private static int[] unlockDynamite = new int[] { 21, 30, -1, -1 };
	
	private static int[] unlockSniper = new int[] { 31, 40, R.string.T_UNLOCK_UNIT_02, R.drawable.oregon_dakota_portrait_calamity };
	private static int[] unlockPyromaniac = new int[] { 41, 50, R.string.T_UNLOCK_UNIT_03, R.drawable.portrait_pyromaniac };
	private static int[] unlockSalesman = new int[] { 51, 60, R.string.T_UNLOCK_UNIT_04, R.drawable.portrait_salesman };
	
	/**
	 * Uses the same 41..50 pair as unlockPyromaniac.
	 */
	private static int[] unlockGambler = new int[] { 41, 50, -1, -1 };

	public static final int UNLOCK_DATA_AVAILABLE = 0;
	public static final int UNLOCK_DATA_UNLOCK = 1;
	public static final int UNLOCK_DATA_DIALOG_TEXT = 2;
	public static final int UNLOCK_DATA_DIALOG_PORTRAIT = 3;
	/**
	 * Not an index into the unlock arrays despite its prefix; it is a standalone value of 30.
	 */
	public static final int UNLOCK_DIFFICULTY_HARD_LEVEL = 30;
	
	// keyed by unit type id
	public static HashMap<Integer, int[][]> unitData = new HashMap<Integer, int[][]>( 20 );
	/**
	 * Capacity 20 rounds up to a 32-bucket table with a resize threshold of 24 at the default load
	 * factor, so the 21 entries below fit without a rehash; capacity 10 gives 16 buckets and a
	 * threshold of 12 for the 7 unlock entries. Both maps are public, not final and
	 * unsynchronized.
	 */
	public static HashMap<Integer, int[]> unlockUnitData = new HashMap<Integer, int[]>( 10 );
	static
	{		
		// The map stores references to the tables, not copies, so unitData.get(2) and
		// unitDataMexican are the same array and a write through either shows in both.
		unitData.put( 2, unitDataMexican );
		unitData.put( 4, unitDataIndian );
		unitData.put( 3, unitDataCannon );
		unitData.put( 1, unitDataDesperado );
		// Ids 10, 11, 20 and 21 all share unitDataTrain, 12 and 22 share unitDataGatling, 30, 31
		// and 33 share unitDataSteamer, and 7 and 8 share unitDataDynamite. Ids not put here, such
		// as 13 or 34, make get return null.
		unitData.put( 10, unitDataTrain );
		unitData.put( 11, unitDataTrain );
		unitData.put( 12, unitDataGatling );
		unitData.put( 20, unitDataTrain );
		unitData.put( 21, unitDataTrain );
		unitData.put( 22, unitDataGatling );
		unitData.put( 30, unitDataSteamer );
		unitData.put( 31, unitDataSteamer );
		unitData.put( 32, unitDataDoubleCannon );
		unitData.put( 33, unitDataSteamer );
		unitData.put( 6, unitDataGrandpa );
		unitData.put( 5, unitDataSniper );
		unitData.put( 8, unitDataDynamite );
		unitData.put( 7, unitDataDynamite );
		unitData.put( 35, unitDataPyromaniac );
		unitData.put( 36, unitDataSalesman );
		unitData.put( 9, unitDataGambler );
		
		// Only these seven type ids have unlock rows; unlockUnitData.get for any other id, such as
		// 1 or 12, returns null.
		unlockUnitData.put( 6, unlockGrandpa );
		unlockUnitData.put( 8, unlockDynamite );
		unlockUnitData.put( 7, unlockDynamite );
		unlockUnitData.put( 5, unlockSniper );
		unlockUnitData.put( 35, unlockPyromaniac);
		unlockUnitData.put( 36, unlockSalesman );
		unlockUnitData.put( 9, unlockGambler );
	}

}
