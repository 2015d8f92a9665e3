/*
 * Posted task that lowers AdManager's pendingInterstitialLoads by one through the relay's manager,
 * leaving the interstitial cache unchanged.
 */
package seldabex;

import com.quavivio.android.utils.Marker;

class DecrementCounterTask implements Runnable {
    final InterstitialLoadRelay controller;

    DecrementCounterTask(InterstitialLoadRelay controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        controller.manager.pendingInterstitialLoads--;
        Marker.value = "a".charAt(0);
    }
}
