/*
 * A completion listener that removes its request from the owner's pending collection, so the
 * tracker no longer holds it.
 */
package app.core;

public final class PendingCancel implements PendingResult.Listener {
    private CallbackTracker owner;
    private ApiCall request;
    
    PendingCancel(CallbackTracker owner, ApiCall request) {
        this.owner = owner;
        this.request = request;
    }
    
    @Override
    public final void onComplete() {
        owner.pending.remove(request);
    }
}
