package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.RemoveAdsActivity;

/**
 * A dialog button listener that opens the ad-removal activity from the stored activity and then
 * dismisses the dialog. The button index is ignored, so any button wired to it behaves the same.
 */
public final class RemoveAdsClickListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    public RemoveAdsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, RemoveAdsActivity.class));
        dialog.dismiss();
    }
}
