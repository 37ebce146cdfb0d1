/*
 * Merges callbacks from a host's animators into one start and one end for the host's callbacks.
 * Only the first onStart is forwarded. onEnd is forwarded once the end count equals
 * host.animators.size(), and then reset clears the counters and calls host.finish so the group can
 * run again.
 */
package app.core;

import android.view.View;

class GroupAnimatorListener extends EmptyAnimatorCallbacks {

    final AnimatorSetHolder host;

    private boolean done = false;
    private int count = 0;

    GroupAnimatorListener(AnimatorSetHolder host) {
        this.host = host;
    }

    @Override
    public void onStart(View view) {
        if (this.done) {
            return;
        }
        this.done = true;
        // 1st anim.
        AnimatorCallbacks callbacks = this.host.callbacks;
        if (callbacks != null) {
            callbacks.onStart(null);
        }
    }

    void reset() {
        this.count = 0;
        this.done = false;
        this.host.finish();
    }

    @Override
    public void onEnd(View view) {
        this.count = this.count + 1;
        if (this.count == this.host.animators.size()) {
            // The last anim.
            AnimatorCallbacks callbacks = this.host.callbacks;
            if (callbacks != null) {
                callbacks.onEnd(null);
            }
            reset();
        }
    }
}
