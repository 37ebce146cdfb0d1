package app.core;

import android.content.SharedPreferences;

/**
 * Wraps the injected SharedPreferences. The public field is read directly, e.g. by
 * AutoOpenHistoryTask.
 */
@Module
public final class PreferencesHolder
{
    public SharedPreferences preferences;

    @Inject
    public PreferencesHolder(final SharedPreferences preferences)
    {
        this.preferences = preferences;
    }
}
