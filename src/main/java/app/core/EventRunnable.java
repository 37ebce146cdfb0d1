/*
 * Runnable that passes a request and its flags to an AdLoader3 accessor while holding the owner's
 * lock, so the call is serialized with ConditionalUpdate.
 */
package app.core;

final class EventRunnable implements Runnable {
    private AdLoader3 owner;
    private AdRequest2 event;
    private int flags;

    EventRunnable(AdLoader3 owner, AdRequest2 event, int flags) {
        this.owner = owner;
        this.event = event;
        this.flags = flags;
    }

    @Override
    public final void run() {
        Object object = this.owner.lock;
        synchronized (object) {
            AdLoader3.access$1300(this.owner, this.event, this.flags);
            return;
        }
    }
}
