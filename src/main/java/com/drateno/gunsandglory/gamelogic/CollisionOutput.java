/*
 * Result of CollisionManager.testCollision: a DIRECTION_OBSTRUCTED_* code and the blocking coList
 * index or COLLISION_WITH_BGM. Both values are -1 when nothing blocks.
 */
package com.drateno.gunsandglory.gamelogic;

public class CollisionOutput
{
	public int mCollidingEdge;
	public int mObjectIndex;
	
	public CollisionOutput(int collidingEdge, int objectIndex)
	{
		mCollidingEdge = collidingEdge;
		mObjectIndex = objectIndex;
	}	
	
	@Override
	public String toString()
	{
		String stateAsString = "";
        // Any other code leaves the label empty, printing for example "[ ,5]".
        switch(mCollidingEdge)
		{
        	case CollisionManager.DIRECTION_OBSTRUCTED_X:
		  	stateAsString = "X edge";
		  	break;
			case CollisionManager.DIRECTION_OBSTRUCTED_Y:
			stateAsString = "Y edge";
			break;
			case CollisionManager.DIRECTION_OBSTRUCTED_BOTH:
			stateAsString = "both";
			break;
			case CollisionManager.DIRECTION_OBSTRUCTED_NONE:
			stateAsString = "none";
			break;
		}
		
		return "["+stateAsString+" ," +mObjectIndex+"]";
	}
}
