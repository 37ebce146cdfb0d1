/*
 * Turns a binder into the rewarded-video creator interface. It uses the in-process object when the
 * binder has one and a proxy otherwise.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

@KeepClass
public final class RewardedVideoAdCreatorLoader extends CreatorLoaderBase {
    @Override
    protected final IInterface createInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when it lives in this process, and then no
        // binder calls are needed to reach it.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
        return queryLocalInterface instanceof RewardedVideoAdCreator ? (RewardedVideoAdCreator) queryLocalInterface : new RewardedVideoAdCreatorProxy(iBinder);
    }

    public RewardedVideoAdCreatorLoader() {
        super("com.google.android.gms.ads.reward.RewardedVideoAdCreatorImpl");
    }
}
