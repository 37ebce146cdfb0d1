/*
 * Forwards native ad content to the owner's state callback and does nothing when no callback is
 * set.
 */
package app.core;

import android.os.RemoteException;

final class ReportTask2 implements Runnable {
    private BannerAdManager owner;
    private NativeAdContent content;

    ReportTask2(BannerAdManager bannerAdManager, NativeAdContent nativeAdContent) {
        this.owner = bannerAdManager;
        this.content = nativeAdContent;
    }

    @Override
    public final void run() {
        // A missing callback maps to case 0 and returns; a RemoteException from the callback is
        // swallowed, so run never propagates it.
        switch (this.owner.state.callback == null ? (char) 0 : (char) 1) {
            case 0:
                return;
            default:
                try {
                    this.owner.state.callback.handle(this.content);
                    return;
                } catch (RemoteException ignored) {
                    return;
                }
        }
    }
}
