// Stand-in for the ads SDK's ad tracker: only the two flags ListenerBase copies.
package app.core;

public class AdTracker {
    public boolean enabled;
    public boolean legacy;
}
