/*
 * Signal source that creates its real SignalCollector once and then forwards calls to it. Creation
 * moves to a background thread when the constructor runs on the main thread, and otherwise runs
 * inline. Until the collector is set, taps and touches are queued and later replayed in order by
 * the next call that finds it. Signal queries block on a latch that opens when creation ends,
 * whether or not it succeeded. They return an empty string if the wait is interrupted or no
 * collector exists.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@Keep2
public final class TouchRecorder
implements SignalSource,
Runnable {
    private Context context;
    private AdFormat config;
    /**
     * A Vector, so concurrent adds are synchronized; each entry is either a one-element touch or a
     * three-element tap.
     */
    private final List<Object[]> pendingEvents = new Vector<Object[]>();
    /**
     * Set only by run; it stays null until creation succeeds, and stays null for good if creation
     * throws.
     */
    private final AtomicReference<SignalSource> delegate = new AtomicReference<SignalSource>();
    /**
     * Opened exactly once, by the finally block in run.
     */
    private CountDownLatch ready = new CountDownLatch(1);
    private static final byte[] encodedStrings = new byte[]{29, -121, 17, -12, 44, 13, -8, 20, 7, 10, 2, 11, -8, 6, -61, 75, 24, 4, -2, 12, 0, -64, 46, 1, 10, 22, 29, 5, 14, -6, 18, 14, -76, 74, 22, -6, 3, 26, -4, 13, 6, -57};

    /**
     * Waits until run has finished; returns false only when the waiting thread is interrupted.
     */
    private final boolean awaitReady() {
        try {
            this.ready.await();
            return true;
        }
        catch (InterruptedException interruptedException) {
            // Builds a packed message that is never used.
            byte key = encodedStrings[20];
            int length = key * 4 + 39;
            int position = 0;
            int value = 73 - key * 3;
            int source = key * 2 + 4;
            byte[] decoded = new byte[length];
            int last = length - 1;
            while (true) {
                decoded[position] = (byte) value;
                if (position == last) {
                    return false;
                }
                position++;
                byte step = encodedStrings[source];
                source++;
                value = step + value - 7;
            }
        }
    }

    private TouchRecorder(Context context, AdFormat config) {
        this.context = context;
        this.config = config;
        // Runs on the constructing thread, before the collector is created on any thread.
        Initializer.initialize();
        // Off the main thread, the constructor returns only after the delegate is set and the
        // latch is open.
        if (Threads.isMainThread()) {
            BackgroundExecutor.execute(this);
            return;
        }
        this.run();
    }

    public TouchRecorder(SignalConfig signalConfig) {
        this(signalConfig.context, signalConfig.format);
    }

    private static Context resolveAppContext(Context context) {
        // The given context is returned unchanged when USE_APP_CONTEXT is off or the application
        // context is null.
        if (!ServiceLocator.getConfig().get(AdConfigKeys.USE_APP_CONTEXT).booleanValue()) {
            return context;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return context;
        }
        return applicationContext;
    }

    // Replays events recorded before the delegate was ready.
    private final void flushPending() {
        if (this.pendingEvents.isEmpty()) {
            return;
        }
        // Vector methods lock this same object, so adds from other threads wait until the replay
        // and clear are done.
        synchronized (this.pendingEvents) {
            for (Object[] event : this.pendingEvents) {
                if (event.length == 1) {
                    this.delegate.get().recordTouch((MotionEvent) event[0]);
                    continue;
                }
                // Entries of any other length are not replayed, and the clear below drops them.
                if (event.length == 3) {
                    this.delegate.get().recordTap((Integer) event[0], (Integer) event[1], (Integer) event[2]);
                }
            }
            this.pendingEvents.clear();
        }
    }

    @Override
    public final void run() {
        try {
            boolean syncEnabled = this.config.syncEnabled;
            // Example: syncEnabled true with SIGNAL_SYNC false gives true; with SIGNAL_SYNC true
            // it gives false.
            boolean sync = !ServiceLocator.getConfig().get(AdConfigKeys.SIGNAL_SYNC).booleanValue() && syncEnabled;
            SignalCollector collector = SignalCollector.create(this.config.id, resolveAppContext(this.context), sync);
            this.delegate.set(collector);
        }
        finally {
            // Runs even when creation throws, so threads in awaitReady never wait forever; the
            // delegate then stays null.
            this.ready.countDown();
            // Dropping these references after creation keeps the recorder from holding the
            // caller's context.
            this.context = null;
            this.config = null;
        }
    }

    @Override
    public final String getSignal(Context context) {
        if (this.awaitReady()) {
            SignalSource source = this.delegate.get();
            if (source != null) {
                // Queued input is replayed first, so the signal includes taps and touches recorded
                // before the collector existed.
                this.flushPending();
                return source.getSignal(resolveAppContext(context));
            }
        }
        return "";
    }

    @Override
    public final String getSignalForView(Context context, String string, View view) {
        if (this.awaitReady()) {
            SignalSource source = this.delegate.get();
            if (source != null) {
                this.flushPending();
                return source.getSignalForView(resolveAppContext(context), string, view);
            }
        }
        return "";
    }

    @Override
    public final void recordTap(int x, int y, int type) {
        // Does not wait on the latch; input that arrives before creation is queued instead.
        SignalSource source = this.delegate.get();
        if (source != null) {
            this.flushPending();
            source.recordTap(x, y, type);
            return;
        }
        // Boxed into a three-element array so that flushPending can tell taps from touches by
        // length.
        this.pendingEvents.add(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(type)});
    }

    @Override
    public final void recordTouch(MotionEvent motionEvent) {
        SignalSource source = this.delegate.get();
        if (source != null) {
            this.flushPending();
            source.recordTouch(motionEvent);
            return;
        }
        this.pendingEvents.add(new Object[]{motionEvent});
    }
}
