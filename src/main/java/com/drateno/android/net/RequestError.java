package com.drateno.android.net;

/** A transport error handed to RequestListener.onError. */
public class RequestError {
}
