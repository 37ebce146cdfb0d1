// Stand-in for the ads SDK's AdRequest: test devices and per-adapter network extras; the banner and the interstitial load with it; an ad layout's request keeps its placement and last touch.
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class AdRequest {

    /** What a request carries; the builder fills it and the request keeps a copy. */
    public static final class Params {
        public final Set<String> testDevices = new LinkedHashSet<>();
        final Map<String, Bundle> networkExtras = new HashMap<>();

        /** True when the AdMob extras ask for non-personalised ads ("npa" = "1"). */
        boolean isNonPersonalized() {
            Bundle extras = networkExtras.get("com.google.ads.mediation.admob.AdMobAdapter");
            return extras != null && "1".equals(extras.getString("npa"));
        }
    }

    public final Params request = new Params();

    /** The placement an ad layout's request is for; null for built requests. */
    public String placement;

    /** A copy of the last touch recordTouch was given, or null. */
    public MotionEvent lastTouch;

    /** The request of an ad layout in the given screen; no caller reads the context or unit back. */
    public AdRequest(Context context, String unitId) {
    }

    public AdRequest(Builder builder, byte unused) {
        request.testDevices.addAll(builder.params.testDevices);
        request.networkExtras.putAll(builder.params.networkExtras);
    }

    /** Keeps a copy of the touch (the caller's event is recycled after dispatch). */
    public void recordTouch(MotionEvent event) {
        if (lastTouch != null) {
            lastTouch.recycle();
        }
        lastTouch = MotionEvent.obtain(event);
    }

    public static final class Builder {
        public final Params params = new Params();

        /** The extras are kept under the adapter's class name. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            params.networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this, (byte) 0);
        }
    }
}
