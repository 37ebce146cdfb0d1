/*
 * Contract for any outcome that exposes a Status.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public interface Result {
	public abstract Status getStatus();
}
