package app.core;

import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.heartrate.view.impl.HistoryFragment;

/** The filter bar's reset button: clears the filter, hides the bar and reloads all records. */
public final class FilterResetClickListener implements View.OnClickListener {
    private final HistoryFragment fragment;

    public FilterResetClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HistoryFragment.setFilterTag(fragment, "");
        RelativeLayout filterLayout = HistoryFragment.getFilterLayout(fragment);
        if (filterLayout != null) {
            filterLayout.setVisibility(View.GONE);
        }
        fragment.search("");
    }
}
