/*
 * Receives the main ViewPager's scroll, selection and scroll-state callbacks and does nothing with
 * any of them, so paging causes no side effects here. It holds the MainActivity it was built with.
 */
package com.quavivio.android;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the main pager; like MainTabSelectedListener, nothing reacts to them.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
