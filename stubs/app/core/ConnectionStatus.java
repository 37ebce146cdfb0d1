// Stand-in for Play services' ConnectionResult: why a connection failed and, if the user can fix it, the screen that does.
package app.core;

import android.app.PendingIntent;

public final class ConnectionStatus {
    /** 0 is success; 4 means the user must sign in first. */
    public final int errorCode;
    /** Opens the screen that resolves the failure, or null. */
    public final PendingIntent resolution;

    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }
}
