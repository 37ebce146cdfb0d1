/*
 * Dialog button handler that closes the dialog and does nothing else.
 */
package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.SettingActivity;

public final class DismissClickListener3 implements DialogInterface.OnClickListener {
    private SettingActivity activity;

    public DismissClickListener3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
