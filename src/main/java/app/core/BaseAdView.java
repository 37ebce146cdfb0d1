/*
 * Provides an abstract ad view whose shared state lives in an AdHost and whose lifecycle events go
 * to two optional remote listeners, eventSink and rewardListener, ignoring any RemoteException
 * they throw. loadAd checks the thread, may reset the scheduled session refresh, cleans the
 * request, and then either starts a load through the subclass's startLoad or parks the request
 * when one is already outstanding. When the response arrives, onAdLoaded closes the timing
 * snapshot opened in loadAd, clears adState.request and hands the response to the subclass's load.
 * onLoadResult then asks shouldReplace whether the new event becomes adState.event, and fires
 * listener callbacks based on the result code. Most setters and entry points throw
 * IllegalStateException off the main looper, and destroy tears down the refresher, the render
 * task, the views and the state in a fixed order.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

/**
 * Subclasses supply load, shouldReplace and startLoad, and may override the non-final hooks
 * (retry, shouldShowAd, setCount, setActive, setVisibility). Nearly every listener callback is
 * funneled through adState so that all views built on the same AdHost see one set of sinks,
 * placement and current event.
 */
@AdComponent
public abstract class BaseAdView
        extends AdViewBase
        implements
        AdLoadCallback,
        AdResponseListener,
        OverlayListener,
        AdClickListener,
        AppEventReceiver,
        RewardEventListener {
    /**
     * Built around this view in the constructor. loadAd stores the request being started in
     * refresher.request, and destroy clears its scheduled flag and removes its task from the
     * scheduler's handler so that no deferred run fires after teardown.
     */
    protected final AdResponseHandler.DeferredRunner refresher;
    /**
     * Holds the listeners, placement, container, switcher view, current event and in-flight
     * request. Nearly every method reads or writes it, so its fields are effectively shared state
     * between the loading path and the public setters.
     */
    public final AdHost adState;
    /**
     * Timing snapshot opened in onAdLoaded and recorded in onLoadResult, so it measures the span
     * from response to result. It stays null when reporting is disabled, and setTrack resets it to
     * a snapshot with time -1.
     */
    private AdSnapshot currentTrack;
    /**
     * Timing snapshot opened in loadAd when a new load starts. It is recorded in onAdLoaded under
     * one label and again in onLoadResult under another when the event is replaced, so both stages
     * are measured from the same starting point.
     */
    protected AdSnapshot lastTrack;
    /**
     * Receives a request that loadAd could not start because another was in flight. It is a field
     * of this view and is distinct from adState.pendingRequest, which is the value isReady and
     * loadAd test.
     */
    protected transient AdRequestData pendingRequest;
    /**
     * Renderer taken from the shared impression store in the constructor. onLoadResult calls begin
     * with the current event, and destroy looks up and cancels the task keyed by that event under
     * pool.lock.
     */
    protected final AdRenderer pool;
    /**
     * Assigned only in setTrack, so onAdLoaded and onLoadResult depend on loadAd having called
     * setTrack(null) before the load started. When reporter.enabled is false, no snapshots are
     * created and record calls are skipped, though put is still called.
     */
    protected AdConfig reporter;
    /**
     * Set from startLoad's result in loadAd, from the argument of setActive and setVisibility, and
     * cleared by pause and by a result code of -1. isPaused returns it unchanged.
     */
    protected boolean paused;
    protected final AdConstants.AdLoadListener listener;

    /**
     * Default answer is false. onLoadResult calls it and ignores the result, so an override is
     * useful only for its side effects.
     */
    boolean shouldShowAd(AdRequestEvent m) {
        return false;
    }

    /**
     * Default completion path: clears paused and fires activate and onAdLoaded through setActive.
     * onLoadResult calls it after adopting a new event while adState.state is 0.
     */
    protected void retry() {
        setActive(false);
    }

    @Override
    public AdInfo getExtra() {
        return null;
    }

    @Override
    public String getCustomId() {
        return adState.customId;
    }

    @Override
    public final CallbackSink getSource() {
        return adState.eventSink;
    }

    @Override
    public final AdMetadata getBannerSize() {
        return adState.metadata;
    }

    @Override
    public final boolean isPaused() {
        return paused;
    }

    /**
     * Unsupported by this base and always throws, so a subclass that supports audio control must
     * override it.
     */
    @Override
    public void setAudio(boolean audioEnabled) {
        throw new IllegalStateException(decodeString((short) (-encodedStrings[(45)]), (byte) encodedStrings[(107)], (short) (241)));
    }

    @Override
    public final void onClosed() {
        notifyClosed();
    }

    /**
     * Always throws UnsupportedOperationException; subclasses must override it to enable
     * background loading.
     */
    @Override
    public void setBackgroundLoading(boolean enable) {
        throw new UnsupportedOperationException(decodeString((short) encodedStrings[(333)], (byte) encodedStrings[(965)], (short) (1990)));
    }

    /**
     * Always throws, so browser options can be set only on subclasses that override it.
     */
    @Override
    public void setBrowser(AdImpression browserOptions) {
        throw new IllegalStateException(decodeString((short) encodedStrings[(1406)], (byte) encodedStrings[(487)], (short) (1825)));
    }

    /**
     * Notifies both listeners of a close. Each call is guarded for null and its RemoteException is
     * swallowed separately, so a failing event sink does not stop the reward listener from being
     * told.
     */
    protected final void notifyClosed() {
        if (adState.eventSink != null) {
            try {
                adState.eventSink.stop();
            } catch (RemoteException e) {
            }
        }
        if (adState.rewardListener != null) {
            try {
                adState.rewardListener.onAdClosed();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Must run on the main looper. It compares the main looper with the caller's looper, so a
     * thread without a looper also fails the check.
     */
    @Override
    public final void setAdListener(CallbackSink onEventListener) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(282)]), (byte) encodedStrings[(487)], (short) (2381)));
        adState.eventSink = onEventListener;
    }

    /**
     * True only when no request is in flight (adState.request), none is parked
     * (adState.pendingRequest), and an event is present. For example, once onAdLoaded has cleared
     * request and onLoadResult has cleared pendingRequest and adopted an event, this returns true.
     */
    @Override
    public final boolean isReady() {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(252)]), (byte) encodedStrings[(1406)], (short) (2077)));
        if (adState.request != null)
            return false;
        if (adState.pendingRequest != null)
            return false;
        if (adState.event == null)
            return false;
        return true;
    }

    /**
     * Calls pause on the event sink and onAdOpened on the reward listener; each is skipped when
     * null and its RemoteException is ignored.
     */
    protected final void stopRefresh() {
        if (adState.eventSink != null) {
            try {
                adState.eventSink.pause();
            } catch (RemoteException e) {
            }
        }
        if (adState.rewardListener != null) {
            try {
                adState.rewardListener.onAdOpened();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Only enforces the main-looper rule. The exception message is built before the check, so it
     * is computed on every call.
     */
    @Override
    public void onAttach() {
        short seedPart = (short) (stateSeed & 0x6f);
        byte offset = (byte) -encodedStrings[(105)];
        String message = decodeString(seedPart, offset, (short) (offset | 0xa84));
        if ((Looper.getMainLooper() != Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
    }

    public final void notifyResumed() {
        if (adState.eventSink != null) {
            try {
                adState.eventSink.resume();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Forwards destroy to the event sink only; the view's own teardown is in destroy.
     */
    public final void onDestroy() {
        if (adState.eventSink != null) {
            try {
                adState.eventSink.destroy();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Stores one key/value pair in the metadata sink when one is set; without it the pair is
     * dropped.
     */
    @Override
    public final void onLoadedPair(String key, String value) {
        if ((adState.metadata != null)) {
            try {
                adState.metadata.put(key, value);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Entry point for a successful response. It records timings, clears the in-flight marker and
     * hands the response to the subclass; the order matters because load may start work that reads
     * adState.lastRequest.
     */
    @Override
    public final void onAdLoaded(AdResponseData info) {
        // Adds a number parsed from the response URL to the response's start time and records that
        // as a snapshot. If startTime is -1, the URL is empty, or parsing yields -1, nothing is
        // recorded; for example, startTime 1000 and a parsed value of 250 record a snapshot at
        // 1250.
        if (info.info.startTime != -1L && !TextUtils.isEmpty(info.info.url)) {
            long extra = parseLongParam(info.info.url);
            if (extra != -1L) {
                AdSnapshot snapshot = !reporter.enabled ? null : new AdSnapshot(info.info.startTime + extra, null, null);
                String[] labels = new String[]{decodeString((short) encodedStrings[(79)], (byte) encodedStrings[(487)], (short) 1696)};
                if (reporter.enabled && snapshot != null) {
                    reporter.record(snapshot, ServiceLocator.getClock().now(), labels);
                }
            }
        }
        // The URL is written under reporter.lock because the reporter can be drained elsewhere,
        // such as from the start-task queue used in onLoadResult.
        if (reporter.enabled) {
            synchronized (reporter.lock) {
                reporter.url = info.info.url;
            }
        }
        // Records lastTrack, opened in loadAd, so this label measures the time from request start
        // to response arrival.
        String[] loadedLabels = new String[]{decodeString((short) (encodedStrings[(79)]), (byte) encodedStrings[(65)], (short) 954)};
        if (reporter.enabled && lastTrack != null) {
            reporter.record(lastTrack, ServiceLocator.getClock().now(), loadedLabels);
        }
        long now = ServiceLocator.getClock().now();
        // Opens the snapshot that onLoadResult closes, but only when reporting is enabled;
        // otherwise it stays null and that record is skipped.
        currentTrack = !reporter.enabled ? null : new AdSnapshot(now, null, null);
        reporter.put(decodeString((short) encodedStrings[(79)], (byte) encodedStrings[(741)], (short) 1178), info.info.body);
        // Clearing request here is what lets isReady and a later loadAd treat the view as idle
        // with respect to fetching; the response is kept in lastRequest.
        adState.request = null;
        adState.lastRequest = info;
        // Registers a callback for this response. If the signals are already initialized, they are
        // marked active and dispatched now instead of waiting.
        info.signals.addCallback(new AdResponseCallback(info));
        if (info.signals.initialized) {
            info.signals.active = true;
            info.signals.dispatch();
        }
        load(info, reporter);
    }

    /**
     * Errors reported here are ignored by this base; nothing is forwarded to listeners.
     */
    @Override
    public final void onError(AdSignal status, String description) {
    }

    /**
     * Implemented by subclasses to render the response; it receives the same reporter that
     * onAdLoaded has been recording into.
     */
    public abstract void load(AdResponseData adResponse, AdConfig tracker);

    /**
     * Decides whether the loaded event replaces the current one; onLoadResult adopts the new event
     * only when this returns true. The current event may be null.
     */
    public abstract boolean shouldReplace(AdRequestEvent current, AdRequestEvent loaded);

    /**
     * Starts fetching for the request. Its return value becomes paused and is returned by loadAd.
     */
    protected abstract boolean startLoad(AdRequestData request, AdConfig tracker);

    @Override
    public void onEvent(AdRequestParams data) {
    }

    @Override
    public final void onLoaded(String url) {
    }

    /**
     * Counts a click on the current event. It logs a timestamped ClickEvent and increments both
     * the record's and the store's click counts, then notifies message recipients and the error
     * sink. It does nothing when no event is present.
     */
    @Override
    public void onRefresh() {
        if (adState.event == null)
            return;
        if (adState.impressions != null) {
            ImpressionRecord record = adState.impressions;
            // Locks are taken record first, then stats, then store, one at a time inside the
            // record lock. Keep that nesting order when changing this block, so no other path can
            // take them in reverse.
            synchronized (record.lock) {
                // Clicks count only once the record has a load time; a loadTime of -1 skips all
                // counting, including adding the record to the store.
                if (record.loadTime != -1L) {
                    ClickEvent click = new ClickEvent();
                    click.timestamp = SystemClock.elapsedRealtime();
                    record.events.add(click);
                    record.clickCount += 1L;
                    ImpressionStats stats = record.store.getStats();
                    synchronized (stats.lock) {
                        stats.clickCount++;
                    }
                    ImpressionStore store = record.store;
                    synchronized (store.lock) {
                        store.records.add(record);
                    }
                }
            }
        }
        // Message paths are converted with localize before dispatch, so they are resolved against
        // adState.context on this side.
        if (adState.event.messages != null) {
            ServiceLocator.getMainThread();
            MainThread.dispatch(adState.context, adState.config.id, localize(adState.event.messages));
        }
        if (adState.errorSink != null) {
            try {
                adState.errorSink.dismiss();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Sends the event's ids and its page ids once per event. The sent flag prevents repeats, and
     * it is set only after a dispatch: if both lists are absent or empty, the method returns early
     * and a later call can still send them.
     */
    @Override
    public final void onClickPending() {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(39)]), (byte) -encodedStrings[(105)], (short) (2696)));
        if ((adState.event != null)) {
            if (adState.event.sent)
                return;
            List<String> events = new ArrayList<>();
            if (adState.event.ids != null) {
                events.addAll(adState.event.ids);
            }
            if (adState.event.pageInfo != null && adState.event.pageInfo.pageIds != null) {
                events.addAll(adState.event.pageInfo.pageIds);
            }
            if (events.isEmpty())
                return;
            ServiceLocator.getMainThread();
            MainThread.dispatch(adState.context, adState.config.id, events);
            adState.event.sent = true;
        }
    }

    /**
     * Clears paused and asks the state to clear with true, whereas destroy calls clear(false).
     */
    @Override
    public final void pause() {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(527)]), (byte) encodedStrings[(487)], (short) 1694));
        paused = false;
        adState.clear(true);
    }

    /**
     * Reports the event's ad id at most once per event. If the reporter is disabled, the reported
     * flag stays false, so a later call made after it is enabled still reports.
     */
    public final void reportAdId() {
        AdRequestEvent event = adState.event;
        if (event == null)
            return;
        if (TextUtils.isEmpty(event.adId))
            return;
        if (event.reported)
            return;
        if (ServiceLocator.getAdIdReporter().isEnabled()) {
            ServiceLocator.getAdIdReporter().report(adState.context, adState.config.id, event.adId, adState.customId);
            event.reported = true;
        }
    }

    @Override
    public void onNewItems() {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(765)]), (byte) encodedStrings[(131)], (short) 2032));
    }

    /**
     * The message is built before the thread check, as in onAdAttach-style entry points; off the
     * main looper it throws before the listener is stored.
     */
    @Override
    public final void setCallback(RewardEventSink onVideoAdListener) {
        short start = (short) encodedStrings[(1236)];
        byte offset = (byte) encodedStrings[(487)];
        String message = decodeString(start, offset, (short) (offset | 0x88e));
        if ((Looper.getMainLooper() != Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
        adState.rewardListener = onVideoAdListener;
    }

    /**
     * Handles the result of a load. A result code of -1 only clears paused; -2 is the only code
     * that continues to event replacement; any other code is passed to setCount, which reaches
     * listeners as setVisibility(code) and onAdFailedToLoad(code).
     */
    @Override
    public void onLoadResult(AdRequestEvent m) {
        // Closes currentTrack, opened in onAdLoaded, so this records the span from response to
        // result.
        String[] resultLabels = new String[]{decodeString((short) (encodedStrings[(79)]), (byte) encodedStrings[(65)], (short) encodedStrings[(30)])};
        if (reporter.enabled && currentTrack != null) {
            reporter.record(currentTrack, ServiceLocator.getClock().now(), resultLabels);
        }
        // Clearing the parked-request marker is one of the conditions isReady requires.
        adState.pendingRequest = null;
        // Clicked impression records are added to the store for every code except -2 and 3,
        // including -1, which returns right after.
        if (m.resultCode != -2 && m.resultCode != 3 && adState.clickedIds != null) {
            ServiceLocator.getImpressionStore().addRecords(adState.clickedIds);
        }
        if (m.resultCode == -1) {
            paused = false;
            return;
        }
        // the result does not change what follows
        shouldShowAd(m);
        if (m.resultCode != -2) {
            setCount(m.resultCode);
            return;
        }
        // The session is created lazily from customId on the first -2 result and kept afterwards.
        if (adState.session == null) {
            adState.session = new AdSession(adState.customId);
        }
        // begin receives the event that is current before any replacement below.
        pool.begin(adState.event);
        // The subclass decides whether the new event wins. Only then is it adopted, tagged on the
        // impressions, reported, and possibly completed through retry.
        if (shouldReplace(adState.event, m)) {
            adState.event = m;
            // The impressions get the owner id, banner id and loaded tag of the new event, and
            // then setKey is called again with the placement name, which is the last key applied.
            if (adState.impressions != null) {
                if (adState.event != null) {
                    adState.impressions.setKey(adState.event.ownerId);
                    adState.impressions.addTag(adState.event.bannerId);
                    adState.impressions.addTag(adState.event.loaded);
                }
                adState.impressions.setKey(adState.placement.name);
            }
            // Each of these puts stores one of two fixed strings, chosen respectively by whether
            // the event is cached, whether it is loaded, and whether its banner reports ready; the
            // banner entry is written only when the event has an ad view with a banner.
            reporter.put(decodeString((short) (encodedStrings[(7)]), (byte) encodedStrings[(1406)], (short) 1219), adState.event.isCached() ? decodeString((short) encodedStrings[(30)], (byte) encodedStrings[(674)], (short) (1476)) : decodeString((short) encodedStrings[30], (byte) encodedStrings[(24)], (short) (1476)));
            reporter.put(decodeString((short) (encodedStrings[(109)]), (byte) encodedStrings[(1406)], (short) 800), !adState.event.loaded ? decodeString((short) encodedStrings[(30)], (byte) encodedStrings[(24)], (short) (1476)) : decodeString((short) encodedStrings[30], (byte) encodedStrings[(674)], (short) (1476)));
            if (adState.event.adView != null) {
                if (adState.event.adView.getBanner() != null) {
                    reporter.put(decodeString((short) (encodedStrings[(62)]), (byte) encodedStrings[(1406)], (short) 107), !adState.event.adView.getBanner().isReady() ? decodeString((short) encodedStrings[30], (byte) encodedStrings[(24)], (short) (1476)) : decodeString((short) encodedStrings[30], (byte) encodedStrings[(674)], (short) (1476)));
                }
            }
            // Records lastTrack again under a separate label, so the time from request start to
            // the event being adopted is logged alongside the response time.
            String[] shownLabels = new String[]{decodeString((short) (encodedStrings[(79)]), (byte) encodedStrings[(144)], (short) 692)};
            if (reporter.enabled && lastTrack != null) {
                reporter.record(lastTrack, ServiceLocator.getClock().now(), shownLabels);
            }
            // Hands the whole reporter to the start task's queue when that task exists; the
            // reporter object stays shared with this view.
            if (ServiceLocator.getImpressionStore().getStartTask() != null) {
                ServiceLocator.getImpressionStore().getStartTask().queue.offer(reporter);
            }
            reportAdId();
            if (adState.state == 0) {
                retry();
            }
        }
        // Extras are dispatched for every -2 result, whether or not the event was replaced.
        if (m.extras != null) {
            ServiceLocator.getMainThread();
            MainThread.dispatchExtras(adState.context, m.extras);
        }
    }

    /**
     * Its exception text comes from the same arguments as setAdListener, so both report the same
     * message.
     */
    @Override
    public final void setTemplate(AdErrorSink onErrorListener) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(282)]), (byte) encodedStrings[(487)], (short) 2381));
        adState.errorSink = onErrorListener;
    }

    /**
     * Stores the placement, forwards it to the current ad view only while adState.state is 0, and
     * resizes the switcher. When the switcher holds more than one child, the next view is removed
     * first; for example, with two children, one is left before the new minimum width and height
     * apply.
     */
    @Override
    public final void setSize(AdPlacement size) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (stateSeed >>> (0x02)), (byte) encodedStrings[(487)], (short) (1565)));
        adState.placement = size;
        if (adState.event != null) {
            if (adState.event.adView != null) {
                if (adState.state == 0) {
                    adState.event.adView.setPlacement(size);
                }
            }
        }
        if (adState.switcher == null)
            return;
        if (adState.switcher.getChildCount() > 1) {
            adState.switcher.removeView(adState.switcher.getNextView());
        }
        adState.switcher.setMinimumWidth(size.width);
        adState.switcher.setMinimumHeight(size.height);
        adState.switcher.requestLayout();
    }

    /**
     * Wraps the switcher in a new handle on each call; the handle holds whatever switcher is set,
     * including null.
     */
    @Override
    public final ObjectHandle getController() {
        if ((Looper.getMainLooper() != Looper.myLooper())) {
            throw new IllegalStateException(decodeString((short) (encodedStrings[(2245)]), (byte) encodedStrings[(741)], (short) (2576)));
        }
        return new ObjectHandleImpl<>(adState.switcher);
    }

    /**
     * Returns a new wrapper around the placement on each call, or null when no placement is set.
     */
    @Override
    public final AdPlacement getAdapter() {
        if ((Looper.getMainLooper() != Looper.myLooper())) {
            throw new IllegalStateException(decodeString((short) (stateSeed >>> (0x02)), (byte) encodedStrings[(741)], (short) (97)));
        }
        if (adState.placement != null) {
            return new PlacementWrapper(adState.placement);
        }
        return null;
    }

    @Override
    public final void setRequest(AdTracker networkMonitor) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) -encodedStrings[(52)], (byte) encodedStrings[(487)], (short) 1406));
        adState.tracker = networkMonitor;
    }

    @Override
    public final void setEvents(AdPayload analytics) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) encodedStrings[(126)], (byte) encodedStrings[(487)], (short) (745)));
        adState.payload = analytics;
    }

    @Override
    public final void setOptions(AdMetadata extras) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(1030)]), (byte) encodedStrings[(487)], (short) 1087));
        adState.metadata = extras;
    }

    @Override
    public final void setContainer(AdContainerInfo frame) {
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(decodeString((short) (encodedStrings[(2251)]), (byte) encodedStrings[(487)], (short) 2331));
        adState.container = frame;
    }

    /**
     * Unlike the other setters, this has no main-looper check. The set is read in onLoadResult.
     */
    @Override
    public final void setClickedIds(HashSet<ImpressionRecord> set) {
        adState.clickedIds = set;
    }

    /**
     * Turns a result code into listener notifications with paused set to false.
     */
    protected void setCount(int count) {
        setVisibility(count, false);
    }

    /**
     * Sets paused to the argument, then fires activate on the event sink and onAdLoaded on the
     * reward listener.
     */
    protected void setActive(boolean refreshing) {
        paused = refreshing;
        if (adState.eventSink != null) {
            try {
                adState.eventSink.activate();
            } catch (RemoteException e) {
            }
        }
        if (adState.rewardListener != null) {
            try {
                adState.rewardListener.onAdLoaded();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Passes the code unchanged to both listeners: as setVisibility on the event sink and
     * onAdFailedToLoad on the reward listener.
     */
    protected void setVisibility(int autoPlayCount, boolean visible) {
        paused = visible;
        if (adState.eventSink != null) {
            try {
                adState.eventSink.setVisibility(autoPlayCount);
            } catch (RemoteException e) {
            }
        }
        if (adState.rewardListener != null) {
            try {
                adState.rewardListener.onAdFailedToLoad(autoPlayCount);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Calls refresh on the event sink and onAdStopped on the reward listener.
     */
    public void stopRefreshing() {
        if (adState.eventSink != null) {
            try {
                adState.eventSink.refresh();
            } catch (RemoteException e) {
            }
        }
        if (adState.rewardListener != null) {
            try {
                adState.rewardListener.onAdStopped();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * With null data, the reward defaults to an empty type and an amount of 1; nothing is sent
     * when no reward listener is set.
     */
    protected final void reportReward(RewardCallbackWrapper data) {
        if ((adState.rewardListener != null)) {
            String type = data != null ? data.type : "";
            int amount = data != null ? data.amount : 1;
            try {
                adState.rewardListener.onRewarded(new RewardData(type, amount));
            } catch (RemoteException e) {
            }
        }
    }

    public final AdConstants.AdLoadListener getListener() {
        return listener;
    }

    /**
     * Produces a new list of the same size with each entry resolved against adState.context. Every
     * element must be a String, or the cast throws ClassCastException; an empty input yields an
     * empty list.
     */
    protected final ArrayList localize(List ADs) {
        final ArrayList list = new ArrayList(ADs.size());
        int length = ADs.size();
        int i = 0;
        while ((i < length)) {
            String path = (String) ADs.get(i);
            AdHost adState = this.adState;
            String result = ParcelWriter.localizeString(path, adState.context);
            list.add(result);
            i += 1;
        }
        return list;
    }

    /**
     * Starts a load or parks the request. A load starts only when neither adState.request nor
     * adState.pendingRequest is set; otherwise the request goes to this view's pendingRequest and
     * false is returned.
     */
    @Override
    public boolean loadAd(AdRequestData request2) {
        short seedPart = (short) (stateSeed & 0x6f);
        byte offset = (byte) encodedStrings[(691)];
        String message = decodeString(seedPart, offset, (short) (offset | 0x5a5));
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(message);
        AdSessionTracker session = ServiceLocator.getSessionTracker();
        // Under the session lock, the session is reset and its task is removed before being posted
        // again, so at most one delayed run from this path is pending and the delay restarts from
        // now.
        if ((ServiceLocator.getFlags().getValue(AdConfigKeys.SCHEDULED_REFRESH_ENABLED))) {
            synchronized (session.lock) {
                session.reset();
                ServiceLocator.getMainThread();
                MainThread.mainHandler.removeCallbacks(session.task);
                ServiceLocator.getMainThread();
                MainThread.mainHandler.postDelayed(session.task, ServiceLocator.getFlags().getValue(AdConfigKeys.SCHEDULED_DELAY_MS));
            }
        }
        if ((ServiceLocator.getFlags().getValue(AdConfigKeys.FETCH_ENABLED))) {
            AdRequestData.sanitize(request2);
        }
        // In an instant app, the request is rebuilt through a builder with override set to null,
        // copying every other builder field. The constructor's leading 7 and trailing false are
        // fixed here rather than copied.
        if (InstantAppChecker.isInstantApp(adState.context) && request2.override != null) {
            AdRequestBuilder builder = new AdRequestBuilder(request2);
            builder.override = null;
            request2 = new AdRequestData(7, builder.timestamp, builder.extras, builder.flags, builder.keywords,
                    builder.testing, builder.tagged, builder.manual, builder.publisherId, builder.searchParams,
                    builder.override, builder.contentUrl, builder.targeting, builder.exclusions, builder.agent,
                    builder.packageName, builder.relatedUrls, false);
        }
        if (adState.request == null && adState.pendingRequest == null) {
            // Resets the reporter and snapshots before starting, so the timings recorded in
            // onAdLoaded and onLoadResult belong to this load.
            setTrack(null);
            long now = ServiceLocator.getClock().now();
            lastTrack = !reporter.enabled ? null : new AdSnapshot(now, null, null);
            // Bootstrap and warm-up run only for requests that are not retries.
            if (!request2.retry) {
                AdBootstrap.init();
                AdWarmer.warm(adState.context);
            }
            refresher.request = request2;
            paused = startLoad(request2, reporter);
            return paused;
        }
        pendingRequest = request2;
        return false;
    }

    /**
     * Teardown order: stop the deferred refresher, cancel the render task for the current event,
     * stop the switcher, drop the event sink, metadata, loader listener and container, clear the
     * state, empty the switcher, destroy the ad view, destroy the state, and finally forget the
     * event. The event is read before the pool lock so that the task lookup uses the same object.
     */
    @Override
    public void destroy() {
        short start = (short) encodedStrings[(31)];
        byte offset = (byte) -encodedStrings[(29)];
        String message = decodeString(start, offset, (short) (offset | 0x195));
        if ((Looper.getMainLooper() != Looper.myLooper()))
            throw new IllegalStateException(message);
        refresher.scheduled = false;
        refresher.scheduler.handler.removeCallbacks(refresher.task);
        AdRequestEvent event = adState.event;
        synchronized (pool.lock) {
            RenderTask task = pool.tasks.get(event);
            if (task != null) {
                task.cancel();
            }
        }
        if (adState.switcher != null) {
            adState.switcher.stop();
        }
        adState.eventSink = null;
        adState.metadata = null;
        adState.adLoaderListener = null;
        adState.container = null;
        adState.clear(false);
        if (adState.switcher != null) {
            adState.switcher.removeAllViews();
        }
        if (adState.event != null && adState.event.adView != null) {
            adState.event.adView.destroy();
        }
        adState.destroy();
        adState.event = null;
    }

    /**
     * True only when the switcher exists, its parent is a View, and MainThread judges that parent
     * visible in its own context.
     */
    protected boolean isParentVisible(AdRequestData adRequest) {
        if (adState.switcher == null)
            return false;
        ViewParent viewParent = adState.switcher.getParent();
        if (!(viewParent instanceof View)) {
            return false;
        }
        View view = (View) viewParent;
        ServiceLocator.getMainThread();
        return MainThread.isViewVisible(view, view.getContext());
    }

    /**
     * Creates a new reporter on each call from the current reporting flag and the placement id, so
     * adState.placement must be set first. The snapshot's fields are copied into a new lastTrack;
     * a null argument gives a lastTrack with time -1.
     */
    public final void setTrack(AdSnapshot adSnapshot) {
        boolean reportEnabled = ServiceLocator.getFlags().getValue(AdConfigKeys.REPORT_ENABLED);
        reporter = new AdConfig(reportEnabled, decodeString((short) encodedStrings[(50)], (byte) encodedStrings[(691)], (short) (2637)), adState.placement.id);
        currentTrack = new AdSnapshot(-1L, null, null);
        if (adSnapshot != null) {
            lastTrack = new AdSnapshot(adSnapshot.time, adSnapshot.label, adSnapshot.next);
        } else {
            lastTrack = new AdSnapshot(-1L, null, null);
        }
    }

    /**
     * Binds this view to the host and pulls shared services from ServiceLocator. Process-wide
     * work, such as the screen receiver and activity tracking, is guarded by flags so that
     * building several views registers it once.
     */
    BaseAdView(AdHost adState, AdConstants.AdLoadListener listener) {
        paused = false;
        this.adState = adState;
        refresher = new AdResponseHandler.DeferredRunner(this);
        this.listener = listener;
        MainThread mainThread = ServiceLocator.getMainThread();
        Context context = this.adState.context;
        if (!mainThread.receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");
            filter.addAction("android.intent.action.SCREEN_OFF");
            // The receiver is registered on the application context and marked through
            // mainThread.receiverRegistered, so later views skip it; the flag is not read under a
            // lock here.
            context.getApplicationContext().registerReceiver(new ScreenStateReceiver(mainThread, (byte) 0), filter);
            mainThread.receiverRegistered = true;
        }
        ServiceLocator.getImpressionStore().register(this.adState.context, this.adState.config);
        ServiceLocator.getSessionTracker().addListener(this.adState.context);
        pool = ServiceLocator.getImpressionStore().renderer;
        ActivityTracker activityTracker = ServiceLocator.getActivityTracker();
        Context trackedContext = this.adState.context;
        // The tracker's lock makes only one construction register the lifecycle callbacks. If
        // getApplicationContext returns null, the given context is used instead; if that is not an
        // Application, initialized stays false, so a later view can try again.
        synchronized (activityTracker.lock) {
            if (!activityTracker.initialized) {
                if ((ServiceLocator.getFlags().getValue(AdConfigKeys.ACTIVITY_TRACKING_ENABLED))) {
                    Application application = null;
                    Context applicationContext = trackedContext.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = trackedContext;
                    }
                    if (applicationContext instanceof Application) {
                        application = (Application) applicationContext;
                    }
                    if (application != null) {
                        if (activityTracker.lifecycleTracker == null) {
                            activityTracker.lifecycleTracker = new ActivityLifecycleTracker();
                        }
                        ActivityLifecycleTracker lifecycleTracker = activityTracker.lifecycleTracker;
                        if (!lifecycleTracker.registered) {
                            application.registerActivityLifecycleCallbacks(lifecycleTracker);
                            // When the view was built with an Activity, it is handed to the
                            // tracker as the current activity, because registering the callbacks
                            // alone does not report the already-running activity.
                            if (trackedContext instanceof Activity) {
                                lifecycleTracker.setActivity((Activity) trackedContext);
                            }
                            lifecycleTracker.context = trackedContext;
                            lifecycleTracker.timeoutMs = ServiceLocator.getFlags().getValue(AdConfigKeys.ACTIVITY_TIMEOUT_MS);
                            lifecycleTracker.registered = true;
                        }
                        activityTracker.initialized = true;
                    }
                }
            }
        }
        // When enabled, a new Timer runs TraceStarter at once and then at the configured period,
        // with a latch counting down from the configured count; the timer is passed in too.
        if ((ServiceLocator.getFlags().getValue(AdConfigKeys.TIMER_ENABLED))) {
            Timer timer = new Timer();
            int count = ServiceLocator.getFlags().getValue(AdConfigKeys.TIMER_LATCH_COUNT);
            timer.schedule(new TraceStarter(this, new CountDownLatch(count), timer), 0L, ServiceLocator.getFlags().getValue(AdConfigKeys.TIMER_PERIOD_MS));
        }
    }

    /**
     * Finds a fixed marker in the URL and parses the digits from four characters past it up to the
     * next comma or the end. For example, with the marker at index 10 and a comma at 17, it parses
     * characters 14 to 16. Any bounds or number error returns -1, which callers treat as absent.
     */
    private static long parseLongParam(String url) {
        int start = url.indexOf(decodeString((short) encodedStrings[(79)], (byte) encodedStrings[(12)], (short) (stateSeed - (4))));
        int end = url.indexOf(',', start);
        if (end == -1) {
            end = url.length();
        }
        try {
            return Long.parseLong(url.substring(start + 4, end));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns false only when the extras hold the nested bundle and that bundle contains the
     * checked key; a missing bundle or a missing key both return true.
     */
    protected static boolean hasSavedState(AdRequestData adRequest) {
        Bundle data = adRequest.extras.getBundle(decodeString((short) encodedStrings[(765)], (byte) (encodedStrings[(1236)] + 1), (short) 2814));
        if (data != null) {
            if (data.containsKey(decodeString((short) encodedStrings[(14)], (byte) encodedStrings[(741)], (short) 280))) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Builds lastIndex+1 bytes: the first is 0x22 plus initial, and each next one is the previous
     * minus a table byte minus one, reading forward from 0xb28 minus tableOffset. The bytes become
     * chars with a high byte of zero, and the result is interned, so equal calls return the same
     * instance.
     */
    private static String decodeString(int lastIndex, short initial, short tableOffset) {
        int index = 0x0;
        int tableIndex = 0xb28 - tableOffset;
        int value = 0x22 + initial;
        int targetLength = 0x1 + lastIndex;
        byte target[] = new byte[targetLength];
        byte source[] = encodedStrings;
        while (true) {
            target[index++] = (byte) value;
            if (index == targetLength) {
                break;
            }
            value = value - source[tableIndex];
            tableIndex++;
            value = value - 1;
        }
        return new String(target, 0).intern();
    }


    /**
     * Table read by decodeString and also used directly as the source of its arguments, so
     * changing any entry changes many strings at once.
     */
    private static byte encodedStrings[];

    /**
     * Combined with masks and shifts to derive some decodeString arguments.
     */
    private static int stateSeed;

    static {
        // Filled in the static initializer, so class initialization guarantees both fields are set
        // before any method or constructor can call decodeString.
        encodedStrings = new byte[]{124, -72, -122, -84, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36,
                23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 44, -36, 23, -36, 13, -4, -2, 0, 59, -2, -6, -13, 1,
                62, -58, -9, -1, 7, -6, 6, 54, -52, -4, -16, 68, -64, 7, 0, -6, 7, -20, 10, -7, 0, 63, -52, -4, -10,
                -3, 12, 51, -20, -36, 22, -35, 12, 32, -36, 2, -16, -5, 14, -14, 12, -15, -3, 7, 7, 68, -78, -9, 1,
                -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77,
                -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -8, 8, -85, 4, 78, -72, 1, -16, 83, -85, 14, -15, -2, 83,
                -66, -4, -16, 82, -80, 0, 77, -85, 11, -2, -11, 82, -69, -2, -18, 12, 5, -3, 54, 12, 1, -13, -4, 13,
                22, -21, -14, -8, 19, -12, 34, -37, -4, -3, 12, -15, -1, 9, -7, 0, 77, -78, -9, 1, -2, 83, -67, -4,
                68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85,
                11, -11, 12, 3, -4, 53, -4, 13, -4, 4, -3, -4, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1,
                75, -51, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8,
                -14, 67, -66, 0, 23, -20, 4, -2, -11, 27, -34, 18, -18, -3, 14, 0, 59, -2, -6, 1, -16, 50, -36, 29,
                -45, 16, -13, 7, 68, -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85,
                11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -19, -10, 9, -6, -6, 6,
                70, -85, 1, 2, -7, 18, -11, 6, -15, 10, -8, -1, -6, 10, -6, 6, 70, -84, 9, 1, -8, 12, -12, -8, 82,
                -85, 4, 78, -85, 11, 2, 68, -84, 13, -14, -5, 16, -14, 67, 13, -16, 35, -29, 10, -25, 37, -34, 4,
                -4, 12, 20, -38, 2, 14, -6, 6, -19, 13, 20, -18, -18, 16, -13, -7, 82, -74, -11, 82, -69, -2, -12,
                -3, 12, 1, 1, -20, 14, 0, 67, -66, -14, 9, 67, -84, 10, -8, -7, 8, 7, 67, -79, -2, -6, 83, -67, -4,
                68, -68, 1, -12, -1, 6, 0, 53, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36,
                23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 44, -36, 32, -42, -4, -5, 13, 0, 59, -2, -6, 13, -16,
                50, -36, 23, -30, -11, -2, 14, -10, 8, -14, 81, -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6,
                0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53,
                13, -16, 48, -45, -4, -1, 12, -8, 10, -20, 10, -7, 0, 36, -28, 19, -35, 2, -8, 12, 4, -2, -14, 81,
                -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9,
                -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 13, -16, 33, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4,
                -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8, -14, 81, -68, 1, -14, 77, -80, 0, 1, -14, 88, -67,
                -4, 68, -68, 1, -12, -1, 6, 0, 67, -71, -13, 2, 1, 76, -85, 11, 2, 68, -54, 11, 40, -85, 11, -11,
                12, 3, -4, 53, -36, 67, -84, -2, 18, -20, 14, 68, -88, 21, -19, 82, -79, -8, 8, -1, 75, -88, 14, 2,
                -10, 77, -85, 1, -8, 15, -6, 6, 70, -85, 4, 78, -81, 6, -6, 6, 70, -68, -10, 2, 5, -9, 74, -54, 2,
                5, -40, 68, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36, 23, -30, -11, -2, 14,
                -10, 8, -14, 67, -66, 0, 44, -36, 23, -26, -2, -15, 50, -48, -1, 3, 2, 5, 1, -20, 10, -7, 0, 69, -2,
                -6, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -85, 11, 2, 68, -34, -48, -1, 42, -50,
                16, -10, -7, 39, -30, -11, -2, 14, -10, 8, -14, 67, -11, 38, -36, 13, -4, -2, 0, 67, -78, -9, 1, -2,
                83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54,
                11, 40, -85, 11, -11, 12, 3, -4, 53, 14, -21, 1, 13, 68, -78, -9, 1, -2, 83, -67, -4, 68, -68, 1,
                -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11, 12,
                3, -4, 53, -52, -1, 14, -9, -4, -5, 83, -85, 4, 78, -68, 1, -12, -1, 75, -84, 13, -16, 38, -21, -14,
                -8, 19, -12, 34, -37, -4, -3, 12, -15, -1, 9, -7, 0, -6, 45, -42, 12, -2, -11, 6, 0, 67, -71, -10,
                -4, 81, -66, -14, 77, -86, 6, -6, -3, 4, -1, 0, -4, -3, 14, 0, 67, -66, -4, 67, -85, -6, 8, 10, 54,
                -36, 67, -77, 6, 3, -22, 12, -6, 6, 70, -66, -16, -1, 3, 2, 5, 1, -20, 10, -7, 0, 63, 13, -16, 42,
                -38, 44, -48, -1, 31, -38, 2, 14, -6, 6, -19, 13, 24, -30, -11, -2, 14, -10, 8, -14, 81, -74, -11,
                82, -69, -2, -12, -3, 12, 1, 1, -20, 14, 0, 67, -66, -14, 9, 67, -84, 10, -8, -7, 8, 7, 67, -79, -2,
                -6, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 53, -36, 67, -68, -10, -4, -5, 9, -6, 6, 56, 13, -16,
                36, -32, 42, -51, 1, -2, 4, 1, 26, -20, -10, 9, -2, -14, 12, 0, 34, -36, 23, -36, 13, -4, -2, 0, 23,
                -30, -11, -2, 14, -10, 8, -14, 81, -74, -11, 82, -79, -2, -6, 83, -84, -3, 4, -1, 0, -4, -3, 14, 0,
                67, -71, -10, -4, 81, -68, -19, 2, -1, 12, -10, -7, 83, -66, -4, 67, -85, -6, 8, 10, -36, 67, -84,
                -2, 18, -20, 14, 68, -88, 21, -19, 82, -79, -8, 8, -1, 75, -88, 14, 2, -10, 77, -85, 1, -8, 15, -6,
                6, 70, -85, 4, 78, -81, 6, -6, 6, 70, -78, 11, -14, -8, 19, -12, 75, -85, 1, 16, -3, -9, 1, -6, 6,
                70, -54, 2, 5, -40, 68, -2, 16, -2, 4, -2, 35, -36, 13, -4, -6, -6, 6, 70, -78, -9, 1, -2, 83, -67,
                -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40,
                -85, 11, -11, 12, 3, -4, 53, -21, -2, -11, 82, -83, 12, -13, -5, 15, -15, -2, 83, -74, -11, 82, -84,
                13, -10, -7, 83, -71, -13, 2, 1, 76, -66, 64, -85, 14, -15, -2, 83, -69, -2, -18, 12, 5, -3, 54,
                -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36, 23, -30, -11, -2, 14, -10, 8,
                -14, 67, -66, 0, 44, -36, 26, -37, -4, -3, 12, -15, -1, 9, -7, 0, 69, -2, -6, 13, -16, 50, -36, 16,
                -23, -18, 20, 68, -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11,
                2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -4, 13, -4, 34, -36, 67, -78,
                -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6,
                77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -38, -9, 20, -12, 2, 4, 67, -74, -6, 9, -2, -20, 87,
                -71, -10, -4, 81, -54, -30, 5, 75, -71, 0, -16, 16, -6, 71, -85, 10, -5, 7, 68, -74, -6, 77, -36,
                -17, 9, 40, -77, 10, -20, 14, -10, 10, -23, 88, -74, -6, 7, -10, 64, -26, -6, 6, -3, -6, 6, 70, -68,
                -10, 2, 5, -9, 74, -54, 2, 5, -40, 68, 13, -16, 29, -20, 4, -2, -11, 31, -34, -5, 10, -7, 0, -6, 82,
                -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9,
                -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11,
                45, -36, 53, -70, 13, -16, 30, -31, 13, -14, 40, -28, 59, -2, 8, -74, -11, 82, -69, -2, -12, -3, 12,
                1, 1, -20, 14, 0, 53, 13, -49, -29, 6, 3, -19, 13, 68, -69, -12, 78, -79, -2, -6, 83, -68, 1, -12,
                -1, 75, -85, 11, -2, -11, 82, -78, 7, -16, 11, -8, 10, 53, -31, -14, -1, -2, -6, 83, -71, -4, -6, 9,
                67, -87, 20, -12, 2, 4, 67, -71, -10, -4, 4, 11, -20, 83, -80, 8, 69, -54, -30, 5, 75, -71, 0, -16,
                16, -6, 71, -85, 10, -5, 7, 68, -74, -6, 77, -36, -17, 9, 40, -77, 10, -20, 14, -10, 10, -23, 88,
                -74, -6, 7, -10, 64, -11, 19, -15, -6, 16, -9, 4, -45, -7, 8, 7, 67, -79, -2, -6, 83, -79, -2, -6,
                10, 2, -20, 88, -80, 0, 44, -36, 32, -42, 2, 5, -9, 5, 0, 67, -70, -18, 16, -10, -7, 69, -11, 7,
                -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -51, -20, -19, 21, -18, 13, -2, 0, 13, -20,
                4, -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 27, -20, -19, 21, -18, 13, -2,
                0, 13, -20, 4, -2, -11, 45, -36, 29, -28, -9, -4, 6, 0, 15, -28, 34, -36, 13, -4, 59, -2, -6, -34,
                18, -18, -3, 10, -6, 6, 70, -66, -4, 67, -83, 12, -13, -5, 15, -15, -2, 69, 13, -16, 50, -48, -1,
                42, -50, 16, -10, -7, 39, -30, -11, -2, 14, -10, 8, -14, 81, -78, -9, 1, -2, 83, -67, -4, 68, -68,
                1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11,
                12, 3, -4, 53, -36, 67, -83, 12, -2, -13, 12, -15, 10, 71, -84, 15, -6, 2, 0, -18, 8, 6, 0, 53, -28,
                -9, -4, 6, 0, 67, -85, 4, 78, -77, -4, 13, -4, 67, -66, -4, 41, 25, -45, -7, 8, 7, 67, -79, -2, -6,
                83, -68, 1, -12, -1, 75, -34, -36, 23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 44, -36, 32, -42,
                2, 5, -9, 5, 0, 59, -2, -6, -18, 11, -34, -14, -4, -3, 10, -6, 6, 70, -77, 10, -19, -2, 83, -66, -4,
                67, -83, 12, -13, -5, 15, -15, -2, 83, -84, 9, -6, 10, -3, 68, -66, -14, -2, -6, 11, 2, -14, 81,
                -66, -4, 67, -83, 12, -13, -5, 15, -15, -2, 83, -74, -11, 82, -66, -12, -7, 12, 3, -4, -22, 88, -74,
                -6, 77, -81, -3, 2, 7, -12, 12, -15, -1, 68, 13, -53, -21, 2, 68, -68, -19, 2, -1, 12, -10, -7, 83,
                -83, 12, -13, -5, 15, -15, -2, 83, -80, 12, -9, 4, 1, -18, 83, -88, 13, -4, -1, 75, -84, -2, 10, -4,
                -1, 75, -67, -4, 68, -68, 1, -3, -6, 2, 0, 67, -71, -10, -4, 81, -71, -16, 0, -2, 2, 12, 68, -83,
                12, -2, -13, 12, -15, 10, 2, -15, 68, -36, 67, -80, -2, 10, -10, 4, -6, 6, 56, -11, 19, -15, 7, 0,
                -6, 7, -20, 10, -7, 0, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36, 23, -30,
                -11, -2, 14, -10, 8, -14, 67, -66, 0, 44, -36, 29, -28, -9, -4, 6, 0, 15, -28, 34, -36, 13, -4, 59,
                -2, -6, 13, -16, 42, -27, -13, 0, 44, -36, 20, -34, -5, 10, -7, 0, -6, 82, -78, -9, 1, -2, 83, -67,
                -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40,
                -85, 11, -11, 12, 3, -4, 53, -1, 16, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -51,
                -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8, -14, 67,
                -66, 0, 27, -20, -19, 21, -18, 13, -2, 0, 59, -2, -6, -31, 13, 68, -34, -36, 17, -20, -13, -5, 15,
                -15, -2, 69, -21, -52, 11, -4, 7, -2, -14, 67, -52, -4, -1, 15, -18, -15, -2, 47, -34, -18, 12, 5,
                -3, 60, 5, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -51, -20, -19, 21, -18, 13, -2,
                0, 13, -20, 4, -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 27, -20, -19, 21,
                -18, 13, -2, 0, 13, -20, 4, -2, -11, 45, -36, 20, -34, 10, -10, 8, 0, 59, -2, -6, -36, 13, -4, -6,
                -6, 6, 70, -66, -12, -7, 12, 3, -4, -22, 88, -74, -6, 77, -81, -3, 2, 7, -12, 12, -15, -1, 70, 11,
                -84, 17, -22, 12, -6, 6, 70, -85, 11, -2, -11, 82, -80, 12, -9, 4, 1, -18, 83, -71, -10, -4, 81,
                -71, -16, 0, -2, 2, 12, 68, -83, 12, -2, -13, 12, -15, 10, 2, -15, 68, -2, -15, -2, 1, 2, -11, 88,
                -78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9,
                -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12,
                -1, 75, -51, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11, 45, -36, 23, -30, -11, -2, 14, -10,
                8, -14, 67, -66, 0, 27, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11, 45, -36, 23, -36, 13, -4,
                -2, 0, 59, -2, -6, -36, 67, -71, -4, -6, 4, -11, 10, 2, 0, 67, -77, -4, 13, -4, -6, -6, 6, 56, -45,
                -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -51, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4,
                -2, -11, 45, -36, 23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 27, -20, -19, 21, -18, 13, -2, 0,
                13, -20, 4, -2, -11, 45, -36, 32, -42, -4, -5, 13, 0, 59, -2, -6, -17, -36, 67, -68, -10, 2, 5, -9,
                5, 0, 53, -26, -6, 6, -3, -6, 6, 70, -78, 11, -14, -8, 19, -12, 75, -85, 1, 16, -3, -9, 1, -6, 6,
                70, -54, 2, 5, -40, 68, 0, 36, -37, -1, 7, -14, -2, 9, -14, 16, 23, -35, 10, -2, 15, -28, 11, 2,
                -20, 14, 0, 67, -74, -11, 82, -79, -2, -6, 83, -84, -3, 4, -1, 0, -4, -3, 14, 0, 67, -71, -10, -4,
                81, -68, -19, 2, -1, 12, -10, -7, 83, -66, -4, 67, -85, -6, 8, 10, 14, 0, -45, -7, 8, 7, 67, -79,
                -2, -6, 83, -68, 1, -12, -1, 75, -1, -51, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4, -2, -11, 45,
                -36, 23, -30, -11, -2, 14, -10, 8, -14, 67, -66, 0, 27, -20, -19, 21, -18, 13, -2, 0, 13, -20, 4,
                -2, -11, 45, -36, 23, -26, -2, -15, 50, -48, -1, 3, 2, 5, 1, -20, 10, -7, 0, 69, -2, -6, -11, 19,
                -6, -2, -8, 10, -25, 25, -18, 3, 1, -16, 50, -36, 16, -23, -18, 20, 68, -78, -9, 1, -2, 83, -67, -4,
                68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85,
                11, -11, 12, 3, -4, 53, -45, -7, 8, 7, 67, -79, -2, -6, 83, -68, 1, -12, -1, 75, -34, -36, 23, -30,
                -11, -2, 14, -10, 8, -14, 67, -66, 0, 44, -36, 20, -34, 10, -10, 8, 0, 59, -2, -6, -36, 67, -74, -5,
                -4, -3, 12, -15, -1, 9, -7, 0, 63, -23, 4};
        stateSeed = 0xbb;
    }
}
