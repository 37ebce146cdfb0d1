/*
 * Shows a full-screen ad and manages its lifecycle on top of AdLoader4. The two fetch overloads
 * may swap in a prepared response or create an OverlayHelper before loading. unsupported(), which
 * must run on the main thread, then either shows through the mediation adapter or marks the ad
 * view shown, caches a screenshot and launches the overlay. The class shares state with the base
 * class through host (currentAd, autoStart, mode) and keeps bitmapId and paused2 between calls.
 * releaseWebView undoes a show, and runs on refresh and when the mediation show fails.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.lang.reflect.Method;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/** FullScreen In-App Ad implementation */
@Keep2
public final class AdOverlayPresenter extends AdLoader4
		implements OverlayCallbacks, OverlayEvents {

	/**
	 * Set only through setAudio. It is passed as the immersive-mode flag and as the last
	 * SettingsParcel value when the overlay is launched.
	 */
	boolean overlayVisible;

	/**
	 * Written together with volume by setVolumeState.
	 */
	boolean muted;

	float volume;

	@Override
	public final void onPause() {
		// resetState runs before the base pause logic, so the base class sees the reset state.
		resetState();
		super.onPause();

		// Refreshes the presenter of the current ad view, but only when both the ad and its view
		// exist.
		if (host.currentAd != null && host.currentAd.adView != null) {
			final AdPresenter presenter = host.currentAd.adView.getPresenter();
			if (presenter != null) presenter.refresh();
		}

		// Firebase must be enabled and the analytics helper available for the host context before
		// screen tracking is tried.
		if (ServiceLocator.getConfig().get(AdConfigKeys.FIREBASE_ENABLED)
				&& ServiceLocator.getAnalyticsHelper().isAvailable(host.context)
				&& host.currentAd != null && host.currentAd.adView != null) {
			final AnalyticsHelper helper = ServiceLocator.getAnalyticsHelper();
			final Context context = host.currentAd.adView.getContext();
			final String screenName = this.screenName;
			// The check is repeated for the ad view's context, which may differ from host.context.
			// It must be an Activity because it is cast to one as the first argument of the
			// reflective call.
			if (helper.isAvailable(context) && context instanceof Activity
					&& helper.hasClass(context, "com.google.firebase.analytics.FirebaseAnalytics",
					helper.analyticsInstance, false)) {
				// setCurrentScreen is looked up by reflection and called with the activity, the
				// screenName built in unsupported(), and the package name.
				final Method method = helper.findMethod(context, "setCurrentScreen");
				try {
					method.invoke(helper.analyticsInstance.get(),
							(Activity) context, screenName, context.getPackageName());
				} catch (final Exception e) {
					// Any exception from the reflective call is caught here, so a failed screen
					// report never interrupts the pause.
					helper.errorRef.get();
				}
			}
		}
		// The helper is switched on during pause. onStop switches it off again.
		if (overlayHelper != null) overlayHelper.setActive(true);

	}

	@Override
	public final void unsupported() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException(
					decodeString((byte) encodedStrings2[17], 570, (byte) encodedStrings2[36]));

		}
		if (ServiceLocator.getConfig().get(AdConfigKeys.FIREBASE_ENABLED)
				&& ServiceLocator.getAnalyticsHelper().isAvailable(host.context)) {
			// screenName is the analytics screen name with baseUrl appended. onPause later reports
			// it.
			screenName = ServiceLocator.getAnalyticsHelper().getScreenName(host.context);
			screenName += baseUrl;
		}
		// The screen name is still updated when no ad is loaded, but nothing is shown.
		if (host.currentAd == null) return;
		String packageName = null;
		if (ServiceLocator.getConfig().get(AdConfigKeys.BACKGROUND_ENABLED)) {
			// Uses the application context's package name when there is one, and the host
			// context's package name otherwise.
			packageName =
					host.context.getApplicationContext() == null
							? host.context.getPackageName()
							: host.context.getApplicationContext().getPackageName();
			// paused2 is set by retry() and cleared by releaseWebView, so after a retry this first
			// event is skipped until the ad is released.
			if (!paused2) {
				final Bundle bundle = new Bundle();
				bundle.putString(decodeString((byte) (switchSeed << 1), (short) encodedStrings2[74], (byte) encodedStrings2[194]),
						packageName);
				bundle
						.putString(decodeString((byte) (switchSeed << 1), 335, (short) 70),
								decodeString((byte) encodedStrings2[17], (short) (encodedStrings2[17] | 0x219), (byte) encodedStrings2[126]));
						dispatchEvent((bundle));
			}
			ServiceLocator.getMainThread();
			// A second event, with a different value under the same key, is sent when
			// MainThread.isOnMain reports false. In mode 1 the method stops after sending it.
			if (!MainThread.isOnMain(host.context)) {
				final Bundle bundle = new Bundle();
				bundle.putString(decodeString((byte) (switchSeed << 1), (short) encodedStrings2[74], (byte) encodedStrings2[194]),
						packageName);
				bundle
						.putString(decodeString((byte) (switchSeed << 1), 335, (short) 70),
								decodeString((byte) encodedStrings2[17], 417, (byte) -encodedStrings2[589]));
						dispatchEvent((bundle));
				if (host.mode == 1) return;
			}
		}
		// Mode 1 never reaches any of the show routes below.
		if (host.mode == 1) return;
		// Mediated ads that auto-start are shown by their adapter. A RemoteException releases the
		// view and bitmap, and the method returns in both cases.
		if (host.currentAd.autoStart && host.currentAd.mediationAdapter != null) {
			try {
				if (ServiceLocator.getConfig().get(AdConfigKeys.IMMERSIVE_MODE_ENABLED)) {
					host.currentAd.mediationAdapter.setImmersiveMode(overlayVisible);
				}
				host.currentAd.mediationAdapter.showInterstitial();
			} catch (final RemoteException e) {
				releaseWebView();
			}
			return;
		}
		// A missing or destroyed ad view ends the show quietly.
		if (host.currentAd.adView == null || host.currentAd.adView.isDestroyed()) return;
		host.currentAd.adView.setShown(true);
		if (host.currentAd.tracker != null) {
			renderer.track(host.placement, host.currentAd,
					new AdViewHolder((View) host.currentAd.adView, host.currentAd), null);
		}
		final AdRequestEvent current = host.currentAd;
		// Visibility is tracked either by an ActiveViewTracker or by a PageLoadListener set on the
		// presenter, never both.
		if (current.hasViewTracker()) {
			new ActiveViewTracker(host.context, (View) current.adView).attach(current.adView);
		} else {
			current.adView.getPresenter().loadListener = new AdConstants.PageLoadListener(this, current);
		}
		Bitmap bmp = null;
		// A screenshot is captured only when host.autoStart is set, so bmp stays null otherwise.
		if (host.autoStart) {
			ServiceLocator.getMainThread();
			bmp = MainThread.captureBitmap(host.context);
		}
			final ImageCache pool = ServiceLocator.getImageCache();
			final int bitmapId;
			// -1 marks "no bitmap". Otherwise the id comes from the cache's counter, so each
			// captured bitmap gets its own key, and releaseWebView later removes that key.
			if (bmp == null) {
				bitmapId = -1;
			} else {
				bitmapId = pool.nextId.getAndIncrement();
				pool.bitmaps.put(bitmapId, bmp);
			}
			this.bitmapId = bitmapId;
			// With media enabled and a bitmap present, the launch is handed to OverlayStarter. A
			// pooled starter goes through submit with slot 1, otherwise through execute.
			// OverlayActivity is not started directly on this route.
			if (ServiceLocator.getConfig().get(AdConfigKeys.MEDIA_ENABLED) && bmp != null) {
				final BackgroundTask starter = new OverlayStarter(this, this.bitmapId);
				if (starter.pooled) {
					TaskExecutor.submit(1, starter.runnable);
					return;
				}
				TaskExecutor.execute(starter.runnable);
				return;
			}
			final boolean autoStart = host.autoStart;
			final boolean isWindowVisible = isWindowVisible();
			final boolean muted = overlayVisible;
			final SettingsParcel settings =
					new SettingsParcel(autoStart, isWindowVisible, false, 0.0F, -1, muted);
					int adType;
					adType = host.currentAd.adView.getAdType();
					// The view reports -1 when it has no ad type, and then the ad's
					// fallbackOrientation is used instead. For example, a view returning -1 with
					// fallbackOrientation 1 gives adType 1.
					if (adType == -1) adType = host.currentAd.fallbackOrientation;
					// This presenter fills the first three callback slots of the parcel.
					final AdOverlayInfoParcel overlayInfo =
							new AdOverlayInfoParcel(
									this,
									this,
									this,
									host.currentAd.adView,
									adType,
									host.format,
									host.currentAd.adTag,
									settings);
									ServiceLocator.getOverlayLauncher();
									OverlayActivity.start(host.context, overlayInfo, true);
	}

	@Override
	public final void setAudio(final boolean overlayVisible) {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException(
					decodeString((byte) encodedStrings2[17], (short) (encodedStrings2[17] - 3), (byte) encodedStrings2[36]));
		}
		this.overlayVisible = overlayVisible;
	}

	@Override
	public final void fetch(final AdResponse4 ad, final AdConfig config) {
		if (ServiceLocator.getConfig().get(AdConfigKeys.SKIP_LOAD_ENABLED)) {
			if (ad.index != -2) {
				super.fetch(ad, config);
				return;
			}
			final boolean disableAdCache = !ad.response.autoStart;
			// When the placement is eligible and the response does not auto-start, a prepared copy
			// is stored on host as pendingResponse and fetched instead of ad.
			AdResponse4 response = ad;
			if (isEligible(ad.params.placement) && disableAdCache) {
				host.pendingResponse = prepareRequest(ad);
				response = host.pendingResponse;
			}
			super.fetch(response, config);
			return;
		}
		super.fetch(ad, config);
	}

	/** Decodes one of the strings packed into encodedStrings2. */
	private static String decodeString(short seed, int shift, short length) {
		int index = 650 - shift;
		int i = 0;
		final byte[] data = encodedStrings2;
		final int count = 76 - length;
		int value = seed + 47;
		final byte[] characters = new byte[count];
		while (true) {
			characters[i++] = (byte) value;
			// The two-argument String constructor maps each byte to a char with high byte 0,
			// giving chars 0–255. intern() makes repeated decodes share one instance.
			if (i == count) return new String(characters, 0).intern();
			index++;
			value = value - data[index] - 1;
		}
	}

	@Override
	protected final boolean scheduleRefresh(
			final AdRequest2 request, final AdRequestEvent outcome, boolean error) {
		if (host.mode == 0 && outcome.adView != null) {
			ServiceLocator.getViewUtils();
			final AdView view = outcome.adView;
			if (view != null) view.onPause();
		}
		return refreshPolicy.enabled;
	}

	@Override
	public final void onResume3() {
		if (host.currentAd != null && host.currentAd.openUrls != null) {
			ServiceLocator.getMainThread();
			MainThread.dispatch(host.context,
						host.format.adUnitId, host.currentAd.openUrls);
		}

		if (host.adListener != null) {
			try {
				host.adListener.notifyOpened();
			} catch (final RemoteException e) {
				// ignored
			}
		}
	}

	/**
	 * baseUrl depends on whether the placement name matches a decoded constant. A null placement
	 * takes the else branch.
	 */
	public AdOverlayPresenter(
			final Context context,
			final AdPlacement placement,
			final String publisherId,
			final AdConfig2 webSettings,
			final AdFormat format,
			final AdConstants.AdLoadListener listener) {
		super(context, placement, publisherId, webSettings, format, listener);
		String baseUrl = null;
		if ((placement != null && decodeString((byte) encodedStrings2[111], (short) encodedStrings2[32], (byte) encodedStrings2[111])
				.equals(placement.name))) {
			baseUrl = decodeString((byte) encodedStrings2[20], (short) encodedStrings2[20], (byte) encodedStrings2[111]);
		} else baseUrl = decodeString((byte) encodedStrings2[20], (short) (encodedStrings2[20] | 0x142), (byte) encodedStrings2[27]);
		this.baseUrl = baseUrl;
	}

	@Override
	public final void setVolumeState(boolean muted, float volume) {
		this.muted = muted;
		this.volume = volume;
	}

	/**
	 * Returns a copy of ad whose mediation config holds a single source built from the encoded
	 * original response. On JSONException the original ad comes back unchanged.
	 */
	private static AdResponse4 prepareRequest(final AdResponse4 ad) {
		AdResponse3 oldAd = ad.response;
		AdResponse4 newItem = null;
		String adUnitId = null;
		String eventName = null;
		try {
			// The whole original response is encoded with StringCodec, and its string form becomes
			// the first MediationSource argument. The JSON carries only the request id.
			adUnitId = StringCodec.encode(ad.response).toString();
			final JSONObject json = new JSONObject();
			json.put(decodeString((short) 65, 279, (byte) encodedStrings2[194]), ad.params.requestId);
			eventName = json.toString();
		} catch (final JSONException e) {
			return ad;
		}
		final MediationSource source = new MediationSource(adUnitId,
				Collections.singletonList(decodeString((byte) encodedStrings2[324], 647, (byte) (encodedStrings2[39] + 1))),
				Collections.<String>emptyList(),
				Collections.<String>emptyList(),
				Collections.<String>emptyList(),
				eventName,
				Collections.<String>emptyList(),
				Collections.<String>emptyList(),
				Collections.<String>emptyList());
		// Most scalar fields are copied from the old response, several URL lists are replaced by
		// empty lists, some object fields become null, and the seventh argument is forced to true.
		final AdResponse3 newAd1 = new AdResponse3(ad.params,
				oldAd.url,
				oldAd.body,
				Collections.<String>emptyList(),
				Collections.<String>emptyList(),
				oldAd.timeout,
				true,
				oldAd.expiry,
				Collections.<String>emptyList(),
				oldAd.refreshInterval,
				oldAd.sizeType,
				oldAd.responseType,
				oldAd.sequenceNumber,
				oldAd.mimeType,
				oldAd.autoRefresh,
				oldAd.clickUrl,
				null,
				oldAd.trackClicks,
				oldAd.muteByDefault,
				oldAd.closeable,
				oldAd.skipable,
				oldAd.interstitial,
				oldAd.sourceTag,
				oldAd.fullscreen,
				oldAd.reloadable,
				null,
				Collections.<String>emptyList(),
				Collections.<String>emptyList(),
				oldAd.transparent,
				oldAd.extraInfo,
				oldAd.verified,
				oldAd.scriptUrl,
				oldAd.trackingUrls,
				oldAd.linkable,
				oldAd.renderId,
				null,
				oldAd.renderUrl,
				oldAd.viewable,
				oldAd.enabledFlag);

		// The timeout comes from the shared config instead of the old response. The tracking URLs
		// and linkable flag are carried over.
		final MediationConfig newMetadata1 = new MediationConfig(Collections.singletonList(source),
				ServiceLocator.getConfig().get(AdConfigKeys.TIMEOUT_KEY), Collections.<String>emptyList(),
				Collections.<String>emptyList(), Collections.<String>emptyList(), oldAd.trackingUrls,
				oldAd.linkable, "");
		// Params, placement, index, timing and signals are kept, and the eighth argument is null.
		newItem = new AdResponse4(ad.params,
				newAd1,
				newMetadata1,
				ad.placement,
				ad.index,
				ad.requestTime,
				ad.responseTime,
				null,
				ad.signals);
		return newItem;
	}

	@Override
	public final void setAutoStart(final boolean autoStart) {
		host.autoStart = autoStart;
	}

	@Override
	public final void onStop() {
		super.onStop();
		renderer.unbind(host.currentAd);
		if (overlayHelper != null) overlayHelper.setActive(false);
	}

	@Override
	public final boolean isSameAd(final AdRequestEvent metadata, final AdRequestEvent duration) {
		if (!super.isSameAd(metadata, duration)) {
			return false;
		}
		if (host.mode != 0 && host.anchor != null && duration.tracker != null) {
			renderer
					.track(
							host.placement,
							duration,
							new AdViewHolder(host.anchor, duration),
							null);
		}
		return true;
	}

	@Override
	protected final void onRefresh() {
		releaseWebView();
		super.onRefresh();
	}

	@Override
	protected final void retry() {
		super.retry();
		paused2 = true;
	}

	@Override
	public final boolean fetch(final AdRequest2 request, final AdConfig config) {
		if (host.currentAd != null) {
			return false;
		}
		if (this.overlayHelper == null && isEligible(request)) {
			final AnalyticsHelper helper = ServiceLocator.getAnalyticsHelper();
			final Context context = host.context;
			if (ServiceLocator.getConfig().get(AdConfigKeys.FIREBASE_ENABLED)
					&& helper.isAvailable(context)
					&& !TextUtils.isEmpty(host.adUnitId)) {
				this.overlayHelper = new OverlayHelper(host.context, host.adUnitId);
			}
		}
		return super.fetch(request, config);
	}

	/** Releases the captured bitmap and, in mode 0, destroys the current ad view. */
	public final void releaseWebView() {
		// The bitmap entry is removed in every mode. When no bitmap was cached, the key is -1.
		ServiceLocator.getImageCache().bitmaps.remove(Integer.valueOf(bitmapId));
		// Outside mode 0 the current ad, autoStart and paused2 are all kept.
		if (host.mode == 0) {
			if (host.currentAd != null && host.currentAd.adView != null) {
				host.currentAd.adView.destroy();
			}
			host.currentAd = null;
			host.autoStart = false;
			paused2 = false;
		}
	}

	@Override
	public final void applyOverlayListener(final AdEventListener listener) {
		AdEventListener overlayListener = listener;
		if (host.currentAd != null) {
			if (host.currentAd.eventUrls != null) {
				ServiceLocator.getMainThread();
				MainThread.dispatch(host.context,
							host.format.adUnitId, host.currentAd.eventUrls);
			}
			if (host.currentAd.eventListener != null) overlayListener = host.currentAd.eventListener;
		}
		setListener(overlayListener);
	}

	/**
	 * True only for an Activity whose decor view has non-zero bottoms in both its global rect and
	 * its visible frame, with matching tops. For example, a rect top of 0 against a frame top of
	 * 63 gives false.
	 */
	protected final boolean isWindowVisible() {
		if (!(host.context instanceof Activity)) {
			return false;
		}
		final Window w = ((Activity) host.context).getWindow();
		if (w != null && w.getDecorView() != null) {
			final Rect r1 = new Rect();
			final Rect r2 = new Rect();
			w.getDecorView().getGlobalVisibleRect(r1, null);
			w.getDecorView().getWindowVisibleDisplayFrame(r2);
			return r1.bottom != 0 && r2.bottom != 0 && r1.top == r2.top;
		}
		return false;
	}

	/**
	 * Dispatches the bundle under a fixed decoded event name, with the last flag false.
	 */
	private final void dispatchEvent(final Bundle args) {
		ServiceLocator.getMainThread();
		MainThread
				.dispatch(
						host.context,
						host.format.adUnitId,
						decodeString((byte) encodedStrings2[202], 330, (byte) encodedStrings2[111]),
						args,
						false);
	}

	@Override
	protected final AdView createAdView(
			final AdResponse4 ad, final EventReporter logger, final AdWebSettings webSettings) {
		ServiceLocator.getWebViewFactory();
		final AdView view =
				WebViewFactory.createWebView(
						host.context,
						host.placement,
						false,
						false,
						host.webSettings,
						host.format,
						mediaLogger,
						this,
						listener,
						ad.signals);
		final AdPresenter presenter = view.getPresenter();
		presenter.init(
				this,
				null,
				this,
				this,
				ServiceLocator.getConfig().get(AdConfigKeys.SKIP_ENABLED),
				this,
				logger,
				null, webSettings);
		attachAdView(view);
		view.setLayoutId(ad.params.layoutId);
		view.getPresenter().setListener(
				decodeString((byte) encodedStrings2[20], (short) (encodedStrings2[20] | 0x205), (byte) (encodedStrings2[17] + 1)),
				new PageListener(this));
		return view;
	}

	/**
	 * Created lazily in fetch(AdRequest2, AdConfig). It is switched on in onPause and off in
	 * onStop.
	 */
	private OverlayHelper overlayHelper;
	/**
	 * Cache key of the screenshot, or -1 when none is cached.
	 */
	private int bitmapId = -1;
	/**
	 * True after retry() until releaseWebView runs in mode 0.
	 */
	private transient boolean paused2 = false;
	/**
	 * Doubled (25 << 1 = 50) to form the seed of several decodeString calls.
	 */
	private static int switchSeed = 25;
	private static int slotIndex = 0;
	private static int nextSlot = 1;
	/**
	 * Built in unsupported() and reported by onPause.
	 */
	private String screenName;
	/**
	 * Chosen once in the constructor from the placement name.
	 */
	private final String baseUrl;
	/**
	 * Read by decodeString, and some entries also serve directly as its arguments.
	 */
	private static final byte[] encodedStrings2 =
			{
					112, 91, 6, 15, -13, 1, 62, -58, -9, -1, 7, -6, 6, 54, -52, -4, -16, 68, -64,
					7, 0, -6, 7, -20, 10, -7, 0, 63, -52, -4, -10, -3, 12, 51, -20, -36, 22, -35, 12, 32, -36, 2, -16, -5, 14,
					-14, 10, -8, -9, 23, -11, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 12, -4, -4, -2, -10, -4, 12, 5, -14,
					-4, 13, -4, 4, -8, -4, -6, 4, -11, 10, 10, -8, -9, 45, -38, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 75,
					-78, -9, 1, -2, 83, -67, -4, 68, -68, 1, -12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77,
					-54, 11, 40, -85, 11, -11, 12, 3, -4, 53, -68, 12, -19, 21, -18, 13, -26, 12, -2, -11, 6, 68, -85, 4, 78,
					-72, 1, -10, 8, -14, 16, -20, 14, 68, -66, -4, 67, -84, -2, 18, -20, 14, 68, -71, -10, -4, 81, -66, -14, 77,
					-74, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 75, -66, -4, 67, -88, 13, -12, 11, 71, -81, 0, -1, 2, 2,
					-6, 6, 56, -21, 2, 68, -74, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 75, -73, 6, -19, 82, -79, -2, -6,
					83, -77, -4, 13, -4, -2, 0, 53, 10, -8, -9, 23, -11, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 12, -3,
					-16, -1, 16, -16, -2, -6, 20, -11, -6, 14, -8, -10, -4, 12, -3, -12, 2, -7, 6, 9, -46, 77, -74, -6, -7, 14,
					-14, -2, -2, 10, -12, 10, 7, -12, 75, -74, -11, 82, -66, -12, -7, 12, 3, -4, -22, 88, -77, -4, 13, -4, -6,
					-6, 6, 56, 13, -34, -34, -14, -4, -3, 10, -6, 6, 56, -3, -18, 10, -7, 0, -7, -3, 12, 52, -53, -16, -1, -4,
					-27, -38, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, -21, 2, 68, -74, -6, -7, 14, -14, -2, -2, 10, -12, 10,
					7, -12, 75, -71, 4, -9, -4, 6, 0, 67, -85, 4, 78, -77, -4, 13, -4, 53, -6, 18, -8, 4, -44, 83, -74, -11, 82,
					-79, -2, -6, 83, -83, 12, 1, -13, 1, -1, 7, -10, 9, -2, 0, 67, -85, 4, 78, -84, 10, -8, -9, 86, -66, -14,
					77, -74, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 75, -67, -4, -2, -10, -4, 12, 68, -80, 0, 44, -36,
					23, -36, 13, -4, -2, 0, 67, -68, -13, 1, -4, 3, 6, -16, 14, -15, 68, -45, -7, 8, 7, 67, -79, -2, -6, 83,
					-84, 10, -8, -9, 86, -74, -6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 61, -44, 83, -74, -11, 82, -79, -2,
					-6, 83, -83, 12, 1, -13, 1, -1, 7, -10, 9, -2, 0, 67, -85, 4, 78, -84, 10, -8, -9, 86, -66, -14, 77, -74,
					-6, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 75, -88, 14, 2, -10, 77, -66, -16, -1, 79, -74, -11, 82, -79,
					-2, -6, 83, -74, -6, 77, -71, -10, -4, 12, -3, -12, 2, -7, 6, 9, 53, -21, 2, 68, -74, -6, -7, 14, -14, -2,
					-2, 10, -12, 10, 7, -12, 75, -74, -11, 82, -66, -12, -7, 12, 3, -4, -22, 88, -84, 10, -8, -9, 13, -6, 6, 56,
					13, -16, 42, -37, -1, 7, -14, -2, 9, -14, 16, 23, -35, 10, -2, 68, -78, -9, 1, -2, 83, -67, -4, 68, -68, 1,
					-12, -1, 6, 0, 67, -80, 0, 77, -85, 11, 2, 68, -78, 11, -9, -6, 77, -54, 11, 40, -85, 11, -11, 12, 3, -4,
					53, 12, -19, 21, -18, 13, 4, -15, 10, -16, -1, 6, 4, -36, -20, -19, 21, -18, 13, -2, 0
			};
}
