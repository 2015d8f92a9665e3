/*
 * Main-thread handling of one loaded native ad: release the pending count, then give the ad to a
 * waiting caller or store it in the cache.
 */
package seldabex;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

class NativeLoadedRunnable implements Runnable {
    final NativeLoadRelay relay;
    final GoogleAdBean.NativeAd ad;

    NativeLoadedRunnable(NativeLoadRelay relay, GoogleAdBean.NativeAd nativeAd) {
        this.relay = relay;
        this.ad = nativeAd;
    }

    @Override
    public void run() {
        this.relay.manager.pendingNativeLoads--;
        // A waiting caller gets the ad right away, and one more load is started so the cache fills
        // again; with no caller the ad is cached with a fresh timestamp.
        AdListenerContract.NativeLoadListener listener = this.relay.manager.nativeListeners.poll();
        if (listener != null) {
            listener.onAdLoaded(this.ad);
            this.relay.manager.preloadNative(1);
            return;
        }
        this.relay.manager.nativeCache.add(new AdManager.NativeCacheEntry(this.ad));
    }
}
