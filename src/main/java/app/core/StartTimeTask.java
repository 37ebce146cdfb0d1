/*
 * Puts a start time, read through a reflected static method, into the task context. With
 * START_TIME_FLAG on, the first read is reused by later calls on this instance; with it off, every
 * call reads again.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class StartTimeTask extends ConfigTask 
{
	///Start time cache
    private long cachedTime = -1L;

	public StartTimeTask(TaskContext context, String apiName, String methodName, ConfigHolder config, int priority) 
	{
		super(context, apiName, methodName, config, priority, 12);
	}
    
    @Override 
    protected void fetchValue() throws IllegalAccessException, InvocationTargetException 
    {
        ConfigFlag<Boolean> flag = AdConfigKeys.START_TIME_FLAG;
        
        if (Flags.getRegistry().get(flag).booleanValue()) 
        {
               context.startTime = -1L;
               
               // Because -1 marks an empty cache, a method that returns -1 is invoked again on
               // every call.
               if (cachedTime == -1L) 
               {
                   cachedTime = (Long) method.invoke(null /* static */, config.getContext());
               }
               
               synchronized (context) 
               {
                   context.startTime = cachedTime;
               }
        }
        else 
        {
        	context.startTime = -1L;
          	context.startTime = (Long) method.invoke(null /* static */, config.getContext());
		}
    }
}
