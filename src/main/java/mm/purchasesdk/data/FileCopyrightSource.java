package mm.purchasesdk.data;

import com.ccit.mmwlan.MMClientSDK_ForPad;
import com.ccit.mmwlan.phone.MMClientSDK_ForPhone;
import com.ccit.mmwlan.vo.SignView;

import java.io.UnsupportedEncodingException;

import lombok.SneakyThrows;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import mm.purchasesdk.auth.SignatureVerifier;
import mm.purchasesdk.copyright.CopyrightVerifier;
import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.protocol.CopyrightRequest;
import mm.purchasesdk.protocol.CopyrightResponse;
import mm.purchasesdk.protocol.OrderRequest;
import mm.purchasesdk.protocol.OrderResponse;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.HttpClientFactory;
import mm.purchasesdk.util.Logger;
import mm.purchasesdk.util.ResponseValidator;

public class FileCopyrightSource implements CopyrightSource {
    private static final String TAG=FileCopyrightSource.class.getSimpleName();

    /**
     * Returns the raw reply text once response.parse accepts a 200 reply. Returns null if signing,
     * building or encoding the request fails, or if parse rejects the reply. Throws
     * PurchaseException 110 when no HTTP client can be created. Throws 115 after three attempts
     * that produced only non-200 replies or exceptions.
     */
    @SneakyThrows
    public static String sendSignedRequest(AuthRequest authRequest,
            String url, BaseResponse response) {

        String authResponse = null;

        HttpClient httpClient = HttpClientFactory
                .createHttpClient(AppConfig.getContext());

        if (httpClient == null) {
            PurchaseCode.setStatusCode(110);
            throw new PurchaseException(110);
        }

        // A single HttpPost is reused across attempts, and each attempt replaces its entity with a
        // freshly signed body.
        HttpPost httpRequest = new HttpPost(url);

        Logger.debug(TAG, "url="+url);

        // Up to three attempts, each signed anew before sending.
        for (int retryTime = 0; retryTime < 3; retryTime++) {
            SignView sv = null;
            // Phone and pad devices use different signing SDKs. A non-zero signing result destroys
            // the security certificate and sets status 118, then returns null at once instead of
            // retrying.
            if (AppConfig.isPhone()) {
                try {
                    sv = MMClientSDK_ForPhone
                            .SIDSign(AppConfig.getAppId(),
                                    null);
                    if (sv.getResult() != 0) {
                        MMClientSDK_ForPhone
                                .DestorySecCert(null);
                        Logger.error(TAG, 
                                "mobile failed to make sidSignature.code="
                                        + sv.getResult());
                        PurchaseCode
                                .setStatusCode(118);
                        return authResponse;
                    }
                    authRequest.setSignature(sv);
                } catch (Exception e) {
                    Logger.error(TAG, 
                            "mobile failed to make sidSignature.code=118");
                    PurchaseCode
                            .setStatusCode(118);
                    return authResponse;
                }
            }
            else {
                sv = MMClientSDK_ForPad.sidSign_PAD(AppConfig.getAppId(), null, null, null);
                if (sv.getResult() != 0) {
                    try {
                        MMClientSDK_ForPad.DestorySecCert(null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Logger.error(TAG, "pad failed to make sidSignature.code="
                            + sv.getResult());
                    PurchaseCode
                            .setStatusCode(118);
                    return authResponse;
                }
                authRequest.setSignature(sv);
            }

            String requestContent = null;
            try {
                // The request is built after setSignature, so the body carries this attempt's
                // signature. A null or failing build returns null without setting a status code.
                requestContent = authRequest.buildRequest();
                if (requestContent == null) {
                    Logger.error(TAG, "failed to make query request.code="
                    );
                    return authResponse;
                }
                Logger.debug(TAG, "request : code = "+ requestContent);
            } catch (Exception e) {
                Logger.debug(TAG, 
                        "failed to make query request.exception.code="
                        , e);
                return authResponse;
            }

            StringEntity postConent=null;
            
            try {
                postConent = new StringEntity(requestContent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return authResponse;
            }
            Logger.debug(TAG, "request : code = "+ requestContent);
            httpRequest.setEntity(postConent);

            HttpResponse authHttpResponse = null;

            try {
                long reqTime = System.currentTimeMillis();
                
                authHttpResponse = httpClient
                        .execute(httpRequest);

                Logger.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis()-reqTime));
                // A non-200 status falls through to the next attempt, as does any exception thrown
                // by execute, EntityUtils or parse.
                if (authHttpResponse.getStatusLine()
                        .getStatusCode() == 200) {
                    authResponse = EntityUtils.toString(
                            authHttpResponse.getEntity(),
                            "utf-8");
                   
                    Logger.debug(TAG, authResponse);

                    // parse fills the caller's response object. A rejected reply stops the
                    // retries, sets status 119 and returns null.
                    if (response.parse(authResponse)) {
                        return authResponse;
                    } else {
                        PurchaseCode
                                .setStatusCode(119);
                        return null;
                    }
                } 
            } catch (Exception ex) {
                Logger.debug(TAG, "network failed", ex);

            }
        }

        // Reached only after all three attempts ended with a non-200 status or an exception.
        Logger.error(TAG, "http response network timeout");
        throw new PurchaseException(
                115);
    }

    /**
     * Posts a prebuilt body without a signature and returns true, with status 0, once
     * response.parse accepts a 200 reply. Failure paths set a status code and throw
     * PurchaseException instead of returning false.
     */
    @SneakyThrows
    public static boolean sendVerifyRequest(String xmlBody, String url, BaseResponse response){

        HttpClient httpClient = HttpClientFactory
                .createHttpClient(AppConfig.getContext());
        
        // A missing client is reported as 115 here, whereas sendSignedRequest reports it as 110.
        if (httpClient == null) {
            PurchaseCode.setStatusCode(115);
            throw new PurchaseException(115);
        }
           
        
        // The entity is set once before the loop because the body does not change between
        // attempts.
        HttpPost httpRequest = new HttpPost(url);
        StringEntity postBody = null;
        try {
            postBody=new StringEntity(xmlBody);
        } catch (UnsupportedEncodingException e) {
            PurchaseCode.setStatusCode(300);
            e.printStackTrace();
            throw new PurchaseException(300);
        }
        httpRequest.setEntity(postBody);
        
        Logger.debug(TAG, xmlBody);
        
        // Only a non-200 status moves on to the next attempt. Any exception during an attempt ends
        // the method at once through the catch, which sets and throws 115.
        for (int counter = 0; counter < 3; ++counter) {
            String result = null;
            try {
                long st = System.currentTimeMillis();
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                Logger.debug(TAG, "Req/Resp Time: " +(
                        System.currentTimeMillis() - st));
                
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    Logger.debug(TAG, result);
                    
                    if (response.parse(result)) {
                        PurchaseCode.setStatusCode(0);
                        return true;
                    } else {                    
                        PurchaseCode.setStatusCode(232);
                        throw new PurchaseException(232);
                    }
                }
            }catch (Exception ex) {
                PurchaseCode.setStatusCode(115);
                throw new PurchaseException(115);
            }
        }

        PurchaseCode.setStatusCode(115);
        Logger.error(TAG, "http response network timeout");
        throw new PurchaseException(115);
    }
    
