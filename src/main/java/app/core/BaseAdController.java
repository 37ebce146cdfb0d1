/*
 * Runs one ad slot from request to refresh. requestAd checks the network, builds an AdResponse2 in
 * buildRequest from view geometry, device, settings and session data, and hands it to a loader
 * task in initLoader. onLoadResult, processResult and markClick then send the URL lists for load,
 * impression and click events, and shouldShowAd passes to scheduleRefresh, which queues the next
 * load on the inherited refresher. Lifecycle callbacks pause or resume the ad view, its remote
 * service, the pool and the refresher, and onAttach and onClick throw unless called on the main
 * looper. State is shared through adState (holder, loadSession, requestCount) and the stopped flag
 * that canShow checks.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base whose final overrides fix the click, impression, lifecycle and load paths, so
 * subclasses can change only the non-final members such as showAd, fetchAd, onAttach and onClick.
 */
@Keep2
public abstract class BaseAdController extends BaseAdView implements MediaCallbacks, ServiceState, AdLoader {

    // Encoded string table read by decodeString.
    private static final byte[] stringData = new byte[]{6, -110, -90, 11, -43, -5, 10, 9, 69, -77, 0, -4, 85, -81,
            14, -13, -1, 9, 9, 70, -76, 9,
            2, -4, 9, -18, 12, -5, 2, 79, -64, -2, 4, -14, -3, 16, -12, 69, -14, 1, 18, -22, 18, -12, 0, 11, -5,
            2, 14, -13, -1, 9, 9, 70, -76, -7, 3, 0, 85, -65, -2, 70, -66, 3, -10, 1, 8, 2, 69, -78, 2, 79, -83,
            13, 4, 70, -76, 13, -7, -4, 79, -52, 13, 42, -83, 13, -9, 14, 5, -2, 55, 12, -6, -7, 47, -36, -5,
            16, -12, 0, 0, 12, -10, 12, 9, -10, 77, -72, -9, 84, -77, 0, -4, 85, -82, -1, 6, 1, 2, -2, -1, 16,
            2, 69, -69, -8, -2, 83, -66, -17, 4, 1, 14, -8, -5, 85, -64, -2, 69, -83, -4, 10, 12, 15, -11, 19,
            -14, -6, 9, -34, 69, -82, 0, 20, -18, 16, 70, -86, 23, -17, 84, -77, -6, 10, 1, 77, -86, 16, 4, -8,
            79, -83, 3, -6, 17, -4, 8, 72, -83, 6, 80, -79, 8, -4, 8, 72, -66, -8, 4, 7, -7, 76, -52, 4, 7, -38,
            70, 16, -19, 3, 15, 70, -76, -7, 3, 0, 85, -65, -2, 70, -66, 3, -10, 1, 8, 2, 69, -78, 2, 79, -83,
            13, 4, 70, -76, 13, -7, -4, 79, -52, 13, 42, -83, 13, -9, 14, 5, -2, 55, -24, -4, 8, -1, -4, 8, 72,
            -84, 4, 7, -6, 84, -81, 14, -7, -1, -4, 16, -6, -12, 4, -3, 3, 0, -11, -36, -9, 19, 0, -9, 8, 70,
            -83, 13, 4, 70, -67, 0, 4, -18, 15, 72, -70, 3, -13, 0, 0, 4, 14, 70, -67, 0, -14, 16, 3, -16, 6,
            -2, 83, -78, 2, 79, -83, 13, 4, 70, -76, 9, 2, -4, 9, -18, 12, -5, 2, 79, -64, -2, 69, -69, -11, 18,
            -11, 9, 56, -24, -4, 8, -1, -4, 8, 72, -40, -35, -2, -1, 14, -13, 1, 11, -5, 2, 79, -52, 4, 7, -38,
            70, 14, -9, 11, 8, -9, 8, -81, 14, 0, -11, 14, -13, 12, 4, 2, 57, 13, -65, -18, 2, 85, -76, 9, 2,
            -4, 9, -18, 12, -5, 2, 79, -64, -2, 4, -14, -3, 16, -12, 0, 84, -82, 12, -6, -5, 10, 9, 69, -77, 10,
            -16, 18, -12, 83, -81, 14, 0, -11, 14, -13, 12, 59, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12, 6, 5,
            -9, 1, 11, -5, 2, 65, -26, -4, -5, 16, -12, 5, 10, -14, -11, 3, 64, -56, -7, 1, 9, -4, 8, 56, -50,
            -12, 11, -13, 4, 7, 6, 55, -56, -5, -5, 70, -50, -2, -14, 70, -62, 9, 2, -4, 9, -18, 12, -5, 2, 65,
            -52, -17, 3, 0, 6, 3, 9, -16, 18, -8, -5, 71, -20, -49, 3, 0, 6, 3, 41, -48, 18, -8, -5, 52, -34, 4,
            -14, -3, 16, -12, 10, -16, 18, -12, 20, -16, 2, 1, 4, 14, -19, 8, -2, -4, 2, -24, -4, 8, -1, -4, 8,
            72, -77, 0, 80, -69, -2, -2, 1, 77, -52, 4, 7, -38, 70, -34, 69, -82, 0, 20, -18, 16, 70, -86, 23,
            -17, 84, -77, -6, 10, 1, 77, -86, 16, 4, -8, 79, -83, 3, -6, 17, -4, 8, 72, -83, 6, 80, -79, 8, -4,
            8, 72, -72, -3, -2, -1, 14, -13, 1, 11, -5, 2, 79, -52, 4, 7, -38, 70, -24, -4, 8, -1, -4, 8, 72,
            -77, 10, -14, -2, 9, -2, 8, 76, -69, -2, -2, 1, 77, -52, 4, 7, -38, 70, -29, -12, 1, 0, -4, 85, -70,
            3, -14, 85, -66, -11, -2, 1, 14, -6, 12, -18, 12, -5, 2, 79, -72, 6, 57, 13, -67, 0, 0, 6, -19, 10,
            -7, 85, -83, 6, 80, -15, 3, -43, -5, 10, 9, 69, -77, 0, -4, 85, -79, 16, -19, 3, 15, 70, -76, 9, 2,
            -4, 9, -18, 12, -5, 2, 79, -64, -2, 4, -14, -3, 16, -12, 69, -8, 12, -17, 1, 21, -14, 14, -11, 9,
            -23, 2, -4, 9, -18, 12, -5, 2, 79, -64, -2, 4, -14, -3, 16, -12, 83, -23, 2, -4, 9, -18, 12, -5, 2,
            79, -64, -2, 4, -14, -3, 16, -12, 83, -72, -4, -7, 8, 5, 7, 2, 69, -78, 2, 44, -49, 3, 0, 6, 3, 43,
            -40, 4, 7, -7, 76, -65, -18, 2, 85, -77, 0, 80, -75, 4, -9, 0, 16, -8, 10, -12, 0, 84, -86, 19, -12,
            14, 70, -82, 15, -14, 71, 15, -13, 1, 11, -5, 2, 16, -9, 6, -14, 0, 30, -18, 0, -11, 14, -13, 12,
            16, -6, 13, -12, 8, -13, 1, 21, -19, 15, -12, -3, 18, -12, 20, -4, 4, -18, 20, -40, 14, 0, -9, 8,
            70, -83, 13, 4, 70, -67, 0, 4, -18, 15, 72, -70, 3, -13, 0, 0, 4, 14, 70, -67, 0, -14, 16, 3, -16,
            6, -2, 83, -78, 2, 79, -83, 13, 4, 70, -64, -2, -8, -1, 14, 67, -64, -2, 69, -69, -11, 18, -11, 9,
            56, 15, 6, -15, 13, -11, 3, 64, -56, -7, 1, 9, -4, 8, 56, -50, -2, -14, 70, -62, 9, 2, -4, 9, -18,
            12, -5, 2, 65, -52, -17, 3, 0, 6, 3, 9, -16, 18, -8, -5, 71, -20, -49, 3, 0, 6, 3, 41, -48, 18, -8,
            -5, 52, -34, 4, -14, -3, 16, -12, -2, -8, -1, 14, 14, -11, -3, 17, -13, 0, 22, -9, 6, -24, 14, 0,
            -9, 8, 70, -83, 6, 80, -66, 3, -10, 1, 77, -78, 2, 44, -49, 3, 0, 6, 3, 43, -40, 4, 7, -7, 62};
    /**
     * Not final, and several offsets are built by OR-ing it with a constant, so changing it moves
     * those reads; for example stringSeed | 0x98 is 102 | 152 = 254.
     */
    private static int stringSeed = 102;

