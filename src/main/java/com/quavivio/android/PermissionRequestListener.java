/*
 * Asks the system for the listed permissions when a dialog button is clicked, and the result comes
 * back to the activity's permission callback.
 */
package com.quavivio.android;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.List;

class PermissionRequestListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final List<String> permissions;

    PermissionRequestListener(MainActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Requests all listed permissions at once with request code 1.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is copied into an array sized to fit, and the answer arrives in
        // onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
    }
}
