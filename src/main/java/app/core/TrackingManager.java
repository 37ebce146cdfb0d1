package app.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * Singleton that starts the configured services and forwards events and intent data.
 * Access to the instance and to its state is synchronized.
 */
@Keep2
public final class TrackingManager extends AdListenerBase {
    // Guards instance creation and the started flag
    private static final Object LOCK = new Object();
    
    // Singleton instance
    private static TrackingManager instance = null;
    
    // Application context
    final Context appContext;
    
    // Format configuration
    private AdFormat config = null;
    
    // Set once start() has run
    private boolean started = false;
    
    // Enabled state
    private boolean enabled = false;
    
    // Delay value; negative while unset
    private float delay = -1f;
    
    // Guards enabled and delay
    private final Object stateLock = new Object();
    
    /**
     * Only getInstance calls this, while holding LOCK, so at most one instance is ever built.
     */
    private TrackingManager(Context context, AdFormat config) {
        this.appContext = context;
        this.config = config;
        this.started = false;
    }

    /**
     * Gets singleton instance with thread safety.
     * The instance is created with the application context on first use.
     */
    public static TrackingManager getInstance(Context context, AdFormat config) {
        // Only the first caller's context and config are kept. Later calls get the existing
        // instance and their arguments are ignored, even if the config differs.
        synchronized (LOCK) {
            if (instance == null) {
                // The application context is stored rather than the one passed in, so the static
                // instance does not hold on to a shorter-lived context such as an Activity.
                instance = new TrackingManager(
                        context.getApplicationContext(),
                        config
                );
            }
            return instance;
        }
    }
    
    /**
     * Peeks at existing instance without creating new one.
     */
    public static TrackingManager peekInstance() {
        // Returns null until getInstance has run once, and never creates the instance.
        synchronized (LOCK) {
            return instance;
        }
    }
    
    /**
     * Checks if tracking is enabled.
     */
    public final boolean isEnabled() {
        // enabled and delay use stateLock rather than LOCK, so reading them never waits on
        // getInstance or on the started check.
        synchronized (stateLock) {
            return enabled;
        }
    }
    
    /**
     * Sets enabled state.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        synchronized (stateLock) {
            this.enabled = enabled;
        }
    }
    
    /**
     * Sets the delay value.
     */
    @Override
    public final void setDelay(float percent) {
        // The value is stored without a range check. Passing a negative value makes hasDelay()
        // report unset again.
        synchronized (stateLock) {
            this.delay = percent;
        }
    }
    
    /**
     * Checks if a delay value has been set.
     */
    public final boolean hasDelay() {
        // Any value of zero or more counts as set, including 0. Only the initial -1 or another
        // negative value counts as unset.
        synchronized (stateLock) {
            return delay >= 0;
        }
    }
    
    /**
     * Gets the delay value.
     */
    public final float getDelay() {
        synchronized (stateLock) {
            return delay;
        }
    }
    
    /**
     * Sends the intent data using the context unwrapped from the wrapper.
     */
    @Override
    public final void dispatchIntent(ObjectWrapper objectWrapper, String intentData) {
        // With a null wrapper, or a wrapper that unwraps to null, no request is sent.
        if (objectWrapper != null) {
            Context context = (Context) ObjectUnwrapper.unwrap(objectWrapper);
            if (context != null) {
                AdRequest request = new AdRequest(context);
                request.data = intentData;
                // The format id comes from the config given to the first getInstance call.
                request.formatId = config.id;
                request.send();
                return;
            }
            // Missing context: the decoded message is not used
            unusedCounterA = (unusedCounterB + 77) % 128;
            decodeString((byte) -encodedStrings[52], (byte) encodedStrings[50], (byte) encodedStrings[66]).intern();
            return;
        }
        // Missing wrapper: the decoded message is not used
        unusedCounterB = (unusedCounterA + 33) % 128;
        byte seed = (byte) encodedStrings[50];
        decodeString(seed, (byte) (seed + 2), (byte) encodedStrings[25]).intern();
    }
    
