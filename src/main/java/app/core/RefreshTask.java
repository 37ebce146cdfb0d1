/*
 * Reloads the container with its host's request parameters as they are when the task runs.
 */
package app.core;

public final class RefreshTask implements Runnable
{
	private AdContainerView owner;
	
    @Override
    public final void run()
    {
        owner.tryLoad(owner.host.requestParams);
    }

    RefreshTask(AdContainerView view)
    {
        owner = view;
    }
}
