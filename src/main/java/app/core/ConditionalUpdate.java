/*
 * Runnable that takes the owner's lock, checks an AdLoader3 condition, and passes the request to
 * one of two AdLoader3 accessors.
 */
package app.core;

final class ConditionalUpdate implements Runnable {
    private AdLoader3 owner;
    private AdRequest2 event;

    ConditionalUpdate(AdLoader3 owner, AdRequest2 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        Object object = this.owner.lock;
        synchronized (object) {
            boolean bl = AdLoader3.access$1000(this.owner);
            if (bl) {
                AdLoader3.access$1200(this.owner, this.event);
                return;
            }
            // When the condition is false, it takes the same path that EventRunnable uses, with
            // flags fixed at 1.
            AdLoader3.access$1300(this.owner, this.event, 1);
            return;
        }
    }
}
