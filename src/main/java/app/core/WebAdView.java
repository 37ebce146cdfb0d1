/*
 * Wraps a JavaScript-enabled WebView as an ad view that builds a request URL, loads it in the
 * background and rejects most ad-view operations by throwing IllegalStateException. The
 * constructor sets up the WebView and submits a WebViewCallable whose AdBridge result is held in
 * serviceFuture. loadAd copies request data into the shared requestParams and starts UrlLoadTask.
 * buildUrl and getBaseUrl read those params to compose the URL, and pass URIs through adService's
 * resolver when adService is non-null. getView, destroy, pause and resume must run on the main
 * thread, and loadAd fails once destroy has nulled the WebView.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Each instance owns one WebView. The constructor and loadAd fill the fields below, and buildUrl,
 * getBaseUrl and the helper tasks read them.
 */
@Keep2
public final class WebAdView extends AdEventBase {
    // Encoded string table read by decodeString.
    static final byte[] encodedData = {127, -83, -9, -63, -11, 16, 4, -6, -6, -67, 79, 10, 0, 3, -82, 68, 5, -67, 69, 0, 13,
            2, -5, 1, -66, 81, 1, -76, 86, -10, -1, -67, 79, -10, 10, 7, -76, 55, -10, -39, 86, -10, 12, -11, -2, 5,
            -52, 0, 17, -49, 37, -28, 46, -15, 14, -6, -67, 79, 10, 0, 3, -82, 68, 5, -67, 69, 0, 13, 2, -5, 1, -66, 81,
            1, -76, 86, -10, -1, -67, 79, -10, 10, 7, -76, 55, -10, -39, 86, -10, 12, -11, -2, 5, -52, 27, 9, 0, -12, 1,
            -66, 79, -6, 17, -10, 9, -9, 7, -17, -23, 29, -13, 22, 0, -12, -67, 79, 10, 0, 3, -82, 68, 5, -67, 69, 0,
            13, 2, -5, 1, -66, 81, 1, -76, 86, -10, -1, -67, 79, -10, 10, 7, -76, 55, -10, -39, 86, -10, 12, -11, -2, 5,
            -52, 2, 2, -71, 59, 10, 2, -6, 7, -5, -53, 55, 14, 0, -1, 6, 0, 3, 14, 27, -11, 3, 12, -5, -67, 86, -3, -77,
            82, -13, 19, 3, -12, -67, 67, 5, -66, 69, 11, -1, -4, 10, -73, 87, -1, -4, 6, -14, 15, 9, 22, 3, 12, -81,
            53, 20, -2, 19, -13, 7, -70, 35, 37, -66, 74, -5, 20, -81, 67, 13, 8, -11, -2, 5, 23, -87, 68, 5, 2, 11,
            -76, 86, -3, 5, -2, -76, 70, 13, 10, -7, 0, 17, -41, -6, 37, -22, 31, 12, 3, -13, 11, -7, 15, -80, 80, 3, 7,
            -82, 75, 6, 5, -2, -5, 10, -6, 11, 8, -13, 1, 37, -15, 24, 19, -19, -67, 79, 10, 0, 3, -82, 68, 5, -67, 85,
            -12, 17, -82, 68, 5, 3, 11, 5, -11, -67, 75, 7, -3, 13, -9, -6, 13, -1, 19, -23, 21, -9, 8, 1, 0, 17, -49,
            37, -13, 27, -3, 13, -41, 29, -66, 80, 3, 7, -82, 75, 6, 5, -2, -5, 10, -6, 11, 8, -13, 1, 0, 17, -41, -6,
            49, 2, -41, 51, -15, 11, 8, -38, 31, 12, 3, -13, 11, -7, 15, -80, 80, 3, 7, -82, 75, 6, 5, -2, -5, 10, -6,
            11, 8, -13, 1, 27, -11, 3, 12, -5, -67, 86, -3, -77, 82, 4, -1, -10, 4, 16, 2, -81, 67, 5, -66, 70, -1, 21,
            -17, 14, 2, -2, 5, -55, -9, 2, 3, 16, 3, 0, -1, 12, -87, 79, 10, 0, 3, -82, 68, 5, -67, 69, 0, 13, 2, -5, 1,
            -66, 81, 1, -76, 86, -10, -1, -67, 79, -10, 10, 7, -76, 55, -10, -39, 86, -10, 12, -11, -2, 5, -52, 15, -8,
            16, -1, -4, -3, -52, 61, 7, 8, -13, 11, 8, -68, 53, 4, 19, -9, 8, 1, -62, 42, -11, -2, 20};
    /**
     * Base value mixed into some decodeString offsets, e.g. pause passes decodeOffset + 1 = 105.
     */
    private static int decodeOffset = 104;
    /**
     * Every update to counterA and counterB takes a value modulo 128, so both stay between 0 and
     * 127.
     */
    private static int counterA = 0;
    private static int counterB = 1;

