/*
 * A shop screen that sells three unlock products through Samsung In-App Purchase and shows which
 * of them are already owned. onCreate shows a progress spinner and requests product details. The
 * details callback fills in prices and then always asks for the owned-product list. Each owned
 * item, and each successful payment started from a purchase button, goes through markPurchased,
 * which updates the shared purchaseStatus flags and greys out the matching buttons. The purchase
 * buttons only start a payment once the details request has succeeded.
 */
package com.garteno.heartrate.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.garteno.pulseoximeter.R;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

import common.ActivityModule;
import common.ActivityRemoveAdsBinding;
import common.AppComponent;
import common.BaseActivity;
import common.DaggerAppComponent;
import common.Inject;
import common.Injectable;
import common.ProductImageDrawable;
import common.PurchaseStatus;

public final class RemoveAdsSamActivity extends BaseActivity {

    /**
     * getOperationMode returns productionMode, so both the payment calls and the details and
     * owned-list calls run in production mode.
     */
    public static HelperDefine.OperationMode productionMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;
    public static HelperDefine.OperationMode testMode = HelperDefine.OperationMode.OPERATION_MODE_TEST;

    public final boolean paymentPending = false;
    /**
     * Set only when the product-details call reports error code 0. Until then, each purchase
     * button's click handler does nothing. If that call fails, this stays false and the spinner
     * stays visible.
     */
    public boolean productsLoaded = false;
    public final String tag = RemoveAdsSamActivity.class.getSimpleName();
    public int minValue = 1;
    public int maxValue = 15;
    public String groupId = "20140707";
    public String subGroupId = "30140707";
    /**
     * Sent as the pass-through value with every startPayment call, through getPassThroughId.
     */
    public String passThroughId = "TEMP_PASS_THROUGH";
    /**
     * Looked up in onCreate and hidden by productsDetailsListener when product details load
     * successfully.
     */
    public FrameLayout progressSpinner = null;
    public ActivityRemoveAdsBinding binding;

