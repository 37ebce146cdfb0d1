/*
 * Copies a boot time into the shared task context; the time is read through a reflected static
 * method and cached in a static field.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class BootTimeTask extends ConfigTask 
{
	private static final Object bootLock = new Object();
	
    private static volatile Long cachedBootTime = null;

	public BootTimeTask(TaskContext context, String apiName, String methodName, ConfigHolder config, int priority) 
	{
		super(context, apiName, methodName, config, priority, 44);
	}
    
    @Override
    protected void fetchValue() throws IllegalAccessException, InvocationTargetException 
    {
        
        // Double-checked locking on the volatile field and bootLock: threads that pass the outer
        // check run one at a time, and once a non-null result is stored no later call invokes the
        // method again.
        if (cachedBootTime == null) 
        {
			synchronized (bootLock)
        	{
				if (cachedBootTime == null) 
				{
        			cachedBootTime = (Long) method.invoke(null /* static */);
				}
			}
        }
        
        synchronized (context) 
        {
			context.bootTime = cachedBootTime;
		}
    }
}
