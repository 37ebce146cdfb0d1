/*
 * Starts each request by building a new PromoLoadTask on the injected PromoSource and executing
 * it.
 */
package app.core;

import javax.inject.Inject;

public final class AsyncStarter implements TaskStarter
{
	private final PromoSource executor;
	
	@Inject 
	public AsyncStarter(PromoSource executor) 
	{
		this.executor = executor;
	}

	@Override 
	public void startTask(ScanCallback callback, String placement) 
	{
		executor.new PromoLoadTask(callback, placement).execute();
	}
}
