/*
 * A request to the billing server, signed by the security client: the message type, SDK version,
 * app id, pay code, channel id, user id, the fields put on it and the sid signature.
 * Without other type it asks whether the user may use the current pay code.
 */
package mm.purchasesdk.protocol;

import android.util.Xml;

import com.ccit.mmwlan.vo.SignView;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import mm.purchasesdk.util.AppConfig;

import org.xmlpull.v1.XmlSerializer;

public class AuthRequest {
    private final String msgType;
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
    private SignView signature;

    public AuthRequest() {
        this("Trusted2CheckAuthReq");
    }

    public AuthRequest(String msgType) {
        this.msgType = msgType;
    }

    public AuthRequest put(String name, String value) {
        fields.put(name, value);
        return this;
    }

    public void setSignature(SignView signature) {
        this.signature = signature;
    }

    public SignView getUserInfo() {
        return signature;
    }

    public String buildRequest() throws IOException {
        return buildRequestXml();
    }

    public String buildRequestXml() throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", Boolean.TRUE);
        serializer.startTag("", msgType);
        add(serializer, "MsgType", msgType);
        add(serializer, "Version", AppConfig.getSdkVersion());
        add(serializer, "AppID", AppConfig.getAppId());
        add(serializer, "PayCode", AppConfig.getPayCode());
        add(serializer, "ChannelID", AppConfig.getChannelId());
        add(serializer, "UserID", AppConfig.getUserId());
        add(serializer, "AuthType", String.valueOf(AppConfig.getAuthType()));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            add(serializer, field.getKey(), field.getValue());
        }
        add(serializer, "sidSignature", signature == null ? "" : signature.getUserSignature());
        serializer.endTag("", msgType);
        serializer.endDocument();
        return writer.toString();
    }

    private static void add(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag("", name);
        serializer.text(value == null ? "" : value);
        serializer.endTag("", name);
    }
}
