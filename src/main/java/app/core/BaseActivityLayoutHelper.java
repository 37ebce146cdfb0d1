package app.core;

import android.view.View;
import android.widget.LinearLayout;

import com.garteno.heartrate.view.impl.BaseActivity;

/**
 * Shows the given layout of the base activity once notified.
 */
public final class BaseActivityLayoutHelper extends ListenerBase {

    /**
     * The parent activity.
     */
    private BaseActivity activity;
    /**
     * The layout holder for this activity.
     */
    private LinearLayout layout;

    public BaseActivityLayoutHelper(BaseActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onStatus(final int status) {
        // The status value is not used here.
        BaseActivity.getTag();
    }

    @Override
    public final void onStop() {
        // Runs when the listener stops; postInvalidate allows the redraw request from any thread.
        layout.setVisibility(View.VISIBLE);
        layout.postInvalidate();
    }
}
