/*
 * Contract for a list holder that can be shown or hidden and exposes its ListView.
 */
package app.core;

import android.widget.ListView;

public interface ListViewContainer {
    boolean isShowing();

    void show();

    void hide();

    ListView getListView();
}
