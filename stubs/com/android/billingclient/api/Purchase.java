// Stand-in for Google Play Billing's Purchase: one bought product as the stand-in store reports it, unsigned.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public final class Purchase {
    /** The purchase states, with the billing library's values. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState = PurchaseState.PURCHASED;
    boolean acknowledged;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** The purchase's data as JSON, the text a signature would cover. */
    public String getOriginalJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", sku);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", purchaseState);
            json.put("acknowledged", acknowledged);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The stand-in holds no Play signing key, so its purchases carry no signature. */
    public String getSignature() {
        return "";
    }
}
