/*
 * Receives rewarded-video callbacks over the binder and forwards each one to the listener held for
 * an AbstractAdViewAdapter, wrapping the adapter in an ObjectWrapperImpl. Each callback does
 * nothing when no AdapterHolder was supplied. Otherwise it looks up the ListenerHolder with
 * AbstractAdViewAdapter.zza$3c8ee072, requires the main UI thread, and drops any RemoteException
 * from the forwarded call. onAdClosed also calls AbstractAdViewAdapter.zza with null after
 * forwarding, and onRewarded converts the reward item before passing it on.
 */
package app.core;

import android.os.Looper;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

@KeepClass
public final class RewardedVideoListenerAdapter extends RewardedVideoAdListenerStub {
    /**
     * Source of the adapter. It may be null, and then every callback does nothing.
     */
    private final AdapterHolder listener;

    public RewardedVideoListenerAdapter(AdapterHolder adapterHolder) {
        listener = adapterHolder;
    }

    @Override
    public final void onAdLoaded() {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            // The thread check runs after the lookup but before forwarding. A call off the main
            // looper throws IllegalStateException, and the listener is not notified.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onAdLoaded must be called on the main UI thread.");
            }
            try {
                // The listener receives the adapter itself, wrapped anew on each call, not this
                // bridge.
                listenerHolder.listener.onAdLoaded(new ObjectWrapperImpl(adapter));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }

    /**
     * Same sequence as onAdLoaded, forwarding the open event.
     */
    @Override
    public final void onAdOpened() {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onAdOpened must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onAdOpened(new ObjectWrapperImpl(adapter));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }

    /**
     * Same sequence, forwarding the video start.
     */
    @Override
    public final void onVideoStarted() {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onVideoStarted must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onVideoStarted(new ObjectWrapperImpl<>(adapter));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }

    /**
     * Same sequence as onAdLoaded for the close event, followed by one extra call on the adapter.
     */
    @Override
    public final void onAdClosed() {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onAdClosed must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onAdClosed(new ObjectWrapperImpl<>(adapter));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
            // This runs after forwarding, and also when forwarding threw RemoteException, since
            // the catch swallows it. It passes null as the second argument.
            AbstractAdViewAdapter.zza(holder.adapter, null);
        }
    }

    @Override
    public final void onRewarded(RewardItemInterface rewardItemInterface) {
        if (listener != null) {
            AdapterHolder holder = listener;
            // The raw reward item is wrapped in RewardBridge.RewardItemAdapter before the thread
            // check. It is then wrapped again in RewardItemWrapper, so the listener receives the
            // wrapped form rather than the binder-level interface.
            RewardBridge.RewardItemAdapter rewardItem = new RewardBridge.RewardItemAdapter(rewardItemInterface);
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onRewarded must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onRewarded(new ObjectWrapperImpl(adapter), new RewardItemWrapper(rewardItem));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }

    /**
     * Same sequence, forwarding that the user left the application.
     */
    @Override
    public final void onAdLeftApplication() {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onAdLeftApplication must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onAdLeftApplication(new ObjectWrapperImpl<>(adapter));
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }

    /**
     * Same sequence. The error code from the remote is passed on unchanged alongside the wrapped
     * adapter.
     */
    @Override
    public final void onAdFailedToLoad(int i) {
        if (listener != null) {
            AdapterHolder holder = listener;
            AdapterHolder.ListenerHolder listenerHolder = AbstractAdViewAdapter.zza$3c8ee072(holder.adapter);
            AbstractAdViewAdapter adapter = holder.adapter;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("onAdFailedToLoad must be called on the main UI thread.");
            }
            try {
                listenerHolder.listener.onAdFailedToLoad(new ObjectWrapperImpl(adapter), i);
            } catch (RemoteException e) {
                // the remote listener is gone; nothing left to notify
            }
        }
    }
}
