/*
 * Retries the manager's pending request, read when the task runs rather than when it is created.
 */
package app.core;

final class RetryTask implements Runnable
{
	private BannerAdManager owner;

    @Override
    public final void run()
    {
        owner.retryRequest(owner.pendingRequest2);
    }

    RetryTask(BannerAdManager service)
    {
        owner = service;
    }
}
