/*
 * Ends MainActivity when a dialog button is clicked, without checking which button it was, since
 * `which` is never read.
 */
package com.quavivio.android;

import android.content.DialogInterface;

/**
 * 确认退出程序
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
