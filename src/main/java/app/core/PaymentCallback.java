package app.core;

import android.util.Log;

import com.garteno.heartrate.view.impl.RemoveAdsSamActivity;
import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

/**
 * The end of a Samsung payment. Only a completed payment that carries this screen's pass-through
 * value marks its product as bought; anything else is logged and changes nothing.
 */
public final class PaymentCallback implements OnPaymentListener {
    private final RemoveAdsSamActivity activity;

    public PaymentCallback(RemoveAdsSamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayment(ErrorVo error, PurchaseVo purchase) {
        if (error != null && error.getErrorCode() == HelperDefine.IAP_ERROR_NONE && purchase != null
                && RemoveAdsSamActivity.getPassThroughToken(activity).equals(purchase.getPassThroughParam())) {
            RemoveAdsSamActivity.markPurchased(activity, purchase.getItemId());
        } else {
            Log.i(RemoveAdsSamActivity.getTag(activity), "Payment not completed: "
                    + (error == null ? "no result" : error.getErrorCode() + " " + error.getErrorString()));
        }
    }
}
