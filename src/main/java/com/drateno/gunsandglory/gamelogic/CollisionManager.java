/*
 * Keeps a shared list of axis-aligned boxes in fine coordinates and answers whether a box, shifted
 * by a delta, runs into any other box or into the background map. createCollisionObject builds a
 * box from a game object and registers it in coList. testCollision checks each axis separately and
 * returns a CollisionOutput. testCollisionEnemy returns only an int index. Both tests skip pairs
 * in the same unitGroup unless ignoreSameUnitGroup is set. Returned indexes are positions in
 * coList at call time, so removing a box shifts the indexes of every box after it.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.util.Vector;

public class CollisionManager
{	
	public static final int DIRECTION_OBSTRUCTED_X = 1;
	public static final int DIRECTION_OBSTRUCTED_Y = 2;
	public static final int DIRECTION_OBSTRUCTED_BOTH = 0;
	public static final int DIRECTION_OBSTRUCTED_NONE = -1;
	
	// only objects closer than this are tested in testCollisionEnemy
	public static int MAX_COLLISION_SIZE_X = 23040;
	public static int MAX_COLLISION_SIZE_Y = 15360;
	
	/**
	 * Sentinel returned in place of a coList index when only the background map blocks the move.
	 */
	public static int COLLISION_WITH_BGM = 999;
	
	GameObjectManager gom;
	
	/**
	 * Incremented on every testCollision call.
	 */
	int count = 0;
	/**
	 * Insertion order defines the indexes the test methods report.
	 */
	public Vector<CollisionObject> coList = new Vector<CollisionObject>();
	BackgroundMap bgm;
	
	/**
	 * When false, bgm is never consulted and results come only from coList.
	 */
	boolean checkBackgroundMapCollisions;
	/**
	 * When true, boxes sharing a unitGroup are tested against each other as well.
	 */
	boolean ignoreSameUnitGroup;
	
	public CollisionManager(BackgroundMap bgm, boolean checkBackgroundMapCollisions, boolean ignoreSameUnitGroup)
	{
		this.bgm = bgm;
		this.checkBackgroundMapCollisions = checkBackgroundMapCollisions;
		this.ignoreSameUnitGroup = ignoreSameUnitGroup;
	}
	
	public void addCollisionObject(CollisionObject o)
	{
		// Null is dropped so that createCollisionObject can pass the result for an unrecognised
		// creator without checking it.
		if(null != o) coList.addElement(o);
	}
	
	// true if one corner of area1, moved by delta, lies inside area2
	public boolean boxCheck(CollisionObject area1, CollisionObject area2, int deltaX, int deltaY)
	{
		boolean collide = false;
		
		// Corners are tried in the order bottom-left, top-left, top-right, bottom-right, with
		// inclusive bounds, so corners exactly on an edge of area2 count as inside.
		if ( ((area1.startX+deltaX)>=area2.startX) && ((area1.startX+deltaX)<=area2.endX) && ((area1.endY+deltaY)>=area2.startY) && ((area1.endY+deltaY)<=area2.endY))
			collide = true;
		else if ( ((area1.startX+deltaX)>=area2.startX) && ((area1.startX+deltaX)<=area2.endX) && ((area1.startY+deltaY)>=area2.startY) && ((area1.startY+deltaY)<=area2.endY))
			collide = true;
		else if ( ((area1.endX+deltaX)>=area2.startX) && ((area1.endX+deltaX)<=area2.endX) && ((area1.startY+deltaY)>=area2.startY) && ((area1.startY+deltaY)<=area2.endY))
			collide = true;
		else if ( ((area1.endX+deltaX)>=area2.startX) && ((area1.endX+deltaX)<=area2.endX) && ((area1.endY+deltaY)>=area2.startY) && ((area1.endY+deltaY)<=area2.endY))
			collide = true;

		return collide;
	}
	
	//collide if currentPosition moved by deltaX crosses newPosition on the X-axis
	public boolean boxCheckX(CollisionObject currentPosition, CollisionObject newPosition, int deltaX, int deltaY)
	{		
		// Leftward case: the left edge starts at or right of newPosition's right edge and reaches
		// it after the shift. Example: startX 500, deltaX -100, newPosition.endX 450 gives 400 <=
		// 450 and 500 >= 450, so it is true if Y overlaps. Boxes already overlapping on X match
		// neither branch.
		if(currentPosition.startX + deltaX <= newPosition.endX && currentPosition.startX >= newPosition.endX)
		{
			// Y overlap means either Y edge lies inside newPosition's range, or this box spans it
			// completely; deltaY plays no part here.
			if ( ( (currentPosition.startY >= newPosition.startY) && (currentPosition.startY <= newPosition.endY) ) ||
				 ( (currentPosition.endY >= newPosition.startY) && (currentPosition.endY <= newPosition.endY) ) ||
				 ( (currentPosition.startY <= newPosition.startY) && (currentPosition.endY >= newPosition.endY ) ))	 
				return true;
			else
				return false;
		}
		else if(currentPosition.endX + deltaX >= newPosition.startX && currentPosition.endX <= newPosition.startX)
		{
			if ( ( (currentPosition.startY >= newPosition.startY) && (currentPosition.startY <= newPosition.endY) ) ||
				 ( (currentPosition.endY >= newPosition.startY) && (currentPosition.endY <= newPosition.endY) ) ||
				 ( (currentPosition.startY <= newPosition.startY) && (currentPosition.endY >= newPosition.endY ) ))	 
				return true;
			else
				return false;
		}
		return false;
	}
	
	//collide if currentPosition moved by deltaY crosses newPosition on the Y-axis
	public boolean boxCheckY(CollisionObject currentPosition, CollisionObject newPosition, int deltaX, int deltaY)
	{	
		// Same test as boxCheckX with the axes swapped: upward crossing first, then downward. Only
		// the X ranges decide overlap.
		if(currentPosition.startY + deltaY <= newPosition.endY && currentPosition.startY >= newPosition.endY)
		{
			if ( ( (currentPosition.startX >= newPosition.startX) && (currentPosition.startX <= newPosition.endX) ) ||
				 ( (currentPosition.endX >= newPosition.startX) && (currentPosition.endX <= newPosition.endX) ) ||
				 ( (currentPosition.startX <= newPosition.startX) && (currentPosition.endX >= newPosition.endX ) ))	 
				return true;
			else
				return false;
		}
		else if(currentPosition.endY + deltaY >= newPosition.startY && currentPosition.endY <= newPosition.startY)
		{
			if ( ( (currentPosition.startX >= newPosition.startX) && (currentPosition.startX <= newPosition.endX) ) ||
				 ( (currentPosition.endX >= newPosition.startX) && (currentPosition.endX <= newPosition.endX) ) ||
				 ( (currentPosition.startX <= newPosition.startX) && (currentPosition.endX >= newPosition.endX ) ))	 
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * The instanceof checks run in sequence and each match overwrites co. A creator matching none,
	 * or a spawn location with an unlisted unit, gives null, which is returned and not registered.
	 */
	public CollisionObject createCollisionObject (Object creator)
	{
		CollisionObject co = null;
		
		if(creator instanceof GameObjectUnit)
		{
			co = ((GameObjectUnit)creator).createCollisionObject();
		}
		if(creator instanceof GameObjectDecoration)
		{
			GameObjectDecoration decoCreator = (GameObjectDecoration)creator; 
			
			if(decoCreator.unit == 12)
			{
				// Centred on fineX: 15360 wide starting 7680 to the left. Vertically it spans
				// fineY-5068 to fineY-1228.
				co = new CollisionObject(decoCreator.fineX-7680, decoCreator.fineY-5068, 15360, 3840, -1, false);
			}
			else if(decoCreator.unit == 3)
			{
				co = new CollisionObject(decoCreator.fineX-2534, decoCreator.fineY-5760, 5068, 3840, -1, false);
			}
			else if(decoCreator.unit == 10)
			{
				co = new CollisionObject(decoCreator.fineX-3840, decoCreator.fineY-13440, 7680, 11520, -1, false);
			}
			else if(	decoCreator.unit != 16 && decoCreator.unit != 17
					&& 	decoCreator.unit != 19 && decoCreator.unit != 18)
			{
				// Default decoration box for every unit except 3, 10, 12 and 16 to 19.
				co = new CollisionObject(decoCreator.fineX-1920, decoCreator.fineY-5068, 3840, 2534, -1, false);
			}
			else
			{
				co = new CollisionObject(decoCreator.fineX-3840, decoCreator.fineY-7680, 7680, 7680, -1, false);
			}
				
		}
		if(creator instanceof GameObjectCollectable)
		{
			GameObjectCollectable goc = (GameObjectCollectable) creator;
			// Collectables are the only boxes created here with isCollectable set.
			co = new CollisionObject(goc.fineX-2534, goc.fineY-4608, 5068, 4224, -1, true);
		}
		if(creator instanceof GameObjectSpawnLocation)
		{
			GameObjectSpawnLocation goc = (GameObjectSpawnLocation) creator;

			switch(goc.unit)
			{
				case 1:
				case 4:
				{
					// The size is given as differences, so the box is 14592 by 6144.
					co = new CollisionObject(goc.fineX-6336, goc.fineY-9600, 19008-4416, 12288-6144, -1, false);
				}
				break;
				case 2:
				{
					co = new CollisionObject(goc.fineX-9408, goc.fineY-11136, 18048, 15360-7680, -1, false);
				}
				break;
				case 3:
				{
					co = new CollisionObject(goc.fineX-5184, goc.fineY-7680, 10368, 4224, -1, false);
				}
				break;
			}
		}
		if(creator instanceof GameObjectEnemy)
		{
			GameObjectEnemy goc = (GameObjectEnemy) creator;
			// The box is 7678 wide and starts 1 inside, spanning fineX-3839 to fineX+3839. Two
			// enemies 7680 apart therefore leave a 2-unit gap, so inclusive checks do not report
			// them as touching. It is the only box here that takes the creator's unitGroup; the
			// others use -1.
			co = new CollisionObject(goc.fineX-3840+1, goc.fineY-3840+1, 7678, 7678, goc.unitGroup, false);
		}
		
		addCollisionObject(co);
		return co;
	}
	
	public void removeCollisionObject(Object o)
	{
		// Boxes after the removed one move down one index.
		coList.removeElement(o);			
	}	
	
	public CollisionOutput testAdvancedCollision(CollisionObject co1, int deltaX, int deltaY, boolean unitNeedsAlign)
	{	
		return testCollision(co1, deltaX, deltaY, unitNeedsAlign);
	}
	
	public int testAdvancedCollisionEnemy(CollisionObject co1, int deltaX, int deltaY)
	{	
		return testCollisionEnemy(co1, deltaX, deltaY);
	}
	
	public CollisionOutput testBasicCollision(CollisionObject co1)
	{
		// With zero delta, boxCheckX and boxCheckY only match when an edge of co1 equals the
		// facing edge of another box, such as startX == co2.endX.
		return testCollision(co1, 0, 0, false);
	}
	
	public int testBasicCollisionEnemy(CollisionObject co1)
	{
		return testCollisionEnemy(co1, 0, 0);
	}

	public CollisionOutput testCollision(CollisionObject co1, int deltaX, int deltaY, boolean unitNeedsAlign)
	
	{
		count++;

		int index = -1;
		CollisionObject co2 = null;
		int collisionType = -1; //0 = both, 1 = horizontal collision, 2 = vertical collision
		
		int size = coList.size();	
		
		// A box may set X and Y in the same pass, and that gives both at once. Otherwise index
		// follows the most recent hit until both axes are seen, and then the loop stops.
		for(int i = 0; i<size; i++)
		{
			co2 = coList.elementAt(i);

			if(co2 != co1 && (co2.unitGroup != co1.unitGroup || this.ignoreSameUnitGroup))
			{						
				if (boxCheckX(co1, co2, deltaX, deltaY))
				{
					if(collisionType == 2)
					{
						collisionType = DIRECTION_OBSTRUCTED_BOTH;
						index = i;
						break;
					}
					else
					{
						collisionType = DIRECTION_OBSTRUCTED_X;
						index = i;
					}
				}
				if (boxCheckY(co1, co2, deltaX, deltaY))
				{
					
					if(collisionType == 1)
					{
						collisionType = DIRECTION_OBSTRUCTED_BOTH;
						index = i;
						break;
					}
					else
					{
						collisionType = DIRECTION_OBSTRUCTED_Y;
						index = i;
					}
					
				}									
			}		
		}
		
		// The map can only widen the obstructed directions. Example: an object blocks Y (2) and
		// the map blocks X, which gives 0, and index keeps the object's position.
		// COLLISION_WITH_BGM is used only when no object was hit.
		if(checkBackgroundMapCollisions)
		{
			if(!bgm.isReachableX(co1, deltaX, unitNeedsAlign))
			{
				if(collisionType == 2 || collisionType == 0)
				{
					collisionType = 0;
					if(index == -1) index = CollisionManager.COLLISION_WITH_BGM;
				}
				else
				{
					collisionType = 1;
					if(index == -1) index = CollisionManager.COLLISION_WITH_BGM;
				}
			}
			if(!bgm.isReachableY(co1, deltaY, unitNeedsAlign))
			{
				if(collisionType == 1 || collisionType == 0)
				{
					collisionType = 0;
					if(index == -1) index = CollisionManager.COLLISION_WITH_BGM;
				}
				else
				{
					collisionType = 2;
					if(index == -1) index = CollisionManager.COLLISION_WITH_BGM;
				}
			}
		}
		
		
		// Both stay -1 when nothing blocks.
		return new CollisionOutput(collisionType, index);
	}	
	
	/**
	 * Returns the coList index of the first nearby box hit by the move, or COLLISION_WITH_BGM, or
	 * -1. Only boxes whose start corners are less than 23040 apart on X and 15360 apart on Y are
	 * tested.
	 */
	public int testCollisionEnemy(CollisionObject co1, int deltaX, int deltaY)
	{
		
		int index = -1;
		CollisionObject co2 = null;
		
		boolean otherEnemyClose = false;
		
		for(int i = 0; i<coList.size(); i++)
		{
			co2 = coList.elementAt(i);
			if(co2 != co1 && (co2.unitGroup != co1.unitGroup || this.ignoreSameUnitGroup))
			{				
				if(Math.abs(co2.startX - co1.startX) < MAX_COLLISION_SIZE_X && Math.abs(co2.startY - co1.startY) < MAX_COLLISION_SIZE_Y)
				{
					// First pass: corners of co2, shifted by the negated delta, inside co1. This
					// equals co1 moved by delta. Setting i to size ends the loop at the first hit.
					if(boxCheck(co2, co1, -deltaX, -deltaY))
					{
						index = i;
						i = coList.size();
					}
					otherEnemyClose = true;
				}
			}		
		}
		// The second pass swaps roles and tests co1's moved corners inside co2, catching boxes
		// with no corner inside co1. It runs only when the first pass found nearby candidates but
		// no hit.
		if(index == -1 && otherEnemyClose)
		{
		
		for(int i = 0; i<coList.size(); i++)
		{
			co2 = coList.elementAt(i);
			if(co2 != co1 && (co2.unitGroup != co1.unitGroup || this.ignoreSameUnitGroup))
			{
				if(Math.abs(co2.startX - co1.startX) < MAX_COLLISION_SIZE_X && Math.abs(co2.startY - co1.startY) < MAX_COLLISION_SIZE_Y)
				{			
					if(boxCheck(co1, co2, deltaX, deltaY))
					{
						index = i;
						i = coList.size();
					}
				}
			}		
		}
		}
		
		// An object hit takes precedence. The map test passes co1 alone, without deltaX or deltaY.
		if(index != -1) return index;
		else if(checkBackgroundMapCollisions && !bgm.isReachable(co1))
		{
			return CollisionManager.COLLISION_WITH_BGM;
		}
		else return -1;
	}
}
