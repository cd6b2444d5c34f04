package com.selrorio.obj;

/** One ad network's share of an AdViewLayout: its key with that network. */
public class Ration {
	public String key;
}
