/*
 * Dialog button handler that closes the dialog and does nothing else, whichever button was
 * pressed.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	
	private RateAppPrompt owner;
	
	DismissClickListener(RateAppPrompt r) {
		owner = r;
	}

	public DismissClickListener(android.app.Activity activity) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
