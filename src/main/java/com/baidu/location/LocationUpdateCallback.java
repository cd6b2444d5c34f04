package com.baidu.location;

/** Told by LocationEngine of each raw location it fetches on its own. */
public interface LocationUpdateCallback {
	void onLocationUpdate(String location);
}
