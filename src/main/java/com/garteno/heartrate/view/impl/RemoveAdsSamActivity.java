/*
 * Screen for buying three products ("platinum", "premium" and "history") through the IapHelper
 * in-app purchase library. onCreate binds the views, requests product details into
 * productDetailsListener, and attaches a click listener built around this activity to each buy
 * button. The static helpers updatePrices, markPurchased and queryOwnedItems take the activity as
 * an argument, so any code holding it can fill the price labels, record purchases in the
 * purchaseStore preferences and grey out the bought buttons. Every IapHelper call here uses the
 * one static operationMode.
 */
package com.garteno.heartrate.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.AppToolbar;
import app.core.HistoryClickListener;
import app.core.IconDrawable;
import app.core.FontAwesomeIcons;
import app.core.OwnedItemsCallback;
import app.core.PaymentCallback;
import app.core.PlatinumClickListener;
import app.core.PremiumClickListener;
import app.core.PresenterFactory;
import app.core.ProductDetailsCallback;
import app.core.RemoveAdsInjector;
import app.core.RemoveAdsModule;
import app.core.RemoveAdsPresenter;
import dagger.internal.Preconditions;
import javax.inject.Inject;

public final class RemoveAdsSamActivity extends BaseActivity<RemoveAdsPresenter, Object> {

    private boolean initialized = false;

    public boolean restored = false;
    private final String tag = RemoveAdsSamActivity.class.getSimpleName();
    private int selectedTab = 1;
    /**
     * Production mode is the mode set before both the product details request and the owned list
     * request; getOperationMode returns it.
     */
    private static HelperDefine.OperationMode operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;
    private int timeoutSeconds = 15;
    private String versionDate = "20140707";
    private String secondVersionDate = "30140707";

    /**
     * Only getPassThroughToken reads this value.
     */
    private String passThroughToken = "TEMP_PASS_THROUGH";

    public FrameLayout adContainer = null;

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that.
     */
    @BindView(2131624108)
    Button button_platinum;
    @BindView(2131624114)
    Button button_premium;
    @BindView(2131624120)
    Button button_history;
    /**
     * Filled when injectComponent calls injector.inject(this), and handed back by
     * providePresenterFactory.
     */
    @Inject
    public PresenterFactory<RemoveAdsPresenter> mPresenterFactory;
    @BindView(2131624088)
    AppToolbar toolbar;

    public PaymentCallback purchaseListener = new PaymentCallback(this);

    /**
     * Given to getProductsDetails in onCreate, so product results come back through this object
     * rather than as a return value.
     */
    private ProductDetailsCallback productDetailsListener = new ProductDetailsCallback(this);

    static {
        HelperDefine.OperationMode testMode = HelperDefine.OperationMode.OPERATION_MODE_TEST;
    }

