/*
 * On a click, sets the rest state for the given record through ResultFragment: highlights the
 * selected button, stores "st_rest" as the selected state, refreshes the state views, then posts a
 * note update.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.ResultFragment;

public final class RestClickListener implements View.OnClickListener {
    private ResultFragment resultFragment;
    private HeartRateRecord record;

    public RestClickListener(ResultFragment fragment, HeartRateRecord record) {
        this.resultFragment = fragment;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        ResultFragment.highlightSelectedButton(resultFragment);
        ResultFragment.setSelectedState(resultFragment, "st_rest");
        ResultFragment.refreshStateViews(resultFragment);
        ResultFragment.postNoteUpdate(resultFragment, record);
    }

}
