/*
 * Builds a grid that scores each path cell of a level by its distance to the finish. It walks from
 * each spawn point of an EnemyDirector along straight runs and redirector branches. The walk runs
 * on a helper thread, but the constructor waits for it, so the map is complete when construction
 * returns. Values count down by one per step from MAX_VALUE at the finish, and each cell keeps the
 * largest value any path gives it.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.gamelogic.EnemyDirector;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;

public class PriorityMap {
	public short [][] priorityMap;
	/**
	 * Lowest value stored at a cell reached through a redirector; it starts at MAX_VALUE.
	 */
	public short minValue;
	public static final int MAX_VALUE = 255;
	private boolean threadFinished = false;
	
	BasicMap bm;
	EnemyDirector ed;
	
	public PriorityMap(BasicMap newBasicMap, EnemyDirector director) 
	{
		bm = newBasicMap;
		ed = director;
		priorityMap = new short[bm.width][bm.height];
		minValue = MAX_VALUE;
		PriorityThread thread = new PriorityThread(this);
		thread.start();
		try {
			while(!threadFinished)
			{
				thread.join();
			}
		} catch (Exception e) {
			
		}
	}
	
	private static class PriorityThread extends Thread
	{
		PriorityMap map;
		PriorityThread(PriorityMap map1) {
			super();
			map = map1;
		}
		
		@Override
		public void run()
		{
			map.initPriorityMap();
			map.threadFinished = true;
		}
	}
	
	public short get(int x, int y)
	{
		// Any cell outside the grid reads as 0.
		if(x < 0 || x >= bm.width)
		{
			return 0;
		}
		if(y < 0 || y >= bm.height)
		{
			return 0;
		}
		return priorityMap[x][y];
	}
	
	/**
	 * Function that declares all priorityPoints given by the enemyDirector.
	 * Must be called after enemyDirector init!
	 */
	public void initPriorityMap()
	{
		for(int i = 0; i < ed.redirectorPoints.size(); i++) {
			EnemyDirectorField field = ed.redirectorPoints.elementAt(i);
			if(field.action == 1)
			{
				//Startend beim Spawning.
				startLengthTracking(field);
			}
		}
	}
	
	/**
	 * Returns the value of the cell one step ahead. The currentValue passed in is carried down and
	 * replaced at the finish.
	 */
	public short recursiveLengthTracking(int x, int y, int deltaX, int deltaY, short currentValue) {
		int nextX = x + deltaX;
		int nextY = y + deltaY;
		int finish = 0;
		boolean newToTop = true;
		EnemyDirectorField field = null;
		
		
		for(int i = 0; i < ed.redirectorPoints.size(); i++) {
			field = ed.redirectorPoints.elementAt(i);
			if(field.fullX == nextX) {
				if(field.fullY == nextY) {
					if(field.action == 2) {
						newToTop = false;
					}
					if(field.action == 3) {
						finish = 1;
					}
					// Ends the scan early so that field keeps the matched entry, which the
					// redirector branch reads.
					i = ed.redirectorPoints.size();
				}
			}
		}
		
		if(finish == 0) {
			if(!newToTop) {
				// Follow every direction of the redirector at this field.
				int redirectorID = field.actionID;
				for(int j = 0; j < EnemyDirectorField.directionMapping[redirectorID].length; j++) {
					
					currentValue = recursiveLengthTracking(nextX, nextY, EnemyDirectorField.directionMapping[redirectorID][j][0], EnemyDirectorField.directionMapping[redirectorID][j][1], currentValue);
				
					currentValue--;
					if(this.minValue > currentValue)
					{
						this.minValue = currentValue;
					}
					
					if(priorityMap[nextX][nextY] < currentValue)
					{
						priorityMap[nextX][nextY] = currentValue;
					}
				}
			} else {
				currentValue = recursiveLengthTracking(nextX, nextY, deltaX, deltaY, currentValue);
				currentValue--;
				if(priorityMap[nextX][nextY] < currentValue) {
					priorityMap[nextX][nextY] = currentValue;
				}
			}
			
			
			
			
			
		} else {
			// Example: with the finish two steps right of a spawn, that cell gets 255, the cell
			// between gets 254, and the spawn gets 254.
			currentValue = MAX_VALUE;
			if(priorityMap[nextX][nextY] < currentValue)
			{
				priorityMap[nextX][nextY] = MAX_VALUE;
			}
		}
		
		return currentValue;
	}
	
	public void startLengthTracking(EnemyDirectorField field) 
	{
		int x = field.fullX;
		int y = field.fullY;
		short startValue = 0;
		
		startValue = recursiveLengthTracking(x, y, field.spawnDirectionX, field.spawnDirectionY, startValue);
		
		// Assigned rather than maxed, so the spawn takes its neighbour's value.
		priorityMap[x][y] = startValue;
	}
}
