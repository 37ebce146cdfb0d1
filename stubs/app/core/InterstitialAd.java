// Stand-in for the ads SDK's InterstitialAd: its state and work live in the delegate the app reaches into.
package app.core;

import android.content.Context;

public final class InterstitialAd {

    public final AdDelegate delegate;

    public InterstitialAd(Context context) {
        delegate = new AdDelegate(context);
    }
}
