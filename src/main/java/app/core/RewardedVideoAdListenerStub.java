/*
 * Receiving half of the listener. onTransact decodes the incoming transaction code and calls the
 * matching abstract callback, so subclasses only implement the callbacks. The constructor
 * registers this object under the listener descriptor, so in-process callers get it back directly.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RewardedVideoAdListenerStub extends BinderStub implements RewardedVideoAdListener {
    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes that the base class claims through dispatchLocal are answered before the callback
        // switch is reached.
        if (dispatchLocal(i, parcel, parcel2, i2)) {
            return true;
        }
        switch (i) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                onAdOpened();
                break;
            case 3:
                onVideoStarted();
                break;
            case 4:
                onAdClosed();
                break;
            case 5: {
                IBinder binder = parcel.readStrongBinder();
                RewardItemInterface rewardItem;
                // A null binder becomes a null reward item. An in-process item is used as it is,
                // and a remote one is wrapped in RewardItemProxy.
                if (binder == null) {
                    rewardItem = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    rewardItem = queryLocalInterface instanceof RewardItemInterface ? (RewardItemInterface) queryLocalInterface : new RewardItemProxy(binder);
                }
                onRewarded(rewardItem);
                break;
            }
            case 6:
                onAdLeftApplication();
                break;
            case 7:
                onAdFailedToLoad(parcel.readInt());
                break;
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        // Only handled callbacks get here, and each one gets an empty, exception-free reply.
        parcel2.writeNoException();
        return true;
    }

    public RewardedVideoAdListenerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }
}
