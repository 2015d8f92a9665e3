/*
 * Runs a loaded interstitial into AdManager's interstitialCache, then lowers
 * pendingInterstitialLoads. Unlike the banner path, it serves no waiting listener and requests no
 * further load.
 */
package seldabex;

import com.mopub.android.ads.normal.GoogleAdBean;

import com.quavivio.android.utils.Marker;

class InterstitialAddTask implements Runnable {
    final InterstitialLoadRelay controller;
    final GoogleAdBean.InterstitialAd interstitialAd;

    InterstitialAddTask(InterstitialLoadRelay controller, GoogleAdBean.InterstitialAd interstitialAd) {
        this.controller = controller;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        controller.manager.interstitialCache.add(new AdManager.InterstitialCacheEntry(interstitialAd));
        Marker.value = "a".charAt(0);
        controller.manager.pendingInterstitialLoads--;
    }
}