    /**
     * Set true by onPause and false by onStop; while it is true, canShow returns false whatever
     * the superclass decides.
     */
    private transient boolean stopped;
    protected final AdConfig2 adConfig;

    public BaseAdController(Context context, AdPlacement placement, String adUnitId,
                            AdConfig2 config, AdFormat format, AdRuntime.AdLoadListener listener) {
        // Bundles the context, placement, ad unit id and format into one AdHost so the superclass
        // gets a single host object with the listener.
        this(new AdHost(context, placement, adUnitId, format), config, listener);
    }

    private BaseAdController(AdHost host, AdConfig2 config, AdRuntime.AdLoadListener listener) {
        super(host, listener);
        adConfig = config;
        // Starts not stopped, so canShow depends only on the superclass until onPause runs.
        stopped = false;
    }

    // Rebuilds a string from the encoded table.
    private static String decodeString(short start, int offset, byte lengthKey) {
        int value = start + 32;
        int position = 939 - offset;
        byte[] data = stringData;
        int index = 0;
        // lengthKey must be below 67, because a length of 0 makes the first write to out[0] fail
        // and a negative length fails at the allocation. For example lengthKey 64 gives 3 bytes
        // and reads two table entries.
        int length = 67 - lengthKey;
        byte[] out = new byte[length];
        // The byte is written before the exit test, so exactly length bytes are written and only
        // length - 1 table entries are read. The range 939 - offset up to 939 - offset + length -
        // 2 must lie inside stringData.
        int last = length - 1;
        while (true) {
            out[index] = (byte) value;
            if (index++ == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte straight to
                // a char from 0 to 255, and intern returns the shared canonical instance.
                return new String(out, 0).intern();
            }
            byte delta = data[position];
            position++;
            value = value - delta + 1;
        }
    }

