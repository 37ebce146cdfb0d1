package app.core;

import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.heartrate.view.impl.ResultFragment;

/**
 * The result dialog's banner listener: shows the ad row once the banner has loaded.
 */
public final class AdLoadListener extends ListenerBase {

    private final ResultFragment fragment;
    private final RelativeLayout container;

    public AdLoadListener(ResultFragment fragment, RelativeLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onStatus(int status) {
        // A failed load leaves the row as it is.
        ResultFragment.getLogTag(fragment);
    }

    @Override
    public void onStop() {
        // Loaded: the row is shown; postInvalidate allows the redraw from any thread.
        container.setVisibility(View.VISIBLE);
        container.postInvalidate();
    }
}
