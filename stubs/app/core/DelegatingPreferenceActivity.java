// Stand-in for the AppCompat preference-activity base (AppCompatPreferenceActivity): the framework PreferenceActivity, whose own action bar needs no delegate.
package app.core;

import android.preference.PreferenceActivity;

public abstract class DelegatingPreferenceActivity extends PreferenceActivity {
}
