/*
 * Int codes for when CsvLineParser maps empty fields to null; getModes returns a copy, so callers
 * cannot change the stored array.
 */
package app.core;

public final class Mode {
    public static final int NULL_WHEN_UNQUOTED = 1;
    public static final int NULL_WHEN_QUOTED = 2;
    public static final int NULL_ALWAYS = 3;
    public static final int NULL_NEVER = 4;
    private static final int[] MODES = {NULL_WHEN_UNQUOTED, NULL_WHEN_QUOTED, NULL_ALWAYS, NULL_NEVER};

    protected Mode() {
    }

    public static int[] getModes() {
        return MODES.clone();
    }
}
