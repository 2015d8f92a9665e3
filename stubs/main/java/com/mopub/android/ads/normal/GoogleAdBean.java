/*
 * Stand-in for the ad SDK's loaded ads (the SDK is not served): a banner or native ad shows a
 * plain view with the word "Ad"; an interstitial shows nothing.
 */
package com.mopub.android.ads.normal;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GoogleAdBean {

    public static class InterstitialAd {
        public void show() {
        }
    }

    public static class NativeAd {
        public void show(FrameLayout container) {
            showAdView(container);
        }
    }

    public static class BannerAd {
        public void show(ViewGroup container) {
            showAdView(container);
        }
    }

    static void showAdView(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
