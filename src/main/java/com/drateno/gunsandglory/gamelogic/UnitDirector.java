/*
 * Runs the player's units and their shots each frame and supports selecting and cycling through
 * units. moveUnits first applies blocked-movement checks to every unit, then runs handleUnit, a
 * state machine on activityStatus. Units heading to or from duty walk the street grid and may step
 * off onto a free field; active units cool down, pick the highest-priority enemy in range and fire
 * a GameObjectShot. moveShots advances those shots, applies impact, area and poison damage, and
 * removes finished shots from the manager's lists. The unit, enemy and shot lists come from the
 * shared GameObjectManager, and map queries go to the BackgroundMap and PriorityMap.
 */
package com.drateno.gunsandglory.gamelogic;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.PriorityMap;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class UnitDirector {

	/**
	 * Thumb icon indices written into unitPreferencesShowIcon; setupUnitPreferences stores the
	 * loop index k, so 0 marks strong matchups and 1 weak ones.
	 */
	public static final int UNIT_PREFERENCE_THUMBS_UP   = 0; 
	public static final int	UNIT_PREFERENCE_THUMBS_DOWN = 1;

	/**
	 * Compared against squared distance in tenths of a field, so enemies closer than about 7
	 * tenths (sqrt 50 ≈ 7.07) are never targeted.
	 */
	public static final int SHOOT_MIN_RANGE = 50;

	/**
	 * Enemy entries in unitPreferencesShowIcon are written as 16+i for enemy group i, so these
	 * values line up with groups 0 to 5.
	 */
	public static final int UNIT_PREFERENCE_SETTLER = 16;
	public static final int UNIT_PREFERENCE_HORSEMAN = 17;
	public static final int UNIT_PREFERENCE_COVERED_WAGON = 18;
	public static final int UNIT_PREFERENCE_POST_COACH = 19;
	public static final int UNIT_PREFERENCE_GOLD_TRANSPORT = 20;
	public static final int UNIT_PREFERENCE_BOSS = 21;
	
	/**
	 * Threshold for a shot's accumulated frame time (sum of GunsAndGloryThread.dt) before it
	 * applies another poison tick.
	 */
	private static float POISON_DELAY = 100F;
	/**
	 * Per-shot poison timer: reset to 0 on impact and on each tick, and dropped when the shot is
	 * removed in moveShots.
	 */
	private HashMap<GameObjectShot, Float> poisonTimers = new HashMap<GameObjectShot, Float>();
	
	/**
	 * Icon codes for the preference strip: thumb indices followed by enemy codes;
	 * unitPreferencesShowAmmount counts valid entries and unitPreferencesShowWidth sums their
	 * pixel widths.
	 */
	public int[] unitPreferencesShowIcon;
	public int unitPreferencesShowAmmount;
	public int unitPreferencesShowWidth;
	
	int[] spawningPointsAmmount;

	/**
	 * Cycle order built by buildCycleStack: each entry is the nearest not-yet-listed cycle-able
	 * unit to the previous one.
	 */
	public ArrayList<GameObjectUnit> cycleList = new ArrayList<GameObjectUnit>();

	BackgroundMap bgm;
	PriorityMap pm;
	GameObjectManager gom;

	public UnitDirector(PriorityMap pm,BackgroundMap bgm,GameObjectManager gom) {
		this.pm = pm;
		this.gom = gom;
		this.bgm = bgm;
	}

	/**
	 * Greedy nearest-neighbour chain: finds the closest unlisted cycle-able unit to (x,y), appends
	 * it and recurses from its position. It stops when no candidate remains, so recursion depth
	 * equals the number of cycle-able units.
	 */
	private void buildCycleStack(int x,int y){
		//search+add nearest unit..
		GameObjectUnit nearestUnit = null;
		long minDist = Long.MAX_VALUE;
		GameObjectUnit tmpUnit;
		for(int i=0;i<gom.gameObjectsUnit.size();i++){
			tmpUnit = gom.gameObjectsUnit.elementAt(i);
			if(tmpUnit.isCycleAble() && !cycleList.contains(tmpUnit)){
				// Squared distance is computed in long because squares of fine coordinates (7680
				// per field) can overflow int.
				long tmpDist = (long)(x-tmpUnit.fineX)*(x-tmpUnit.fineX) + (long)(y-tmpUnit.fineY)*(y-tmpUnit.fineY);
				if(tmpDist < minDist) {
					nearestUnit = tmpUnit;
					minDist = tmpDist;
				}
			}
		}
		if(nearestUnit != null){
			cycleList.add(nearestUnit);
			buildCycleStack(nearestUnit.fineX,nearestUnit.fineY);
		}
	}

	public void clearCycleStack(){
		cycleList.clear();
	}
	
	/**
	 * Returns the unit after cu in the cycle, wrapping to the start. With no current unit or an
	 * empty list the chain is rebuilt from (x,y); cu == null then yields the nearest unit,
	 * otherwise the second entry. Returns null when not enough units exist.
	 */
	public GameObjectUnit getNextUnit(GameObjectUnit cu,int x,int y) {
		if (cu == null || cycleList.size() == 0) {
			cycleList.clear();
			buildCycleStack(x,y);
			if (cu == null) {//return the first unit
				if (cycleList.size() >= 1) {
					return cycleList.get(0);
				}
			} else {//return the 2nd unit
				if (cycleList.size() >= 2) {
					return cycleList.get(1);
				}
			}
		} else if (cycleList.size() >= 1) {//return the next unit in stack
			// If cu is not in the list, indexOf gives -1, so the increment selects entry 0.
			int indexOf = cycleList.indexOf(cu);
			indexOf++;
			if (indexOf < cycleList.size()) {
				return cycleList.get(indexOf);
			}else{
				return cycleList.get(0);
			}
		}
		return null;
	}
	
	/**
	 * Mirror of getNextUnit that walks backwards. From index 0, or when cu is not in the list
	 * (indexOf -1), it wraps to the last entry.
	 */
	public GameObjectUnit getPrevUnit(GameObjectUnit cu,int x,int y) {
		if (cu == null || cycleList.size() == 0) {
			cycleList.clear();
			buildCycleStack(x,y);
			if (cu == null) {//return the first unit
				if (cycleList.size() >= 1) {
					return cycleList.get(0);
				}
			} else {//return the 2nd unit
				if (cycleList.size() >= 2) {
					return cycleList.get(1);
				}
			}
		} else if (cycleList.size() >= 1) {//return the previous unit in stack
			int indexOf = cycleList.indexOf(cu);
			if(indexOf > 0){
				return cycleList.get(indexOf - 1);
			}else{
				return cycleList.get(cycleList.size()-1);
			}
		}
		return null;
	}

	/**
	 * Reads the priority map at a field, returning -1 for fields outside the background map so
	 * callers need no bounds check.
	 */
	public int getPrio(int x, int y) {
		if ((x >= 0) && (y >= 0) && (x < bgm.width)
				&& (y < bgm.height)) {
			return (int) pm.get(x, y);
		} else {
			return -1;
		}
	}

	/**
	 * Hit-tests every unit at (x,y) and keeps the lowest hit value in two groups. Units in
	 * GO_TO_INACTIVITY, LAST_STEP_TO_SLEEP or READY_FOR_PURCHASE form one group and all other
	 * states the other; within a group, ties go to the later unit because of <=.
	 */
	public GameObjectUnit getSelectedUnit(int x, int y) {
		GameObjectUnit tmpActiveU = null;
		GameObjectUnit tmpInActiveU = null;
		
		GameObjectUnit tmpUnit;
		
		//prio inactive units
		int activeMinDist = Integer.MAX_VALUE;
		int inActiveMinDist = Integer.MAX_VALUE;
		for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {
			tmpUnit = gom.gameObjectsUnit.elementAt(i);
			if (tmpUnit.beenHit(x, y)) {
				int tmpDist = tmpUnit.getHitValue(x,y);
				switch(tmpUnit.activityStatus){
				case GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY:
				case GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP:
				case GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE:	
					if(tmpDist <= activeMinDist) {
						tmpActiveU = tmpUnit;
						activeMinDist = tmpDist;
					}	
					break;
				default:
					if(tmpDist <= inActiveMinDist) {
						tmpInActiveU = tmpUnit;
						inActiveMinDist = tmpDist;
					}	
					break;
				}
			}
		}
		
		// The first group's unit wins only when strictly closer or when the other group is empty;
		// on a tie the other group is preferred. Returns null if nothing was hit.
		if (tmpInActiveU == null || activeMinDist < inActiveMinDist) {
			return tmpActiveU;
		} else {
			return tmpInActiveU;
		}
	}

	/**
	 * Makes every other unit in the same unitGroup follow the given direction; a zero component
	 * also marks that axis as blocked for them.
	 */
	public void handleMultiMovements(GameObjectUnit inputUnit,float formerXDir,float formerYDir) {
		GameObjectUnit tmpUnit;
		for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {
			tmpUnit = gom.gameObjectsUnit.elementAt(i);
			if (tmpUnit.unitGroup == inputUnit.unitGroup && tmpUnit != inputUnit) {
				if (formerXDir == 0) {
					tmpUnit.movementBlockedX = true;
				}
				if (formerYDir == 0) {
					tmpUnit.movementBlockedY = true;
				}
				tmpUnit.setDirection(formerXDir, formerYDir);
			}
		}
	}
		

	/**
	 * Advances one unit by one frame according to its activityStatus.
	 */
	public void handleUnit(GameObjectUnit tmpUnit){	
		
		int squareDist;
		GameObjectEnemy tmpEnemy = null;
		GameObjectEnemy targetEnemy = null;
		boolean[] occupiedDirections;
		boolean foundASpace = false;
		int shotRange = 0;
		int tmpInt;

		switch (tmpUnit.activityStatus) {

		case GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY:
		case GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY:

			// move() returns whether the position changed; correctDrawOrder uses it to keep draw
			// order consistent.
			gom.correctDrawOrder(tmpUnit, tmpUnit.move());

			if (tmpUnit.passesFieldCenter()) {
				boolean followStreet = true;

				// occasionally try to step off the street
				if (Util.random(8) == 0
						|| tmpUnit.inactiveUnitReturnsToBase
						|| tmpUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY) {
					// Direction indices: 0 = +x, 1 = -x, 2 = +y, 3 = -y. The reverse of the
					// current heading starts excluded so the unit never turns back here.
					occupiedDirections = new boolean[4];
					for (int i = 0; i < occupiedDirections.length; i++) {
						occupiedDirections[i] = true;
					}
					if (tmpUnit.xDir > 0) {
						occupiedDirections[1] = false;
					}
					if (tmpUnit.xDir < 0) {
						occupiedDirections[0] = false;
					}
					if (tmpUnit.yDir > 0) {
						occupiedDirections[3] = false;
					}
					if (tmpUnit.yDir < 0) {
						occupiedDirections[2] = false;
					}

					// A side field qualifies only if it is inside the map, not a street, walkable
					// and not blocked by another object.
					if (tmpUnit.fullX < bgm.width - 1 && occupiedDirections[0]) {
						if (bgm.isStreet(tmpUnit.fullX + 1, tmpUnit.fullY)
								|| !bgm.isFreeToWalk(tmpUnit.fullX + 1,
										tmpUnit.fullY)
										|| gom.fieldIsBlocked(tmpUnit.fullX + 1,
												tmpUnit.fullY)) {
							occupiedDirections[0] = false;
						}
					} else {
						occupiedDirections[0] = false;
					}
					if (tmpUnit.fullX > 0 && occupiedDirections[1]) {
						if (bgm.isStreet(tmpUnit.fullX - 1, tmpUnit.fullY)
								|| !bgm.isFreeToWalk(tmpUnit.fullX - 1,
										tmpUnit.fullY)
										|| gom.fieldIsBlocked(tmpUnit.fullX - 1,
												tmpUnit.fullY)) {
							occupiedDirections[1] = false;
						}
					} else {
						occupiedDirections[1] = false;
					}
					if (tmpUnit.fullY < bgm.height - 1 && occupiedDirections[2]) {
						if (bgm.isStreet(tmpUnit.fullX, tmpUnit.fullY + 1)
								|| !bgm.isFreeToWalk(tmpUnit.fullX,
										tmpUnit.fullY + 1)
										|| gom.fieldIsBlocked(tmpUnit.fullX,
												tmpUnit.fullY + 1)) {
							occupiedDirections[2] = false;
						}
					} else {
						occupiedDirections[2] = false;
					}
					if (tmpUnit.fullY > 0 && occupiedDirections[3]) {
						if (bgm.isStreet(tmpUnit.fullX, tmpUnit.fullY - 1)
								|| !bgm.isFreeToWalk(tmpUnit.fullX,
										tmpUnit.fullY - 1)
										|| gom.fieldIsBlocked(tmpUnit.fullX,
												tmpUnit.fullY - 1)) {
							occupiedDirections[3] = false;
						}
					} else {
						occupiedDirections[3] = false;
					}

					// Starts at a random direction and rotates through at most 4 slots, taking the
					// first allowed one. For example, starting at 2 with only 0 allowed checks 2,
					// 3, then 0.
					int triesLeft = 4;
					int newDirection = Util.random(4);
					foundASpace = false;
					while (triesLeft -- > 0 && !foundASpace) {
						if (occupiedDirections[newDirection]) {
							foundASpace = true;
						} else {
							newDirection = (newDirection + 1) % 4;
						}
					}

					if (foundASpace) {
						int newXField = 0;
						int newYField = 0;
						switch (newDirection) {
						case 0:
							newXField = 1;
							break;
						case 1:
							newXField = -1;
							break;
						case 2:
							newYField = 1;
							break;
						case 3:
							newYField = -1;
							break;
						}
						boolean unitInFront = false;

						// Rejects the step if any other unit already occupies the target field;
						// setting i to size ends the scan early.
						for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {
							GameObjectUnit tmpU = gom.gameObjectsUnit.elementAt(i);
							if (tmpU != tmpUnit) {
								if (tmpU.fullX == tmpUnit.fullX + newXField
										&& tmpU.fullY == tmpUnit.fullY
										+ newYField) {
									unitInFront = true;
									i = gom.gameObjectsUnit.size();
								}
							}
						}

						if (!unitInFront) {
							tmpUnit.setDirection(newXField, newYField);
							int formerXF = tmpUnit.fineX;
							int formerYF = tmpUnit.fineY;
							// Snaps the unit onto the field's lane for the new axis. Moving along
							// x sets fineY = fullY*7680+5760 (fullY 2 gives 21120); moving along y
							// sets fineX = fullX*7680+3840.
							switch (newDirection) {
							case 0:
								tmpUnit.fineY = tmpUnit.fullY
								* 7680 + 5760;
								break;
							case 1:
								tmpUnit.fineY = tmpUnit.fullY
								* 7680 + 5760;
								break;
							case 2:
								tmpUnit.fineX = tmpUnit.fullX
								* 7680 + 3840;
								break;
							case 3:
								tmpUnit.fineX = tmpUnit.fullX
								* 7680 + 3840;
								break;
							}
							// The collision object is shifted by the same delta so it stays
							// aligned with the snapped position.
							tmpUnit.co.move(tmpUnit.fineX - formerXF,
									tmpUnit.fineY - formerYF);

							// correct collision object..

							if (tmpUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY) {
								tmpUnit.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY);
							} else if (tmpUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY) {
								tmpUnit.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP);
							}

							followStreet = false;
						}
					}
				}

				// otherwise keep following the street
				if (followStreet) {
					// Street following uses the same direction scheme but allows only street
					// neighbours, again excluding the reverse heading.
					occupiedDirections = new boolean[4];
					for (int i = 0; i < occupiedDirections.length; i++) {
						occupiedDirections[i] = true;
					}
					if (tmpUnit.xDir > 0) {
						occupiedDirections[1] = false;
					}
					if (tmpUnit.xDir < 0) {
						occupiedDirections[0] = false;
					}
					if (tmpUnit.yDir > 0) {
						occupiedDirections[3] = false;
					}
					if (tmpUnit.yDir < 0) {
						occupiedDirections[2] = false;
					}

					if (tmpUnit.fullX < bgm.width - 1 && occupiedDirections[0]) {
						if (!bgm.isStreet(tmpUnit.fullX + 1, tmpUnit.fullY)) {
							occupiedDirections[0] = false;
						}
					} else {
						occupiedDirections[0] = false;
					}
					if (tmpUnit.fullX > 0 && occupiedDirections[1]) {
						if (!bgm.isStreet(tmpUnit.fullX - 1, tmpUnit.fullY)) {
							occupiedDirections[1] = false;
						}
					} else {
						occupiedDirections[1] = false;
					}
					if (tmpUnit.fullY < bgm.height - 1 && occupiedDirections[2]) {
						if (!bgm.isStreet(tmpUnit.fullX, tmpUnit.fullY + 1)) {
							occupiedDirections[2] = false;
						}
					} else {
						occupiedDirections[2] = false;
					}
					if (tmpUnit.fullY > 0 && occupiedDirections[3]) {
						if (!bgm.isStreet(tmpUnit.fullX, tmpUnit.fullY - 1)) {
							occupiedDirections[3] = false;
						}
					} else {
						occupiedDirections[3] = false;
					}

					int triesLeft = 4;
					int newDirection = Util.random(4);
					foundASpace = false;
					while (triesLeft -- > 0 && !foundASpace) {
						if (occupiedDirections[newDirection]) {
							foundASpace = true;
						} else {
							newDirection = (newDirection + 1) % 4;
						}
					}

					if (foundASpace) {
						int formerXF = tmpUnit.fineX;
						int formerYF = tmpUnit.fineY;
						switch (newDirection) {
						case 0:
							tmpUnit.setDirection(1.0F, 0.0F);
							tmpUnit.fineY = tmpUnit.fullY
							* 7680 + 5760;
							break;
						case 1:
							tmpUnit.setDirection(-1.0F, 0.0F);
							tmpUnit.fineY = tmpUnit.fullY
							* 7680 + 5760;
							break;
						case 2:
							tmpUnit.setDirection(0.0F, 1.0F);
							tmpUnit.fineX = tmpUnit.fullX
							* 7680 + 3840;
							break;
						case 3:
							tmpUnit.setDirection(0.0F, -1.0F);
							tmpUnit.fineX = tmpUnit.fullX
							* 7680 + 3840;
							break;
						}
						tmpUnit.co.move(tmpUnit.fineX - formerXF,
								tmpUnit.fineY - formerYF);
					} else {
						// At a dead end the unit turns around, and the flag makes it try to leave
						// the street at every later field center.
						tmpUnit.xDir *= -1;
						tmpUnit.yDir *= -1;
						tmpUnit.inactiveUnitReturnsToBase = true;
					}
				}
			}

			break;

		case GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP:

			// Finishes the step off the street; once the field center is reached, the unit waits
			// there for purchase.
			gom.correctDrawOrder(tmpUnit, tmpUnit.move());

			if (tmpUnit.passesFieldCenter()) {
				tmpUnit.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
			}

			break;

		case GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE:

			// While waiting, only compound units keep moving.
			if (tmpUnit.isCompoundUnit()) {
				gom.correctDrawOrder(tmpUnit, tmpUnit.move());
			}

			break;

		case GameObjectUnit.UNIT_ACTIVITY_ACTIVE:

			// Cooldown and bonus counters both count down by frame time dt.
			if (tmpUnit.currentWeaponCooldown > 0) {
				tmpUnit.currentWeaponCooldown -= GunsAndGloryThread.dt;
			}

			if(tmpUnit.bonusCounter > 0) {
				tmpUnit.bonusCounter -= GunsAndGloryThread.dt;
			} else {
				// When the bonus expires, the circle radius returns to the base range in tenths,
				// for example maxSquareRange 2500 gives sqrt 50 / 10 = 5, and the bonus attribute
				// is cleared to -1.
				tmpUnit.mRangeForCircle = (int) (Math.sqrt(tmpUnit.maxSquareRange) / 10);
				tmpUnit.bonusAttribute = -1;
			}

			// Only a stationary unit whose cooldown has run out and that canShoot() looks for a
			// target; otherwise it keeps moving.
			if (tmpUnit.xDir == 0 && tmpUnit.yDir == 0
					&& tmpUnit.currentWeaponCooldown <= 0 && tmpUnit.canShoot()) {
				// search for target(prio highest first)
				int highestPrio = -1;
				// Index 2 of the unit's design data selects the weapon kind, which indexes the
				// enemy's damageKindPenetration table.
				int weaponKind = tmpUnit.getGameDesignData(tmpUnit.upgradeLevel)[2];
				for (int j = 0; j < gom.gameObjectsEnemy.size(); j++) {
					tmpEnemy = gom.gameObjectsEnemy.elementAt(j);
					if (tmpEnemy.isAlive && tmpEnemy.unit != GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL) {

						// Each fine coordinate is first converted to tenths of a field by integer
						// division, then subtracted. For example, 15360 → 20 and 7680 → 10 give a
						// difference of 10, squared 100.
						tmpInt = (tmpUnit.fineX * 10) / 7680
								- (tmpEnemy.fineX * 10)
								/ 7680;
						squareDist = tmpInt * tmpInt;
						tmpInt = (tmpUnit.fineY * 10) / 7680
								- (tmpEnemy.fineY * 10)
								/ 7680;
						
						int tmpRange = tmpUnit.maxSquareRange;
						// Bonus attribute 4 widens the squared range by 50%, for example 2000 to
						// 3000; the shot itself is still created with the unboosted
						// maxSquareRange.
						if(tmpUnit.bonusAttribute == 4){
							tmpRange = (tmpRange * 150)/100; 
						}
						
						squareDist += tmpInt * tmpInt;
						if (squareDist < tmpRange && squareDist > SHOOT_MIN_RANGE) {
							int prio = getPrio(tmpEnemy.fullX,
									tmpEnemy.fullY);

							// Map priority is scaled by 1400 plus penetration, halved if the enemy
							// is already burning and the unit fires burning ammo, and multiplied
							// by 10 for the player-selected enemy. For example, prio 3 with
							// penetration 100 gives 4500. Fields outside the map give -1, which
							// stays below the starting value of -1 as long as 1400 plus
							// penetration is positive.
							prio *= 1400 + tmpEnemy.damageKindPenetration[weaponKind];

							if (tmpEnemy.damageOverTimeCounter > 0 && tmpUnit.hasBurningAmmo()) {// prio reduction for units already burning
								prio /= 2;
							}
							
							if(tmpEnemy == GunsAndGloryThread.selectedPrioEnemy){
									prio *= 10;
								
							}

							// Strict > keeps the earliest enemy on ties; shotRange stores the
							// chosen target's squared distance for the shot.
							if (prio > highestPrio) {
								highestPrio = prio;
								targetEnemy = tmpEnemy;
								shotRange = squareDist;
							}
						}
					}
				}

				// create shot to target
				if (targetEnemy != null) {
					GameObjectShot tmpShot = new GameObjectShot(tmpUnit.fineX,
							tmpUnit.fineY, tmpUnit.fineZ, tmpUnit,
							targetEnemy, shotRange, tmpUnit.maxSquareRange);
					gom.addNewGameObject(tmpShot);
					tmpUnit.shoot(tmpShot);
					// The first shot after a quiet period switches the music loop, hides the wave
					// arrow and raises actionInProgress, so this runs once until that flag is
					// reset elsewhere.
					if(!GunsAndGloryThread.actionInProgress){
						Sound.setBackgroundLoop(Playfield.mThread.getLevelPack().getNextLoop());
						GunsAndGloryThread.mWaveArrowVisible = false;
						GunsAndGloryThread.actionInProgress = true;
					}
				} else {
					// With no target, the animation frame resets to 0.
					tmpUnit.animFrmX = 0;
				}

			} else {
				gom.correctDrawOrder(tmpUnit, tmpUnit.move());
			}

			break;

		case GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY:

			gom.correctDrawOrder(tmpUnit, tmpUnit.move());

			if (tmpUnit.passesFieldCenter()) {
				tmpUnit.setUnitActivity(GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Advances every shot one frame. Rocket damage applies whenever the shot raises
	 * doRocketDamage, impact damage applies exactly once, poison ticks follow impact, and the shot
	 * is removed once currentStepsToResolve runs out.
	 */
	public void moveShots() {		
		for (int i = 0; i < gom.gameObjectsShot.size(); i++) {
			GameObjectShot tmpShot = gom.gameObjectsShot.elementAt(i);
			boolean changedXOrY = tmpShot.move();
			gom.correctDrawOrder(tmpShot, changedXOrY);

			if(tmpShot.doRocketDamage){
				// The flag is cleared immediately so each raise by the shot causes exactly one
				// burst of sparkles and area damage.
				tmpShot.doRocketDamage = false;
				FxFactory.createRocketSparkles(tmpShot);
				if (tmpShot.aoeSquareRange > 0
						|| !tmpShot.followTarget) {// damage every enemy in AOE
					for (int j = 0; j < gom.gameObjectsEnemy.size(); j++) {
						GameObjectEnemy tmpEnemy = gom.gameObjectsEnemy.elementAt(j);
						// Squared distance in tenths of a field, strictly below aoeSquareRange;
						// with a range of 0 no enemy matches, because a square is never negative.
						if (((tmpShot.fineX*10)/7680
								- (tmpEnemy.fineX*10)
								/7680)
								* ((tmpShot.fineX*10)
										/ 7680
										- (tmpEnemy.fineX*10)
										/ 7680)
										+ ((tmpShot.fineY*10)/ 7680
												- (tmpEnemy.fineY*10)/7680)
												* ((tmpShot.fineY*10)/ 7680
														- (tmpEnemy.fineY*10)/ 7680) < tmpShot.aoeSquareRange) {			
							if (tmpEnemy.hitPoints > 0) {
								tmpEnemy.getsDamaged(tmpShot);
							}
						}
					}
				}
			}
			
			if (tmpShot.currentStepsToTarget <= 0) {// shot hits target
				// damageDone ensures impact damage runs only once; the poison timer starts from 0
				// at impact.
				if (!tmpShot.damageDone) {// will only happen once
					poisonTimers.put(tmpShot, 0f);
					tmpShot.damageDone = true;
					if(tmpShot.aoeSquareRange > 0 || !tmpShot.followTarget){// damage every enemy in AOE
						for(int j=0;j<gom.gameObjectsEnemy.size();j++){
							GameObjectEnemy tmpEnemy = gom.gameObjectsEnemy.elementAt(j);
							// On impact the targeted enemy is always included, even when outside
							// the area.
							if(((tmpShot.fineX*10)/7680 - (tmpEnemy.fineX*10)/7680)*((tmpShot.fineX*10)/7680 - (tmpEnemy.fineX*10)/7680) + ((tmpShot.fineY*10)/7680 - (tmpEnemy.fineY*10)/7680)*((tmpShot.fineY*10)/7680 - (tmpEnemy.fineY*10)/7680) < tmpShot.aoeSquareRange
									|| tmpEnemy == tmpShot.enemyTarget){
								if(tmpEnemy.hitPoints > 0){
									tmpEnemy.getsDamaged(tmpShot);
								}
							}
						}
					}else if (tmpShot.enemyTarget != null
					&& tmpShot.enemyTarget.hitPoints > 0) {
						tmpShot.enemyTarget.getsDamaged(tmpShot);
					}
					
					// The impact sound is chosen by damageStyle; other styles play no sound here.
					if (tmpShot.damageStyle == 4 || tmpShot.damageStyle == 3) {
						GunsAndGloryThread.sfxm.requestSfx(10,
							tmpShot.fineX,tmpShot.fineY);
					} else if (tmpShot.damageStyle == 6) {
						GunsAndGloryThread.sfxm.requestSfx(7,
								tmpShot.fineX,tmpShot.fineY);
					}else if(tmpShot.damageStyle == 5){
						GunsAndGloryThread.sfxm.requestSfx(8,tmpShot.fineX,tmpShot.fineY);
					}

				} else {
					if (tmpShot.poisonDuration > 0) {										
						Float storedTimer = poisonTimers.get(tmpShot);
						float shotTimer = storedTimer == null ? 0f : storedTimer;
						// The timer accumulates dt; for example, with dt 16 it passes 100 on the
						// seventh frame (112), then resets to 0.
						shotTimer += GunsAndGloryThread.dt;
						poisonTimers.put(tmpShot, shotTimer);
						if(shotTimer > POISON_DELAY){
							poisonTimers.put(tmpShot, 0f);
							if(tmpShot.aoeSquareRange > 0 || !tmpShot.followTarget){// damage every enemy in AOE
								for(int j=0;j<gom.gameObjectsEnemy.size();j++){
									GameObjectEnemy tmpEnemy = gom.gameObjectsEnemy.elementAt(j);
									if(((tmpShot.fineX*10)/7680 - (tmpEnemy.fineX*10)/7680)*((tmpShot.fineX*10)/7680 - (tmpEnemy.fineX*10)/7680) + ((tmpShot.fineY*10)/7680 - (tmpEnemy.fineY*10)/7680)*((tmpShot.fineY*10)/7680 - (tmpEnemy.fineY*10)/7680) < tmpShot.aoeSquareRange
											|| tmpEnemy == tmpShot.enemyTarget){
										if(tmpEnemy.hitPoints > 0){
											tmpEnemy.getsPoisoned(tmpShot);
										}
									}
								}
							}
						}
					}

					// Removal happens only in frames after impact, from all three manager
					// collections and the timer map; i-- keeps the next shot from being skipped.
					if (tmpShot.currentStepsToResolve <= 0) {
						gom.gameObjectsShot.removeElement(tmpShot);
						gom.gameObjectsDraworder.removeElement(tmpShot);
						gom.gameObjects.remove(tmpShot);
						poisonTimers.remove(tmpShot);
						i--;
					}
				}
			}
		}
	}

	/**
	 * Runs two passes: first every unit's movement check and group stop handling, then handleUnit
	 * for each unit. This order ensures stops triggered by one group member reach all members
	 * before any of them moves this frame.
	 */
	public void moveUnits() {
		GameObjectUnit tmpUnit;

		// cooldown + movement

		for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {

			tmpUnit = gom.gameObjectsUnit.elementAt(i);

			tmpUnit.makeMoveCheck();

			// A blocked compound unit stops, and the stop is passed to its whole group; the X and
			// Y checks act identically.
			if (tmpUnit.movementBlockedX && tmpUnit.isCompoundUnit()) {
				tmpUnit.setDirection(0.0F, 0.0F);
				handleMultiMovements(tmpUnit,0,0);
			}
			
			if (tmpUnit.movementBlockedY && tmpUnit.isCompoundUnit()) {
				tmpUnit.setDirection(0.0F, 0.0F);
				handleMultiMovements(tmpUnit,0,0);
			}
		}

		for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {

			tmpUnit = gom.gameObjectsUnit.elementAt(i);
			handleUnit(tmpUnit);
		}
	}

	/**
	 * Builds the matchup strip for the chosen unit. For each available enemy group, the
	 * design-data value in column weapon kind + 3 counts as strong at 70 or more and weak below
	 * 35. The result is each raised thumb followed by its enemies' codes.
	 */
	public void setupUnitPreferences(WaveManager wm,GameObjectUnit chosenUnit){
		if(chosenUnit != null){
			// Ten slots are enough: a value cannot be both ≥70 and <35, so at most 2 thumbs plus 7
			// enemies are written.
			unitPreferencesShowIcon = new int[10];
			boolean[] thumbSetting = new boolean[2];
			int col = chosenUnit.getGameDesignData(chosenUnit.upgradeLevel)[2];
			for(int j=0;j<7;j++){
				for(int k=0;k<2;k++){
					thumbSetting[k] = false;
				}
				for(int i=0;i<7;i++){
					if(wm.isEnemyAvailable(i)){					
						// The translation table gives a 1-based design row, hence the -1.
						int row = WaveManager.translationTableGroupToUnit[i] - 1;
						int value = GameDesignData.enemyDesignData[row][col + 3];
						if (value >= 70) {
							thumbSetting[0] = true;
						}
						if (value <  35) {
							thumbSetting[1] = true;
						}
					}
				}

				unitPreferencesShowAmmount = 0;
				unitPreferencesShowWidth = 0;
				for(int k=0;k<2;k++){
					if(thumbSetting[k]){
						unitPreferencesShowIcon[unitPreferencesShowAmmount] = k;
						unitPreferencesShowAmmount++;
						unitPreferencesShowWidth+=BitmapManager.sharedInstance().getBitmap(R.drawable.icons_thumbs).getWidth()/2;

						for(int i=0;i<7;i++){
							if(wm.isEnemyAvailable(i)){
								int row = WaveManager.translationTableGroupToUnit[i] - 1;
								int value = GameDesignData.enemyDesignData[row][col + 3];
								// Example: if enemies 0 and 3 are available with values 80 and 20,
								// the icons become [0,16,1,19], with an amount of 4.
								if (value >= 70 && k == 0 || value <  35 && k == 1) {
									unitPreferencesShowIcon[unitPreferencesShowAmmount] = 16+i;
									unitPreferencesShowAmmount++;
									// The enemy icon sheet holds 7 icons across, so each adds one
									// seventh of its width; each thumb adds half the thumbs bitmap
									// width.
									unitPreferencesShowWidth+=BitmapManager.sharedInstance().getBitmap(R.drawable.icons_enemies).getWidth()/7;
								}
							}
						}	
					}
				}
			}
		}
	}
	
	/**
	 * Lets each spawn location held by the object manager update itself once per call.
	 */
	public void updateSpawns(){
		for (int i = 0; i < gom.gameObjectsSpawnLocation.size(); i++) {			
			gom.gameObjectsSpawnLocation.elementAt(i).update();
		}
	}

}
