package mm.purchasesdk.unsubscribe;

import com.ccit.mmwlan.MMClientSDK_ForPad;
import com.ccit.mmwlan.phone.MMClientSDK_ForPhone;

import java.util.ArrayList;
import java.util.Iterator;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseException;
import mm.purchasesdk.data.CopyrightCache;
import mm.purchasesdk.data.CopyrightSource;
import mm.purchasesdk.data.FileCopyrightSource;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;
import mm.purchasesdk.util.ResponseValidator;

public class UnsubscribeHandler
{
    private final String tag = UnsubscribeHandler.class.getSimpleName();

    public int unsubscribe()
    {
        ArrayList sources = new ArrayList();
        sources.add(new FileCopyrightSource());
        UnsubscribeRequest request = new UnsubscribeRequest();
        final UnsubscribeResponse response = new UnsubscribeResponse();
        String responseXml = null;
        Iterator it = sources.iterator();
        // Sources are tried in order until one yields non-null XML. A PurchaseException only
        // prints a stack trace, and the loop moves on to the next source.
        while (it.hasNext())
        {
            CopyrightSource source = (CopyrightSource)it.next();
            try
            {
                responseXml = source.fetchAuthResponse(request, response);
                if (responseXml != null)
                    break;
            }
            catch (PurchaseException e)
            {
                e.printStackTrace();
            }
        }
        // Stays 0 when no source produced XML, and in that case the global status code is left
        // untouched.
        int statusCode = 0;
        if (responseXml != null)
        {
            // An invalid reply short-circuits to 121 without the return code ever being read.
            if (!ResponseValidator.isValid(responseXml))
            {
                statusCode = 121;
                PurchaseCode.setStatusCode(121);
            }
            else
            {
                // The return code must be numeric text, or Integer.valueOf throws a
                // NumberFormatException, which is not caught here.
                int retCode = Integer.valueOf(response.getReturnCode()).intValue();
                Logger.debug(tag, "retCode =" + retCode);
                switch (retCode)
                {
                    case 0:
                        statusCode = 103;
                        // On success the cached authorization for this app id, pay code and user
                        // id is deleted, so a later cache lookup will not find it.
                        new CopyrightCache().deleteAuth(AppConfig.getAppId(), AppConfig.getPayCode(), AppConfig.getUserId());
                        break;
                    case 12:
                        statusCode = 463;
                        break;
                    case 2:
                        statusCode = 468;
                        break;
                    case 18:
                        statusCode = 466;
                        break;
                    case 13:
                        statusCode = 469;
                        break;
                    case 11:
                        statusCode = 461;
                        break;
                    case 17:
                        statusCode = 465;
                        break;
                    case 5:
                        statusCode = 460;
                        break;
                    case 19:
                        statusCode = 467;
                        break;
                    case 14:
                        // Destroys the security certificate through the phone or pad client
                        // library, as chosen by AppConfig.isPhone. Any failure is only printed,
                        // and 464 is reported either way.
                        try
                        {
                            if (AppConfig.isPhone())
                            {
                                MMClientSDK_ForPhone.DestorySecCert(null);
                            }
                            else
                            {
                                MMClientSDK_ForPad.DestorySecCert(null);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        statusCode = 464;
                        break;
                    // Unlisted return codes leave statusCode at 0, and that 0 is still written to
                    // the global status.
                    default:
                        break;
                }
                PurchaseCode.setStatusCode(statusCode);
            }
        }
        return statusCode;
    }
}
