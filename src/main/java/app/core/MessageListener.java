/*
 * Forwards a message to an AdListenerBase's onViewReady, casting the payload to GmsgSender, so any
 * other payload type throws ClassCastException.
 */
package app.core;

final class MessageListener implements MessageCallback {
    private AdListenerBase adListener;

    MessageListener(AdListenerBase adListenerBase) {
        this.adListener = adListenerBase;
    }

    @Override
    public void onMessage(Object obj) {
        this.adListener.onViewReady((GmsgSender) obj);
    }
}
