/*
 * Holds one ad parsed from a JSON object of the ad server's list. Missing numbers default to 0,
 * and missing or JSON-null strings become null. As a DownloadCallback it marks itself downloaded
 * and reports the download to the server.
 */
package com.braneNix.model;

import com.braneNix.callback.DownloadCallback;
import com.braneNix.controller.AdController;

import org.json.JSONObject;

/** One ad of the ad server's list: how it is shown (style), what a click does (jumpType) and its urls. */
public class AdInfo extends AdInfoBase implements DownloadCallback {
	public int style, jumpType, slot, directDownload, downloadState;
	public String imageUrl, title, bannerUrl, iconUrl, videoUrl, clickUrl, packageName, schemeUrl, appName, apkUrl,
			textContent;
	/**
	 * Keeps the whole JSON object as it was received.
	 */
	public JSONObject debugInfo;

	public AdInfo(JSONObject json) {
		debugInfo = json;
		style = json.optInt("style");
		jumpType = json.optInt("jumpType");
		slot = json.optInt("slot");
		directDownload = json.optInt("directDownload");
		imageUrl = get(json, "imageUrl");
		title = get(json, "title");
		bannerUrl = get(json, "bannerUrl");
		iconUrl = get(json, "iconUrl");
		videoUrl = get(json, "videoUrl");
		clickUrl = get(json, "clickUrl");
		packageName = get(json, "packageName");
		schemeUrl = get(json, "schemeUrl");
		appName = get(json, "appName");
		apkUrl = get(json, "apkUrl");
		textContent = get(json, "textContent");
	}

	private static String get(JSONObject json, String name) {
		// optString would turn a JSON null into the text "null". isNull covers both absent keys
		// and null values.
		return json.isNull(name) ? null : json.optString(name);
	}

	@Override
	public void onDownloaded(String appKey, String appId, String apkPath) {
		// Set to 1 when the download is finished; it starts at 0.
		downloadState = 1;
		AdController.reportDownload(appKey, appId, this);
	}
}
