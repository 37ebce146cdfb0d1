/*
 * Dagger module that stores the injected Settings object in a public field for other code to read.
 */
package app.core;

import javax.inject.Inject;

import dagger.Module;

@Module
public final class SettingsHolder
{
    public Settings settings;

    @Inject
    public SettingsHolder(final Settings settings)
    {
        this.settings = settings;
    }
}
