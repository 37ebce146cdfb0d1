/*
 * Click listener that collapses the toolbar's expanded action view through its ActionMenuView, and
 * does nothing when the toolbar has no menu holder or the holder has no menu view.
 */
package app.core;

import android.view.View;

final class CollapseActionClick implements View.OnClickListener {
    final Toolbar toolbar;

    CollapseActionClick(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        Toolbar current = toolbar;
        ActionMenuView actionMenuView;
        if (current.menuHolder == null) {
            actionMenuView = null;
        } else {
            actionMenuView = current.menuHolder.menuView;
        }
        if (actionMenuView != null) {
            actionMenuView.collapseActionView();
        }
    }
}
