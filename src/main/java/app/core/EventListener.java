/*
 * Adapts a LoadListener event to an AdListenerBase by calling its onAbort hook.
 */
package app.core;

final class EventListener implements LoadListener {
    private AdListenerBase adListener;

    EventListener(AdListenerBase adListenerBase) {
        this.adListener = adListenerBase;
    }

    @Override
    public void onEvent() {
        this.adListener.onAbort();
    }
}
