/*
 * Drives a full-screen ad overlay hosted in an Activity, passing the activity's lifecycle
 * callbacks to an ad web view and tearing that view down when the activity finishes. onCreate
 * reads an AdOverlayInfoParcel from the launching intent and, by its ˋॱ mode, shows the ad through
 * showInlineAd, hands off to OverlayStarter, or finishes with resultCode 3. showInlineAd sets
 * window flags, orientation and background, then puts either the existing ad view or a newly built
 * one into overlayLayout with a close-button view. Pause, stop and destroy all lead to destroyAd,
 * which either posts a delayed StateDelegate or runs cleanupAd at once. Runtime flags from
 * ServiceLocator decide which callbacks pause and resume the web view.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.Collections;

@Keep2
public final class OverlayController extends OverlayBase implements Refreshable {
    /**
     * Source table read only by decodeString; each entry is a signed step between successive
     * output bytes, and several call sites also read single entries as offsets or keys.
     */
    private static final byte[] ENCODED_BYTES;
    /**
     * Set once in the static block and never changed; some call sites mask it to form decodeString
     * arguments.
     */
    private static int scrambleSeed;
    // Rolling counters advanced along most code paths; no result depends on them.
    private static int sequenceA;
    private static int sequenceB;
    /**
     * Color.argb(0, 0, 0, 0) is fully transparent (value 0); interstitials use it as the overlay
     * background instead of opaque black.
     */
    private static int transparent;

    public final Activity activity;
    /**
     * True once this controller has set the activity's content, or after onRestart; showInlineAd
     * requests the no-title feature again only while this is false, because Android rejects
     * requestWindowFeature after content has been added.
     */
    private boolean isCustomViewAttached;
    /**
     * Set with customViewContainer by showCustomView; restoreOrientation notifies it once and then
     * drops it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout customViewContainer;
    /**
     * True while a web custom view covers the overlay; restoreOrientation reapplies the requested
     * orientation only in that case.
     */
    private boolean isCustomViewShown = false;
    /**
     * Read from and written to the saved-state bundle under the same decoded key; for mode 4 it
     * makes a second start, or a recreated activity, finish instead of handing off again.
     */
    private boolean isFromSavedState = false;
    /**
     * Set in onCreate from overlayInfo.ॱˊ.ˊ; it picks a transparent background, skips fullscreen
     * flags unless immersive, and enables the web view's transparent background.
     */
    private boolean isInterstitial = false;
    /**
     * Recomputed on each showInlineAd call; when true, a reused web view skips refreshLayout.
     */
    public boolean isOrientationLocked = false;
    /**
     * Passed to the web view as its close reason in destroyAd. It is set to 3 on setup failure or
     * a refused handoff, to 0 by back presses and user interaction, and to 1 by refresh.
     */
    public int resultCode = 0;
    /**
     * Guards the delayed-destroy decision in destroyAd together with wasDestroyedByUser, which is
     * public and can be set from outside.
     */
    public final Object lock = new Object();
    /**
     * Lets destroyAd run its body at most once, though onPause, onStop and onDestroy all call it.
     */
    private boolean isDestroyed = false;
    /**
     * Makes cleanupAd run at most once, so the web view is detached and the listener's ˏ() is
     * called at most once.
     */
    private boolean isCleanedUp = false;
    /**
     * Read from an intent extra, true when the extra is absent; on a fresh create it gates the
     * call to overlayInfo.ˋ.ˋ().
     */
    private boolean showCloseButton = true;
    /**
     * When true, destroyAd skips the delay and cleans up at once.
     */
    public boolean wasDestroyedByUser;
    /**
     * Parsed from the launching intent in onCreate; setup stops unless it is non-null, and most
     * lifecycle methods dereference it.
     */
    AdOverlayInfoParcel overlayInfo;
    /**
     * The web view shown: either overlayInfo.ˏ itself or one built by WebViewFactory; cleanupAd
     * nulls it after detaching it.
     */
    public AdVideoState adWebView;
    public InlineAdView inlineAdView;
    /**
     * Delayed runnable posted by destroyAd when the web view asks for its destruction to be
     * delayed.
     */
    public StateDelegate overlayTask;
    /**
     * Root layout with id 1000 made in onCreate; it holds the web view and the close-button view
     * and is the content unless a custom view is shown.
     */
    public AdLayout overlayLayout;
    /**
     * Set only for mode 2; cleanupAd uses its context, parent, index and layout params to put the
     * web view back where it came from.
     */
    private ViewDetacher placeholder;

    static {
        scrambleSeed = 175;
        sequenceA = 0;
        sequenceB = 1;

        ENCODED_BYTES = new byte[]{107, 31, 38, 108, 34, 8, -10, 25, -88, 80, 0, -26, 22, 8, 9, -86, 85, -4, -78, 79, -8, 20, -3, -83, 80, 4, -8, -3, 10, 7, -18, 20, -10, 7, 0, -77, 68, 6, -6, 14, -6, -1, -42, -25, 13, -1, -62, 58, 9, 1, -7, 6, -6, -54, 52, 14, -9, 15, -2, -5, -4, -53, 58, 7, 7, -68, 52, 4, 16, -68, 60, 6, 7, -14, 14, -3, -12, 12, -61, 66, 8, -16, 14, -5, -10, 25, -74, 59, -6, 19, -32, 20, 15, 3, -7, -7, 0, 38, 9, -20, 12, -2, -4, -67, 66, 3, 18, -10, 14, -12, 12, 6, -76, -11, 79, 2, -78, 88, -13, 6, -9, 12, 9, -86, 66, 22, -20, 9, 4, -10, 2, 11, -6, -54, 34, -78, 54, -2, -5, -43, 80, 4, -81, 41, 13, -6, 0, -43, 85, -4, -78, 69, 6, 11, -2, -3, -10, 25, -88, 74, 6, -77, 66, 4, -67, 80, 8, -16, 14, -5, -10, 25, -74, 45, 7, -8, -7, -67, 79, 2, 6, -83, 72, -1, 16, -83, 74, 6, -7, 10, -78, 71, 10, 4, -81, 66, 4, -67, 80, 8, -16, 14, -5, -10, 25, -74, 45, 7, -8, -7, -67, 79, 2, 6, -83, 69, 2, 16, -14, 14, -4, -3, 6, -8, -68, 66, 4, -67, 80, 8, -16, 14, -5, -10, 25, -88, 85, 6, -8, -10, -54, 0, -13, -24, 12, 21, -2, -68, 88, -17, -2, 21, -12, -3, 19, -86, 69, 12, -9, 15, -82, 79, 2, 6, -83, 70, 20, -14, 11, 2, -69, -13, 42, 31, 8, 2, 4, -8, 6, -6, -70, 66, 3, 18, -10, 7, 0, -63, 26, 18, -13, 20, -21, 18, -12, -68, 66, 3, 1, 3, 8, -6, 14, -16, 20, -10, 7, 0, -77, 80, 0, -77, 85, -11, -2, -68, 34, 36, -34, 35, 18, -10, 14, -12, 12, 6, -88, 88, -13, 6, -9, 12, 9, -86, 70, 10, -12, 2, 11, -6, 0, -53, -14, 20, -3, -68, 58, 13, -6, 0, 0, -11, 0, 3, 9, -8, 11, 4, -11, 9, -5, 0, 45, 7, -8, -7, -67, 79, 2, 6, -83, 80, -12, 19, -18, 9, 6, -77, 88, -17, -2, 21, -12, -3, 19, -86, 71, 10, 4, -81, 85, -11, -2, -68, 80, 8, -16, 14, -5, -10, 25, -74, -10, 8, 7, -8, -7, -32, 31, 12, 1, -28, 32, -30, 40, -16, 14, -5, -10, 25, -41, 34, -10, 10, -8, 0};
        transparent = Color.argb(0, 0, 0, 0);
    }

    /**
     * Only stores the activity; all setup waits for onCreate.
     */
    public OverlayController(Activity activity) {
        this.activity = activity;
    }

    // Rebuilds a string from the delta-encoded bytes in ENCODED_BYTES.
    private static String decodeString(int offset, int start, byte lengthKey) {
        // The first output byte is 116 - start and the length is 55 - lengthKey; each later byte
        // is the previous one plus the next table entry minus 1, reading from offset + 4. A length
        // of n reads entries offset + 4 through offset + n + 2, and lengthKey must be below 55 or
        // the first write to decoded throws.
        int value = 116 - start;
        byte[] table = ENCODED_BYTES;
        int length = 55 - lengthKey;
        int index = 0;
        int position = offset + 4;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) with 0 maps each byte to the char of its unsigned
                // value, 0 to 255; intern returns the pooled instance, so repeated decodes give
                // the same object.
                return new String(decoded, 0).intern();
            }
            ++index;
            byte delta = table[position];
            // Only advances the shared counter; value and position do not depend on it.
            int step = sequenceB + 123;
            sequenceA = step % 128;
            // Only the low 8 bits of value survive the byte cast above, so overflow past a byte
            // wraps silently.
            value = delta + value - 1;
            ++position;
        }
    }

    /**
     * Ad events need no handling here.
     */
    @Override
    public final void onAdEvent() {
    }

    /**
     * Undoes showCustomView: reapplies the requested orientation, makes overlayLayout the content
     * again, empties and drops the container, and tells the web client the view is hidden. Each
     * step checks its own state, so a call with nothing shown, as from onPause, only clears
     * isCustomViewShown.
     */
    public final void restoreOrientation() {
        if (this.overlayInfo != null && this.isCustomViewShown) {
            this.activity.setRequestedOrientation(this.overlayInfo.ʼ);
        }
        if (this.customViewContainer != null) {
            this.activity.setContentView(this.overlayLayout);
            this.isCustomViewAttached = true;
            this.customViewContainer.removeAllViews();
            this.customViewContainer = null;
        }
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        this.isCustomViewShown = false;
    }

    /**
     * All setup runs inside one try block, so any ValidationException, from a missing parcel, an
     * unknown mode or a failure in showInlineAd, ends with resultCode 3 and the activity
     * finishing.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before any content is set.
        this.activity.requestWindowFeature(1);

        boolean restored = false;
        // The saved flag is read only when the activity is recreated; otherwise restored stays
        // false.
        if (bundle != null) {
            int step = sequenceA + 117;
            OverlayController.sequenceB = step % 128;
            restored = bundle.getBoolean(OverlayController.decodeString((short) ENCODED_BYTES[414], (byte) -ENCODED_BYTES[249], (byte) ENCODED_BYTES[49]), false);
        }
        try {
            this.isFromSavedState = restored;
            this.overlayInfo = AdOverlayInfoParcel.ˎ(this.activity.getIntent());
            if (this.overlayInfo == null) {
                throw new ValidationException(OverlayController.decodeString((short) (scrambleSeed & 1017), 49, (byte) ENCODED_BYTES[245]));
            }
            // Past this threshold resultCode is set to 3 in advance but setup goes on, so it stays
            // the close reason unless a back press, user interaction or refresh overwrites it.
            if (this.overlayInfo.ˏॱ.ˏ > 7500000) {
                this.resultCode = 3;
            }
            if (this.activity.getIntent() != null) {
                int step = sequenceB + 99;
                OverlayController.sequenceA = step % 128;
                this.showCloseButton = this.activity.getIntent().getBooleanExtra(OverlayController.decodeString(398, (byte) ENCODED_BYTES[49], (byte) -ENCODED_BYTES[413]), true);
            }
            // ॱˊ must be non-null and its ˊ set; otherwise the overlay counts as non-interstitial.
            this.isInterstitial = this.overlayInfo.ॱˊ != null && this.overlayInfo.ॱˊ.ˊ;
            AdFlag adFlag = AdConfigKeys.WINDOW_BACKGROUND_ENABLED;
            if (ServiceLocator.getFlags().get(adFlag).booleanValue() && this.isInterstitial) {
                int step = sequenceA + 85;
                OverlayController.sequenceB = step % 128;
                // The loader starts only with the flag on, an interstitial, and ॱˊ.ˋ other than
                // -1; a pooled task goes through Scheduler.schedule with 1, any other through
                // Scheduler.execute.
                if (this.overlayInfo.ॱˊ.ˋ != -1) {
                    BackgroundTask backgroundTask = new WindowBackgroundLoader(this, (byte) 0);
                    if (backgroundTask.pooled) {
                        Scheduler.schedule(1, backgroundTask.runnable);
                    } else {
                        Scheduler.execute(backgroundTask.runnable);
                    }
                    int nextStep = sequenceA + 111;
                    OverlayController.sequenceB = nextStep % 128;
                }
            }
            // These listener calls happen only on a fresh create, so recreation does not repeat
            // them; ˋ() also needs showCloseButton, and ˊ.ˎ() is skipped for mode 1.
            if (bundle == null) {
                int step = sequenceB + 11;
                OverlayController.sequenceA = step % 128;
                if (this.overlayInfo.ˋ != null && this.showCloseButton) {
                    int nextStep = sequenceA + 69;
                    OverlayController.sequenceB = nextStep % 128;
                    this.overlayInfo.ˋ.ˋ();
                }
                if (this.overlayInfo.ˋॱ != 1 && this.overlayInfo.ˊ != null) {
                    int nextStep = sequenceA + 59;
                    OverlayController.sequenceB = nextStep % 128;
                    this.overlayInfo.ˊ.ˎ();
                }
            }
            // Built before the mode switch because every display path adds views to it.
            this.overlayLayout = new AdLayout(this.activity, this.overlayInfo.ͺ, this.overlayInfo.ˏॱ.ॱ);
            this.overlayLayout.setId(1000);

            // Mode 3 builds a new web view; modes 1 and 2 reuse overlayInfo.ˏ, with mode 2 first
            // recording where that view sits. Mode 4 tries OverlayStarter unless restoring and
            // finishes if that is skipped or returns false; any other value is rejected.
            switch (this.overlayInfo.ˋॱ) {
                case 3: {
                    this.showInlineAd(true);
                    return;
                }
                case 2: {
                    this.placeholder = new ViewDetacher(this.overlayInfo.ˏ);
                    this.showInlineAd(false);
                    return;
                }
                case 1: {
                    this.showInlineAd(false);
                    return;
                }
                case 4: {
                    if (!this.isFromSavedState) {
                        ServiceLocator.getOverlayStarter();
                        if (OverlayStarter.start(this.activity, this.overlayInfo.ˎ, this.overlayInfo.ʽ)) {
                            return;
                        }
                    }
                    this.resultCode = 3;
                    this.activity.finish();
                    return;
                }
                default:
                    throw new ValidationException(OverlayController.decodeString(202, 49, (byte) ENCODED_BYTES[89]));
            }
        } catch (ValidationException validationException) {
            // The message is fetched and discarded; only resultCode 3 and finishing take effect.
            validationException.getMessage();
            this.resultCode = 3;
            this.activity.finish();
        }
    }

    /**
     * Both branches resume a web view that exists and is not destroyed; the flag only changes the
     * counter updates and the unused decode.
     */
    @Override
    public final void onResume() {
        AdFlag adFlag = AdConfigKeys.START_STOP_LIFECYCLE;
        // With START_STOP_LIFECYCLE on, the web view resumes here and pauses in onStop. With it
        // off, onStart and onResume resume it and onPause pauses it.
        if (!ServiceLocator.getFlags().get(adFlag).booleanValue()) {
            if (this.adWebView != null && !this.adWebView.isDestroyed()) {
                this.adWebView.onResume();
            }
            return;
        }
        int step = sequenceA + 9;
        OverlayController.sequenceB = step % 128;
        if (this.adWebView == null || this.adWebView.isDestroyed()) {
            // the decoded message is not used
            OverlayController.decodeString(241, (byte) ENCODED_BYTES[412], (byte) ENCODED_BYTES[131]);
            return;
        }
        ServiceLocator.getPlatform();
        if (this.adWebView != null) {
            this.adWebView.onResume();
        }
    }

    /**
     * For mode 4 the first start only sets isFromSavedState, and any later start, or the first
     * after recreation, finishes with resultCode 3. Then the listener's ॱ() runs and, with
     * START_STOP_LIFECYCLE off, a live web view is resumed.
     */
    @Override
    public final void onStart() {
        if (this.overlayInfo != null) {
            int step = sequenceA + 121;
            OverlayController.sequenceB = step % 128;
            if (this.overlayInfo.ˋॱ == 4) {
                if (this.isFromSavedState) {
                    int finishStep = sequenceB + 11;
                    OverlayController.sequenceA = finishStep % 128;
                    this.resultCode = 3;
                    this.activity.finish();
                    if (finishStep % 2 == 0) {
                        int nextStep = sequenceB + 5;
                        OverlayController.sequenceA = nextStep % 128;
                    }
                } else {
                    this.isFromSavedState = true;
                    int nextStep = sequenceA + 77;
                    OverlayController.sequenceB = nextStep % 128;
                }
            }
        }
        if (this.overlayInfo.ˋ != null) {
            this.overlayInfo.ˋ.ॱ();
            int step = sequenceB + 19;
            OverlayController.sequenceA = step % 128;
        }
        AdFlag adFlag = AdConfigKeys.START_STOP_LIFECYCLE;
        if (ServiceLocator.getFlags().get(adFlag).booleanValue()) {
            return;
        }
        if (this.adWebView == null) {
            OverlayController.decodeString(241, (byte) ENCODED_BYTES[412], (byte) ENCODED_BYTES[131]);
            return;
        }
        int step = sequenceB + 97;
        OverlayController.sequenceA = step % 128;
        if (this.adWebView.isDestroyed()) {
            OverlayController.decodeString(241, (byte) ENCODED_BYTES[412], (byte) ENCODED_BYTES[131]);
            return;
        }
        ServiceLocator.getPlatform();
        if (this.adWebView != null) {
            this.adWebView.onResume();
        }
    }

    /**
     * The custom view is taken down first so overlayLayout is the content before teardown; the web
     * view is paused here only with the flag off.
     */
    @Override
    public final void onPause() {
        this.restoreOrientation();
        if (this.overlayInfo.ˋ != null) {
            this.overlayInfo.ˋ.t_();
        }
        AdFlag adFlag = AdConfigKeys.START_STOP_LIFECYCLE;
        // Pausing is skipped when the activity is finishing and a placeholder exists; that web
        // view then goes back to its original parent in cleanupAd.
        if (!ServiceLocator.getFlags().get(adFlag).booleanValue() && this.adWebView != null && (!this.activity.isFinishing() || this.placeholder == null)) {
            ServiceLocator.getPlatform();
            if (this.adWebView != null) {
                this.adWebView.onPause();
            }
        }
        // Does nothing unless the activity is finishing.
        this.destroyAd();
    }

    /**
     * FLAG_FULLSCREEN (1024) and FLAG_FORCE_NOT_FULLSCREEN (2048) are set as an exclusive pair, so
     * each change leaves one of them on. Active only on API 24+ with FULLSCREEN_BY_CONFIGURATION,
     * the same check showInlineAd makes.
     */
    @Override
    public final void onConfigurationChanged(AdObject wrappedConfiguration) {
        AdFlag adFlag = AdConfigKeys.FULLSCREEN_BY_CONFIGURATION;
        if (ServiceLocator.getFlags().get(adFlag).booleanValue() && Build.VERSION.SDK_INT >= 24) {
            // The Configuration arrives wrapped in an AdObject and is unwrapped first.
            Configuration configuration = (Configuration) ObjectUnwrapper.unwrap(wrappedConfiguration);
            ServiceLocator.getMainThread();
            if (MainThread.isFullscreen(this.activity, configuration)) {
                this.activity.getWindow().addFlags(1024);
                this.activity.getWindow().clearFlags(2048);
            } else {
                this.activity.getWindow().addFlags(2048);
                this.activity.getWindow().clearFlags(1024);
            }
        }
    }

    /**
     * Pauses the web view when START_STOP_LIFECYCLE is on, with the same
     * finishing-with-placeholder exception as onPause, then runs the same once-only destroyAd.
     */
    @Override
    public final void onStop() {
        AdFlag adFlag = AdConfigKeys.START_STOP_LIFECYCLE;
        if (ServiceLocator.getFlags().get(adFlag).booleanValue() && this.adWebView != null && (!this.activity.isFinishing() || this.placeholder == null)) {
            ServiceLocator.getPlatform();
            if (this.adWebView != null) {
                this.adWebView.onPause();
            }
        }
        this.destroyAd();
    }

    /**
     * Activity results are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    /**
     * Places the close-button view at the top (rule 10, ALIGN_PARENT_TOP) and right (11) or left
     * (9) per alignRight, at WRAP_CONTENT (-2). Padding goes on the inner side and the bottom:
     * with padding 10 and alignRight true, paddingLeft is 10, paddingRight 0, paddingBottom 10.
     * overlayLayout must already exist.
     */
    public final void addInlineAd(boolean alignRight) {
        AdKey adKey = AdConfigKeys.CLOSE_BUTTON_PADDING;
        int padding = ServiceLocator.getFlags().get(adKey).intValue();
        CloseButtonLayout configuration = new CloseButtonLayout();
        configuration.size = 50;
        configuration.paddingLeft = alignRight ? padding : 0;
        configuration.paddingRight = alignRight ? 0 : padding;
        configuration.paddingTop = 0;
        configuration.paddingBottom = padding;
        this.inlineAdView = new InlineAdView(this.activity, configuration, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(10);
        layoutParams.addRule(alignRight ? 11 : 9);
        this.inlineAdView.update(alignRight, this.overlayInfo.ˊॱ);
        this.overlayLayout.addView(this.inlineAdView, layoutParams);
    }

    /**
     * Each back press resets resultCode to 0. If the web view consumes it, true is returned;
     * otherwise an event with an empty map is sent to the web view and false is returned. With no
     * web view it returns true.
     */
    @Override
    public final boolean onBackPressed() {
        this.resultCode = 0;
        if (this.adWebView != null) {
            boolean handled = this.adWebView.consumeBackPress();
            if (handled) {
                return handled;
            }
            int step = sequenceA + 123;
            OverlayController.sequenceB = step % 128;

            this.adWebView.dispatchEvent(OverlayController.decodeString(346, (byte) -ENCODED_BYTES[59], (byte) ENCODED_BYTES[272]), Collections.emptyMap());
            return handled;
        }

        int step = OverlayController.sequenceB + 69;
        OverlayController.sequenceA = step % 128;
        return true;
    }

    /**
     * Resets resultCode to 0, as a back press does.
     */
    @Override
    public final void onUserInteraction() {
        this.resultCode = 0;
    }

    /**
     * The web view leaves the layout before destroyAd, so cleanupAd's own removeView finds it
     * already gone.
     */
    @Override
    public final void onDestroy() {
        if (this.adWebView != null) {
            this.overlayLayout.removeView((View) this.adWebView);
        }
        this.destroyAd();
    }

    /**
     * Saves isFromSavedState under the key onCreate reads, so mode 4 can tell a recreated activity
     * apart.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(OverlayController.decodeString((short) ENCODED_BYTES[414], (byte) -ENCODED_BYTES[249], (byte) ENCODED_BYTES[49]), this.isFromSavedState);
    }

    /**
     * Marks content as attached, so a later showInlineAd does not request a window feature again.
     */
    @Override
    public final void onRestart() {
        this.isCustomViewAttached = true;
    }

    /**
     * Replaces the whole content with an opaque black (-16777216, 0xFF000000) FrameLayout holding
     * the view at MATCH_PARENT (-1) both ways. The callback is kept for restoreOrientation to
     * signal onCustomViewHidden.
     */
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.customViewContainer = new FrameLayout(this.activity);
        this.customViewContainer.setBackgroundColor(-16777216);
        this.customViewContainer.addView(view, -1, -1);
        this.activity.setContentView(this.customViewContainer);
        this.isCustomViewAttached = true;
        this.customViewCallback = customViewCallback;
        this.isCustomViewShown = true;
    }

    /**
     * expanded true builds a new web view from the parcel; false reuses overlayInfo.ˏ. Each
     * failure throws ValidationException, which onCreate turns into finishing with resultCode 3.
     */
    private void showInlineAd(boolean expanded) throws ValidationException {
        if (!this.isCustomViewAttached) {
            this.activity.requestWindowFeature(1);
            int step = sequenceA + 53;
            OverlayController.sequenceB = step % 128;
        }
        Window window = this.activity.getWindow();
        if (window == null) {
            throw new ValidationException(OverlayController.decodeString(93, (byte) -ENCODED_BYTES[139], (byte) -ENCODED_BYTES[249]));
        }

        // Defaults to fullscreen; only API 24+ with FULLSCREEN_BY_CONFIGURATION asks
        // MainThread.isFullscreen about the current configuration.
        boolean fullscreen = true;
        if (Build.VERSION.SDK_INT >= 24) {
            int step = sequenceA + 15;
            OverlayController.sequenceB = step % 128;
            AdFlag adFlag = AdConfigKeys.FULLSCREEN_BY_CONFIGURATION;
            if (ServiceLocator.getFlags().get(adFlag).booleanValue()) {
                if (step % 2 != 0) {
                    int nextStep = sequenceB + 85;
                    OverlayController.sequenceA = nextStep % 128;
                }
                ServiceLocator.getMainThread();
                fullscreen = MainThread.isFullscreen(this.activity, this.activity.getResources().getConfiguration());
            }
        }

        boolean immersive = false;
        if (this.overlayInfo.ॱˊ != null) {
            int step = sequenceB + 21;
            OverlayController.sequenceA = step % 128;
            if (this.overlayInfo.ॱˊ.ˏ) {
                immersive = true;
                if (step % 2 == 0) {
                    int nextStep = sequenceA + 93;
                    OverlayController.sequenceB = nextStep % 128;
                }
            }
        }
        if (!immersive) {
            int step = sequenceA + 115;
            OverlayController.sequenceB = step % 128;
        }

        // Fullscreen flags go on for non-interstitials and immersive interstitials; a
        // non-immersive interstitial keeps its window flags.
        if (!this.isInterstitial || immersive) {
            if (this.isInterstitial) {
                int step = sequenceA + 107;
                OverlayController.sequenceB = step % 128;
            }
            if (fullscreen) {
                window.setFlags(1024, 1024);
                AdFlag adFlag = AdConfigKeys.HIDE_NAVIGATION;
                if (ServiceLocator.getFlags().get(adFlag).booleanValue() && Build.VERSION.SDK_INT >= 19
                        && this.overlayInfo.ॱˊ != null && this.overlayInfo.ॱˊ.ʼ) {
                    int step = sequenceB + 101;
                    OverlayController.sequenceA = step % 128;
                    // 4098 is SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096) plus
                    // SYSTEM_UI_FLAG_HIDE_NAVIGATION (2), applied only with API 19+, the
                    // HIDE_NAVIGATION flag and ॱˊ.ʼ set.
                    window.getDecorView().setSystemUiVisibility(4098);
                }
            }
        }

        // With no presenter holder the ad counts as not using a custom close.
        PresenterHolder presenterHolder = this.overlayInfo.ˏ.getPresenterHolder();
        boolean customClose;
        if (presenterHolder != null) {
            customClose = presenterHolder.usesCustomClose();
            int step = sequenceB + 87;
            OverlayController.sequenceA = step % 128;
        } else {
            customClose = false;
            int step = sequenceB + 91;
            OverlayController.sequenceA = step % 128;
        }

        // Locked only with custom close when ʼ is the platform portrait value and the
        // configuration is ORIENTATION_PORTRAIT (1), or the landscape value and
        // ORIENTATION_LANDSCAPE (2). A custom-close ad asking for portrait on a portrait device
        // gets true; on a landscape device, false.
        this.isOrientationLocked = false;
        if (customClose) {
            if (this.overlayInfo.ʼ == ServiceLocator.getPlatform().portraitOrientation()) {
                int step = sequenceA + 99;
                OverlayController.sequenceB = step % 128;
                if (this.activity.getResources().getConfiguration().orientation == 1) {
                    step = sequenceA + 73;
                    OverlayController.sequenceB = step % 128;
                    this.isOrientationLocked = true;
                } else {
                    step = sequenceA + 11;
                    OverlayController.sequenceB = step % 128;
                    this.isOrientationLocked = false;
                }
            } else if (this.overlayInfo.ʼ == ServiceLocator.getPlatform().landscapeOrientation()) {
                int step = sequenceB + 123;
                OverlayController.sequenceA = step % 128;
                if (this.activity.getResources().getConfiguration().orientation == 2) {
                    step = sequenceA + 63;
                    OverlayController.sequenceB = step % 128;
                    this.isOrientationLocked = true;
                } else {
                    step = sequenceA + 77;
                    OverlayController.sequenceB = step % 128;
                    this.isOrientationLocked = false;
                }
            }
        }

        short logOffset = (short) ENCODED_BYTES[10];
        // the decoded message is not used
        OverlayController.decodeString(logOffset, (byte) (logOffset | 48), (byte) ENCODED_BYTES[39]);
        // The lock check above reads the configuration before this request takes effect.
        this.activity.setRequestedOrientation(this.overlayInfo.ʼ);
        // The result of configureWindow only gates an unused decode and a counter update.
        if (ServiceLocator.getPlatform().configureWindow(window)) {
            int step = sequenceA + 103;
            OverlayController.sequenceB = step % 128;
            OverlayController.decodeString(284, (byte) (scrambleSeed & 124), (byte) ENCODED_BYTES[10]);
        }

        if (this.isInterstitial) {
            this.overlayLayout.setBackgroundColor(transparent);
        } else {
            int step = sequenceB + 89;
            OverlayController.sequenceA = step % 128;
            this.overlayLayout.setBackgroundColor(-16777216);
            if (step % 2 == 0) {
                int nextStep = sequenceA + 39;
                OverlayController.sequenceB = nextStep % 128;
            }
        }
        // Content is set after the window flags and before the web view is added.
        this.activity.setContentView(this.overlayLayout);
        this.isCustomViewAttached = true;

        boolean countParent = true;
        if (!expanded) {
            // The reused view takes this activity as context; cleanupAd later moves it off.
            this.adWebView = this.overlayInfo.ˏ;
            this.adWebView.setContext(this.activity);
            int step = sequenceA + 67;
            OverlayController.sequenceB = step % 128;
            // countParent only gates a counter update below; it has no effect on layout.
            countParent = step % 2 != 0;
        } else {
            int step = sequenceA + 93;
            OverlayController.sequenceB = step % 128;
            try {
                ServiceLocator.getWebViewFactory();
                // Any factory exception becomes a ValidationException, so onCreate's handler
                // finishes the activity.
                this.adWebView = WebViewFactory.create(this.activity, this.overlayInfo.ˏ.getAdSize(), true, customClose, null, this.overlayInfo.ˏॱ, null, null, this.overlayInfo.ˏ.getRequestContext(), new AdSignals());
            } catch (Exception exception) {
                throw new ValidationException(OverlayController.decodeString(358, 49, (byte) ENCODED_BYTES[39]));
            }
            this.adWebView.getPresenterHolder().configure(null, null, this.overlayInfo.ॱ, this.overlayInfo.ʽ, true, null, this.overlayInfo.ˏ.getPresenterHolder().adSettings, null, null);
            this.adWebView.getPresenterHolder().webClientHelper = new WebClientHelper();

            // A URL in ॱˋ wins; otherwise the HTML in ʻ loads with ᐝ as base URL, and with neither
            // present setup fails.
            if (this.overlayInfo.ॱˋ != null) {
                int loadStep = sequenceB + 43;
                OverlayController.sequenceA = loadStep % 128;
                this.adWebView.loadUrl(this.overlayInfo.ॱˋ);
                if (loadStep % 2 == 0) {
                    int nextStep = sequenceA + 5;
                    OverlayController.sequenceB = nextStep % 128;
                }
            } else {
                if (this.overlayInfo.ʻ == null) {
                    throw new ValidationException(OverlayController.decodeString((short) (scrambleSeed & 962), (byte) ENCODED_BYTES[2], (byte) ENCODED_BYTES[57]));
                }
                int loadStep = sequenceB + 15;
                OverlayController.sequenceA = loadStep % 128;
                byte mimeKey = (byte) ENCODED_BYTES[10];
                this.adWebView.loadDataWithBaseURL(this.overlayInfo.ᐝ, this.overlayInfo.ʻ, OverlayController.decodeString(338, mimeKey, (byte) (mimeKey | 46)), OverlayController.decodeString(237, (byte) ENCODED_BYTES[1], (byte) 50), null);
                int nextStep = sequenceA + 85;
                OverlayController.sequenceB = nextStep % 128;
            }
            if (this.overlayInfo.ˏ != null) {
                this.overlayInfo.ˏ.setExpandedOverlay(this);
            }
        }
        this.adWebView.setOverlay(this);
        // A view may have only one parent, and addView throws IllegalStateException otherwise, so
        // the web view is detached from any current parent first.
        ViewParent viewParent = this.adWebView.getParent();
        if (viewParent != null && countParent) {
            int step = sequenceA + 3;
            OverlayController.sequenceB = step % 128;
        }
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView((View) this.adWebView);
            int step = sequenceA + 123;
            OverlayController.sequenceB = step % 128;
        }
        if (this.isInterstitial) {
            this.adWebView.enableTransparentBackground();
            int step = sequenceB + 43;
            OverlayController.sequenceA = step % 128;
        }
        // Fills the layout with MATCH_PARENT both ways.
        this.overlayLayout.addView((View) this.adWebView, -1, -1);
        if (!expanded) {
            int step = sequenceB + 47;
            OverlayController.sequenceA = step % 128;
            if (!this.isOrientationLocked) {
                if (step % 2 == 0) {
                    int nextStep = sequenceB + 7;
                    OverlayController.sequenceA = nextStep % 128;
                }
                this.adWebView.refreshLayout();
            }
        }
        // Added after the web view, so it comes later in child order and is drawn over it.
        this.addInlineAd(customClose);
        // The second update runs only when the web view asks for a close button and the button
        // view exists.
        if (!this.adWebView.shouldShowCloseButton()) {
            return;
        }
        int step = sequenceB + 15;
        OverlayController.sequenceA = step % 128;
        if (this.inlineAdView == null) return;
        this.inlineAdView.update(customClose, true);
    }

    /**
     * Acts only while the activity is finishing, and only once. The web view gets resultCode as
     * its close reason; if it asks to delay and the user did not destroy it, a StateDelegate is
     * posted on the main handler after DESTROY_DELAY_MS and cleanupAd is not called here.
     */
    private void destroyAd() {
        if (!this.activity.isFinishing()) {
            return;
        }
        if (this.isDestroyed) {
            return;
        }
        this.isDestroyed = true;
        if (this.adWebView != null) {
            this.adWebView.setCloseReason(this.resultCode);
            synchronized (this.lock) {
                if (!this.wasDestroyedByUser && this.adWebView.shouldDelayDestroy()) {
                    this.overlayTask = new StateDelegate(this);
                    Handler handler = MainThread.handler;
                    StateDelegate stateDelegate = this.overlayTask;
                    AdLongKey adKey = AdConfigKeys.DESTROY_DELAY_MS;
                    handler.postDelayed(stateDelegate, ServiceLocator.getFlags().get(adKey).longValue());
                    return;
                }
            }
        }
        this.cleanupAd();
    }

    /**
     * Closes the overlay with resultCode 1.
     */
    @Override
    public final void refresh() {
        this.resultCode = 1;
        this.activity.finish();
    }

    final void cleanupAd() {
        // Runs at most once, whichever caller reaches it first.
        if (this.isCleanedUp) {
            return;
        }
        this.isCleanedUp = true;
        if (this.adWebView != null) {
            this.overlayLayout.removeView((View) this.adWebView);
            if (this.placeholder != null) {
                this.adWebView.setContext(this.placeholder.context);
                this.adWebView.setOverlayMode(false);
                // The view goes back into the recorded parent at its old index and layout params,
                // with its old context and overlay mode off; the placeholder is then dropped.
                this.placeholder.parent.addView((View) this.adWebView, this.placeholder.index, this.placeholder.layoutParams);
                this.placeholder = null;
            } else {
                // With no placeholder the web view gets the application context, so it no longer
                // refers to the finishing activity.
                if (this.activity.getApplicationContext() != null) {
                    this.adWebView.setContext(this.activity.getApplicationContext());
                }
            }
            this.adWebView = null;
        }
        // The listener's ˏ() needs both the parcel and its ˋ listener.
        if (this.overlayInfo == null) return;
        if (this.overlayInfo.ˋ == null) return;
        this.overlayInfo.ˋ.ˏ();
    }
}
