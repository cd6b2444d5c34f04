/*
 * Builds a request whose URL carries os=android as a query string and tags it with request type
 * 9102. It goes through the authenticated path of RequestHelperBase, so it is sent only after an
 * access token is in hand.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.NetRequest;
import com.drateno.android.net.UrlEncoder;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.ServerUrls;

import java.util.HashMap;

public class UpdateKeysRequest extends RequestHelperBase {

    public void request(Yodo1RequestListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("os", "android");

        String query = UrlEncoder.toQueryString(params);
        String url = ServerUrls.UPDATE_KEYS_URL + "?" + query;
        NetRequest request = new NetRequest(url);
        request.setRequestInfo(9102, null, listener);
        execute(request);
    }
}
