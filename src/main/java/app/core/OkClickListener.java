package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * OK button of the info dialog that offers the purchase (showInfoDialog): closes it.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    private final SettingActivity owner;

    public OkClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
