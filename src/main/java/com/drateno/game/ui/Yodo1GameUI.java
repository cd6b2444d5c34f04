/*
 * Singleton front end that runs the app-update check and the more-games screen on the main thread.
 * Each public entry point first checks connectivity, then stores a pending Intent for the matching
 * activity in a field and starts a request. The request callback decides whether to launch that
 * Intent, and openAppUpdate or openMoreGames clears the field after the launch, so each Intent is
 * used once. Listeners and response JSON travel to the activities as SDKUtils.saveObject keys in
 * the Intent extras.
 */
package com.drateno.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.drateno.util.DeviceUtils;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.common.ui.NetworkErrorHelper;
import com.drateno.game.GameVersionInfo;
import com.drateno.game.Yodo1GameHelper;
import com.drateno.sdk.Build;
import com.drateno.sdk.MainThreadTask;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKBase;
import com.drateno.sdk.auth.Destroyable;

import org.json.JSONObject;

public class Yodo1GameUI implements Yodo1SDKBase, Destroyable {
	// ==============================================
	// Static Fields
	// ==============================================
	private static Yodo1GameUI instance;
	
	// ==============================================
	// Private Instance Fields
	// ==============================================
	private Yodo1SDK sdk;
	private Yodo1GameHelper gameHelper;
	private Context context;
	private Intent appUpdateIntent;
	private Intent moreGamesIntent;
	// ==============================================
	// Constructors
	// ==============================================
	private Yodo1GameUI() {
		sdk = Yodo1SDK.getInstance();
		context = sdk.getContext();
		gameHelper = Yodo1GameHelper.getInstance();
		sdk.addManage(this);
	}
	
