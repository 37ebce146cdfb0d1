// Stand-in for the support library's Fragment: a framework DialogFragment with the host fields the app reads.
package app.core;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

public class ActivityRef extends DialogFragment {

    /** The activity and context the fragment is attached to. */
    public static final class Host {
        public final Activity activity;
        public final Context context;

        Host(Activity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }

    /** Null while detached; activityRef is the same host under the name other readers use. */
    public Host host, activityRef;
    public boolean added;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = activityRef = new Host(activity);
        added = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = activityRef = null;
        added = false;
    }

    /** The host activity, or null when detached. */
    public final HostActivity host() {
        return host == null ? null : (HostActivity) host.activity;
    }
}
