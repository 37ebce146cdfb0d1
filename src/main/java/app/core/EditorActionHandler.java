/*
 * Handles the note field's editor actions: the IME "done" action or an Enter key press saves the
 * note with the record through ResultFragment.postNoteUpdate and then hides the soft keyboard.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garteno.heartrate.view.impl.ResultFragment;

/** The note field's "Save" (done) action: saves the note with the record and hides the keyboard. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    private final ResultFragment fragment;
    private final HeartRateRecord record;

    public EditorActionHandler(ResultFragment fragment, HeartRateRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, hence the null check; counting only ACTION_DOWN
        // makes one Enter press-and-release save once, not twice.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            // Returning false leaves any other action to the default handling.
            return false;
        }
        ResultFragment.postNoteUpdate(fragment, record);
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the keyboard service is unavailable, the note is still saved and only the keyboard
        // stays open.
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
