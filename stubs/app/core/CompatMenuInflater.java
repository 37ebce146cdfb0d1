// Stand-in for the support library's menu inflater: the framework MenuInflater.
package app.core;

import android.content.Context;
import android.view.MenuInflater;

public class CompatMenuInflater extends MenuInflater {
    public CompatMenuInflater(Context context) {
        super(context);
    }
}
