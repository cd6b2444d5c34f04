/*
 * Marker at a fine-coordinate position carrying an action code (spawn 1, change direction 2,
 * despawn 3) and an actionID. For direction IDs 0 to 13, actionID indexes directionMapping, which
 * gives the {x, y} unit steps allowed. The spawn IDs reuse the values 0 to 6, so action decides
 * how actionID is read. The field also holds a blocked flag that is tied to a single
 * GameObjectEnemy owner.
 */
package com.drateno.gunsandglory.gamelogic;

public class EnemyDirectorField
{
	public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH = 0;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SOUTH = 1;
	public static final int ENEMY_DIRECTOR_ACTION_ID_WEST = 2;
	public static final int ENEMY_DIRECTOR_ACTION_ID_EAST = 3;
	
	public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST = 4;
	public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_EAST = 5;
	public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_SOUTH = 6;
	public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST = 7;
	public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_SOUTH = 8;
	public static final int ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH = 9;

	
	/**
	 * Each three-way ID excludes exactly one of the four directions.
	 */
	public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST_OR_EAST = 10;
	public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST_OR_SOUTH = 11;
	public static final int ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH_OR_NORTH = 12;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SOUTH_OR_NORTH_OR_WEST = 13;
	
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_0 = 0;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_1 = 1;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_2 = 2;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_3 = 3;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_4 = 4;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_5 = 5;
	public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_6 = 6;
	
	
	public static final int ENEMY_DIRECTOR_ACTION_CHANGE_DIRECTION = 2;
	public static final int ENEMY_DIRECTOR_ACTION_DESPAWN = 3;
	
	public static final int ENEMY_DIRECTOR_ACTION_SPAWN = 1;
	
	// possible {x, y} directions per action ID
	public static final int[][][] directionMapping = 
	{		
		{{0, -1}}, // 0
		{{0, 1}}, // 1
		{{-1, 0}}, // 2
		{{1, 0}}, // 3
		
		{{0, -1}, {-1, 0}}, // 4
		{{0, -1}, {1, 0}}, // 5
		{{0, -1}, {0, 1}}, // 6
		{{-1, 0}, {1, 0}}, // 7
		{{-1, 0}, {0, 1}}, // 8
		{{1, 0}, {0, 1}}, // 9 
		
		{{0, -1}, {-1, 0}, {1, 0}}, // 10
		{{-1, 0}, {1, 0}, {0, 1}}, // 11
		{{1, 0}, {0, 1}, {0, -1}}, // 12
		{{0, 1}, {0, -1}, {-1, 0}}, // 13		
	};
		
	public int fineX;
	public int fineY;
	
	public int fullX;
	public int fullY;
	
	public int spawnDirectionX;
	public int spawnDirectionY;
	
	public int action;
	public int actionID;
		
	public boolean blocked;	
	public GameObjectEnemy blockedBy;
	
	public EnemyDirectorField (int fineX, int fineY, int action, int actionID)
	{
		this.fineX = fineX;
		this.fineY = fineY;		
		
		// Integer division turns fine coordinates into grid cells, for example 19200 / 7680 = 2.
		this.fullX = fineX/7680;
		this.fullY = fineY/7680;
		
		this.action = action;
		this.actionID = actionID;
			
		this.blocked = false;
		this.blockedBy = null;
	}
	
	/**
	 * Blocking always overwrites the owner, even when another enemy holds the field. Releasing
	 * succeeds when the caller is the owner, when the owner shares its unitGroup, or when there is
	 * no owner. An owner from another group keeps the field. When releasing a field held by
	 * someone else, newBlockedBy must not be null, because its unitGroup is read.
	 */
	public void block(GameObjectEnemy newBlockedBy, boolean blockFlag)
	{
		if(!blockFlag)
		{			
			if(this.blockedBy == newBlockedBy)
			{
				this.blocked = false;
				this.blockedBy = null;
			}
			else if(this.blockedBy != null)
			{
				if(this.blockedBy.unitGroup == newBlockedBy.unitGroup)
				{
					this.blocked = false;
					this.blockedBy = null;
				}
			}
			else
			{
				this.blocked = false;
				this.blockedBy = null;
			}
		} 
		else
		{
			this.blocked = blockFlag;
			this.blockedBy = newBlockedBy;
		}
	}
	
	/**
	 * Clears the lock regardless of owner or group.
	 */
	public void forceUnlock()
	{
		this.blocked = false;
		this.blockedBy = null;
	}
	
	public boolean isBlocked()
	{
		return this.blocked;
	}
	
	public GameObjectEnemy isBlockedBy()
	{
		return this.blockedBy;
	}
}