    @Override
    public final String getAdUnitId() {
        // Returns null when nothing has been loaded into the holder yet.
        return adState.holder == null ? null : adState.holder.adKey;
    }

    @Override
    public final String getJsonAdUnitId() {
        if (adState.holder == null) {
            return null;
        }
        String adKey = adState.holder.adKey;
        byte first = (byte) stringData[858];
        // The id is replaced only when adKey equals one of two decoded strings. The second call
        // uses the same byte as both its start and its offset.
        if (decodeString((byte) stringData[858], 505, (byte) stringData[10]).equals(adKey)
                || decodeString(first, (short) first, (byte) stringData[26]).equals(adKey)) {
            // Reading the field from the response JSON can fail on a null or malformed body, or on
            // a missing field. Each of these falls through to return adKey unchanged.
            if (adState.holder.response != null) {
                String json = adState.holder.response.json;
                try {
                    return new JSONObject(json).getString(decodeString((byte) stringData[858],
                            (short) (stringSeed | 0x98), (byte) stringData[362]));
                } catch (JSONException | NullPointerException e) {
                }
            }
        }
        return adKey;
    }

    @Override
    final boolean shouldShowAd(AdRequestEvent success) {
        boolean prefetch = false;
        AdRequest2 r;
        // A stored pendingRequest is used once and cleared, so the next call falls back to the
        // event's own request. The prefetch flag is read only on that fallback path.
        if (pendingRequest != null) {
            r = pendingRequest;
            pendingRequest = null;
        } else {
            r = success.request;
            // Prefetch counts only when the request carries extras with that boolean set. Missing
            // extras or a missing key both mean false.
            if (r.extras != null
                    && r.extras.getBoolean(decodeString((byte) (stringData[436] - 1), 154,
                    (byte) stringData[362]), false)) {
                prefetch = true;
            }
        }
        // A prefetch result never schedules a refresh, as scheduleRefresh skips scheduling when
        // prefetch is true.
        return scheduleRefresh(r, success, prefetch);
    }

    @Override
    protected final boolean canShow(AdRequest2 r) {
        // Both conditions must hold, so a stopped controller refuses to show even if the base
        // class would allow it.
        return super.canShow(r) && !stopped;
    }

    @Override
    public boolean fetchAd(AdRequest2 r, AdConfig config) {
        // Type 1 is passed through to buildRequest and ends up in the AdResponse2.
        return requestAd(r, config, 1);
    }

    public final void markImpression() {
        // Shares processResult with refreshNow; placementChange false is forwarded to the
        // impression URL dispatch.
        processResult(adState.holder, false);
    }

    @Override
    public final void markClick() {
        // Without a loaded holder no click URLs exist, so the superclass click handling is skipped
        // too.
        if (adState.holder == null) {
            decodeString((short) 33, 790, (byte) stringData[40]);
            return;
        }

        // Both URL sources can fire for one click. The result's list passes through prepareUrls
        // first, while the response's list is sent as it is.
        if (adState.holder.result != null
                && adState.holder.result.clickUrls != null) {
            // The getter's return value is ignored because sendUrls is called statically. The same
            // pattern appears for every getMainThread and getDispatcher call.
            ServiceLocator.getDispatcher();
            AdDispatcher.sendUrls(adState.context,
                    adState.format.version, adState.holder,
                    adState.adUnitId, false,
                    prepareUrls(adState.holder.result.clickUrls));
        }
        if (adState.holder.response != null
                && adState.holder.response.clickUrls != null) {
            ServiceLocator.getDispatcher();
            AdDispatcher.sendUrls(adState.context,
                    adState.format.version, adState.holder,
                    adState.adUnitId, false, adState.holder.response.clickUrls);
        }
        super.markClick();
    }

    @Override
    public final void reload2() {
        if (adState.holder != null) {
            decodeString((byte) (stringData[738] + 1), 245, (byte) -stringData[483]);
            byte first = (byte) stringData[10];
            decodeString(first, (short) (first | 0x24a), (byte) stringData[3]);
        }
        // Runs even when holder is null. processResult then returns early, but onRefresh still
        // runs.
        processResult(adState.holder, true);
        onRefresh();
    }

    @Override
    public final void onTemplateClick(TemplateAd ad, String name) {
        try {
            // The listener is looked up by the ad's template id in adState.assets. A null ad, null
            // id, null map or absent entry ends the call without invoking anything.
            String templateId = ad == null ? null : ad.getTemplateId();
            TemplateClickListener listener = null;
            if (adState.assets != null && templateId != null) {
                listener = adState.assets.get(templateId);
            }
            if (listener == null) {
                decodeString((byte) (stringData[738] + 1), 228, (byte) stringData[39]);
                return;
            }
            listener.onClick(ad, name);
        } catch (RemoteException e) {
            // A RemoteException thrown by the listener is caught here, so a failed remote click
            // never reaches the caller.
            decodeString((byte) (stringData[493] + 1), (short) stringData[10], (byte) -stringData[195]);
        }
    }

