/*
 * Singleton of public ad counters, created eagerly; callers read and update the fields directly.
 */
package app.core;

@Keep2
public final class AdStats {

	private static AdStats instance = new AdStats();

	public int errors;
	public int clicks;
	public int impressions;
	public int fills;
	public int requests;

	public static AdStats getInstance() {
		return instance;
	}
}
