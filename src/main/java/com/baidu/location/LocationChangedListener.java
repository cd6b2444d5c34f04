package com.baidu.location;

/** Told that the engine has fetched a new location. */
public interface LocationChangedListener {
	void onLocationChanged();
}
