/*
 * Reads an id once per process through a reflected static method and stores its URL-safe,
 * unpadded, unwrapped Base64 form in the task context.
 */
package app.core;

import android.util.Base64;

import java.lang.reflect.InvocationTargetException;

public final class DeviceIdTask extends ConfigTask 
{
	private static final Object idLock = new Object();
	
    private static volatile String cachedId = null;

	@Override 
    protected void fetchValue() throws IllegalAccessException, InvocationTargetException 
    {
		// encodedId keeps "E" when the method throws or returns null.
		context.encodedId = "E";
        
        // resolved once and shared by all instances
        if (cachedId == null) 
        {
			// A null result leaves the cache empty, so the next call invokes the method again.
			synchronized (idLock)
        	{
				if (cachedId == null) 
				{
        			cachedId = (String) method.invoke(null, config.getContext());
				}
			}
        }
        
        synchronized (context) 
        {
			if (cachedId != null)
			{
				context.encodedId = Base64.encodeToString(cachedId.getBytes(), Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
			}
        }
	}

	public DeviceIdTask(TaskContext context, String apiName, String methodName, ConfigHolder config, int priority) 
	{
		super(context, apiName, methodName, config, priority, 29);
	}
}
