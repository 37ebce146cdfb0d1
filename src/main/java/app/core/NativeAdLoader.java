/*
 * Loads native ads for a host placement and turns the responses into content objects that are
 * delivered on the main thread. loadAd sets up an optional tracker and passes the request to the
 * base controller. load then either builds one ad through AdFactory or, when the response asks for
 * several, flattens a JSON body and runs one BatchRequestCall per ad on a thread pool, posting
 * each result back through the main-thread handler. isSameAd inspects a finished request event
 * and, depending on which adapter object and which host field is present, wraps the data as
 * banner, native or link content and posts it, or reports failure through setCount(0). Shared
 * state lives in the inherited host object. adTracker is guarded by lock, and the deferred flag
 * lets setActive retry impression registration once both an ad and a view exist.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep2
public final class NativeAdLoader extends BaseAdController implements NativeAdController
{
    /**
     * Delta table read only by decodeString2. Call sites also index it directly, so each call's
     * first argument and every hard-coded index depends on the current order and length of the
     * entries.
     */
    public static final byte[] encodedData = {34, -128, 20, 113, 13, -1, -62, 58, 9, 1, -7, 6, -6, -54, 52, 4, 16, -68, 64,
            -7, 0, 6, -7, 20, -10, 7, 0, -63, 52, 4, 10, 3, -12, -51, 20, 36, -22, 35, -12, -32, 36, -2, 16, 5, -14, 14,
            38, 7, -14, 14, 2, 2, -10, 12, -10, -7, 12, -75, 74, 11, -82, 47, 2, 6, -51, 84, 3, -4, 1, 0, 4, 3, -14, 0,
            -67, 67, 24, -88, 47, 20, 20, -10, 14, -16, -35, 36, -22, 21, 14, -12, 7, -1, 14, -67, 36, 16, 20, 13, 5,
            -15, 15, 2, -83, 85, -4, -78, 70, 10, -12, 2, 11, -6, -68, 34, 35, 18, -10, 14, -16, -14, 20, -3, 19, -86,
            67, 4, 2, 10, 4, -12, -68, 66, 4, -16, 34, -18, 20, -14, -68, 74, 11, -82, 66, 22, -20, 9, 4, -10, 2, 11,
            -6, -54, -1, 16, -36, 32, -42, 51, -1, 2, -4, -1, -41, 42, -2, -5, 9, -30, 30, 11, 2, -14, 10, -8, 14, -81,
            78, 9, -1, 2, -83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 80, 0, -77, 85, -11, -2, -68, 78, -11, 9, 6, -77,
            54, -11, -40, 85, -11, 11, -12, -3, 4, -53, 52, -20, 3, 12, 5, -10, 7, 0, -77, 80, -11, 1, 19, -2, 1, -12,
            0, -67, 88, -14, 2, 4, -6, -68, 72, -1, 16, 1, -10, 6, -6, -70, 66, 14, -77, 66, 4, -67, 83, -12, 15, -2, 0,
            0, 6, -13, 4, 16, -6, 4, 6, 0, 36, -17, 20, 10, -9, 2, 14, -12, 14, -55, -25, 34, -78, 78, -11, 20, -16, 6,
            2, 6, -6, -70, 78, -11, 16, 1, -10, 14, -66, 62, -2, 11, 2, -14, 10, -8, 14, -81, 71, 10, 4, -81, 83, -12,
            16, -1, -8, -3, 18, -16, 0, -67, 79, -12, 20, -10, 14, -16, -68, 66, 4, -67, 85, -14, 9, 4, -3, -10, 20,
            -14, -54, 51, -1, 2, -4, -1, -26, 20, 10, -9, 2, 14, -8, 6, -6, -70, 74, 11, -82, 47, 2, 6, -51, 84, 3, -4,
            1, 0, 4, 3, -14, 0, -67, 67, 24, -88, 47, 20, 20, -10, 14, -16, -35, 36, -22, 21, 14, -12, 7, -1, 14, -67,
            21, 12, -5, 10, 4, -4, -7, 0, -67, 79, -12, 20, -10, 14, -16, -68, 66, 4, -67, 83, -12, 15, -2, 0, 0, 6,
            -13, 20, 20, -10, 14, -16, -68, 66, 4, -67, 37, 12, -9, 15, -50, 47, 2, 6, -51, 73, -6, 22, -16, -68, 68,
            19, -1, 2, -4, -1, -76, 83, -12, 10, -9, 2, 14, -8, 6, -6, -70, 78, 3, -10, 2, -54, 20, 20, -10, 14, -16,
            -68, 34, 36, -67, 37, 12, -9, 15, -50, 47, 2, 6, -51, 84, 3, -4, 1, 0, 4, 3, -83, 81, -14, 21, -1, -13, -60,
            2, 6, 34, -78, 78, -11, 20, -16, 6, 2, 6, -6, -70, 77, -2, 11, 2, -14, 10, -8, 14, -81, 71, 10, 4, -81, 83,
            -12, 16, -1, -8, -3, 18, -16, 0, -67, 79, -12, 20, -10, 14, -16, -68, 66, 4, -67, 85, -14, 9, 4, -3, -10,
            20, -14, -54, 46, 1, -2, 4, -81, 74, 6, -4, 12, -10, -7, 12, -2, 18, -16, 6, -6, -70, 88, -17, -2, 21, -12,
            -3, 19, -72, 28, 9, 4, -6, 0, -67, 85, -4, -78, 72, -1, 16, -83, 79, -12, 20, -10, 14, -16, -68, 66, 4, -67,
            78, -11, 16, 1, -10, 14, 38, -77, 34, 48, 1, -79, 49, 38, -2, -14, 6, -6, 19, -13, -68, 74, 11, -82, 47, 2,
            6, -51, 84, 3, -4, 1, 0, 4, 3, -14, 0, -67, 67, 24, -88, 47, 20, 20, -10, 14, -16, -35, 36, -22, 21, 14,
            -12, 7, -1, 14, -67, 20, 20, -10, 14, -16, -68, 34, 36, -67, 37, 12, -9, 15, -50, 47, 2, 6, -51, 84, 3, -4,
            1, 0, 4, 3, -83, 83, -12, 15, 3, -7, -7, -60, 2, 6, -13, 16, -37, 20, 20, -10, 14, -16, -16, 18, 9, 4, -3,
            -10, 20, -14, 15, -82, 78, 9, -1, 2, -83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 80, 0, -77, 85, -11, -2,
            -68, 78, -11, 9, 6, -77, 54, -11, -40, 85, -11, 11, -12, -3, 4, -53, -13, 16, -38, 21, 24, -41, 40, -7, -10,
            4, 14, -34, 24, -36, 36, 16, -82, 78, 9, -1, 2, -83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 80, 0, -77, 85,
            -11, -2, -68, 78, -11, 9, 6, -77, 54, -11, -40, 85, -11, 11, -12, -3, 4, -53, -1, 16, -36, 32, -42, 51, -1,
            2, -4, -1, -24, 18, 9, 4, -3, -10, 20, -14, -35, 36, -23, 36, -13, 4, 2, 0, -23, 30, 11, 2, -14, 10, -8, 14,
            2, -82, 78, 9, -1, 2, -83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 80, 0, -77, 85, -11, -2, -68, 78, -11, 9,
            6, -77, 54, -11, -40, 85, -11, 11, -12, -3, 4, -53};
    /**
     * Only ever combined with a constant by bitwise OR to form a decodeString2 offset; for example
     * 76 | 0x21 gives 109.
     */
    private static int seed = 76;
    public static int rotation = 0;
    public static int sequence = 1;
    public AdView adView;
    /**
     * Fixed at construction. When true, isSameAd queues non-prefetch results in pendingLoads
     * instead of dispatching them.
     */
    private boolean prefetch;
    /**
     * Set when startTracking cannot register yet because host.ad or adView is missing. setActive
     * checks it to retry, and a successful registration clears it.
     */
    public boolean deferred;
    /**
     * Written only inside initAdTracker and read through getAdTracker, both while holding lock.
     */
    private AdTracker adTracker;
    final Object lock;
    /**
     * Receives the request results that isSameAd holds back while prefetch is true.
     */
    LoadQueue<RequestResult> pendingLoads;
    /**
     * Passed to the base requestAd by loadAd; the constructor sets it to 1 and nothing shown
     * changes it.
     */
    int loadCount;

    @Override
    public final boolean loadAd(final AdRequest2 ad, final AdConfig config) {
        try {
            this.initAdTracker();
        }
        catch (Exception ex) {
            decodeString2(250, (byte)NativeAdLoader.encodedData[76], (byte)NativeAdLoader.encodedData[546]);
            // 4 is Log.INFO, so this branch runs only when INFO logging is enabled for the Ads
            // tag.
            if (Log.isLoggable("Ads", 4)) {
                decodeString2(702, (byte)NativeAdLoader.encodedData[20], (byte)(-NativeAdLoader.encodedData[427]));
                NativeAdLoader.rotation = (NativeAdLoader.sequence + 107) % 128;
            }
            return false;
        }
        NativeAdLoader.rotation = (NativeAdLoader.sequence + 77) % 128;
        return super.requestAd(ad, config, this.loadCount);
    }
    
    @Override
    public final void load(final AdResponse4 v, final AdConfig originalConfig) {
        // A non-null ad object from the response replaces host.placement before either branch
        // below runs; a null one leaves the previous placement in place.
        if (v.adObject != null) {
            this.host.placement = v.adObject;
        }
        // Every status except -2 is handed unchanged to the main thread through ResultPoster, and
        // only -2 continues to the build paths below.
        if (v.status != -2) {
            MainThread.handler.post(new ResultPoster(this, v));
            return;
        }
        // count comes from the response config. It decides between one ad built in place and a
        // batch, and it also sizes the thread pool. The batch path therefore needs at least 1,
        // since Executors.newFixedThreadPool rejects smaller values with IllegalArgumentException.
        final int count = v.config.count;
        if (count == 1) {
            NativeAdLoader.rotation = (NativeAdLoader.sequence + 59) % 128;
            // Single-ad path: the request counter is reset and the service locator initialized
            // before AdFactory builds the ad, whose result becomes host.adConfig.
            this.host.requestCount = 0;
            final HostState host = this.host;
            ServiceLocator.initialize();
            host.adConfig = AdFactory.create(this.host.context, this, v, this.host.adContext, null, this.adState, this, originalConfig);
            decodeString2(531, (byte)NativeAdLoader.encodedData[8], (byte)(-NativeAdLoader.encodedData[427]));
            String.valueOf(this.host.adConfig.getClass().getName()).length();
            return;
        }
        // Flattening example: an outer array holding two objects whose inner arrays have 2 and 3
        // entries yields a five-entry jsonArray, kept in order, which every batch task then
        // receives whole.
        final JSONArray jsonArray = new JSONArray();
        try {
            final JSONArray jsonArray2 = new JSONObject(v.request.body).getJSONArray(decodeString2(535, (byte)NativeAdLoader.encodedData[50], (byte)NativeAdLoader.encodedData[20]));
            for (int i = 0; i < jsonArray2.length(); ++i) {
                final int n = NativeAdLoader.sequence + 115;
                NativeAdLoader.rotation = n % 128;
                final JSONArray jsonArray3 = jsonArray2.getJSONObject(i).getJSONArray(decodeString2(537, (byte)NativeAdLoader.encodedData[20], (byte)NativeAdLoader.encodedData[115]));
                if (n % 2 == 0) {
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 109) % 128;
                }
                // Collect the entries of every inner array into one flat array
                for (int j = 0; j < jsonArray3.length(); ++j) {
                    jsonArray.put(jsonArray3.get(j));
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 37) % 128;
                }
            }
        }
        catch (JSONException ex) {
            decodeString2(409, (byte)(-NativeAdLoader.encodedData[275]), (byte)NativeAdLoader.encodedData[46]);
            // A malformed body or a missing key ends the batch here, reporting 0 through setCount
            // before any task starts.
            this.setCount(0);
            return;
        }
        // ReleaseTask is posted before the batch starts, without the ENABLE_NATIVE check that
        // onVisibility applies.
        MainThread.post(new ReleaseTask(this));
        // One thread per ad, so all count tasks can run at once. Each task gets its index k, the
        // flattened array, the total count and the response.
        final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(count);
        final ArrayList list = new ArrayList();
        NativeAdLoader.sequence = (NativeAdLoader.rotation + 9) % 128;
        for (int k = 0; k < count; ++k) {
            list.add(Scheduler.submit(fixedThreadPool, new BatchRequestCall(this, k, jsonArray, count, v)));
        }
        // shutdown only stops new submissions; tasks already submitted keep running, and the
        // pool's threads end after them.
        fixedThreadPool.shutdown();
        NativeAdLoader.sequence = (NativeAdLoader.rotation + 1) % 128;
        // Futures are awaited in submission order, each with its own REQUEST_TIMEOUT in
        // milliseconds, so this loop blocks the calling thread. With 3 ads that never finish and a
        // timeout of 1000, the loop waits about 3000 ms in total.
        for (int k = 0; k < list.size(); ++k) {
            try {
                final AdFuture future = (AdFuture)list.get(k);
                final RequestResult requestResult = (RequestResult)future.get(ServiceLocator.getAsManager().get(AdConfigKeys.REQUEST_TIMEOUT).longValue(), TimeUnit.MILLISECONDS);
                // Each result is posted separately with its index and the whole future list, and
                // the posts are made in index order.
                MainThread.handler.post(new ItemDispatcher(this, requestResult, k, list));
                NativeAdLoader.rotation = (NativeAdLoader.sequence + 15) % 128;
            }
            catch (InterruptedException ex) {
                decodeString2(583, (short)44, (byte)NativeAdLoader.encodedData[546]);
                // The interrupt flag is restored so callers further up can see it, and the loop
                // still moves on to the next future.
                Thread.currentThread().interrupt();
            }
            catch (CancellationException | ExecutionException | TimeoutException ex) {
                // A failed, cancelled or timed-out task is skipped: nothing is posted for its
                // index, and the task itself is not cancelled here.
                decodeString2(583, (short)44, (byte)NativeAdLoader.encodedData[546]);
            }
        }
    }
    
    @Override
    protected final void onVisibility(final int n, final boolean b) {
        // When ENABLE_NATIVE is on, a ReleaseTask is queued on the main thread before the base
        // class handles the change; setCount routes here with false.
        if (ServiceLocator.getAsManager().get(AdConfigKeys.ENABLE_NATIVE).booleanValue()) {
            MainThread.post(new ReleaseTask(this));
        }
        super.onVisibility(n, b);
    }
    
    @Override
    protected final boolean scheduleRefresh(final AdRequest2 adRequest2, final AdRequestEvent adRequestEvent, final boolean b) {
        // The request, event and flag are ignored; the answer comes only from loadPolicy.allow.
        return this.loadPolicy.allow;
    }
    
    @Override
    protected final boolean isSameAd(final AdRequestEvent rootAd, final AdRequestEvent adRequestEvent) {
        this.setAssets(null);
        // A nonzero host.requestCount is rejected with IllegalStateException; the single-ad branch
        // of load is where it is reset to 0.
        if (this.host.requestCount != 0) {
            final String s = decodeString2((short)(NativeAdLoader.seed | 0x132), (byte)(NativeAdLoader.encodedData[163] + 1), (byte)NativeAdLoader.encodedData[423]);
            throw new IllegalStateException(s);
        }
        if (!adRequestEvent.prefetch) {
            final RequestResult result = adRequestEvent.result;
            // Each content type is posted only when its matching host field is set.
            // NativeAdContent needs nativeContent, BannerAdContent needs appInstallAd, and
            // LinkAdContent needs a linkAds entry for its id; anything else fails.
            if (!this.prefetch) {
                if (result instanceof NativeAdContent && this.host.nativeContent != null) {
                    final NativeAdContent nativeAdContent = (NativeAdContent)adRequestEvent.result;
                    MainThread.handler.post(new ContentPoster(this, nativeAdContent));
                }
                else if (result instanceof BannerAdContent && this.host.appInstallAd != null) {
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 89) % 128;
                    final BannerAdContent bannerAdContent = (BannerAdContent)adRequestEvent.result;
                    MainThread.handler.post(new CallbackDispatcher(this, bannerAdContent));
                }
                else if (result instanceof LinkAdContent) {
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 51) % 128;
                    if (this.host.linkAds == null || this.host.linkAds.get(((LinkAdContent)result).getId()) == null) {
                        decodeString2(303, (byte)NativeAdLoader.encodedData[157], (byte)NativeAdLoader.encodedData[423]);
                        this.setCount(0);
                        return false;
                    }
                    final String id = ((LinkAdContent)result).getId();
                    MainThread.handler.post(new DeliveryTask(this, id, adRequestEvent));
                }
                else {
                    decodeString2(303, (byte)NativeAdLoader.encodedData[157], (byte)NativeAdLoader.encodedData[423]);
                    this.setCount(0);
                    return false;
                }
            }
            else {
                // Held back instead of posted: the result waits in pendingLoads, and this call
                // still returns the base isSameAd answer.
                this.pendingLoads.add(result);
            }
        }
        else {
            if (ServiceLocator.getAsManager().get(AdConfigKeys.ENABLE_NATIVE).booleanValue()) {
                MainThread.post(new ReleaseTask(this));
                NativeAdLoader.rotation = (NativeAdLoader.sequence + 103) % 128;
            }
            try {
                final NativeAdData nativeAdData;
                // Any of the three adapter lookups may throw RemoteException, which skips both
                // content building and the failure path.
                if (adRequestEvent.adapter != null) {
                    nativeAdData = adRequestEvent.adapter.getNativeAdData();
                }
                else {
                    nativeAdData = null;
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 41) % 128;
                }
                final NativeAdExtras nativeAdExtras;
                if (adRequestEvent.adapter != null) {
                    NativeAdLoader.sequence = (NativeAdLoader.rotation + 11) % 128;
                    nativeAdExtras = adRequestEvent.adapter.getNativeAdExtras();
                    NativeAdLoader.rotation = (NativeAdLoader.sequence + 43) % 128;
                }
                else {
                    nativeAdExtras = null;
                    NativeAdLoader.rotation = (NativeAdLoader.sequence + 3) % 128;
                }
                final AdImage adImage;
                if (adRequestEvent.adapter != null) {
                    adImage = adRequestEvent.adapter.getAdImage();
                    NativeAdLoader.rotation = (NativeAdLoader.sequence + 17) % 128;
                }
                else {
                    adImage = null;
                }
                // Order of checks matters. Ad data with appInstallAd set wins, then extras with
                // nativeContent set, then an image with a registered link entry. For example, if
                // the adapter returns both data and extras and both host fields are set, only a
                // BannerAdContent is posted.
                if (nativeAdData != null && this.host.appInstallAd != null) {
                    final String headline = nativeAdData.getHeadline();
                    final ArrayList images = nativeAdData.getImages();
                    final String body = nativeAdData.getBody();
                    final AdIcon icon = (nativeAdData.getIcon() == null) ? null : nativeAdData.getIcon();
                    final String callToAction = nativeAdData.getCallToAction();
                    final double starRating = nativeAdData.getStarRating();
                    final String store = nativeAdData.getStore();
                    final String price = nativeAdData.getPrice();
                    final Bundle extras = nativeAdData.getExtras();
                    final AdInfo adInfo = nativeAdData.getAdInfo();
                    final View view;
                    // The wrapped view is unwrapped and cast to View only when present, so content
                    // may be built with a null view.
                    if (nativeAdData.getWrappedView() == null) {
                        view = null;
                    }
                    else {
                        NativeAdLoader.sequence = (NativeAdLoader.rotation + 49) % 128;
                        view = (View)ObjectUnwrapper.unwrap(nativeAdData.getWrappedView());
                    }
                    final BannerAdContent bannerAdContent = new BannerAdContent(headline, images, body, icon, callToAction, starRating, store, price, null, extras, adInfo, view);
                    // The bridge links the new content to this loader, the host context and the
                    // raw adapter data. It is attached before the post, so the main-thread
                    // callback receives the content with its bridge already set.
                    bannerAdContent.setAd(new NativeAdBridge(this.host.context, this, this.host.adContext, nativeAdData, bannerAdContent));
                    MainThread.handler.post(new CallbackDispatcher(this, bannerAdContent));
                    return super.isSameAd(rootAd, adRequestEvent);
                }
                if (nativeAdExtras != null && this.host.nativeContent != null) {
                    final String headline = nativeAdExtras.getHeadline();
                    final ArrayList images = nativeAdExtras.getImages();
                    final String body = nativeAdExtras.getBody();
                    final AdIcon logo = (nativeAdExtras.getLogo() == null) ? null : nativeAdExtras.getLogo();
                    final String callToAction = nativeAdExtras.getCallToAction();
                    final String advertiser = nativeAdExtras.getAdvertiser();
                    final Bundle extras = nativeAdExtras.getExtras();
                    final AdInfo adInfo = nativeAdExtras.getAdInfo();
                    final View view;
                    if (nativeAdExtras.getWrappedView() == null) {
                        view = null;
                    }
                    else {
                        view = (View)ObjectUnwrapper.unwrap(nativeAdExtras.getWrappedView());
                    }
                    // Same build as the banner path, but from the extras object, with logo and
                    // advertiser in place of icon, rating, store and price.
                    final NativeAdContent nativeAdContent = new NativeAdContent(headline, images, body, logo, callToAction, advertiser, null, extras, adInfo, view);
                    nativeAdContent.setAd(new NativeAdBridge(this.host.context, this, this.host.adContext, nativeAdExtras, nativeAdContent));
                    MainThread.handler.post(new ContentPoster(this, nativeAdContent));
                    return super.isSameAd(rootAd, adRequestEvent);
                }
                // An image counts only when linkAds exists and holds an entry for the image's id;
                // otherwise control reaches the failure below.
                if (adImage != null) {
                    final int n = NativeAdLoader.rotation + 7;
                    NativeAdLoader.sequence = n % 128;
                    if (this.host.linkAds != null) {
                        if (n % 2 != 0) {
                            NativeAdLoader.rotation = (NativeAdLoader.sequence + 87) % 128;
                        }
                        if (this.host.linkAds.get(adImage.getId()) != null) {
                            MainThread.handler.post(new RequestSender(this, adImage));
                            NativeAdLoader.rotation = (NativeAdLoader.sequence + 125) % 128;
                            return super.isSameAd(rootAd, adRequestEvent);
                        }
                    }
                }
                // Reached when no adapter object matched a set host field, including when the
                // adapter itself is null.
                decodeString2(520, (byte)NativeAdLoader.encodedData[7], (byte)NativeAdLoader.encodedData[423]);
                this.setCount(0);
                return false;
            }
            catch (RemoteException ex) {
                // After a RemoteException nothing is posted and no failure is reported; the method
                // returns the base isSameAd answer below.
                decodeString2(224, (byte)(NativeAdLoader.encodedData[572] - 1), (byte)(NativeAdLoader.encodedData[546] - 1));
            }
        }
        return super.isSameAd(rootAd, adRequestEvent);
    }
    
    @Override
    public final void setDelegate(final AdEvent adEvent) {
        if (this.host.ad != null && this.host.ad.placement != null) {
            ServiceLocator.getImpressionTracking().tracker.register(this.host.placement, this.host.ad, new AdClickHandler(adEvent), null);
        }
    }
    
    public final void startTracking() {
        // Both host.ad and adView are needed. If either is missing, deferred is set so setActive
        // can try again later, and nothing is registered.
        if (this.host.ad == null) {
            this.deferred = true;
            decodeString2(700, (byte)NativeAdLoader.encodedData[203], (byte)(NativeAdLoader.encodedData[0] - 1));
            return;
        }
        NativeAdLoader.sequence = (NativeAdLoader.rotation + 105) % 128;
        if (this.adView == null) {
            this.deferred = true;
            decodeString2(700, (byte)NativeAdLoader.encodedData[203], (byte)(NativeAdLoader.encodedData[0] - 1));
            return;
        }
        final ImpressionTracker tracker = ServiceLocator.getImpressionTracking().tracker;
        final AdPlacement placement = this.host.placement;
        final AdRequestEvent ad = this.host.ad;
        final AdView view = this.adView;
        // The view is passed twice: once wrapped with the ad in AdViewHolder, and once as itself.
        tracker.register(placement, ad, new AdViewHolder((View)view, ad), this.adView);
        this.deferred = false;
    }
    
    /**
     * Main-thread only: any other thread gets IllegalStateException and the list is not stored.
     * Passing null clears the list, as isSameAd does.
     */
    public final void setAssets(final ArrayList assetList) {
        final String s = decodeString2((short)(NativeAdLoader.seed | 0x21), (byte)(-NativeAdLoader.encodedData[212]), (byte)NativeAdLoader.encodedData[20]);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(s);
        }
        this.host.assetList = assetList;
    }
    
    @Override
    public final AdAsset getAsset(final String s) {
        final String s1 = decodeString2(644, (byte)(NativeAdLoader.encodedData[7] + 1), (byte)NativeAdLoader.encodedData[53]);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(s1);
        }
        if (this.host.assets != null) {
            return this.host.assets.get(s);
        }
        NativeAdLoader.sequence = (NativeAdLoader.rotation + 101) % 128;
        return null;
    }
    
    // Copies every field that is still unset in target from source.
    static void mergeHostState(final HostState source, final HostState target) {
        if (target.appInstallAd == null) {
            target.appInstallAd = source.appInstallAd;
        }
        if (target.nativeContent == null) {
            target.nativeContent = source.nativeContent;
        }
        if (target.assets == null) {
            target.assets = source.assets;
        }
        if (target.linkAds == null) {
            target.linkAds = source.linkAds;
        }
        if (target.clickListener == null) {
            target.clickListener = source.clickListener;
        }
        if (target.adOptions == null) {
            target.adOptions = source.adOptions;
        }
        if (target.assetList == null) {
            target.assetList = source.assetList;
        }
        if (target.adListener == null) {
            target.adListener = source.adListener;
        }
        if (target.eventListener == null) {
            target.eventListener = source.eventListener;
        }
        if (target.loadListener == null) {
            target.loadListener = source.loadListener;
        }
        if (target.adSizes == null) {
            target.adSizes = source.adSizes;
        }
        if (target.placement == null) {
            target.placement = source.placement;
        }
        if (target.ad == null) {
            target.ad = source.ad;
        }
        if (target.videoOptions == null) {
            target.videoOptions = source.videoOptions;
        }
    }
    
    /**
     * Same as the full constructor with prefetch false, so results are dispatched at once instead
     * of queued.
     */
    public NativeAdLoader(final Context context, final AdConstants.Callback callback, final AdPlacement adPlacement, final String s, final AdConfig2 adConfig2, final AdFormat adFormat) {
        this(context, callback, adPlacement, s, adConfig2, adFormat, false);
    }
    
    public NativeAdLoader(final Context context, final AdConstants.Callback callback, final AdPlacement adPlacement, final String s, final AdConfig2 adConfig2, final AdFormat adFormat, final boolean prefetch) {
        super(context, adPlacement, s, adConfig2, adFormat, callback);
        // lock and pendingLoads are created before any method can use them, and loadCount starts
        // at 1.
        this.lock = new Object();
        this.pendingLoads = new LoadQueue<RequestResult>();
        this.loadCount = 1;
        this.prefetch = prefetch;
    }
    
    @Override
    public final String getCustomId() {
        return this.host.id;
    }
    
    public final AdTracker getAdTracker() {
        // Holding lock means a caller never sees adTracker mid-setup: it gets either the previous
        // value or one that has already been prepared and started.
        synchronized (this.lock) {
            return this.adTracker;
        }
    }
    
    @Override
    public final void setTouchListener(final TouchListener touchListener) {
        if (this.adView != null) {
            this.adView.setTouchListener(touchListener);
        }
    }
    
    /**
     * Runs only when ENABLE_NATIVE is on; otherwise adTracker keeps its earlier value, which may
     * be null. Each run replaces the tracker, calling prepare before start.
     */
    final void initAdTracker() {
        if (ServiceLocator.getAsManager().get(AdConfigKeys.ENABLE_NATIVE).booleanValue()) {
            synchronized (this.lock) {
                this.adTracker = new AdTracker(this.host.context, this, this.host.adContext, this.host.trackingInfo);
                this.adTracker.prepare();
                this.adTracker.start();
            }
        }
    }
    
    @Override
    protected final void setCount(final int visibility) {
        this.onVisibility(visibility, false);
    }
    
    @Override
    protected final void retry() {
        this.setActive(false);
    }
    
    @Override
    public final void refreshNow() {
        if (this.host.ad != null && decodeString2(792, (byte)NativeAdLoader.encodedData[748], (byte)NativeAdLoader.encodedData[16]).equals(this.host.ad.id)) {
            NativeAdLoader.rotation = (NativeAdLoader.sequence + 13) % 128;
            this.refreshNow2();
            return;
        }
        super.refreshNow();
    }
    
    @Override
    public final void onImpression(final AdImpression adImpression) {
        throw new IllegalStateException(decodeString2((short)(NativeAdLoader.seed | 0x180), (byte)NativeAdLoader.encodedData[607], (byte)NativeAdLoader.encodedData[604]));
    }
    
    @Override
    public final void notifyOverlayClosed() {
        if (this.adView == null) {
            return;
        }
        this.adView.destroy();
        this.adView = null;
    }
    
    @Override
    public final boolean isVideoReady() {
        return this.host.ad != null && this.host.ad.prefetch && this.host.ad.linkAds != null && this.host.ad.linkAds.ready;
    }
    
    @Override
    public final void dispatchReport() {
        if (this.host.ad != null && decodeString2(792, (byte)NativeAdLoader.encodedData[748], (byte)NativeAdLoader.encodedData[16]).equals(this.host.ad.id)) {
            NativeAdLoader.rotation = (NativeAdLoader.sequence + 65) % 128;
            this.dispatchReportDirect();
            return;
        }
        super.dispatchReport();
    }
    
    @Override
    public final void unsupported() {
        throw new IllegalStateException(decodeString2((short)(NativeAdLoader.seed | 0x2a2), (byte)NativeAdLoader.encodedData[546], (byte)NativeAdLoader.encodedData[163]));
    }
    
    @Override
    public final void onClick() {
        throw new IllegalStateException(decodeString2(337, (byte)NativeAdLoader.encodedData[155], (byte)NativeAdLoader.encodedData[423]));
    }
    
    @Override
    public final void onAttach() {
        throw new IllegalStateException(decodeString2(144, (byte)(NativeAdLoader.encodedData[0] - 1), (byte)NativeAdLoader.encodedData[423]));
    }
    
    @Override
    public final void onEvent(final AdRequestParams adRequestParams) {
        throw new IllegalStateException(decodeString2(195, (byte)NativeAdLoader.encodedData[607], (byte)NativeAdLoader.encodedData[163]));
    }
    
    @Override
    protected final void setActive(final boolean b) {
        super.setActive(b);
        if (this.deferred && ServiceLocator.getAsManager().get(AdConfigKeys.ENABLE_PREFETCH).booleanValue()) {
            this.startTracking();
        }
    }
    
    // Rebuilds a string from encodedData; each byte is a delta to the previous character.
    public static String decodeString2(final int n, final short n2, final short n3) {
        final int length = n2 + 3;
        int value = 115 - n3;
        int index = 795 - n;
        final byte[] data = NativeAdLoader.encodedData;
        int pos = 0;
        final byte[] out = new byte[length];
        final int last = length - 1;
        while (true) {
            index++;
            out[pos] = (byte)value;
            if (pos++ == last) {
                break;
            }
            final byte b = data[index];
            NativeAdLoader.sequence = (NativeAdLoader.rotation + 99) % 128;
            // value is an int here, so the sum can leave the byte range; the cast at the next
            // store keeps only its low 8 bits.
            value = b + value - 1;
            NativeAdLoader.rotation = (NativeAdLoader.sequence + 39) % 128;
        }
        // The hibyte constructor with 0 maps each byte to the character of its unsigned value, 0
        // to 255. intern returns the shared canonical instance, so equal results are also the same
        // object.
        return new String(out, 0).intern();
    }
}
