/*
 * Fills the shared task context with an advertising id, either through the advertising-id client
 * or through a reflected static method given the package name, depending on whether the config's
 * fallback is enabled. runTask hands off to the parent when the config is disabled. All writes to
 * the context happen while holding the context's monitor.
 */
package app.core;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdTask extends ConfigTask 
{
	@Override 
    public Void runTask() 
    {
		if (config.disabled) 
    	{
			return super.runTask();
		}
    	if (config.isFallbackEnabled()) 
        {
			fetchAdvertisingInfo();
        }
    	return null;
	}
  		
	/**
	 * Reads the advertising id and the limit-ad-tracking flag from the client.
	 */
    private void fetchAdvertisingInfo() 
    {
		// Returns early and leaves the context untouched when there is no client, when getInfo
		// throws IOException, or when the encoded id is null.
		AdvertisingIdClient client = config.getAdClient();
        
		if (client == null) 
        {
			return;
        }
        
		AdvertisingIdClient.Info info;
        
		try 
        {
			info = client.getInfo();
        } 
        catch (IOException e) 
        {
			return;
		}
        
		String adId = AdRequestBuilder.IdHelper.encodeId(info.getId());
      
		if (adId == null) 
	    {
			return;
      	}
        
      	// The id, tracking flag and source are set under one lock, so a reader that also locks the
      	// context sees all three together.
      	synchronized (context) 
      	{
			context.advertisingId = adId;
			context.limitAdTracking = info.isLimitAdTrackingEnabled();
			context.idSource = 5;
		}
	}

	@Override 
	protected void fetchValue() throws IllegalAccessException, InvocationTargetException 
	{
    	if (config.isFallbackEnabled()) 
        { 
			fetchAdvertisingInfo();
        }
		else 
		{
			synchronized (context)
			{
				context.advertisingId = (String) method.invoke(null /* static */, config.packageName);
			}
    	}
	}

	public AdvertisingIdTask(TaskContext context, String apiName, String methodName, ConfigHolder config, int priority) 
	{
		super(context, apiName, methodName, config, priority, 24);
	}
    
    @Override
    public Object call() 
    {
    	return runTask();
    }
}