    private final AdPlacement adConfig;
    private final UrlParams requestParams;
    /**
     * When null, buildUrl and resolveUrl skip the resolver and keep their URI unchanged.
     */
    AdBridge adService;
    /**
     * Holds the task loadAd starts so that destroy can cancel it.
     */
    private AsyncTask<Void, Void, String> loadTask;
    final Context context;
    final AdClientInfo adRequest;
    /**
     * Stored by setMediationListener; getMediationListener throws instead of returning it.
     */
    CallbackSink mediationListener;
    /**
     * The AdBridge built off the calling thread by WebViewCallable; destroy cancels it.
     */
    final Future<AdBridge> serviceFuture;
    /**
     * Becomes null after destroy, which loadAd checks for.
     */
    WebView webView;

    public WebAdView(Context context, AdPlacement adPlacement, String hyperAdHost, AdClientInfo adFormat) {
        this.context = context;
        adRequest = adFormat;
        adConfig = adPlacement;
        webView = new WebView(this.context);
        WebViewCallable webViewCallable = new WebViewCallable(this);
        // The callable reads adRequest and context, which are assigned above, so those assignments
        // must come before this submit.
        serviceFuture = Scheduler.submit(Scheduler.executor, webViewCallable);
        requestParams = new UrlParams(hyperAdHost);
        if (webView != null) {
            // -1 is MATCH_PARENT, so the view fills the parent's width while having zero height.
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page events go to PageClient and touches to TouchHandler; both receive this view.
        webView.setWebViewClient(new PageClient(this));
        webView.setOnTouchListener(new TouchHandler(this));
    }

    @Override
    public final String getMediatedAdUnit() {
        return null;
    }

    @Override
    public final WrappedObject getView() {
        // The message is decoded before the thread check and thrown only when the caller is not on
        // the main looper.
        String message = decodeString((byte) encodedData[5], (byte) (encodedData[52] + 1), (short) encodedData[466]);
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }

        WebView aWebView = webView;
        // After destroy this wraps null, because webView has been cleared.
        return new ObjectUnwrapper<>(aWebView);
    }

    @Override
    public final void destroy() {
        String message = decodeString((byte) encodedData[181], (byte) 44, 396);
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
        // Any started tasks are cancelled before the WebView is destroyed, so no pending work
        // reaches a destroyed view.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        serviceFuture.cancel(true);
        webView.destroy();
        // Clearing the field makes any later loadAd call throw NullPointerException instead of
        // using the destroyed view.
        webView = null;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final boolean loadAd(AdRequest2 adRequest) {
        // The method parameter adRequest shadows the field, so the field is read through
        // this.adRequest into format below.
        WebView webView = this.webView;
        byte b = (byte) encodedData[212];
        String s = decodeString(b, (byte) (b + 5), 196);
        if (webView == null) {
            throw new NullPointerException(String.valueOf(s));
        }
        UrlParams urlParams = requestParams;
        AdClientInfo format = this.adRequest;
        urlParams.key = adRequest.params.key;
        Bundle bundle = null;
        if (adRequest.extras != null) {
            // Mediation extras live in a nested bundle keyed by the AdMobAdapter class name;
            // without it no extra parameters are copied.
            bundle = adRequest.extras.getBundle(AdMobAdapter.class.getName());
            int i = UrlParams.counterA + 125;
            UrlParams.counterB = i % 128;
        }
        if (bundle != null) {
            // The config value names the one bundle key whose string becomes urlParams.value,
            // which getBaseUrl later uses as the host part.
            String configValue = ServiceLocator.getAsManager().getConfigValue(AdConfigKeys.bundleKey);
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                int i2 = UrlParams.counterA + 115;
                UrlParams.counterB = i2 % 128;
                String next = it.next();
                if (configValue.equals(next)) {
                    if (i2 % 2 != 0) {
                        int i3 = UrlParams.counterA + 117;
                        UrlParams.counterB = i3 % 128;
                        int i4 = i3 % 2;
                    }
                    urlParams.value = bundle.getString(next);
                } else if (next.startsWith(UrlParams.decodeBytes((byte) UrlParams.encodedKey[6], (byte) UrlParams.encodedKey[15], (byte) UrlParams.encodedKey[6]).intern())) {
                    // Keys with the matching prefix are passed on without their first four characters.
                    urlParams.params.put(next.substring(4), bundle.getString(next));
                }
            }
            // The placement label is added under a fixed key, and only when a mediation bundle was
            // present.
            urlParams.params.put(UrlParams.decodeBytes((byte) UrlParams.encodedKey[15], (byte) UrlParams.encodedKey[6], (byte) UrlParams.encodedKey[15]).intern(), format.label);
        }
        // The load runs asynchronously, so true means the task started, not that the ad loaded.
        loadTask = new UrlLoadTask(this, (byte) 0).execute(new Void[0]);
        return true;
    }

