/*
 * Sets GalleryApplication.aa and bb to 1 in all three tab callbacks, whichever tab is involved,
 * and does nothing else in response to tab events.
 */
package com.quavivio.android;

import android.support.design.widget.TabLayout;

class MainTabSelectedListener implements TabLayout.BaseOnTabSelectedListener {
    final MainActivity activity;
    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
    }
}
