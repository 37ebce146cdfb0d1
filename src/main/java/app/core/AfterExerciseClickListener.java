/*
 * On a click, calls four ResultFragment helpers on the stored fragment, in order: highlight the
 * chosen button, set the state code "st_after_ex", refresh the state views, then post the update
 * for the stored record.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.ResultFragment;

/** Tags the shown record with the after-exercise state ("st_after_ex") and saves it. */
public final class AfterExerciseClickListener implements View.OnClickListener {
    private final ResultFragment resultFragment;
    private final HeartRateRecord record;

    public AfterExerciseClickListener(ResultFragment fragment, HeartRateRecord record) {
        this.resultFragment = fragment;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        ResultFragment.highlightSelectedButton(resultFragment);
        ResultFragment.setSelectedState(resultFragment, "st_after_ex");
        ResultFragment.refreshStateViews(resultFragment);
        ResultFragment.postNoteUpdate(resultFragment, record);
    }
}
