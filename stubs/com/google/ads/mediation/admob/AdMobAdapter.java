// Stand-in for the ads SDK's AdMob mediation adapter: the app only names its class, as the key of the network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
