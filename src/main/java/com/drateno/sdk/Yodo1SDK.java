/*
 * Holds a process-wide singleton that init creates, storing the app key and secret, the context,
 * the orientation, a list of Destroyable managers and a main-looper Handler. init replaces any
 * earlier instance after destroying its managers, then asks AppKeyManager to refresh keys.
 * getInstance logs an error and returns null before init. runOnMainThread and sendHandlerMessage
 * wrap a task and an optional Message in a PendingMessage and post it to the handler, which
 * unwraps it and runs the task on the main thread.
 */
package com.drateno.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateno.sdk.auth.Destroyable;
import com.drateno.sdk.keys.AppKeyManager;
import com.drateno.sdk.myenum.Yodo1Orientation;
import com.drateno.util.Logger;

import java.util.ArrayList;

public class Yodo1SDK implements Yodo1SDKBase {
	private static String logTag = "Yodo1SDK";
	private static Yodo1SDK instance;
	private Context context;

	private String appKey;
	private String appSecret;
	private ArrayList<Destroyable> managers;
	private Handler handler;

	private Yodo1Orientation orientation;

	private Yodo1SDK(Context context) {
		this.context = context;
		this.managers = new ArrayList<Destroyable>();
		// The handler is bound to the context's main looper, so posted tasks run on the UI thread
		// whatever thread the caller is on.
		this.handler = new Handler(context.getMainLooper()) {

			@Override
			public void handleMessage(
					android.os.Message msg) {
				super.handleMessage(msg);
				// Only PendingMessage payloads run a task; any other message is ignored.
				if (msg.obj != null && msg.obj != null
						&& msg.obj instanceof PendingMessage) {
					PendingMessage message = (PendingMessage) msg.obj;
					message.callback.execute(message.message);
				}
			}
		};
	}

	private class PendingMessage{
		MainThreadTask callback;
		Message message;
		public PendingMessage(Message message,MainThreadTask callback) {
			this.message = message;
			this.callback = callback;
		}
		
	}
	/**
	 * The static instance is cleared before the managers are destroyed; the manager list itself is
	 * not emptied.
	 */
	private void release() {
		instance = null;
		destroyManagers();
	}

	private void destroyManagers() {
		if (managers != null) {
			int size = managers.size();
			for (int i = 0; i < size; i++) {
				if (managers.get(i) != null) {
					managers.get(i).destroy();
				}
			}
		}
	}

	public static Yodo1SDK getInstance() {
		Yodo1SDK temp = null;
		if (instance == null) {
			Log.e(logTag, "Please Call the Yodo1SDK.init(?,?,?) Method");
		} else
			temp = instance;
		return temp;
	}

	public static void init(Context context, String appKey,
			String appSecret) {
		// Calling init again destroys the previous instance's managers before the new one is
		// built.
		if (instance != null)
			instance.release();
		instance = new Yodo1SDK(context);
		instance.appKey = appKey;
		instance.appSecret = appSecret;

		//初始化的时候会更新一次key
		AppKeyManager.getInstance().updateKeysIfExpired();
	}

	public void addManage(Destroyable destroyable) {
		if (managers != null) {
			managers.add(destroyable);
		}
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public Context getContext() {
		return context;
	}

	public Yodo1Orientation getOrientation() {
		return orientation;
	}
	
	public void runOnMainThread(MainThreadTask task) {
		sendHandlerMessage(null,0,task);
	}

	/**
	 * The caller's msg is not sent itself; it travels inside the PendingMessage and is handed to
	 * the task, and runOnMainThread passes null. A delay of zero or less posts the message right
	 * away.
	 */
	public void sendHandlerMessage(Message msg, long delayMillis,MainThreadTask task) {
		Message newMsg =new Message();
		PendingMessage pendingMessage =new PendingMessage(msg, task);
		newMsg.obj=pendingMessage;
		if(delayMillis>0){
			handler.sendMessageDelayed(newMsg, delayMillis);
		}else{
			handler.sendMessage(newMsg);
		}
	}
	
	public void setLogOn(boolean on) {
		Logger.setForceEnabled(on);
	}

	public void setOrientation(Yodo1Orientation orientation) {
		this.orientation = orientation;
	}
}
