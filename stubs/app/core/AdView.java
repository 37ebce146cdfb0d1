// Stand-in for the ads SDK's ad view: implemented by a View that knows the context it is shown in and can be marked detached.
package app.core;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface AdView {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Context getHostContext();

    void setDetached(boolean detached);
}
