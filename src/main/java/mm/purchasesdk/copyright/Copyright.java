package mm.purchasesdk.copyright;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.purchasesdk.fingerprint.SignatureException;
import mm.purchasesdk.fingerprint.SignatureVerifier;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Copyright
{
    
	private static final String TAG = Copyright.class.getSimpleName();
    
    public String appId;
    
    public ContentSignature contentSignature = null;
    
    public CopyrightSignature copyrightSignature = null;


    /**
     * Tag names are compared ignoring case, so <appid> and <APPID> both match. A missing APPID
     * leaves appId null, and an absent signature block leaves its object null.
     */
    public static Copyright parse(String xml)
        throws IOException, XmlPullParserException
    {
        Copyright license = new Copyright();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        InputStream is = new ByteArrayInputStream(xml.getBytes());
        xpp.setInput(is, "utf-8");
        
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next())
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String nodeName = xpp.getName();
                    if (nodeName.compareToIgnoreCase("APPID") == 0)
                    {
                        license.appId = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("contentSignature") == 0)
                    {
                        // The parser is still on the contentSignature START_TAG when it is handed
                        // over. The sub-parser consumes events up to the block's END_TAG, and the
                        // outer loop's next() continues after that. This keeps child names that
                        // both blocks share, such as digest, digestAlg and signature, scoped to
                        // their own block.
                        parseContentSignature(license, xpp);
                    }
                    else if (nodeName.compareToIgnoreCase("copyrightSignature") == 0)
                    {
                        parseCopyrightSignature(license, xpp);
                    }
                    break;
            }
        }
        return license;
    }
    
    private static void parseCopyrightSignature(Copyright license, XmlPullParser xpp)
        throws IOException, XmlPullParserException
    {
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next())
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String nodeName = xpp.getName();
                    if (license.copyrightSignature == null)
                    {
                        license.copyrightSignature = license.new CopyrightSignature();
                    }
                    if (nodeName.compareToIgnoreCase("copyrightID") == 0)
                    {
                        license.copyrightSignature.copyrightId = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("copyRightType") == 0)
                    {
                        license.copyrightSignature.copyrightType = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("digestAlg") == 0)
                    {
                        license.copyrightSignature.digestAlg = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("digest") == 0)
                    {
                        license.copyrightSignature.digest = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("timestamp") == 0)
                    {
                        license.copyrightSignature.timestamp = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("signature") == 0)
                    {
                        license.copyrightSignature.signature = xpp.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    nodeName = xpp.getName();
                    if (nodeName.compareToIgnoreCase("copyrightSignature") == 0)
                    {
                        return;
                    }
                    break;
            }
        }
    }
    
    /**
     * Works like parseCopyrightSignature for the contentSignature block. Entering on its START_TAG
     * creates contentSignature, recognised children fill its fields, and the matching END_TAG
     * returns control to parse.
     */
    private static void parseContentSignature(Copyright license, XmlPullParser xpp)
        throws IOException, XmlPullParserException
    {
        
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next())
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String nodeName = xpp.getName();
                    if (license.contentSignature == null)
                    {
                        license.contentSignature = license.new ContentSignature();
                    }
                    if (nodeName.compareToIgnoreCase("time") == 0)
                    {
                        license.contentSignature.time = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("programID") == 0)
                    {
                        license.contentSignature.programId = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("digestAlg") == 0)
                    {
                        license.contentSignature.digestAlg = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("digest") == 0)
                    {
                        license.contentSignature.digest = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("certificate") == 0)
                    {
                        license.contentSignature.certificate = xpp.nextText();
                    }
                    else if (nodeName.compareToIgnoreCase("signature") == 0)
                    {
                        license.contentSignature.signature = xpp.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    nodeName = xpp.getName();
                    if (nodeName.compareToIgnoreCase("contentSignature") == 0)
                    {
                        return;
                    }
                    break;
                
            }
        }
        
    }
    
    public class ContentSignature
    {
        public String time;
        
        public String programId;
        
        public String digest;
        
        public String certificate;
        
        public String signature;
        
        public String digestAlg;
    }

    public class CopyrightSignature
    {
        public String copyrightId;
        
        public String copyrightType;
        
        public String digest;
        
        public String timestamp;
        
        public String signature;
        
        public String digestAlg;
    }

    /**
     * Returns true only when both checks report 0. A SignatureException, or any other exception
     * (including a NullPointerException when a needed block, certificate or signature was not
     * parsed), is turned into result 1, so verification fails instead of throwing. The signed text
     * is taken from localCopyright itself, so it must match what was signed, apart from whitespace
     * that trim removes at either end.
     */
    public static boolean verify(String localCopyright, Copyright copyright)
    {
        
        int result_cdic;
        
        int result_taac;
        
        int indexOfAppIdStart = localCopyright.indexOf("<APPID>");
        int indexOfAppIdEnd = localCopyright.indexOf("</APPID>") + "</APPID>".length();
        Logger.debug(TAG, "localCopyright-->" + localCopyright);
        // Rejects text that lacks <APPID>, and text whose </APPID> ends too early. With tag
        // lengths 7 and 8, the end index must be at least 21. If </APPID> is missing, indexOf
        // gives -1, the end becomes 7, and this test fails.
        if (indexOfAppIdStart < 0 || indexOfAppIdEnd < "<APPID>".length() + "</APPID>".length() + 6)
        {
            return false;
        }
        // The span includes both tags, for example "<APPID>123</APPID>", not only the inner text.
        String localAppId = localCopyright.substring(indexOfAppIdStart, indexOfAppIdEnd);
        Logger.debug(TAG, "CIDC content is: " + localAppId);
        
        try
        {
        	result_cdic =
                        SignatureVerifier.verifyWithCert(259,
                        		copyright.contentSignature.certificate.trim().getBytes(),
                        				localAppId.trim().getBytes(),
                        				copyright.contentSignature.signature.trim().getBytes());
        }
        catch (SignatureException e)
        {
            Logger.debug(TAG, e.getMessage());
            result_cdic = 1;
        }
        catch (Exception e)
        {
            Logger.error(TAG, "base 64 decrypt license file failure");
            result_cdic = 1;
        }
        Logger.debug(TAG, "CIDC verifyWithCert result is: " + result_cdic);
        
        if (result_cdic == 0)
        {
            
            // The second span starts at the same <APPID> and runs through the end of the first
            // </contentSignature>. It therefore covers the APPID element, the contentSignature
            // block and anything between them.
            int indexOfLicenseStart = localCopyright.indexOf("<APPID>");
            int indexOfLicenseEnd =
                    localCopyright.indexOf("</contentSignature>")
                            + "</contentSignature>".length();
            
            String license = localCopyright.substring(indexOfLicenseStart, indexOfLicenseEnd);
            Logger.debug(TAG, "TAAC content is: " + license);
            try
            {
            	result_taac =
                            SignatureVerifier.verifyWithCert(259, AppConfig.getTaacCertificate().getBytes(),
                            		license.trim().getBytes(), copyright.copyrightSignature.signature.trim().getBytes());
            }
            catch (SignatureException e)
            {
                Logger.warn(TAG, e.getMessage());
                result_taac = 1;
            }
            catch (Exception e)
            {
                Logger.error(TAG, "base 64 decrypt license file failure");
                result_taac = 1;
            }
            Logger.debug(TAG, "TAAC verifyWithCert result is: " + result_taac);
            
            if (result_taac == 0)
            {
                
                return true;
            }
            else
            {
                
                return false;
            }
            
        }
        return false;
    }
}
