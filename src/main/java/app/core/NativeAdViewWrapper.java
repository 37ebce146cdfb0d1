/*
 * Native ad event object that routes view calls either to a delegate AdEvent or to one of two
 * remote adapters. When delegate is set, impressions, clicks, video checks and clickable views go
 * to it. Otherwise each public constructor supplies exactly one adapter: appInstallAd or
 * contentAd, with the other left null. Every path runs under a single lock, and RemoteExceptions
 * from the adapters are swallowed. Impressions and clicks are also reported to the controller
 * through markImpression and markClick.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@AdsInternal
public final class NativeAdViewWrapper extends AdEvent {
    /**
     * When non-null, it takes priority over both adapters in isVideo, getClickableView,
     * recordImpression and performClick.
     */
    AdEvent delegate;
    private final NativeAdController adEngine;
    private NativeAdExtras appInstallAd;
    private NativeAdData contentAd;
    /**
     * Guards delegate, suppressed and every adapter call, so remote calls made from different
     * threads are serialized.
     */
    Object lock = new Object();
    /**
     * True only while prepareAdView is inside its adapter call.
     */
    private boolean suppressed = false;

    /**
     * Hands the controller and the adapter view to the superclass with the other collaborators
     * null; the public constructors then set the matching adapter.
     */
    private NativeAdViewWrapper(Context context, NativeAdController controller, AdContext adContext, NativeAdAdapter adapter) {
        super(context, controller, null, adContext, null, adapter, null, null);
        this.adEngine = controller;
    }

    public NativeAdViewWrapper(Context context, NativeAdController controller, AdContext adContext, NativeAdExtras extrasAdapter, NativeAdContent contentAdapter) {
        this(context, controller, adContext, contentAdapter);
        this.appInstallAd = extrasAdapter;
    }

    public NativeAdViewWrapper(Context context, NativeAdController controller, AdContext adContext, NativeAdData dataAdapter, BannerAdContent bannerAdapter) {
        this(context, controller, adContext, bannerAdapter);
        this.contentAd = dataAdapter;
    }

    @Override
    public final void destroy() {
    }

    /**
     * prepareAdView holds the lock while suppressed is true, so another thread always reads false
     * here. A re-entrant call on the same thread during the adapter call reads true.
     */
    public final boolean isSuppressed() {
        boolean z;
        synchronized (this.lock) {
            z = this.suppressed;
        }
        return z;
    }

    public final AdEvent getDelegate() {
        AdEvent adEvent;
        synchronized (this.lock) {
            adEvent = this.delegate;
        }
        return adEvent;
    }

    /**
     * With no delegate, the answer comes from the controller's isVideoReady rather than from
     * either adapter.
     */
    @Override
    public final boolean isVideo() {
        boolean delegateVideo;
        synchronized (this.lock) {
            if (this.delegate == null) {
                delegateVideo = this.adEngine.isVideoReady();
            } else {
                delegateVideo = this.delegate.isVideo();
            }
        }
        return delegateVideo;
    }

    @Override
    public final VideoState getVideoState() {
        return null;
    }

    /**
     * Without a delegate, appInstallAd's wrapped view is preferred over contentAd's. A
     * RemoteException, or a null wrapped view, makes the result null.
     */
    @Override
    public final View getClickableView(View.OnClickListener listener, boolean override) {
        View view = null;
        synchronized (this.lock) {
            if (this.delegate != null) {
                view = this.delegate.getClickableView(listener, override);
            } else {
                try {
                    WrappedObject wrappedView = null;
                    if (this.appInstallAd != null) {
                        wrappedView = this.appInstallAd.getWrappedView();
                    } else if (this.contentAd != null) {
                        wrappedView = this.contentAd.getWrappedView();
                    }
                    if (wrappedView != null) {
                        view = (View) ObjectUnwrapper.convert(wrappedView);
                    }
                } catch (RemoteException e) {
                }
            }
        }
        return view;
    }

    /**
     * Only the container is wrapped and passed to the adapter, under the same
     * appInstallAd-then-contentAd priority as elsewhere.
     */
    @Override
    public final void registerLayout(FrameLayout container, HashMap views) {
        synchronized (this.lock) {
            try {
                if (this.appInstallAd != null) {
                    this.appInstallAd.registerLayout(ObjectUnwrapper.wrap(container));
                } else {
                    if (this.contentAd != null) {
                        this.contentAd.registerLayout(ObjectUnwrapper.wrap(container));
                    }
                }
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final void prepareAdView(FrameLayout container, HashMap views, ViewListener listener1, ViewListener listener2) {
        synchronized (this.lock) {
            // Raised before the remote call and lowered after it; because the catch swallows
            // RemoteException, it is lowered in that case too.
            this.suppressed = true;
            try {
                if (this.appInstallAd != null) {
                    this.appInstallAd.prepareAdView(ObjectUnwrapper.wrap(container));
                } else {
                    if (this.contentAd != null) {
                        this.contentAd.prepareAdView(ObjectUnwrapper.wrap(container));
                    }
                }
            } catch (RemoteException e) {
            }
            this.suppressed = false;
        }
    }

    @Override
    public final void recordImpression(View container, Map<String, WeakReference<View>> views) {
        // Must run on the main thread; the check happens before taking the lock, so a wrong-thread
        // call fails without blocking.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("recordImpression must be called on the main UI thread.");
        }
        synchronized (this.lock) {
            // Set before any adapter call, so it becomes true even when no adapter ends up
            // recording.
            this.impressionRecorded = true;
            // On the delegate path, markImpression is always called, with no check for an earlier
            // record.
            if (this.delegate != null) {
                this.delegate.recordImpression(container, views);
                this.adEngine.markImpression();
                return;
            }
            try {
                // This is an else-if chain. For example, if appInstallAd has already recorded and
                // contentAd is null, nothing is recorded and markImpression is not called.
                if (this.appInstallAd != null && !this.appInstallAd.isImpressionRecorded()) {
                    this.appInstallAd.recordImpression();
                    this.adEngine.markImpression();
                } else if (!(this.contentAd == null || this.contentAd.isImpressionRecorded())) {
                    this.contentAd.recordImpression();
                    this.adEngine.markImpression();
                }
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final void performClick(View container, Map<String, WeakReference<View>> views, Bundle bundle, View clickedView) {
        // Same main-thread requirement as recordImpression, checked before taking the lock.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("performClick must be called on the main UI thread.");
        }
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.performClick(container, views, bundle, clickedView);
                this.adEngine.markClick();
                return;
            }
            try {
                // Unlike recordImpression, these are two separate ifs. A RemoteException from the
                // first adapter skips the second, and each recorded click calls markClick once.
                if (this.appInstallAd != null && !this.appInstallAd.isClickRecorded()) {
                    this.appInstallAd.recordClick(ObjectUnwrapper.wrap(container));
                    this.adEngine.markClick();
                }
                if (this.contentAd != null && !this.contentAd.isClickRecorded()) {
                    this.contentAd.recordClick(ObjectUnwrapper.wrap(container));
                    this.adEngine.markClick();
                }
            } catch (RemoteException e) {
            }
        }
    }
}
