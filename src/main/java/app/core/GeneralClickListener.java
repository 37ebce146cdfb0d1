/*
 * Click on the result dialog's general-state button: highlights the button, sets the selected
 * state to "general" and refreshes the fragment's state views. The record's update is posted last,
 * after the state is set.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.ResultFragment;

/** Tags the shown record with the general state ("general") and saves it. */
public final class GeneralClickListener implements View.OnClickListener {
    private final ResultFragment resultFragment;
    private final HeartRateRecord record;

    public GeneralClickListener(ResultFragment fragment, HeartRateRecord record) {
        this.resultFragment = fragment;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        ResultFragment.highlightSelectedButton(resultFragment);
        ResultFragment.setSelectedState(resultFragment, "general");
        ResultFragment.refreshStateViews(resultFragment);
        ResultFragment.postNoteUpdate(resultFragment, record);
    }
}
