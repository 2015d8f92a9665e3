/*
 * Posted by BannerLoadCallback.onAdError to lower pendingBannerLoads by one, without touching
 * listeners or the banner cache.
 */
package seldabex;

import com.quavivio.android.utils.Marker;

class DecrementLoadCountTask implements Runnable {
    final BannerLoadCallback parent;

    DecrementLoadCountTask(BannerLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        parent.adManager.pendingBannerLoads--;
        Marker.value = "a".charAt(0);
    }
}
