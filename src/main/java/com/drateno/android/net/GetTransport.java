package com.drateno.android.net;

import java.net.HttpURLConnection;

/** Sends a request as GET; its parameters travel in the URL. */
public class GetTransport extends Transport {
    @Override
    protected void prepare(HttpURLConnection conn, NetRequest request) {
    }
}
