/*
 * Parses a payment check reply in XML with a pull parser and copies each recognised element's text
 * into a field of this BaseResponse subclass. ReturnCode and OrderID go to setters it inherits.
 */
package mm.purchasesdk.payment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.purchasesdk.protocol.BaseResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PaymentCheckResponse extends BaseResponse {
	private final String tag = PaymentCheckResponse.class.getSimpleName();

	private String checkId;
	private String checkCode;
	private String tradeId;
	private String respMd5;
	private String randNum;

	private String orderValidDate;

	public String getOrderValidDate() {
		return orderValidDate;
	}

	public void setOrderValidDate(String orderValidDate) {
		this.orderValidDate = orderValidDate;
	}

	public void setRespMd5(String respMd5) {
		this.respMd5 = respMd5;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * Returns false without parsing for a null or empty string; otherwise returns true once the
	 * document has been read. Only START_TAG events are handled, and nextText reads an element's
	 * text and leaves the parser on its END_TAG. Unknown elements are skipped, and a repeated
	 * element overwrites the earlier value.
	 */
	@Override
	public boolean parse(String s) throws IOException, XmlPullParserException {
		if (s == null || s.length() <= 0)
			return false;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(s.getBytes());
		xpp.setInput(is, "utf-8");
		for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp
				.next())
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xpp.getName();
				if ("ReturnCode".equals(nodeName))
					this.setReturnCode(xpp.nextText());
				else if ("CheckID".equals(nodeName))
					setCheckId(xpp.nextText());
				else if ("CheckCode".equals(nodeName))
					setCheckCode(xpp.nextText());
				else if ("OrderID".equals(nodeName))
					this.setOrderId(xpp.nextText());
				else if ("randNum".equals(nodeName))
					setRandNum(xpp.nextText());
				else if ("TradeID".equals(nodeName))
					setTradeId(xpp.nextText());
				else if ("RespMd5".equals(nodeName))
					setRespMd5(xpp.nextText());
				else if ("OnderValidDate".equals(nodeName))
					setOrderValidDate(xpp.nextText());
				break;

			}
		return true;
	}

}
