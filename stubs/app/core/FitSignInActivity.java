// Stand-in for Play services' Google sign-in screen: a plain dialog that grants this app access to Google Fit and remembers it.
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public final class FitSignInActivity extends Activity {
    /** String array extra: the scopes asked for. */
    static final String EXTRA_SCOPES = "scopes";
    private static final String PREFS = "fit_sign_in";
    private static final String KEY_SIGNED_IN = "signed_in";

    /** Whether the user has allowed this app to use Google Fit. */
    static boolean isSignedIn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SIGNED_IN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder message = new StringBuilder("Allow this app to use your Google Fit data?");
        String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (scopes != null) {
            for (String scope : scopes) {
                message.append("\n").append(scope);
            }
        }
        // Allow records the grant and answers RESULT_OK; Cancel or Back answer RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        new AlertDialog.Builder(this)
                .setTitle("Sign in to Google Fit")
                .setMessage(message)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_IN, true).commit();
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