    @Override
    protected final PresenterFactory<RemoveAdsPresenter> providePresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    protected final void injectComponent(AppComponent component) {
        // Builds the injector by hand: a null component throws at once, and checkNotNull guards
        // appComponent again with a message naming AppComponent before inject fills the @Inject
        // fields.
        RemoveAdsInjector.Builder builder = new RemoveAdsInjector.Builder((byte)0);
        if (component == null)
            throw new NullPointerException();
        builder.appComponent = (AppComponent) component;
        builder.module = new RemoveAdsModule();
        if (builder.module == null) {
            builder.module = new RemoveAdsModule();
        }
        Preconditions.checkNotNull(builder.appComponent, AppComponent.class.getCanonicalName() + " must be set");
        RemoveAdsInjector injector = new RemoveAdsInjector(builder.module, builder.appComponent, (byte) 0);
        injector.inject(this);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903069);
        setTitle(getResources().getString(2131165351));
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);

        adContainer = (FrameLayout) findViewById(2131624097);
        adContainer.setVisibility(View.VISIBLE);

        toolbar.setTitle(2131165351);
        setupToolbar(toolbar);
        // Any exception while enabling the up arrow, such as a missing action bar, is printed and
        // the screen carries on without it.
        try {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) { e.printStackTrace(); }

        // The helper is taken from the application context, and the mode is set before each
        // request so the request follows operationMode.
        IapHelper mHelper = IapHelper.getInstance(this.getApplicationContext());
        mHelper.setOperationMode(operationMode);
        mHelper.getProductsDetails("", productDetailsListener);

        // The three icons get the same light grey tag drawable.
        ImageView acha = (ImageView) findViewById(2131624106);
        acha.setImageDrawable(new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY));
        ImageView umbraco = (ImageView) findViewById(2131624112);
        umbraco.setImageDrawable(new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY));
        ImageView blender = (ImageView) findViewById(2131624118);
        blender.setImageDrawable(new IconDrawable(this, FontAwesomeIcons.Icon.faw_tag).tinted(Color.LTGRAY));

        // Each listener receives this activity, so its click handling can reach the activity's
        // state.
        button_platinum.setOnClickListener(new PlatinumClickListener(this));
        button_premium.setOnClickListener(new PremiumClickListener(this));
        button_history.setOnClickListener(new HistoryClickListener(this));
    }

    /**
     * The static accessors expose private fields to code that holds only an activity reference.
     */
    public static String getTag(RemoveAdsSamActivity mock) {
        return mock.tag;
    }

    public static String getPassThroughToken(RemoveAdsSamActivity mock) {
        return mock.passThroughToken;
    }

    /**
     * Asks for the owned list with the "all" filter, under the same mode as onCreate; a new
     * OwnedItemsCallback wrapping the activity receives the result.
     */
    public static void queryOwnedItems(RemoveAdsSamActivity mock) {
        IapHelper mHelper = IapHelper.getInstance(mock.getApplicationContext());
        mHelper.setOperationMode(operationMode);
        mHelper.getOwnedList("all", new OwnedItemsCallback(mock));
    }

    /**
     * Each product id is checked on its own, and a match stores its flag with commit(), which
     * writes synchronously. Example: "com.garteno.pulseoximeter.premium" sets PREMIUM_TAG and
     * greys out only button_premium. Platinum also makes the premium and history buttons
     * unclickable, but leaves their text and colour as they were. An unknown id changes nothing,
     * and a null tokenStr throws NullPointerException.
     */
    public static void markPurchased(RemoveAdsSamActivity mock, String tokenStr) {
        if (tokenStr.equals("com.garteno.pulseoximeter.platinum")) {
            mock.mUtils.components.purchaseStore.purchasePrefs.edit().putBoolean("PLATINUM_TAG", true).commit();

            mock.button_platinum.setTextColor(Color.LTGRAY);
            mock.button_platinum.setClickable(false);
            mock.button_platinum.setText(2131165323);
            mock.button_premium.setClickable(false);
            mock.button_history.setClickable(false);
        }
        if (tokenStr.equals("com.garteno.pulseoximeter.premium")) {
            mock.mUtils.components.purchaseStore.purchasePrefs.edit().putBoolean("PREMIUM_TAG", true).commit();
            mock.button_premium.setTextColor(Color.LTGRAY);
            mock.button_premium.setClickable(false);
            mock.button_premium.setText(2131165323);

        }
        if (tokenStr.equals("com.garteno.pulseoximeter.history")) {
            mock.mUtils.components.purchaseStore.purchasePrefs.edit().putBoolean("HISTORY_TAG", true).commit();
            mock.button_history.setTextColor(Color.LTGRAY);
            mock.button_history.setClickable(false);
            mock.button_history.setText(2131165323);
        }
    }

    /**
     * A null or empty list does nothing. Otherwise each product whose id matches one of the three
     * known ids writes its price string into that product's label. Other ids are skipped, and so
     * are labels that are not found. If an id appears twice, the later entry wins. Example: with
     * [history, platinum], two labels are set and the premium label keeps its old text.
     */
    public static void updatePrices(RemoveAdsSamActivity mock, ArrayList<ProductVo> prices) {
        if ((prices != null) && (prices.size() > 0)) {

            for (int r = 0; r < prices.size(); r++) {
                if (prices.get(r).getItemId().equals("com.garteno.pulseoximeter.platinum")) {
                    TextView tv = (TextView) mock.findViewById(2131624107);
                    if (tv != null)
                        tv.setText(prices.get(r).getItemPriceString());
                } else if (prices.get(r).getItemId().equals("com.garteno.pulseoximeter.premium")) {
                    TextView tv = (TextView) mock.findViewById(2131624113);
                    if (tv != null)
                        tv.setText(prices.get(r).getItemPriceString());
                } else if (prices.get(r).getItemId().equals("com.garteno.pulseoximeter.history")) {
                    TextView tv = (TextView) mock.findViewById(2131624119);
                    if (tv != null)
                        tv.setText(prices.get(r).getItemPriceString());
                }
            }
        }
    }

    public static HelperDefine.OperationMode getOperationMode() {
        return operationMode;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home (up) item closes this screen; every other item goes to the base
        // class.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }



}
