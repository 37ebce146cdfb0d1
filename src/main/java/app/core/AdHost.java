/*
 * Holds the state of one ad slot: context, account, config, unit id, and the objects made while
 * loading, which AdLoader4 and the other controller helpers read and write directly. The
 * constructor builds a random session id and, unless the account is hidden or disabled, an
 * AdSwitcher that hosts the ad views. As a layout and scroll listener it sends the switcher's
 * on-screen position, in dp, to the web view controller. It also records whether the ad's top and
 * bottom edges still line up with the content view, and getTag turns those flags into a label.
 * clear stops in-flight loading work.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

@ApiMarker
public final class AdHost implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    private static final byte[] encodedBytes = {29, -121, 17, -12, 0, -6, 62, -68, -8, 7, -13,
            1, -4, 0, -6, 62, -75, 11, -20, -2, -2, -5, 6, -6,
            -15, 2, -18, -10, -5, 0, -3, 59, -75, 11, -20, -2,
            -2, -5, 6, -6, -15, 2, -49, -11, 4, 3, 63, -83,
            -6, -10, 79, -73, -6, -19, -6, -3, -2, -15, 84, -82,
            3, -4, -10, 3, -24, 6, -11, -4, 73, -70, -8, -2,
            -20, -9, 10, -18, 63, -18, -10, -5, 0, -3, 59, -68,
            -8, 7, -13, 1, -4};
    /**
     * Used only as a bit mask when getTag builds arguments for decodeString.
     */
    private static int sKey = 126;
    /**
     * sCounterA and sCounterB are rewritten throughout this class as the other counter plus a
     * constant, modulo 128, so both stay in 0..127.
     */
    private static int sCounterA = 0;
    private static int sCounterB = 1;
    public BackgroundTask task;
    ArrayList pendingList;
    public ClickHandler clickHandler;
    AdTracker tracker;
    EventBridge bridge;
    AdPayload payload;
    List<String> tags;
    public AdBundle bundle;
    public AdTarget target;
    AdCookie cookie;
    public AdItem item;
    AdMetadata metadata;
    AdErrorSink errorSink;
    public AdResponse4 requestListener;
    AdEventSink eventSink;
    RendererMap<String, AdAsset> assets;
    AdMetadata2 metadata2;
    public AdHolder holder;
    PlacementInfo placement;
    SlotConfig slotConfig;
    final String sessionId;
    final WebViewHolder webViewHolder;
    AdSwitcher switcher;
    public Account account;
    public RendererMap<String, Renderer> renderers;
    public String adUnitId;
    public AdCallback adCallback = null;
    public final Context context;
    public final Config config;
    /**
     * Set by AdLoader4.onViewReady to the view reported as ready.
     */
    View view = null;
    private Throttle throttle;
    /**
     * While this is 0, clear stops the web view from loading, and AdLoader4.isSameAd copies the
     * ref id into the switcher. AdLoader4.load sets it to 0 on the mediation path.
     */
    public int loadState = 0;
    boolean attached = false;
    HashSet<AdItem> clickedItems = null;

    /**
     * Does nothing unless both the holder and its remote adapter are present. A RemoteException is
     * absorbed, and the string decoded in the catch block is discarded.
     */
    public final void invokeRemoteAdapter() {
        if (this.holder == null) {
            return;
        }
        int i = sCounterB + 111;
        sCounterA = i % 128;
        if (this.holder.remoteAdapter == null) {
            return;
        }
        try {
            this.holder.remoteAdapter.invoke();
        } catch (RemoteException e) {
            decodeString(35, (byte) encodedBytes[4], (byte) -encodedBytes[42]);
        }
    }

    /**
     * The trailing byte only separates this constructor's signature from the public one.
     */
    private AdHost(Context paramContext, Account paramAccount, String paramString, Config paramConfig, byte unused) {
        AdSettings.init(paramContext);
        // Runs only when telemetry has a start task. A non-zero extraId is stored under "e" as a
        // comma-joined list. With extraId 0 the list stays empty, so nothing is written.
        if (ServiceRegistry.getTelemetry().getStartTask() != null) {
            List list = AdSettings.newList();
            if (paramConfig.extraId != 0) {
                list.add(Integer.toString(paramConfig.extraId));
            }
            StartTask startTask = ServiceRegistry.getTelemetry().getStartTask();
            if (list != null && !list.isEmpty()) {
                startTask.params.put("e", TextUtils.join(",", list));
            }
        }
        this.sessionId = UUID.randomUUID().toString();
        // A hidden or disabled account gets no switcher. checkLayout then does nothing, and
        // AdLoader4 code that uses the switcher has nothing to work on.
        if (paramAccount.hidden || paramAccount.disabled) {
            this.switcher = null;
        } else {
            this.switcher = new AdSwitcher(paramContext, paramString, paramConfig.adSize, this, this);
            this.switcher.setMinimumWidth(paramAccount.minWidth);
            this.switcher.setMinimumHeight(paramAccount.minHeight);
            // 4 is View.INVISIBLE: the switcher takes part in layout but is not drawn.
            this.switcher.setVisibility(4);
        }
        this.account = paramAccount;
        this.adUnitId = paramString;
        this.context = paramContext;
        this.config = paramConfig;
        this.webViewHolder = new WebViewHolder(new TouchRecorder(this));
        // Scroll-driven position updates pass this throttle, so at most one goes through per 200
        // ms window.
        this.throttle = new Throttle(200L);
        this.renderers = new RendererMap<>();
    }

    public AdHost(Context c, Account s, String nullable, Config n) {
        this(c, s, nullable, n, (byte) 0);
    }

    // Rebuilds an obfuscated string from encodedBytes.
    private static String decodeString(int offset, short lengthOffset, byte startOffset) {
        // The output has 36 - lengthOffset bytes. Its first byte is 116 - startOffset. Each later
        // byte is the previous one minus the table entry minus 5, with entries read from index 77
        // - offset onward.
        int length = 36 - lengthOffset;
        int index = 0;
        int value = 116 - startOffset;
        byte[] bytes = encodedBytes;
        int position = 77 - offset;
        byte[] result = new byte[length];
        while (true) {
            result[index++] = (byte) value;
            if (index == length) {
                // String(byte[], int) uses 0 as the high byte of every char, so each char equals
                // its low byte.
                return new String(result, 0).intern();
            }
            byte delta = bytes[position];
            int counter = sCounterB + 101;
            sCounterA = counter % 128;
            value = value - delta - 5;
            position++;
        }
    }

    /**
     * The flag is true for scroll events, which must pass the throttle, and false for layout,
     * which bypasses it. Nothing happens unless the switcher, holder, web view and its controller
     * all exist.
     */
    private final void checkLayout(boolean paramBoolean) {
        if (this.switcher != null && this.holder != null && this.holder.webView != null
                && this.holder.webView.getController() != null) {
            if (paramBoolean && !this.throttle.tryAcquire()) {
                return;
            }
            if (this.holder.webView.getController().shouldTrack()) {
                int[] res = new int[2];
                this.switcher.getLocationOnScreen(res);
                ViewCache.flush();
                int dpX = DensityUtil.pxToDp(this.context, res[0]);
                ViewCache.flush();
                int dpY = DensityUtil.pxToDp(this.context, res[1]);
                // lastX and lastY start at -1, so the first measured position is always sent.
                // After that, only changes are sent. For example, a move from (10,40) to (10,52)
                // dp sends (10,52) once.
                if (dpX != this.lastX || dpY != this.lastY) {
                    this.lastX = dpX;
                    this.lastY = dpY;
                    AdWebViewController controller = this.holder.webView.getController();
                    int x = this.lastX;
                    int y = this.lastY;
                    // The observer is told whether the update came from layout rather than from a
                    // scroll.
                    boolean fromLayout = !paramBoolean;
                    controller.positionTracker.update(x, y);
                    if (controller.positionObserver != null) {
                        controller.positionObserver.update(x, y, fromLayout);
                    }
                }
            }
            if (this.switcher != null) {
                View contentView = this.switcher.getRootView().findViewById(android.R.id.content);
                if (contentView != null) {
                    Rect adRect = new Rect();
                    Rect contentRect = new Rect();
                    this.switcher.getGlobalVisibleRect(adRect);
                    contentView.getGlobalVisibleRect(contentRect);
                    // For example, an ad top of 300 against a content top of 0 clears topVisible.
                    // Nothing here sets either flag back to true, so a mismatch sticks for the
                    // life of this host.
                    if (adRect.top != contentRect.top) {
                        this.topVisible = false;
                    }
                    if (adRect.bottom != contentRect.bottom) {
                        this.bottomVisible = false;
                    }
                }
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        checkLayout(false);
    }

    @Override
    public final void onScrollChanged() {
        checkLayout(true);
        // Set after checkLayout, so the scroll that triggers the call is already counted when
        // getTag reads it.
        this.scrolled = true;
    }

    /**
     * The task is run directly on the calling thread, not posted. Passing true also drops the
     * holder, after which invokeRemoteAdapter and checkLayout do nothing.
     */
    public final void clear(boolean z) {
        if (this.loadState == 0 && this.holder != null && this.holder.webView != null) {
            this.holder.webView.stopLoading();
        }
        if (this.task != null) {
            this.task.run();
        }
        if (this.bundle != null) {
            this.bundle.cancel();
        }
        if (z) {
            this.holder = null;
        }
    }

    private boolean topVisible = true;
    private boolean bottomVisible = true;
    private boolean scrolled = false;

    private int lastX = -1;

    private int lastY = -1;

    /**
     * Returns "" while both edges still match the content view, and also when both have stopped
     * matching. Only when exactly one edge stopped matching is a decoded label returned, chosen by
     * which edge it is and whether a scroll has happened. For example, topVisible false,
     * bottomVisible true and scrolled false take the branch at 227.
     */
    public final String getTag() {
        if (this.topVisible) {
            int i = sCounterB + 31;
            sCounterA = i % 128;
            if (this.bottomVisible) {
                return "";
            }
        }
        if (!this.topVisible) {
            if (!this.bottomVisible) {
                return "";
            }
            if (!this.scrolled) {
                byte b = (byte) encodedBytes[4];
                return decodeString(b, (byte) (b | 0x17), (byte) -encodedBytes[26]);
            }
            int i = sCounterA + 33;
            sCounterB = i % 128;
            return decodeString(51, (byte) -encodedBytes[53], (byte) -encodedBytes[26]);
        }
        // Reached only when topVisible is true and bottomVisible is false.
        int i = sCounterB + 17;
        sCounterA = i % 128;
        if (!this.scrolled) {
            return decodeString((byte) encodedBytes[68], (byte) (sKey & 0x1b), (byte) encodedBytes[4]);
        }
        if (i % 2 == 0) {
            int i1 = sCounterA + 41;
            sCounterB = i1 % 128;
        }
        return decodeString((byte) (sKey & 0x1c0), (byte) (sKey & 0x17), (byte) encodedBytes[4]);
    }

}
