/*
 * Completes a pending session future with a code 1 AdResult when the message's request_id equals
 * the session's requestId.
 */
package app.core;

import java.util.Map;

final class RequestIdListener implements MessageListener {
    private AdSession session;

    @Override
    public final void onMessage(AdView adView, Map<String, String> map) {
        synchronized(session.lock) {
            if (!session.future.isDone()) {
                // Unlike the other listeners, this one reads the id straight from the map before
                // building any AdResult.
                if (!session.requestId.equals(map.get("request_id"))) {
                    return;
                }

                AdResult result = new AdResult(1, map);
                session.future.set(result);
            }
        }

    }

    RequestIdListener(AdSession session) {
        this.session = session;
    }
}
