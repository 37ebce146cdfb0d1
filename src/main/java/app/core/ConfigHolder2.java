/*
 * Holds a single MonthGroupLoader reference set at construction.
 */
package app.core;

public final class ConfigHolder2
{
    public final MonthGroupLoader config;

    public ConfigHolder2(MonthGroupLoader config)
    {
        this.config = config;
    }
}
