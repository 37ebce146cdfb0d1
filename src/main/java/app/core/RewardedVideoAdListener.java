/*
 * Callbacks a rewarded-video ad reports across a binder: loaded, opened, video started, rewarded,
 * left application, closed and failed to load.
 */
package app.core;

import android.os.IInterface;

public interface RewardedVideoAdListener extends IInterface {
    void onAdClosed();

    void onAdFailedToLoad(int i);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

    void onRewarded(RewardItemInterface rewardItemInterface);

    void onVideoStarted();
}
