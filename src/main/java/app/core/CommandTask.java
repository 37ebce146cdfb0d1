/*
 * Passes a request to the ad store entry registered under the request's key; a RemoteException
 * from either call is dropped without a result.
 */
package app.core;

import android.os.RemoteException;

final class CommandTask implements Runnable
{
	private AdImage request;
	private BannerAdManager owner;

    @Override
    public final void run()
    {
    	try
    	{
	        final String key = request.getKey();
	        owner.host.adStore.get(key).process(request);
    	}
    	catch (RemoteException e)
    	{}
    }

    CommandTask(BannerAdManager service, AdImage request)
    {
        owner = service;
        this.request = request;
    }
}
