/*
 * Builds, once at class load, a lookup table that turns a dispatch slot index into the case number
 * (1 to 8) that a dispatch switch branches on.
 */
package app.core;

// Maps each dispatch kind to the case number used by the message dispatch switches.
final class DispatchSwitchMap {
    /**
     * Any slot that no block below assigns keeps the default 0, which matches no numbered case.
     */
    static final int[] dispatchCases = new int[DispatchKind.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError from reading one DispatchKind
        // constant skips only that entry and leaves its slot at 0.
        try {
            int kind = DispatchKind.NEW_MUTABLE_INSTANCE;
            // For example, slot 4 maps to case 1 and slot 0 maps to case 2.
            dispatchCases[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.IS_INITIALIZED;
            dispatchCases[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.MAKE_IMMUTABLE;
            dispatchCases[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.NEW_BUILDER;
            dispatchCases[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.VISIT;
            dispatchCases[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.MERGE_FROM_STREAM;
            dispatchCases[2] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.GET_DEFAULT_INSTANCE;
            dispatchCases[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            int kind = DispatchKind.GET_PARSER;
            dispatchCases[7] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
