/*
 * Sends NetRequests through NetManager, and can first make sure an access token exists through
 * AuthManager. When auth is needed, execute asks AuthManager for a token. In that callback it
 * attaches the token as "access_token", and handleResponse then either sends the request or passes
 * the failed token response to the request's own listener. Subclasses build the URL and
 * parameters, then call execute.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.NetManager;
import com.drateno.android.net.NetRequest;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.auth.AuthManager;

public class RequestHelperBase {
    /**
     * Runs after the token step. When the token step fails, the original request is never sent,
     * and its listener gets the token failure instead of hearing nothing.
     */
    private void handleResponse(final NetRequest request, final Yodo1SDKResponse result) {
        if (result.isSuccess()) {
            // 通过认证后，处理请求
            // 9101 is the access token request itself, which is not sent again
            if (request.getApi() != 9101) {
                sendDirect(request);
            }
        } else {
            Yodo1RequestListener listener = request.getListener();
            if (listener != null) {
                listener.onYodo1RequestComplete(result);
            }
        }
    }

    protected void execute(NetRequest request) {
        execute(request, true);
    }

    protected void execute(final NetRequest request, boolean needAuth) {
        if (needAuth) {
            // 如果需要验证，放在回调中，等验证结束后再发出连接
            AuthManager.getInstance().requestToken(new Yodo1RequestListener() {
                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse result) {
                    // 直接带上access_token
                    request.addParam("access_token", AuthManager.getInstance().getAccessToken());
                    handleResponse(request, result);
                }
            });
        } else {
            NetManager.getInstance().send(request);
        }
    }

    protected void sendDirect(NetRequest request) {
        NetManager.getInstance().send(request);
    }
}
