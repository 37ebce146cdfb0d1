/*
 * Polls a ProgressTracker's player position through MainThread.handler every 250 ms. Each time the
 * position changes and is positive, it dispatches an event carrying the position in seconds. Every
 * run reposts itself until stopped is true, so setting stopped ends the loop at the next tick.
 */
package app.core;

@Keep2
public final class ProgressPoller implements Runnable {
    /**
     * Checked at the start of each run; once it is true, the run neither dispatches nor reposts.
     */
    public boolean stopped = false;
    private ProgressTracker tracker;

    @Override
    public final void run() {
        if (!stopped) {
            ProgressTracker currentTracker = this.tracker;

            // With no player, the tick skips dispatch but still reposts below, so polling keeps
            // waiting for a player.
            if (currentTracker.player != null) {
                long position = currentTracker.player.getPosition();

                // Skip event dispatching when the position is unchanged or not positive
                if (currentTracker.lastPosition == position) {
                    // Position unchanged, do nothing
                } else if (position > 0) {
                    // Update shared decode state
                    int stepA = ProgressTracker.stateA + 19;
                    ProgressTracker.stateB = stepA % 128;
                    // Convert position to seconds
                    float secondsFloat = (float) position / 1000.0f;
                    // The position is sent as float seconds paired with paramName; for example,
                    // 1500 ms becomes "1.5".
                    String eventName = ProgressTracker.decodeString(
                            (byte) (-ProgressTracker.decodeTable[232]),
                            195,
                            (byte) (ProgressTracker.decodeTable[112] - 1)
                    );
                    String paramName = ProgressTracker.decodeString(
                            (byte) (-ProgressTracker.decodeTable[2]),
                            (short) ProgressTracker.decodeTable[15],
                            (byte) (ProgressTracker.decodeTable[15] | 0x44)
                    );
                    // Dispatch the event with the position in seconds
                    currentTracker.dispatch(eventName, new String[]{paramName, String.valueOf(secondsFloat)});
                    // The next tick skips dispatch until the position moves again. A zero or
                    // negative position is never stored here.
                    currentTracker.lastPosition = position;
                }
            }

            // Schedule next polling after 250 ms
            MainThread.handler.removeCallbacks(this);
            // removeCallbacks runs first and drops any queued copy of this runnable, so only one
            // run stays pending even if run is also called directly.
            MainThread.handler.postDelayed(this, 250L);
        }
    }

    ProgressPoller(ProgressTracker tracker) {
        this.tracker = tracker;
    }
}
