/*
 * Dialog button handler that saves a persistent opt-out flag and then closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
	
	private RateAppPrompt owner;
	private SharedPreferences.Editor editor;

	DontShowAgainClickListener(RateAppPrompt r, SharedPreferences.Editor e) {
		owner = r;
		editor = e;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// With no editor the flag is not saved, but the dialog still closes.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
