package com.quavivio.android;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.List;

class PermissionRequestListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final List items;

    PermissionRequestListener(MainActivity activity, List list1) {
        this.activity = activity;
        items = list1;
    }

    /**
     * Requests all listed permissions at once with request code 1; items must hold only Strings or
     * the array copy fails.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, (String[]) items.toArray(new String[items.size()]), 1);
    }
}