    @Override
    public final void start() {
        // The flag is checked and set under LOCK, so only one caller runs the initialization
        // below. A second concurrent caller can return before the first has finished it.
        synchronized (LOCK) {
            if (this.started) {
                // Already started; the decoded message is not used
                decodeString((byte) (encodedStrings[0] - 1), (byte) encodedStrings[64], (byte) encodedStrings[50]).intern();
                return;
            }
            // The flag is set before the initialization steps run. If one of them throws, started
            // stays true and later calls will not retry.
            this.started = true;
        }

        // Each track method calls this load again itself, so tracking does not depend on start()
        // having run first.
        AdConfigKeys.load(appContext);

        ServiceLocator.getFormatManager().initialize(appContext, config);

        ServiceLocator.getStartupManager().register(appContext);
    }
    
    /**
     * Submits the event when event tracking is enabled.
     */
    @Override
    public final void trackEvent(String eventName) {
        // Unlike trackEventWithCallback, this loads the keys before checking the name.
        AdConfigKeys.load(appContext);

        // A null or empty name is dropped silently. TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(eventName)) {
            if (ServiceLocator.getFlagManager().getValue(AdConfigKeys.EVENTS_ENABLED)) {
                ServiceLocator.getRequestManager().submit(appContext, config, true, null, eventName, null, null);
            }
        }
    }
    
    /**
     * Submits the event when either flag is enabled. With the callback flag set,
     * the unwrapped Runnable is passed along in a ChainedRunnable.
     */
    @Override
    public final void trackEventWithCallback(String eventName, ObjectWrapper callbackWrapper) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        AdConfigKeys.load(appContext);

        // Either flag is enough to submit the event.
        boolean shouldTrack = ServiceLocator.getFlagManager().getValue(AdConfigKeys.EVENTS_ENABLED);
        shouldTrack |= ServiceLocator.getFlagManager().getValue(AdConfigKeys.CALLBACKS_ENABLED);
        
        ChainedRunnable callback = null;
        // The callback is built only when CALLBACKS_ENABLED is on. With only EVENTS_ENABLED on,
        // the event goes out with a null callback and the wrapper is ignored.
        if (ServiceLocator.getFlagManager().getValue(AdConfigKeys.CALLBACKS_ENABLED)) {
            shouldTrack = true;
            // Unwrap Runnable and wrap in ChainedRunnable
            Runnable original = (Runnable) ObjectUnwrapper.unwrap(callbackWrapper);
            callback = new ChainedRunnable(this, original);
        }

        if (shouldTrack) {
            ServiceLocator.getRequestManager().submit(appContext, config, true, null, eventName, null, callback);
        }
    }

    private static final byte[] encodedStrings;
    private static int unusedCounterA = 0;
    private static int unusedCounterB = 1;
    static {
        // decodeString reads from this 129-entry table. Its start index plus its length minus 2
        // must stay below 129, or it throws ArrayIndexOutOfBoundsException.
        byte[] temp1 = new byte[129];
        temp1[0] = 26;
        temp1[1] = -73;
        temp1[2] = 39;
        temp1[3] = 36;
        temp1[4] = 34;
        temp1[5] = -13;
        temp1[6] = 7;
        temp1[7] = 3;
        temp1[8] = -7;
        temp1[9] = -69;
        temp1[10] = 65;
        temp1[11] = 3;
        temp1[12] = 15;
        temp1[13] = -83;
        temp1[14] = 73;
        temp1[15] = 10;
        temp1[16] = -83;
        temp1[17] = 73;
        temp1[18] = 5;
        temp1[19] = -5;
        temp1[20] = 11;
        temp1[21] = -11;
        temp1[22] = -8;
        temp1[23] = 11;
        temp1[24] = -3;
        temp1[25] = 17;
        temp1[26] = -21;
        temp1[27] = -1;
        temp1[28] = -68;
        temp1[29] = 65;
        temp1[30] = 11;
        temp1[31] = 6;
        temp1[32] = -13;
        temp1[33] = -4;
        temp1[34] = 3;
        temp1[35] = 21;
        temp1[36] = -75;
        temp1[37] = 44;
        temp1[38] = -1;
        temp1[39] = 6;
        temp1[40] = -15;
        temp1[41] = 19;
        temp1[42] = -4;
        temp1[43] = -84;
        temp1[44] = 73;
        temp1[45] = 10;
        temp1[46] = -83;
        temp1[47] = 78;
        temp1[48] = 7;
        temp1[49] = -9;
        temp1[50] = 0;
        temp1[51] = -62;
        temp1[52] = -14;
        temp1[53] = 38;
        temp1[54] = 27;
        temp1[55] = 8;
        temp1[56] = 3;
        temp1[57] = -7;
        temp1[58] = -1;
        temp1[59] = -68;
        temp1[60] = 84;
        temp1[61] = -5;
        temp1[62] = -79;
        temp1[63] = 79;
        temp1[64] = 1;
        temp1[65] = -11;
        temp1[66] = 9;
        temp1[67] = -78;
        temp1[68] = 68;
        temp1[69] = 1;
        temp1[70] = -3;
        temp1[71] = 19;
        temp1[72] = -14;
        temp1[73] = -71;
        temp1[74] = 77;
        temp1[75] = -8;
        temp1[76] = 9;
        temp1[77] = 7;
        temp1[78] = -71;
        temp1[79] = 27;
        temp1[80] = -17;
        temp1[81] = 15;
        temp1[82] = 0;
        temp1[83] = -11;
        temp1[84] = -1;
        temp1[85] = -68;
        temp1[86] = 67;
        temp1[87] = 12;
        temp1[88] = -1;
        temp1[89] = 6;
        temp1[90] = -15;
        temp1[91] = 19;
        temp1[92] = -4;
        temp1[93] = -84;
        temp1[94] = 73;
        temp1[95] = 10;
        temp1[96] = -83;
        temp1[97] = 78;
        temp1[98] = 7;
        temp1[99] = -9;
        temp1[100] = 0;
        temp1[101] = -62;
        temp1[102] = -14;
        temp1[103] = 38;
        temp1[104] = 27;
        temp1[105] = 8;
        temp1[106] = 3;
        temp1[107] = -7;
        temp1[108] = -1;
        temp1[109] = -68;
        temp1[110] = 84;
        temp1[111] = -5;
        temp1[112] = -79;
        temp1[113] = 79;
        temp1[114] = 1;
        temp1[115] = -11;
        temp1[116] = 9;
        temp1[117] = -78;
        temp1[118] = 68;
        temp1[119] = 1;
        temp1[120] = -3;
        temp1[121] = 19;
        temp1[122] = -14;
        temp1[123] = -71;
        temp1[124] = 77;
        temp1[125] = -8;
        temp1[126] = 9;
        temp1[127] = 7;
        temp1[128] = -71;
        encodedStrings = temp1;
    }

    // Builds a string by accumulating encodedStrings entries from a seeded start value
    private static String decodeString(byte positionSeed, byte valueSeed, int lengthSeed) {
        byte[] constantPool = TrackingManager.encodedStrings;
        // One output byte is made for each slot, so the result always has lengthSeed + 34
        // characters. A lengthSeed below -33 makes the size zero or negative, and the first write
        // then throws.
        byte[] decodedBytes = new byte[lengthSeed + 34];
        // The first byte is valueSeed * 10 + 67. For valueSeed 2 that is 87. Each later byte adds
        // the next table entry to the running sum and is cut to its low 8 bits.
        int value = valueSeed * 10 + 67;
        // For positionSeed 0 the first entry added is at index 79. Each step of positionSeed moves
        // the start 3 entries back.
        int stringIdx = 79 - positionSeed * 3;
        int loopIndex = 0;
        while (true) {
            decodedBytes[loopIndex] = (byte) value;
            if (loopIndex++ == decodedBytes.length - 1) {
                // The hibyte of 0 maps each byte to the char with the same unsigned value, from 0
                // to 255.
                return new String(decodedBytes, 0);
            }
            unusedCounterA = (unusedCounterB + 33) % 128;
            value += constantPool[stringIdx];
            stringIdx++;
            unusedCounterA = (unusedCounterB + 63) % 128;
        }
    }
}
