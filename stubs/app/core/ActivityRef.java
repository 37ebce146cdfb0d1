// Stand-in for the support library's Fragment: a framework DialogFragment with the host fields the app reads, its animation info and its saved state.
package app.core;

import android.animation.Animator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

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

    /** The animation running on the fragment's view and the state to move to after it; null until an animation ends. */
    public FragmentStateBuilder animationInfo;

    public static final class FragmentStateBuilder {
        public Animator animator;
        public int nextState;
    }

    /** A fragment's saved state as read back from a parcel. */
    public static final class SavedState {
        public final Bundle state;

        public SavedState(Parcel in) {
            state = in.readBundle(SavedState.class.getClassLoader());
        }
    }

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
