/*
 * Base for a result delivered later. Callers wait with await, poll isReady, cancel it, or set a
 * callback. getPriority and addCancelListener throw unless overridden.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    
    public abstract void setCallback(ResultCallback callback);
    
    public Integer getPriority() {
        throw new UnsupportedOperationException();
    }
    
    public void addCancelListener(PendingCancel pendingCancel) {
        throw new UnsupportedOperationException();
    }
    
    public abstract R await(TimeUnit unit);
    
	public abstract boolean isReady();

	public abstract void cancel();
	
	public interface Listener {
	    public abstract void onComplete();
	}
}
