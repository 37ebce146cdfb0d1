// Stand-in for the support library's Toolbar: the framework Toolbar, so an activity can take it as its action bar.
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class AppToolbar extends android.widget.Toolbar {
    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
