// Stand-in for Google Play Billing's BillingFlowParams: the products a purchase flow is started for.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final List<SkuDetailsParams> skuDetailsList;

    private BillingFlowParams(List<SkuDetailsParams> skuDetailsList) {
        this.skuDetailsList = skuDetailsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<SkuDetailsParams> skuDetailsList;

        private Builder() {
        }

        public Builder setSkuDetailsList(List<SkuDetailsParams> skuDetailsList) {
            this.skuDetailsList = skuDetailsList;
            return this;
        }

        /**
         * Keeps a null or empty list unchecked, unlike Play Billing, whose build throws
         * IllegalArgumentException when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetailsList);
        }
    }

    /** One product of the flow. */
    public static final class SkuDetailsParams {
        final SkuDetails skuDetails;

        private SkuDetailsParams(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private SkuDetails skuDetails;

            private Builder() {
            }

            public Builder setSkuDetails(SkuDetails skuDetails) {
                this.skuDetails = skuDetails;
                return this;
            }

            public SkuDetailsParams build() {
                return new SkuDetailsParams(skuDetails);
            }
        }
    }
}
