package com.garteno.heartrate.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AcknowledgePurchaseParams;
import o.AcknowledgePurchaseResponseListener;
import o.BillingClient;
import o.BillingClientStateListener;
import o.BillingFlowParams;
import o.DefaultLifecycleObserver;
import o.LifecycleObserverDefaults;
import o.LifecycleOwner;
import o.Logger;
import o.MutableLiveData;
import o.ProductDetails;
import o.ProductDetailsResponseListener;
import o.PurchasesResponseListener;
import o.PurchasesUpdatedListener;
import o.QueryProductDetailsParams;
import o.QueryPurchasesParams;
import o.SingleLiveEvent;

/**
 * Keeps a single {@link BillingClient} connection for the app and publishes purchases and
 * product details through live data.
 * <p>
 * The connection is opened in {@link #onCreate(LifecycleOwner)} and closed in
 * {@link #onDestroy(LifecycleOwner)}.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    public Context context;
    public static volatile BillingClientLifecycle instance;
    public BillingClient billingClient;

    /**
     * Purchase list updates.
     */
    public SingleLiveEvent purchases = new SingleLiveEvent();

    /**
     * Purchases returned by the purchase query.
     */
    public MutableLiveData ownedPurchases = new MutableLiveData();

    /**
     * Product details keyed by product id.
     */
    public MutableLiveData skuDetails = new MutableLiveData();

    // Tokens of purchases that were acknowledged successfully
    public MutableLiveData acknowledgedTokens = new MutableLiveData();


    /**
     * Creates a BillingClientLifecycle instance.
     *
     * @param context context used to build the {@link BillingClient}.
     */
    public BillingClientLifecycle(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance of this class.
     *
     * @param context context used to build the {@link BillingClient}.
     * @return instance of this class to communicate with {@link BillingClient}.
     */
    public static BillingClientLifecycle getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queries the product details for {@link #productIds}.
     * This is an asynchronous call that will receive a result in {@link #onSkuDetailsResponse}.
     */
    public final void querySkuDetails() {
        Logger.d("querySkuDetails");
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : (List<String>) productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType("inapp").build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        Logger.i("querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(params, this);

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleObserverDefaults.onStart(this, owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Logger.d("ON_CREATE");
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            Logger.d("BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Logger.e("queryPurchases: BillingClient is not ready");
        }
        Logger.d("queryPurchases: INAPP");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                if (billingResult == null) {
                    Logger.wtf("onSkuDetailsResponse: null BillingResult");
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                final String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {
                    case 0:
                        Logger.i("queryPurchases: purchase list count %s", purchases.size());
                        forwardPurchases(BillingClientLifecycle.this, purchases);
                        break;
                    default:
                        Logger.i("queryPurchases: purchase list null with message %s", debugMessage);
                        forwardPurchases(BillingClientLifecycle.this, null);
                }
            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult == null) {
            Logger.wtf("onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        Logger.d("onPurchasesUpdated: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            case 0:
                if (purchases == null) {
                    Logger.d("onPurchasesUpdated: null purchase list");
                    handlePurchases(null);
                } else {
                    handlePurchases(purchases);
                }
                break;
            case 1:
                Logger.i("onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Logger.i("onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Logger.e(
                        "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The SKU product ID must match and the APK you " +
                                "are using must be signed with release keys."
                );
                break;
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleObserverDefaults.onResume(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleObserverDefaults.onPause(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleObserverDefaults.onStop(this, owner);
    }

    public static final List productIds = Collections.unmodifiableList(
            new ArrayList<String>() {{
                add("com.garteno.pulseoximeter.premium");
                add("com.garteno.pulseoximeter.history");
                add("com.garteno.pulseoximeter.platinum");
            }});

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Logger.d(
                "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        if (responseCode == 0) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger.d("ON_DESTROY");
        if (billingClient.isReady()) {
            Logger.d("BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    public void acknowledgePurchase(String purchaseToken, final String token) {
        Logger.d("acknowledgePurchase");
        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                if (responseCode == 0) {
                    // Purchase successfully acknowledged. Remember that purchase token has been
                    // acknowledged.
                    acknowledgedTokens.postValue(token);
                }
                Logger.d("acknowledgePurchase: " +
                        billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    @Override
    public void onSkuDetailsResponse(
            BillingResult billingResult, List skuDetailsList) {
        if (billingResult == null) {
            Logger.wtf("onSkuDetailsResponse: null BillingResult");
            return;
        }
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0:
                Logger.i("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                final int expectedSkuDetailsCount = productIds.size();
                if (skuDetailsList == null) {
                    skuDetails.postValue(Collections.<String, ProductDetails>emptyMap());
                    Logger.e(
                            "onSkuDetailsResponse: " +
                                    "Expected " + expectedSkuDetailsCount + ", " +
                                    "Found null SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    Map<String, ProductDetails> newSkuDetailsMap = new HashMap<>();
                    for (ProductDetails skuDetails : (List<ProductDetails>) skuDetailsList) {
                        newSkuDetailsMap.put(skuDetails.getProductId(), skuDetails);
                    }
                    skuDetails.postValue(newSkuDetailsMap);
                    final int skuDetailsCount = newSkuDetailsMap.size();
                    if (skuDetailsCount == expectedSkuDetailsCount) {
                        Logger.i("onSkuDetailsResponse: " +
                                "Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        Logger.e("onSkuDetailsResponse: " +
                                "Expected " + expectedSkuDetailsCount + ", " +
                                "Found " + skuDetailsCount + " SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                    }
                }
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Logger.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1:
                Logger.i("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            default:
                Logger.wtf("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }


    public final boolean isUnchanged(List purchases) {
        return false;
    }

    /**
     * Launches the purchase flow described by the given parameters.
     *
     * @param activity          to start the new activity
     * @param billingFlowParams the parameters of the purchase flow
     * @return int response code
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {

        if (!billingClient.isReady()) {
            Logger.e("launchBillingFlow: BillingClient is not ready");
        }
        final BillingResult billingResult = billingClient
                .launchBillingFlow(activity, billingFlowParams);
        final int responseCode = billingResult.getResponseCode();
        Logger.d("launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
        return responseCode;
    }

    /**
     * Logs how many of the purchases are acknowledged.
     */
    public final void logAcknowledgementStatus(List purchasesList) {
        int acknowledgedCount = 0;
        int unacknowledgedCount = 0;
        for (Purchase purchase : (List<Purchase>) purchasesList) {
            if (purchase.isAcknowledged()) {
                acknowledgedCount++;
            } else {
                unacknowledgedCount++;
            }
        }
        Logger.d(
                "logAcknowledgementStatus: acknowledged=" + acknowledgedCount +
                        " unacknowledged=" + unacknowledgedCount);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.d("onBillingServiceDisconnected");
    }

    public final void processPurchases(List listPurchases) {
        if (listPurchases != null) {
            Logger.d("processPurchases: " + listPurchases.size() +
                    " purchase(s)");
        } else {
            Logger.d("processPurchases: with no purchases");
        }

        if (isUnchanged(listPurchases)) {
            Logger.d("processPurchases: Purchase list has not changed");
            return;
        }
        ownedPurchases.postValue(listPurchases);
        purchases.postValue(listPurchases);
    }

    public static void forwardPurchases(BillingClientLifecycle lifecycle, List listPurchases) {
        lifecycle.processPurchases(listPurchases);
    }

    public final void handlePurchases(List purchaseList) {

        if (purchaseList != null) {
            Logger.d("processPurchases: " + purchaseList.size() +
                    " purchase(s)");
        } else {
            Logger.d("processPurchases: with no purchases");
        }

        if (isUnchanged(purchaseList)) {
            Logger.d("processPurchases: Purchase list has not changed");
            return;
        }

        purchases.postValue(purchaseList);
        if (purchaseList != null) {
            logAcknowledgementStatus(purchaseList);
        }
    }



}
