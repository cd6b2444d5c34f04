/*
 * Provides helpers for SNS request subclasses: building the common parameter map, and checking
 * that an SNS account is present before a request is made. buildParams adds the SDK access token
 * when one is held. For a given SNS type it also adds sns_id and that account's token.
 * checkSnsAuth reports a failed response with code 10004 to the listener when no account exists
 * for the type.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.ResponseNotifier;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.sns.SnsAccount;
import com.drateno.sns.Yodo1SnsHelper;

import java.util.HashMap;

public abstract class SnsRequest extends RequestHelperBase {

    protected HashMap<String, Object> buildParams() {
        return buildParams((String) null);
    }

    /**
     * Keys are left out, not set to null, when the token or account is missing, and with type null
     * only access_token can appear. getAccessToken clears an expired token first, so an expired
     * token is never added.
     */
    protected HashMap<String, Object> buildParams(String type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String accessToken = AuthManager.getInstance().getAccessToken();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        if (type != null) {
            params.put("sns_id", type);
            SnsAccount account = Yodo1SnsHelper.getInstance().getAccessToken(type);
            if (account != null) {
                params.put("sns_access_token", account.getAccessToken());
            }
        }

        return params;
    }

    /**
     * A false result means the listener has already been told of the failure, so the caller should
     * stop building the request.
     */
    protected boolean checkSnsAuth(int requestType, String type, Yodo1RequestListener listener) {
        if (Yodo1SnsHelper.getInstance().getAccessToken(type) != null) {
            return true;
        } else {
            ResponseNotifier.notifyResponse(new Yodo1SDKResponse(requestType, false, 10004), listener);
            return false;
        }
    }

}
