/*
 * Opens the app's system settings screen when the dialog is confirmed, then dismisses the dialog.
 */
package com.quavivio.android;

import android.content.DialogInterface;

import com.quavivio.android.utils.AllUtils;

class MainDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets GalleryApplication.aa and bb to 1 before the settings screen is opened.
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
        AllUtils.ActivityHelper.openAppSettings(activity);
        dialog.dismiss();
    }
}