	// ==============================================
	// Private Instance Methods
	// ==============================================
	private void checkAppUpdateRemote(Yodo1AppUpdateListener l, boolean isLoading, boolean promptAllInfo) {
		// Reads channel_id from the pending Intent, so checkAppUpdate must have created that
		// Intent first.
		String channel_id = appUpdateIntent.getStringExtra("channel_id");
		gameHelper.netGetAppVersionInfo(channel_id, new Yodo1RequestListener() {
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse resp) {
				UIUtils.hideLoadingDialog();
				if(resp.isSuccess()) {
					GameVersionInfo gvi = (GameVersionInfo) resp.getParseObj();
					// Uses the same comparison as Yodo1AppUpdateActivity but with DeviceUtils'
					// version code; for example, installed 5 and server 7 opens the activity.
					int appVer = DeviceUtils.getVersionCode();
					boolean hasUpdate = appVer < gvi.versionCode;
					boolean forceUpdate = appVer < gvi.minVersionCode;
					if(hasUpdate || promptAllInfo) {
						openAppUpdate(resp.getResponse());
					} else {
						// This branch is reached only when hasUpdate is false, so the listener
						// gets 3 or AU_RESULT_NOUPDATE and never AU_RESULT_OK.
						if(l != null) {
							l.onAppUpdateResult(forceUpdate ? 3 : (hasUpdate ? Yodo1AppUpdateActivity.AU_RESULT_OK : Yodo1AppUpdateActivity.AU_RESULT_NOUPDATE));
						}
					}
				} else {
					if(l != null) {
						// A request failure reports 4, distinct from the 2 sent when there is no
						// network at all.
						l.onAppUpdateResult(4);
					}
					if(isLoading) {
						NetworkErrorHelper.showErrorToast(context, resp);
					}
				}
			}
		});
	}

	private void loadMoreGames(Yodo1MoreGamesListener callback) {
		try {
			String mgStr = SDKUtils.loadSavedResponse(context, "more_games");
			if(Build.isLogEnabled()) {
				Log.v("Yodo1Game", "mgStr = " + mgStr);
			}
			// Cached more-games JSON is reused until its stored expiration, so a missing cache or
			// one past its time triggers a new request.
			boolean needUpdate = mgStr == null;
			if(!needUpdate) {
				JSONObject mgJSON = new JSONObject(mgStr);
				// optLong gives 0 when expiration is missing, so such a cache counts as expired.
				long exp = mgJSON.optLong("expiration");
				if(System.currentTimeMillis() > exp) {
					needUpdate = true;
				} else {
					openMoreGames(mgJSON);
				}
			}
			if(needUpdate) {
				gameHelper.netGetMoreGames(new Yodo1RequestListener() {
					
					@Override
					public void onYodo1RequestComplete(Yodo1SDKResponse resp) {
						UIUtils.hideLoadingDialog();
						
						// The mapper's result, not isSuccess alone, decides the outcome: only 0
						// opens the screen, and other codes go to the callback.
						int result = MoreGamesResponseMapper.mapResponseCode(resp);
						if(resp.isSuccess()) {
							if(result == 0) {
								try {
									JSONObject respJSON = resp.getResponse();
									// Stamps the response with an expiration 30 minutes ahead
									// (1000 * 60 * 30 = 1,800,000 ms) before caching it; if saving
									// fails, the screen still opens.
									respJSON.put("expiration", System.currentTimeMillis() + 1000L * 60 * 30);
									SDKUtils.saveResponse(context, "more_games", respJSON.toString());
								} catch(Exception e) {
								}
								openMoreGames(resp.getResponse());
							} else {
								if(callback != null) {
									callback.onMoreGamesResult(result);
								}
							}
						} else {
							// Quiet mode is read from the pending Intent; once openMoreGames has
							// cleared that Intent, no toast is shown.
							if(moreGamesIntent != null && !moreGamesIntent.getBooleanExtra("is_quiet_mode", false)) {
								NetworkErrorHelper.showErrorToast(context, resp);
							}
							if(callback != null) {
								callback.onMoreGamesResult(result);
							}
						}
					}
				});
			}
		} catch(Exception e) {
			// Any exception, such as malformed cached JSON, reports 4 to the callback.
			if(Build.isLogEnabled()) {
				Log.e("Yodo1Game", "", e);
			}
			if(callback != null) {
				callback.onMoreGamesResult(4);
			}
		}
	}
	
	private void openMoreGames(JSONObject mgJSON) {
		UIUtils.hideLoadingDialog();
		// A null Intent means it was already launched or never set, so a second response can't
		// open the screen twice.
		if(moreGamesIntent == null) {
			return;
		}
		moreGamesIntent.putExtra("data", SDKUtils.saveObject(mgJSON));
		context.startActivity(moreGamesIntent);
		moreGamesIntent = null;
	}

	private void openAppUpdate(JSONObject appVersionInfo) {
		UIUtils.hideLoadingDialog();
		if(appUpdateIntent == null) {
			return;
		}
		appUpdateIntent.putExtra("data", SDKUtils.saveObject(appVersionInfo));
		context.startActivity(appUpdateIntent);
		appUpdateIntent = null;
	}

	// ==============================================
	// Public Instance Methods
	// ==============================================
	public static Yodo1GameUI getInstance() {
		if(instance == null) {
			instance = new Yodo1GameUI();
		}
		return instance;
	}
	
	public void checkAppUpdate(final Activity activity, final String channel_id, final boolean showLoading, final boolean promptAllInfo, final Yodo1AppUpdateListener callback) {
		sdk.runOnMainThread(new MainThreadTask() {
			
			@Override
			public void execute(Message msg) {
				// With no network the listener gets 2, the toast depends on showLoading, and no
				// Intent is built.
				if(!DeviceUtils.isNetworkAvailable(context)) {
					if(showLoading) {
						Toast.makeText(context, context.getString(UIUtils.getResStringId(context, "drateno_network_unavailable")), Toast.LENGTH_SHORT).show();
					}
					if(callback != null) {
						callback.onAppUpdateResult(2);
					}
				} else {
					if(showLoading) {
						UIUtils.showLoadingDialog(activity);
					}
					// A new Intent replaces any pending one, so when checks overlap, the first
					// response launches the latest Intent and later responses find it null.
					appUpdateIntent = new Intent(context, Yodo1AppUpdateActivity.class);
					appUpdateIntent.putExtra("showLoading", showLoading);
					appUpdateIntent.putExtra("promptAllInfo", promptAllInfo);
					appUpdateIntent.putExtra("channel_id", channel_id);
					if(callback != null) {
						// The callback is stored by key so Yodo1AppUpdateActivity can report its
						// result after the launch.
						appUpdateIntent.putExtra("listener", SDKUtils.saveObject(callback));
					}
					checkAppUpdateRemote(callback, showLoading, promptAllInfo);
				}
				
			}
		});
		
	}

	@Override
	public void destroy() {
		instance = null;
	}
	
	public void showMoreGames(final Activity activity, final boolean isQuietMode, final Yodo1MoreGamesListener callback) {
		sdk.runOnMainThread(new MainThreadTask() {
			
			@Override
			public void execute(Message msg) {
				// When offline, the more-games callback gets 3, unlike the 2 that the app-update
				// check sends.
				if(!DeviceUtils.isNetworkAvailable(context)) {
					if(!isQuietMode) {
						Toast.makeText(context, context.getString(UIUtils.getResStringId(context, "drateno_network_unavailable")), Toast.LENGTH_SHORT).show();					
					}
					if(callback != null) {
						callback.onMoreGamesResult(3);						
					}
				} else {
					if(!isQuietMode) {
						UIUtils.showLoadingDialog(activity);
					}
					moreGamesIntent = new Intent(context, Yodo1MoreGamesActivity.class);
					// Quiet mode suppresses the loading dialog here and suppresses network-error
					// toasts in loadMoreGames through this extra.
					moreGamesIntent.putExtra("is_quiet_mode", isQuietMode);
					if(callback != null) {
						moreGamesIntent.putExtra("listener", SDKUtils.saveObject(callback));						
					}
					loadMoreGames(callback);
				}
				
			}
		});
	}
}
