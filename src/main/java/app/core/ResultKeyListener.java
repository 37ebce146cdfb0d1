/*
 * Handles dialog key presses for the result screen and acts only on the back key: it posts an
 * edited note when needed, finishes with code 106 and dismisses.
 */
package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garteno.heartrate.view.impl.ResultFragment;

/**
 * Listener that saves a changed note and finishes ResultFragment when the back key is pressed.
 */
public final class ResultKeyListener implements DialogInterface.OnKeyListener {
	private ResultFragment fragment;
	
	public ResultKeyListener(ResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This is the same test the click listener uses: test data is present, its id is not
			// -1, and the text changed ignoring case.
			if (ResultFragment.getTestData(fragment) != null && ResultFragment.getTestData(fragment).id != -1L
				&& !fragment.noteEditText.getText().toString().equalsIgnoreCase(ResultFragment.getTestData(fragment).note)) {
				ResultFragment.postNoteUpdate(fragment, ResultFragment.getTestData(fragment));
			}
			
			ResultFragment.finishWithResult(fragment, 106);
			fragment.dismiss();
		}
		
		// Returning false reports the key as not consumed, whichever key arrived.
		return false;
	}
}
