/*
 * Stores user and system CPU times, read through a reflected static method, in the task context.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class CpuTimeTask extends ConfigTask 
{
	public CpuTimeTask(TaskContext context, String apiName, String methodName, ConfigHolder config, int priority) 
	{
		super(context, apiName, methodName, config, priority, 5);
	}
    
    @Override
    protected void fetchValue() throws IllegalAccessException, InvocationTargetException
    {
		// Both fields are reset to -1 first, so if invoke throws they hold -1 rather than a stale
		// value.
		context.userTime = -1L;
    	context.systemTime = -1L;

		int[] cpuTimes = (int[]) method.invoke(null, config.getContext());
		
		synchronized (context) 
		{
	    	context.userTime = (long) cpuTimes[0];
			context.systemTime = (long) cpuTimes[1];
		}
    }
}
