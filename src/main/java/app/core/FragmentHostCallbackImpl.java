/*
 * Serves as a fragment's view container, resolving view lookups against the fragment's own view
 * and delegating fragment instantiation to the fragment's host.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

final class FragmentHostCallbackImpl extends FragmentViewContainer {

    final BaseFragment fragment;

    FragmentHostCallbackImpl(BaseFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int id) {
        // A lookup while the fragment has no view throws instead of returning null, and hasView
        // lets callers check first.
        if (this.fragment.view == null) {
            throw new IllegalStateException("Fragment does not have a view");
        }

        return this.fragment.view.findViewById(id);
    }

    @Override
    public final boolean hasView() {
        return this.fragment.view != null;
    }

    @Override
    public final BaseFragment instantiate(Context context, String className, Bundle arguments) {
        return this.fragment.host.instantiate(context, className, arguments);
    }
}
