/*
 * Keeps the social-network accounts the SDK has signed in with, and builds the network requests
 * made with them. Accounts live in a Hashtable keyed by sns id. That map is mirrored to a SQLite
 * table named tokens when persisted and reloaded from it when the singleton is built. An auth
 * callback URL adds an account through parseAuthResultFromUrl. The list of supported networks
 * comes from netGetSNSInfos and is cached through PrefsUtil for two hours. Each net* method gates
 * on checkSnsAuth, fills a parameter map, wraps it in a NetRequest with a SnsResponseParse and
 * passes it to execute.
 */
package com.drateno.sns;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.drateno.util.Codec;
import com.drateno.util.Logger;
import com.drateno.util.PrefsUtil;
import com.drateno.android.net.NetRequest;
import com.drateno.android.net.UrlEncoder;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1ApiUrls;
import com.drateno.sdk.ResponseNotifier;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKFinalBase;
import com.drateno.sdk.request.SnsRequest;
import com.drateno.sdk.core.AuthStore;
import com.drateno.sdk.auth.Destroyable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose state is all per instance, so destroy followed by getInstance yields a fresh
 * helper rebuilt from the tokens table and the preference cache.
 */
public class Yodo1SnsHelper extends SnsRequest implements
		SDKKeys, Yodo1SDKFinalBase, Destroyable, Yodo1RequestTypeSns {

	public static final String TAG = "Yodo1SNSHelper";

	/**
	 * Created lazily by getInstance and cleared by destroy.
	 */
	private static Yodo1SnsHelper instance;

	// pairs of (minimum longest side, JPEG quality), checked in order
	private static final int[] imageSizeSteps = new int[] { //
	1400, 70, //
			1200, 80, //
			1000, 90, //
			800, 100, //
	};

	/**
	 * Filled by String.format with the width and height limits, both 1600 in
	 * netUpdateStatusWithPic.
	 */
	private static String imageSizeMessage = "Image size out out limit,max enable image size is %1$dx%2$d";

	/**
	 * The first call runs the constructor, which reads the token database and the preference
	 * cache, so it does disk work on the calling thread.
	 */
	public static final Yodo1SnsHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1SnsHelper();
		}
		return instance;
	}

	/**
	 * Returns true for any URL with the prefix checked below, whether or not an account was
	 * stored; callers learn only that the URL was consumed. The listener gets 0 when parseAuthUri
	 * stored an account and 2 otherwise. Other URLs return false without calling the listener, and
	 * a null url throws NullPointerException.
	 */
	public static final boolean parseAuthResultFromUrl(String url,
			Yodo1SnsAuthListener listener) {
		boolean retval = false;
		if ((url.startsWith("drateno://"))) {
			retval = parseAuthUri(Uri.parse(url));
			if (listener != null)
				listener.onYodo1SnsAuthResult(retval ? 0 : 2);
			retval = true;
		}
		return retval;
	}

	private static boolean parseAuthUri(Uri uri) {
		boolean flag = false;
		String access_token = uri.getQueryParameter("access_token");
		String success = uri.getQueryParameter("success");
		if (access_token != null || success != null) {
			// Boolean.parseBoolean is case-insensitive and gives false for null, so a URI carrying
			// access_token but no success=true stores nothing and returns false.
			if (Boolean.parseBoolean(success)) {
				SnsAccount acc = SnsAccount.fromUri(uri);
				String snsId = acc.getSnsId();
				if (Build.isLogEnabled())
					Log.v(TAG, "aquired token: sns_id->" + snsId);
				// Persist is true, so the account goes into both the map and the tokens table.
				getInstance().setAccessToken(
						Yodo1SDK.getInstance().getContext(), snsId, acc, true);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Walks imageSizeSteps in pairs and takes the quality of the first threshold the longest side
	 * reaches. For 1300x900 the longest side is 1300: it fails 1400 and passes 1200, giving 80.
	 * For 700x500 no threshold matches, so the default of 100 is kept.
	 */
	private int getJpegQuality(Bitmap bitmap) {
		int quality = 100;
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < imageSizeSteps.length; i += 2) {
			if (max >= imageSizeSteps[i]) {
				quality = imageSizeSteps[i + 1];
				break;
			}
		}
		return quality;
	}

	/**
	 * Holds the tokens table with text columns sns_id, uid and access_token; both callers open it
	 * with name tokens and version 1.
	 */
	static class TokenDbHelper extends SQLiteOpenHelper {

		public TokenDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS tokens (sns_id TEXT, uid TEXT, access_token TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			if (Build.isLogEnabled())
				Log.v("DBHelper", "onUpgrade:oldVersion->" + oldVersion
						+ "newVersion->" + newVersion);

			// Only a target version of 1 creates the table if it is missing; any other version
			// leaves the schema untouched.
			switch (newVersion) {
			case 1:
				db.execSQL("CREATE TABLE IF NOT EXISTS tokens (sns_id TEXT, uid TEXT, access_token TEXT);");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Keyed by sns id. Hashtable rejects null keys and values, so a null snsId passed to
	 * setAccessToken, getAccessToken or isAuthorized throws NullPointerException.
	 */
	private Hashtable<String, SnsAccount> accessTokens = new Hashtable<String, SnsAccount>();

	/**
	 * Part of the preference key for the SNS info cache, so it must be set before
	 * loadCachedSnsInfos runs.
	 */
	private String appKey;

	/**
	 * Null until filled from the cache or the network; the getters return null in that state.
	 */
	private ArrayList<SnsInfo> snsInfos;

	private Yodo1SnsHelper() {
		Yodo1SDK core = Yodo1SDK.getInstance();
		core.addManage(this);
		Context ctx = core.getContext();
		appKey = core.getAppKey();
		// Tokens load before the info cache, and appKey was read above because the cache key is
		// derived from it.
		loadAccessTokensFromDb(ctx);
		loadCachedSnsInfos(ctx);
	}

	@Override
	public void destroy() {
		// Drops only the static reference. The tokens table and preference cache remain, so the
		// next getInstance restores them.
		instance = null;
	}

	/**
	 * Null with persist true removes the map entry and deletes the row for snsId.
	 */
	public final void clearAuthorization(String snsId) {
		setAccessToken(Yodo1SDK.getInstance().getContext(), snsId, null, true);
	}

	public final SnsAccount getAccessToken(String snsId) {
		SnsAccount tok = null;
		if (accessTokens != null && accessTokens.containsKey(snsId)) {
			tok = accessTokens.get(snsId);
		}
		return tok;
	}

	public final SnsInfo getSNSInfo(int index) {
		// Returns null only when nothing is loaded; an index outside the loaded list throws
		// IndexOutOfBoundsException.
		return snsInfos != null ? snsInfos.get(index) : null;
	}

	/**
	 * Returns the first entry whose getId equals name, or null when nothing matches or nothing is
	 * loaded.
	 */
	public final SnsInfo getSNSInfo(String name) {
		SnsInfo info = null;
		if (snsInfos != null) {
			for (SnsInfo i : snsInfos) {
				if (i.getId().equals(name)) {
					info = i;
					break;
				}
			}
		}
		return info;
	}

	/**
	 * Hands out the field itself, so changes made by the caller affect later lookups.
	 */
	public final ArrayList<SnsInfo> getSNSInfos() {
		return snsInfos;
	}

	public final String getUserId(String snsId) {
		SnsAccount acc = getAccessToken(snsId);
		if (acc == null)
			return null;
		else
			return acc.getUid();
	}

	private void setSnsInfos(JSONArray array) {
		Logger.infoDefault("setSNSInfos()"
				+ (array == null ? "null" : String.valueOf(array.length())));
		try {
			// The list is replaced before parsing. A null array therefore leaves an empty list,
			// since the NullPointerException from length is caught below. A malformed element
			// leaves only the entries parsed before it.
			snsInfos = new ArrayList<SnsInfo>();
			for (int i = 0, len = array.length(); i < len; ++i) {
				SnsInfo info = new SnsInfo();
				info.parse(array.getJSONObject(i));
				snsInfos.add(info);
			}
		} catch (Exception e) {
			if (Build.isLogEnabled())
				Log.e(TAG, "", e);
		}
	}

	/**
	 * Updates the live list first, then stores the whole response with an added expiration field.
	 * A response without an sns array throws JSONException before either happens.
	 */
	private void cacheSnsInfos(JSONObject obj) {
		try {
			JSONArray arr = obj.getJSONArray("sns");
			getInstance().setSnsInfos(arr);
			final String prefFile = "yodo1share";
			String key = "snsinfo_" + getInstance().appKey;
			key = Codec.encode(key.getBytes());
			if (Build.isLogEnabled())
				Log.v(TAG, "save.key=" + key);
			// cached SNS infos stay valid for two hours
			obj.put("expiration", System.currentTimeMillis() + 2 * 3600000L);
			try {
				String b64 = Codec.encode((obj.toString()
						.getBytes("utf-8")));
				PrefsUtil.putString(Yodo1SDK.getInstance().getContext(), prefFile,
						key, b64);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the entry written by cacheSnsInfos under the same derived key. A missing, expired or
	 * unparseable entry leaves snsInfos null, and exceptions are only printed.
	 */
	private void loadCachedSnsInfos(Context context) {
		final String prefFile = "yodo1share";
		String key = "snsinfo_" + appKey;
		key = Codec.encode(key.getBytes());
		if (Build.isLogEnabled())
			Log.v(TAG, "key=" + key);
		String b64 = PrefsUtil.getString2(context, prefFile, key, null);
		if (b64 != null) {
			try {
				byte[] raw = Codec.decode(b64);
				JSONObject obj = new JSONObject(new String(raw));
				if (Build.isLogEnabled())
					Log.v(TAG, "obj=" + obj);
				// A stored object without expiration throws JSONException here and is handled like
				// a corrupt entry.
				long expiration = obj.getLong("expiration");
				if (System.currentTimeMillis() < expiration) {
					setSnsInfos(obj.getJSONArray("sns"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Upserts the row for snsId, or deletes it when accessToken is null. It opens and closes the
	 * database on each call, on the caller's thread.
	 */
	private void saveTokenToDatabase(Context context, String snsId,
			SnsAccount accessToken) {
		SQLiteOpenHelper dbHelper = new TokenDbHelper(context, "tokens", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (accessToken != null) {
			ContentValues values = accessToken.toContentValues();
			Cursor cursor = db.query("tokens", null,
					"sns_id=?", new String[] { snsId }, null,
					null, null);
			// An existing row is updated rather than inserted again, so this path keeps at most
			// one row per sns_id.
			boolean exists = false;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					exists = true;
				}
			}
			if (!exists) {
				db.insert("tokens", null, values);
			} else {
				db.update("tokens", values, "sns_id=?", new String[] { snsId });
			}
			cursor.close();
		} else {
			db.delete("tokens", "sns_id=?", new String[] { snsId });
		}
		db.close();
	}

	/**
	 * Consults only the in-memory map, which holds what was loaded at construction or set since.
	 */
	public final boolean isAuthorized(String snsId) {
		final SnsAccount tok = accessTokens.get(snsId);
		boolean authorized = tok != null;
		return authorized;
	}

	/**
	 * Depends on AuthStore alone, not on the per-network tokens held here.
	 */
	public final boolean isAuthorizedByDrateno() {
		return AuthStore.getInstance().getAccount() != null;
	}

	private void loadAccessTokensFromDb(Context context) {
		SQLiteOpenHelper dbHelper = new TokenDbHelper(context, "tokens", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("tokens", null, null, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					SnsAccount acc = SnsAccount.fromCursor(cursor);
					// Persist is false so rows being read are not written back to the same table.
					setAccessToken(context, acc.getSnsId(), acc, false);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		db.close();
	}

	public final void netCreateFriendships(String snsId, String uid,
			String screenName, Yodo1RequestListener listener) {
		// Sends only when checkSnsAuth returns true. With neither uid nor screenName given, the
		// stored account's uid is used, so an account for snsId must exist here. The parameters go
		// in the second NetRequest argument instead of the URL query.
		if (checkSnsAuth(10308, snsId, listener)) {
			int requestType = 10308;
			if (uid == null && screenName == null) {
				SnsAccount accessToken = getAccessToken(snsId);
				uid = accessToken.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.CREATE_FRIENDSHIPS, r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netFollowYodo1Accounts(String snsId,
			Yodo1RequestListener listener) {
		// Sends only what buildParams(snsId) supplies, with no uid or screen name.
		if (checkSnsAuth(29, snsId, listener)) {
			HashMap<String, Object> params = buildParams(snsId);
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.FOLLOW_DRATENO_ACCOUNTS, r);
			req.setRequestInfo(29, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	/**
	 * Overload passing null uid and screenName, so the full version falls back to the stored
	 * account's uid.
	 */
	public final void netGetFollowers(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetFollowers(snsId, null, null, count, cursor, listener);
	}

	public final void netGetFollowers(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		// Same flow as the other list queries: count and cursor are always sent, and uid falls
		// back to the stored account. The query string is appended to the URL after a question
		// mark.
		if (checkSnsAuth(10303, snsId, listener)) {
			int requestType = 10303;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.FOLLOWERS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetFollowersIds(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetFollowersIds(snsId, null, null, count, cursor, listener);
	}

	public final void netGetFollowersIds(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsAuth(10304, snsId, listener)) {
			int requestType = 10304;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.FOLLOWERS_IDS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetFriends(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetFriends(snsId, null, null, count, cursor, listener);
	}

	public final void netGetFriends(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsAuth(10301, snsId, listener)) {
			int requestType = 10301;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			// Unlike its siblings, starts from buildParams() and adds sns_id and the stored access
			// token explicitly. The token lookup needs a stored account for snsId.
			HashMap<String, Object> params = buildParams();
			params.put("sns_id", snsId);
			params.put("sns_access_token", Yodo1SnsHelper.getInstance()
					.getAccessToken(snsId).getAccessToken());
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.FRIENDS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetFriendsIds(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetFriendsIds(snsId, null, null, count, cursor, listener);
	}

	public final void netGetFriendsIds(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsAuth(10302, snsId, listener)) {
			int requestType = 10302;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.FRIENDS_IDS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetMutualFriends(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetMutualFriends(snsId, null, null, count, cursor, listener);
	}

	public final void netGetMutualFriends(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsAuth(10305, snsId, listener)) {
			int requestType = 10305;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.MUTUAL_FRIENDS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetMutualFriendsByApp(String snsId,
			Yodo1RequestListener listener) {
		// Passes no uid or screen name, so getUserProfile sends the stored account's uid together
		// with the app key.
		getUserProfile(snsId, null, null, listener);
	}

	public final void netGetMutualFriendsIds(String snsId, int count,
			int cursor, Yodo1RequestListener listener) {
		netGetMutualFriendsIds(snsId, null, null, count, cursor, listener);
	}

	public final void netGetMutualFriendsIds(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsAuth(10306, snsId, listener)) {
			int requestType = 10306;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			params.put("count", count);
			params.put("cursor", cursor);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.MUTUAL_FRIENDS_IDS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetSNSAuthorizeUrl(String snsId,
			final Yodo1RequestListener listener) {
		// No checkSnsAuth call here, so this runs for a network with no stored account; the
		// wrapper forwards every response through ResponseNotifier.
		HashMap<String, Object> params = buildParams();
		params.put("sns_id", snsId);
		String r = UrlEncoder.toQueryString(params);
		NetRequest req = new NetRequest(SnsUrls.AUTHORIZE_URL, r);
		req.setRequestInfo(1,
				new SnsResponseParse(), new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(
							Yodo1SDKResponse response) {
						ResponseNotifier.notifyResponse(response, listener);
					}
				});
		execute(req);
	}

	public final void netGetSNSInfos(final Yodo1RequestListener listener) {
		HashMap<String, Object> params = buildParams();
		String r = UrlEncoder.toQueryString(params);
		NetRequest req = new NetRequest(Yodo1ApiUrls.SNS_INFOS + "?" + r);
		req.setRequestInfo(15, new SnsResponseParse(),
				new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(
							Yodo1SDKResponse response) {
						// Caching runs before the listener is notified, so getSNSInfos already
						// returns the new list inside the callback. A failed response leaves the
						// current list and cache unchanged.
						if (response.isSuccess()) {
							cacheSnsInfos(response.getResponse());
						}
						ResponseNotifier.notifyResponse(response, listener);
					}
				});
		execute(req);
	}

	public final void netGetUserInfo(String snsId, Yodo1RequestListener listener) {
		netGetUserInfo(snsId, null, null, listener);
	}

	public final void netGetUserInfo(String snsId, String uid,
			String screenName, Yodo1RequestListener listener) {
		// Request type 10201 is used both for the checkSnsAuth gate and for the request info; uid
		// defaults to the stored account as in the list queries.
		if (checkSnsAuth(10201, snsId, listener)) {
			int requestType = 10201;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.USER_INFO + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netGetUserStatuses(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetUserStatuses(snsId, null, null, count, cursor, listener);
	}

	public final void netGetUserStatuses(String snsId, String uid,
			String screenName, int count, int cursor,
			Yodo1RequestListener listener) {
		// Unlike the list queries above, count and cursor are put after the uid and screen name
		// fields.
		if (checkSnsAuth(10401, snsId, listener)) {
			int requestType = 10401;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			params.put("count", count);
			params.put("cursor", cursor);
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.USER_STATUSES + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	private void getUserProfile(String snsId, String uid, String screenName,
			Yodo1RequestListener listener) {
		// Adds app_key from Yodo1SDK to the usual sns parameters and queries
		// MUTUAL_FRIENDS_BY_APP.
		if (checkSnsAuth(10307, snsId, listener)) {
			int requestType = 10307;
			if (uid == null && screenName == null) {
				SnsAccount acc = getAccessToken(snsId);
				uid = acc.getUid();
			}
			HashMap<String, Object> params = buildParams(snsId);
			if (uid != null) {
				params.put("uid", uid);
			}
			if (screenName != null) {
				params.put("screen_name", screenName);
			}
			params.put("app_key", Yodo1SDK.getInstance().getAppKey());
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.MUTUAL_FRIENDS_BY_APP + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	private void sendStatusUpdate(String snsId, String status, float latitude,
			float longitude, Yodo1RequestListener listener) {
		if (checkSnsAuth(10101, snsId, listener)) {
			int requestType = 10101;
			HashMap<String, Object> params = buildParams();
			params.put("sns_id", snsId);
			// The status is URL-encoded with the platform default charset before going into the
			// map; a null status throws NullPointerException here.
			params.put("status", URLEncoder.encode(status));
			params.put("sns_access_token", getInstance().getAccessToken(snsId)
					.getAccessToken());
			// A coordinate of exactly 0 counts as absent: (0, 30.5) sends only long=30.5.
			if (latitude != 0) {
				params.put("lat", String.valueOf(latitude));
			}
			if (longitude != 0) {
				params.put("long", String.valueOf(longitude));
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.UPDATE_STATUS, r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netShowFriendships(String snsId, String targetId,
			String targetScreenName, Yodo1RequestListener listener) {
		// source_id always comes from the stored account, so one must exist for snsId. target_id
		// and target_screen_name are each optional.
		if (checkSnsAuth(10309, snsId, listener)) {
			final int requestType = 10309;
			SnsAccount acc = getAccessToken(snsId);
			String sourceId = acc.getUid();
			HashMap<String, Object> params = buildParams(snsId);
			if (sourceId != null) {
				params.put("source_id", sourceId);
			}
			if (targetId != null) {
				params.put("target_id", targetId);
			}
			if (targetScreenName != null) {
				params.put("target_screen_name", targetScreenName);
			}
			String r = UrlEncoder.toQueryString(params);
			NetRequest req = new NetRequest(SnsUrls.SHOW_FRIENDSHIPS + "?" + r);
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		}
	}

	public final void netUpdateStatus(String snsId, String status,
			float latitude, float longitude, Yodo1RequestListener listener) {
		sendStatusUpdate(snsId, status, latitude, longitude, listener);
	}

	public final void netUpdateStatus(String snsId, String status,
			Yodo1RequestListener listener) {
		// Passes 0 for both coordinates, which sendStatusUpdate then omits.
		netUpdateStatus(snsId, status, 0, 0, listener);
	}

	public final void netUpdateStatusWithPic(String snsId, String status,
			float latitude, float longitude, Bitmap bitmap,
			Yodo1RequestListener listener) {
		// Rejects bitmaps whose longest side exceeds 1600 without sending anything. For example,
		// 1920x1080 gives the listener a failed 10102 response with code 10003 and the formatted
		// message, and a null listener hears nothing. Otherwise alpha bitmaps become PNG at 100
		// and others JPEG at getJpegQuality, so 1500x1000 is sent at 70.
		try {
			int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
			final int MAX_IMAGE_LENGTH_TO_UPLOAD = 1600;
			if (max > MAX_IMAGE_LENGTH_TO_UPLOAD) {
				if (listener != null) {
					Yodo1SDKResponse resp = new Yodo1SDKResponse(
							10102,
							false,
							10003);
					resp.setMessage(String.format(imageSizeMessage,
							MAX_IMAGE_LENGTH_TO_UPLOAD,
							MAX_IMAGE_LENGTH_TO_UPLOAD));
					listener.onYodo1RequestComplete(resp);
				}
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if (bitmap.hasAlpha()) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, getJpegQuality(bitmap), baos);
				}
				baos.close();
				byte[] byteArray = baos.toByteArray();
				// The MIME type uses the same hasAlpha test so it matches the format written
				// above.
				String mime = bitmap.hasAlpha() ? "image/png" : "image/jpeg";
				updateStatusWithMedia(snsId, status, latitude, longitude,
						byteArray, mime, listener);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException while producing the bytes reports a 10102 failure instead of sending.
			ResponseNotifier.notifyFailure(10102, listener);
		}
	}

	public final void netUpdateStatusWithPic(String snsId, String status,
			Bitmap bitmap, Yodo1RequestListener listener) {
		netUpdateStatusWithPic(snsId, status, 0, 0, bitmap, listener);
	}

	private void updateStatusWithMedia(String snsId, String status,
			float latitude, float longitude, byte[] media, String mime,
			Yodo1RequestListener listener) {
		// A null media array falls back to the plain status update, which checks authorization
		// again with 10101.
		if (checkSnsAuth(10102, snsId, listener)) {
			if (media == null) {
				netUpdateStatus(snsId, status, latitude, longitude, listener);
			} else {
				uploadImage(snsId, status, latitude, longitude, media, mime,
						listener);
			}
		}
	}

	private void uploadImage(String snsId, String status, float latitude,
			float longitude, byte[] media, String mime,
			Yodo1RequestListener listener) {
		// Builds the same fields as sendStatusUpdate, except that a null status becomes an empty
		// string. It then writes them with the image bytes as the pic part of a multipart body.
		try {
			final int requestType = 10102;
			HashMap<String, Object> params = buildParams();
			params.put("sns_id", snsId);
			params.put("status",
					URLEncoder.encode(status == null ? "" : status));
			params.put("sns_access_token", getInstance()
					.getAccessToken(snsId).getAccessToken());
			if (latitude != 0) {
				params.put("lat", String.valueOf(latitude));
			}
			if (longitude != 0) {
				params.put("long", String.valueOf(longitude));
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (Build.isLogEnabled())
				Logger.infoDefault("imgData.length=" + media.length);
			UrlEncoder.writeMultipart(buf, params, media, "pic", mime);
			buf.close();
			byte[] entityBytes = buf.toByteArray();
			NetRequest req = new NetRequest(SnsUrls.UPDATE_STATUS_WITH_PIC, entityBytes);
			// The boundary in this header is fixed, and the body from writeMultipart must use the
			// same boundary for the parts to be split apart.
			req.setHeader("Content-Type",
					"multipart/form-data; boundary=7cd4a6d158c");
			req.setMethod("POST");
			req.setRequestInfo(requestType, new SnsResponseParse(), listener);
			execute(req);
		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught here; a missing stored token throws past this handler.
			ResponseNotifier.notifyFailure(10102, listener);
		}
	}

	/**
	 * Updates the map first, then mirrors to the tokens table when persist is true.
	 * loadAccessTokensFromDb passes false; parseAuthUri and clearAuthorization pass true.
	 */
	public final void setAccessToken(Context context, String snsId,
			SnsAccount accessToken, boolean persist) {
		if (accessToken == null) {
			accessTokens.remove(snsId);
		} else {
			accessTokens.put(snsId, accessToken);
		}
		if (persist)
			saveTokenToDatabase(context, snsId, accessToken);
	}

	private void forwardVideoUpload(String snsId, String status,
			float latitude, float longitude, byte[] media, String mime,
			Yodo1RequestListener listener) {
		uploadVideo(snsId, status, latitude, longitude, media, mime,
				listener);
	}

	public final void netUpdateStatusWithVideo(String snsId, String content,
			float latitude, float longitude, byte[] body,
			Yodo1RequestListener listener) {
		// Video bytes are always tagged application/octet-stream, whatever the content.
		forwardVideoUpload(snsId, content, latitude, longitude, body,
				"application/octet-stream", listener);
	}

	public final void netUpdateStatusWithVideo(String snsId, String content,
			byte[] body, Yodo1RequestListener listener) {
		netUpdateStatusWithVideo(snsId, content, 0, 0, body, listener);
	}

	private void uploadVideo(String snsId, String content,
			float latitude, float longitude, byte[] mediaBytes, String mime,
			Yodo1RequestListener listener) {
		// Unlike the image path, content is sent without URL encoding, and the mime value also
		// goes in as a form field; the bytes form the video part. The body, checkSnsAuth included,
		// sits in a catch of every Exception. A missing stored token therefore ends as a 10103
		// failure notice rather than a throw.
		try {
			if (checkSnsAuth(10103, snsId, listener)) {
				final int requestType = 10103;
				HashMap<String, Object> params = buildParams();
				params.put("sns_id", snsId);
				params.put("sns_access_token", getInstance()
						.getAccessToken(snsId).getAccessToken());
				params.put("content", content);
				params.put("mime", mime);
				if (latitude != 0) {
					params.put("lat", String.valueOf(latitude));
				}
				if (longitude != 0) {
					params.put("long", String.valueOf(longitude));
				}
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				UrlEncoder.writeMultipart(buf, params, mediaBytes,
						"video", mime);
				buf.close();
				byte[] entityBytes = buf.toByteArray();
				NetRequest req = new NetRequest(SnsUrls.UPDATE_STATUS_WITH_VIDEO, entityBytes);
				req.setHeader("Content-Type",
						"multipart/form-data; boundary=7cd4a6d158c");
				req.setMethod("POST");
				req.setRequestInfo(requestType, new SnsResponseParse(), listener);
				execute(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ResponseNotifier.notifyFailure(10103, listener);
		}
	}

}
