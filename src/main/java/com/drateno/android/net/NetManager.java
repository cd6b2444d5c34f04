/*
 * Sends network requests for the SDK and turns each outcome into a response object delivered to
 * the request's own listener. A single lazily created instance registers itself with the SDK
 * singleton and builds one shared listener when constructed. destroy drops the static reference,
 * so the next getInstance call builds and registers a fresh manager. send checks connectivity,
 * then hands the request to a POST transport. The shared listener maps timeout, success and
 * failure events to results, and success bodies are parsed as JSON by buildResponse.
 */
package com.drateno.android.net;

import com.drateno.sdk.Build;
import com.drateno.sdk.ResponseNotifier;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.Destroyable;
import com.drateno.util.DeviceUtils;
import com.drateno.util.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager implements Destroyable {
    /**
     * Cleared by destroy; getInstance creates a new one on the next call.
     */
    private static NetManager instance;
    /**
     * Built once per instance by init and handed out by getCallback.
     */
    private RequestListener callback;
    private NetManager() {
        Yodo1SDK.getInstance().addManage(this);
        init();
    }

    public static NetManager getInstance() {
        if (instance == null)
            instance = new NetManager();
        return instance;
    }

    /**
     * Only send calls this, and always with true, so every request goes out through the POST
     * transport.
     */
    private final Transport createTransport(boolean post) {
        if (post) {
            return new PostTransport();
        }
        return new GetTransport();
    }

    private void log(String msg) {
        Logger.info("NetRequest", msg);
    }

    /**
     * Decodes the raw body as UTF-8 JSON and decides the outcome. A missing body or one that is
     * not JSON gives failure with 10102. An object with an error_code key gives failure with that
     * code, so {"error_code":7} yields success false and errorCode 7. Any other object is success
     * and is kept as the response. Raw bytes and the data parser are attached in every case.
     */
    private Yodo1SDKResponse buildResponse(NetRequest request) {
        boolean success = false;
        int errorCode = 0;
        byte[] raw = request.getRawBytes();
        JSONObject response = null;

        if (raw != null) {
            try {
                String text = new String(raw, "utf-8");
                if(Build.isLogEnabled()){
                    Logger.infoDefault("response=" + text);
                }
                JSONObject json = new JSONObject(text);
                if (json.has("error_code")) {
                    success = false;
                    errorCode = json.getInt("error_code");
                } else {
                    response = json;
                    success = true;
                }
            } catch (UnsupportedEncodingException e) {
                success = false;
                e.printStackTrace();
            } catch (JSONException e) {
                success = false;
                e.printStackTrace();
                errorCode = 10102;
            }
        } else {
            success = false;
            errorCode = 10102;
        }
        Yodo1SDKResponse wrapped = new Yodo1SDKResponse(request.getApi(), success, errorCode);
        wrapped.setRawData(raw);
        wrapped.setDataParse(request.getDataParser());

        // The parsed object is set only on success, so failed responses carry the raw bytes but no
        // JSON.
        if (success)
            wrapped.setResponse(response);
        return wrapped;
    }

    private void init() {
        createCallback();
    }

    /**
     * Routes each transport event to the request's listener; a request without a listener gets no
     * notification.
     */
    private void createCallback() {
        callback = new RequestListener() {

            // A timeout is reported as failure with code 10103 and no raw data.
            @Override
            public void onTimeout(NetRequest request) {
                if (request.getListener() != null) {
                    Yodo1SDKResponse response = new Yodo1SDKResponse(request.getApi(), false, 10103);
                    response.setDataParse(request.getDataParser());
                    request.getListener().onYodo1RequestComplete(response);
                }
            }

            // A transport success still goes through buildResponse, which turns it into a failure
            // when the body has error_code or cannot be parsed.
            @Override
            public void onSuccess(NetRequest request, Object result) {
                if (request.getListener() != null) {
                    request.getListener().onYodo1RequestComplete(buildResponse(request));
                }
            }

            @Override
            public void onStart(NetRequest request) {
                request.getListener();
            }

            @Override
            public void onFailure(NetRequest request, Object cause) {
                if (request.getListener() != null) {
                    // The error code is copied only when the cause is itself a response object;
                    // any other cause keeps whatever code the two-argument constructor sets.
                    Yodo1SDKResponse response = new Yodo1SDKResponse(request.getApi(), false);
                    response.setSuccess(false);
                    if (cause instanceof Yodo1SDKResponse) {
                        Yodo1SDKResponse wrapped = (Yodo1SDKResponse) cause;
                        response.setErrorCode(wrapped.getErrorCode());
                    }
                    response.setDataParse(request.getDataParser());
                    request.getListener().onYodo1RequestComplete(response);
                }
            }

            @Override
            public void onError(NetRequest request, RequestError error) {
                request.getListener();
            }
        };
    }

    /**
     * Without connectivity the listener is told at once with code 10101 and nothing is sent;
     * otherwise the request is executed and its URL logged afterwards.
     */
    final public void send(NetRequest request) {
        if (!DeviceUtils.isNetworkAvailable(Yodo1SDK.getInstance().getContext())) {
            ResponseNotifier.notifyResponse(new Yodo1SDKResponse(request.getApi(), false, 10101), request.getListener());
            return;
        }

        Transport transport = createTransport(true);
        transport.execute(request);
        log(request.getUrl().toString());
    }

    public RequestListener getCallback() {
        return callback;
    }

    @Override
    public void destroy() {
        // Only the static reference is cleared, so the next getInstance builds a new manager.
        instance = null;
    }

}
