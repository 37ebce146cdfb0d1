/*
 * Shows ad results inside the host's view switcher and decides when a result counts as displayed.
 * When a request finishes, isSameAd swaps the new view in through swapView, starts slide tasks,
 * attaches trackers and renders. processResult then binds native data or extras to the presenter,
 * chosen by keyword. tryLoad is driven by layout and scroll callbacks: it processes the pending
 * result once the switcher is really on screen and marks it displayed, so this happens once per
 * result. testMode is set on the main thread and folded into each request by loadAd.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Registered as a global layout and scroll listener, so tryLoad can re-check visibility whenever
 * the switcher moves or is laid out.
 */
@Keep2
public final class AdContainerView extends AdLoader4 implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

	/**
	 * loadAd ORs this into each request's flag; it is written only by setTestMode, on the main
	 * thread.
	 */
	private boolean testMode;
	private WeakReference<Object> weakReference = new WeakReference<>(null);

	public AdContainerView(
		final Context context,
		final AdPlacement account,
		final String adUnitId,
		final AdConfig2 config,
		final AdFormat size,
		final AdConstants.AdLoadListener listener
	) {
		super(context, account, adUnitId, config, size, listener);
	}

	@Override
	protected final AdView createAdView(
		final RequestListener listener,
		final EventReporter reporter,
		final Options options
	) {
		// Only a placement with nothing applied yet is changed. An applied or unflagged placement
		// goes to the base class as it is.
		if (host.account.applied == null) {
			if (!host.account.flagged) {
				return super.createAdView(listener, reporter, options);
			}

			final AdPlacement placement;
			// With keepSize the host placement is reused; otherwise a new placement is built from
			// the request's ad unit id.
			if (!listener.request.keepSize) {
				final String sizeSpec = listener.request.adUnitId;
				final AccountId accountId;
				// Without a size spec, the id copies appId, siteId and name from the current
				// placement.
				if (sizeSpec == null) {
					final AdPlacement current = host.account;
					accountId = new AccountId(current.appId, current.siteId, current.name);
				} else {
					// The size is given as two numbers joined by a separator.
					final short separatorStart = (short) -stringTable2[521];
					// A spec without the separator leaves a single part, so reading parts[1]
					// throws ArrayIndexOutOfBoundsException; a part that is not numeric throws
					// NumberFormatException below.
					final String[] parts = sizeSpec.split(decodeString(separatorStart, (short) (separatorStart | 0x120), (byte) stringTable2[559]));
					// Trimming lets padded specs parse, e.g. parts " 320" and "50 " become 320 and
					// 50.
					parts[0] = parts[0].trim();
					parts[1] = parts[1].trim();
					final int first = Integer.parseInt(parts[0]);
					final int second = Integer.parseInt(parts[1]);
					accountId = new AccountId(first, second);
				}
				placement = new AdPlacement(host.context, accountId);
			} else {
				placement = host.account;
			}
			// Written back to host, so the super call below and later requests use the new
			// placement.
			host.account = placement;
		}
		return super.createAdView(listener, reporter, options);
	}

	@Override
	public final boolean isSameAd(final AdRequestEvent current, final AdRequestEvent incoming) {
		if (!super.isSameAd(current, incoming)) {
			return false;
		}
		// In mode 0 the view must go into the switcher; a failed swap reports error code 0 and
		// rejects the event.
		if (host.mode == 0 && !swapView(current, incoming)) {
			reportError(0);
			return false;
		}
		if (incoming.loaded) {
			// A loaded event is processed at once if the switcher is already visible, then the
			// slide-in and slide-out tasks are started on the switcher.
			tryLoad(incoming);
			ServiceLocator.getTaskRunner();
			new SlideInTask(host.switcher, this).start();
			ServiceLocator.getTaskRunner();
			new SlideOutTask(host.switcher, this).start();
			// While the event is not yet displayed, its presenter callback gets an adapter holding
			// a refresh task; tryLoad clears this callback again when it processes the event.
			if (!incoming.displayed) {
				final RefreshTask refreshTask = new RefreshTask(this);
				final AdPresenter nativePresenter = incoming.adView != null ? incoming.adView.getPresenter() : null;
				if (nativePresenter != null) {
					nativePresenter.callback = new ListenerAdapter(incoming, refreshTask);
				}
			}
		} else if (host.mode == 1) {
			if (ServiceLocator.getConfigFlags().get(AdConfigKeys.flagKey2).booleanValue()) {
				processResult(incoming, false);
			}
		} else {
			processResult(incoming, false);
		}

		// The presenter is told the ad was shown, and metrics are tracked only when host has a
		// callback to report to.
		if (incoming.adView != null) {
			final ViewMetrics metrics = incoming.adView.getMetrics();
			final AdPresenter nativePresenter = incoming.adView.getPresenter();
			if (nativePresenter != null) {
				nativePresenter.notifyShown();
			}
			if (host.callback != null && metrics != null) {
				metrics.track(host.callback);
			}
		}

		// Mode 0 renders and tracks the ad view itself; other modes only render into host.view
		// when both it and a renderer exist.
		if (host.mode == 0) {
			if (incoming.adView != null) {
				if (incoming.renderer != null) {
					renderer.render(host.account, incoming, new AdViewHolder((View) incoming.adView, incoming), null);
				}
				final ViewTracker viewTracker = new ViewTracker(host.context, (View) incoming.adView);
				final ConsentManager manager = ServiceLocator.getConsentManager();
				// The extra AdTracker2 entry needs flagKey on, consent to show, saved state for
				// the request and a non-empty ad unit id.
				if (ServiceLocator.getConfigFlags().get(AdConfigKeys.flagKey).booleanValue() && manager.canShow(host.context) && hasSavedState(incoming.request) && !TextUtils.isEmpty(host.adUnitId)) {
					viewTracker.views.add(new AdTracker2(host.context, host.adUnitId));
					viewTracker.dispatch(3);
				}
				// An attached view is tracked now; otherwise tracking waits until the presenter's
				// attach listener fires.
				if (incoming.isAttached()) {
					viewTracker.views.add(incoming.adView);
					viewTracker.dispatch(3);
				} else if (incoming.adView.getPresenter() != null) {
					incoming.adView.getPresenter().attachListener = new ResultCallback(viewTracker, incoming);
				}
			}
		} else if (host.view != null && incoming.renderer != null) {
			renderer.render(host.account, incoming, new AdViewHolder(host.view, incoming), null);
		}

		return true;
	}

	private boolean swapView(final AdRequestEvent current, final AdRequestEvent incoming) {
		// Without layout the ad view is sized and placed directly; with layout the view is pulled
		// out of the event by ViewBridge.
		if (!incoming.hasLayout) {
			if (incoming.size != null && incoming.adView != null) {
				incoming.adView.setSize(incoming.size);
				// Clearing first leaves the new view as the only child, so the showNext step below
				// is skipped for this branch.
				host.switcher.removeAllViews();
				host.switcher.setMinimumWidth(incoming.size.width);
				host.switcher.setMinimumHeight(incoming.size.height);
				if (host.switcher != null) {
					host.switcher.addView((View) incoming.adView, ServiceLocator.getLayoutHelper().createLayoutParams());
				}
			}
		} else {
			final View incomingView = ViewBridge.extractView(incoming);
			// If no view can be taken from the event, the swap fails.
			if (incomingView == null) {
				decodeString((short) 428, 291, (byte) -stringTable2[1002]);
				return false;
			}
			// The switcher's next slot is freed before adding; an AdView there is destroyed before
			// it is removed.
			final View currentViewToRemove = host.switcher.getNextView();
			if (currentViewToRemove != null) {
				if (currentViewToRemove instanceof AdView) {
					((AdView) currentViewToRemove).destroy();
				}
				host.switcher.removeView(currentViewToRemove);
			}
			// Only views that ViewBridge reports as not ready are tracked and added here.
			if (!ViewBridge.isReady(incoming)) {
				try {
					final ConsentManager manager = ServiceLocator.getConsentManager();
					if (ServiceLocator.getConfigFlags().get(AdConfigKeys.flagKey).booleanValue() && manager.canShow(host.context)) {
						final ViewTracker viewTracker = new ViewTracker(host.context, incomingView);
						viewTracker.views.add(new AdTracker2(host.context, host.adUnitId));
						viewTracker.dispatch(3);
					}
					if (host.switcher != null) {
						host.switcher.addView(incomingView, ServiceLocator.getLayoutHelper().createLayoutParams());
					}
				} catch (Exception exception) {
					// An exception while tracking or adding is sent to CrashReporter with a
					// message built from the table, and the swap fails.
					final RuntimeInfo runtimeInfo = ServiceLocator.getRuntimeInfo();
					final String message = decodeString((short) stringTable2[559], 294, (byte) -stringTable2[271]);
					CrashReporter.getInstance(runtimeInfo.context, runtimeInfo.versionInfo).report(exception, message);
					decodeString((short) 127, 272, (byte) -stringTable2[1002]);
					return false;
				}
			}
		}
		// With two children, the switcher flips to the newly added view.
		if (host.switcher.getChildCount() > 1) {
			host.switcher.showNext();
		}
		// After the flip, the next slot holds the previous view. An AdView there gets its listener
		// rebound to host's placement, any other view is removed, and then host state is reset.
		if (current != null) {
			final View nextViewToRemove = host.switcher.getNextView();
			if (nextViewToRemove instanceof AdView) {
				((AdView) nextViewToRemove).setCallback(host.context, host.account, adListener);
			} else if (nextViewToRemove != null) {
				host.switcher.removeView(nextViewToRemove);
			}
			host.reset();
		}
		host.switcher.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	protected final boolean isNetworkAllowed() {
		// Both checks always run, so each failing check styles the banner red on black with its
		// own message.
		boolean allowed = true;
		ServiceLocator.getDeviceState();
		if (!DeviceState.isForeground(host.context, host.context.getPackageName(), decodeString((short) 338, 292, (byte) stringTable2[48]))) {
			ThreadGuard.check();
			final String message = decodeString((short) 245, 268, (byte) stringTable2[75]);
			decodeString((short) 900, (short) (msgId & 0x3f6), (byte) stringTable2[75]);
			BannerStyler.apply(host.switcher, host.account, message, Color.RED, Color.BLACK);
			allowed = false;
		}
		ServiceLocator.getDeviceState();
		// When the app is visible and passed the foreground check, the method returns true without
		// touching the switcher.
		if (DeviceState.isVisible(host.context)) {
			if (allowed) {
				return true;
			}
		} else {
			ThreadGuard.check();
			final String message = decodeString((short) 984, 250, (byte) stringTable2[75]);
			decodeString((short) 746, (short) stringTable2[70], (byte) stringTable2[75]);
			BannerStyler.apply(host.switcher, host.account, message, Color.RED, Color.BLACK);
			allowed = false;
		}
		// On a failure the switcher, if present, is still made visible so the styled banner can be
		// seen.
		if (host.switcher == null) {
			return allowed;
		}
		host.switcher.setVisibility(View.VISIBLE);
		return allowed;
	}

	@Override
	public final void setTestMode(final boolean enable) {
		final String errMsg = decodeString((short) 401, (short) (msgId | 0x52), (byte) stringTable2[70]);
		// The message is built before the check. Any call off the main thread throws, so testMode
		// is only written from the main thread.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException(errMsg);
		}
		testMode = enable;
	}

	@Override
	protected final void processResult(final AdRequestEvent result, final boolean flag) {
		// Base processing always runs first; the binding below only applies to results that
		// ViewBridge reports ready.
		super.processResult(result, flag);
		if (!ViewBridge.isReady(result)) {
			return;
		}

		// Passed into whichever binding is made below, tying it back to this container.
		final AdConstants recurseCallback = new AdConstants(this);
		if (result == null || !ViewBridge.isReady(result)) {
			return;
		}
		final AdView adView = result.adView;
		final View targetView = adView == null ? null : (View) adView;
		// A result without an ad view stops here.
		if (targetView == null) {
			decodeString((short) 916, 302, (short) 50);
			return;
		}

		List<String> extras = null;
		try {
			extras = result.metadata == null ? null : result.metadata.keywords;
			// Missing or empty keywords end processing without any binding.
			if (extras == null || extras.isEmpty()) {
				decodeString((short) 195, 274, (byte) stringTable2[629]);
				return;
			}

			final NativeAdData nativeAdData = result.nativeData == null ? null : result.nativeData.getAdData();
			final NativeAdExtras nativeAdExtras = result.nativeData == null ? null : result.nativeData.getExtras();
			// The keywords pick the payload: the first check binds native data, the second binds
			// extras, and the first match wins. release is called when the payload is not ready or
			// attached, and the bind still follows.
			if (extras.contains(decodeString((short) 338, 318, (byte) (stringTable2[27] - 1))) && nativeAdData != null) {
				nativeAdData.setView(new ViewWrapper(targetView));
				if (!nativeAdData.isReady()) {
					nativeAdData.release();
				}
				adView.getPresenter().bind(decodeString((short) 151, 294, (byte) stringTable2[219]), ViewBridge.newBinding(nativeAdData, null, recurseCallback));
				return;
			}
			if (extras.contains(decodeString((short) 338, 318, (byte) stringTable2[27])) && nativeAdExtras != null) {
				nativeAdExtras.setView(new ViewWrapper(targetView));
				if (!nativeAdExtras.isAttached()) {
					nativeAdExtras.release();
				}
				adView.getPresenter().bind(decodeString((short) 151, 294, (byte) stringTable2[219]), ViewBridge.newBinding(null, nativeAdExtras, recurseCallback));
				return;
			}
			decodeString((short) 1017, 285, (byte) stringTable2[629]);
		} catch (final RemoteException e) {
			decodeString((short) 312, 251, (byte) stringTable2[86]);
		}
	}

	final void tryLoad(final AdRequestEvent result) {
		// Null or already-displayed results are ignored, so repeated layout and scroll events do
		// no work.
		if (result == null || result.displayed) {
			return;
		}
		if (host.switcher != null) {
			ServiceLocator.getDeviceState();
			// The switcher counts as on screen only if DeviceState says it is shown and part of it
			// lies inside a visible rectangle.
			if (DeviceState.isViewShown(host.switcher, host.context) && host.switcher.getGlobalVisibleRect(new Rect(), null)) {
				if (result != null && result.adView != null && result.adView.getPresenter() != null) {
					result.adView.getPresenter().callback = null;
				}
				processResult(result, false);
				// Set after processing, so later calls return at the first check.
				result.displayed = true;
			}
		}
	}

	@Override
	public final AdInfo getExtra() {
		// Main-thread only. It returns the pending result's view metrics, or null when there is no
		// pending result or view.
		final String errMsg = decodeString((short) stringTable2[137], 264, (byte) stringTable2[52]);
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException(errMsg);
		}
		return host.pendingResult == null || host.pendingResult.adView == null ? null : host.pendingResult.adView.getMetrics();
	}

	@Override
	public final void onGlobalLayout() {
		// Each layout pass re-checks whether the pending result has become visible.
		tryLoad(host.pendingResult);
	}

	@Override
	public final void onScrollChanged() {
		// Scrolling can bring the switcher into view, so the pending result is checked again.
		tryLoad(host.pendingResult);
	}

	@Override
	public final void onDestroy() {
		// Always throws; the message span end comes from OR-ing start with 0x10e.
		final short start = (short) stringTable2[70];
		throw new IllegalStateException(decodeString(start, (short) (start | 0x10e), (byte) stringTable2[68]));
	}

	@Override
	public final boolean loadAd(final AdRequest2 params2) {
		// The request is reused when its flag already equals testMode; otherwise every field is
		// copied and flag becomes flag || testMode. For example, flag false with testMode true
		// gives a copy with flag true, and flag true with testMode false gives a copy that is
		// still true.
		return super.loadAd(params2.flag == testMode ? params2 : new AdRequest2(
			params2.request,
			params2.context,
			params2.adUnitId,
			params2.extras,
			params2.callback,
			params2.type,
			params2.listener,
			params2.flag || testMode,
			params2.size,
			params2.category,
			params2.data,
			params2.mimeType,
			params2.intent,
			params2.packageName,
			params2.action,
			params2.dataType,
			params2.keywords,
			params2.bundle
		));
	}

	// Rebuilds a string from the table, each byte being a delta on the previous one.
	private static String decodeString(final short start, final int limit, final short key) {
		// Output length is 319 - limit, e.g. limit 291 gives 28 bytes. A limit of 319 makes an
		// empty array whose first write throws, and a larger limit throws
		// NegativeArraySizeException.
		final int length = 319 - limit;
		// Reads start just after index 1020 - start, so start must keep every read inside the
		// table.
		int index = 1020 - start;
		// The first byte is 115 - key itself. Each later byte is the next table entry plus the
		// previous byte minus one, cut to 8 bits by the cast.
		int value = 115 - key;
		int charIndex = 0;
		final byte[] textBytes = stringTable2;
		final byte[] result = new byte[length];
		final int last = length - 1;
		while (true) {
			result[charIndex] = (byte) value;
			if (charIndex == last) {
				// Each byte becomes a char with high byte 0, and the string is interned so equal
				// decodes share one instance.
				return new String(result, 0).intern();
			}
			index++;
			charIndex++;
			value = textBytes[index] + value - 1;
			cursor = (counter + 115) % 128;
		}
	}

	/**
	 * Besides holding the delta bytes, single entries are read directly by callers as decode
	 * arguments.
	 */
	private static final byte[] stringTable2 = {109, -3, -26, -90, 34, -78, 78, -11, 20, -16, 6, 2, 6, -6, -70, 85, -14, 9, 4,
			-3, -10, 20, -14, -68, 74, -4, -67, 66, 14, -9, -67, 78, -11, 16, 1, -10, 14, 29, 11, 1, -9, 6, -6, -70, 34,
			36, -34, 35, 18, -10, 14, -12, 12, 6, -88, 88, -13, 12, -11, -71, 66, 14, -9, 15, -2, -5, -4, -41, 42, 13,
			0, -7, 4, -1, -35, 38, -6, 14, -6, -1, 15, -82, 74, 6, -77, 34, 46, -9, 15, -2, -5, -4, -22, 21, 14, -4, -2,
			0, 15, 2, -69, 75, -10, 0, -61, 36, -12, 15, -2, -11, 20, -3, 19, -86, 74, 11, -82, 79, 8, -8, 1, 29, 11, 1,
			-9, 6, -6, -70, 74, 6, 7, -14, 14, -3, -8, 16, -83, 81, -10, 14, -4, -3, 11, 1, -9, 7, 0, -77, 74, 6, -77,
			34, 46, -9, 15, -2, -5, -4, -22, 21, 14, -4, -2, 0, 15, 2, -69, 75, -10, 0, -61, -13, 58, 23, 7, -84, 78, 9,
			-1, 2, -83, 73, -6, 22, -16, -68, 85, -11, -2, -68, 71, 10, -2, 1, 4, 9, -13, 6, -6, -70, 69, 2, -1, 10,
			-10, 18, -16, 20, -10, 7, 0, -51, -25, 29, 58, -1, -13, 15, -69, 68, -10, 14, -4, -3, 11, 1, -9, 7, 0, -77,
			66, 14, -9, 15, -2, -5, -4, -41, 53, -12, 13, -7, -39, -26, 64, 14, -9, 15, -2, -5, -4, -53, 67, -10, 14,
			-4, -3, 11, 1, -9, 7, 0, -63, 28, 6, 7, -14, 14, -3, -8, 16, -49, -1, 16, 16, 29, 11, 1, -9, 6, -6, -70, 34,
			36, -34, 35, 18, -10, 14, -12, 12, 6, -88, 88, -13, 12, -11, -71, 66, 14, -9, 15, -2, -5, -4, -41, 42, 13,
			0, -7, 4, -1, -35, 38, -6, 14, -6, -1, 15, -82, 74, 6, -77, 34, 46, -9, 15, -2, -5, -4, -22, 21, 14, -4, -2,
			0, 15, 2, -69, 75, -10, 0, -61, -13, 58, 23, 7, -84, 78, 9, -1, 2, -83, 73, -6, 22, -16, -68, 85, -11, -2,
			-68, 71, 10, -2, 1, 4, 9, -13, 6, -6, -70, 69, 2, -1, 10, -10, 18, -16, 20, -10, 7, 0, -77, 88, -13, 12,
			-11, 2, 6, -77, 85, -11, -2, -68, 29, 38, 16, 1, -3, -2, -5, -1, 20, -10, 7, 0, -47, -29, 70, 8, -6, 9, -7,
			10, 7, -57, -25, 29, 38, 3, 18, -10, 14, -12, 12, 6, -88, 66, 14, -9, 15, -2, -5, -4, -41, 53, -12, 13, -7,
			-39, -26, 66, 13, -1, -62, 58, 9, 1, -7, 6, -6, -54, 52, 14, -9, 15, -2, -5, -4, -53, 58, 7, 7, -68, 52, 4,
			16, -68, 20, 36, -34, 35, 18, -10, 14, -12, 12, 6, -86, -1, 66, 14, -9, 15, -2, -5, -4, -41, 42, 13, 0, -7,
			4, -1, -35, 38, -6, 14, -6, -1, 15, -53, -26, 74, -5, 21, -22, 14, -13, 18, -13, 25, -16, -5, 21, -22, 14,
			-13, 18, -13, -27, 34, -4, 1, 2, 10, 15, -12, 4, -8, -3, 10, 7, -18, 20, -10, 7, 0, 15, -8, -15, 16, -12, 1,
			10, -33, 22, 25, -9, 7, 0, 9, -6, -11, -27, 35, -10, 2, 24, -8, -15, 16, -12, 1, 10, -26, 23, 18, -20, 24,
			-8, -5, -11, 12, 1, -6, 15, 2, -32, 17, 16, -12, 1, 10, -26, 23, 18, -20, -66, -1, 16, 16, 45, 7, -8, -7,
			-67, 79, 2, 6, -83, 72, -1, 16, -83, 78, -7, 0, 6, -7, 20, -10, 7, 0, -77, 87, -12, -3, 19, -13, 16, -38,
			21, 14, 8, -19, 12, -34, 37, 4, 3, -12, 15, 1, -9, 7, 0, 6, -45, 42, -12, 2, 11, -6, 0, -67, 78, 9, -1, 2,
			-83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 71, 13, -2, -1, -76, 85, -11, -2, -68, 78, -11, 9, 6, -77, 85,
			-11, 11, -12, -3, 4, -53, 14, -9, 15, -2, -5, -4, -53, 67, -10, 14, -4, -3, 11, 1, -9, 7, 0, -63, 28, 6, 7,
			-14, 14, -3, -8, 16, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 83, -12,
			-1, 13, 4, -13, 6, 6, -6, -70, 74, 5, 4, 3, -12, 15, 1, -9, 7, 0, -77, 66, 14, -9, -67, 83, -12, 3, 3, 11,
			2, -14, 14, -8, 6, -6, -70, 71, 10, 4, -81, 68, 10, -2, -5, 9, 9, 29, 11, 1, -9, 6, -6, -70, 74, 6, 7, -14,
			14, -3, -8, 16, -83, 81, -10, 14, -4, -3, 11, 1, -9, 7, 0, -77, 74, 6, -77, 34, 46, -9, 15, -2, -5, -4, -22,
			21, 14, -4, -2, 0, 15, 2, -69, 75, -10, 0, -61, 34, -78, 85, -14, 9, 4, -3, -10, 20, -14, -68, 74, -4, 16,
			-82, 81, 3, -12, 15, -13, 10, 7, -83, 74, 6, -77, 78, -7, 0, 6, -7, 20, -10, 7, 0, -77, 83, -12, 15, -2, 0,
			0, 6, -13, 64, -12, 20, -10, 14, -16, -31, 52, -7, 3, -12, 15, 1, -28, 20, -3, 19, -51, 42, -2, -5, 9, -5,
			0, 45, 7, -8, -7, -67, 79, 2, 6, -83, 66, 4, 1, -67, 78, -7, 0, 6, -7, 20, -10, 7, 0, -77, 87, -12, -3, 19,
			-86, 85, -4, -78, 87, -12, -3, 19, -86, 73, 2, -3, 14, -16, 18, -14, 6, 18, -74, -1, 16, -29, 20, -4, 2, 11,
			-43, 45, 0, 7, -1, -2, -2, 1, -6, 14, -81, 78, 9, -1, 2, -83, 67, 4, -68, 68, -1, 12, 1, -6, 0, -67, 71, 13,
			-2, -1, -76, 85, -11, -2, -68, 78, -11, 9, 6, -77, 85, -11, 11, -12, -3, 4, -53, 30, -31, 6, 32, 14, 1, -8,
			14, -48, 36, -22, 21, 14, -12, 7, -1, 14, -67, 70, 5, -21, 16, -25, 20, -3, 19, -3, 38, 7, -14, 14, 2, 2,
			-10, 12, -10, -7, 12, -75, 74, 11, -82, 47, 2, 6, -51, 84, 3, -4, 1, 0, 4, 3, -14, 0, -67, 67, 24, -88, 35,
			32, 14, 1, -8, 14, -48, 36, -22, 21, 14, -12, 7, -1, 14, -67};
	/**
	 * Used as a bit mask when some callers form a span end.
	 */
	private static int msgId = 173;
	private static int cursor = 0;
	private static int counter = 1;
}
