// Stand-in for the support library's animator set: its animators and the callbacks for the whole set.
package app.core;

import java.util.ArrayList;

final class AnimatorSetHolder {
    final ArrayList<Object> animators = new ArrayList<>();
    AnimatorCallbacks callbacks;

    /** Ends a run; the set keeps no run state of its own, so there is nothing to reset. */
    void finish() {
    }
}