    @Override
    public boolean isSameAd(AdRequestEvent previous, AdRequestEvent current) {
        // Detaches this controller from the previous slot before attaching it to the current one.
        // Each change happens under that slot's own lock so that slot callbacks see a consistent
        // listener.
        if (previous != null && previous.slot != null) {
            AdSlot slot = previous.slot;
            synchronized (slot.lock) {
                slot.listener = null;
            }
        }
        // current must be non-null, since its fields are read without a check.
        if (current.slot != null) {
            AdSlot slot = current.slot;
            synchronized (slot.lock) {
                slot.listener = this;
            }
        }
        int ads = 0;
        int reads = 0;
        // With no result both counts reset to 0 rather than keeping their old values.
        if (current.result != null) {
            ads = current.result.adCount;
            reads = current.result.readCount;
        }
        RequestCounter counter = adState.counter;
        // The counter lock is held while the tracker lock is taken. Any other code that takes both
        // must use the same order.
        synchronized (counter.lock) {
            counter.adCount = ads;
            counter.readCount = reads;
            SessionTracker tracker = counter.tracker;
            String key = counter.key;
            synchronized (tracker.lock) {
                tracker.counters.put(key, counter);
            }
        }
        // Always returns true, so callers never treat the two events as different ads.
        return true;
    }

    @Override
    public final void onStopped() {
        ServiceLocator.getMainThread();
        // Posts the work to the UI thread instead of running it inline, so this callback can
        // arrive on any thread.
        MainThread.runOnUiThread(new DelayedStart(this));
    }

    @Override
    public final void onStarted() {
        ServiceLocator.getMainThread();
        MainThread.runOnUiThread(new TimeoutCanceller(this));
    }

    @Override
    public final void onPlay() {
        // Starting playback pauses the pool entry for the current holder, the opposite of
        // onResume.
        pool.pause(adState.holder);
    }

    @Override
    public final void onStopAd() {
        onStop();
    }

    @Override
    public final void onPauseAd() {
        onPause();
    }

    @Override
    public final void onVisible() {
        onStop2();
    }

    @Override
    public void showAd() {
        // Always throws, so any subclass that can display an ad must override it.
        throw new IllegalStateException(decodeString((byte) stringData[127], 848, (byte) stringData[14]));
    }

    @Override
    public final void onAppEvent(String name, String data) {
        dispatchAppEvent(name, data);
    }

    protected boolean isNetworkAllowed() {
        ServiceLocator.getMainThread();
        // Checks that the app's own package holds the decoded permission first. The connectivity
        // check runs only if it does, and false is returned otherwise.
        if (MainThread.hasPermission(adState.context,
                adState.context.getPackageName(),
                decodeString((byte) stringData[425], 531, (byte) -stringData[331]))) {
            ServiceLocator.getMainThread();
            return MainThread.isOnline(adState.context);
        }
        return false;
    }