    @Override
    public final void pause() {
        // pause and resume only enforce the main thread and do nothing else.
        String message = decodeString((byte) encodedData[35], (byte) encodedData[466], (short) (decodeOffset + 1));
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
    }

    @Override
    public final void resume() {
        String message = decodeString((byte) encodedData[16], (byte) (encodedData[466] + 1), (short) encodedData[30]);
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
    }

    @Override
    public final AdMetadata getAdSize() {
        // Unsupported operations in this class always throw IllegalStateException rather than
        // returning a default.
        throw new IllegalStateException(decodeString((byte) encodedData[5], (byte) encodedData[212], 330));
    }

    @Override
    public final void setAdSize(AdMetadata metadata) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final String getMediationAdapter() {
        byte b = (byte) encodedData[5];
        throw new IllegalStateException(decodeString(b, (byte) (b | 10), 304));
    }

    @Override
    public final void setMediationListener(CallbackSink listener) {
        // This is the only setter here that stores its argument.
        mediationListener = listener;
    }

    @Override
    public final CallbackSink getMediationListener() {
        throw new IllegalStateException(decodeString((byte) encodedData[5], (byte) encodedData[109], (short) (decodeOffset | 132)));
    }

    @Override
    public final void setAppEventListener(SessionStore sessionStore) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void setAdEventListener(AdEventSink eventSink) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void setAdUrl(String str) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final void setPaused(boolean flag) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void setAdOptions(AdErrorSink errorSink) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final AdPlacement getAdConfig() {
        return adConfig;
    }

    @Override
    public final void setAdConfig(AdPlacement adConfig) {
        throw new IllegalStateException(decodeString((byte) (encodedData[37] - 1), (byte) -encodedData[39], 265));
    }

    @Override
    public final void setVideoOptions(AdCookie adCookie) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    /**
     * setTesting and onPause accept the call and do nothing.
     */
    @Override
    public final void setTesting(boolean flag) {
    }

