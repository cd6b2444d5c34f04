/*
 * Axis-aligned box with inclusive edges: endX and endY are start plus size. CollisionManager
 * compares unitGroup to skip same-group pairs. move shifts both corners, while setPosition places
 * the start corner and keeps the size.
 */
package com.drateno.gunsandglory.gamelogic;

public class CollisionObject
{
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	
	public boolean isCollectable;
	
	public int unitGroup;
	
	public CollisionObject(int startX, int startY, int sizeX, int sizeY, int unitGroup, boolean isCollectable)
	{
		this.startX = startX;
		this.startY = startY;
		this.endX = startX + sizeX;
		this.endY = startY + sizeY;
		
		this.isCollectable = isCollectable;
		this.unitGroup = unitGroup;
	}
	
	public void move (int deltaX, int deltaY)
	{
		this.endX = this.endX + deltaX;
		this.endY = this.endY + deltaY;
	
		this.startX = this.startX + deltaX;
		this.startY = this.startY + deltaY;
	}
	
	public void setPosition (int x, int y)
	{
		// The end shifts by the same amount as the start, so width and height stay unchanged.
		this.endX = this.endX + x - this.startX;
		this.endY = this.endY + y - this.startY;
	
		this.startX = x;
		this.startY = y;
	}
}
