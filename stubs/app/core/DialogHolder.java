// Stand-in for appcompat's alert controller: the dialog and the builder's item click listener.
package app.core;

import android.content.DialogInterface;

final class DialogHolder {
    DialogInterface dialog;

    static final class DialogBuilder {
        DialogInterface.OnClickListener onClickListener;
    }
}
