/*
 * Stand-in for the ad SDK's listener contract (the SDK is not served): only the callbacks the
 * app implements.
 */
package com.mopub.android.ads.normal;

public interface AdListenerContract {

    interface InterstitialLoadListener {
        void onAdError(String error);

        void onAdLoaded(GoogleAdBean.InterstitialAd ad);

        void onAdClose();

        void onAdClick();
    }

    interface NativeLoadListener {
        void onAdError(String error);

        void onAdClick();

        void onAdLoaded(GoogleAdBean.NativeAd ad);
    }

    interface BannerLoadListener {
        void onAdError(String error);

        void onAdClick();

        void onAdLoaded(GoogleAdBean.BannerAd ad);
    }
}
