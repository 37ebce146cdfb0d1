/*
 * Handles the answer to the owned-products query. On success it walks the returned list and marks
 * each item id as purchased through the activity's static helper. On any failure it only logs and
 * changes nothing.
 */
package app.core;

import android.util.Log;

import com.garteno.heartrate.view.impl.RemoveAdsSamActivity;
import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

/** The items the Samsung store says the user owns: each is marked as bought on the screen. */
public final class OwnedItemsCallback implements OnGetOwnedListListener {
    private final RemoveAdsSamActivity activity;

    public OwnedItemsCallback(RemoveAdsSamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetOwnedProducts(ErrorVo error, ArrayList<OwnedProductVo> ownedProducts) {
        // Success needs three things: a non-null error object, an error code equal to the no-error
        // value, and a non-null list. A null error object counts as failure and is logged as "no
        // result".
        if (error == null || error.getErrorCode() != HelperDefine.IAP_ERROR_NONE || ownedProducts == null) {
            Log.i(RemoveAdsSamActivity.getTag(activity), "Owned list failed: "
                    + (error == null ? "no result" : error.getErrorCode() + " " + error.getErrorString()));
            return;
        }
        // An empty list marks nothing.
        for (OwnedProductVo item : ownedProducts) {
            RemoveAdsSamActivity.markPurchased(activity, item.getItemId());
        }
    }
}
