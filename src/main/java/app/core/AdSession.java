/*
 * Holds the shared state for one ad request. Three message listeners are each bound to this
 * session, and under lock the first message matching requestId completes future.
 */
package app.core;

@Keep2
public final class AdSession {
    RewardedVideoAdController response;
    final Object lock = new Object();
    LoadQueue<AdResult> future = new LoadQueue<>();
    public final RequestIdListener requestIdListener = new RequestIdListener(this);
    public final MediationResponseListener mediationListener = new MediationResponseListener(this);
    public final ErrorListener errorListener = new ErrorListener(this);
    String adSlotId;
    String requestId;

    public AdSession(String requestId, String adSlotId) {
        this.adSlotId = adSlotId;
        this.requestId = requestId;
    }
}
