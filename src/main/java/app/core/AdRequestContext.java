/*
 * Bundles everything one ad request needs: settings, client and environment details, slot, timer,
 * loader, signal sink, logger and listener holder, all fixed when it is built.
 */
package app.core;

@Keep2
public final class AdRequestContext {
    private AbstractCache.Entry pendingRequest = null;
    private AdConfig3 settings;
    private ClientInfo clientInfo;
    private Environment2 environment;
    /**
     * This field and listener are public so collaborators such as SignalLoadTask can reach the
     * slot directly, while the other dependencies stay private.
     */
    public final AdSlot adSlot;
    private TimerClock timer;
    private AbstractCache.Entry loader;
    private AdEventSink signalCollector;
    private AdSettings eventLogger;
    public final AdListenerHolder listener;
    private boolean initialized;

    AdRequestContext(AdConfig3 adConfig3, ClientInfo clientInfo, Environment2 environment,
                     AdSlot adSlot, TimerClock timer, AbstractCache.Entry loader,
                     AdEventSink signalCollector, AdSettings eventLogger, AdListenerHolder listener) {
        this.settings = adConfig3;
        this.clientInfo = clientInfo;
        this.environment = environment;
        this.adSlot = adSlot;
        this.timer = timer;
        this.loader = loader;
        this.signalCollector = signalCollector;
        this.eventLogger = eventLogger;
        this.listener = listener;
        this.initialized = true;
    }
}
