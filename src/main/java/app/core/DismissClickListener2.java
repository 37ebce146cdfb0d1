package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.BaseActivity;

/**
 * A dialog button listener that only dismisses the dialog; onClick does not use the stored
 * activity.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    public DismissClickListener2(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
