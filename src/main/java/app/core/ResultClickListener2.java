/*
 * On every click, finishes the result screen with code 106 and dismisses it, and before that posts
 * a note update only when certain conditions hold.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.ResultFragment;

/**
 * Listener that saves a changed note and finishes ResultFragment on click.
 */
public final class ResultClickListener2 implements View.OnClickListener {
	private ResultFragment fragment;
	
	public ResultClickListener2(ResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// Saving needs test data with an id other than -1 and edited text that differs ignoring
		// case, so changing "calm" to "Calm" is not saved.
		if (ResultFragment.getTestData(fragment) != null && ResultFragment.getTestData(fragment).id != -1L
			&& !fragment.noteEditText.getText().toString().equalsIgnoreCase(ResultFragment.getTestData(fragment).note)) {
			ResultFragment.postNoteUpdate(fragment, ResultFragment.getTestData(fragment));
		}
		
		ResultFragment.finishWithResult(fragment, 106);
		fragment.dismiss();
	}
}
