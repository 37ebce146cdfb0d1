package app.core;

/** Result of a load: either data with its extras, or a failure. */
public final class LoadResult<T> {
    /**
     * Exactly one side is set: data with extras on success, or failure with both null.
     */
    public final T data;
    public final LoadExtras extras;
    public final LoadError failure;
    public boolean handled = false;

    LoadResult(T data, LoadExtras extras) {
        this.data = data;
        this.extras = extras;
        this.failure = null;
    }

    LoadResult(LoadError failure) {
        this.data = null;
        this.extras = null;
        this.failure = failure;
    }
}
