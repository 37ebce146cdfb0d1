/*
 * Adapts a mediation adapter object to the AdapterWrapperBase operations, routing each call to
 * whichever mediation interface the adapter implements: banner, interstitial, rewarded video or
 * native. Each operation checks the adapter's runtime type first, and most throw RemoteException
 * when the needed interface is missing. Exceptions thrown by the adapter become a bare
 * RemoteException with no cause. Request methods build request info from the AdRequest, server
 * extras via buildExtras and a per-adapter network extras bundle, then pass a callback relay.
 * requestNativeAd keeps its relay in a field that the native-ad getters read later, so those
 * getters need a native request first.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.reward.mediation.InitializableMediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.internal.zzals;
import com.google.android.gms.internal.zzalt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@ApiMarker
public final class AdapterWrapper extends AdapterWrapperBase {
    /**
     * The wrapped adapter; its runtime type decides which operations succeed and which throw.
     */
    private final AdapterBase adapter;
    /**
     * Assigned only in requestNativeAd, so it is null before that call and getNativeAdMapper,
     * getUnifiedNativeAd and getAppEventListener then throw NullPointerException.
     */
    private AdCallbackSet.Relay listener;

    public AdapterWrapper(AdapterBase adapterBase) {
        this.adapter = adapterBase;
    }

    @Override
    public final void destroy() throws RemoteException {
        // Any Throwable from the adapter is replaced by a new RemoteException that carries no
        // cause or message.
        try {
            this.adapter.onDestroy();
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final void showInterstitial() {
        // This method declares no checked exception, so the RemoteException from either branch is
        // rethrown unchanged through sneakyThrow.
        try {
            if (!(this.adapter instanceof MediationInterstitialAdapter)) {
                throw new RemoteException();
            }
            try {
                ((MediationInterstitialAdapter) this.adapter).showInterstitial();
            } catch (Throwable th) {
                throw new RemoteException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void showRewardedVideo() throws RemoteException {
        // Unlike showInterstitial, this method declares RemoteException and throws it directly.
        if (!(this.adapter instanceof MediationRewardedVideoAdAdapter)) {
            throw new RemoteException();
        }
        try {
            ((MediationRewardedVideoAdAdapter) this.adapter).showVideo();
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final void pause() throws RemoteException {
        try {
            this.adapter.onPause();
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final void resume() {
        // Same pattern as showInterstitial: resume declares no checked exception, so the inner
        // RemoteException escapes via sneakyThrow.
        try {
            try {
                this.adapter.onResume();
            } catch (Throwable th) {
                throw new RemoteException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void requestBannerAd(ObjectWrapper objectWrapper, Account account, AdRequest adRequest, String str, String adJson, AdapterListener callback) throws RemoteException {
        if (!(this.adapter instanceof MediationBannerAdapter)) {
            throw new RemoteException();
        }
        try {
            MediationBannerAdapter mediationBannerAdapter = (MediationBannerAdapter) this.adapter;
            // A birthday of -1 means unset and becomes a null Date. Keywords are copied into a
            // HashSet, which removes duplicates, and a null keyword list stays null.
            RequestInfo requestInfo = new RequestInfo(adRequest.birthday == -1 ? null : new Date(adRequest.birthday), adRequest.gender, adRequest.keywords != null ? new HashSet(adRequest.keywords) : null, adRequest.location, adRequest.isTesting, adRequest.tagForChildDirectedTreatment, adRequest.designedForFamilies);
            // Network extras are looked up under the adapter's fully qualified class name, so an
            // adapter class com.example.FooAdapter reads the bundle stored under exactly that key.
            // A null networkExtras gives null extras. The callback relay is created per request
            // and is not retained.
            mediationBannerAdapter.requestBannerAd$6052c411((Context) ObjectUnwrapper.unwrap(objectWrapper), new AdCallbackSet.Relay(callback), buildExtras(str, adRequest, adJson), new SizeSpec(account.width, account.height, account.formatString), requestInfo, adRequest.networkExtras != null ? adRequest.networkExtras.getBundle(mediationBannerAdapter.getClass().getName()) : null);
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final void requestBannerAdSimple(ObjectWrapper objectWrapper, Account account, AdRequest adRequest, String str, AdapterListener callback) throws RemoteException {
        // Delegates with a null ad JSON, so buildExtras stores a null adJson for AdMob adapters.
        requestBannerAd(objectWrapper, account, adRequest, str, null, callback);
    }

    @Override
    public final void setImmersiveMode(boolean z) {
        // Adapters without immersive-mode support are skipped silently rather than rejected, and
        // any exception from the adapter is swallowed.
        if (!(this.adapter instanceof ImmersiveModeAware)) {
            return;
        }
        try {
            ((ImmersiveModeAware) this.adapter).onImmersiveModeUpdated(z);
        } catch (Throwable th) {
        }
    }

    @Override
    public final ObjectWrapper getBannerView() {
        try {
            if (!(this.adapter instanceof MediationBannerAdapter)) {
                throw new RemoteException();
            }
            try {
                // The adapter's view is wrapped so callers receive it as an ObjectWrapper.
                return new ObjectUnwrapper<>(((MediationBannerAdapter) this.adapter).getBannerView());
            } catch (Throwable th) {
                throw new RemoteException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void initializeWithBundles(ObjectWrapper objectWrapper, RewardedAdListener rewardedListener, List<String> list) {
        try {
            if (!(this.adapter instanceof InitializableMediationRewardedVideoAdAdapter)) {
                throw new RemoteException();
            }
            try {
                InitializableMediationRewardedVideoAdAdapter initializableMediationRewardedVideoAdAdapter = (InitializableMediationRewardedVideoAdAdapter) this.adapter;
                List<Bundle> bundles = new ArrayList<>();
                // Each server-parameter string becomes its own Bundle. No AdRequest is passed, so
                // tagForChildDirectedTreatment is never added on this path.
                for (String str : list) {
                    bundles.add(buildExtras(str, null, null));
                }
                // The context is obtained by unwrapping the ObjectWrapper, and the rewarded
                // listener is wrapped in a Forwarder before it reaches the adapter.
                initializableMediationRewardedVideoAdAdapter.initialize$7cfa7d27((Context) ObjectUnwrapper.unwrap(objectWrapper), new RewardedCallbacks.Forwarder(rewardedListener), bundles);
            } catch (Throwable th) {
                throw new RemoteException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void initializeRewardedVideo(ObjectWrapper objectWrapper, AdRequest adRequest, String str, RewardedAdListener rewardedListener, String serverParams) throws RemoteException {
        if (!(this.adapter instanceof MediationRewardedVideoAdAdapter)) {
            throw new RemoteException();
        }
        try {
            MediationRewardedVideoAdAdapter mediationRewardedVideoAdAdapter = (MediationRewardedVideoAdAdapter) this.adapter;
            // The extras are built before the null check because buildExtras accepts a null
            // AdRequest.
            Bundle buildExtras = buildExtras(serverParams, adRequest, null);
            RequestInfo requestInfo = null;
            Bundle bundle = null;
            // A null adRequest is allowed here; the request info and network extras then both stay
            // null.
            if (adRequest != null) {
                requestInfo = new RequestInfo(adRequest.birthday == -1 ? null : new Date(adRequest.birthday), adRequest.gender, adRequest.keywords != null ? new HashSet(adRequest.keywords) : null, adRequest.location, adRequest.isTesting, adRequest.tagForChildDirectedTreatment, adRequest.designedForFamilies);
                if (adRequest.networkExtras != null) {
                    bundle = adRequest.networkExtras.getBundle(mediationRewardedVideoAdAdapter.getClass().getName());
                }
            }
            // The str argument is passed to the adapter unchanged, alongside the request info and
            // the forwarder.
            mediationRewardedVideoAdAdapter.initialize$2791a27((Context) ObjectUnwrapper.unwrap(objectWrapper), requestInfo, str, new RewardedCallbacks.Forwarder(rewardedListener), buildExtras, bundle);
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final boolean isInitialized() {
        try {
            if (!(this.adapter instanceof MediationRewardedVideoAdAdapter)) {
                throw new RemoteException();
            }
            try {
                // Reports the adapter's own initialization state; adapters that are not
                // rewarded-video adapters cause RemoteException instead.
                return ((MediationRewardedVideoAdAdapter) this.adapter).isInitialized();
            } catch (Throwable th) {
                throw new RemoteException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void requestNativeAd(ObjectWrapper objectWrapper, AdRequest adRequest, String str, String adJson, AdapterListener callback, ClickHandler clickHandler, List<String> list) throws RemoteException {
        if (!(this.adapter instanceof MediationNativeAdapter)) {
            throw new RemoteException();
        }
        try {
            MediationNativeAdapter mediationNativeAdapter = (MediationNativeAdapter) this.adapter;
            // Native requests use NativeRequestInfo, which also carries the click handler and the
            // caller's string list alongside the usual converted targeting fields.
            NativeRequestInfo nativeRequestInfo = new NativeRequestInfo(adRequest.birthday == -1 ? null : new Date(adRequest.birthday), adRequest.gender, adRequest.keywords != null ? new HashSet(adRequest.keywords) : null, adRequest.location, adRequest.isTesting, adRequest.tagForChildDirectedTreatment, clickHandler, list, adRequest.designedForFamilies);
            Bundle bundle = adRequest.networkExtras != null ? adRequest.networkExtras.getBundle(mediationNativeAdapter.getClass().getName()) : null;
            // Unlike the other request methods, the relay is kept in a field because the native
            // getters read the mapper and image that the adapter reports through it.
            this.listener = new AdCallbackSet.Relay(callback);
            mediationNativeAdapter.requestNativeAd((Context) ObjectUnwrapper.unwrap(objectWrapper), this.listener, buildExtras(str, adRequest, adJson), nativeRequestInfo, bundle);
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final ContentAdDelegate getNativeAdMapper() {
        // Returns a content-ad delegate only when the relay's mapper is a ContentAdMapper; any
        // other mapper, or none, gives null.
        AdMapper mapper = this.listener.mapper;
        return mapper instanceof ContentAdMapper ? new ContentAdDelegateImpl((ContentAdMapper) mapper) : null;
    }

    @Override
    public final Bundle getInterstitialAdapterInfo() {
        // Adapters that implement zzalt supply their own interstitial info; all others get an
        // empty Bundle.
        if (this.adapter instanceof zzalt) {
            return ((zzalt) this.adapter).getInterstitialAdapterInfo();
        }
        return new Bundle();
    }

    @Override
    public final void loadRewardedVideoAdSimple(AdRequest adRequest, String str) throws RemoteException {
        // Delegates with a null ad JSON.
        loadRewardedVideoAd(adRequest, str, null);
    }

    @Override
    public final void loadRewardedVideoAd(AdRequest adRequest, String str, String adJson) throws RemoteException {
        // Unlike initializeRewardedVideo, this path reads adRequest fields without a null check,
        // so it needs a non-null request.
        if (!(this.adapter instanceof MediationRewardedVideoAdAdapter)) {
            throw new RemoteException();
        }
        try {
            MediationRewardedVideoAdAdapter mediationRewardedVideoAdAdapter = (MediationRewardedVideoAdAdapter) this.adapter;
            RequestInfo requestInfo = new RequestInfo(adRequest.birthday == -1 ? null : new Date(adRequest.birthday), adRequest.gender, adRequest.keywords != null ? new HashSet(adRequest.keywords) : null, adRequest.location, adRequest.isTesting, adRequest.tagForChildDirectedTreatment, adRequest.designedForFamilies);
            // loadAd receives no context or callback from this wrapper, only the request info,
            // server extras and network extras.
            mediationRewardedVideoAdAdapter.loadAd(requestInfo, buildExtras(str, adRequest, adJson), adRequest.networkExtras != null ? adRequest.networkExtras.getBundle(mediationRewardedVideoAdAdapter.getClass().getName()) : null);
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final Bundle getAdapterInfo() {
        // Adapters that implement zzals supply their own info through zzlu; all others get an
        // empty Bundle.
        if (this.adapter instanceof zzals) {
            return ((zzals) this.adapter).zzlu();
        }
        return new Bundle();
    }

    @Override
    public final void requestInterstitialAdSimple(ObjectWrapper objectWrapper, AdRequest adRequest, String str, AdapterListener callback) throws RemoteException {
        // Delegates with a null ad JSON.
        requestInterstitialAd(objectWrapper, adRequest, str, null, callback);
    }

    @Override
    public final void requestInterstitialAd(ObjectWrapper objectWrapper, AdRequest adRequest, String str, String adJson, AdapterListener callback) throws RemoteException {
        if (!(this.adapter instanceof MediationInterstitialAdapter)) {
            throw new RemoteException();
        }
        try {
            MediationInterstitialAdapter mediationInterstitialAdapter = (MediationInterstitialAdapter) this.adapter;
            RequestInfo requestInfo = new RequestInfo(adRequest.birthday == -1 ? null : new Date(adRequest.birthday), adRequest.gender, adRequest.keywords != null ? new HashSet(adRequest.keywords) : null, adRequest.location, adRequest.isTesting, adRequest.tagForChildDirectedTreatment, adRequest.designedForFamilies);
            // The request info is converted as in requestBannerAd, and the relay created here is
            // not retained.
            mediationInterstitialAdapter.requestInterstitialAd((Context) ObjectUnwrapper.unwrap(objectWrapper), new AdCallbackSet.Relay(callback), buildExtras(str, adRequest, adJson), requestInfo, adRequest.networkExtras != null ? adRequest.networkExtras.getBundle(mediationInterstitialAdapter.getClass().getName()) : null);
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    @Override
    public final AdView getVideoController() {
        // Returns null instead of throwing when the adapter has no video controller or fails while
        // supplying one.
        if (!(this.adapter instanceof VideoControllerSource)) {
            return null;
        }
        try {
            return ((VideoControllerSource) this.adapter).getVideoController();
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public final void setContext(ObjectWrapper objectWrapper) {
        try {
            ObjectUnwrapper.unwrap(objectWrapper);
        } catch (Throwable th) {
        }
    }

    @Override
    public final Bundle getEmptyAdapterInfo() {
        return new Bundle();
    }

    @Override
    public final boolean supportsInitialization() {
        // True only for adapters accepted by initializeWithBundles.
        return this.adapter instanceof InitializableMediationRewardedVideoAdAdapter;
    }

    @Override
    public final AppInstallAdDelegate getUnifiedNativeAd() {
        AdMapper mapper = this.listener.mapper;
        // The app-install counterpart of getNativeAdMapper: it returns null unless the relay's
        // mapper is an AppInstallAdMapper.
        return mapper instanceof AppInstallAdMapper ? new AppInstallAdDelegateImpl((AppInstallAdMapper) mapper) : null;
    }

    @Override
    public final AdImage getAppEventListener() {
        ImageAdHolder holder = this.listener.imageAd;
        // The instanceof test also acts as a null check, so null is returned when no image ad was
        // recorded.
        return holder instanceof ImageAdHolder ? holder.image : null;
    }

    /**
     * Turns the server-parameter JSON string into a Bundle of string values. For example,
     * {"id":"x","n":5} yields id="x" and n="5", because getString converts non-string values. A
     * null string gives an empty Bundle. Malformed JSON, or any other failure, surfaces as
     * RemoteException.
     */
    private final Bundle buildExtras(String str, AdRequest adRequest, String adJson) throws RemoteException {
        try {
            Bundle bundle;
            Bundle defaultBundle = new Bundle();
            if (str != null) {
                JSONObject json = new JSONObject(str);
                bundle = new Bundle();
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    bundle.putString(key, json.getString(key));
                }
            } else {
                bundle = defaultBundle;
            }
            // Only the AdMob adapter receives these entries. adJson is stored even when null, and
            // the child-directed flag is added only when an AdRequest is present.
            if (this.adapter instanceof AdMobAdapter) {
                bundle.putString("adJson", adJson);
                if (adRequest != null) {
                    bundle.putInt("tagForChildDirectedTreatment", adRequest.tagForChildDirectedTreatment);
                }
            }
            return bundle;
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable propagates as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
