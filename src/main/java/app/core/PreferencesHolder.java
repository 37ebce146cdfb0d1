/*
 * Dagger module wrapping one injected SharedPreferences. All six fields point to that same
 * instance, so reads or edits through any of them hit the same store.
 */
package app.core;

import android.content.SharedPreferences;

import javax.inject.Inject;

import dagger.Module;

@Module
public final class PreferencesHolder
{
    public SharedPreferences preferences;
    /** The same preferences under the names other readers use. */
    public SharedPreferences sharedPreferences, prefs, sharedPrefs, purchasePrefs, settingsPrefs;

    @Inject
    public PreferencesHolder(final SharedPreferences preferences)
    {
        this.preferences = preferences;
        // The chained assignment runs right to left, giving all five fields one reference.
        // Reassigning one field later does not change the others.
        this.sharedPreferences = this.prefs = this.sharedPrefs = this.purchasePrefs = this.settingsPrefs = preferences;
    }
}
