/*
 * Handles the product-details answer. The loading overlay is hidden whatever the outcome. On
 * success, prices are filled in and then owned items are queried. On failure, the callback only
 * logs and leaves the prices as they were.
 */
package app.core;

import android.util.Log;
import android.view.View;

import com.garteno.heartrate.view.impl.RemoveAdsSamActivity;
import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;

/**
 * The Samsung catalogue answer: hides the loading overlay, shows the prices and then asks which
 * items the user already owns.
 */
public final class ProductDetailsCallback implements OnGetProductsDetailsListener {
    private final RemoveAdsSamActivity activity;

    public ProductDetailsCallback(RemoveAdsSamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetProducts(ErrorVo error, ArrayList<ProductVo> products) {
        // The overlay is hidden before the result is checked, so a failed query does not leave it
        // on screen.
        activity.adContainer.setVisibility(View.GONE);
        // A null error object is treated as failure, the same as in the other store callbacks.
        if (error != null && error.getErrorCode() == HelperDefine.IAP_ERROR_NONE) {
            RemoveAdsSamActivity.updatePrices(activity, products);
            // The owned-items query runs only after a successful details answer, following the
            // price update.
            RemoveAdsSamActivity.queryOwnedItems(activity);
        } else {
            Log.i(RemoveAdsSamActivity.getTag(activity), "Product details failed: "
                    + (error == null ? "no result" : error.getErrorCode() + " " + error.getErrorString()));
        }
    }
}
