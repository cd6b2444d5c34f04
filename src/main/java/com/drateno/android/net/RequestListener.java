package com.drateno.android.net;

/** The stages of one request as a transport reports them. */
public interface RequestListener {
    void onStart(NetRequest request);

    void onSuccess(NetRequest request, Object result);

    void onFailure(NetRequest request, Object cause);

    void onTimeout(NetRequest request);

    void onError(NetRequest request, RequestError error);
}
