/*
 * Opens the app's store listing, or a web page if no store app handles it, then saves the opt-out
 * flag and dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.garteno.heartrate.view.impl.MainActivity;

final class MarketRedirectClickListener implements DialogInterface.OnClickListener {
	
	private RateAppPrompt owner;
	private SharedPreferences.Editor editor;
	private MainActivity activity;

	MarketRedirectClickListener(RateAppPrompt r, MainActivity c, SharedPreferences.Editor e) {
		owner = r;
		activity = c;
		editor = e;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// If no app handles the market scheme, startActivity throws and the catch switches to a
		// web address.
		intent.setData(Uri.parse("market://details?id=" + RateAppPrompt.packageName));

		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Reuses the same view intent with a web address so that a browser can handle it
			// instead.
			intent.setData(Uri.parse("http://developer.example"));
			activity.startActivity(intent);
		}

		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
