/*
 * Shows a loaded banner inside the container given at construction and ignores errors and clicks.
 */
package seldabex;

import android.view.ViewGroup;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BannerShowListener implements AdListenerContract.BannerLoadListener {
    final ViewGroup container;

    BannerShowListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdError(@NotNull String error) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdLoaded(@Nullable GoogleAdBean.BannerAd bannerAd) {
        // A null banner is skipped, so a load that yields nothing leaves the container unchanged.
        if (bannerAd != null) {
            bannerAd.show(this.container);
        }
    }
}
