package app.core;

import android.content.SharedPreferences;

/**
 * The purchase flags PLATINUM_TAG, PREMIUM_TAG and HISTORY_TAG in the default shared preferences,
 * the store that isPremiumUser and every gate read.
 */
public final class PurchaseStatus {
    private final SharedPreferences prefs;

    public PurchaseStatus(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isPlatinumPurchased() {
        return prefs.getBoolean("PLATINUM_TAG", false);
    }

    public void setPlatinumPurchased(boolean purchased) {
        prefs.edit().putBoolean("PLATINUM_TAG", purchased).commit();
    }

    public boolean isPremiumPurchased() {
        return prefs.getBoolean("PREMIUM_TAG", false);
    }

    public void setPremiumPurchased(boolean purchased) {
        prefs.edit().putBoolean("PREMIUM_TAG", purchased).commit();
    }

    public boolean isHistoryPurchased() {
        return prefs.getBoolean("HISTORY_TAG", false);
    }

    public void setHistoryPurchased(boolean purchased) {
        prefs.edit().putBoolean("HISTORY_TAG", purchased).commit();
    }
}
