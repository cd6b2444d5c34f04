/*
 * Spawns, moves and removes enemies on a tile grid in which one tile is 7680 fine units and 3840
 * is its centre offset. The constructor scans the BasicMap once and turns special tile codes into
 * spawn, despawn and redirect fields, which all later steps share through redirectorPoints.
 * addEnemyAtSpawnPoint creates units in batches that share a unitGroup id, and moveEnemys runs
 * once per frame to move, steer, damage, kill and remove them. Kills, escapes and the map state
 * feed a weighted running average that drives the difficulty score and the praise messages.
 */
package com.drateno.gunsandglory.gamelogic;

import android.os.Vibrator;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.util.Util;

import java.util.ArrayList;
import java.util.Vector;

public class EnemyDirector
{
	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate when an enemy escapes.
	 */
	private static final long LONG = 800;
	/**
	 * Poison only ticks once poisonTimer, fed by GunsAndGloryThread.dt, passes this amount.
	 */
	private static float POISON_DELAY = 250f;
	BasicMap basicMap;
	BackgroundMap backgroundMap;
	GameObjectManager gameObjectManager;
	CollisionManager collisionManager;
	/**
	 * Carries the time left over between frames, so poison ticks stay evenly spaced.
	 */
	private float poisonTimer = 0;
	private boolean triggerPoison = false;
	
	public static final int MAX_GENDERS = 2;
	/**
	 * Percentage applied to the hpPercent each new enemy gets: 120 turns 150 into 180.
	 */
	int enemyHitPointMultiplier;
	int enemyDifficulty;
	/**
	 * Weighted sum of difficulty samples; getAverageDifficulty divides it by
	 * enemyDifficultyValueCounter.
	 */
	int enemyDifficultyValue;
	int enemyDifficultyValueCounter;
	public Vector<EnemyDirectorField> redirectorPoints = new Vector<EnemyDirectorField>();
	/**
	 * Number of spawn fields per spawn type 0..6, counted while the map is scanned and used to
	 * pick a field at random.
	 */
	int[] spawningPointsAmmount = new int[7];
	/**
	 * Kills per unit group, indexed through WaveManager.translationTableUnitToGroup.
	 */
	public int[] enemyKillList = new int[7];
	int maxSpawningPointID;
	/**
	 * Group id given to the next enemy; it only advances when addEnemy is told to, so units added
	 * with false share the id of the next one.
	 */
	int unitGroupCounter = 0;

