// Stand-in for the support library's Toolbar as the settings screen's layout names it.
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class HeaderToolbar extends AppToolbar {
    public HeaderToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
