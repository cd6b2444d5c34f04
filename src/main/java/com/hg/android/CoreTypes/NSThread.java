package com.hg.android.CoreTypes;

import android.util.Log;

import java.lang.reflect.Method;

public class NSThread extends Thread {
	private Object mUserData;
	private Object mTarget;
	private Method mMethod;
	
	public static void detachNewThreadSelector(String method, Object target, Object arg) {
		NSThread thread = new NSThread();
		thread.initWithThreadSelector(method, target, arg);
		thread.start();
	}
	
	public void initWithThreadSelector(String method, Object target, Object arg) {
		mTarget = target;
		mUserData = arg;
		
		try {
			if (mUserData != null) {
				mMethod = mTarget.getClass().getMethod(method, mUserData.getClass());
			} else {
				mMethod = mTarget.getClass().getMethod(method);
			}
		} catch (Exception e) {
			Log.e("NSThread", "NSThread initWithThreadSelector(): ", e);
		}
	}
	
	public void run() {
		if (mMethod != null) {
			try {
				if (mUserData == null) {
					mMethod.invoke(mTarget);
				} else {
					mMethod.invoke(mTarget, mUserData);
				}
			} catch (Exception e) {
				Log.e("NSThread", "NSThread.run(): ", e);
			}
		}
	}
}
