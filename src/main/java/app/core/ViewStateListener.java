package app.core;

public interface ViewStateListener {
    /**
     * Receives the ad view and whether it is now visible.
     */
    public void onStateChanged(AdView view, boolean visible);
}
