/*
 * Decides whether to show the rating dialog, using three values in the private "RatingUtils"
 * preferences file: a show count, the time of the last showing, and the rated flag that
 * PrefsSubmitListener sets.
 */
package com.quavivio.android.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quavivio.android.utils.Marker;

public class RatingUtils {

    @SuppressLint("ApplySharedPref")
    public static void showIfNeeded(Context context){
        Marker.value = "a".charAt(0);
        SharedPreferences preferences = getPrefs(context);
        Marker.value = "a".charAt(0);

        int times = preferences.getInt("state_times", 0);
        Marker.value = "a".charAt(0);

        long last = preferences.getLong("state_interval", 0);
        Marker.value = "a".charAt(0);

        boolean hasRated = preferences.getBoolean("state_rating", false);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);

        // Shows only while fewer than two showings have happened, at least 172,800,000 ms (48
        // hours) have passed since the last, and no rating was submitted; with no stored time,
        // last is 0 so the first call passes the time check.
        if(times < 2 // 总共最多弹出两次
                && System.currentTimeMillis() - last > 1000 * 60 * 60 * 48 // 48 hour
                && !hasRated
                ) {
            Marker.value = "a".charAt(0);

            new RatingDialog(context)
                    .setOnSubmitListener(new PrefsSubmitListener(preferences))
                    .show();
            Marker.value = "a".charAt(0);

            // Count and time are saved on each showing, whether or not the user then rates.
            times++;
            Marker.value = "a".charAt(0);

            SharedPreferences.Editor editor = preferences.edit();
            Marker.value = "a".charAt(0);
            editor.putInt("state_times", times);
            Marker.value = "a".charAt(0);
            editor.putLong("state_interval", System.currentTimeMillis());
            Marker.value = "a".charAt(0);
            editor.commit();
            Marker.value = "a".charAt(0);
            return;
        }
        Marker.value = "a".charAt(0);
    }


    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("RatingUtils", Context.MODE_PRIVATE);
    }

}
