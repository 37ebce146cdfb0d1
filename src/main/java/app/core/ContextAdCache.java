/*
 * Per-Context map of ContextAdEntry values. Its weak keys drop an entry once that Context is
 * garbage collected.
 */
package app.core;

import android.content.Context;

import java.util.WeakHashMap;

@Keep2
public final class ContextAdCache {
    WeakHashMap<Context, ContextAdEntry> viewsByContext = new WeakHashMap<>();
}
