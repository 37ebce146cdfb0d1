/*
 * Exposes read-only device and request details through getters only, with no behaviour of its own.
 */
package app.core;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;

public interface DeviceState {
    int getCount();

    int getLevel();

    Date getDate();

    boolean isActive();

    boolean isTrackingLimited();

    Location getLocation();

    HashSet getKeywords();
}
