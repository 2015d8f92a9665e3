/*
 * Runs on AdManager's handler after a banner loads. It ends one pending load, then gives the ad to
 * the listener at the head of bannerListeners if one is waiting, otherwise caches it.
 */
package seldabex;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import com.quavivio.android.utils.Marker;

class BannerLoadedTask implements Runnable {
    final BannerLoadCallback parent;
    final GoogleAdBean.BannerAd bannerAd;

    BannerLoadedTask(BannerLoadCallback parent, GoogleAdBean.BannerAd bannerAd) {
        this.parent = parent;
        this.bannerAd = bannerAd;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        // This is lowered before branching, so both paths count this load as finished.
        parent.adManager.pendingBannerLoads--;
        Marker.value = "a".charAt(0);

        // poll returns null when no listener is waiting, which selects the cache branch.
        AdListenerContract.BannerLoadListener listener = parent.adManager.bannerListeners.poll();
        Marker.value = "a".charAt(0);
        if (listener != null) {
            Marker.value = "a".charAt(0);
            listener.onAdLoaded(bannerAd);
            Marker.value = "a".charAt(0);
            // Only the path that hands the ad to a listener calls preloadBanner(1).
            parent.adManager.preloadBanner(1);
            Marker.value = "a".charAt(0);

        } else {
            Marker.value = "a".charAt(0);
            parent.adManager.bannerCache.add(new AdManager.BannerCacheEntry(bannerAd));
            Marker.value = "a".charAt(0);
        }
    }
}
