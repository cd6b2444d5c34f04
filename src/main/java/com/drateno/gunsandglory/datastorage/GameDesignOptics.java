/*
 * Holds fixed animation tables for enemies and units and maps unit type numbers to them. Enemy
 * walk tables are read by index from a public array. Unit walk and shoot tables are looked up by
 * type number in two hashtables that the static block fills once. The getters fall back to
 * one-frame tables for types with no entry, so they never return null. Several types share one
 * array instance, so a change to a returned array affects every type that shares it.
 */
package com.drateno.gunsandglory.datastorage;

import java.util.Hashtable;

/**
 * Animations are stored as pairs of [frame] [time in ms].
 */
public class GameDesignOptics {
	// Walk animation per enemy type.
	public final static int [][] enemyAnimationWalk = new int[][]{
			new int[]{
					//empty
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					2,2304,3,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
			new int[]{
					0,768,1,1536,
					2,2304,3,3072,
			},
			new int[]{
					0,768,1,1536,
					0,2304,2,3072,
			},
	};
	/**
	 * Shared walk cycle for every unit type in the walk table, with time values twice those of the
	 * enemy walk.
	 */
	private final static int [] animationWalkDefault = new int[]{
		0,1536,1,3072,
		0,4608,2,6144,
	};
	
	private final static int [] animationWalkNone = new int[]{
		0,768,
	};
	
	private final static int [] animationShootDesperado = new int[]{
		0,100,1,200,
		0,1000,
	};
	private final static int [] animationShootMexican = new int[]{
		0,200,1,400,
	};
	private final static int [] animationShootCannon = new int[]{
		0,100,1,200,
	};
	private final static int [] animationShootIndian = new int[]{
		0,100,1,300,
		0,1500,
	};
	private final static int [] animationShootSniper = new int[]{
		0,100,1,300,
		0,1500,
	};
	private final static int [] animationShootGrandpa = new int[]{
		0,100,1,300,
		0,1500,
	};
	private final static int [] animationShootGatling = new int[]{
		0,50,1,100,
	};
	private final static int [] animationShootNone = new int[]{
		0,100,
	};
	/**
	 * Keyed by unit type and read only through the getters below.
	 */
	private static Hashtable<Integer, int[]> unitAnimationWalk;
	private static Hashtable<Integer, int[]> unitAnimationShoot;
	
	static
	{
		unitAnimationWalk = new Hashtable<Integer, int[]>();
		unitAnimationShoot = new Hashtable<Integer, int[]>();
		
		unitAnimationWalk.put(1, animationWalkDefault);
		unitAnimationWalk.put(2, animationWalkDefault);
		unitAnimationWalk.put(4, animationWalkDefault);
		unitAnimationWalk.put(3, animationWalkDefault);
		unitAnimationWalk.put(6, animationWalkDefault);
		unitAnimationWalk.put(5, animationWalkDefault);
		unitAnimationWalk.put(35, animationWalkDefault);
		unitAnimationWalk.put(36, animationWalkDefault);
		
		unitAnimationShoot.put(1, animationShootDesperado);
		unitAnimationShoot.put(2, animationShootMexican);
		unitAnimationShoot.put(4, animationShootIndian);
		unitAnimationShoot.put(3, animationShootCannon);
		unitAnimationShoot.put(6, animationShootGrandpa);
		unitAnimationShoot.put(5, animationShootSniper);
		// Types 12 and 22 have a shoot table but no walk entry, so they walk with
		// animationWalkNone.
		unitAnimationShoot.put(12, animationShootGatling);
		unitAnimationShoot.put(22, animationShootGatling);
		unitAnimationShoot.put(35, animationShootSniper);
		unitAnimationShoot.put(36, animationShootSniper);
		
	}
	
	public static int[] getUnitAnimationShoot(int unit) {
		int [] buffer = unitAnimationShoot.get(unit);
		if(buffer == null)
		{
			return animationShootNone;
		}
		return buffer;
	}
	
	public static int[] getUnitAnimationWalk(int unit) {
		int [] buffer = unitAnimationWalk.get(unit);
		if(buffer == null)
		{
			return animationWalkNone;
		}
		return buffer;
	}
}
