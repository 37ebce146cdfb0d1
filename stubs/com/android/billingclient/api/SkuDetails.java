// Stand-in for Google Play Billing's SkuDetails: a product as the stand-in store knows it, by id and without a price.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** The stand-in store knows no prices: null. */
    public Price getPrice() {
        return null;
    }

    /** A product's price as the store shows it. */
    public static final class Price {
        private final String formattedPrice;

        Price(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
