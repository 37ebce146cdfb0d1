/*
 * Makes the About screen's presenter: each create call builds a new ProtoParser over the context
 * passed in, and nothing is cached between calls.
 */
package app.core;

import android.content.Context;

/** Makes the About screen's presenter for the screen's context. */
public final class AboutPresenterFactory implements PresenterFactory<ProtoParser> {
    private final ActivityModule module;
    private final Context context;

    public AboutPresenterFactory(ActivityModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final ProtoParser create() {
        return new ProtoParser(context);
    }
}
