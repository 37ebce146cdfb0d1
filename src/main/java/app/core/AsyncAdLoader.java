/*
 * Runs a NativeResponseLoader on the Scheduler executor and waits, with a timeout, for its
 * AdRequestEvent. It then posts the outcome to the main thread, where ResultDeliveryTask hands it
 * to the BaseAdController. When loading fails or times out, a fallback event is assembled from the
 * request bundle, with an error code in place of ad content. The lock guards the future, so
 * cancelFetch can cancel the task that fetchAd is waiting on.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@ApiMarker
public final class AsyncAdLoader extends AdLoadTask {
    private final AdResponseConfig adConfig;
    final BaseAdController listener;
    private final NativeResponseLoader loader;
    private final Object lock = new Object();
    private final AdResponseBundle requestConfig;
    private LoadQueue future;

    public AsyncAdLoader(Context context, NativeAdLoader nativeAdLoader, AdResponseBundle responseBundle, AdContext adContext, BaseAdController baseAdController, AdConfig adConfig) {
        this(responseBundle, baseAdController, new NativeResponseLoader(context, nativeAdLoader, new RenderHelper(context), adContext, responseBundle, adConfig));
    }

    private AsyncAdLoader(AdResponseBundle responseBundle, BaseAdController baseAdController, NativeResponseLoader responseLoader) {
        this.requestConfig = responseBundle;
        // adConfig is the bundle's config; requestConfig keeps the whole bundle for the other
        // fields the fallback event reads.
        this.adConfig = responseBundle.config;
        this.listener = baseAdController;
        this.loader = responseLoader;
    }

    @Override
    public final void cancelFetch() {
        synchronized (this.lock) {
            if (this.future != null) {
                this.future.cancel(true);
            }
        }
    }

    @Override
    public final void fetchAd() {
        AdRequestEvent adRequestEvent;
        // Error code for the fallback event. It stays -2 only if the task returns null without
        // throwing; a timeout gives 2, and interruption, execution failure or cancellation give 0.
        int i = -2;
        try {
            synchronized (this.lock) {
                // Assigned under the lock so a concurrent cancelFetch sees either no task or this
                // one; a cancel issued before this assignment has no effect.
                this.future = Scheduler.submit(Scheduler.executor, this.loader);
            }
            // Blocks the calling thread for up to 60000 ms, that is 60 seconds. A cancellation
            // from cancelFetch surfaces here as CancellationException.
            adRequestEvent = (AdRequestEvent) this.future.get(60000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            i = 2;
            // The timed-out task is cancelled with interruption.
            this.future.cancel(true);
            adRequestEvent = null;
        } catch (InterruptedException e) {
            i = 0;
            adRequestEvent = null;
        } catch (ExecutionException e) {
            i = 0;
            adRequestEvent = null;
        } catch (CancellationException e) {
            i = 0;
            adRequestEvent = null;
        }
        // Both the real event and the fallback carrying error code i are delivered through the
        // main-thread handler.
        MainThread.handler.post(new ResultDeliveryTask(this, adRequestEvent != null ? adRequestEvent : new AdRequestEvent(this.requestConfig.requestParcel.adRequest, null, null, i, null, null, this.adConfig.orientation, this.adConfig.refreshInterval, this.requestConfig.requestParcel.slotId, false, null, null, null, null, null, this.adConfig.mediationTimeout, this.requestConfig.adSize, this.adConfig.usesMediation, this.requestConfig.responseTime, this.adConfig.activeViewConfig, this.adConfig.customRendering, this.requestConfig.loadStartTime, null, null, null, null, this.requestConfig.config.safeBrowsing, this.requestConfig.config.testLabel, null, null, this.adConfig.fluidHeight, this.requestConfig.extraInfo)));
    }
}
