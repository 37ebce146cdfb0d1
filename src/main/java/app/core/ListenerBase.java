package app.core;

import java.io.IOException;

/**
 * Base listener whose lifecycle hooks all do nothing, so subclasses override only the hooks they
 * need. Its former EmptyMessage, Quota and Settings2 wire messages are in ListenerBaseMessages.
 */
@Keep2
public class ListenerBase
{
    public boolean enabled;
    public boolean legacy;

    public void onCreate() {}

    public void onStatus(int status) {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onReset() {}


    public ListenerBase() {}

    /**
     * Copies the enabled and legacy flags from the given tracker. Passing a null tracker throws
     * NullPointerException.
     */
    public ListenerBase(AdTracker listener) {
        enabled = listener.enabled;
        legacy  = listener.legacy;
    }
}
