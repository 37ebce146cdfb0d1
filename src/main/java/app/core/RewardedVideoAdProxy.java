/*
 * Client-side proxy for the remote rewarded-video ad. Each method writes the interface token and
 * its arguments, then sends a fixed transaction code: 1 for loadAd through 12 for getUserId, and
 * 34 for setImmersiveMode. Only isLoaded and getUserId use transactWithReply and read a result;
 * the rest use transact and read nothing back. The codes and the argument layout must match the
 * remote implementation, since the receiver dispatches on the code alone.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedVideoAdProxy extends BinderProxy implements RewardedVideoAdInterface {
    @Override
    public final void loadAd(RewardedVideoAdParcel rewardedVideoAdParcel) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        ParcelUtils.writeParcelable(obtain, rewardedVideoAdParcel);
        transact(1, obtain);
    }

    @Override
    public final void destroy() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(2, obtain);
    }

    @Override
    public final void setListener(RewardedVideoAdListener rewardedVideoAdListener) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        // The listener goes as a binder so the remote can call back into it.
        // RewardedVideoListenerAdapter is one such listener, since it extends the stub.
        ParcelUtils.writeStrongInterface(obtain, rewardedVideoAdListener);
        transact(3, obtain);
    }

    @Override
    public final void setUserId(String str) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        obtain.writeString(str);
        transact(4, obtain);
    }

    @Override
    public final boolean isLoaded() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        Parcel transactWithReply = transactWithReply(5, obtain);
        // The value is read before the reply is recycled, because a recycled parcel may be reused.
        boolean readBoolean = ParcelUtils.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final void pause() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(6, obtain);
    }

    @Override
    public final void resume() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(7, obtain);
    }

    @Override
    public final void show() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        transact(8, obtain);
    }

    @Override
    public final void setOnLoadListener(ObjectWrapper objectWrapper) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        // The three wrapper listeners at codes 9, 10 and 11 share this layout and differ only in
        // the code.
        ParcelUtils.writeStrongInterface(obtain, objectWrapper);
        transact(9, obtain);
    }

    @Override
    public final void setOnShowListener(ObjectWrapper objectWrapper) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        ParcelUtils.writeStrongInterface(obtain, objectWrapper);
        transact(10, obtain);
    }

    @Override
    public final void setOnRewardListener(ObjectWrapper objectWrapper) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        ParcelUtils.writeStrongInterface(obtain, objectWrapper);
        transact(11, obtain);
    }

    @Override
    public final String getUserId() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        Parcel transactWithReply = transactWithReply(12, obtain);
        // Returns null if the remote wrote a null string.
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    @Override
    public final void setImmersiveMode(boolean z) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(DESCRIPTOR);
        // The boolean is written through ParcelUtils, so the remote must read it with the matching
        // helper.
        ParcelUtils.writeBoolean(obtain, z);
        transact(34, obtain);
    }

    RewardedVideoAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }
}
