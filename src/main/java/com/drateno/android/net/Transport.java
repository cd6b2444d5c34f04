/*
 * Sends a NetRequest over HttpURLConnection on a background thread and reports to NetManager's
 * callback on the main thread: onSuccess with the reply bytes (an HTTP error status still carries a
 * JSON body), onTimeout, or onFailure with a 10104 response when the network fails.
 */
package com.drateno.android.net;

import android.os.Message;

import com.drateno.sdk.MainThreadTask;
import com.drateno.sdk.Yodo1SDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Subclasses supply only prepare; execute and send handle threading, timeouts, headers and reading
 * the reply.
 */
public abstract class Transport {
    /**
     * Milliseconds, used for both the connect and the read timeout, so either stall ends in
     * onTimeout after about 20 s.
     */
    private static final int TIMEOUT = 20000;

    /** Sets the method and writes the body, if any. */
    protected abstract void prepare(HttpURLConnection conn, NetRequest request) throws IOException;

    public void execute(final NetRequest request) {
        // The callback is taken once, and onStart runs on the caller's thread before the worker
        // starts.
        final RequestListener callback = NetManager.getInstance().getCallback();
        final Yodo1SDK sdk = Yodo1SDK.getInstance();
        callback.onStart(request);
        new Thread() {
            @Override
            public void run() {
                // 0 success, 1 timeout, 2 other I/O error. SocketTimeoutException is an
                // IOException, so its catch must come first or timeouts would be reported as
                // failures.
                int stage;
                try {
                    // The bytes are stored on the request, and onSuccess reads them back from
                    // there.
                    request.setRawBytes(send(request));
                    stage = 0;
                } catch (SocketTimeoutException e) {
                    stage = 1;
                } catch (IOException e) {
                    stage = 2;
                }
                final int result = stage;
                sdk.runOnMainThread(new MainThreadTask() {
                    @Override
                    public void execute(Message msg) {
                        if (result == 0) {
                            callback.onSuccess(request, request.getRawBytes());
                        } else if (result == 1) {
                            callback.onTimeout(request);
                        } else {
                            callback.onFailure(request, new Yodo1SDKResponse(request.getApi(), false, 10104));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The connection is disconnected in finally on every path, including exceptions.
     */
    private byte[] send(NetRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Headers are set before prepare, because HttpURLConnection rejects request properties
            // once the body is written and the connection is open.
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            prepare(conn, request);
            // getResponseCode sends the request. getErrorStream can return null, and the loop then
            // yields an empty array.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