    /**
     * Collects every input for one ad request into an AdResponse2. On the way it replaces
     * adState.loadSession, updates the shared session stats, may clear or read cached template
     * config and submits two background tasks.
     */
    private final AdResponse2 buildRequest(AdRequest2 r, Bundle playerBundle, AdSession2 session, int type) {
        ApplicationInfo applicationInfo = adState.context.getApplicationInfo();
        PackageInfo packageInfo = null;
        try {
            // If the package lookup fails, packageInfo stays null. The app version code is then
            // taken as 0, and initLoader skips its version parameter.
            packageInfo = ComponentRegistry.get(adState.context)
                    .context
                    .getPackageManager()
                    .getPackageInfo(applicationInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            //do nothing
        }
        DisplayMetrics metrics = adState.context.getResources().getDisplayMetrics();
        Bundle placementBundle = null;
        // The placement bundle is built only while the ad view is attached to a parent, and stays
        // null otherwise.
        if (adState.view != null && adState.view.getParent() != null) {
            int[] pos = new int[2];
            adState.view.getLocationOnScreen(pos);
            int x1 = pos[0];
            int y1 = pos[1];
            int width = adState.view.getWidth();
            int height = adState.view.getHeight();
            // A view counts as off-screen when it is not shown, lies fully left of or above the
            // origin, or starts beyond the screen size. For example x1 = -300 with width 300 gives
            // x1 + width = 0, so it is off-screen.
            boolean offScreen = !adState.view.isShown()
                    || x1 + width <= 0
                    || y1 + height <= 0
                    || x1 > metrics.widthPixels
                    || y1 > metrics.heightPixels;

            // The capacity of 5 matches the five values put below. The last one is stored as 0 for
            // off-screen and 1 for visible.
            placementBundle = new Bundle(5);
            placementBundle.putInt(decodeString((short) 88, (short) stringData[858], (byte) -stringData[62]), x1);
            placementBundle.putInt(decodeString((short) 89, (short) stringData[73], (byte) -stringData[62]), y1);
            placementBundle.putInt(decodeString((short) 87, (short) stringData[481], (byte) stringData[966]),
                    width);
            placementBundle.putInt(decodeString((byte) stringData[177], 680, (byte) (stringData[966] - 1)),
                    height);
            placementBundle.putInt(decodeString((byte) -stringData[157], 592, (byte) (stringData[407] + 1)),
                    offScreen ? 0 : 1);
        }
        String sessionId = ServiceLocator.getSettings().getSessionId();
        // Each request gets a fresh LoadSession that replaces the previous one, so processResult
        // and onStop only ever update the latest request's session.
        adState.loadSession = new LoadSession(sessionId, adState.adUnitId);
        LoadSession loadSession = adState.loadSession;
        synchronized (loadSession.lock) {
            loadSession.requestTimeMs = SystemClock.elapsedRealtime();
            SessionStats stats = loadSession.tracker.getStats();
            long requestTime = loadSession.requestTimeMs;
            synchronized (stats.lock) {
                long lastRequestTime = ServiceLocator.getSettings().getLastRequestTime();
                long now = ServiceLocator.getClock().currentTimeMillis();
                // A firstRequestTime of -1 marks the first request seen by these stats. If more
                // than SESSION_TIMEOUT_MS has passed since the persisted last request,
                // requestsInSession becomes -1 so the increment below brings it to 0 and starts a
                // new session.
                if (stats.firstRequestTime == -1L) {
                    if (now - lastRequestTime
                            > ServiceLocator.getFlags().get(AdConfigKeys.SESSION_TIMEOUT_MS).longValue()) {
                        stats.requestsInSession = -1;
                    } else {
                        stats.requestsInSession = ServiceLocator.getSettings().getRequestsInSession();
                    }
                    stats.firstRequestTime = requestTime;
                    stats.lastRequestTime = stats.firstRequestTime;
                } else {
                    stats.lastRequestTime = requestTime;
                }
                // A request whose extras hold "gw" equal to 1 is not counted. A missing key reads
                // as 2, and a null request or null extras are counted too.
                if (r == null || r.extras == null || r.extras.getInt("gw", 2) != 1) {
                    stats.requestCount++;
                    stats.requestsInSession++;
                    // The count reaches 0 only after the -1 reset above, which starts a session.
                    // For example a 0 count stores now as the start time with duration 0, while a
                    // later count of 3 gets now minus that stored start.
                    if (stats.requestsInSession == 0) {
                        stats.sessionDurationMs = 0L;
                        ServiceLocator.getSettings().setSessionStartTime(now);
                    } else {
                        stats.sessionDurationMs = now - ServiceLocator.getSettings().getSessionStartTime();
                    }
                }
            }
        }
        ServiceLocator.getMainThread();
        String playerState = MainThread.getViewInfo(adState.context, adState.view, adState.placement);
        long joinTime = 0L;
        // joinTime stays 0 when there is no remote clock or when its call fails.
        if (adState.remoteClock != null) {
            try {
                joinTime = adState.remoteClock.elapsedTime();
            } catch (RemoteException e) {
                decodeString((byte) -stringData[332], 326, (byte) 27);
            }
        }
        String requestUuid = UUID.randomUUID().toString();
        Bundle extras = ServiceLocator.getSettings().getRequestExtras(adState.context, this, sessionId);
        List<String> assetKeys = new ArrayList<>();
        List<String> assetValues = new ArrayList<>();

        // paramList stores keys and values in alternating slots, so key i sits at array[i * 2].
        // Every key goes into assetKeys, but only keys with a non-null entry in assets go into
        // assetValues.
        for (int i = 0; i < adState.paramList.size(); i++) {
            String key = (String) adState.paramList.array[i * 2];
            assetKeys.add(key);
            if (!adState.assets.containsKey(key) || adState.assets.get(key) == null) {
                continue;
            }
            assetValues.add(key);
        }
        PendingResult clickTask, refreshTask;
        {
            // Both tasks start on the shared executor before the response is built. The response
            // receives the pending handles and not finished values.
            CookieFetcher f = new CookieFetcher(this);
            clickTask = Scheduler.submit(Scheduler.executor, f);
            ResultLoader l = new ResultLoader(this);
            refreshTask = Scheduler.submit(Scheduler.executor, l);
        }
        String upgradeId = session == null ? null : session.upgradeId;
        String validationId = null;
        // validationId is looked up only when tracking ids exist. A newly installed app version
        // clears the cached template config and records the new code, leaving validationId null
        // for this request.
        if (adState.trackingIds != null && adState.trackingIds.size() > 0) {
            int versionCode = 0;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            if (versionCode > ServiceLocator.getSettings().getAppVersionCode()) {
                ServiceLocator.getSettings().clearTemplateConfig();
                ServiceLocator.getSettings().setAppVersionCode(versionCode);
            } else {
                JSONObject jo = ServiceLocator.getSettings().getTemplateConfig();
                if (jo != null) {
                    // The cached config maps each ad unit id to a JSON array, which is sent as its
                    // string form.
                    JSONArray ja = jo.optJSONArray(adState.adUnitId);
                    if (ja != null) {
                        validationId = ja.toString();
                    }
                }
            }
        }
        String deviceId = ServiceLocator.getSettings().deviceId;
        boolean debugMode = ServiceLocator.getSettings().isDebugMode();
        ArrayList<String> experimentIds = AdConfigKeys.getExperimentIds();
        String formatName = adState.getFormatName();
        ServiceLocator.getMainThread();
        float volume = MainThread.getVolume();
        ServiceLocator.getMainThread();
        boolean muted = MainThread.isMuted();
        ServiceLocator.getMainThread();
        int networkType = MainThread.getNetworkType(adState.context);
        ServiceLocator.getMainThread();
        int viewState = MainThread.getViewState(adState.view);
        boolean isActivity = adState.context instanceof Activity;
        boolean trackingEnabled = ServiceLocator.getSettings().isTrackingEnabled();
        NetworkState networkState = ServiceLocator.getSettings().networkState;
        networkState.update();
        boolean wifi = networkState.kind == NetworkKind.WIFI;
        int activeRequests = ServiceLocator.getRequestTracker().requests.size();
        ServiceLocator.getMainThread();
        Bundle deviceExtras = MainThread.getDeviceExtras();
        String carrierName = ServiceLocator.getDeviceInfo().getCarrierName();
        boolean roaming = ServiceLocator.getDeviceInfo().isRoaming();
        InstallParams installParams = InstallParams.getInstance();
        Bundle installBundle = new Bundle();
        installBundle.putInt("ipl", installParams.ipl);
        installBundle.putInt("ipds", installParams.ipds);
        installBundle.putInt("ipde", installParams.ipde);
        installBundle.putInt("iph", installParams.iph);
        installBundle.putInt("ipm", installParams.ipm);
        ServiceLocator.getSettings();
        Context context = adState.context;
        String adUnitId = adState.adUnitId;
        // Mode 0 is Context.MODE_PRIVATE. A missing string set defaults to an empty one, so
        // contains is false until the ad unit id has been stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString((byte) stringData[425],
                (short) stringData[73], (byte) stringData[966]), 0);
        Set<String> emptySet = Collections.emptySet();
        boolean contains = sharedPreferences.getStringSet(decodeString((byte) -stringData[69], 439, (byte) 51),
                emptySet).contains(adUnitId);
        boolean instantApp = ComponentRegistry.get(adState.context).isInstantApp();
        NetworkState currentState = ServiceLocator.getSettings().networkState;
        currentState.update();
        // The arguments are positional and many share a type, so their order must match
        // AdResponse2's constructor exactly; a swap would compile and pass the wrong value.
        return new AdResponse2(placementBundle, r, adState.placement, adState.adUnitId,
                applicationInfo, packageInfo, sessionId,
                deviceId, adState.format, extras,
                adState.trackingIds, assetKeys, playerBundle, debugMode,
                metrics.widthPixels, metrics.heightPixels, metrics.density, playerState, joinTime, requestUuid,
                experimentIds, adState.sessionKey, adState.clickHandler, formatName,
                volume, muted, networkType, viewState,
                isActivity, trackingEnabled,
                clickTask, upgradeId, wifi,
                activeRequests, deviceExtras,
                carrierName, adState.payload, roaming,
                installBundle, contains,
                refreshTask, adState.extraList,
                validationId, assetValues, type, instantApp,
                currentState.kind == NetworkKind.CELLULAR);
    }

    /**
     * Records an impression for the given event and sends its tracking and impression URL lists.
     * placementChange is forwarded to every sendUrls call.
     */
    protected void processResult(AdRequestEvent result, boolean placementChange) {
        if (result == null) {
            decodeString((short) 33, 404, (byte) stringData[73]);
            return;
        }

        decodeString((byte) -stringData[489], (short) (stringSeed | 0x201), (byte) stringData[744]);
        if (adState.loadSession != null) {
            LoadSession session = adState.loadSession;
            synchronized (session.lock) {
                // The impression time is set at most once, and only after the load finished
                // (loadTimeMs not -1). The session is then queued on its tracker. impressionCount
                // still increments on every call, including repeated ones.
                if (session.loadTimeMs != -1L && session.impressionTimeMs == -1L) {
                    session.impressionTimeMs = SystemClock.elapsedRealtime();
                    SessionTracker tracker = session.tracker;
                    synchronized (tracker.lock) {
                        tracker.pendingSessions.add(session);
                    }
                }
                SessionStats stats = session.tracker.getStats();
                synchronized (stats.lock) {
                    stats.impressionCount++;
                }
            }
        }
        // The shown flag makes these tracking pings fire once per event, however often the method
        // is called.
        if (result.trackingUrls != null && !result.shown) {
            ServiceLocator.getMainThread();
            MainThread.sendPings(adState.context, adState.format.version, prepareUrls(result.trackingUrls));
            result.shown = true;
        }
        // As with clicks, the result's impression URLs go through prepareUrls, while the
        // response's list is sent as it is.
        if (result.result != null && result.result.impressionUrls != null) {
            ServiceLocator.getDispatcher();
            AdDispatcher.sendUrls(adState.context,
                    adState.format.version, result, adState.adUnitId,
                    placementChange, prepareUrls(result.result.impressionUrls));
        }
        if (result.response == null) {
            return;
        }

        if (result.response.impressionUrls == null) {
            return;
        }
        ServiceLocator.getDispatcher();
        AdDispatcher.sendUrls(adState.context,
                adState.format.version, result, adState.adUnitId,
                placementChange, result.response.impressionUrls);
    }

    @Override
    public final void onResume() {
        pool.resume(adState.holder);
    }

    @Override
    public void onPause() {
        // Blocks canShow until onStop clears the flag, and cancels automatic refresh.
        stopped = true;
        stopRefresh();
    }

    @Override
    public void onAttach() {
        // The message is computed before the thread check so that it is ready if the call throws
        // off the main thread.
        byte first = (byte) -stringData[114];
        String key = decodeString(first, (short) (first | 0x329), (byte) stringData[158]);
        if (Looper.getMainLooper() != Looper.myLooper()) {// only in UI thread
            throw new IllegalStateException(key);
        }
        AdView current = null;
        if (adState.holder != null && adState.holder.view != null) {
            current = adState.holder.view;
        }
        // The ad view is resumed only when no request is counted as outstanding in requestCount.
        if (current != null && adState.requestCount == 0) {
            ServiceLocator.getViewUtils();
            AdView av = adState.holder.view;
            if (av != null) {
                av.onResume();
            }
        }
        if (adState.holder != null && adState.holder.service != null) {
            try {
                adState.holder.service.resume();
            } catch (RemoteException e) {
                byte seed = (byte) -stringData[332];
                short offset = (short) (seed | 0x384);
                // offset is seed | 0x384, and its low bits masked with 0x78 give the length key,
                // so both are derived from one table byte.
                decodeString(seed, offset, (byte) (offset & 0x78));
            }
        }
        // The refresher resumes unless the current view has been destroyed. Having no view at all
        // still resumes it.
        if (current == null || !current.isDestroyed()) {
            refresher.resume();
        }
        pool.resume(adState.holder);
    }

    @Override
    public void onClick() {
        String key = decodeString((byte) stringData[180], (short) (stringSeed | 0x280), (byte) -stringData[239]);
        if (Looper.getMainLooper() != Looper.myLooper()) {// only in UI thread
            throw new IllegalStateException(key);
        }
        if (adState.holder != null) {
            // Mirrors onAttach in reverse: it pauses the view, the remote service, the pool and
            // the refresher.
            if (adState.holder.view != null && adState.requestCount == 0) {
                ServiceLocator.getViewUtils();
                AdView av = adState.holder.view;
                if (av != null) {
                    av.onPause();
                }
            }
            if (adState.holder.service != null) {
                try {
                    adState.holder.service.pause();
                } catch (RemoteException e) {
                    decodeString((byte) -stringData[332], 287, (byte) 33);
                }
            }
        }
        pool.pause(adState.holder);
        // Marking the refresher paused alone does not drop a task already queued, so a pending
        // refresh is also removed from the handler.
        refresher.paused = true;
        if (refresher.pending) {
            refresher.taskHandler.handler.removeCallbacks(refresher.refreshTask);
        }
    }

    @Override
    public void onStop() {
        // Clears the flag that onPause set, so canShow can succeed again.
        stopped = false;
        notifyStopped();
        // Does nothing until buildRequest has set loadSession. Only the last click record is
        // closed, and only if it is still open.
        LoadSession session = adState.loadSession;
        if (session == null) {
            return;
        }
        synchronized (session.lock) {
            // A loadTimeMs of -1 means the load has not finished, and nothing is recorded in that
            // case.
            if (session.loadTimeMs != -1L && !session.clicks.isEmpty()) {
                ClickRecord last = session.clicks.getLast();
                if (last.endTimeMs == -1L) {
                    last.endTimeMs = SystemClock.elapsedRealtime();
                    SessionTracker tracker = session.tracker;
                    synchronized (tracker.lock) {
                        tracker.pendingSessions.add(session);
                    }
                }
            }
        }
    }

    @Override
    public void refreshNow() {
        processResult(adState.holder, false);
    }

    @Override
    public void onRefresh2() {
        // Routes a refresh signal through the full click path, including the null-holder check.
        markClick();
    }

    @Override
    public final void onLoadResult(AdRequestEvent result) {
        // The superclass runs first, so its handling of the result comes before the URL dispatch
        // below.
        super.onLoadResult(result);

        // A missing response marks the frame as an empty response and sends no URLs.
        if (result.response == null) {
            decodeString((short) 37, (short) (stringSeed | 0x18), (byte) stringData[3]);
            if (adState.view != null) {
                AdFrame frame = adState.view;
                AdFrame.decodeString((byte) AdFrame.stringData[61], (byte) AdFrame.stringData[35],
                        (byte) -AdFrame.stringData[18]).intern();
                // Level 2 is Log.VERBOSE, so this checks verbose logging for the "Ads" tag.
                if (Log.isLoggable("Ads", 2)) {
                    ServiceLocator.getFlags().get(AdConfigKeys.VERBOSE_LOGGING);
                }
                frame.emptyResponse = true;
            }
        } else {
            decodeString((byte) -stringData[95], 675, (byte) stringData[0]);
            if (adState.view != null) {
                adState.view.onAdLoaded();
            }

            decodeString((byte) -stringData[489], 351, (byte) stringData[488]);
            ServiceLocator.getDispatcher();
            AdDispatcher.sendUrls(adState.context,
                    adState.format.version, result, adState.adUnitId,
                    false, result.response.loadUrls);
            // pingUrls are reported only when the list is present and non-empty.
            if (result.result != null
                    && result.result.pingUrls != null
                    && result.result.pingUrls.size() > 0) {
                byte first = (byte) -stringData[489];
                decodeString(first, (short) (first | 0x28c), (byte) (stringData[94] - 1));
                ServiceLocator.getMainThread();
                MainThread.reportUrls(adState.context, result.result.pingUrls);
            }
        }
        // Completion URLs are sent only for type 3 events that have a result. This check runs
        // whether or not the response was null.
        if (result.type != 3 || result.result == null) {
            return;
        }

        if (result.result.completionUrls == null) {
            return;
        }
        decodeString((byte) -stringData[489], 424, (byte) (stringData[94] - 1));
        ServiceLocator.getDispatcher();
        AdDispatcher.sendUrls(adState.context,
                adState.format.version, result,
                adState.adUnitId, false, result.result.completionUrls);
    }

    public boolean scheduleRefresh(AdRequest2 initRequest,
                                   AdRequestEvent result,
                                   boolean prefetch) {
        // Nothing is scheduled for a prefetch or while requestCount is non-zero. Otherwise the
        // event's delayMs wins, then the result's refresh interval, then a 60-second default for
        // type 2 events not marked noRefresh. For example delayMs 0 with an interval of 30000
        // schedules in 30 s.
        if (!prefetch && adState.requestCount == 0) {
            if (result.delayMs > 0L) {
                refresher.schedule(initRequest, result.delayMs);
            } else if (result.result != null && result.result.refreshIntervalMs > 0L) {
                refresher.schedule(initRequest, result.result.refreshIntervalMs);
            } else if (!result.noRefresh && result.type == 2) {
                refresher.schedule(initRequest, 60000L);
            }
        }
        // Returns whether any refresh is queued, which can be true from an earlier schedule even
        // when this call scheduled nothing.
        return refresher.pending;
    }

    public final boolean requestAd(AdRequest2 initRequest,
                                   AdConfig config, int type) {
        // Returns false without building a request when the permission or connectivity check
        // fails.
        if (!isNetworkAllowed()) {
            return false;
        }
        ServiceLocator.getMainThread();
        AdSettings2 ex = ServiceLocator.getSettings().getAdSettings(adState.context);
        Bundle playerBundle = ex == null ? null : MainThread.toBundle(ex);
        // Cancels any queued refresh and resets requestCount before building, so a refresh cannot
        // overlap this load.
        refresher.pending = false;
        refresher.taskHandler.handler.removeCallbacks(refresher.refreshTask);
        adState.requestCount = 0;
        AdSession2 session = null;
        // The session is reported only when the flag is on. Otherwise buildRequest gets a null
        // session and upgradeId stays null.
        if (ServiceLocator.getFlags().get(AdConfigKeys.SESSION_REPORTING).booleanValue()) {
            session = ServiceLocator.getSettings().getSession();
            ServiceLocator.getSessionReporter()
                    .report(adState.context, adState.format,
                            false, session, session.token, adState.adUnitId, null);
        }
        AdResponse2 request = buildRequest(initRequest, playerBundle, session, type);
        // Returns whatever initLoader returns, which in the code shown is always true.
        return initLoader(request, config);
    }

    public final boolean initLoader(AdResponse2 request, AdConfig config) {

        // The config becomes the reporter, and the request's ids are added to it as parameters
        // before the loader starts.
        reporter = config;
        config.addParam(decodeString((byte) stringData[127], 796, (byte) (stringData[407] + 1)),
                request.trackingId);
        config.addParam(decodeString((byte) -stringData[114], (short) stringData[7], (byte) stringData[362]),
                request.requestId);
        config.addParam(decodeString((byte) stringData[127], 163, (byte) stringData[362]), request.sessionId);
        // The version parameter is added only when buildRequest could read the package info.
        if (request.packageInfo != null) {
            config.addParam(decodeString((byte) stringData[425], 901, (byte) stringData[323]),
                    String.valueOf(request.packageInfo.versionCode));
        }

        ServiceLocator.getLoaders();
        Context context = adState.context;
        AdLoadTask task;
        // The original request and its extras must be non-null here, because they are read without
        // a check. A missing bundle under the decoded key selects InterstitialLoader, and a
        // present one selects BannerLoader.
        if (request.request.extras.getBundle(decodeString((byte) stringData[127], 145,
                (byte) stringData[94])) == null) {
            task = new InterstitialLoader(context, request, this, loaderConfig.settings);
        } else {
            task = new BannerLoader(context, request, this, loaderConfig.settings);
        }

        // High-priority tasks run through runWithPriority with level 1, and others through the
        // plain run.
        if (task.highPriority) {
            Scheduler.runWithPriority(1, task.runnable);
        } else {
            Scheduler.run(task.runnable);
        }
        // The task is stored after it has been handed to the scheduler, so adState.loadTask can be
        // set after the task has already started.
        adState.loadTask = task;
        return true;
    }

}
