/*
 * Posts the app key, app secret and a device-derived client id to the access-token URL, tagged
 * with request type 9101. It calls execute(request, false) because this request is what produces
 * the token. Routing it through the auth path would make AuthManager ask for a token again before
 * this one could ever be sent.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.NetRequest;
import com.drateno.android.net.UrlEncoder;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.ServerUrls;
import com.drateno.sdk.auth.AuthManager;

import java.util.HashMap;

public class AccessTokenRequest extends RequestHelperBase {

    public void request(Yodo1RequestListener listener) {
        // request for access token
        HashMap<String, Object> tokenParams = new HashMap<String, Object>();
        Yodo1SDK serviceFactory = Yodo1SDK.getInstance();
        tokenParams.put("app_key", serviceFactory.getAppKey());
        tokenParams.put("app_secret", serviceFactory.getAppSecret());
        tokenParams.put("client_id", AuthManager.getDeviceId());

        String postData = UrlEncoder.toQueryString(tokenParams);
        NetRequest request = new NetRequest(ServerUrls.ACCESS_TOKEN_URL, postData);
        request.setRequestInfo(9101, null, listener);
        execute(request, false);
    }
}
