package com.drateno.gunsandglory.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class Randomizer {
	
	// the random number generator
	private Random random;
	
	// a seed value
	private long seed;
	
	// indicates whether this randomizer has been used after
	// the initialization or not
	private boolean firstRandom;
	
	// used for returning the random int
	private int returnInt;
	
	public Randomizer() {
		random = new Random();
		reset();
	}

	/**
	 * @return indicates whether this randomizer has been used after the
	 *         initialization or not
	 */
	public boolean isFirstRandom() {
		return firstRandom;
	}

	/**
	 * Initializes this randomizer with the data stored in the given data input
	 * stream.
	 * @param in the data input stream to load the data from 
	 * @throws IOException if this randomizer cannot load its data
	 */
	public void loadSaveGameData(DataInputStream in) throws IOException {
		
		// read the data
		seed = in.readLong();
		
		random.setSeed(seed);
		
		firstRandom = in.readBoolean();
		
	} // loadSaveGameData
	
	/**
	 * Returns a random int.
	 * @param range the exclusive upper bound of the returned value
	 * @return the random int
	 */
	public int nextInt(int range) {
		
		returnInt = random.nextInt(range);
		
		// reseed the random nr generator
		seed = random.nextLong();
		random.setSeed(seed);

		// after the first random number
		firstRandom = false;
		
		return returnInt;
	}
	
	/**
	 * Resets this randomizer.
	 */
	public void reset() {
		
		seed = System.currentTimeMillis();
		random.setSeed(seed);
		
		firstRandom = true;
		
	}

	/**
	 * Writes the data for a save game.
	 * @param out the data output stream to write the data to
	 * @throws IOException if the data cannot be saved
	 */
	public void writeSaveGameData(DataOutputStream out) throws IOException {
		
		out.writeLong(seed);
		
		out.writeBoolean(firstRandom);
		
	}
}
