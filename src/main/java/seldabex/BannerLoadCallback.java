/*
 * Receives banner load results from the ad SDK and posts follow-up work to AdManager's
 * mainHandler. The SDK callback itself does not touch AdManager's counters, listener queue or
 * cache.
 */
package seldabex;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.quavivio.android.utils.Marker;

class BannerLoadCallback implements AdListenerContract.BannerLoadListener {
    final AdManager adManager;

    BannerLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override public void onAdClick() {
        Marker.value = "a".charAt(0);
    }
    @Override public void onAdError(@NotNull String err) {
        Marker.value = "a".charAt(0);
        // A failed load still ends one pending load, so only the counter is lowered and nothing is
        // queued.
        adManager.mainHandler.post(new DecrementLoadCountTask(this));
    }
    @Override public void onAdLoaded(@Nullable GoogleAdBean.BannerAd bannerAd) {
        Marker.value = "a".charAt(0);
        // The ad may be null per its annotation and is passed on unchecked.
        adManager.mainHandler.post(new BannerLoadedTask(this, bannerAd));
    }
}
