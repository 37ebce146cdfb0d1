/*
 * Runnable that lays out its ItemContainer, doing nothing unless the container is attached and no
 * layout is already pending.
 */
package app.core;

final class LayoutRequester implements Runnable {

    final ItemContainer owner;

    LayoutRequester(ItemContainer owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {

        if ((owner.isAttached) && (!owner.isLayoutRequested())) {

            // Without a first layout, a normal layout request is made. While layout is suppressed,
            // it is only marked as deferred.
            if (!owner.laidOut) {

                owner.requestLayout();

            } else if (owner.suppressLayout) {

                owner.layoutDeferred = true;

            } else {

                owner.performLayout();
            }
        }
    }
}
