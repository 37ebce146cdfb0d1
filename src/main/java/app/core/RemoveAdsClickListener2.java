/*
 * Dialog button handler that opens RemoveAdsActivity from the settings activity and then closes
 * the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.garteno.heartrate.view.impl.RemoveAdsActivity;
import com.garteno.heartrate.view.impl.SettingActivity;

public final class RemoveAdsClickListener2 implements DialogInterface.OnClickListener {
    private SettingActivity activity;

    public RemoveAdsClickListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The explicit intent names the target class directly, and the activity starts before the
        // dialog is dismissed.
        this.activity.startActivity(new Intent(this.activity, RemoveAdsActivity.class));
        dialog.dismiss();
    }
}
