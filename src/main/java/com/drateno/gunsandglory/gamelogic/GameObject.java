package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class GameObject {

	/**
	 * Offset for selecting a moving unit. How close does the player has
	 * to be in order to select a unit.
	 */
	public static float mSelectionTolerance;
	
	/*
	 * The following fields specify an rectangle around a unit, used to detect
	 * a touch. This is not the units collision rectangle.
	 */
	public int boundryBoxOffsetX;

	public int boundryBoxOffsetY;

	public int boundryBoxWidth;

	public int boundryBoxHeight;
	
	/**
	 * Holds the current offset of x-, y-values
	 * with respect to fineX, fineY
	 */
	public int drawingOffsetX, drawingOffsetY;

	/**
	 * Real x, y and z coordinates. These are fine adjusted coordinates that
	 * hold more position information.
	 */
	public int fineX, fineY, fineZ;

	public int fullX, fullY, fullZ;

	/**
	 * The units style.
	 */
	public int style;

	/**
	 * The units sub class.
	 */
	public int unit;

	/**
	 * Last draw order. This is used to avoid re-insert a unit that hasn't moved.
	 */
	public int lastDrawOrder;
	
	private boolean isDisposed;
	
	
	protected static Rect src = new Rect();
	protected static Rect dst  = new Rect();
	
	public void addToObjectManager(GameObjectManager gom) {
		gom.gameObjects.add(this);
		gom.insertDrawOrder(this);
	}
	

	public void dispose() {
		isDisposed = true;
	}
	
	public abstract void draw(Canvas canvas, int cameraX, int cameraY);
	
	
	/**
	 * Returns the square of the distance between this and another GameObject measured in a
	 * Cartesian field using only their fineX and fineY values. If the other object is
	 * <code>null</code>, Long.MAX_VALUE is returned.
	 * @param o the object to test the distance between
	 * @return a value representing the square of the distance between this and the supplied object
	 */
	public long getSqrDistance(GameObject o) {
		long result;
		if (o == null) {
			result = Long.MAX_VALUE;
		} else {
			long sqrDI = fineX - o.fineX;
			long sqrDJ = fineY - o.fineY;
			result = sqrDI*sqrDI+sqrDJ*sqrDJ;
		
		}
		return result;
	}
	
	public boolean isDisposed() {
		return isDisposed;
	}
	
	public void removeFromObjectManager(GameObjectManager gom) {
		gom.gameObjects.remove(this);
		gom.gameObjectsDraworder.remove(this);
	}
	
	public void update(float timeDifference) {}
}
