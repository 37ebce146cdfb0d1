/*
 * Handles a message for an AdSession. Under the session lock, a message for a pending, matching
 * request becomes a code -2 AdResult. Its URL may have an adapter list substituted before the
 * future is set.
 */
package app.core;

import android.util.Log;

import java.util.Map;

final class MediationResponseListener implements MessageListener {
    private AdSession session;

    @Override
    public final void onMessage(AdView adView, Map<String, String> map) {
        synchronized(session.lock) {
            if (!session.future.isDone()) {
                AdResult result = new AdResult(-2, map);
                if (!session.requestId.equals(result.requestId)) {
                    return;
                }

                String url = result.url;
                // With no URL there is nothing to deliver, so the future stays open for a later
                // message.
                if (url == null) {
                    return;
                }

                // The placeholder is a URL-encoded @mediation_adapters@, which
                // MediationAdapterResolver fills using the message's check_adapters value and the
                // session's slot id.
                if (url.contains("%40mediation_adapters%40")) {
                    String adapters = MediationAdapterResolver.resolveAdapters(adView.getContext(), map.get("check_adapters"), session.adSlotId);
                    result.url = url.replaceAll("%40mediation_adapters%40", adapters);
                    // Priority 2 is Log.VERBOSE, and only at that level is DEBUG_LOG_KEY logged
                    // through the settings manager.
                    boolean verbose = Log.isLoggable("Ads", 2);
                    if (verbose) {
                        ConfigKey2 key = AdConfigKeys.DEBUG_LOG_KEY;

                        AdSettingsManager settingsManager = ServiceLocator.getSettingsManager();
                        settingsManager.log(key);
                    }
                }

                session.future.set(result);
            }
        }

    }

    MediationResponseListener(AdSession session) {
        this.session = session;
    }
}
