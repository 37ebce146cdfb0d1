package app.core;

import android.app.Activity;

/**
 * Gives each view (an activity or fragment of host) its PresenterHolder.
 */
public final class MvpDelegate {
    public final Activity host;
    private PresenterHolder holder;

    public MvpDelegate(Activity host) {
        this.host = host;
    }

    /** A new holder for the view, made by the view itself. */
    public final PresenterHolder createHolder(PresenterCallbacks callbacks) {
        holder = callbacks.createPresenterHolder();
        holder.callbacks = callbacks;
        return holder;
    }

    /** The view's holder, created on first use. */
    public final PresenterHolder holderFor(PresenterCallbacks callbacks) {
        return holder != null ? holder : createHolder(callbacks);
    }
}
