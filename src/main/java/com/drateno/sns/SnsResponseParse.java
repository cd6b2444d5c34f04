/*
 * Turns a finished SNS response into a result object chosen by its request type: a user, a page of
 * users or statuses, a friendship, or the SNS info list the helper holds. Type 1 stores the SNS
 * login reply in preferences instead and returns null. Each branch catches its own parse failure
 * and returns null, and unknown types also give null.
 */
package com.drateno.sns;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.util.Codec;
import com.drateno.util.PrefsUtil;

import org.json.JSONObject;

public class SnsResponseParse implements SDKKeys, ResponseParser, Yodo1RequestTypeSns {
    @Override
    public Object parse(Yodo1SDKResponse result) {
        Object obj = null;
        int requestType = result.getRequestType();
        JSONObject response = result.getResponse();
        switch (requestType) {
            // Saves the reply with an expiration two hours ahead under a name built from the app
            // key and sns_id. For sns_id "sina_weibo" the name is the encoded form of
            // "sns_auth_<appKey>_sina_weibo", kept in the "yodo1share" preferences.
            case 1:
                // cache the sns auth response with an expiration time
                try {
                    String type = response.getString("sns_id");
                    String fileName = Codec.encode(("sns_auth_" + Yodo1SDK.getInstance().getAppKey() + "_" + type).getBytes());
                    long expiration = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
                    response.put("expiration", expiration);
                    // The text is encoded from its UTF-8 bytes, so non-ASCII characters in the
                    // reply are kept.
                    String saveData = Codec.encode(response.toString().getBytes("utf-8"));
                    PrefsUtil.putString(Yodo1SDK.getInstance().getContext(), "yodo1share", fileName, saveData);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            case 10201:
                try {
                    obj = Yodo1SnsUser.createFromJSON(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            // These seven request types all reply with the same page of users or ids, so they
            // share one parser.
            case 10301:
            case 10302:
            case 10303:
            case 10304:
            case 10305:
            case 10306:
            case 10307:
                try {
                    obj = Yodo1SnsUsersPagination.createFromJSON(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            case 10309:
                try {
                    obj = new Yodo1SnsFriendship();
                    ((Yodo1SnsFriendship) obj).parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            // Ignores the response body and returns the info list the helper already holds.
            case 15:
                try {
                    obj = Yodo1SnsHelper.getInstance().getSNSInfos();
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            case 10401:
                try {
                    obj = Yodo1SnsStatusesPagination.createFromJSON(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                break;
            default:
                break;
        }
        return obj;
    }
}
