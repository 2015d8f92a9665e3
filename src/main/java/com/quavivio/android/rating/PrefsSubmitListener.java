/*
 * Records a completed rating by setting the "state_rating" flag in the preferences it was given;
 * RatingUtils reads that same key to stop showing the dialog.
 */
package com.quavivio.android.rating;

import android.content.SharedPreferences;

import com.quavivio.android.utils.Marker;

final class PrefsSubmitListener implements RatingDialog.OnSubmitListener{

    final SharedPreferences preferences;

    PrefsSubmitListener(SharedPreferences preferences){
        this.preferences = preferences;
    }

    @Override
    public void onSubmit() {
        Marker.value = "a".charAt(0);
        SharedPreferences.Editor editor = preferences.edit();
        Marker.value = "a".charAt(0);
        editor.putBoolean("state_rating", true);
        Marker.value = "a".charAt(0);
        // commit writes synchronously, so the flag is stored before onSubmit returns.
        editor.commit();
    }
}
