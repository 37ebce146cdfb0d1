/*
 * Walks a list of views and replaces each non-null transition name with the name that
 * Presenter.resolveName returns for it from the name map. Views without a transition name are left
 * unchanged.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class TransitionNameRestorer implements Runnable {

    final Presenter owner;
    final ArrayList views;
    final Map namedViews;

    TransitionNameRestorer(Presenter owner, ArrayList arrayList, Map map) {
        super();
        this.owner = owner;
        this.views = arrayList;
        this.namedViews = map;
    }

    @Override
    public final void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            String name = InsetsHost.getTransitionName(view);
            if (name != null) {
                InsetsHost.setTransitionName(view, Presenter.resolveName(this.namedViews, name));
            }
        }
    }
}
