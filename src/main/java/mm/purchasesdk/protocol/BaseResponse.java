/*
 * A reply of the billing server: an XML document whose leaf elements are read into fields.
 * ReturnCode and OrderID are common to all; subclasses take their own in setField or parse
 * the document themselves.
 */
package mm.purchasesdk.protocol;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseResponse {
    private String returnCode;
    private String orderId;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    protected void setField(String name, String value) {
        if ("ReturnCode".equals(name)) {
            setReturnCode(value);
        } else if ("OrderID".equals(name)) {
            setOrderId(value);
        }
    }

    public boolean parse(String xml) throws IOException, XmlPullParserException {
        XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
        xpp.setInput(new StringReader(xml));
        String name = null;
        for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
            if (event == XmlPullParser.START_TAG) {
                name = xpp.getName();
            } else if (event == XmlPullParser.TEXT && name != null) {
                setField(name, xpp.getText());
            } else if (event == XmlPullParser.END_TAG) {
                name = null;
            }
        }
        return true;
    }
}
