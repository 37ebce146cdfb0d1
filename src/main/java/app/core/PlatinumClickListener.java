/*
 * Each click gets the helper for the application context, sets the screen's operation mode, and
 * then starts the payment. The screen's pass-through token goes with the payment, and
 * PaymentCallback later checks it before accepting the result.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.view.impl.RemoveAdsSamActivity;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

/** Starts the Samsung payment for the platinum product; the screen's purchase listener gets the end. */
public final class PlatinumClickListener implements View.OnClickListener {
    private final RemoveAdsSamActivity activity;

    public PlatinumClickListener(RemoveAdsSamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IapHelper helper = IapHelper.getInstance(activity.getApplicationContext());
        // The mode is set again on every click, before the payment starts, so the shared helper
        // always runs in the screen's mode.
        helper.setOperationMode(RemoveAdsSamActivity.getOperationMode());
        helper.startPayment("com.garteno.pulseoximeter.platinum", RemoveAdsSamActivity.getPassThroughToken(activity),
                activity.purchaseListener);
    }
}
