/*
 * Placeholder ad session that ignores nearly every setting and reports itself as not ready, not
 * loading and empty. Only two members do anything: setMediationListener stores a listener, and
 * loadAd posts a SessionNotifyTask to the main thread. That task then reads the stored listener,
 * so the listener must be set before the posted task runs, or no event is sent.
 */
package app.core;

public final class AdSessionStub extends AdEventBase {
    /**
     * Package-private so SessionNotifyTask can read it; it is written only by
     * setMediationListener, and getMediationListener does not return it.
     */
    CallbackSink session;

    @Override public final void setTesting(boolean v) {}
    @Override public final void setAdOptions(AdErrorSink s) {}
    @Override public final void setIconOptions(AdPayload s) {}
    @Override public final String getMediatedAdUnit() { return null; }
    @Override public final void setMediationListener(CallbackSink l) { session = l; }
    @Override public final CallbackSink getMediationListener() { return null; }
    @Override public final void setAdSize(AdMetadata s) {}
    @Override public final boolean isReady() { return false; }
    @Override public final void resume() {}
    @Override public final void setAdUrl(String url) {}
    @Override public final void setAdConfig(AdPlacement c) {}
    @Override public final void setVideoOptions(AdImpression s) {}
    @Override public final void onPause() {}
    @Override public final void pause() {}
    @Override public final void setRequestListener(RewardedAdCallback l) {}
    @Override public final void resumeLoading() {}
    @Override public final String getMediationAdapter() { return null; }
    @Override public final void destroy() {}
    /**
     * Returns false at once and delivers the outcome later: the posted task runs on the main
     * handler and calls onEvent(1) on the stored listener, if there is one.
     */
    @Override public final boolean loadAd(AdRequest2 r) { MainThreadUtils.mainHandler.post(new SessionNotifyTask(this)); return false; }
    @Override public final String getAdUnitId() { return null; }
    @Override public final boolean isLoading() { return false; }
    @Override public final void addJavascript(AdSignal p, String s) {}
    @Override public final AdMetadata getAdSize() { return null; }
    @Override public final AdPlacement getAdConfig() { return null; }
    @Override public final WrappedObject getView() { return null; }
    @Override public final void setAdEventListener(AdError a) {}
    @Override public final AdInfo getAdInfo() { return null; }
    @Override public final void setPaused(boolean b) {}
    @Override public final void stopLoading() {}
    @Override public final void setAppEventListener(SessionStore s) {}
    @Override public final void setFullScreenMode(AdTracker m) {}
}
