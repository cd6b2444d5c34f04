/*
 * Reply to an unsubscribe request: its return code.
 */
package mm.purchasesdk.unsubscribe;

import mm.purchasesdk.protocol.BaseResponse;

public class UnsubscribeResponse extends BaseResponse {
}
