package com.drateno.gunsandglory.fx;

import com.drateno.gunsandglory.gamelogic.GameObject;

/**
 * A short visual effect on the playfield, counting its animation down.
 */
public abstract class GameObjectFX extends GameObject {
	protected int animationState;
	protected int animationStateMax;
}
