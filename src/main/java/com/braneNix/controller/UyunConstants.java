package com.braneNix.controller;

public class UyunConstants {
	public static final boolean TESTMODE = false;
	/** Intent extra of BraneNixDetailActivity: the page to show. */
	public static final String URL = "uyun_url";
	/** Banner ads. */
	public static final int UYUN_AD = 0;
	public static final String UYUN = "uyun";
	/** System property naming the ad server, e.g. http://127.0.0.1:PORT */
	public static final String SERVER = "uyun.server";
}
