/*
 * Asks the copyright server for this app's copyright declaration.
 */
package mm.purchasesdk.protocol;

import mm.purchasesdk.util.AppConfig;

public class CopyrightRequest {
    public String getRequestBody() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CopyrightReq><MsgType>CopyrightReq</MsgType><AppID>"
                + AppConfig.getAppId() + "</AppID><Version>" + AppConfig.getSdkVersion() + "</Version></CopyrightReq>";
    }
}
