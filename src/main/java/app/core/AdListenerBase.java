/*
 * Callback base where onViewReady receives a GmsgSender and onAbort is an optional no-op hook.
 */
package app.core;

public abstract class AdListenerBase {
    public abstract void onViewReady(GmsgSender gmsgSender);

    public void onAbort() {
    }
}
