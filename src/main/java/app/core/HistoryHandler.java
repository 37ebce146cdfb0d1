/*
 * On create, shows the fragment's pending result only when the isShowInterstitial and
 * isShowInterstitialBefore checks both pass. When isShowInterstitial and isShowInterstitialBack
 * pass, it sends message 66 to the fragment's handler 100 ms later. An ad is requested every time.
 */
package app.core;

import android.os.Message;

import com.garteno.heartrate.view.impl.HistoryFragment;

public final class HistoryHandler extends ListenerBase {
    private HistoryFragment fragment;

    public HistoryHandler(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate() {

        if (HistoryFragment.getPendingResult(fragment) != null && HistoryFragment.isShowInterstitial(fragment)
                && HistoryFragment.isShowInterstitialBefore(fragment)) {

            HistoryFragment.showResult(fragment, HistoryFragment.getPendingResult(fragment));
            // The result is cleared after it is shown, so a later onCreate does not show the same
            // result again.
            HistoryFragment.clearPendingResult(fragment);
        }

        if (HistoryFragment.isShowInterstitial(fragment) && HistoryFragment.isShowInterstitialBack(fragment)) {
            Message msg = Message.obtain();
            msg.what = 66;
            HistoryFragment.getHandler(fragment).sendMessageDelayed(msg, 100);
        }

        HistoryFragment.requestAd(fragment);
    }

}