    /**
     * Requests an order through a signed OrderRequest and returns the order id the server reports,
     * or null. response must be an OrderResponse because it is cast before use. For an accepted
     * reply, the order id, trade id and pay code are stored in AppConfig whatever status the
     * mapping below produces.
     */
    @Override
    public String queryOrderId(BaseResponse response) {
        String appOrderId = null;

        OrderRequest orderRequest = new OrderRequest();
        OrderResponse orderResp = (OrderResponse) response;
        // Stays 0 unless verification runs in case 0. The default case copies it, so an unlisted
        // return code such as 3 ends with status 0.
        int verifyStatus = 0;
        String rsp = sendSignedRequest(orderRequest,
                AppConfig
                        .getOrderUrl(AppConfig.getContext()),
                orderResp);

        if (rsp != null) {
            Logger.debug(TAG, "queryOrderId retcode="+orderResp.getReturnCode());
            // Case 0 keeps 101 when verification is skipped or returns 104. A successful case 0
            // therefore finishes with status 101, not 104.
            int retval = 101;
            // Integer.valueOf throws NumberFormatException if the return code is null or not
            // numeric.
            int returnCode = Integer.valueOf(orderResp.getReturnCode());

            // Codes 0 and 100 are only accepted with a valid response body.
            if ((returnCode != 0 && returnCode != 100)
                    || ResponseValidator.isValid(rsp)) {

                // Map the server's return code to a purchase status code.
                switch (returnCode) {
                // Extracts the signed authorization from the raw reply and verifies it against the
                // certificate and the reply's order id, unless AppConfig says to skip this step. A
                // missing or empty authorization gives status 241.
                case 0: {
                    String auth = SignatureVerifier
                            .extractAuth(rsp);
                    if (auth != null && auth.length() != 0) {
                        if (!AppConfig.skipAuthVerify()) {
                            verifyStatus = SignatureVerifier
                                    .verify(
                                            auth,
                                            CopyrightVerifier.getCertificate(),
                                            orderResp.getOrderId());
                            // This value is replaced after the switch by retval, which equals this
                            // verify result unless the result was 104.
                            PurchaseCode.setStatusCode(verifyStatus);
                            
                            if (verifyStatus != 104) {
                                retval = verifyStatus;
                            }
                        }
                    } else {
                        retval = 241;
                        PurchaseCode.setStatusCode(retval);
                        Logger.error(TAG, "auth file is null,code="+241);
                        break;
                    }

                    break;
                }

                case 1: {
                    retval = 500;
                    break;
                }

                case 2: {
                    retval = 501;
                    break;
                }

                case 5: {
                    retval = 502;
                    break;
                }
                case 11: {
                    retval = 503;
                    break;
                }
                case 12: {
                    retval = 504;
                    break;
                }
                case 13: {
                    retval = 505;
                    break;
                }
                // Besides mapping to 506, return code 14 destroys the device's security
                // certificate. Failures while doing so are only printed.
                case 14: {
                    retval = 506;
                    try {
                        if(AppConfig.isPhone()){
                            MMClientSDK_ForPhone
                        .DestorySecCert(null);
                    }else{
                        MMClientSDK_ForPad
                        .DestorySecCert(null);
                    }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 15: {
                    retval = 507;
                    break;
                }
                case 16: {
                    retval = 508;
                    break;
                }
                case 17: {
                    retval = 509;
                    break;
                }
                case 18: {
                    retval = 511;
                    break;
                }
                case 19: {
                    retval = 512;
                    break;
                }
                default: {
                    retval = verifyStatus;
                }
                }
                
                PurchaseCode.setStatusCode(retval);

                // Saved for every mapped status. For return code 1, the status becomes 500, yet
                // the order id is still stored and returned.
                AppConfig.setOrderId(orderResp
                        .getOrderId());
                AppConfig
                        .setTradeId(orderResp
                                .getTradeId());
                AppConfig.setPayCode(orderResp.getPayCode());

                appOrderId = orderResp.getOrderId();

            } else {
                // A 0 or 100 return code whose body fails ResponseValidator ends here with status
                // 121.
                PurchaseCode.setStatusCode(121);
                return null;
            }
        } else {
            // No status is set on this path; any status was set by sendSignedRequest.
            Logger.error(TAG, "get getOrderId failed: "+ orderResp.getReturnCode());
        }

        return appOrderId;
    }

    /**
     * Returns true only when return code 0 carries an authorization that verifies to 104.
     * Otherwise it returns false, after setting a status code for every return code the reply
     * carries. A null or empty reply returns false with whatever status sendSignedRequest left,
     * and exceptions from sendSignedRequest propagate.
     */
    @Override
    public boolean checkAuth(AuthRequest authRequest, BaseResponse response) {
        boolean retval = false;
        
        String rsp = sendSignedRequest(authRequest,
                AppConfig.getAuthUrl(AppConfig.getContext()),
                response);
        
        if(rsp==null||rsp.length()<=0){
            return retval;
        }
        
        // Integer.valueOf throws NumberFormatException if the parsed return code is null or not
        // numeric.
        int i = Integer.valueOf(response.getReturnCode());
        
        // Return codes 0, 2, 6 and 100 also require ResponseValidator to accept the raw body;
        // otherwise the result is status 121.
        if ((i == 0 || i == 2 || i == 6 || i == 100)
                && !ResponseValidator.isValid(rsp)) {
            PurchaseCode.setStatusCode(121);
            return retval;
        }

        Logger.debug(TAG, "checkAuth return code ="+ i);
        if (i == 0) {
            String auth = SignatureVerifier.extractAuth(rsp);
            if (auth != null && auth.length() != 0) {
                // The order id checked is the one held in response after it parsed this reply.
                int status = SignatureVerifier.verify(
                                auth,
                                CopyrightVerifier.getCertificate(),
                                        response.getOrderId());

                PurchaseCode.setStatusCode(status);
                if (status == 104) {
                    retval = true;
                }
            } else {
                PurchaseCode.setStatusCode(241);
                Logger.error(TAG, "auth file is null,code="+241);
            }
        } else {
            // Map the server's return code to a purchase status code.
            int code;
            if (i == 2) {
                code = 244;
            } else if (i == 1) {
                code = 246;
            } else if (i == 4) {
                code = 269;
            } else if (i == 3) {
                code = 245;
            } else if (i == 5) {
                code = 247;
            } else if (i == 6) {
                code = 265;
            } else if (i == 37) {
                code = 266;
            } else if (i == 11) {
                code = 248;
            } else if (i == 12) {
                code = 249;
            } else if (i == 13) {
                code = 250;
            } else if (i == 14) {
                // As in queryOrderId, return code 14 destroys the device's security certificate
                // before mapping to 254.
                try {
                    if(AppConfig.isPhone()){
                        MMClientSDK_ForPhone
                    .DestorySecCert(null);
                }else{
                    MMClientSDK_ForPad
                    .DestorySecCert(null);
                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                code = 254;
            } else if (i == 15) {
                code = 255;
            } else if (i == 16) {
                code = 256;
            } else if (i == 17) {
                code = 257;
            } else if (i == 18) {
                code = 259;
            } else if (i == 19) {
                code = 260;
            } else if (i == 100) {
                code = 261;
            } else if (i == 101) {
                code = 264;
            } else if (i == 99) {
                code = 268;
            } else if (i == 39) {
                code = 251;
            } else if (i == 40) {
                code = 252;
            } else if (i == 41) {
                code = 253;
            } else if (i == 201) {
                code = 270;
            } else if (i == 202) {
                code = 274;
            } else if (i == 401) {
                code = 272;
            } else if (i == 2008) {
                code = 271;
            } else {
                // Any unlisted return code, for example 7, maps to 262 and is logged.
                code = 262;
                Logger.error(TAG, "unknown error.code="
                        +i);
            }
            System.out.println("code="+i);
            PurchaseCode.setStatusCode(code);
        }
        return retval;
    }

    @Override
    public String fetchAuthResponse(AuthRequest authRequest,
            BaseResponse response) {
        // Returns the raw reply from the auth endpoint without checkAuth's return-code handling.
        // response is still filled by parse inside sendSignedRequest.
        return sendSignedRequest(authRequest,
                AppConfig.getAuthUrl(AppConfig.getContext()),
                response);
    }
    
    @Override
    public String getCopyright() {

        CopyrightRequest copyrightReq = new CopyrightRequest();
        CopyrightResponse copyrightResp = new CopyrightResponse();
        if (sendVerifyRequest(copyrightReq.getRequestBody(),
                AppConfig.getCopyrightUrl(),
                copyrightResp)) {

            // Integer.valueOf throws NumberFormatException if resultCode is null or not numeric.
            if (Integer.valueOf(copyrightResp.resultCode) == 1) {
                return copyrightResp.content;
            } else {
                Logger.error(TAG, "get copyright failed: "+ copyrightResp.message);
            }
        }
        return null;
    }

}
