/*
 * Decides whether a remote fetch is needed and, if so, starts one on the main thread. Calls within
 * five seconds of the last accepted one are dropped. Sessions still inside the configured fetch
 * interval are refetched only if they are not cached. A null context, or a request with neither
 * key name nor key value, ends the call. An accepted request stores the context, creates a bridge
 * client for the format, wraps the callback in a ScriptMessageHandler and posts a FetchTask.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

@Keep2
public final class RemoteFetcher {
    Context context;
    final Object lock = new Object();
    private static final byte[] encodedStrings = new byte[]{53, -21, -91, -126, 47, 0, -80, 83, -14, 15, 0, -11, 5, -7, 12, -83, 67, 12, 6, -9, -8, -68, 78, 1, 5, -84, 66, 3, -69, 70, -1, 15, -17, 5, -3, -1, -54, -14, 50, 19, 12, 4, -12, 9, -13, -1, -68, 80, -15, 17, -17, 12, -8, 15, -15, 13, 1, -83, 77, -4, 10, 0, -10, 5, -7, 33, 5, -84, 82, -13, 15, -2, 7, -16, 5, -7, -71, 84, -5, -79, 70, -1, 15, -17, 5, -72, 65, 15, 0, -80, 83, -14, 15, 0, -11, 5, -7, 12, 44, -1, 6, -15, 19, -4, -84, 78, 1, 5, -84, 80, 2, -3, 7, -13, -5, 1, -1, -68, 84, -5, -79, 70, -1, 15, -17, 5, -72, 65, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -78, 83, -14, 15, 0, -11, 5, -7, 12};
    private static int seed = 93;
    private static int state = 0;
    private static int index = 1;
    /**
     * Uptime of the last call that passed the throttle; starting at 0 lets the first call through.
     */
    private long lastFetchTime = 0;

    // Rebuilds one of the packed strings as a running sum over encodedStrings.
    private static String decode(int lengthKey, short start, short offset) {
        int position = 0;
        byte[] data = encodedStrings;
        // Each step of lengthKey removes four bytes (lengthKey 0 gives 62). The first byte is 78 -
        // start, and reading begins at offset + 5 because source is incremented before the first
        // read.
        int length = 62 - lengthKey * 4;
        int value = 78 - start;
        int source = offset + 4;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            source++;
            decoded[position] = (byte) value;
            if (position++ == last) {
                // Not interned here; each caller interns the result itself.
                return new String(decoded, 0);
            }
            byte step = data[source];
            index = (state + 31) % 128;
            value += step;
        }
    }

    final void fetch(Context context, AdFormat format, boolean force, AdSession2 session, String keyName, String keyValue, ChainedRunnable callback) {
        // At most one fetch every five seconds.
        if (ServiceLocator.getClock().uptime() - this.lastFetchTime < 5000L) {
            index = (state + 95) % 128;
            byte b1 = encodedStrings[5];
            decode(encodedStrings[72], b1, (byte) (b1 | 0x3c)).intern();
            return;
        }
        // Set before the session and argument checks, so a call rejected below still starts a new
        // five-second window.
        this.lastFetchTime = ServiceLocator.getClock().uptime();
        boolean shouldFetch;
        if (session == null) {
            state = (index + 99) % 128;
            shouldFetch = true;
        } else {
            long timestamp = session.timestamp;
            long elapsed = ServiceLocator.getClock().now() - timestamp;
            // Example: interval 60000, elapsed 30000 and cached true gives no fetch; the same
            // values with cached false fetch.
            if (elapsed <= ServiceLocator.getConfig().get(AdConfigKeys.FETCH_INTERVAL).longValue()) {
                state = (index + 97) % 128;
                shouldFetch = !session.cached;
            } else {
                shouldFetch = true;
            }
        }
        if (!shouldFetch) {
            return;
        }
        if (context == null) {
            state = (index + 103) % 128;
            decode(encodedStrings[27], (byte) -encodedStrings[11], (byte) seed).intern();
            return;
        }
        // A request needs at least one key; keyName alone is enough, and keyValue is checked only
        // when keyName is empty.
        if (TextUtils.isEmpty(keyName)) {
            index = (state + 109) % 128;
            if (TextUtils.isEmpty(keyValue)) {
                decode(encodedStrings[5], encodedStrings[55], encodedStrings[30]).intern();
                return;
            }
        }
        // Stored on this instance, which the ScriptMessageHandler below receives.
        this.context = context;
        BridgeClient client = ServiceLocator.getBridgeClients().create(context, format);
        ScriptMessageHandler scriptMessageHandler = new ScriptMessageHandler(this, callback);
        // The bridge is obtained on the main thread's handler, not on the caller's thread, so this
        // method returns before the fetch starts.
        MainThread.handler.post(new FetchTask(client, scriptMessageHandler, keyName, keyValue, force, context));
    }
}
