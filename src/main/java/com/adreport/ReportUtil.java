package com.adreport;

/** Builds the report request of one ad slot. */
public class ReportUtil {
	public static String buildReportUrl(AdRecord record, int shows, int clicks, int installs, int downloads) {
		return record.url + (record.url.contains("?") ? "&" : "?") + "show=" + shows + "&click=" + clicks
				+ "&install=" + installs + "&download=" + downloads;
	}
}
