package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

/** Turns a successful response into the request's result object. */
public interface ResponseParser {
    Object parse(Yodo1SDKResponse response);
}
