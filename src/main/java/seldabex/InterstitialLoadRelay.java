/*
 * Receives interstitial load results from the SDK and passes each one to the manager's main-thread
 * handler as a posted task.
 */
package seldabex;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class InterstitialLoadRelay implements AdListenerContract.InterstitialLoadListener {
    final AdManager manager;

    InterstitialLoadRelay(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(@NotNull String error) {
        // Posted rather than run here, so the manager's state changes only on the main thread.
        this.manager.mainHandler.post(new DecrementCounterTask(this));
    }

    @Override
    public void onAdLoaded(@Nullable final GoogleAdBean.InterstitialAd interstitialAd) {

        this.manager.mainHandler.post(new InterstitialAddTask(this, interstitialAd));
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdClick() {
    }
}
