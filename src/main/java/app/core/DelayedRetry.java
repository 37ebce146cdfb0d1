/*
 * Runnable that runs a deferred ad load for a BaseAdView held only through a WeakReference, so the
 * queued task does not keep the view reachable. It first clears the runner's pending flag, then
 * stops if the view has been collected. Otherwise it loads the runner's request when the view says
 * it can show it, or hands the request back to the view's refresher for another try 60000 ms
 * later.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class DelayedRetry implements Runnable {
    private AdResponseHandler.DeferredRunner mState;

    private WeakReference mRef;

    private static int sCounterA = 0;

    private static int sCounterB = 1;

    public DelayedRetry(AdResponseHandler.DeferredRunner runner, WeakReference reference) {
        mState = runner;
        mRef = reference;
    }

    @Override
    public final void run() {
        AdResponseHandler.DeferredRunner runner = mState;
        // The flag is cleared before any branch, including the early return for a collected view,
        // so the runner is never left marked pending after this task has run.
        runner.pending = false;
        WeakReference reference = mRef;
        BaseAdView view = (BaseAdView) reference.get();
        if (view == null) {
            return;
        }
        AdRequest2 request = mState.timer;
        if (!view.canShow(request)) {
            byte b = sEncodedBytes[10];
            decodeTag(b, b, b).intern();
            // Try again in one minute
            view.refresher.schedule(request, 60000L);
        } else {
            view.loadAd(request);
        }
    }

    /**
     * Output is lengthKey * 2 + 37 bytes, starting at 65 - valueKey * 3. Each later byte is the
     * previous value minus the next table entry plus 1. The two static counters change on every
     * step, and % 128 keeps them in 0..127.
     */
    private static String decodeTag(byte lengthKey, int indexKey, byte valueKey) {
        int pos = 0;
        int index = 3 - indexKey * 4;
        byte[] source = sEncodedBytes;
        int value = 65 - valueKey * 3;
        int length = lengthKey * 2 + 37;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            byte delta = source[index];
            sCounterB = (sCounterA + 71) % 128;
            value = value - delta + 1;
            sCounterA = (sCounterB + 117) % 128;
        }
    }

    private static final byte[] sEncodedBytes = new byte[] {
        127, -83, -9, -63, -34, 69, -72, -9, 84, -77, 
        0, -4, 85, -85, 14, -9, 11, 8, -9, 8, 
        56, 15, -45, -32, -4, 85, -81, 14, 0, -11, 
        14, -13, 12, 0, -4, 8, 72, -64, -2, 55
    };
}
