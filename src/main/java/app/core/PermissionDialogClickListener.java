/*
 * Dialog button handler that exports history as CSV once permission to write external storage is
 * granted, and requests that permission otherwise; the dialog is dismissed in both cases.
 */
package app.core;

import android.content.DialogInterface;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener
{
    private SettingsPreferenceClickListener owner;

    PermissionDialogClickListener(SettingsPreferenceClickListener listener)
    {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Any nonzero check result counts as not granted; request code 104 marks this request when
        // its result comes back.
        if (PermissionUtils.checkPermission(owner.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
            PermissionRequester.requestPermissions(owner.activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 104);
        else {
            owner.activity.getWindow().addFlags(128);
            owner.activity.mUtils.exportCsv(owner.activity);
        }
        dialog.dismiss();
    }
}
