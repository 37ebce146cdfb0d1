/*
 * Callback with a single no-argument method, run by CleanupRunnable once cleanup is done.
 */
package app.core;

public interface CompletionListener2 {
    void onComplete();
}
