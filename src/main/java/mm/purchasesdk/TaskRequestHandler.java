/*
 * Handler bound to the TaskThread's looper that sends each queued request to the matching
 * TaskThread method, passing along the PaymentListener carried in obj.
 */
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.util.Logger;

class TaskRequestHandler extends Handler
{
	final TaskThread taskThread;

	TaskRequestHandler(TaskThread taskThread, Looper looper)
	{
		super(looper);

		this.taskThread = taskThread;
	}

	public void handleMessage(Message message)
	{
        PaymentListener listener = (PaymentListener)message.obj;
		Logger.debug("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
		Logger.debug("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
		// Every request first clears the busy flag; only the purchase branch below sets it again.
		TaskThread.busy = false;
		// what: 0 init, 1 session check, 2 auth / purchase result, 3 unsubscribe, 4 license check
		switch (message.what)
		{
			case 0:
				taskThread.runInitialization(listener);
				break;
			case 1:
				taskThread.checkSession(listener);
				break;
			case 2:
                // arg1 of 0 asks for an auth check; any other value means the data bundle is a
                // purchase response to parse.
                int code = message.arg1;
                Bundle bundle = message.getData();
                if (code == 0)
                    taskThread.authenticate(listener);
                else
                {
                    TaskThread.busy = true;
                    taskThread.handlePurchaseResult(listener, bundle);
                }
				break;
			case 3:
				taskThread.queryOrderStatus(listener);
				break;
			case 4:
				taskThread.checkLicense(listener);
		}
		// The base Handler does nothing further, so all the work for this message is done above.
		super.handleMessage(message);
	}
}
