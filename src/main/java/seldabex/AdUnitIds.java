/*
 * Holds the banner, interstitial and rewarded ad unit identifiers and an account key as static
 * constants, each picked by BuildFlags.debugEnabled. Static blocks and field initializers run in
 * the order written, so the choice is fixed once the class is initialized.
 */
package seldabex;

import com.quavivio.android.BuildFlags;
import com.quavivio.android.utils.Marker;

public class AdUnitIds {
    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public static final String bannerUnitId = BuildFlags.debugEnabled ? "730001" : "730001" ;

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public static final String interstitialUnitId = BuildFlags.debugEnabled ?  "710001" : "710001";
    public static final String rewardUnitId = BuildFlags.debugEnabled ? "720001" : "720001";
    /**
     * The debug and release keys differ, so this is the field whose value depends on the build
     * flag.
     */
    public static final String accountKey = BuildFlags.debugEnabled ? "YOUR_DEBUG_ACCOUNT_KEY" : "YOUR_ACCOUNT_KEY";

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }
}
