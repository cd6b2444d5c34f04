/*
 * Runs a public method of a target object on a new thread, finding the method by name through
 * reflection. initWithThreadSelector() resolves it: a method with no arguments when arg is null,
 * otherwise one taking a parameter that fits arg. run() invokes it once the thread starts, so the
 * lookup has to come before start(). Lookup or invocation errors are logged, and the thread then
 * ends without calling anything.
 */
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
				mMethod = findMethod(mTarget.getClass(), method, mUserData.getClass());
			} else {
				mMethod = mTarget.getClass().getMethod(method);
			}
		} catch (Exception e) {
			Log.e("NSThread", "NSThread initWithThreadSelector(): ", e);
		}
	}
	
	private static Method findMethod(Class<?> cls, String name, Class<?> argType) throws NoSuchMethodException {
		try {
			return cls.getMethod(name, argType);
		} catch (NoSuchMethodException e) {
			// getMethod() needs the exact parameter class, so this also accepts a parameter type
			// that arg's class can be assigned to, such as Object.
			for (Method m : cls.getMethods()) {
				Class<?>[] params = m.getParameterTypes();
				if (m.getName().equals(name) && params.length == 1 && params[0].isAssignableFrom(argType)) {
					return m;
				}
			}
			throw e;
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
