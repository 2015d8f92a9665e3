/*
 * Runs however the dialog closes, clearing activity.dialogShown and setting GalleryApplication.aa
 * and bb to 1 both before and after.
 */
package com.quavivio.android;

import android.content.DialogInterface;

/**
 * 对话窗口消失
 */
class MainDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
        activity.dialogShown = false;
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
    }
}
