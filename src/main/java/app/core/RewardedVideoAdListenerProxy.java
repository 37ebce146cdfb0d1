/*
 * Client-side half of the listener. Each callback writes the interface token and any argument,
 * then sends a transaction code that the stub's onTransact maps back to the same callback, from 1
 * for loaded through 7 for failed to load. The codes and the argument order here must stay in step
 * with RewardedVideoAdListenerStub, or callbacks arrive as the wrong event.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedVideoAdListenerProxy extends BinderProxy implements RewardedVideoAdListener {
    @Override
    public final void onAdLoaded() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(1, obtain);
    }

    @Override
    public final void onAdOpened() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(2, obtain);
    }

    @Override
    public final void onVideoStarted() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(3, obtain);
    }

    @Override
    public final void onAdClosed() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(4, obtain);
    }

    @Override
    public final void onRewarded(RewardItemInterface rewardItemInterface) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        // The reward item goes as a strong binder, which the stub reads back with
        // readStrongBinder.
        ParcelUtils.writeStrongInterface(obtain, rewardItemInterface);
        transact(5, obtain);
    }

    @Override
    public final void onAdLeftApplication() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(6, obtain);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        // The error code is the only payload after the token, and the stub reads it with readInt.
        obtain.writeInt(i);
        transact(7, obtain);
    }

    RewardedVideoAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }
}
