// Stand-in for Google Play Billing's BillingClient: connects, answers product queries with the asked-for ids and no price, owns nothing, and ends every purchase flow cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Answers unpaid: no purchases are owned and a purchase flow ends USER_CANCELED. Answers reach
 * the listeners on the main thread, after the call returns, as the real client's do.
 */
public class BillingClient {
    /**
     * Test hook, set only by code among the tests: true makes the store answer paid (a purchase
     * flow ends with the item bought, and the store owns what was bought while it was true).
     * The app never sets it.
     */
    public static boolean paid = false;

    // Response codes of the billing library.
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;
    private static final int SERVICE_DISCONNECTED = -1;

    /** What the store holds for this device: only purchases made while paid was true. */
    private static final List<Purchase> owned = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Builder builder) {
        this.listener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are allowed; the stand-in never makes one. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** Each asked-for product is answered by its id alone: the stand-in store knows no prices. */
    public void querySkuDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            post(detailsListener, new BillingResult(SERVICE_DISCONNECTED, "Not connected"), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new SkuDetails(product.productId));
        }
        post(detailsListener, new BillingResult(OK, ""), details);
    }

    private void post(final ProductDetailsResponseListener detailsListener, final BillingResult result,
                      final List<SkuDetails> details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(result, details);
            }
        });
    }

    /** The owned purchases: none unless a test has set paid. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener purchasesListener) {
        final BillingResult result = ready ? new BillingResult(OK, "") : new BillingResult(SERVICE_DISCONNECTED, "Not connected");
        final List<Purchase> purchases = ready && paid ? new ArrayList<>(owned) : Collections.<Purchase>emptyList();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        BillingResult result = new BillingResult(ITEM_NOT_OWNED, "No purchase with this token");
        if (!ready) {
            result = new BillingResult(SERVICE_DISCONNECTED, "Not connected");
        } else if (paid) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    result = new BillingResult(OK, "");
                }
            }
        }
        final BillingResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    /**
     * Starts the purchase of the first product in the params. The flow's end reaches the client's
     * PurchasesUpdatedListener: cancelled, unless a test has set paid.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED, "Not connected");
        }
        String sku = params.skuDetailsList.get(0).skuDetails.getSku();
        BillingResult result = new BillingResult(USER_CANCELED, "The purchase was cancelled");
        List<Purchase> bought = null;
        if (paid) {
            result = new BillingResult(OK, "");
            for (Purchase purchase : owned) {
                if (purchase.getSkus().contains(sku)) {
                    result = new BillingResult(ITEM_ALREADY_OWNED, "The item is already owned");
                }
            }
            if (result.getResponseCode() == OK) {
                Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
                owned.add(purchase);
                bought = Collections.singletonList(purchase);
            }
        }
        final BillingResult end = result;
        final List<Purchase> purchases = bought;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchasesUpdated(end, purchases);
                }
            });
        }
        return new BillingResult(OK, "");
    }
}
