/*
 * Reply to a copyright request: resultCode 1 hands the copyright declaration in content, any other
 * code refuses it with a message.
 */
package mm.purchasesdk.protocol;

public class CopyrightResponse extends BaseResponse {
    public String resultCode;
    public String content;
    public String message;

    @Override
    protected void setField(String name, String value) {
        if ("resultCode".equals(name)) {
            resultCode = value;
        } else if ("content".equals(name)) {
            content = value;
        } else if ("message".equals(name)) {
            message = value;
        }
    }
}
