/*
 * The result of one SDK request: its request type, success flag, error code, the server's JSON
 * reply and raw bytes. getParseObj turns the reply into the request's result object through the
 * request's parser, once.
 */
package com.drateno.android.net;

import com.drateno.sdk.ResponseParser;

import org.json.JSONObject;

/**
 * Only requestType is fixed at construction; everything else is filled in through setters.
 */
public class Yodo1SDKResponse {
    private int requestType;
    private boolean success;
    private int errorCode;
    private String message;
    private JSONObject response;
    private byte[] rawData;
    private ResponseParser dataParse;
    private Object parseObj;

    /**
     * Same as passing error code 0.
     */
    public Yodo1SDKResponse(int requestType, boolean success) {
        this(requestType, success, 0);
    }

    public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
        this.requestType = requestType;
        this.success = success;
        this.errorCode = errorCode;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public void setDataParse(ResponseParser dataParse) {
        this.dataParse = dataParse;
    }

    /**
     * Parses on the first call only when success is set and a parser exists, then caches the
     * result. A null parse result counts as not parsed, so the next call parses again.
     */
    public Object getParseObj() {
        if (parseObj == null && success && dataParse != null) {
            parseObj = dataParse.parse(this);
        }
        return parseObj;
    }
}
