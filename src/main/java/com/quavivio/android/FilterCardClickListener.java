package com.quavivio.android;

import android.view.View;

import com.quavivio.android.bean.PhotoItem;

class FilterCardClickListener implements View.OnClickListener {
    final MainActivity.MainPagerAdapter.PhotoGridAdapter holder;
    final PhotoItem filter;

    FilterCardClickListener(MainActivity.MainPagerAdapter.PhotoGridAdapter holder, PhotoItem filter) {
        this.holder = holder;
        this.filter = filter;
    }

    /**
     * The listener is read at click time; a click while it is null is dropped.
     */
    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemSelected(filter);
        }
    }
}
