package app.core;

/**
 * Posted to the main thread to run a delayed flush.
 */
final class FlushTask implements Runnable {

	/**
	 * One shared instance, so every delayed flush posts the same runnable.
	 */
	static final FlushTask INSTANCE = new FlushTask();

	private FlushTask() {
	}

	@Override
	public final void run() {
		ServiceLocator.getFlushManager().flush();
	}
}
