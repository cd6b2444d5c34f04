package com.adreport;

/** Where the counts of one reported ad slot go. */
public class AdRecord {
	public final String url;

	public AdRecord(String url) {
		this.url = url;
	}
}
