/*
 * The order waiting for the user's confirmation: the server's auth reply (session, check id,
 * products, phone number, whether a password or a captcha is asked, prompt link) and the captcha
 * image it sent as Base64 in DynamicQuest.
 */
package mm.purchasesdk.payment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import mm.purchasesdk.auth.AuthResponse;

public class AuthManager {
    private int authType;
    private AuthResponse response = new AuthResponse();

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setResponse(AuthResponse response) {
        this.response = response;
    }

    public AuthResponse getResponse() {
        return response;
    }

    public PayCodeInfo getOrderDetail() {
        PayCodeInfo info = response.getPayCodeInfo();
        return info == null ? new PayCodeInfo() : info;
    }

    public String getLinkText() {
        return response.getPromptMsg();
    }

    public String getLinkUrl() {
        return response.getPromptUrl();
    }

    public boolean isPasswordRequired() {
        return "1".equals(response.getPayPassStatus());
    }

    /** Return code 6 asks for the answer to a captcha. */
    public Boolean isCaptchaRequired() {
        return response.getReturnCode() != null && !response.isReturnCodeNotSix();
    }

    public Bitmap getCaptchaBitmap() {
        String quest = response.getDynamicQuest();
        if (quest == null || quest.length() == 0) {
            return null;
        }
        byte[] image = Base64.decode(quest, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