    @Inject
    AppComponent injectedComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding must be inflated before setupToolbar, the click listeners and
        // markPurchased use it.
        binding = ActivityRemoveAdsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setTitle(getResources().getString(R.string.shop));
        progressSpinner = (FrameLayout) findViewById(R.id.progress_spinner);
        progressSpinner.setVisibility(View.VISIBLE);
        setupToolbar();
        loadProductDetails();
        ((ImageView) findViewById(R.id.purchase_all_iv)).setImageDrawable(new ProductImageDrawable(this, GoogleMaterial.Icon.gmd_local_offer).color(Color.LTGRAY));
        ((ImageView) findViewById(R.id.purchase_premium_iv)).setImageDrawable(new ProductImageDrawable(this, GoogleMaterial.Icon.gmd_local_offer).color(Color.LTGRAY));
        ((ImageView) findViewById(R.id.purchase_history_iv)).setImageDrawable(new ProductImageDrawable(this, GoogleMaterial.Icon.gmd_local_offer).color(Color.LTGRAY));
        binding.purchaseAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A payment starts only after details have loaded and while the matching
                // purchaseStatus flag is false. Once a purchase is recorded, later taps are
                // ignored even if the button is still clickable.
                if (productsLoaded && !getAllPurchaseState().isAllPurchased()) {
                    IapHelper mIapHelper = IapHelper.getInstance(getApplicationContext());
                    mIapHelper.setOperationMode(getOperationMode());
                    mIapHelper.startPayment("com.garteno.pulseoximeter.platinum", getPassThroughId(), paymentListener);
                }
            }
        });
        binding.purchasePremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productsLoaded && !getPremiumPurchaseState().isPremiumPurchased()) {
                    IapHelper mIapHelper = IapHelper.getInstance(getApplicationContext());
                    mIapHelper.setOperationMode(getOperationMode());
                    mIapHelper.startPayment("com.garteno.pulseoximeter.premium", getPassThroughId(), paymentListener);
                }
            }
        });
        binding.purchaseHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productsLoaded && !getHistoryPurchaseState().isHistoryPurchased()) {
                    IapHelper mIapHelper = IapHelper.getInstance(getApplicationContext());
                    mIapHelper.setOperationMode(getOperationMode());
                    mIapHelper.startPayment("com.garteno.pulseoximeter.history", getPassThroughId(), paymentListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    /**
     * All three getters return the same purchaseStatus object. Each product is told apart only by
     * which flag is read or set on it.
     */
    private PurchaseStatus getAllPurchaseState() {
        return purchaseStatus;
    }

    private PurchaseStatus getHistoryPurchaseState() {
        return purchaseStatus;
    }

    private PurchaseStatus getPremiumPurchaseState() {
        return purchaseStatus;
    }

    private static HelperDefine.OperationMode getOperationMode() {
        return productionMode;
    }

    private String getPassThroughId() {
        return passThroughId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupToolbar() {
        binding.toolbar.setTitle(R.string.shop);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null. The catch then prints the resulting exception
        // instead of letting onCreate fail.
        try {
            // DISPLAY_HOME_AS_UP shows the up arrow, whose android.R.id.home selection
            // onOptionsItemSelected turns into finish().
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logMessage(String message) {
    }

    public final void loadProductDetails() {
        IapHelper mIapHelper = IapHelper.getInstance(getApplicationContext());
        mIapHelper.setOperationMode(productionMode);
        // The empty string is passed as the product list, and the reply arrives in
        // productsDetailsListener.
        mIapHelper.getProductsDetails("", productsDetailsListener);
    }

    public final void restoreOwnedProducts() {
        IapHelper mIapHelper = IapHelper.getInstance(getApplicationContext());
        mIapHelper.setOperationMode(productionMode);
        // Requests every owned item type ("all"). Each returned id is replayed through
        // markPurchased, so the buttons reflect purchases made before this screen opened.
        mIapHelper.getOwnedList("all", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList) {
                // Runs only when errorVo is non-null with code 0 and the list has entries. Any
                // error or empty result leaves the buttons unchanged.
                if (errorVo != null
                    && errorVo.getErrorCode() == 0
                    && ownedList != null
                    && ownedList.size() > 0) {
                    for (int i = 0; i < ownedList.size(); i++) {
                        String purchasedProductId = ownedList.get(i).getItemId();
                        // Ids of length 0 or 1 are skipped. A two-character id or longer is passed
                        // on, and markPurchased ignores anything that is not one of the three
                        // known ids.
                        if (purchasedProductId != null && purchasedProductId.length() > 1) {
                            markPurchased(purchasedProductId);
                        }
                    }
                }
            }
        });
    }

    public OnGetProductsDetailsListener productsDetailsListener = new OnGetProductsDetailsListener() {
        @Override
        public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> productList) {
            if (errorVo != null && errorVo.getErrorCode() == 0) {
                productsLoaded = true;
                progressSpinner.setVisibility(View.GONE);
                if (productList != null && productList.size() > 0) {
                    updatePrices(productList);
                }
            }
            // Called on success and failure alike, so owned products are restored even when prices
            // could not be loaded.
            restoreOwnedProducts(); // Check previously bought products
        }
    };

    /**
     * Walks the returned products and writes each known id's localized price string into its
     * TextView. Ids other than the three products are ignored, and a missing TextView is skipped.
     */
    public final void updatePrices(ArrayList<ProductVo> productList) {
        if (productList != null) {
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getItemId().equals("com.garteno.pulseoximeter.platinum")) {
                        TextView price = (TextView) findViewById(R.id.purchase_all_feature_price);
                        if (price != null) {
                            price.setText(productList.get(i).getItemPriceString());
                        }
                    } else if (productList.get(i).getItemId().equals("com.garteno.pulseoximeter.premium")) {
                        TextView price = (TextView) findViewById(R.id.purchase_premium_price);
                        if (price != null) {
                            price.setText(productList.get(i).getItemPriceString());
                        }
                    } else if (productList.get(i).getItemId().equals("com.garteno.pulseoximeter.history")) {
                        TextView price = (TextView) findViewById(R.id.purchase_history_price);
                        if (price != null) {
                            price.setText(productList.get(i).getItemPriceString());
                        }
                    }
                }
            }
        }
    }

    /**
     * The three checks are separate ifs, not else-ifs, but one id can match at most one of them.
     * Each match sets its flag, greys its button's text, makes it unclickable and labels it
     * purchased.
     */
    public final void markPurchased(String productId) {
        if (productId.equals("com.garteno.pulseoximeter.platinum")) {
            getAllPurchaseState().setAllPurchased(true);
            binding.purchaseAllButton.setTextColor(Color.LTGRAY);
            binding.purchaseAllButton.setClickable(false);
            binding.purchaseAllButton.setText(R.string.purchased);
            // Owning the platinum product also makes the premium and history buttons unclickable.
            // However, it does not set their flags or change their labels.
            binding.purchasePremiumButton.setClickable(false);
            binding.purchaseHistoryButton.setClickable(false);
        }
        if (productId.equals("com.garteno.pulseoximeter.premium")) {
            getAllPurchaseState().setPremiumPurchased(true);
            binding.purchasePremiumButton.setTextColor(Color.LTGRAY);
            binding.purchasePremiumButton.setClickable(false);
            binding.purchasePremiumButton.setText(R.string.purchased);
        }
        if (productId.equals("com.garteno.pulseoximeter.history")) {
            getAllPurchaseState().setHistoryPurchased(true);
            binding.purchaseHistoryButton.setTextColor(Color.LTGRAY);
            binding.purchaseHistoryButton.setClickable(false);
            binding.purchaseHistoryButton.setText(R.string.purchased);
        }
        logMessage("ProductPurchased is: " + productId);
    }

    /**
     * Handles the result of startPayment from any of the three buttons. On error code 0 the bought
     * item id goes through the same markPurchased path as restored items. The error and purchase
     * objects are then dumped whatever the outcome.
     */
    public OnPaymentListener paymentListener = new OnPaymentListener() {
        @Override
        public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
            if (errorVo != null && errorVo.getErrorCode() == 0) {
                String purchasedProductId = purchaseVo.getItemId();
                // As in restoreOwnedProducts, ids shorter than two characters are not marked.
                if (purchasedProductId != null && purchasedProductId.length() > 1) {
                    markPurchased(purchasedProductId);
                }
            }
            if (errorVo != null) {
                errorVo.dump();
            }
            if (purchaseVo != null) {
                purchaseVo.dump();
            }
        }
    };

    @Override
    public AppComponent getInjectedComponent() {
        return injectedComponent;
    }

    @Override
    public void inject(Injectable injectable) {
        // Builds a fresh component from the given injectable and a new ActivityModule, then
        // injects this activity rather than the injectable.
        DaggerAppComponent.builder()
                .injectable(injectable)
                .module(new ActivityModule())
                .build()
                .inject(this);
    }
}
