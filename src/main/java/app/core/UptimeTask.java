/*
 * Records the current elapsed time, read through a reflected static method, in the task context,
 * plus the uptime when a start time is known.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class UptimeTask extends ConfigTask 
{
	private long startTime;
	  
	public UptimeTask(TaskContext context, String apiName, String methodName, ConfigHolder config, long startTime, int priority) 
	{
		super(context, apiName, methodName, config, priority, 25);
		this.startTime = startTime;
	}
      
	@Override 
    protected void fetchValue() throws IllegalAccessException, InvocationTargetException 
    {
        long currentElapsedTime = (Long) method.invoke(null /* static */);
        
        synchronized (context) 
        {
            context.elapsedTime = currentElapsedTime;
            
			// Zero means no start time, so uptime and startTimeMs keep their earlier values; start
			// 1000 with elapsed 4500 gives uptime 3500.
			if (startTime != 0L) 
            {
                context.uptime = currentElapsedTime - startTime;
                context.startTimeMs = startTime;
            }
        }
    }
}
