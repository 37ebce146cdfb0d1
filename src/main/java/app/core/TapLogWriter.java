/*
 * Writes Events to files through FileLogWriter, naming each file uniquely. When a Message2 config
 * is present, its max and min counts replace the base class limits.
 */
package app.core;

import android.content.Context;

import java.util.UUID;

public final class TapLogWriter extends FileLogWriter<Events>
{
    Message2 config;

    public TapLogWriter(final Context context, final FileStorage fileStorage, final Scheduler scheduler, final Logger logger)
    {
        super(context, fileStorage, scheduler, logger);
    }

    @Override
    protected final String generateFileName()
    {
        // Combines a random UUID with the current time in milliseconds, for example
        // "sa_<uuid>_1700000000000.tap", so two files practically never collide.
        return "sa_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".tap";
    }

    @Override
    protected final int getMaxCount()
    {
        // A null config falls back to the base class default, so the writer works before any
        // config is assigned.
        if (this.config == null)
        {
            return super.getMaxCount();
        }
        return this.config.maxCount;
    }

    @Override
    protected final int getMinCount()
    {
        if (this.config == null)
        {
            return super.getMinCount();
        }
        return this.config.minCount;
    }
}
