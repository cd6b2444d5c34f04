/*
 * Parses an authentication reply in XML with a pull parser and copies each recognised element's
 * text into a field of this BaseResponse subclass through its setter. Tags it does not recognise
 * are skipped. When it meets PaycodeInfo, it cuts that block out of the raw text and passes it to
 * a separate DOM parse, which builds a PayCodeInfo of pay types, mobile ids and display items. The
 * boolean helpers read fields that parse fills in, so they reflect a reply only after parse has
 * run.
 */
package mm.purchasesdk.auth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mm.purchasesdk.payment.PayCodeInfo;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.ui.ItemView;
import mm.purchasesdk.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AuthResponse extends BaseResponse
{
    
    private String sessionId;
    
    private String feeRemind;
    
    private String checkId;
    
    
    private String checkCode;
    
    private String payPassStatus;
    
    private String multiSubs;
    
    private String randNum;
    
    private String dynamicQuest;
    
    private String orderId;
    
    
    /**
     * Stays null until parse meets a PaycodeInfo element and the DOM parse of that block succeeds.
     * A ParserConfigurationException or SAXException there also leaves it null.
     */
    private PayCodeInfo payCodeInfo = null;
    
    /**
     * Defaults to "0", which isSmsCodeSwitchOn reads as off, so a reply with no SmsCodeSwitch
     * element counts as off.
     */
    private String smsCodeSwitch = "0";
    
    private String respMd5 = "";
    
    private String paycodeXml = "";
    
    /**
     * Starts as the empty string, and setTradeId ignores null, so getTradeId does not return null.
     */
    private String tradeId = "";
    
    private String promptMsg = "";
    private String promptUrl = "";
    
    
    private String orderValidDate = "";
    
    /**
     * Builds a PayCodeInfo from the standalone PaycodeInfo block that parse cuts out.
     * getElementsByTagName matches descendants at any depth in document order, so all type, mobile
     * and Item elements are collected in the order they appear. A type element with no id
     * (getAttribute then gives "") or with a non-integer id throws NumberFormatException from new
     * Integer, and this is not caught here.
     */
    private PayCodeInfo parsePayCodeInfo(String paycodeXml)
        throws IOException, ParserConfigurationException, SAXException
    {
        PayCodeInfo paycodeInfo = new PayCodeInfo();
        
        ByteArrayInputStream bais = new ByteArrayInputStream(paycodeXml.getBytes());
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // The features go on the factory before newDocumentBuilder because a builder takes its
        // settings from the factory when it is created. Each feature turns off loading of external
        // entities or of the external DTD.
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document dom = db.parse(bais);
        Element rootElement = dom.getDocumentElement();
         NodeList nlPayType = rootElement.getElementsByTagName("type");
         
        for (int i = 0; i < nlPayType.getLength(); i++)
        {
            Element ele = (Element)nlPayType.item(i);
            String type = ele.getAttribute("id");
            paycodeInfo.addType(new Integer(type));
        }
      
        NodeList nlPayMobile = rootElement.getElementsByTagName("mobile");
        for (int i = 0; i < nlPayMobile.getLength(); i++)
        {
            Element ele = (Element)nlPayMobile.item(i);
            
            String mobile = ele.getAttribute("id");
            
            paycodeInfo.addMobile(mobile);
        }
        
        NodeList nlitem = rootElement.getElementsByTagName("Item");
        
        for (int i = 0; i < nlitem.getLength(); i++)
        {
            Element syele = (Element)nlitem.item(i);
            String id = syele.getAttribute("id");
            String name = syele.getAttribute("name");
            String value = syele.getAttribute("value");
            ItemView itemview = new ItemView();
            itemview.id = id;
            // The label gets a trailing colon, so an Item whose name is "Price" is labelled
            // "Price:" while the bare name is stored separately below.
            itemview.label = name + ":";
            itemview.value = value;
            // price and count items are highlighted, all others are black
            if (itemview.id.equals("totalprice") || itemview.id.equals("itemcount")
                    || itemview.id.equals("itemprice") || itemview.id.equals("renttime"))
            {
                itemview.valueColor = -39424;
            }
            else
            {
                itemview.valueColor = -16777216;
            }
            // Each Item's name attribute is used twice: as an entry in the name list through
            // addItemName, and as the key paired with its ItemView in addItem.
            paycodeInfo.addItemName(name);
            paycodeInfo.addItem(name, itemview);
            
        }
        
        return paycodeInfo;
    }
    
    /**
     * Sets one parser feature. If the factory does not support the feature, it logs this and
     * carries on, so parsing still works with parsers that lack it.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value)
    {
        try
        {
            dbf.setFeature(feature, value);
        }
        catch (ParserConfigurationException e)
        {
            Logger.debug("AuthResponse", "XML feature not supported: " + feature);
        }
    }

    
    public String getOrderValidDate()
    {
        return orderValidDate;
    }
    

    
    public void setOrderValidDate(String orderValidDate)
    {
        this.orderValidDate = orderValidDate;
    }
    

    
    public PayCodeInfo getPayCodeInfo()
    {
        return payCodeInfo;
    }
    
    
    public void setPaycodeXml(String paycodeXml)
    {
        this.paycodeXml = paycodeXml;
    }
    

    
    public String getPromptMsg()
    {
        return promptMsg;
    }
    
    
    public void setRespMd5(String respMd5)
    {
        this.respMd5 = respMd5;
    }
    

    
    public String getPromptUrl()
    {
        return promptUrl;
    }
    

    
    public void setPromptMsg(String promptMsg)
    {
        this.promptMsg = promptMsg;
    }
    

    
    public String getTradeId()
    {
        return tradeId;
    }
    
    
    public void setPromptUrl(String promptUrl)
    {
        this.promptUrl = promptUrl;
    }
    

    
    /**
     * Logs the value at debug level on every call before returning it.
     */
    public String getDynamicQuest()
    {
        Logger.debug("AuthResponse", "Dynamic Question->" + dynamicQuest);
        return dynamicQuest;
    }
    
    
    public void setTradeId(String tradeId)
    {
        // A null argument is ignored, so the field keeps its previous value, which starts as the
        // empty string.
        if (tradeId != null)
        {
            this.tradeId = tradeId;
        }
    }
    
    
    /**
     * Returns false only when the return code is exactly "6"; any other code, "" included, gives
     * true. It calls equals on the return code, so that code must be non-null.
     */
    public Boolean isReturnCodeNotSix()
    {
        
        if (this.getReturnCode().equals("6"))
        {
            return false;
        }
        else
        {
            return true;
        }
        
    }
    
    
    public void setDynamicQuest(String dynamicQuest)
    {
        this.dynamicQuest = dynamicQuest;
    }
    
    
    /**
     * Returns true for return code "2" or "6" and false for anything else; for example, "0" fails
     * both tests and gives false. As with isReturnCodeNotSix, the return code must be non-null.
     */
    public Boolean isReturnCodeTwoOrSix()
    {
        
        if (!this.getReturnCode().equals("2") && !this.getReturnCode().equals("6"))
        {
            return false;
        }
        else
        {
            return true;
        }
        
    }
    

    
    public void setRandNum(String randNum)
    {
        this.randNum = randNum;
    }
    

    
    /**
     * Any value other than exactly "0" counts as on, so "1", "00" and "" all give true. The
     * default "0" gives false.
     */
    public Boolean isSmsCodeSwitchOn()
    {
        if (this.getSmsCodeSwitch().equals("0"))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }
    
    
    public String getSessionId()
    {
        return sessionId;
    }
    
    
    public void setFeeRemind(String feeRemind)
    {
        this.feeRemind = feeRemind;
    }
    
    
    public String getCheckId()
    {
        return checkId;
    }
    
    
    public void setCheckId(String checkId)
    {
        this.checkId = checkId;
    }
    

    
    public String getCheckCode()
    {
        return checkCode;
    }
    
    
    public void setCheckCode(String checkCode)
    {
        this.checkCode = checkCode;
    }
    
    
    public String getPayPassStatus()
    {
        return payPassStatus;
    }
    
    
    public void setPayPassStatus(String payPassStatus)
    {
        this.payPassStatus = payPassStatus;
    }
    
    
    @Override
    public String getOrderId()
    {
        return this.orderId;
    }
    
    
    public void setMultiSubs(String multiSubs)
    {
        this.multiSubs = multiSubs;
    }
    
    
    public String getSmsCodeSwitch()
    {
        return this.smsCodeSwitch;
    }
    
    
    @Override
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }
    
    
    public void setSmsCodeSwitch(String smsCodeSwitch)
    {
        this.smsCodeSwitch = smsCodeSwitch;
    }
    
    
    /**
     * Handles only START_TAG events. For each recognised name, nextText reads the element's text
     * and leaves the parser on its END_TAG, and the loop's next() then moves past it. A later
     * element with the same name overwrites an earlier one. The method returns true whenever no
     * exception is thrown, whichever elements were found.
     */
    @Override
    public boolean parse(String s)
        throws IOException, XmlPullParserException
    {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        InputStream is = new ByteArrayInputStream(s.getBytes());
        xpp.setInput(is, "utf-8");
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType =
                xpp.next())
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String nodeName = xpp.getName();
                    if ("ReturnCode".equals(nodeName))
                    {
                        this.setReturnCode(xpp.nextText());
                    }
                    else if ("SessionID".equals(nodeName))
                    {
                        this.setSessionId(xpp.nextText());
                    }
                    else if ("FeeRemind".equals(nodeName))
                    {
                        this.setFeeRemind(xpp.nextText());
                    }
                    else if ("CheckID".equals(nodeName))
                    {
                        this.setCheckId(xpp.nextText());
                    }
                    else if ("CheckCode".equals(nodeName))
                    {
                        this.setCheckCode(xpp.nextText());
                    }
                    else if ("PayPassStatus".equals(nodeName))
                    {
                        this.setPayPassStatus(xpp.nextText());
                    }
                    else if ("SessionID".equals(nodeName))
                    {
                        this.setSessionId(xpp.nextText());
                    }
                    else if ("MultiSubs".equals(nodeName))
                    {
                        this.setMultiSubs(xpp.nextText());
                    }
                    else if ("OrderID".equals(nodeName))
                    {
                        this.setOrderId(xpp.nextText());
                    }
                    else if ("randNum".equals(nodeName))
                    {
                        this.setRandNum(xpp.nextText());
                    }
                    else if ("DynamicQuest".equals(nodeName))
                    {
                        this.setDynamicQuest(xpp.nextText());
                    }
                    else if ("SmsCodeSwitch".equals(nodeName))
                    {
                        this.setSmsCodeSwitch(xpp.nextText());
                    }
                    else if ("OnderValidDate".equals(nodeName))
                    {
                        // Matches only an element named exactly OnderValidDate; any other name
                        // falls through to the next test.
                        this.setOrderValidDate(xpp.nextText());
                    }
                    else if ("TradeID".equals(nodeName))
                    {
                        this.setTradeId(xpp.nextText());
                    }
                    else if ("PaycodeInfo".equals(nodeName))
                    {
                        // The block is cut from the raw text, not read through xpp, so it must
                        // appear as the literal opening tag <PaycodeInfo> with no attributes, and
                        // indexOf takes the first occurrence of each tag. Example: in
                        // "<R><PaycodeInfo><type id="1"/></PaycodeInfo></R>" the start is 3 and
                        // the closing tag begins at 30, so the end is 30 + 14 = 44. The substring
                        // is then exactly "<PaycodeInfo>…</PaycodeInfo>", and the trailing "</R>"
                        // is dropped.
                        int paycodeStartIndex = s.indexOf("<PaycodeInfo>");
                        // 14 is the length of "</PaycodeInfo>"
                        int paycodeEndIndex = s.indexOf("</PaycodeInfo>") + 14;
                        String paycodeStr = s.substring(paycodeStartIndex, paycodeEndIndex);
                        this.setPaycodeXml(paycodeStr);
                        try
                        {
                            // xpp is not moved past the block here, so the loop goes on through
                            // the block's type, mobile and Item start tags; none of those names
                            // matches a branch, so they are ignored. An IOException from the DOM
                            // parse propagates out of parse. The two caught exceptions only print
                            // a stack trace and leave payCodeInfo as it was.
                            payCodeInfo = parsePayCodeInfo(paycodeStr);
                            
                        }
                        catch (ParserConfigurationException e)
                        {
                            e.printStackTrace();
                        }
                        catch (SAXException e)
                        {
                            e.printStackTrace();
                        }
                        
                    }
                    else if ("PromptMsg".equals(nodeName))
                    {
                        this.setPromptMsg(xpp.nextText());
                    }
                    else if ("PromptUrl".equals(nodeName))
                    {
                        this.setPromptUrl(xpp.nextText());
                    }
                    else if ("RespMd5".equals(nodeName))
                    {
                        this.setRespMd5(xpp.nextText());
                    }
                    break;
            }
        }
        return true;
    }
    
}