	/**
	 * setNewDifficulty reads the level pack from Playfield.mThread, so that thread must exist
	 * first, and basicMap must be set before the map scan.
	 */
	public EnemyDirector(BasicMap bm, BackgroundMap bgm, GameObjectManager gom, CollisionManager cm, int difficulty)
	{
		setNewDifficulty(difficulty);
		basicMap = bm;
		gameObjectManager = gom;
		collisionManager = cm;
		createEnemyDirectorFieldsFromBasicMap();
	}
	public void addDirectorField(EnemyDirectorField force)
	{
		redirectorPoints.addElement(force);
	}
	/**
	 * Speed is the wave's speed multiplier scaled by speedPercent (multiplier 80 at 110 percent
	 * gives 88), and HP percent is scaled by enemyHitPointMultiplier. The enemy goes into the
	 * object manager first, and only the unit types that isCollsionObject lists get a collision
	 * object.
	 */
	public void addEnemy(int x, int y, int unit, int hpMod, int hpPercent, int enemyDir, int stayDir, int posX, int posY, int speedPercent,
			boolean incrementUnitGraphicCounter)
	{
		int speedMult = GunsAndGloryThread.wm.getCurrentSpeedMultiplier(GunsAndGloryThread.wave);
		int currentSpeed = speedMult * speedPercent / 100;
		GameObjectEnemy newEnemy = new GameObjectEnemy(x, y, 0, unit, hpMod, hpPercent * enemyHitPointMultiplier / 100, posX, posY,
				currentSpeed, unitGroupCounter);

		newEnemy.setDirection(enemyDir, stayDir);
		gameObjectManager.addNewGameObject(newEnemy);
		if (isCollsionObject(unit))
		{
			newEnemy.co = collisionManager.createCollisionObject(newEnemy);
		}
		if (incrementUnitGraphicCounter)
		{
				unitGroupCounter++;
		}
	}
	/**
	 * Returns false when a large unit's spawn area is occupied, so nothing was added; any other
	 * spawn code returns true, even one that adds nothing.
	 */
	public boolean addEnemyAtSpawnPoint(int type, int spawn, int ammount, int hp)
	{
		// Index of the matching spawn field to use, counted among the fields of this type in map
		// order.
		int fieldOfChoice = Util.random(spawningPointsAmmount[type]);
		int count = 0;
		boolean p = true;
		EnemyDirectorField field = null;
		for (int i = 0; i < redirectorPoints.size(); i++) //find the right spawning field to be used
		{
			field = redirectorPoints.elementAt(i);
			if (field.action == 1)
			{
				if (type == field.actionID)
				{
					if (fieldOfChoice == count)
					{
						// Jumping i to the end stops the loop while field still holds the chosen
						// element.
						i = redirectorPoints.size();
					} else {count++;}
				}
			}
		}
		if (field != null)
		{
			// Moves the field two tiles back against its spawn direction so that units appear off
			// the map; the same field is moved back at the end of the method, so these two steps
			// must stay paired.
			field.fineX -= 7680 * field.spawnDirectionX * 2;
			field.fineY -= 7680 * field.spawnDirectionY * 2;
			if (spawn == 4 || spawn == 5 || spawn == 6 || spawn == 3 || spawn == 7)
			{
				// The box is one tile forward of the shifted point and 7678 units square, one unit
				// inside the tile on every side, so touching neighbours do not count as overlap.
				CollisionObject co = new CollisionObject(field.fineX-3840+1+(field.spawnDirectionX*7680),field.fineY-3840+1+(field.spawnDirectionY*7680), 7678, 7678, unitGroupCounter+1, false);
				int i = collisionManager.testBasicCollisionEnemy(co);
				// Any non-negative result means the area is taken, and the whole batch is skipped.
				if (i>=0)
				{
					p = false;
				}
			}
			
			if (p)
			{
				if (spawn == 4)
				{
					// Unit 8 leads and the wagon sits one tile behind it; only the second call
					// advances unitGroupCounter, so both share one group and die together in
					// moveEnemys.
					addEnemy(field.fineX, field.fineY, 8 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,false);
					addEnemy(field.fineX-7680*field.spawnDirectionX, field.fineY-7680*field.spawnDirectionY, 4 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,true);
				}
				if (spawn == 5)
				{
					addEnemy(field.fineX, field.fineY, 8 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,false);
					addEnemy(field.fineX-7680*field.spawnDirectionX, field.fineY-7680*field.spawnDirectionY, 5, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,true);
				}
				if (spawn == 6)
				{
					addEnemy(field.fineX, field.fineY, 8 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,false);
					addEnemy(field.fineX-7680*field.spawnDirectionX, field.fineY-7680*field.spawnDirectionY, 6 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,true);
				}
				if (spawn == 3)
				{
					addEnemy(field.fineX, field.fineY, 3 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,true);
				}
				if (spawn == 7)
				{
					addEnemy(field.fineX, field.fineY, 7 , enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,0,2880,100,true);
				}
				// Infantry batch: the unit type of each soldier is drawn separately from
				// Util.random(2)+1.
				if (spawn == 1)
				{
					// One speed percentage is drawn per batch, so all its members move at the same
					// rate.
					int newPercent = Util.random(20)+90;
					boolean [] skip = new boolean[4];
					for (int k=0; k<4; k++)
					{
						skip[k] = false;
					}
					// Each of the four offset slots takes at most one enemy, so the loop redraws
					// until ammount slots are filled; ammount 0 or below adds nobody.
					while (ammount > 0)
					{
						int quad = Util.random(4);
						if (quad==0 && !skip[0])
						{
							// Offsets are in fine units: x is plus or minus 2560, and y is -2080
							// or 4000, around the same field point.
							addEnemy(field.fineX, field.fineY, Util.random(2)+1, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,-32*80,-26*80,newPercent,true);
							ammount--;
							skip[0]=true;
						}
						if (quad==1 && !skip[1])
						{
							addEnemy(field.fineX, field.fineY, Util.random(2)+1, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,32*80,-26*80,newPercent,true);
							ammount--;
							skip[1]=true;
						}
						if (quad==2 && !skip[2])
						{
							addEnemy(field.fineX, field.fineY, Util.random(2)+1, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,-32*80,50*80,newPercent,true);
							ammount--;
							skip[2]=true;
						}
						if (quad==3 && !skip[3])
						{
							addEnemy(field.fineX, field.fineY, Util.random(2)+1, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,32*80,50*80,newPercent,true);
							ammount--;
							skip[3]=true;
						}
					}
				}
				// Same four-slot placement as the infantry batch, but every member is unit 9.
				if (spawn == 9)
				{
					int newPercent = Util.random(20)+90;
					boolean [] skip = new boolean[4];
					for (int k=0; k<4; k++)
					{
						skip[k] = false;
					}
					while (ammount > 0)
					{
						int quad = Util.random(4);
						if (quad==0 && !skip[0])
						{
							addEnemy(field.fineX, field.fineY, 9, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,-32*80,-26*80,newPercent,true);
							ammount--;
							skip[0]=true;
						}
						if (quad==1 && !skip[1])
						{
							addEnemy(field.fineX, field.fineY, 9, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,32*80,-26*80,newPercent,true);
							ammount--;
							skip[1]=true;
						}
						if (quad==2 && !skip[2])
						{
							addEnemy(field.fineX, field.fineY, 9, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,-32*80,50*80,newPercent,true);
							ammount--;
							skip[2]=true;
						}
						if (quad==3 && !skip[3])
						{
							addEnemy(field.fineX, field.fineY, 9, enemyDifficulty, hp, field.spawnDirectionX, field.spawnDirectionY,32*80,50*80,newPercent,true);
							ammount--;
							skip[3]=true;
						}
					}
				}
			}
			
			// Undoes the two-tile shift made before spawning, even when spawning was blocked.
			field.fineX += 7680 * field.spawnDirectionX * 2;
			field.fineY += 7680 * field.spawnDirectionY * 2;
		}
		return p;
	}
	/**
	 * After turning, the enemy is snapped to its tile centre on the axis it left and nudged 2
	 * units past the centre along the new axis.
	 */
	public void changeEnemyDirection(GameObjectEnemy enemy, int direction, int stayDirection)
	{
		enemy.setDirection(direction, stayDirection);
		// double 'turning correction'
		if (direction == 1 || direction == -1)
		{
			// For fullX 3 and direction 1, fineX becomes 3*7680+3840+2 = 26882.
			enemy.fineY = enemy.fullY * 7680 + 3840;
			enemy.fineX = enemy.fullX * 7680 + 3840 + direction * 2;
		}
		if (stayDirection == 1 || stayDirection == -1)
		{
			enemy.fineX = enemy.fullX * 7680 + 3840;
			enemy.fineY = enemy.fullY * 7680 + 3840 + stayDirection * 2;
		}
		if (enemy.co != null)
		{
			// The collision box is kept on the top-left corner of the tile, half a tile from the
			// centre.
			enemy.co.setPosition(enemy.fineX - 3840, enemy.fineY - 3840);
		}
	}
	/**
	 * Tile codes 40..46 become spawn fields (action 1, type 0..6), 48 a despawn field (action 3),
	 * and 52..65 redirect fields (action 2, ids 0..13); all other codes are ignored.
	 */
	public void createEnemyDirectorFieldsFromBasicMap() 	//converts BasicMap tiles to EnemyDirectorField elements
	{
		ArrayList <EnemyDirectorField> list = new ArrayList<EnemyDirectorField>();
		short value;
		int fineX;
		int fineY;
		for (int yy = 0; yy < basicMap.height; yy++)
		{
			for (int xx = 0; xx < basicMap.width; xx++)
			{
				value = basicMap.get(xx, yy);
				fineX = xx * 7680 + 3840;
				fineY = yy * 7680 + 3840;
				switch (value)
				{
					// spawning points
					case 40:
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					{
						// spawningPointsAmmount and maxSpawningPointID only ever grow here.
						EnemyDirectorField edfe = new EnemyDirectorField(fineX, fineY, 1, value - 40);
						spawningPointsAmmount[value - 40]++;
						// set maxID if necessary
						if((value - 40) > maxSpawningPointID)
						{
							maxSpawningPointID = (value - 40);
						}
						addDirectorField(edfe);
						setSpawningDirection(edfe);
						list.add(edfe);
						break;
					}
					// despawning point
					case 48:
						addDirectorField(new EnemyDirectorField(fineX, fineY, 3, 0));
						break;
					// redirection points
					case 52:
					case 53:
					case 54:
					case 55:
					case 56:
					case 57:
					case 58:
					case 59:
					case 60:
					case 61:
					case 62:
					case 63:
					case 64:
					case 65:
						addDirectorField(new EnemyDirectorField(fineX, fineY, 2, value - 52));
						break;
					default:
						break;
				}
			}
		}
		int size = list.size();
		// Spawn fields are copied in row-major scan order; removing index 0 each time drains the
		// list front to back.
		GunsAndGloryThread.mSpawnFields = new EnemyDirectorField[size];
		for (int i=0; i<size; i++)
		{
			GunsAndGloryThread.mSpawnFields[i] = list.remove(0);
		}
	}
	/**
	 * Enemies are not removed here; with hit points at zero, the next moveEnemys pass treats them
	 * as kills, rewards cash and lets them die. Neutral horses are left alone.
	 */
	public void emptyCurrentWave()
	{
		for (int i = 0; i < gameObjectManager.gameObjectsEnemy.size(); i++)
		{
			if (gameObjectManager.gameObjectsEnemy.elementAt(i).unit != GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL)
			{
				gameObjectManager.gameObjectsEnemy.elementAt(i).hitPoints = 0;
			}
		}
		
		// Turns off all seven spawn types of the current wave and flags it empty.
		Wave w = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
		for (int i=0; i<7; i++)
		{
			w.waveSpawnActive[i]=false;
		}
		
		GunsAndGloryThread.wm.waveEmpty=true;
	}
	/**
	 * Weighted mean of the samples. The counter starts at 1 in setNewDifficulty; for example 1000
	 * with counter 1, plus a unit 4 kill worth 1200, gives 8200/7 = 1171.
	 */
	public int getAverageDifficulty() {
		return enemyDifficultyValue / enemyDifficultyValueCounter;
	}

