/*
 * Static entry points that screens call to put ads on screen, each passing a display listener to
 * the AdManager singleton. The adID arguments only go to the log; the ad units themselves come
 * from AdManager's constants.
 */
package seldabex;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.android.ads.normal.AdListenerContract;

public class AdUtils {

    public static void loadNative(Context context, int layoutID, String adID, final FrameLayout frameLayout) {
        Log.e("ADUtils", "loadNativeAD, adID = " + adID);

        AdListenerContract.NativeLoadListener listener = new NativeShowListener(frameLayout);

        AdManager.getInstance().loadNative(listener);
    }

    /**
     * Shows a cached interstitial if one is ready rather than starting a load for this call.
     */
    public static void loadInterstitial(Context context, String adID) {
        Log.e("ADUtils", "loadInterstitialAd, adID = " + adID);
        AdManager.getInstance().showInterstitial();
    }

    public static void showBanner(Context context,final ViewGroup container, String adID){
        Log.e("ADUtils", "showBannerAd, bannerID = " + adID);

        AdListenerContract.BannerLoadListener listener = new BannerShowListener(container);


        AdManager.getInstance().loadBanner(listener);
    }
}
