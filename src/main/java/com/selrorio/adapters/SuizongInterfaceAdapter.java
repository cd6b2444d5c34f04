/*
 * Fetches one ad for a ration on a background thread and shows it in the AdViewLayout as an image
 * above its text. requestSuizongAD asks the server named by the suizong.server system property,
 * sending the ration key and the ad size, and fills the suizongAD field. displaySuizongAD then
 * builds views from that field, so it must run after the request and, because it adds views, on
 * the UI thread. The layout is held weakly, so a layout that is gone before display is skipped
 * without error.
 */
package com.selrorio.adapters;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorio.AdViewLayout;
import com.selrorio.obj.Ration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;

/** Fetches an ad from the Suizong server (system property "suizong.server") and shows it in the layout. */
public class SuizongInterfaceAdapter {
	public static final String SERVER = "suizong.server";

	/**
	 * Held weakly so the pending fetch does not keep the layout alive; displaySuizongAD returns
	 * early once it has been cleared.
	 */
	WeakReference<AdViewLayout> adViewLayoutReference;
	SuizongAD suizongAD;
	private final Ration ration;

	public SuizongInterfaceAdapter(AdViewLayout adViewLayout, Ration ration) {
		adViewLayoutReference = new WeakReference<AdViewLayout>(adViewLayout);
		this.ration = ration;
	}

	public void handle() {
		new Thread(new FetchSuizongADRunnable(this, ration)).start();
	}

	void requestSuizongAD(AdViewLayout adViewLayout, String key) {
		// A fresh SuizongAD starts with status "0", and status is the last field set, so any
		// exception below leaves it at "0" even if text or clickUrl were already filled.
		suizongAD = new SuizongAD();
		try {
			SuizongScreenManager size = new SuizongScreenManager(
					adViewLayout.getResources().getDisplayMetrics().widthPixels);
			// The key is URL-encoded as UTF-8; aw and ah are the ad width and height that
			// SuizongScreenManager derives from the screen's pixel width.
			JSONObject answer = new JSONObject(read(System.getProperty(SERVER) + "/suizong?key="
					+ URLEncoder.encode(String.valueOf(key), "UTF-8") + "&aw=" + size.getAw() + "&ah=" + size.getAh()));
			suizongAD.text = answer.optString("text");
			suizongAD.clickUrl = answer.optString("clickUrl");
			// The image is optional: without imageUrl the ImageView later gets a null bitmap and
			// shows nothing.
			if (answer.has("imageUrl")) {
				InputStream in = new URL(answer.getString("imageUrl")).openStream();
				suizongAD.image = BitmapFactory.decodeStream(in);
				in.close();
			}
			suizongAD.status = answer.getString("status");
		} catch (Exception e) {
			Log.e("AdView SDK v1.7.7", "Suizong request failed: " + e);
		}
	}

	void displaySuizongAD() {
		final AdViewLayout layout = adViewLayoutReference.get();
		if (layout == null)
			return;
		LinearLayout ad = new LinearLayout(layout.getContext());
		ImageView image = new ImageView(layout.getContext());
		image.setImageBitmap(suizongAD.image);
		ad.addView(image);
		TextView text = new TextView(layout.getContext());
		text.setText(suizongAD.text);
		ad.addView(text);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK is added because the layout's context may not be an
				// Activity.
				layout.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(suizongAD.clickUrl))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		// Clears anything the layout showed before, so only this ad is visible.
		layout.removeAllViews();
		layout.addView(ad);
	}

	private static String read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			// Copies until read returns 0 or -1; the whole body is then decoded as UTF-8.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
