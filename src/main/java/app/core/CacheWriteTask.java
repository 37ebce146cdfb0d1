package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Waits for a pending write, then stores the session config in the cache entry.
 */
public final class CacheWriteTask implements Callable 
{
    private final TaskContext session;
    
    private final ConfigHolder cacheEntry;
    
    public CacheWriteTask(TaskContext session, ConfigHolder cacheEntry) 
    {
        this.session = session;
        this.cacheEntry = cacheEntry;
    }
    
    @Override 
    public Object call() throws InterruptedException, ExecutionException 
    {
		return writeCache();
	}
    
    /**
	 * Writes the session config to the cache entry.
	 * 
	 * @return always {@code null}
	 */
    private Void writeCache() throws InterruptedException, ExecutionException 
    {
        // Blocks until the pending write completes. Its failure comes out of call() as an
        // ExecutionException.
        if (session.pendingWrite != null) 
        {
			session.pendingWrite.get();
        }
        
		ConfigHolder config = session.config;
        
		if (config != null) 
        {
		    // A CacheException is ignored; the task still returns null.
		    try 
          	{
              	// Serializing and writing happen under the entry's lock, so writers sharing the
              	// entry do not interleave.
              	synchronized (cacheEntry) 
              	{
                  	byte[] cache = CacheSerializer.serialize(config);
                  	CacheSerializer.write(cacheEntry, cache, cache.length);
	      		}
            } 
          	catch (CacheException ignored) {}
        }
        
		return null;
	}
}
