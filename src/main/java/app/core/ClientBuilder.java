/*
 * Collects the pieces an ad client needs and hands them all to AdLoader3 when createClient is
 * called. The constructor fixes the context, key, config, scheduler and load listener. The setters
 * fill mutable fields that stay null until they are called. registerHandlers fills two maps under
 * the same ad type key. createClient reads the fields at the moment it runs, so anything set
 * afterwards does not reach a client that was already built.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

@Keep2
public final class ClientBuilder extends ClientFactory {

    private static int sequence = 1;
    private static final byte[] encodedTable = new byte[]{69, -62, 50, 30, 49, -3, 0, -6, -3, -78, 83, -16, 7, 2, -5, -12, 18, -16, -70, 40, -6, -37, 69, 8, 2, -83, 77, -14, 18, -12, 12, -18, -70, 66, 17, -3, 0, -6, -3, -78, 83, -16, 7, 2, -5, -12, 18, -16, -70, 64, 2, -69, 72, 9, -84, 68, 7, 2, 3, 4, -76, -15, 47, 27, -8, -5, 17, -15, -70, 79, 1, -4, 6, -14, -6, 0, -70, 64, -66, 85, -22, 10, -4, -6, -69, 83, -16, 7, 2, -5, -12, 18, -16, -70, 72, -6, -55};
    private final Context appContext;
    private final AdConstants.AdLoadListener factory;
    private final String appKey;
    private final AdConfig2 clock;
    private final AdScheduler scheduler;
    private TokenProvider tokenProvider;
    private CallbackSink callbackSink;
    private ClientListener listener;
    private LifecycleHook lifecycle;
    /**
     * Both maps start empty in the constructor and gain entries only through registerHandlers,
     * which always writes to both with the same key.
     */
    private HandlerMap<String, RequestHandler> handlers;
    private HandlerMap<String, AdAsset> errorHandlers;
    private AdPlacement configSource;
    private NetInfo netInfo;
    private AuthState authState;
    private SessionStore sessionStore;

    public ClientBuilder(Context appContext, String appKey, AdConfig2 clock, AdScheduler scheduler, AdConstants.AdLoadListener factory) {
        this.appContext = appContext;
        this.appKey = appKey;
        this.clock = clock;
        this.scheduler = scheduler;
        this.handlers = new HandlerMap<>();
        this.errorHandlers = new HandlerMap<>();
        this.factory = factory;
    }

    @Override
    public final AdClient createClient() {
        // Each call builds a new AdLoader3 from the current field values; any setter not yet
        // called contributes null.
        return new AdLoader3(appContext, appKey, clock, scheduler, callbackSink, authState, listener, handlers, errorHandlers, netInfo, sessionStore, factory, tokenProvider, configSource, lifecycle);
    }

    @Override
    public final void setCallbackSink(CallbackSink callbackSink) {
        this.callbackSink = callbackSink;
    }

    @Override
    public final void setListener(ClientListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setLifecycle(LifecycleHook lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void setSources(TokenProvider tokenProvider, AdPlacement configSource) {
        this.tokenProvider = tokenProvider;
        this.configSource = configSource;
    }

    /**
     * Rejects a null or empty ad type before touching either map, so neither map gets an entry
     * without the other.
     */
    @Override
    public final void registerHandlers(String adType, RequestHandler handler, AdAsset errorHandler) {
        byte seed = (byte) encodedTable[6];
        byte seedCopy = seed;
        if (TextUtils.isEmpty(adType)) {
            throw new IllegalArgumentException(decodeString(seed, seed, seedCopy).intern());
        }
        handlers.put(adType, handler);
        errorHandlers.put(adType, errorHandler);
    }

    @Override
    public final void setNetInfo(NetInfo netInfo) {
        this.netInfo = netInfo;
    }

    @Override
    public final void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    @Override
    public final void setSessionStore(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    /**
     * Builds the text from a running value: it starts at 67 minus twice valueSeed, and each next
     * byte is the previous value plus the next table entry plus one, for lengthSeed times 4 plus
     * 94 bytes.
     */
    private static String decodeString(short indexSeed, byte lengthSeed, int valueSeed) {
        byte[] table = ClientBuilder.encodedTable;
        int length = lengthSeed * 4 + 94;
        int index = 3 - indexSeed * 4;
        int pos = 0;
        int value = 67 - valueSeed * 2;
        byte[] result = new byte[length];
        while (true) {
            result[pos++] = (byte) value;
            index++;
            if (pos == length) {
                // The String(byte[], int) constructor sets each char's high byte to the given 0,
                // so each result byte becomes exactly one char.
                return new String(result, 0);
            }
            value = table[index] + value + 1;
        }
    }
}
