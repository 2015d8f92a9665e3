package com.quavivio.android;

import android.content.DialogInterface;

/**
 * The settings dialog's "back" button: it only closes the dialog.
 */
class MainDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
