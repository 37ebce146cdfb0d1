/*
 * Asks the request context's ad slot to load signals for the request options into the session's
 * controller.
 */
package app.core;

import android.content.Context;

final class SignalLoadTask implements Runnable {
    private AdRequestContext requestContext;
    private Context context;
    private AdRequestParams adRequest;
    private AdSession session;

    SignalLoadTask(AdRequestContext requestContext, Context context, AdRequestParams adRequest, AdSession session) {
        this.requestContext = requestContext;
        this.context = context;
        this.adRequest = adRequest;
        this.session = session;
    }

    @Override
    public final void run() {
        // session.response is read when the task runs, not when it is built, so the task uses
        // whatever controller is set by then.
        this.requestContext.adSlot.loadSignals(this.context, this.adRequest.options, this.session.response);
    }
}
