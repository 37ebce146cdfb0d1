/*
 * Runs the store screen that sells three one-time products: it loads their prices, starts
 * purchases and marks owned products. It takes the shared billing lifecycle from the application,
 * attaches it to its own lifecycle object, and observes three live values from it. The purchase
 * list is verified and turned into flags, the product details fill in prices and unlock the
 * buttons, and each acknowledged product id sets its own flag. Owned flags live in PurchaseStatus,
 * and updateButtons greys out and disables buttons from those flags after each change. The buttons
 * do nothing until product details have arrived.
 */
package com.garteno.heartrate.view.impl;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.SkuDetails;
import com.garteno.heartrate.App;
import com.garteno.heartrate.R;
import com.garteno.heartrate.billing.BillingClientLifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.core.ActivityRemoveAdsBinding;
import app.core.AppComponent;
import app.core.AppSecrets;
import app.core.BillingSecurity;
import app.core.ComponentLifecycle;
import app.core.IconDrawable;
import app.core.FontAwesomeIcons;
import app.core.LiveDataObserver;
import app.core.PresenterFactory;
import app.core.PurchaseStatus;
import app.core.RemoveAdsInjector;
import app.core.RemoveAdsModule;
import app.core.RemoveAdsPresenter;

public final class RemoveAdsActivity extends BaseActivity<RemoveAdsPresenter, Object> {
    /**
     * Gate for every purchase button; only the product-details observer sets it, and only when a
     * non-empty map arrives.
     */
    public boolean productsLoaded = false; //is set true if product data are loaded from play store
    public final boolean purchaseEnabled = false;
    /**
     * Shown from onCreate until product details arrive, and it stays visible if they never do.
     */
    public FrameLayout progressSpinner = null;

    public BillingClientLifecycle billingLifecycle;

    /**
     * Cleared in onDestroy, so any code that runs later must not touch it.
     */
    public ActivityRemoveAdsBinding binding;

    @Inject
    AppComponent appComponent;

    @Inject
    public PresenterFactory<RemoveAdsPresenter> mPresenterFactory;

    // The purchase flags, in the store the gates read
    public PurchaseStatus purchaseStatus;

    // The activity's lifecycle, which the billing client follows
    private final ComponentLifecycle lifecycle = new ComponentLifecycle();

    /**
     * Only ON_CREATE and ON_DESTROY are dispatched to this object, from onCreate and onDestroy, so
     * the billing observer sees just those two events.
     */
    public final ComponentLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide animation when leaving the screen.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before any observer or updateButtons call, because each of them reads these flags.
        purchaseStatus = new PurchaseStatus(mUtils.components.purchaseStore.purchasePrefs);
        binding = ActivityRemoveAdsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        this.setTitle(this.getResources().getString(R.string.shop));

        progressSpinner=(FrameLayout) findViewById(R.id.progress_spinner);
        progressSpinner.setVisibility(View.VISIBLE);

        setupToolbar();

        App appComponent = (App) getApplication();
        billingLifecycle = appComponent.getBillingClientLifecycle();
        // The observer must be added before ON_CREATE is dispatched, or the billing lifecycle
        // would miss the create event.
        getLifecycle().addObserver(billingLifecycle);
        getLifecycle().handleLifecycleEvent(ComponentLifecycle.Event.ON_CREATE);

        // Add billing observers for different use cases
        billingLifecycle.purchases.observe(this, new LiveDataObserver<List<com.android.billingclient.api.Purchase>>() {
            @Override
            public void onChanged(List<com.android.billingclient.api.Purchase> purchases) {
                    if (purchases != null) {
                        processPurchases(purchases);
                    }
                }
            }
        );

        billingLifecycle.skuDetails.observe(this, new LiveDataObserver<Map<String, SkuDetails>>() {
            @Override
            public void onChanged(Map<String, SkuDetails> skuDetailsMap) {
                // A null or empty map is ignored, which leaves the spinner up and the purchase
                // buttons inert.
                if (skuDetailsMap != null && skuDetailsMap.size()>0) {
                    // The order of the values does not matter, because updatePrices matches each
                    // entry by its product id.
                    List<SkuDetails> detailsList = new ArrayList(skuDetailsMap.values());
                        updatePrices(detailsList);
                        productsLoaded = true;
                        progressSpinner.setVisibility(View.GONE);
                }
            }
        });