    @Override
    public final void addJavascript(AdSignal signal, String str) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void stopLoading() {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void resumeLoading() {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final AdInfo getAdInfo() {
        return null;
    }

    @Override
    public final void setIconOptions(AdPayload payload) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void setRequestListener(RewardCallback callback) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    @Override
    public final void setFullScreenMode(AdTracker tracker) {
        throw new IllegalStateException(decodeString((byte) (encodedData[212] - 1), (byte) encodedData[42], 89));
    }

    /**
     * The builder's scheme and path are only seen by the resolver. The returned string is
     * getBaseUrl(), a separator and the encoded query, so only the query, in whatever form the
     * resolver returns, is carried over. Query parameters are the key, then queryValue, then every
     * params entry in the map's iteration order.
     */
    final String buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        Uri.Builder scheme = builder.scheme(decodeString((byte) encodedData[199], (byte) encodedData[35], 389));
        scheme.appendEncodedPath(ServiceLocator.getAsManager().getConfigValue(AdConfigKeys.sdkPath));
        builder.appendQueryParameter(decodeString((byte) encodedData[166], (byte) encodedData[6], 192), requestParams.key);
        builder.appendQueryParameter(decodeString((byte) encodedData[35], (byte) encodedData[6], (short) (encodedData[6] | 97)), requestParams.queryValue);
        Map<String, String> map = requestParams.params;
        Iterator<String> it = map.keySet().iterator();
        counterB = (counterA + 89) % 128;
        while (it.hasNext()) {
            String next = it.next();
            builder.appendQueryParameter(next, map.get(next));
            int i = counterB + 3;
            counterA = i % 128;
            if (i % 2 == 0) {}
        }
        Uri build = builder.build();
        // Without adService the URI built above is used unchanged.
        if (adService != null) {
            try {
                AdBridge adBridge = adService;
                Context context2 = context;
                ObjectUnwrapper objectUnwrapper = new ObjectUnwrapper<>(build);
                ObjectUnwrapper objectUnwrapper2 = new ObjectUnwrapper<>(context2);
                WrappedObject resolveUri = adBridge.resolver.resolveUri(objectUnwrapper, objectUnwrapper2);
                // A null result is converted to ResolveException so it takes the same fallback
                // path as a remote failure.
                if (resolveUri == null) {
                    throw new ResolveException();
                }
                build = (Uri) ObjectUnwrapper.unwrap(resolveUri);
            } catch (ResolveException | RemoteException unused) {
                // On failure the unresolved URI is kept, and the decoded string is discarded.
                decodeString((byte) (encodedData[212] - 1), (byte) encodedData[272], (short) (decodeOffset | 261));
            }
        }
        String baseUrl = getBaseUrl();
        String encodedQuery = build.getEncodedQuery();
        String str = decodeString((byte) (encodedData[284] - 1), (byte) (encodedData[12]), (short) (encodedData[12] | 192));
        // The capacity is only a size hint: the base URL length, one character for the separator,
        // and the query length.
        StringBuilder sb = new StringBuilder(String.valueOf(baseUrl).length() + 1 + String.valueOf(encodedQuery).length());
        sb.append(baseUrl).append(str).append(encodedQuery);
        return sb.toString();
    }

    /**
     * Returns url unchanged when adService is null. If resolution fails it returns the parsed
     * original, so the result can differ from the input only when the resolver succeeds.
     */
    final String resolveUrl(String url) {
        if (adService != null) {
            Uri parse = Uri.parse(url);
            try {
                AdBridge adBridge = adService;
                Context context2 = context;
                ObjectUnwrapper objectUnwrapper = new ObjectUnwrapper<>(parse);
                ObjectUnwrapper objectUnwrapper2 = new ObjectUnwrapper<>(context2);
                WrappedObject resolveUrl = adBridge.resolver.resolveUrl(objectUnwrapper, objectUnwrapper2);
                if (resolveUrl == null) {
                    throw new ResolveException();
                }
                parse = (Uri) ObjectUnwrapper.unwrap(resolveUrl);
            } catch (RemoteException unused) {
                decodeString((byte) (encodedData[212] - 1), (byte) encodedData[272], (short) (decodeOffset | 261));
            } catch (ResolveException unused2) {
                // A null resolver result leaves parse as the URI parsed from url.
                decodeString((byte) (encodedData[212] - 1), (byte) encodedData[94], 165);
            }
            return parse.toString();
        }
        return url;
    }

    // Starts an activity for the given URL.
    static void openUrl(WebAdView adView, String url) {
        byte b = (byte) encodedData[111];
        // The intent action is decoded and the URL becomes the intent data, so the platform picks
        // which activity handles it.
        Intent intent = new Intent(decodeString(b, (byte) (b + 3), 440));
        intent.setData(Uri.parse(url));
        adView.context.startActivity(intent);
    }

    /**
     * Concatenates a decoded scheme prefix, the host and the sdkPath config value, with nothing
     * inserted between them. The host is requestParams.value, or a decoded default when that value
     * is null or empty; for example, a bundle value of "" falls back to the default.
     */
    final String getBaseUrl() {
        String str = requestParams.value;
        if (TextUtils.isEmpty(str)) {
            int i = counterA + 49;
            counterB = i % 128;
            if (i % 2 != 0) {}
            str = decodeString((byte) encodedData[12], (byte) encodedData[20], 147);
        }
        String str2 = decodeString((byte) encodedData[199], (byte) encodedData[35], 389);
        String configValue = ServiceLocator.getAsManager().getConfigValue(AdConfigKeys.sdkPath);
        StringBuilder sb = new StringBuilder(String.valueOf(str2).length() + String.valueOf(str).length() + String.valueOf(configValue).length());
        sb.append(str2).append(str).append(configValue);
        return sb.toString();
    }

    /**
     * Returns 0 when the named query parameter is missing, empty or not an integer. Otherwise it
     * ensures AdEnvironment is initialised and maps the parsed number through AdCodec.resolveFlag;
     * for example, a parameter value of abc yields 0.
     */
    final int getQueryInt(String str) {
        String queryParameter = Uri.parse(str).getQueryParameter(decodeString((byte) encodedData[199], (byte) encodedData[16], 160));
        boolean z = !TextUtils.isEmpty(queryParameter);
        if (!z) {
            counterA = (counterB + 89) % 128;
            return 0;
        }
        try {
            AdEnvironment.ensureInit();
            return AdCodec.resolveFlag(context, Integer.parseInt(queryParameter));
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    // Decodes a string of length + 1 characters from the encoded table.
    static String decodeString(int start, byte length, int offset) {
        int index = offset + 4;
        int count = length + 1;
        int pos = 0;
        byte[] data = encodedData;
        int current = 119 - start;
        byte[] out = new byte[count];
        while (true) {
            index++;
            out[pos] = (byte) current;
            if (++pos == count) {
                return new String(out, 0).intern();
            }
            current = data[index] + current - 2;
            int next = counterB + 105;
            counterA = next % 128;
            if (next % 2 != 0) {}
        }
    }
}
