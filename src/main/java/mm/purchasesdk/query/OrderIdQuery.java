package mm.purchasesdk.query;

import java.util.ArrayList;
import java.util.Iterator;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseException;
import mm.purchasesdk.data.CopyrightCache;
import mm.purchasesdk.data.CopyrightSource;
import mm.purchasesdk.data.FileCopyrightSource;
import mm.purchasesdk.protocol.OrderResponse;
import mm.purchasesdk.util.Logger;

public class OrderIdQuery
{
    private static final String tag = OrderIdQuery.class.getSimpleName();

    public static int queryOrderId()
    {
        ArrayList sources = new ArrayList();

        sources.add(new CopyrightCache());
        sources.add(new FileCopyrightSource());

        OrderResponse response = new OrderResponse();

        int retCode = 0;
        Iterator it = sources.iterator();
        // There is no break, so the returned code is the outcome of the last source. A file-source
        // failure overrides a cache success, and a file-source success reads back whatever global
        // status code is current at that moment.
        while (it.hasNext())
        {
            CopyrightSource copyrightSource = (CopyrightSource)it.next();
            try
            {
                copyrightSource.queryOrderId(response);
                retCode = PurchaseCode.getStatusCode();
            }
            catch (PurchaseException e)
            {
                Logger.error(tag, "load query failure: " + e.code);
                retCode = e.code;
            }
        }
        Logger.debug(tag, "queryOrderId retCode =" + retCode);

        PurchaseCode.setStatusCode(retCode);

        return retCode;
    }
}
