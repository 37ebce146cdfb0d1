// Stand-in for the support library's CursorAdapter: the framework CursorAdapter made from a context alone, with no cursor yet.
package app.core;

import android.content.Context;
import android.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {
    public BaseCursorAdapter(Context context) {
        super(context, null, 0);
    }
}
