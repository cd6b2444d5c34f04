/*
 * Declares four operations for an implementation to supply; three take a BaseResponse, and two of
 * those also take an AuthRequest.
 */
package mm.purchasesdk.data;

import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.protocol.BaseResponse;

public interface CopyrightSource {
    public String queryOrderId(BaseResponse orderResp);
    
    /**
     * The only boolean result here; the other three methods return a String.
     */
    public boolean checkAuth(AuthRequest authRequest, BaseResponse response);
    
    public String getCopyright();

    public String fetchAuthResponse(AuthRequest authRequest, BaseResponse response);   
}
