/*
 * Builds the XML body of an unsubscribe request. It holds the message type, SDK version, pay code,
 * app id, a timestamp in seconds, the channel id, a signature over those app fields and the user's
 * sid signature. The signature hashes the joined fields, writes the digest as uppercase hex, then
 * Base64-encodes that hex text.
 */
package mm.purchasesdk.unsubscribe;

import android.util.Xml;

import java.io.StringWriter;
import java.util.Calendar;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.fingerprint.IdentifyApp;
import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

import org.xmlpull.v1.XmlSerializer;

public class UnsubscribeRequest extends AuthRequest
{
    private final String tag = UnsubscribeRequest.class.getSimpleName();

    private String buildSignature(String timestamp)
    {
        // Fields are joined with "&" in a fixed order: appId&payCode&appKey&timestamp&channelId.
        // Changing either the order or the separator changes the signature.
        StringBuilder builder = new StringBuilder(AppConfig.getAppId());
        builder.append("&").append(AppConfig.getPayCode()).append("&").append(AppConfig.getAppKey()).append("&").append(timestamp)
                .append("&").append(AppConfig.getChannelId());

        byte[] bytes = IdentifyApp.hash(builder.toString());
        String signature;
        // When the hash yields null, no encoding is attempted and null is returned as the
        // signature.
        if (bytes == null)
        {
            signature = null;
        }
        else
        {
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++)
            {
                // Java bytes are signed, so negatives are shifted into the range 0..255. For
                // example, -1 becomes 255 and prints as ff.
                int value = bytes[i];
                if (value < 0)
                {
                    value += 256;
                }
                // Pads values below 16 so every byte yields exactly two hex characters. For
                // example, 10 becomes 0a, which is later uppercased to 0A.
                if (value < 16)
                {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(value));
            }
            signature = IdentifyApp.base64encode(buffer.toString().toUpperCase().getBytes());
        }
        return signature;
    }

    @Override
    public String buildRequestXml()
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try
        {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", Boolean.valueOf(true));
            serializer.startTag("", "Trusted2UnSubsReq");

            serializer.startTag("", "MsgType");
            serializer.text("Trusted2UnSubsReq");
            serializer.endTag("", "MsgType");

            serializer.startTag("", "Version");
            serializer.text(AppConfig.getSdkVersion());
            serializer.endTag("", "Version");

            serializer.startTag("", "PayCode");
            serializer.text(AppConfig.getPayCode());
            serializer.endTag("", "PayCode");

            serializer.startTag("", "AppID");
            serializer.text(AppConfig.getAppId());
            serializer.endTag("", "AppID");

            serializer.startTag("", "Timestamp");
            // This is seconds since the epoch. The same string is passed to buildSignature, so the
            // signed value matches the Timestamp element.
            String timestamp = Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L).toString();
            serializer.text(timestamp);
            serializer.endTag("", "Timestamp");

            serializer.startTag("", "ChannelID");
            serializer.text(AppConfig.getChannelId());
            serializer.endTag("", "ChannelID");

            serializer.startTag("", "Signature");
            serializer.text(buildSignature(timestamp));
            serializer.endTag("", "Signature");

            serializer.startTag("", "sidSignature");
            serializer.text(getUserInfo().getUserSignature());
            serializer.endTag("", "sidSignature");

            serializer.endTag("", "Trusted2UnSubsReq");

            serializer.endDocument();
        }
        catch (Exception e)
        {
            Logger.debug(tag, "create QueryRequest xml file failed!!", e);
            // On any serializer failure, status 117 is set. Whatever the writer holds so far is
            // still returned, so the result may be empty or a partial document.
            PurchaseCode.setStatusCode(117);
        }
        return writer.toString();
    }
}
