package com.baidu.location;

/** Receives the answer to a location request. */
public interface ReceiveListener {
	void onReceive(String location);
}
