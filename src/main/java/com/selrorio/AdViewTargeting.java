package com.selrorio;

/** Targeting settings of the ad views; TEST run mode logs each step. */
public class AdViewTargeting {
	public enum RunMode {
		NORMAL, TEST
	}

	private static RunMode runMode = RunMode.NORMAL;

	public static RunMode getRunMode() {
		return runMode;
	}
}
