// Stand-in for the ads SDK's interstitial delegate: loads at once and shows a plain "Ad" dialog; closing it reports to the listener.
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class AdDelegate {

    private final Context context;
    /** May be set once, before the first load or show. */
    public String adUnitId;
    public ListenerBase adListener;
    /** Made on the first load or show. */
    public Manager adManager;

    AdDelegate(Context context) {
        this.context = context;
    }

    /** Makes the manager if there is none yet; the action names the call for the error message. */
    public void ensureAdManager(String action) {
        if (adManager != null) {
            return;
        }
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + action + " is called.");
        }
        adManager = new Manager(context);
        if (adListener != null) {
            adManager.listener = new AdListenerWrapper(adListener);
        }
    }

    public boolean isLoaded() {
        return adManager != null && adManager.loaded;
    }

    public void loadAd(AdRequest.Params request) {
        ensureAdManager("loadAd");
        adManager.load(request);
    }

    /** Holds one loaded ad at a time and shows it. The RemoteException is the remote SDK's; none is thrown here. */
    public static final class Manager {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        AdListenerWrapper listener;
        boolean loaded;
        private boolean nonPersonalized;

        Manager(Context context) {
            this.context = context;
        }

        public void setAdListener(AdListenerWrapper listener) throws RemoteException {
            this.listener = listener;
        }

        /** Nothing is fetched: the ad counts as loaded on the main thread. */
        void load(final AdRequest.Params request) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nonPersonalized = request.isNonPersonalized();
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
        }

        /** Shows the loaded ad once; dismissing the dialog closes it. */
        public void showInterstitial() throws RemoteException {
            if (!loaded) {
                return;
            }
            loaded = false;
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Ad")
                    .setMessage(nonPersonalized ? "Interstitial ad (non-personalised)" : "Interstitial ad")
                    .setPositiveButton("Close", null)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            dialog.show();
        }
    }
}
