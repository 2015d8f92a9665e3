/*
 * Stand-in for the ad SDK's ad loader (the SDK is not served): every load succeeds and hands the
 * listener a new ad on the main looper.
 */
package com.mopub.android.ads.normal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GoAdMgr {

    public static final Companion Companion = new Companion();

    private static final GoAdMgr INSTANCE = new GoAdMgr();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Companion {
        public GoAdMgr getInstance() {
            return INSTANCE;
        }
    }

    public void loadInterstitial(Activity activity, String unitId, final AdListenerContract.InterstitialLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new GoogleAdBean.InterstitialAd());
            }
        });
    }

    public void loadNative(Activity activity, String unitId, int layout, final AdListenerContract.NativeLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new GoogleAdBean.NativeAd());
            }
        });
    }

    public void loadBanner(Activity activity, String unitId, final AdListenerContract.BannerLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new GoogleAdBean.BannerAd());
            }
        });
    }
}