	public boolean isCollsionObject(int unit)
	{
		if (unit == 8 || unit == 4 || unit == 5 || unit == 6 || unit == 3 || unit == 7)
		{
			return true;
		} else
		{
			return false;
		}
	}
	/**
	 * Runs each frame over all enemies. Live ones move, steer at field centres, take damage and
	 * may die; dying ones animate and are then removed. Removing an enemy shifts the vector, so
	 * every removal steps i back by one.
	 */
	public void moveEnemys()
	{
		// every POISON_DELAY milliseconds of game time
		triggerPoison = false;
		// With a timer at 240 and dt 30, the timer reaches 270, poison triggers and 20 is kept; at
		// most one tick fires per frame.
		poisonTimer += GunsAndGloryThread.dt;
		if(poisonTimer > POISON_DELAY)
		{
			triggerPoison = true;
			poisonTimer -= POISON_DELAY;
		}

		for (int i = 0; i < gameObjectManager.gameObjectsEnemy.size(); i++)
		{
			GameObjectEnemy go = gameObjectManager.gameObjectsEnemy.elementAt(i);
			if (go!=null)
			{
				if (go.isAlive)
				{
					go.move();
					go.heal();
					if (go.passesFieldCenter())
					{
						// A positive despawn counter means the enemy already passed a despawn
						// field, so it skips steering and counts down instead.
						if (go.despawnOnNextFieldCounter <= 0)
						{
							EnemyDirectorField ede;
							int direction = 0;
							int stayDirection = 0;
							int oldDirX = go.xDir;
							int oldDirY = go.yDir;
							for (int j = 0; j < redirectorPoints.size(); j++)
							{
								ede = redirectorPoints.elementAt(j);
								if (ede.fullX == go.fullX && ede.fullY == go.fullY)
								{
									if (ede.action == 2)
									{
										int actionID = ede.actionID;
										// Picks one of the direction pairs allowed for this
										// redirect id; each pair is x then y.
										int randomAction = Util.random(EnemyDirectorField.directionMapping[actionID].length);
										direction = EnemyDirectorField.directionMapping[actionID][randomAction][0];
										stayDirection = EnemyDirectorField.directionMapping[actionID][randomAction][1];
										// these values overwrite the random map direction if 
										// units stand together, as usual most units move in swarms
										// WARNING, tests if a unit that blocks movement was beaten, and set a new direction
										// accordingly, may cause error if units arent of the same series!!!!!!!!!!!!
										// test for a collision situation at the landing point
										if(ede.isBlocked())
										{
											// in this situation the enemy was probably destroyed, so set new map direction
											ede.block(go,false);
										}
										// Group members are expected to sit next to each other in
										// the enemy vector; the follower steers toward the
										// leader's tile, so a leader at (5,3) and follower at
										// (4,3) give (1,0).
										if (i > 0)
										{
											// follow the unit in front of this one if it belongs to the same group
											GameObjectEnemy obstacle = gameObjectManager.gameObjectsEnemy.elementAt(i - 1);
											if (go.unitGroup == obstacle.unitGroup)
											{
												direction = obstacle.fullX - go.fullX;
												stayDirection = obstacle.fullY - go.fullY;
											}
										}

										if (go.xDir != 0 || go.yDir != 0)
										{
											// A turn only happens when both components differ,
											// such as from (1,0) to (0,1); a repeat of the current
											// heading changes nothing.
											if (direction != go.getXDirection() && stayDirection != go.getYDirection())
											{
												// Column 7 of the unit's design data gives the
												// length of the turning animation; zero skips the
												// turn frame.
												go.turningAnimationCounter = GameDesignData.enemyDesignData[go.unit - 1][7];
												if (go.turningAnimationCounter > 0)
												{ go.setTurningFrame(go.getXDirection(), go.getYDirection(), direction, stayDirection); }
												changeEnemyDirection(go, direction, stayDirection);
											}
										}
									}
									if (ede.action == 3)
									{
										// Counter 2 means the next field centre lowers it to 1 and
										// the one after that removes the enemy with a penalty.
										go.despawnOnNextFieldCounter = 2;
										j = redirectorPoints.size();
									}
								}
							}

							// After steering, large units test the tile ahead in their direction;
							// on a hit they undo the step and hold the next group member in the
							// vector.
							if (isCollsionObject(go.unit) == true)
							{
								int result = collisionManager.testAdvancedCollisionEnemy(go.co, go.xDir, go.yDir);
								if (result >= 0)
								{
									go.undoMove(oldDirX, oldDirY);
									// block the unit behind this unit
									if (i < gameObjectManager.gameObjectsEnemy.size() - 1)
									{
										GameObjectEnemy obstacle = gameObjectManager.gameObjectsEnemy.elementAt(i + 1);
										if (go.unitGroup == obstacle.unitGroup)
										{
											obstacle.movementBlocked = true;
										}
									}
								}

								else
								{
									// beehives have special movement (occupy the field in front of them, and if that field is blocked
									// sit still, if their field is free move there)
									if (go.unit == 8 || go.unit == 3 || go.unit == 7)
									{
										int after;
										EnemyDirectorField ede2 = null;
										// Looks for a redirect field on the tile directly ahead
										// and claims it; if another unit already holds it, this
										// one steps back and its follower is held.
										for (after = 0; after < redirectorPoints.size(); after++)
										{
											ede2 = redirectorPoints.elementAt(after);
											if (ede2.fullX == go.fullX + go.getXDirection() && ede2.fullY == go.fullY + go.getYDirection())
											{
												if (ede2.action == 2)
												{
													// check, if the bee steps on a field where another bee is waiting to move
													if (ede2.isBlocked())
													{
														if (ede2.isBlockedBy() != go)
														{
															// undo move of bee and block the unit behind him
															go.undoMove(oldDirX, oldDirY);
															if (i < gameObjectManager.gameObjectsEnemy.size() - 1)
															{
																GameObjectEnemy obstacle =
																		gameObjectManager.gameObjectsEnemy.elementAt(i + 1);
																if (go.unitGroup == obstacle.unitGroup)
																{ obstacle.movementBlocked = true; }
															}
															after = redirectorPoints.size();
														}
													} else
													{
														ede2.block(go, true);
														after = redirectorPoints.size();
													}
												}
											}
										}
									}
								}
							}
						}
						else {go.despawnOnNextFieldCounter--;
							// The removed enemy has left the vector, so i is stepped back and the
							// rest of this frame's updates are skipped for it.
							if (go.despawnOnNextFieldCounter <= 0) {removeEnemyWithPenalty(go); i--; continue;}}
					}
					// Enemies more than a three-tile margin outside the map count as escaped.
					if (go.fullX >= basicMap.getWidth() + 3 || go.fullY >= basicMap.getHeight() + 3 || go.fullX <= -3 || go.fullY <= -3)
					{
						removeEnemyWithPenalty(go);
						i--;
						continue;
					}
					
					if (go.damageOverTime>0)
					{
						// Damage per frame is damageOverTime*dt/100, then scaled by penetration
						// slot 1: 50 at dt 40 gives 20, and 75 percent of that gives 15.
						int dmg = (int) (go.damageOverTime * GunsAndGloryThread.dt*100f/10000f);
						dmg = dmg * go.damageKindPenetration[1] /100;
						go.hitPoints -= dmg;
						go.damageOverTimeCounter -= GunsAndGloryThread.dt;
						if (go.damageOverTimeCounter<=0)
						{
							go.damageOverTime=0;
						}
					}
					if (go.poisoned)
					{
						if(triggerPoison)
						{
							// Poison is one delayed hit scaled by penetration slot 3, after which
							// the enemy is cleared.
							int p = go.damagePoison * go.damageKindPenetration[3] / 100;
							go.hitPoints -= p;
							go.poisoned = false;
							go.damagePoison = 0;
						}
					}
					
					if (go.slowDownTimeCounter>0)
					{
						// Dividing by the current speed gives the unit heading, which must be
						// taken before the speed changes; setDirection then scales it by the new
						// half speed.
						int xx = go.xDir / go.speed;
						int yy = go.yDir / go.speed;
						go.speed=go.maxSpeed/2;
						go.setDirection(xx, yy);
						// The slowed speed is copied to every member of the group so it keeps
						// formation.
						for(int zz=0;zz<gameObjectManager.gameObjectsEnemy.size();zz++)	
						{
							GameObjectEnemy goee = gameObjectManager.gameObjectsEnemy.elementAt(zz);
							if (go.unitGroup==goee.unitGroup)
							{
								int xxxx = goee.xDir / goee.speed;
								int yyyy = goee.yDir / goee.speed;
								goee.speed = go.speed;
								goee.setDirection(xxxx, yyyy);
							}

						}
						go.slowDownTimeCounter-=GunsAndGloryThread.dt;
						if(go.slowDownTimeCounter<=0)
						{
							// When the slow ends, full speed is restored the same way and spread
							// to the group again.
							int x = go.xDir / go.speed;
							int y = go.yDir / go.speed;
							go.speed=go.maxSpeed;
							go.setDirection(x, y);
							for(int zz=0;zz<gameObjectManager.gameObjectsEnemy.size();zz++)	
							{
								GameObjectEnemy goee = gameObjectManager.gameObjectsEnemy.elementAt(zz);
								if (go.unitGroup==goee.unitGroup)
								{
									int xxxx = goee.xDir / goee.speed;
									int yyyy = goee.yDir / goee.speed;
									goee.speed = go.speed;
									goee.setDirection(xxxx, yyyy);
								}
							}
						}
					}
					// The isAlive check means the reward, the difficulty sample and the kill count
					// are applied once per enemy.
					if (go.hitPoints <= 0 && go.isAlive)
					{
						
						GunsAndGloryThread.cash += go.cashReward;
						Playfield.setCashHud(GunsAndGloryThread.cash);
						GunsAndGloryThread.cashMade += go.cashReward;
						updateDifficultyForEnemyKilled(go);
						enemyKillList[WaveManager.translationTableUnitToGroup[go.unit]]++;
						go.startDying();
						
						if (go.unit>=GunsAndGloryThread.triggerMessageMinEnemy)
						{
							// Praise only appears when no bubble is queued and the average
							// difficulty is above 800.
							if (Playfield.mThread.mBalloonQueue.size() == 0 && getAverageDifficulty()>800)
							{
								// The index is (average-900)/100 plus a random term minus 1,
								// clamped to 0..4: an average of 1150 gives 2, and a draw of 1
								// keeps it at 2.
								int a = (getAverageDifficulty()-900)/100;
								a += Util.random(3);
								a--;
								int[] values = {R.string.T_MESSAGE_AWESOME_1,R.string.T_MESSAGE_AWESOME_2,R.string.T_MESSAGE_AWESOME_3,
										R.string.T_MESSAGE_AWESOME_4,R.string.T_MESSAGE_AWESOME_5};
								
								if (a<0) {a=0;}
								if (a>4) {a=4;}
								Playfield.mThread.mBalloonQueue.add(new SpeechBubble(Playfield.instance.getResources().getString(values[a]), 1200L));
								BitmapManager bm = BitmapManager.sharedInstance();
								Playfield.mThread.mBalloonQueue.peek().startAnimations((Playfield.mThread.mCanvasWidth - bm.getBitmap(R.drawable.gng_speechbubble).getWidth()) / 2,
										(Playfield.mThread.mCanvasHeight - bm.getBitmap(R.drawable.gng_speechbubble).getHeight()) / 2);
							}
							
						}
						
						// Frees the fields held by the dead group so other units can claim them.
						for (int k = 0; k < redirectorPoints.size(); k++)
						{
							EnemyDirectorField ede = redirectorPoints.elementAt(k);
							if (ede.isBlocked() && ede.isBlockedBy().unitGroup == go.unitGroup) { ede.block(go,false);}
						}
						
						// Every member of the group starts dying too, so killing a wagon also ends
						// its unit 8 partner.
						for (int k = 0; k < gameObjectManager.gameObjectsEnemy.size(); k++)
						{
							GameObjectEnemy goe = gameObjectManager.gameObjectsEnemy.elementAt(k);
							if (go.unitGroup == (goe).unitGroup)
							{
								goe.startDying();
							}
						}
					}
				} else
				{
					go.updateDeathAnimation();
					go.deathAnimationCounter -= GunsAndGloryThread.dt;
					// Wagon units drop parts once, when less than 500 of their death counter
					// remains.
					if ((go.unit == 4 || go.unit == 5 || go.unit == 6) && go.deathAnimationCounter < 500 && !go.wagonPartsCreated)
					{
						GameObjectWagonParts wp = new GameObjectWagonParts(go.fineX, go.fineY);
						gameObjectManager.addNewGameObject(wp);
						go.wagonPartsCreated = true;
						
						
						// Soldier count c = random(a+b)/10: difficulty 1000 gives a = 20, an
						// average of 2 gives b = 20, and a draw of 27 gives c = 2, so the first
						// two slots are filled and each soldier gets its own group.
						int a = (GunsAndGloryThread.difficulty)/50;
						int b = ((go.getAverageSpawningAmmountAfterDestruction())*10);
						int c = (Util.random(a+b))/10;
						int r = Util.random(20)+90;
						int spawnhp = GunsAndGloryThread.wm.getCurrentHPMultiplier(GunsAndGloryThread.wave);
						int pdx = 0;
						int pdy = 0;
						// The signs of the wagon's last heading become the direction of the new
						// soldiers.
						if (go.xDir!=0) {pdx=go.xDir/Math.abs(go.xDir);}
						if (go.yDir!=0) {pdy=go.yDir/Math.abs(go.yDir);}
						if (c>0) {addEnemy(go.fineX, go.fineY, Util.random(2)+1 , enemyDifficulty, spawnhp, pdx, pdy,-16*80,-22*80,r,true);}
						if (c>1) {addEnemy(go.fineX, go.fineY, Util.random(2)+1 , enemyDifficulty, spawnhp, pdx, pdy,16*80,-22*80,r,true);}
						if (c>2) {addEnemy(go.fineX, go.fineY, Util.random(2)+1 , enemyDifficulty, spawnhp, pdx, pdy,-16*80,10*80,r,true);}
						if (c>3) {addEnemy(go.fineX, go.fineY, Util.random(2)+1 , enemyDifficulty, spawnhp, pdx, pdy,16*80,10*80,r,true);}
					}
					if (go.deathAnimationCounter < 0)
					{
						// Once the death counter drops below zero, the enemy is dropped from every
						// manager list and from collision.
						gameObjectManager.gameObjectsEnemy.removeElement(go);
						gameObjectManager.gameObjectsDraworder.removeElement(go);
						gameObjectManager.gameObjects.remove(go);
						if (go.co != null)
						{
							collisionManager.removeCollisionObject(go.co);
						}
						i--;
					}
				}
			}
		}
//---------------------------------------------- wagon parts -------------------------------------------//
		
		for (int j = 0; j < gameObjectManager.gameObjectsWagonParts.size(); j++)
		{
			// Parts finish when their own list is empty; j steps back after each removal.
			GameObjectWagonParts wp = gameObjectManager.gameObjectsWagonParts.elementAt(j);
			wp.update();
			if (wp.wagonParts.isEmpty())
			{
				gameObjectManager.gameObjectsWagonParts.removeElement(wp);
				gameObjectManager.gameObjectsDraworder.removeElement(wp);
				gameObjectManager.gameObjects.remove(wp);
				j--;
			}
		}
		
		// update draw order
		for (int i = 0; i < gameObjectManager.gameObjectsEnemy.size(); i++)
		{
			GameObjectEnemy go = gameObjectManager.gameObjectsEnemy.elementAt(i);
			if (go!=null)
			{
				// A change in fineY since the last frame moves the enemy up or down in the draw
				// order.
				if (go.fineY < go.oldY)
				{
					gameObjectManager.correctDrawOrder(go, true);
				}
				if (go.fineY > go.oldY)
				{
					gameObjectManager.correctDrawOrder(go, false);
				}
			}
		}
	}
	/**
	 * The enemy is always removed, but only non-neutral units cost lives, play the bell, vibrate,
	 * move the star, lower the difficulty and clear the priority target.
	 */
	public void removeEnemyWithPenalty(GameObjectEnemy go)
	{
		gameObjectManager.gameObjectsEnemy.removeElement(go);
		gameObjectManager.gameObjectsDraworder.removeElement(go);
		gameObjectManager.gameObjects.remove(go);
		collisionManager.removeCollisionObject(go.co);
		if(go.unit != GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL)
		{
			int pfs = go.getPenaltyForSurviving();
			GunsAndGloryThread.lives -= pfs;
			if (GunsAndGloryThread.lives < 0) {GunsAndGloryThread.lives = 0;}
			Playfield.instance.setLivesHud(GunsAndGloryThread.lives);
			Sound.playSound(R.raw.sound_dark_bell);
			if (UserProfile.getCurrentProfile().isVibraEnabled()) {
				Vibrator vib = (Vibrator)GunsAndGloryApp.getApplication().getSystemService(GunsAndGloryApp.VIBRATOR_SERVICE);
				vib.vibrate(LONG);}
			// Each life lost adds 1000 to the star counter, which is capped at 2500.
			SheriffStarWidget.starMoveCounter += pfs*1000;
			if (SheriffStarWidget.starMoveCounter>2500) {SheriffStarWidget.starMoveCounter=2500;}
			if (GunsAndGloryThread.lives < 0) {GunsAndGloryThread.lives = 0;}
			updateDifficultyForEnemyEscaped(go.getPenaltyForSurviving());
			if(GunsAndGloryThread.selectedPrioEnemy == go)
			{
				GunsAndGloryThread.selectedPrioEnemy = null;
			}
		}
	}
	/**
	 * Picks the live enemy nearest to the touch point, or clears it if it is already the priority
	 * target; returns true whenever a candidate was in range, including when it was cleared.
	 */
	public boolean setEnemyAsTopPrio(int x, int y)
	{
		// The touch y is moved down by 1920 fine units before measuring.
		y = y + 24*80;
		int dd = 64;
		GameObjectEnemy thebest = null;
		boolean p = false;
		int d = 0;
		for(int i=0;i<gameObjectManager.gameObjectsEnemy.size();i++)
		{
			GameObjectEnemy go = gameObjectManager.gameObjectsEnemy.elementAt(i);
			if (go.isAlive)
			{
				// Coordinates are converted to tenths of a tile (7680/10) before subtracting, and
				// a squared distance under 64 is needed: 5 tenths apart gives 25.
				d = ((go.fineX+go.drawingOffsetX)*10/(80*96)-x*10/(80*96)) * ((go.fineX+go.drawingOffsetX)*10/(80*96)-x*10/(80*96))
						+ ((go.fineY+go.drawingOffsetY)*10/(80*96)-y*10/(80*96)) * ((go.fineY+go.drawingOffsetY)*10/(80*96)-y*10/(80*96));
				if (d < dd)
				{
					// A neutral horse cannot be picked itself; the last non-horse member of its
					// group found in the vector is picked instead, at the horse's distance.
					if (go.unit!=GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL) {thebest=go;dd=d; p=true;}
					else {
						for(int j=0;j<gameObjectManager.gameObjectsEnemy.size();j++)
						{
							GameObjectEnemy go2 = gameObjectManager.gameObjectsEnemy.elementAt(j);
							if (go2.unit!=GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL && go2.unitGroup==go.unitGroup)
							{
								thebest=go2;dd=d;p=true;
							}
						}
					}
				}
			}
		}
		if (thebest!=null)
		{
			if (thebest==GunsAndGloryThread.selectedPrioEnemy) {GunsAndGloryThread.selectedPrioEnemy=null;} else {GunsAndGloryThread.selectedPrioEnemy=thebest;}
		}
		return p;
	}
	public void setEnemyHPMultiplier(int multiplier)
	{
		enemyHitPointMultiplier = multiplier;
	}
	/**
	 * Clamps diff between level pack values (1,0) and (2,0) and restarts the average from it:
	 * limits 500..1500 turn 2000 into 1500.
	 */
	public void setNewDifficulty(int diff)
	{
		LevelPack levelPack = Playfield.mThread.getLevelPack();
		int dmif = levelPack.getDifficultyModValue(2, 0);
		int dminf = levelPack.getDifficultyModValue(1, 0);
		enemyDifficulty = Math.min(dmif, diff);
		enemyDifficulty = Math.max(dminf, enemyDifficulty);
		enemyDifficultyValue = enemyDifficulty;
		enemyDifficultyValueCounter = 1;
	}
	/**
	 * Spawn direction points into the map from the edge the field is on. Later checks win, so on a
	 * corner the top or bottom edge decides, and the top edge overrides the bottom.
	 */
	public void setSpawningDirection(EnemyDirectorField ef)
	{
		if (ef.action == 1)
		{
			boolean[] spawningOnAxis = new boolean[4];
			for (int i = 0; i < 4; i++)
			{
				spawningOnAxis[i] = false;
			}
			int xx = ef.fullX;
			int yy = ef.fullY;
			if (xx == 0) {spawningOnAxis[3] = true;}
			if (xx >= basicMap.width - 1) {spawningOnAxis[2] = true;}
			if (yy == 0) {spawningOnAxis[1] = true;}
			if (yy >= basicMap.height - 1) {spawningOnAxis[0] = true;}
			if (spawningOnAxis[2] == true)
			{
				ef.spawnDirectionX = -1;
				ef.spawnDirectionY = 0;
			}
			if (spawningOnAxis[3] == true)
			{
				ef.spawnDirectionX = 1;
				ef.spawnDirectionY = 0;
			}
			if (spawningOnAxis[0] == true)
			{
				ef.spawnDirectionX = 0;
				ef.spawnDirectionY = -1;
			}
			if (spawningOnAxis[1] == true)
			{
				ef.spawnDirectionX = 0;
				ef.spawnDirectionY = 1;
			}
		}
	}
	/**
	 * Adds a sample with the given weight; a weight of 0 leaves the average unchanged.
	 */
	public void updateDifficultyForAction(int difficultyValue, int weight) {
		enemyDifficultyValue += difficultyValue * weight;
		enemyDifficultyValueCounter += weight;
	}
	public void updateDifficultyForEnemyEscaped(int penalty) {

		// An escape adds a zero sample weighted (200/maxLives)*penalty, which pulls the average
		// down: 20 lives and penalty 1 give weight 10, so 8200/7 drops to 8200/17 = 482.
		updateDifficultyForAction(0,(200/GunsAndGloryThread.maxLives)*penalty);

	}
	public void updateDifficultyForEnemyKilled(GameObjectEnemy go) {
		// Maps the GunsAndGloryThread.pm value at the kill tile from 1500 at minValue to 500 at
		// 255: minValue 55 and value 155 give 1000.
		int pathv = 1500-(((1000*(GunsAndGloryThread.pm.get(go.fullX,go.fullY)-GunsAndGloryThread.pm.minValue))/(255-GunsAndGloryThread.pm.minValue)));
		int unitweight = 1;
		// Bigger units weigh more in the average, from 1 for the default up to 15 for unit 7.
		switch (go.unit)
		{
		case 3:
			unitweight = 2;
			break;
		case 4:
			unitweight = 6;
			break;
		case 5:
			unitweight = 8;
			break;
		case 6:
			unitweight = 10;
			break;
		case 7:
			unitweight = 15;
			break;
		default:
			break;
		}
		updateDifficultyForAction(pathv, unitweight);
	}
}
