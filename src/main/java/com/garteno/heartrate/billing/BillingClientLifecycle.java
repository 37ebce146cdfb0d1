/*
 * Wraps one billing client for in-app products and publishes what it returns through live data
 * fields. create builds the client and starts connecting. Once setup reports code 0, the class
 * queries product details for the fixed productIds and the purchases already owned. Product
 * details come back in onSkuDetailsResponse and are posted as a map keyed by product id. Owned
 * purchases go through forwardPurchases and processPurchases into both ownedPurchases and
 * purchases, while updates from a billing flow arrive in onPurchasesUpdated and go through
 * handlePurchases into purchases only. Every method that uses billingClient, destroy included,
 * needs create to have run first.
 */
package com.garteno.heartrate.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MutableLiveData;
import app.core.SingleLiveEvent;

/**
 * Keeps a single {@link BillingClient} connection for the app and publishes purchases and
 * product details through live data.
 * <p>
 * The connection is opened in {@link #create()} and closed in {@link #destroy()}, which the
 * owner's lifecycle calls through BillingClientLifecycle_LifecycleAdapter.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    private static final String TAG = "BillingLifecycle";

    /**
     * Held for the object's whole life; when built through getInstance it is the context of the
     * first caller only.
     */
    public Context context;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built object.
     */
    public static volatile BillingClientLifecycle instance;
    /**
     * Null until create runs, and replaced by a new client on each call to create.
     */
    public BillingClient billingClient;

    /**
     * Purchase list updates.
     */
    public SingleLiveEvent<List<Purchase>> purchases = new SingleLiveEvent<>();

    /**
     * Purchases returned by the purchase query.
     */
    public MutableLiveData<List<Purchase>> ownedPurchases = new MutableLiveData<>();

    /**
     * Product details keyed by product id.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    // Tokens of purchases that were acknowledged successfully
    public MutableLiveData<String> acknowledgedTokens = new MutableLiveData<>();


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
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two instances. Contexts
        // passed in later calls are ignored.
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
        Log.d(TAG, "querySkuDetails");
        // One entry per id, each of type inapp; with the three entries in productIds this builds a
        // three-element list.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : (List<String>) productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType("inapp").build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        Log.i(TAG, "querySkuDetailsAsync");
        // Asynchronous: this object is passed as the listener, so the reply is handled here rather
        // than by the caller.
        billingClient.querySkuDetailsAsync(params, this);

    }

    public void create() {
        Log.d(TAG, "ON_CREATE");
        // This object is set as the listener, so purchase changes from the flow arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection result comes back in onBillingSetupFinished, which starts the product and
        // purchase queries.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    public void queryPurchases() {
        // A client that is not ready is only logged; the query below is still sent.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: INAPP");
        // Reply handling: code 0 forwards the returned list, and any other code forwards null.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                if (billingResult == null) {
                    Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                final String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {
                    case 0:
                        Log.i(TAG, "queryPurchases: purchase list count " + purchases.size());
                        // forwardPurchases posts this list to both ownedPurchases and purchases.
                        forwardPurchases(BillingClientLifecycle.this, purchases);
                        break;
                    default:
                        Log.i(TAG, "queryPurchases: purchase list null with message " + debugMessage);
                        // Null is forwarded on failure, so both fields receive null in place of
                        // the earlier list.
                        forwardPurchases(BillingClientLifecycle.this, null);
                }
            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // With a null result there is no code to act on, so nothing is posted.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        // Only code 0 changes state; codes 1, 7 and 5 are logged, and any other code gets only the
        // debug line above.
        switch (responseCode) {
            case 0:
                // A null list with code 0 still reaches handlePurchases, which posts null to
                // purchases.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    handlePurchases(null);
                } else {
                    handlePurchases(purchases);
                }
                break;
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The SKU product ID must match and the APK you " +
                                "are using must be signed with release keys."
                );
                break;
        }
    }

    /**
     * The three in-app ids queried by querySkuDetails; the size of this list is the expected count
     * checked in onSkuDetailsResponse. The wrapper is unmodifiable, so any later add throws.
     */
    public static final List productIds = Collections.unmodifiableList(
            new ArrayList<String>() {{
                add("com.garteno.pulseoximeter.premium");
                add("com.garteno.pulseoximeter.history");
                add("com.garteno.pulseoximeter.platinum");
            }});

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // Queries run only after a setup with code 0; on any other code nothing is queried, and
        // nothing here retries.
        if (responseCode == 0) {
            querySkuDetails();
            queryPurchases();
        }
    }

    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Ends the connection only when the client reports ready.
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    /**
     * purchaseToken is the value acknowledged; token is only what gets posted to
     * acknowledgedTokens, so callers pass the value their observers expect.
     */
    public void acknowledgePurchase(String purchaseToken, final String token) {
        Log.d(TAG, "acknowledgePurchase");
        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                // On any non-zero code nothing is posted and the result is only logged.
                if (responseCode == 0) {
                    // Purchase successfully acknowledged. Remember that purchase token has been
                    // acknowledged.
                    acknowledgedTokens.postValue(token);
                }
                Log.d(TAG, "acknowledgePurchase: " +
                        billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    @Override
    public void onSkuDetailsResponse(
            BillingResult billingResult, List skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // The expected count is the size of productIds, three here.
                final int expectedSkuDetailsCount = productIds.size();
                // Code 0 with a null list still posts an empty map, so observers receive a value.
                if (skuDetailsList == null) {
                    skuDetails.postValue(Collections.<String, SkuDetails>emptyMap());
                    Log.e(TAG, "onSkuDetailsResponse: " +
                                    "Expected " + expectedSkuDetailsCount + ", " +
                                    "Found null SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    // Keyed by getSku, so a later entry with the same id replaces an earlier one.
                    // Example: three ids requested and two details returned give a map of size 2,
                    // which differs from the expected 3 and logs the error below.
                    Map<String, SkuDetails> newSkuDetailsMap = new HashMap<>();
                    for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                        newSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    skuDetails.postValue(newSkuDetailsMap);
                    final int skuDetailsCount = newSkuDetailsMap.size();
                    if (skuDetailsCount == expectedSkuDetailsCount) {
                        Log.i(TAG, "onSkuDetailsResponse: " +
                                "Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        Log.e(TAG, "onSkuDetailsResponse: " +
                                "Expected " + expectedSkuDetailsCount + ", " +
                                "Found " + skuDetailsCount + " SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                    }
                }
                break;
            // These codes are only logged; skuDetails keeps whatever it held before.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // Code 1 is logged at info level rather than as an error.
            case 1:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }


    /**
     * Returns false for every list, so processPurchases and handlePurchases never take their early
     * return.
     */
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

        // A client that is not ready is only logged; the flow is still launched and its code
        // returned.
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        // This result reports only whether the flow started; the purchase itself arrives later
        // through onPurchasesUpdated.
        final BillingResult billingResult = billingClient
                .launchBillingFlow(activity, billingFlowParams);
        final int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
        return responseCode;
    }

    /**
     * Logs how many of the purchases are acknowledged.
     */
    public final void logAcknowledgementStatus(List purchasesList) {
        int acknowledgedCount = 0;
        int unacknowledgedCount = 0;
        // Needs a non-null list of Purchase objects; handlePurchases checks for null before
        // calling. Example: two acknowledged purchases and one not yet acknowledged log
        // acknowledged=2 unacknowledged=1.
        for (Purchase purchase : (List<Purchase>) purchasesList) {
            if (purchase.isAcknowledged()) {
                acknowledgedCount++;
            } else {
                unacknowledgedCount++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + acknowledgedCount +
                        " unacknowledged=" + unacknowledgedCount);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; the connection is started again only when create runs again.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Reached through forwardPurchases from the purchase query in queryPurchases.
     */
    public final void processPurchases(List listPurchases) {
        if (listPurchases != null) {
            Log.d(TAG, "processPurchases: " + listPurchases.size() +
                    " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }

        if (isUnchanged(listPurchases)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }
        // The same list, possibly null, is posted to ownedPurchases and then to purchases.
        ownedPurchases.postValue(listPurchases);
        purchases.postValue(listPurchases);
    }

    /**
     * Static bridge called from the anonymous query listener with BillingClientLifecycle.this.
     */
    public static void forwardPurchases(BillingClientLifecycle lifecycle, List listPurchases) {
        lifecycle.processPurchases(listPurchases);
    }

    /**
     * Path for updates from onPurchasesUpdated: unlike processPurchases it leaves ownedPurchases
     * untouched, and it logs acknowledgement counts.
     */
    public final void handlePurchases(List purchaseList) {

        if (purchaseList != null) {
            Log.d(TAG, "processPurchases: " + purchaseList.size() +
                    " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }

        if (isUnchanged(purchaseList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }

        purchases.postValue(purchaseList);
        // The null check keeps logAcknowledgementStatus from iterating a null list.
        if (purchaseList != null) {
            logAcknowledgementStatus(purchaseList);
        }
    }



}
