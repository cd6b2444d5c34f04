/*
 * Stand-in for the operator's security client on phones (com.ccit.mmwlan.phone, not available):
 * signs like the tablet stand-in, MMClientSDK_ForPad.
 */
package com.ccit.mmwlan.phone;

import com.ccit.mmwlan.MMClientSDK_ForPad;
import com.ccit.mmwlan.vo.SignView;

public class MMClientSDK_ForPhone {
    public static SignView SIDSign(String appId, Object context) {
        return MMClientSDK_ForPad.sign(appId);
    }

    public static void DestorySecCert(Object context) {
        MMClientSDK_ForPad.DestorySecCert(context);
    }
}
