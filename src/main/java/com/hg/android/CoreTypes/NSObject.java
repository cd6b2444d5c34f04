package com.hg.android.CoreTypes;

import android.util.Log;

/**
 * Mimics NSObject style reference counting in Java:
 * retain() increases the reference count, release() decreases it.
 */
public class NSObject {
	
	private int retainCount;
	
	public NSObject() {
		retainCount++;
	}
	
	/**
	 * mimics the static alloc method of cocoa touch
	 * @return a new instance of the calling class, or null if it cannot be instantiated
	 * @throws IllegalStateException if the calling class cannot be found
	 */
	@SuppressWarnings("unchecked")
	public static <T> T alloc() {
		// stack index 3 is the caller of alloc()
		try {
			Class<T> cls = (Class<T>) Class.forName(Thread.currentThread().getStackTrace()[3].getClassName());
			return alloc(cls);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Cannot find class: " + Thread.currentThread().getStackTrace()[3].getClassName());
		}
	}
	
	/**
	 * @param cls
	 * @return a new instance of cls, or null if it cannot be instantiated
	 */
	public static <T> T alloc(Class<T> cls) {
		T obj = null;
		
		try {
			obj = cls.newInstance();
		} catch (IllegalAccessException e) {
			Log.e("NSObject", "cannot allocate object ", e);
		} catch (InstantiationException e) {
			Log.e("NSObject", "cannot allocate object ", e);
		}
		
		return obj;
	}
	
	/**
	 * @return the class of the caller of self()
	 */
	public static Class<? extends Object> self() {
		Class<? extends Object> cls = null;

		try {
			cls = Class.forName(Thread.currentThread().getStackTrace()[3].getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Cannot find class: " + Thread.currentThread().getStackTrace()[3].getClassName());
		}

		return cls;
	}
	
	public void init() {
		
	}
	
	public void dealloc() {
		
	}
	
	public final void release() {
		retainCount--;
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends NSObject> T retain() {
		retainCount++;
		return (T) this;
	}
}
