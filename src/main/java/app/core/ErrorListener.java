/*
 * Under the session lock, a message becomes a code -2 AdResult that completes the pending future.
 */
package app.core;

import java.util.Map;

final class ErrorListener implements MessageListener {
    private AdSession session;

    @Override
    public final void onMessage(AdView adView, Map<String, String> map) {
        synchronized(session.lock) {
            if (!session.future.isDone()) {
                AdResult result = new AdResult(-2, map);
                // A result for another request is dropped, leaving the future open for a matching
                // message.
                if (!session.requestId.equals(result.requestId)) {
                    return;
                }

                session.future.set(result);
            }
        }

    }

    ErrorListener(AdSession session) {
        this.session = session;
    }
}
