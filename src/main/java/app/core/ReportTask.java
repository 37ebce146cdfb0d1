/*
 * Sends the stored event through the host's reporter if one is set; with none, nothing happens,
 * and a RemoteException from the send is ignored.
 */
package app.core;

import android.os.RemoteException;

final class ReportTask implements Runnable
{
	private AppInstallAd message;
	
	private BannerAdManager owner;

    @Override
    public final void run()
    {
    	try
    	{
	        if ((owner.host.reporter == null ? 0 : 1) != 0)
	        {
	            owner.host.reporter.send(this.message);
	        }
    	}
    	catch (RemoteException e)
    	{}
    }

    ReportTask(BannerAdManager service, AppInstallAd event)
    {
        owner = service;
        message = event;
    }
}
