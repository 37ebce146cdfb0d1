/*
 * Handles one event for a RemoteFetcher. It first unregisters itself from the AdView, then takes
 * the owner's lock. It compares one decoded map entry with a decoded expected value, ignoring
 * case, and on a match stores another entry's value in app settings using the owner's context. It
 * then runs the optional follow-up action. An exception from that action is reported through
 * ErrorReporter and is not rethrown.
 */
package app.core;

import java.util.Map;

final class ScriptMessageHandler implements EventHandler {

    /**
     * Supplies both the lock that guards the check and store, and the Context passed to the
     * settings store.
     */
    private RemoteFetcher owner;
    /**
     * May be null, in which case nothing runs after the value is stored.
     */
    private ChainedRunnable onLoadedAction;

    private static final byte[] ENCODED_BYTES = {29, -27, 0, -70, -2, 3, -16, 44, -1, -8, 3, -2, -27, 35, -14, 3, 1, 13, -82, 80, -1, 4, 1, -84, 84, -19, 18, -8, -75, 70, -5, 8, 3, -7, -1, -54, 10, -32, 34, -18, 0, 2, 14, 0, -13, 15, -9, 50, 15, 0, -29, 18, 15, 0, -11, 5, -7, 12, -45, 31, 15, -17, 5, -3, -1, 44, -1, -8, 3, -2, -27, 35, -14, 3, 1, 13, -68, 63, -12, 24, -23, 3, -31, 31, 15, -17, 5, -26, 23, 18, -54, 47, 0, -29, 18, 15, 0, -11, 5, -7, 12, 15, 0, -29, 18, 15, 0, -11, 5, -7, 12, -41, 41, -4, -1};

    /**
     * 88 >>> 2 is 22, the length argument for one of the decoded keys below.
     */
    private static int sOffset = 88;

    @Override
    public final void onEvent(AdView adView, Map<String, String> map) {
        // Removal comes before every check, so the handler is detached even when the map is null
        // or the value does not match.
        adView.removeEventHandler(decodeString((byte) (ENCODED_BYTES[26]), (byte) (ENCODED_BYTES[2]), (byte) (-ENCODED_BYTES[35])), this);
        synchronized (this.owner.lock) {
            // A null map, or a value that does not match, leaves settings unchanged and runs no
            // action.
            switch (map == null ? 19 : '-') {
                case '-':
                    String expected = decodeString((byte) (ENCODED_BYTES[38] - 1), (byte) (ENCODED_BYTES[29] - 1), 97);
                    switch (expected.equalsIgnoreCase(map.get(decodeString((byte) (ENCODED_BYTES[79] + 1), 58, 65))) ? ']' : (char) 4) {
                        case ']':
                            String s = map.get(decodeString((byte) (sOffset >>> 2), (byte) (ENCODED_BYTES[47]), (byte) (ENCODED_BYTES[2])));
                            // If the key is absent, map.get yields null and that null is what gets
                            // stored.
                            ServiceLocator.getAppSettings().store(this.owner.context, s);
                            try {
                                if (this.onLoadedAction != null) {
                                    this.onLoadedAction.run();
                                    return;
                                }
                                return;
                            } catch (Exception e) {
                                AppSettings settings = ServiceLocator.getAppSettings();
                                byte b = (byte) (ENCODED_BYTES[2]);
                                String message = decodeString(b, (byte) (b | 0x14), (byte) (ENCODED_BYTES[13] + 1));
                                ErrorReporter.from(settings.context, settings.runtimeInfo).report(e, message);
                                return;
                            }
                    }

            }

        }
    }

    ScriptMessageHandler(RemoteFetcher owner, ChainedRunnable onLoadedAction) {
        this.owner = owner;
        this.onLoadedAction = onLoadedAction;
    }

    /**
     * Builds a buffer of 37 - lengthOffset bytes, so 15 bytes when lengthOffset is 22. The first
     * byte is 47 + startValue, and each later byte adds the table entry at successive indexes from
     * 101 - indexOffset. The result is interned.
     */
    private static String decodeString(int lengthOffset, int startValue, int indexOffset) {
        int lead = 47 + startValue;
        int pos = -1;
        int idx = 101 - indexOffset;
        byte[] data = ENCODED_BYTES;
        byte[] bbuf = new byte[37 - lengthOffset];
        while (true) {
            bbuf[pos + 1] = (byte) lead;
            if (pos + 1 == bbuf.length - 1) {
                return new String(bbuf, 0).intern();
            }
            pos++;
            lead += data[idx];
            idx++;
        }
    }
}
