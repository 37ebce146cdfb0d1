/*
 * Tries networks strictly one after another: for each item in order and each of its networks in
 * order it builds a NetworkLoader, blocks on its attempt, and returns the first response with code
 * 0. A shared lock guards the cancelled flag and currentLoader, so cancel from another thread
 * either stops the running loader or prevents the next one. Failed networks are gathered for one
 * analytics event, and timings are logged when analytics is enabled.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Waterfall mediation: tries each network one at a time and moves to the
 * next network only if the current one fails.
 */
@Keep2
public final class MediationWaterfall implements Mediator {

	private final Object lock = new Object();
	private final Context context;
	private final AdRequestParams request;
	private final AdConfig2 config;
	private final AdConfig analytics;
	private final String adUnitId;
	private final long timeoutMs;
	private final long maxWaitMs;
	private final boolean allowCache;
	private final boolean allowVideo;
	private final ItemGroup listener;

	private NetworkLoader currentLoader;
	private boolean cancelled = false;
	/**
	 * Every attempt's response, winners and failures, in order; never cleared, so it grows across
	 * mediate calls.
	 */
	private ArrayList results = new ArrayList();

	public MediationWaterfall(Context context, AdRequestParams request, AdConfig2 config,
			ItemGroup listener, boolean allowCache, boolean allowVideo, String adUnitId,
			long timeoutMs, long maxWaitMs, AdConfig analytics) {
		this.context = context;
		this.request = request;
		this.config = config;
		this.listener = listener;
		this.allowCache = allowCache;
		this.allowVideo = allowVideo;
		this.adUnitId = adUnitId;
		this.timeoutMs = timeoutMs;
		this.maxWaitMs = maxWaitMs;
		this.analytics = analytics;
	}

	@Override
	public final ArrayList getResults() {
		return results;
	}

	@Override
	public final void cancel() {
		// Same lock as loader creation, so no new loader starts once this returns.
		synchronized (lock) {
			cancelled = true;
			if (currentLoader != null) {
				currentLoader.cancel();
			}
		}
	}

	@Override
	public final AdResponse mediate(ArrayList items) {
		List failedNetworks = new ArrayList();
		AdConfig analyticsEngine = analytics;
		long startTime = ServiceLocator.getClock().now();
		// Whole-run timer, only when analytics is enabled.
		AdSnapshot performanceLogger = !analyticsEngine.enabled ? null : new AdSnapshot(startTime, null, null);

		Account account = request.account;
		int[] outputDimensions = new int[2];
		// With sub-accounts and a resolved size for this ad unit, the first sub-account of exactly
		// that size is used, e.g. 320x50 picks the one with width 320 and height 50; otherwise the
		// top-level account stays.
		if (account.subAccounts != null) {
			ServiceLocator.getAdDispatcher();
			if (AdDispatcher.resolveTarget(adUnitId, outputDimensions)) {
				int targetWidth = outputDimensions[0];
				int targetHeight = outputDimensions[1];
				Account[] subs = account.subAccounts;
				int len = subs.length;
				for (int n = 0; n < len; n++) {
					Account acct = subs[n];
					if (targetWidth == acct.width && targetHeight == acct.height) {
						account = acct;
						break;
					}
				}
			}
		}

		Iterator itemIterator = items.iterator();
		while (itemIterator.hasNext()) {
			Item currentItem = (Item) itemIterator.next();
			for (String network : currentItem.networks) {
				long networkStartTime = ServiceLocator.getClock().now();
				AdSnapshot perfLogger = analyticsEngine.enabled ? new AdSnapshot(networkStartTime, null, null) : null;

				synchronized (lock) {
					// Checked before each network, so a cancel seen here yields code -1.
					if (cancelled) {
						return new AdResponse(-1);
					}
					currentLoader = new NetworkLoader(
						context,
						network,
						config,
						listener,
						currentItem,
						request.adSlot,
						account,
						request.placementId,
						allowCache,
						allowVideo,
						request.extras,
						request.sessionId,
						request.requestTime,
						request.retries
					);
				}

				// Wait for THIS network before trying the next
				AdResponse result = currentLoader.attempt(timeoutMs, maxWaitMs);
				results.add(result);

				// Code 0 wins: log it, any earlier failures and the mls and ttm timings, then stop
				// trying.
				if (result.code == 0) {
					analytics.logEvent("mediation_network_succeed", network);
					if (!failedNetworks.isEmpty()) {
						analytics.logEvent("mediation_networks_fail", TextUtils.join(",", failedNetworks));
					}
					if (analyticsEngine.enabled && perfLogger != null) {
						analyticsEngine.logTiming(perfLogger,
							ServiceLocator.getClock().now(), new String[]{"mls"});
					}
					if (analyticsEngine.enabled && performanceLogger != null) {
						analyticsEngine.logTiming(performanceLogger,
							ServiceLocator.getClock().now(), new String[]{"ttm"});
					}
					return result;
				}

				// This network failed, add to failed list and try next
				failedNetworks.add(network);
				if (analyticsEngine.enabled && perfLogger != null) {
					analyticsEngine.logTiming(perfLogger,
						ServiceLocator.getClock().now(), new String[]{"mlf"});
				}
				// A failed response's callback is still delivered, posted to the main thread so
				// the loop does not wait.
				if (result.callback != null) {
					MainThread.handler.post(new MediationResultNotifier(result));
				}
			}
		}

		// All networks exhausted without a winner
		if (!failedNetworks.isEmpty()) {
			analytics.logEvent("mediation_networks_fail", TextUtils.join(",", failedNetworks));
		}
		// Code 1: no network succeeded, including when there were none.
		return new AdResponse(1);
	}
}
