/*
 * Hands request results to a listener and does nothing for a null listener; notifyFailure builds a
 * Yodo1SDKResponse from the what code with false and -1.
 */
package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

public class ResponseNotifier {

	public static void notifyFailure(int what,Yodo1RequestListener listener){
		if(listener!=null){
			listener.onYodo1RequestComplete(new Yodo1SDKResponse(what, false, -1));
		}
	}
	public static void notifyResponse(Yodo1SDKResponse response,Yodo1RequestListener listener){
		if(listener!=null){
			listener.onYodo1RequestComplete(response);
		}
	}
}
