package com.drateno.gunsandglory.util;

import java.util.Random;

public class Util {
	private static final Random rnd = new Random(System.currentTimeMillis());

	/**
	 * Generiert eine Zufallszahl zwischen 0 (inklusive) und dem übergebenen Wert (exklusive).
	 */
	public static final int random(int integer) {
		return rnd.nextInt(integer);
	}

	public static final int random(int lowerBound, int upperBound) {
		return (upperBound < lowerBound) ? upperBound : (random(upperBound - lowerBound + 1) + lowerBound);
	}
}
