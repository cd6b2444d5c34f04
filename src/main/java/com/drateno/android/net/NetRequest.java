/*
 * One HTTP request to the SDK's API server: the URL, an optional body (form text or raw bytes),
 * extra headers, and the request type, parser and listener that its result goes to. The transport
 * stores the reply's raw bytes here.
 */
package com.drateno.android.net;

import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.Yodo1RequestListener;

import java.util.HashMap;

public class NetRequest {
    private String url;
    private byte[] body;
    private String method;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private int api;
    private ResponseParser dataParser;
    private Yodo1RequestListener listener;
    private byte[] rawBytes;

    public NetRequest(String url) {
        this.url = url;
    }

    public NetRequest(String url, String postData) {
        this(url, postData.getBytes());
        headers.put("Content-Type", "application/x-www-form-urlencoded");
    }

    public NetRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public void setRequestInfo(int api, ResponseParser dataParser, Yodo1RequestListener listener) {
        this.api = api;
        this.dataParser = dataParser;
        this.listener = listener;
    }

    /** Adds a parameter to the URL's query string, whatever the body is. */
    public void addParam(String key, Object value) {
        url += (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + value;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public int getApi() {
        return api;
    }

    public ResponseParser getDataParser() {
        return dataParser;
    }

    public Yodo1RequestListener getListener() {
        return listener;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }
}
