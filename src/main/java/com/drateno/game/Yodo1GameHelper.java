/*
 * Lazily created singleton that builds and sends the game-related network requests. Each net
 * method assembles a parameter map and turns it into a query string for a GameUrls address. It
 * then tags the NetRequest with a request type and a fresh GameResponseParser and hands it to
 * execute from RequestHelperBase, and the listener receives the response. On construction the
 * helper registers with Yodo1SDK through addManage, and destroy clears the static instance so the
 * next getInstance builds a new one.
 */
package com.drateno.game;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.drateno.util.DeviceUtils;
import com.drateno.android.net.NetRequest;
import com.drateno.android.net.UrlEncoder;
import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKBase;
import com.drateno.sdk.request.RequestHelperBase;
import com.drateno.sdk.auth.Destroyable;

import java.util.HashMap;

public class Yodo1GameHelper extends RequestHelperBase implements SDKKeys, Yodo1SDKBase, Destroyable {
	public static final String TAG = "GameHelper";
	public static final boolean VERBOSE = true;

	public static final int MESSAGE_GET_LIKECOUNTS_SUCCESS = -16514812;
	public static final int MESSAGE_GET_LIKECOUNTS_FAILED = -16514556;
	public static final int MESSAGE_LIKE_SUCCESS = -16514813;
	public static final int MESSAGE_LIKE_FAILED = -16514557;
	public static final int MESSAGE_GET_GAMEVERSION_INFO_SUCCESS = -16514814;
	public static final int MESSAGE_GET_GAMEVERSION_INFO_FAILED = -16514558;
	
	public static final int MESSAGE_GET_MOREGAMES_SUCCESS = -16514815;
	public static final int MESSAGE_GET_MOREGAMES_FAILED = -16514559;
	
	private static Yodo1GameHelper instance;
	
	// ==============================================
	// Private Instance Methods
	// ==============================================
	private Yodo1GameHelper() {
		Yodo1SDK.getInstance().addManage(this);
	}
	
	private HashMap<String, Object> newParams() {
		return new HashMap<String, Object>();
	}

	// ==============================================
	// Static Methods
	// ==============================================
	public static Yodo1GameHelper getInstance() {
		if(instance == null) {
			instance = new Yodo1GameHelper();
		}
		return instance;
	}
	
	/**
	 * Enables and builds the view's drawing cache, then returns Bitmap.createBitmap of the cached
	 * image; the cache is left enabled afterward.
	 */
	public static Bitmap getViewBitmap(View view){
        view.setDrawingCacheEnabled(true);
        //调用下面这个方法才真正创建缓冲的bitmap
        view.buildDrawingCache();
        //从缓冲中获取创建好的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return  bitmap;
	}
	
	// ==============================================
	// Public Instance Methods
	// ==============================================
	@Override
	public void destroy() {
		instance = null;
	}
	
	public void netGetAppVersionInfo(String channel_id, Yodo1RequestListener l) {
		HashMap<String, Object> params = newParams();
		params.put("os", "android");
		// A null or empty channel_id is left out of the query.
		if(!TextUtils.isEmpty(channel_id)) {
			params.put("channel_id", channel_id);
		}
		NetRequest req = new NetRequest(GameUrls.APP_VERSION_URL + "?" + UrlEncoder.toQueryString(params));
		// Type 20201 makes GameResponseParser return a GameVersionInfo as the response's parsed
		// object.
		req.setRequestInfo(20201, new GameResponseParser(), l);
		
		execute(req);
	}
	
	public void netGetLikeCounts(Yodo1RequestListener l) {
		HashMap<String, Object> params = newParams();
		NetRequest req = new NetRequest(GameUrls.LIKE_COUNTS_URL + "?" + UrlEncoder.toQueryString(params));
		// GameResponseParser has no case for 20302, so this response parses to null.
		req.setRequestInfo(20302, new GameResponseParser(), l);
		execute(req);
	}
	
	public void netGetMoreGames(Yodo1RequestListener l) {
		HashMap<String, Object> params = newParams();
		params.put("platform", "android");
		NetRequest req = new NetRequest(GameUrls.MORE_GAMES_URL + "?" + UrlEncoder.toQueryString(params));
		// Type 20101 makes the parser return a list of MoreGameInfo, or null when the games array
		// is empty.
		req.setRequestInfo(20101, new GameResponseParser(), l);
		execute(req);
	}
	
	public void netLike(Yodo1RequestListener l) {
		HashMap<String, Object> params = newParams();
		params.put("client_id", DeviceUtils.getClientId());
		// Unlike the other requests, the encoded params go to the constructor as a second argument
		// instead of onto the URL, and type 20301 also parses to null.
		NetRequest req = new NetRequest(GameUrls.LIKE_URL, UrlEncoder.toQueryString(params));
		req.setRequestInfo(20301, new GameResponseParser(), l);
		execute(req);
	}
}
