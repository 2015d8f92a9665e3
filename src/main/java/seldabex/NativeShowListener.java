/*
 * Shows a loaded native ad in the given FrameLayout; errors and clicks have no effect.
 */
package seldabex;

import android.widget.FrameLayout;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoogleAdBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NativeShowListener implements AdListenerContract.NativeLoadListener {
    final FrameLayout layout;

    NativeShowListener(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(@Nullable GoogleAdBean.NativeAd nativeAd) {
        // Null results are skipped, so the layout keeps whatever it showed before.
        if (nativeAd != null) {
            nativeAd.show(this.layout);
        }

    }
    @Override
    public void onAdError(@NotNull String error) {

    }
    @Override
    public void onAdClick() {

    }
}
