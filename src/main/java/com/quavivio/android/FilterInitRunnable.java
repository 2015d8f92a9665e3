/*
 * Posted to the image view once the bitmap is laid out and set, and puts the blur filter with
 * index 0 in place as the starting filter.
 */
package com.quavivio.android;

import com.quavivio.android.filter.filters.artfilter.common.TwoPassBlurFilter;

/**
 * 图片显示后设置默认滤镜
 */
class FilterInitRunnable implements Runnable {

    final ImageLayoutRunnable owner;

    FilterInitRunnable(ImageLayoutRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void run() {
        owner.activity.currentFilter = new TwoPassBlurFilter(owner.activity,
                0);
        owner.activity.applyFilter(owner.activity.currentFilter);
        owner.activity.imageView.setFilter(owner.activity.currentFilter);
    }
}