        billingLifecycle.acknowledgedTokens.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onChanged(String acknowlegdedProduct) {
                // Calling equals on the constant also copes with a null id, which matches no
                // branch and only refreshes the buttons.
                if ( "com.garteno.pulseoximeter.platinum".equals(acknowlegdedProduct)) {
                    purchaseStatus.setPlatinumPurchased(true);
                    logMessage("Product Acknowledged is: com.garteno.pulseoximeter.platinum");
                }
                else if ( "com.garteno.pulseoximeter.premium".equals(acknowlegdedProduct)) {
                    purchaseStatus.setPremiumPurchased(true);
                    logMessage("Product Acknowledged is: com.garteno.pulseoximeter.premium");
                }
                else if ( "com.garteno.pulseoximeter.history".equals(acknowlegdedProduct)) {
                    purchaseStatus.setHistoryPurchased(true);
                    logMessage("Product Acknowledged is: com.garteno.pulseoximeter.history");
                }
                updateButtons();
            }
        });

        Drawable buttonDrawable = new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY);
        ((ImageView) findViewById(R.id.purchase_all_iv)).setImageDrawable(buttonDrawable);
        buttonDrawable = new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY);
        ((ImageView) findViewById(R.id.purchase_premium_iv)).setImageDrawable(buttonDrawable);
        buttonDrawable = new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY);
        ((ImageView) findViewById(R.id.purchase_history_iv)).setImageDrawable(buttonDrawable);

        binding.purchaseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored until prices have loaded, and also when the product is
                // already owned.
                if (productsLoaded) {
                    if (!purchaseStatus.isPlatinumPurchased()) {
                        launchPurchase("com.garteno.pulseoximeter.platinum");
                    }
                }
            }
        });

        binding.purchasePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productsLoaded) {
                    if (!purchaseStatus.isPremiumPurchased()) {
                        launchPurchase("com.garteno.pulseoximeter.premium");
                    }
                }
            }
        });
        binding.purchaseHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productsLoaded) {
                    if (!purchaseStatus.isHistoryPurchased()) {
                        launchPurchase("com.garteno.pulseoximeter.history");
                    }
                }
            }
        });

        updateButtons();
    }

    @Override
    public void onDestroy() {
        getLifecycle().handleLifecycleEvent(ComponentLifecycle.Event.ON_DESTROY);
        super.onDestroy();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //update Buttons to indicate paid Status
    public final void updateButtons() {
        // Owning platinum blocks all three buttons, but only the first is relabelled; the other
        // two keep their text unless their own flag is also set. Nothing here makes a button
        // clickable again.
        if(purchaseStatus.isPlatinumPurchased())  {
            binding.purchaseAll.setTextColor(Color.LTGRAY);
            binding.purchaseAll.setClickable(false);
            binding.purchaseAll.setText(R.string.purchased);
            binding.purchasePremium.setClickable(false);
            binding.purchaseHistory.setClickable(false);
        }
        if(purchaseStatus.isPremiumPurchased()) {
            binding.purchasePremium.setTextColor(Color.LTGRAY);
            binding.purchasePremium.setClickable(false);
            binding.purchasePremium.setText(R.string.purchased);
        }
        if(purchaseStatus.isHistoryPurchased()) {
            binding.purchaseHistory.setTextColor(Color.LTGRAY);
            binding.purchaseHistory.setClickable(false);
            binding.purchaseHistory.setText(R.string.purchased);
        }
    }
    public final boolean verifyPurchase(String signedData, String signature) {
        try {
             // Any exception during verification, such as a bad key or signature, counts as a
             // failed check.
             return BillingSecurity.verifyPurchase(AppSecrets.getPublicKey(), signedData, signature);
        } catch (Exception e) {
            return false;
        }
    }

    public AppComponent getActivityComponent() {
        return appComponent;
    }

    @Override
    protected final void injectComponent(AppComponent component) {
        appComponent = component;
        // Stores the component first, then the injector fills the injected fields, such as the
        // presenter factory.
        new RemoveAdsInjector(new RemoveAdsModule(), component, (byte) 0).inject(this);
    }

    @Override
    protected final PresenterFactory<RemoveAdsPresenter> providePresenterFactory() {
        return mPresenterFactory;
    }

    public final void updatePrices(List<SkuDetails> sd) {

        // Each details entry is matched to its price label by product id. Unknown ids are skipped,
        // and a null price leaves the label as it was.
        if (sd != null && sd.size()>0) {

            for( int i=0; i<sd.size(); i++) {
                SkuDetails.Price p= sd.get(i).getPrice();
                if (sd.get(i).getSku().equals("com.garteno.pulseoximeter.platinum") ) {
                    TextView cl= (TextView) findViewById(R.id.purchase_all_feature_price);
                    if (p !=null) cl.setText(p.getFormattedPrice());
                }
                else if (sd.get(i).getSku().equals("com.garteno.pulseoximeter.premium")) {
                    TextView cl= (TextView) findViewById(R.id.purchase_premium_price);
                    if (p !=null) cl.setText(p.getFormattedPrice());
                }
                else if (sd.get(i).getSku().equals("com.garteno.pulseoximeter.history")) {
                    TextView cl= (TextView) findViewById(R.id.purchase_history_price);
                    if (p !=null) cl.setText(p.getFormattedPrice());
                }
            }

        }
    }

    /**
     * Collects a status for each product, keyed by the first product id of each purchase, then
     * writes flags only for products present in the map. For example, a list with an acknowledged
     * platinum purchase and a history purchase in unspecified state gives the map {platinum: true,
     * history: false}. Platinum is then set, history is cleared and premium is left unchanged.
     */
    public void processPurchases(List<Purchase> purchasesList) {
        Map<String, Boolean> mapPurchases = new HashMap<>();

        for (com.android.billingclient.api.Purchase purchase : purchasesList) {

            if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                // The first purchase that fails verification ends the method: no flags from this
                // list are written and the buttons are not refreshed.
                if (!verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    // Invalid purchase
                    logMessage("Error : Invalid Purchase " + purchase.getSkus().get(0));
                    return;
                }

                // Purchase is valid; it is acknowledged first and counted as purchased once acknowledged
                if(!purchase.isAcknowledged()) {
                    // An unacknowledged purchase is not flagged here; its flag is set once its
                    // acknowledged id comes back through the acknowledgedTokens observer.
                    billingLifecycle.acknowledgePurchase(purchase.getPurchaseToken(),purchase.getSkus().get(0));
                }
                else {
                    mapPurchases.put(purchase.getSkus().get(0), true);
                    logMessage("ProductPurchased is: " + purchase.getSkus().get(0)); // mark productPurchased as confirmed
                }
            }
            // Handle pending purchases
           else if (purchase.getPurchaseState() == PurchaseState.PENDING) {
                // Pending purchases change no flag and are only logged.
                logMessage("Purchase " + purchase.getSkus().get(0) + " is Pending. Please complete Transaction");
             }
            else if (purchase.getPurchaseState() == PurchaseState.UNSPECIFIED_STATE) {
                // Recording false clears a flag that was set earlier.
                mapPurchases.put(purchase.getSkus().get(0), false); //clear status
                logMessage("Purchase " + purchase.getSkus().get(0) + " Status Unknown");
            }
        }
        // A map left empty, for example by a list holding only pending purchases, leaves every
        // flag untouched.
        if(mapPurchases.size()>0) {
            if(mapPurchases.containsKey("com.garteno.pulseoximeter.platinum")) {
                Boolean purchased = mapPurchases.get("com.garteno.pulseoximeter.platinum");
                if(purchased != null) purchaseStatus.setPlatinumPurchased(purchased);
            }
            if(mapPurchases.containsKey("com.garteno.pulseoximeter.premium")) {
                Boolean purchased = mapPurchases.get("com.garteno.pulseoximeter.premium");
                if(purchased != null) purchaseStatus.setPremiumPurchased(purchased);
            }
            if(mapPurchases.containsKey("com.garteno.pulseoximeter.history")) {
                Boolean purchased = mapPurchases.get("com.garteno.pulseoximeter.history");
                if(purchased != null) purchaseStatus.setHistoryPurchased(purchased);
            }
        }
        updateButtons();

    }

    public final void launchPurchase(String key) {

        SkuDetails skuDetails = null;
        Map<String, SkuDetails> detailsMap;

        // Uses the details the billing lifecycle currently holds; a product with no loaded details
        // makes the method return without starting a purchase.
        if (billingLifecycle.skuDetails.getValue() != null) {
                detailsMap = billingLifecycle.skuDetails.getValue();
            skuDetails = detailsMap.get(key);
        }

        if (skuDetails == null) return;

        // The flow is started for exactly one product.
        List<BillingFlowParams.SkuDetailsParams> list= Collections.singletonList(BillingFlowParams.SkuDetailsParams.newBuilder().setSkuDetails(skuDetails).build()) ;
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetailsList(list).build();
        billingLifecycle.launchBillingFlow(this, billingFlowParams);
    }


    // toolbar
    public final void setupToolbar(
    ) {
        binding.toolbar.setTitle(R.string.shop);
        setupToolbar(binding.toolbar);
        try {
            // getActionBar returns the framework action bar; if it is null, the resulting
            // exception is printed and the screen carries on without these display options.
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Messages are discarded.
    public final void logMessage(String m) {
    }
}
