/*
 * Drives one web-view ad inside an AdHost's switcher. load either posts a result straight back,
 * starts a mediation bundle through AdFactory, or posts an AdViewTask with an optional
 * PayloadBuilder. createAdView reuses the switcher's next AdWebView when the REUSE_VIEW flag is
 * on, or builds a new one, and then initialises its controller and registers the command handler.
 * showAdView renders once the host has a holder. Otherwise it remembers a pending show, which
 * retry replays when SHOW_ON_RESUME is set.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;

@ApiMarker
public class AdLoader4 extends BaseAdController implements ViewLifecycleListener, AdInteractionListener {
    private static final byte[] encodedBytes = {83, -12, -46, -17, -19, -12, -4, 16, -14, -1, 84, -84, 5,
            79, -69, -9, 13, -1, -10, 7, 69, -33, -34, -17, 11, -13, 17, 15,
            -19, 4, -18, 87, -66, -3, -1, -9, -3, 13, 69, -65, -3, 17,
            -33, 19, -19, 15, 69, -73, -10, 83, -65, -21, 21, -8, -3, 11,
            -1, -10, 7, 55, -69, 2, 17, -2, -8, 42, -34, -17, 11, -13,
            17, 15, -19, 4, -18, 34, -25, 5, -11, 14, -15, 37, -31, 43,
            -50, 2, -1, 5, 2, 27, -19, -9, 10, -1, -13, 13, 1,
            35, -35, 24, -35, 14, -3, -1, 1, 24, -29, -10, -1, 15,
            -9, 9, -13, 82, -77, -8, 2, -1, 84, -66, -3, 69, -67,
            2, -11, 0, 7, 1, 68, -79, 1, 78, -84, 12, 3,
            69, -77, 12, -8, -5, 78, -53, 12, 41, -84, 12, -10, 13,
            4, -3, 54, -19, -16, 2, 10, -5, 7, 71, -87, 18,
            3, -20, 13, 4, -18, 73, 0, 0};
    private static int sCounterA = 0;
    private static int sCounterB = 1;
    /**
     * Set when showAdView is called before the host has a holder, and cleared after a render
     * succeeds.
     */
    private boolean pendingShow;

    // Rebuilds an obfuscated string from encodedBytes.
    private static String decodeString(int valueOffset, short startOffset, int lengthOffset) {
        int length = lengthOffset + 18;
        int value = 115 - valueOffset;
        int index = 0;
        int position = 150 - startOffset;
        byte[] bytes = encodedBytes;
        byte[] result = new byte[length];
        while (true) {
            position++;
            result[index++] = (byte) value;
            if (index == length) {
                return new String(result, 0);
            }
            value -= bytes[position];
            int counter = sCounterA + 37;
            sCounterB = counter % 128;
        }
    }

    public AdLoader4(Context context, Account account, String str, AdConfig adConfig, Config config, AdConstants.AdLoadListener adLoadListener) {
        super(context, account, str, adConfig, config, adLoadListener);
    }

    @Override
    public final void onStart() {
        notifyStarted();
    }

    @Override
    public final void onStop() {
        // The impression is marked before listeners are told about the stop.
        markImpression();
        notifyStopped();
    }

    /**
     * The switcher's next view is used only if it is an AdWebView. With REUSE_VIEW off it is
     * destroyed and a fresh view is built. With the flag on it is re-prepared with the current
     * context, account and request tracker.
     */
    protected AdWebView createAdView(AdResponse4 l, EventReporter reporter, AdSlot slot) {
        AdWebView adWebView = null;
        View nextView = this.adHost.switcher.getNextView();
        if (nextView instanceof AdWebView) {
            adWebView = (AdWebView) nextView;
            if (!ServiceRegistry.getFlags().getFlag(AdSettings.REUSE_VIEW).booleanValue()) {
                adWebView.destroy();
                adWebView = null;
                int i = sCounterA + 71;
                sCounterB = i % 128;
            } else {
                int i = sCounterA + 59;
                sCounterB = i % 128;
                byte b = (byte) -encodedBytes[21];
                short s = (short) encodedBytes[125];
                // The decoded string is interned and then discarded.
                decodeString(b, s, (byte) s).intern();
                adWebView.prepareForReuse(this.adHost.context, this.adHost.account, this.requestTracker);
                int i1 = sCounterA + 55;
                sCounterB = i1 % 128;
            }
        }
        if (adWebView == null) {
            int i = sCounterB + 91;
            sCounterA = i % 128;
            // Any leftover next view, including an AdWebView just destroyed above, is removed
            // before its replacement is created.
            if (nextView != null) {
                int i1 = sCounterB + 91;
                sCounterA = i1 % 128;
                this.adHost.switcher.removeView(nextView);
            }
            ServiceRegistry.getMediaCallbacks();
            adWebView = MediaCallbacks.createWebView(this.adHost.context, this.adHost.account, false, false, this.adHost.webViewHolder, this.adHost.config, this.requestTracker, this, this.loadListener, l.templateId);
            // The new view is added to the switcher only when account.extra is null. A null view
            // on that path ends in NullPointerException.
            if (this.adHost.account.extra == null) {
                int i1 = sCounterB + 1;
                sCounterA = i1 % 128;
                if (adWebView == null) {
                    int i2 = sCounterB + 9;
                    sCounterA = i2 % 128;
                    throw new NullPointerException();
                }
                View view = (View) adWebView;
                AdSwitcher switcher = this.adHost.switcher;
                if (switcher != null) {
                    switcher.addView(view, ServiceRegistry.getWebUtils().getLayoutParams());
                }
            }
        }
        adWebView.getController().init(this, this, this, this, false, null, reporter, this, slot);
        // Each view, reused or new, gets the command handler registered here before its template
        // is set.
        attachAdView(adWebView);
        adWebView.setTemplate(l.request.templateName);
        return adWebView;
    }

    protected final void attachAdView(AdWebView adView) {
        adView.addEventListener(decodeString((byte) encodedBytes[128], (short) 91, (byte) encodedBytes[61]).intern(), new AdConstants.CommandHandler(this));
    }

    /**
     * Any status other than -2 skips loading: the response is posted to the UI handler as-is
     * through ListenerNotifier.
     */
    @Override
    protected void load(AdResponse4 adResponse4, AdLoadExtras adItem) {
        if (adResponse4.status != -2) {
            UiHandler.handler.post(new ListenerNotifier(this, adResponse4));
            return;
        }
        if (adResponse4.settings != null) {
            this.adHost.account = adResponse4.settings;
        }
        // The mediation bundle is stored in the host so that AdHost.clear can cancel it.
        if (adResponse4.response.usesMediation && !adResponse4.response.shouldSkip) {
            this.adHost.loadState = 0;
            AdHost host = this.adHost;
            ServiceRegistry.getAdFactory();
            host.bundle = AdFactory.create(this.adHost.context, this, adResponse4, this.adHost.webViewHolder, null, this.adStore, this, adItem);
            return;
        }
        SettingsBundle settingsBundle = this.loadListener.settings;
        Context context = this.adHost.context;
        Config config = this.adHost.config;
        AdResponse3 response = adResponse4.response;
        // A PayloadBuilder exists only when the response has content. Otherwise AdViewTask gets
        // null.
        PayloadBuilder payloadBuilder = response.content == null ? null : new PayloadBuilder(context, config, response, settingsBundle.requestId);
        UiHandler.handler.post(new AdViewTask(this, adResponse4, payloadBuilder, adItem));
    }

    public final void showAdView(AdWebView adView) {
        // Without a holder nothing can be rendered yet, so the call is recorded for retry and
        // returns. The string decoded here is discarded.
        if (this.adHost.holder == null) {
            this.pendingShow = true;
            decodeString((byte) -encodedBytes[21], (short) 147, 39).intern();
            return;
        }
        int i = sCounterB + 25;
        sCounterA = i % 128;
        ViewRenderer viewRenderer = this.renderer;
        Account account = this.adHost.account;
        AdHolder adHolder = this.adHost.holder;
        // The ad view must not be null once a holder exists.
        if (adView == null) {
            throw new NullPointerException();
        }
        View view = (View) adView;
        viewRenderer.render(account, adHolder, new AdViewHolder(view, adHolder), adView);
        this.pendingShow = false;
    }

    @Override
    protected void retry() {
        super.retry();
        // Runs after the base retry, and replays the pending show with the holder's own web view
        // rather than a new one.
        if (this.pendingShow && this.adHost.holder != null && ServiceRegistry.getFlags().getFlag(AdSettings.SHOW_ON_RESUME).booleanValue()) {
            showAdView(this.adHost.holder.webView);
        }
    }

    @Override
    protected boolean isSameAd(AdHolder m, AdHolder m2) {
        // Only in load state 0, and only with a switcher, is the new holder's refId copied into
        // the switcher settings before the base comparison runs.
        if (this.adHost.loadState == 0 && this.adHost.switcher != null) {
            this.adHost.switcher.settings.mode = m2.refId;
        }
        return super.isSameAd(m, m2);
    }

    @Override
    public final void onViewReady(View browserView) {
        this.adHost.view = browserView;
        // The loaded holder wraps the host's requestListener, not the view passed in.
        onAdLoaded(new AdHolder(this.adHost.requestListener));
    }

    @Override
    public final void onShown() {
        pause();
    }

    @Override
    public final void onHidden() {
        resume();
    }

    /**
     * Must be called on the main thread, or it throws IllegalStateException with the decoded
     * message. The message is decoded even when the check passes.
     */
    @Override
    public final void setAdListener(AdCookie adCookie) {
        byte b = (byte) encodedBytes[125];
        String message = decodeString(b, (short) (b | 0x48), (byte) encodedBytes[59]).intern();
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
        this.adHost.cookie = adCookie;
    }
}
