package com.drateno.gunsandglory.gamelogic;

/**
 * One change of the spawn pool, done when a wave starts.
 */
public class SpawnPoolAction {
    /** one of SpawnPoolManager.ACTION_* */
    public byte action;
    /** the wave (1-based) at which the action is done */
    public byte wave;
    /** amount per unit type */
    public byte[] units;

    public SpawnPoolAction(byte action, byte wave, byte[] units) {
        this.action = action;
        this.wave = wave;
        this.units = units;
    }
}
