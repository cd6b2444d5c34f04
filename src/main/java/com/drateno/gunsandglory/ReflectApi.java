package com.drateno.gunsandglory;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectApi {
	private static boolean mHasTransitionOverride = true;
	private static Method mTransitionOverride;
	
	/**
	 * Calls the corresponding Activity method via reflection, if the platform provides it.
	 * 
	 * @param anActivity The Activity to call the method on.
	 * @param anIn Parameter for the Activity method.
	 * @param anOut Parameter for the Activity method.
	 */
	public static void overridePendingTransition(Activity anActivity, int anIn, int anOut) {
		if (mHasTransitionOverride) {
			try {
				if (mTransitionOverride == null) {
					Class<?>[] sig = { int.class, int.class };
					mTransitionOverride = Activity.class.getMethod("overridePendingTransition", sig);
				}
				Object[] args = new Object[2];
				args[0] = anIn;
				args[1] = anOut;
				mTransitionOverride.invoke(anActivity, args);
			} catch (Exception e) {
				Log.w("ReflectAPI", "overridePendingTransition() not supported");
				mHasTransitionOverride = false;
			}
		}
	}
	
}
