/*
 * Handles a click on a result button. In this order, it highlights the button, sets the fragment's
 * selected state to "st_before_ex", refreshes the state views and posts a note update for the held
 * record.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.ResultFragment;

public final class ResultClickListener implements View.OnClickListener {

    public ResultClickListener(ResultFragment fragment, HeartRateRecord record) {
        this.fragment = fragment;
        this.result = record;
    }

    private ResultFragment fragment;
    private HeartRateRecord result;

    @Override
    public final void onClick(View view) {
        ResultFragment.highlightSelectedButton(fragment);
        ResultFragment.setSelectedState(fragment, "st_before_ex");
        ResultFragment.refreshStateViews(fragment);
        ResultFragment.postNoteUpdate(fragment, result);
    }
}
