/*
 * Forwards a list item click to the host with only the clicked position. The view and the row id
 * are dropped.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ItemClickHost host;

    ListItemClickListener(ItemClickHost host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.host.onItemSelected(position);
    }
}
