/*
 * Runs the screen where a user writes a post with optional picture, video and location, sends it
 * to a social network account through Yodo1SnsHelper, and can insert @mentions picked from a
 * friend list. onCreate reads the launching Intent into a ShareData object and then shows either
 * the compose layer or the friend picker. The picker layer is filled from a friends list that is
 * cached in an SQLite file on external storage for 24 hours and refreshed page by page from the
 * network. Background loads and delayed steps report back through the Handler callback, whose what
 * codes drive thumbnails, closing the screen, mentions and follow requests. finishShare and
 * onDestroy release the views and shared state, and the result goes to Yodo1SnsUI.shareListener.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.drateno.util.DeviceUtils;
import com.drateno.util.Logger;
import com.drateno.util.Codec;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.common.ui.NetworkErrorHelper;
import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.myenum.Yodo1SNSType;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsHelper;
import com.drateno.sns.Yodo1SnsUser;
import com.drateno.sns.Yodo1SnsUsersPagination;
import com.drateno.sns.SnsAccount;
import com.drateno.sns.SnsInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1ShareActivity extends Yodo1BaseActivity implements Handler.Callback, View.OnClickListener {
	public static final String TAG = "Yodo1ShareActivity";
	// Intent Extras
	public static final String EXTRA_SHARE_SUCCESS = "share_success";
	/**
	 * Request code that onActivityResult checks before it treats the returned data URI as an
	 * authorization result.
	 */
	public static final int ACTIVITY_AUTH = 0;
	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate to restore the visible
	 * layer and whether friends were fetched from the network.
	 */
	public static final String KEY_LAYER = "layerindex";
	public static final String KEY_FOLLOW_SCREENNAME = "follow_screenname";
	public static final String KEY_FOLLOW_USERID = "follow_userid";
	public static final String KEY_ISNETLOADED = "isNetLoaded";
	/**
	 * Set in onCreate and nulled in releaseResources, so worker threads and delayed callbacks copy
	 * it to a local and skip sending when it is already null.
	 */
	private Handler handler;
	private Yodo1SnsHelper snsHelper;
	private Yodo1SnsUI snsUI;

	private Activity activity;
	private ViewFlipper viewFlipper;
	private View titleBackView;
	private View titleRightView;
	private TextView titleText;
	private CheckBox shareToSnsCheckBox;
	private TextView followNameView;
	
	/**
	 * Holds everything the Intent supplied for this post; applyOrientation must fill it before any
	 * view code reads it.
	 */
	private ShareData shareData;
	/**
	 * Friend list shown by the picker, or null when it must be loaded again; the network listener
	 * merges pages into it by uid.
	 */
	private ArrayList<Yodo1SnsUser> friends;
	private BaseAdapter adapter;
	/**
	 * Built lazily from friends on the first picker visit and reused afterwards; it is dropped
	 * when the account changes so a new list is built.
	 */
	private AtUserSelector friendsAdapter;
	/**
	 * True once any network page of friends has arrived; it is saved across recreation and decides
	 * whether the @ button discards the cached list.
	 */
	private boolean friendsLoaded;
	/**
	 * Guards the one-time setup in loadShareContent, so later returns to the compose layer do not
	 * reload media or add a second TextWatcher.
	 */
	private boolean contentLoaded;
	/**
	 * 0 means the compose layer and 1 means the friend picker; only these two values are set here
	 * and onCreate restores them.
	 */
	private int layerIndex;
	/**
	 * Set when posting was attempted without authorization, so that a later successful auth
	 * callback on the compose layer posts right away.
	 */
	private boolean waitingAuth;
	private Toast toast;

	// 好友列表加载完成后显示好友选择界面
	private boolean loadFriendsWhenReady;
	private Dialog previewDialog;

	/**
	 * Post contents read from the Intent: target network id, location, video as raw bytes or URI,
	 * status text, and picture as bitmap or URI, plus an optional account to follow.
	 */
	class ShareData
	{
		String snsId;
		float latitude;
		float longitude;
		String videoKey;
		byte[] videoData;
		Uri videoUri;
		String status;
		String picKey;
		Bitmap picBitmap;
		Uri picUri;
		
		String followScreenName;
		String followUserId;

		/**
		 * Clears the media and text after the screen closes; the bitmap is recycled only when
		 * picUri is set, that is when this activity decoded it itself from the URI.
		 */
		public void reset()
		{
			videoData = null;
			videoUri = null;
			if(picUri != null && picBitmap != null)
				picBitmap.recycle();
			picBitmap = null;
			picUri = null;
			status = null;
			snsId = null;
		}
	}

	/**
	 * Opens the friends cache file with three tables that share the same schema, keyed by network
	 * id and encoded uid, with the encoded list in users.
	 */
	static class FriendsDbHelper extends SQLiteOpenHelper
	{

		public FriendsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE IF NOT EXISTS friends (sns_id TEXT, uid TEXT, users TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS followers (sns_id TEXT, uid TEXT, users TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS mutual_friends (sns_id TEXT, uid TEXT, users TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

	}

	/**
	 * Returns the cached list for the given network and user, or null when storage is not mounted,
	 * the file or row is missing, the entry has expired or decoding fails. The type picks the
	 * table: 1 is followers, 2 is mutual_friends, any other value is friends.
	 */
	private ArrayList<Yodo1SnsUser> loadCachedFriends(String snsId, String uid, int type)
	{
		ArrayList<Yodo1SnsUser> userlist = null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			final String tablename;
			if(type == 1)
				tablename = "followers";
			else if(type == 2)
				tablename = "mutual_friends";
			else
				tablename = "friends";

			// The uid is stored encoded by cacheFriends, so it has to be encoded the same way here
			// or the row query will never match.
			uid = Codec.encode(uid.getBytes());

			String dbpath = Environment.getExternalStorageDirectory() + "/drateno/db/" + "fs" + ".db";
			File dbfile = new File(dbpath);
			// Only an existing file is opened, so a first read does not create an empty database.
			if(dbfile.exists())
			{
				FriendsDbHelper friendsDbHelper = new FriendsDbHelper(this, dbpath, null, 1);
				SQLiteDatabase db = friendsDbHelper.getWritableDatabase();
				Cursor cursor = db.query(tablename, new String[] { "users" }, "sns_id=? AND uid=?", new String[] { snsId, uid }, null, null, null);
				if(cursor != null && cursor.moveToFirst())
				{
					String usersstring = cursor.getString(cursor.getColumnIndex("users"));
					if(!TextUtils.isEmpty(usersstring))
					{
						try
						{
							byte[] bytes = Codec.decode(usersstring);
							String jsonstring = new String(bytes, "utf-8");
							if(Build.isLogEnabled())
								Log.v(TAG, "usersStr = " + jsonstring);
							JSONObject obj = new JSONObject(jsonstring);
							// The expiry time was written in milliseconds; a missing field reads
							// as 0, which is always in the past and so counts as expired.
							long expirationData = obj.optLong("expirationData");
							if(System.currentTimeMillis() > expirationData)
								return null;
							JSONArray jsonArray = obj.optJSONArray("friendarray");
							if(jsonArray == null)
								return null;
							userlist = new ArrayList<Yodo1SnsUser>();
							int N = jsonArray.length();
							for(int i = 0; i < N; ++i)
							{
								Yodo1SnsUser user = Yodo1SnsUser.createFromJSON(jsonArray.getJSONObject(i));
								userlist.add(user);
							}
							return userlist;
						}
						catch(Exception e)
						{
							if(Build.isLogEnabled())
								Log.e(TAG, "", e);
						}
						finally
						{
							// The finally block closes the cursor and database on the return paths
							// inside the try too; the closes after the if cover rows that were
							// missing or empty.
							cursor.close();
							db.close();
						}
					}
				}
				if(cursor != null)
					cursor.close();
				db.close();
			}
		}
		return userlist;
	}

	/**
	 * Writes the list to the same file that loadCachedFriends reads, with an expiry 24 hours
	 * ahead, and returns true only if the write completed without an exception.
	 */
	private boolean cacheFriends(String sns_id, String uid, ArrayList<Yodo1SnsUser> users, int type)
	{
		boolean ret = false;
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			if(Build.isLogEnabled())
				Log.v(TAG, "save frieds failed,sd-card not ready!!!");
			return ret;
		}
		try
		{
			String dbroot = Environment.getExternalStorageDirectory() + "/drateno/db";
			File root = new File(dbroot);
			if(!root.exists())
			{
				// mkdir creates only the last folder, so mkdirs is tried next to create any
				// missing parent folders as well.
				boolean isok = root.mkdir();
				if(!isok)
					isok = root.mkdirs();
				if(!isok)
				{
					if(Build.isLogEnabled())
						Log.v(TAG, "save friends failed,create db file failed!!!");
					return ret;
				}
			}
			String dbpath = dbroot + "/fs" + ".db";

			uid = Codec.encode(uid.getBytes());

			JSONArray jsonArray = new JSONArray();
			for(Yodo1SnsUser user : users)
				jsonArray.put(user.toJSON());
			JSONObject jsonContent = new JSONObject();
			// 24 * 60 * 60 * 1000 = 86,400,000 ms, so an entry written at time T is reported as
			// expired by loadCachedFriends after T + 86,400,000.
			jsonContent.put("expirationData", System.currentTimeMillis() + 24 * 60 * 60 * 1000); // 设置24小时失效
			jsonContent.put("friendarray", jsonArray);
			String usersstring = Codec.encode(jsonContent.toString().getBytes("utf-8"));

			final ContentValues newValues = new ContentValues();
			newValues.put("sns_id", sns_id);
			newValues.put("uid", uid);
			newValues.put("users", usersstring);

			final String tablename;
			if(type == 1)
				tablename = "followers";
			else if(type == 2)
				tablename = "mutual_friends";
			else
				tablename = "friends";

			FriendsDbHelper friendsDbHelper = new FriendsDbHelper(this, dbpath, null, 1);
			SQLiteDatabase db = friendsDbHelper.getWritableDatabase();
			Cursor cursor = db.query(tablename, new String[] { "users" }, "sns_id=? AND uid=?", new String[] { sns_id, uid }, null, null, null);
			// One row is kept per network id and uid: it is updated when found and inserted
			// otherwise, so repeated saves do not pile up rows.
			boolean moveToFirst = cursor != null && cursor.moveToFirst();
			if(!moveToFirst) // 没有找到要更新的数据，插入之
				db.insert(tablename, null, newValues);
			else
			{
				// 找到要更新的数据
				db.update(tablename, newValues, "sns_id=? AND uid=?", new String[] { sns_id, uid });
			}
			cursor.close();
			db.close();
			ret = true;
		}
		catch(Exception e)
		{
			if(Build.isLogEnabled())
				Log.e(TAG, "", e);
		}
		return ret;
	}

	/**
	 * Copies every Intent extra into a new ShareData; the video bytes and bitmap are fetched
	 * through SDKUtils by the keys they were saved under. A missing status becomes an empty
	 * string, because loadShareContent calls length() on it.
	 */
	private void applyOrientation()
	{
		Intent intent = getIntent();
		ShareData savedData = new ShareData();
		savedData.snsId = intent.getStringExtra("sns_id");
		savedData.latitude = intent.getFloatExtra("lat", 0f);
		savedData.longitude = intent.getFloatExtra("lon", 0f);
		savedData.videoKey = intent.getStringExtra("video_key");
		if(savedData.videoKey != null)
			savedData.videoData = SDKUtils.getSavedData(savedData.videoKey, true);
		savedData.videoUri = intent.getParcelableExtra("video_uri");
		savedData.status = intent.getStringExtra("status");
		if(savedData.status == null)
			savedData.status = "";
		savedData.picKey = intent.getStringExtra("pic_key");
		savedData.picUri = intent.getParcelableExtra("pic_uri");
		if(savedData.picKey != null)
			savedData.picBitmap = SDKUtils.getSavedBitmap(savedData.picKey, true);
		savedData.followUserId = intent.getStringExtra("follow_userid");
		savedData.followScreenName = intent.getStringExtra("follow_screenname");
		shareData = savedData;
	}

	/**
	 * Sets the title bar for a layer: 0 shows the network name with both buttons, 1 the friends
	 * title, 2 the auth settings title and 3 a blank title; from layer 1 up the right button is
	 * hidden.
	 */
	private void updateTitle(int layer)
	{
		switch(layer)
		{
		case 0:
			titleText.setText(getSnsName());
			titleText.setVisibility(View.VISIBLE);
			titleBackView.setVisibility(View.VISIBLE);
			titleRightView.setVisibility(View.VISIBLE);
			break;
		case 1:
			String format = UIUtils.getResString(this, "drateno_sns_friends_pattern");
			titleText.setText(String.format(format, getSnsName()));
			titleBackView.setVisibility(View.VISIBLE);
			titleRightView.setVisibility(View.GONE);
			break;
		case 2:
			titleText.setText(UIUtils.getResString(this, "drateno_auth_setting"));
			titleBackView.setVisibility(View.VISIBLE);
			titleRightView.setVisibility(View.GONE);
			break;
		case 3:
			titleText.setText("");
			titleBackView.setVisibility(View.VISIBLE);
			titleRightView.setVisibility(View.GONE);
			break;
		}
	}

	/** Handle Auth response **/
	private void handleAuthCallback(Uri uri)
	{
		UIUtils.hideLoadingDialog();
		String token = uri.getQueryParameter("access_token");
		String successValue = uri.getQueryParameter("success");

		// Both parameters missing counts as failure; so does a token with no success parameter,
		// since parseBoolean(null) gives false, as does any value other than "true" in any letter
		// case.
		if(successValue == null && token == null)
		{
			Toast.makeText(this, UIUtils.getResString(this, "drateno_auth_failed"), Toast.LENGTH_LONG).show();
			return;
		}
		boolean success = Boolean.parseBoolean(successValue);
		if(!success)
		{
			Toast.makeText(this, UIUtils.getResString(this, "drateno_auth_failed"), Toast.LENGTH_LONG).show();
			return;
		}

		SnsAccount oldAccount = snsHelper.getAccessToken(shareData.snsId);
		SnsAccount newAccount = SnsAccount.fromUri(uri);
		String snsId = newAccount.getSnsId();
		if(Build.isLogEnabled())
			Log.v(TAG, "aquired token: uri->" + uri);
		snsHelper.setAccessToken(this, snsId, newAccount, true);
		// When the new login has a different uid, the friend list belonged to the old account and
		// is dropped so it is loaded again.
		if(oldAccount != null && !oldAccount.getUid().equals(newAccount.getUid()))
			friends = null;

		switch(viewFlipper.getDisplayedChild())
		{
		case 0:
			if(waitingAuth)
				postStatus();
			break;
		case 2:
			if(adapter != null)
				adapter.notifyDataSetChanged();
			break;
		}
		waitingAuth = false;
	}

	/**
	 * Releases resources before it notifies the share listener, and only then closes the activity;
	 * the listener gets the mapped code for 0 on success or for 10103 on failure.
	 */
	private void finishShare(boolean shareSuccess)
	{
		releaseResources();
		if(Yodo1SnsUI.shareListener != null)
		{
			int resultCode = SnsErrorMapper.mapErrorCode(shareSuccess ? 0 : 10103);
			Yodo1SnsUI.shareListener.onYodo1ShareResult(resultCode);
		}
		this.finish();
		if(Build.isLogEnabled())
			Log.v(TAG, "Yodo1ShareActivity.exit");
	}

	/**
	 * Counts chars below 127 as half and all others as one, then rounds up. For example "abc" plus
	 * one CJK character gives 0.5 * 3 + 1 = 2.5, which becomes 3.
	 */
	private static final int countWeightedChars(String string)
	{
		double count = 0.0;
		int N = string.length();
		for(int i = 0; i < N; i++)
		{
			char ch = string.charAt(i);
			if(ch < 127)
				count += 0.5;
			else
				count += 1;
		}
		return (int) Math.ceil(count);
	}

	private void bindViews()
	{
		viewFlipper = (ViewFlipper) findViewById(UIUtils.getResId(this, "drateno_main_switcher"));
		titleText = (TextView) findViewById(UIUtils.getResId(this, "drateno_title"));
		titleBackView = findViewById(UIUtils.getResId(this, "drateno_title_back"));
		titleRightView = findViewById(UIUtils.getResId(this, "drateno_title_rightbutton"));
		shareToSnsCheckBox = (CheckBox) findViewById(UIUtils.getResId(this, "drateno_share_yodo1sns"));
		followNameView = (TextView) findViewById(UIUtils.getResId(this, "drateno_share_follow_screenname"));
	}

	/**
	 * Reuses one Toast: the shown one is cancelled and its text replaced, so quick repeated
	 * warnings do not queue up.
	 */
	private void showToast(String text)
	{
		if(toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		else
		{
			toast.cancel();
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * The follow name is shown only when both the user id and the screen name came in the Intent.
	 */
	private void showFollowName()
	{
		if(shareData.followUserId != null && shareData.followScreenName != null)
			followNameView.setText(shareData.followScreenName);
	}

	private void bindClickListeners()
	{
		titleBackView.setOnClickListener(this);
		titleRightView.setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_share_setting")).setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_share_at")).setOnClickListener(this);
	}

	/**
	 * Builds a callback that merges one page of mutual friends into the list, asks for the next
	 * page with the returned cursor while more exist, and writes the complete list to the cache
	 * after the last page.
	 */
	private Yodo1RequestListener createFriendsListener(final String snsId)
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response)
			{
				UIUtils.hideLoadingDialog();
				if(response.isSuccess() && snsHelper != null)
				{
					friendsLoaded = true;
					Yodo1SnsUsersPagination pagination = (Yodo1SnsUsersPagination) response.getParseObj();
					if(pagination != null)
					{
						ArrayList<Yodo1SnsUser> items = pagination.users;
						if(items != null)
						{
							if(friends == null)
								friends = new ArrayList<Yodo1SnsUser>();
							for(Yodo1SnsUser item : items)
							{
								// A friend already in the list is removed before the new copy is
								// added, so each uid appears once and the newest data wins; a new
								// copy with an empty screen name is not added back.
								for(Yodo1SnsUser one : friends)
								{
									if(one.uid.equals(item.uid))
									{
										friends.remove(one);
										break;
									}
								}
								if(!TextUtils.isEmpty(item.screenName))
									friends.add(item);
							}
							// When the user opened the picker before the list existed, the picker
							// is shown now; showFriendPicker then clears the flag, so later pages
							// do not open it again.
							if(loadFriendsWhenReady)
								showFriendPicker();
						}
						SnsAccount account = snsHelper.getAccessToken(snsId);
						if(pagination.hasMoreItems())
						{
							try
							{
								// 好友列表获取相互关注接口
								snsHelper.netGetMutualFriends(snsId, account.getUid(), null, 200, pagination.nextCursor, createFriendsListener(snsId));
							}
							catch(Exception e)
							{
								if(Build.isLogEnabled())
									Log.e(TAG, "", e);
							}
						}
						else
						{
							// do cache
							cacheFriends(snsId, account.getUid(), friends, 0);
						}
					}
				}
			}
		};
	}

	/**
	 * Runs from both finishShare and onDestroy. Nulling handler stops worker threads and delayed
	 * callbacks from posting messages once the screen is gone.
	 */
	private void releaseResources()
	{
		UIUtils.hideLoadingDialog();
		shareToSnsCheckBox = null;
		handler = null;
		previewDialog = null;
		viewFlipper = null;
		adapter = null;
		snsHelper = null;
		titleText = null;
		titleBackView = null;
		titleRightView = null;

		if(friendsAdapter != null)
		{
			friendsAdapter.release();
			friendsAdapter = null;
		}
		shareData.reset();
	}

	/**
	 * Switches to the compose layer every time it is called, but loads media, friends and the
	 * editor only once per activity instance.
	 */
	private void loadShareContent()
	{
		layerIndex = 0;
		String status = shareData.status;
		final String snsId = shareData.snsId;
		updateTitle(0);
		viewFlipper.setDisplayedChild(0);
		if(!contentLoaded)
		{
			final SnsInfo snsInfo = snsHelper.getSNSInfo(snsId);

			if(snsHelper.isAuthorized(snsId))
			{
				final SnsAccount account = snsHelper.getAccessToken(snsId);
				// The cached list is shown at once; a network refresh is started only on Wi-Fi,
				// and its pages are merged into this list.
				friends = loadCachedFriends(snsId, account.getUid(), 0);

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				boolean wifiConnected = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable();
				if(Build.isLogEnabled())
					Log.v(TAG, "wifiConnected = " +  wifiConnected);
				if(wifiConnected) // wifi 网络下才去网络获取好友
				{
					// 好友列表获取相互关注接口
					snsHelper.netGetMutualFriends(snsId, account.getUid(), null, 200, 0, createFriendsListener(snsId));
				}
			}

			if(shareData.videoKey != null && shareData.videoData != null)
			{
				showVideoThumbnail();
			}

			// 加载视屏数据
			if(shareData.videoData == null && shareData.videoUri != null)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						shareData.videoData = SDKUtils.loadVideoDataFromUri(activity, shareData.videoUri);
						Handler h = handler;
						if(h != null)
							h.sendEmptyMessage(2);
					}
				}.start();
			}
			// When a video is present the picture is ignored, both for loading here and for
			// preview.
			boolean hasVideo = shareData.videoData != null || shareData.videoUri != null;

			if(!hasVideo)
			{
				if(Build.isLogEnabled())
					Log.v(TAG, "load image...");
				if(shareData.picBitmap != null)
				{
					showImageThumbnail();
				}
 
				if(shareData.picBitmap == null)
				{
					if(Build.isLogEnabled())
						Log.v(TAG, "mImageUri = " + shareData.picUri);
					if(shareData.picUri != null)
					{
						new Thread()
						{
							@Override
							public void run()
							{
								// The picture is decoded within 1600 x 1600 on a worker thread and
								// message 1 sets the thumbnail; the same 1600 values appear in the
								// image size error toast.
								shareData.picBitmap = SDKUtils.loadBitmapFromUri(activity, shareData.picUri, 1600, 1600);
								Handler h = handler;
								if(h != null)
									h.sendEmptyMessage(1);
							}
						}.start();
					}
				}
			}

			int viewID = UIUtils.getResId(this, "drateno_share_status");
			final EditText contentEditText = (EditText) findViewById(viewID);
			contentEditText.setText(status);

			contentEditText.setSelection(status.length());
			viewID = UIUtils.getResId(this, "drateno_share_wordslimit");
			final TextView wordsLeftView = (TextView) findViewById(viewID);
			contentEditText.addTextChangedListener(new TextWatcher()
			{
				int lastRemaining;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					String str = s.toString();
					int remaining = snsInfo.getCharsLimit() - countWeightedChars(str);
					wordsLeftView.setTextColor(remaining < 0 ? Color.RED : Color.DKGRAY);
					wordsLeftView.setText(String.valueOf(remaining));
					// lastRemaining starts at 0, so the warning shows when the count first drops
					// below zero and again each time it drops further, not while it rises. With a
					// limit of 140, going from 0 to -1 warns, and going from -2 to -1 does not.
					if(remaining < 0 && remaining < lastRemaining)
						showToast(UIUtils.getResString(activity, "drateno_woards_out_of_limit"));
					lastRemaining = remaining;
				}
			});

			String str = status;
			// Sets the starting count for the text from the Intent, since the watcher only runs on
			// later edits.
			wordsLeftView.setText(String.valueOf(snsInfo.getCharsLimit() - countWeightedChars(str)));

			contentLoaded = true;
		}
	}

	/**
	 * Uses localized names from resources for the Sina and Tencent network types and the name
	 * SnsInfo reports for all other networks, including one with a null id.
	 */
	private String getSnsName()
	{
		final String snsId = shareData.snsId;
		final SnsInfo snsInfo = snsHelper.getSNSInfo(snsId);
		String snsName;
		if(snsInfo.getId() == null)
			snsName = snsInfo.getName();
		else if(snsInfo.getId().equals(Yodo1SNSType.SNSTYPE_SINA.getSnsType()))
			snsName = context.getString(UIUtils.getResStringId(context, "drateno_string_sina_weibo"));
		else if(snsInfo.getId().equals(Yodo1SNSType.SNSTYPE_TENCENT.getSnsType()))
			snsName = context.getString(UIUtils.getResStringId(context, "drateno_string_tencent_weibo"));
		else
			snsName = snsInfo.getName();
		return snsName;
	}

	/**
	 * Shows the picker if friends exist; otherwise it starts a network load with a loading dialog
	 * and returns, and the friends callback reopens the picker once the first page arrives.
	 */
	private void showFriendPicker()
	{
		layerIndex = 1;
		String snsId = shareData.snsId;

		if(friendsAdapter == null)
		{
			if(friends == null)
			{
				// 好友列表为空，需要重新加载
				UIUtils.showLoadingDialog(this);
				loadFriendsWhenReady = true;
				try
				{
					// 好友列表获取相互关注接口
					snsHelper.netGetMutualFriends(snsId, snsHelper.getAccessToken(snsId).getUid(), null, 200, 0, createFriendsListener(snsId));
				}
				catch(Exception e)
				{
					if(Build.isLogEnabled())
						Log.e(TAG, "", e);
				}
				loadFriendsWhenReady = true;
				return;
			}
			else
				friendsAdapter = new AtUserSelector(this, friends, handler);
		}
		loadFriendsWhenReady = false;
		updateTitle(1);
		friendsAdapter.show();
		viewFlipper.setDisplayedChild(1);
	}

	/**
	 * Posts the edited text if the account is authorized and the weighted length is within the
	 * limit, attaching a video first, then a picture, then nothing. If it is not authorized, it
	 * only sets waitingAuth, and handleAuthCallback posts later.
	 */
	private void postStatus()
	{
		final String snsId = shareData.snsId;
		final float latitude = shareData.latitude;
		final float longitude = shareData.longitude;
		if(!snsHelper.isAuthorized(snsId))
		{
			waitingAuth = true;
			return;
		}
		EditText tv = (EditText) findViewById(UIUtils.getResId(this, "drateno_share_status"));
		String text = tv.getText().toString();
		if(TextUtils.isEmpty(text))
		{
			showToast(getString(UIUtils.getResStringId(this, "drateno_share_content_empty")));
		}
		else
		{
			// ASCII字符按半个字计算
			int weightedCount = countWeightedChars(text);
			int charsLimit = snsHelper.getSNSInfo(snsId).getCharsLimit();
			if(weightedCount > charsLimit)
			{
				showToast(UIUtils.getResString(activity, "drateno_woards_out_of_limit"));
			}
			else
			{
				UIUtils.showLoadingDialog(this);
				// Only latitude is checked, so a location whose latitude is exactly 0 is sent
				// without coordinates.
				boolean hasLocation = latitude != 0;
				if(shareData.videoData != null)
				{
					if(hasLocation)
						snsHelper.netUpdateStatusWithVideo(snsId, text, latitude, longitude, shareData.videoData, createUpdateListener(snsId));
					else
						snsHelper.netUpdateStatusWithVideo(snsId, text, shareData.videoData, createUpdateListener(snsId));
				}
				else if(shareData.picBitmap != null)
				{
					if(Build.isLogEnabled())
						Log.v(TAG, "update status with pic...");
					if(hasLocation)
						snsHelper.netUpdateStatusWithPic(snsId, text, latitude, longitude, shareData.picBitmap, createUpdateListener(snsId));
					else
						snsHelper.netUpdateStatusWithPic(snsId, text, shareData.picBitmap, createUpdateListener(snsId));
				}
				else
				{
					if(hasLocation)
						snsHelper.netUpdateStatus(snsId, text, latitude, longitude, createUpdateListener(snsId));
					else
						snsHelper.netUpdateStatus(snsId, text, createUpdateListener(snsId));
				}
			}

			// The follow request is separate from the post: it goes out whenever the text is
			// within the limit and the box is checked, whatever the post result turns out to be.
			if(weightedCount <= charsLimit && shareToSnsCheckBox.isChecked())
			{
				Yodo1RequestListener followLoader = new Yodo1RequestListener()
				{
					@Override
					public void onYodo1RequestComplete(Yodo1SDKResponse response)
					{
						Logger.infoDefault("follow ".concat(Boolean.toString(response.isSuccess())));
					}
				};
				if(shareData.followUserId != null)
					snsHelper.netCreateFriendships(snsId, shareData.followUserId, null, followLoader);
				else
					snsHelper.netFollowYodo1Accounts(snsId, followLoader);
			}
		}
	}

	/**
	 * On success it shows a toast, disables the send button against double posting, and closes the
	 * screen one second later through message 3. On failure NetworkErrorHelper gets the first
	 * chance, then the error code picks the message or a new authorization.
	 */
	private Yodo1RequestListener createUpdateListener(final String snsId)
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response)
			{
				Context context = getApplicationContext();
				UIUtils.hideLoadingDialog();
				if(response.isSuccess())
				{
					// A request type of 10103 picks the video success text; any other type picks
					// the status success text.
					Toast.makeText(context, getString(response.getRequestType() == 10103 ? UIUtils.getResStringId(context, "drateno_update_video_success") : UIUtils.getResStringId(context, "drateno_update_status_success")), Toast.LENGTH_LONG).show();
					View view = findViewById(UIUtils.getResId(activity, "drateno_title_rightbutton"));
					if(view != null)
						view.setEnabled(false);
					Handler h = handler;
					if(h != null)
						h.sendEmptyMessageDelayed(3, 1000);
				}
				else
				{
					if(!NetworkErrorHelper.showErrorToast(activity, response))
					{
						switch(response.getErrorCode())
						{
						case 40311:
							Toast.makeText(context, UIUtils.getResString(context, "drateno_already_post"), Toast.LENGTH_SHORT).show();
							break;
						// These two codes start a new authorization, and a result of 0 posts again
						// with the current editor text.
						case 40306:
						case 40307:
							// 重新授权后再次发送
							snsUI.authorizeWithInfo(activity, snsId, true, new Yodo1SnsAuthListener()
							{
								@Override
								public void onYodo1SnsAuthResult(int resultCode)
								{
									if(resultCode == 0)
										postStatus();
								}
							});
							break;
						case 10003:
							Toast.makeText(context, String.format(UIUtils.getResString(context, "drateno_imagesize_out_of_limit"), 1600, 1600), Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(context, UIUtils.getResString(context, "drateno_share_failed"), Toast.LENGTH_LONG).show();
							break;
						}
					}
				}
			}
		};
	}

	private void showVideoThumbnail()
	{
		ImageView thumbnailBt = (ImageView) findViewById(UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"));
		thumbnailBt.setVisibility(View.VISIBLE);
		thumbnailBt.setImageResource(UIUtils.getResDrawable(this, "drateno_play"));
		thumbnailBt.setOnClickListener(this);
	}

	private void showImageThumbnail()
	{
		ImageView thumbnailBt = (ImageView) findViewById(UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"));
		thumbnailBt.setVisibility(View.VISIBLE);
		thumbnailBt.setImageBitmap(shareData.picBitmap);
		thumbnailBt.setOnClickListener(this);
	}

	/**
	 * Shows the picture in a dim, untitled dialog; a tap on the image closes it and clears
	 * previewDialog.
	 */
	private void showImagePreview()
	{
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setPadding(5, 5, 5, 5);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(shareData.picBitmap);
		previewDialog = new Dialog(this);
		Window window = previewDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(0x7F000000));
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(UIUtils.getResStyle(this, "drateno_image_preview_anim"));
		previewDialog.setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewDialog.dismiss();
				previewDialog = null;
			}
		});
		previewDialog.show();
	}

	/**
	 * Returns false only for a flipper child other than 0, 1 or 2, so that onKeyDown can pass the
	 * key on; child 0 ends the share as failed, and children 1 and 2 go back to the compose layer.
	 */
	private boolean handleBack()
	{
		boolean ret = true;
		switch(viewFlipper.getDisplayedChild())
		{
		case 0:
			finishShare(false);
			break;
		case 1:
			loadShareContent();
			break;
		case 2:
			loadShareContent();
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * Callback for follow requests whose result the screen does not use.
	 */
	private Yodo1RequestListener createEmptyListener()
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response)
			{
			}
		};
	}

	/** Implements Overrides **/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// When the cursor sits just after an @mention and its trailing space, everything after the
		// @ is cut first. For "hi @bob " the @ is at 3 and the last earlier space at 2, so the
		// text becomes "hi @" with the cursor at 4. The key event is then still passed on, so the
		// delete acts on text that now ends at the @.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
		{
			// 光标删除时，如果删除的是@联系人内容，同时删除对应内容;
			int viewID = UIUtils.getResId(this, "drateno_share_status");
			final EditText statusEdit = (EditText) findViewById(viewID);
			int index = statusEdit.getSelectionEnd();
			String content = statusEdit.getText().toString();
			String fore = content.substring(0, index);
			String end = content.substring(index);
			if(fore.endsWith(" ") && fore.length() > 0)
			{
				int a = fore.lastIndexOf('@');
				int b = fore.substring(0, fore.length() - 1).lastIndexOf(' ');
				if(a != -1 && (a > b))
				{
					fore = fore.substring(0, a + 1);
					statusEdit.setText(fore + end);
					statusEdit.setSelection(a + 1);
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Every case returns false, so the Handler does no further handling of these messages.
		switch(msg.what)
		{
		case 1: // 设定图片缩略图
			showImageThumbnail();
			break;
		case 2: // 设定视屏缩略图
			showVideoThumbnail();
			break;
		case 3: // 发微博成功，关闭分享界面
			finishShare(true);
			break;
		// The code reads msg.obj as the chosen Yodo1SnsUser; the layer first returns to compose,
		// then the mention is appended with a separating space before it and a trailing space
		// after it.
		case -16709631: // 选中一个好友，更新输入框内容
		{
			loadShareContent();

			// 收到此消息时, 说明已经选择了某个好友
			Yodo1SnsUser selectedFriend = (Yodo1SnsUser) msg.obj;
			int viewID = UIUtils.getResId(this, "drateno_share_status");
			final EditText contentEditText = (EditText) findViewById(viewID);
			String status = contentEditText.getText().toString();
			// For tencent_weibo the mention uses the uid, and for other networks the screen name.
			boolean tencent = "tencent_weibo".equals(shareData.snsId);
			if(status != null && status.length() > 0 && !status.endsWith(" "))
				status += " ";
			status += "@" + (tencent ? selectedFriend.uid : selectedFriend.screenName) + " ";
			contentEditText.setText(status);
			contentEditText.setSelection(status.length());
		}

		break;

		// msg.obj is a two-element array holding a network id and a user id to follow, so it is
		// not tied to the current network.
		case 4:
		{
			String[] param = (String[]) msg.obj;
			final String snsId = param[0];
			final String followUserId = param[1];
			snsHelper.netCreateFriendships(snsId, followUserId, null, createEmptyListener());
		}
			break;

		// Follows the user id in msg.obj on the network this screen posts to.
		case 5:
		{
			final String snsId = shareData.snsId;
			final String followUserId = (String) msg.obj;
			snsHelper.netCreateFriendships(snsId, followUserId, null, createEmptyListener());
		}
			break;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results of the auth request that carry data are handled; cancelled or
		// empty results are ignored.
		if(resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_AUTH && data != null)
		{
			Uri uri = data.getData();
			handleAuthCallback(uri);
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if(id == UIUtils.getResId(this, "drateno_share_post"))
		{
			// 把文字内容发送至服务器
			postStatus();
		}
		else if(id == UIUtils.getResId(this, "drateno_title_back"))
		{
			handleBack();
		}
		else if(id == UIUtils.getResId(this, "drateno_title_rightbutton"))
		{
			switch(viewFlipper.getDisplayedChild())
			{
			case 0:
				postStatus();
				break;
			}
		}
		else if(id == UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"))
		{
			//右边显示视屏缩略图，点击后播放视屏
			if(shareData.videoData != null)
			{
				// A known video URI is opened directly; bytes without a URI are first written to a
				// file on external storage so a viewer app can play them.
				if(shareData.videoUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(shareData.videoUri);
					startActivity(intent);
				}
				else
				{
					// save video data to local file, and preview it
					boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
					if(mounted)
					{
						String videoPath = Environment.getExternalStorageDirectory() + "/drateno/";
						File videoTmpDir = new File(videoPath);
						boolean isok = videoTmpDir.exists();
						if(!isok)
							isok = videoTmpDir.mkdir();
						if(isok)
						{
							try
							{
								// Always the same file name, so each preview overwrites the
								// previous one.
								videoPath = videoPath + "video.mp4";
								FileOutputStream fos = new FileOutputStream(videoPath);
								fos.write(shareData.videoData);
								fos.flush();
								fos.close();

								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(videoPath)), "video/*");
								startActivity(intent);
							}
							catch(Exception e)
							{
								if(Build.isLogEnabled())
									Log.e(TAG, "", e);
							}
						}
						else
							Toast.makeText(this, "video preview failed!", Toast.LENGTH_SHORT).show();
					}
					else
						Toast.makeText(this, UIUtils.getResString(this, "drateno_video_preview_failed"), Toast.LENGTH_SHORT).show();
				}
			}
			else
				// 显示大图
				showImagePreview();
		}
		else if(id == UIUtils.getResId(this, "drateno_share_at"))
		{
			// If no network page has arrived yet and the network is up, the cached list is dropped
			// so the picker loads a fresh one.
			if(!friendsLoaded && DeviceUtils.isNetworkAvailable(activity))
				friends = null;
			showFriendPicker();
		}
		else if(id == UIUtils.getResId(this, "drateno_share_setting"))
		{
			// Asks for confirmation, then starts authorization again; on result 0 the friend list
			// and adapter are cleared so the picker reloads for the new account, and on result 2 a
			// failure toast is shown.
			UIUtils.showDialog(this, getString(UIUtils.getResStringId(this, "drateno_change_sns_account_warning")), getString(UIUtils.getResStringId(this, "drateno_ok")), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					snsUI.authorizeWithInfo(activity, shareData.snsId, true, new Yodo1SnsAuthListener()
					{
						@Override
						public void onYodo1SnsAuthResult(int resultCode)
						{
							if(resultCode == 0)
							{
								friendsAdapter = null;
								friends = null;
								int resId = UIUtils.getResStringId(context, "drateno_sns_change_account_sucess");
								Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
							}
							else if(resultCode == 2)
							{
								int resId = UIUtils.getResStringId(context, "drateno_sns_change_account_failed");
								Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}, getString(UIUtils.getResStringId(this, "drateno_cancel")), null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(UIUtils.getResLayout(this, "drateno_sns"));
		this.activity = this;

		// Order matters: ShareData must be filled before showFollowName and every later step read
		// it, and the handler and helpers must exist before loadShareContent starts worker threads
		// or requests.
		applyOrientation();
		bindViews();
		showFollowName();

		SDKUtils.sdkInit();
		handler = new Handler(this);
		snsHelper = Yodo1SnsHelper.getInstance();
		snsUI = Yodo1SnsUI.getInstance();
		bindClickListeners();

		// On recreation the layer and network flag come back from the bundle, and the friends are
		// read from the cache instead of being kept in the saved state.
		if(savedInstanceState != null)
		{
			layerIndex = savedInstanceState.getInt(KEY_LAYER);
			friendsLoaded = savedInstanceState.getBoolean(KEY_ISNETLOADED);
			String snsId = shareData.snsId;
			if(snsHelper.isAuthorized(snsId))
			{
				SnsAccount account = snsHelper.getAccessToken(snsId);
				friends = loadCachedFriends(snsId, account.getUid(), 0);
			}
		}

		switch(layerIndex)
		{
		case 1:
			showFriendPicker();
			break;
		default:
			loadShareContent();
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		releaseResources();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled;
		switch(keyCode)
		{
		// When handleBack returns false, the case falls through to default so the base class
		// handles the key.
		case KeyEvent.KEYCODE_BACK:
			if(handleBack())
			{
				handled = true;
				break;
			}
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only the layer and the network flag are saved; the share content is read from the Intent
		// again in onCreate.
		outState.putInt(KEY_LAYER, layerIndex);
		outState.putBoolean(KEY_ISNETLOADED, friendsLoaded);
		super.onSaveInstanceState(outState);
	}
}
