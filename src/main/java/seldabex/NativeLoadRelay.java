/*
 * SDK listener for native loads started by AdManager's preloading; it posts each outcome to the
 * main thread, where NativeLoadedRunnable or NativeFailedRunnable updates the manager.
 */
package seldabex;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class NativeLoadRelay implements AdListenerContract.NativeLoadListener {
    final AdManager manager;

    NativeLoadRelay(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(@NotNull String error) {
        // A failure only releases the pending count; listeners waiting in nativeListeners stay
        // queued for a later load.
        this.manager.mainHandler.post(new NativeFailedRunnable(this));
    }

    @Override
    public void onAdLoaded(@Nullable final GoogleAdBean.NativeAd nativeAd) {
        this.manager.mainHandler.post(new NativeLoadedRunnable(this, nativeAd));
    }

    @Override
    public void onAdClick() {
    }
}
