/*
 * Passes a tap on a photo card to the grid adapter's selection listener, along with the item the
 * card was built for.
 */
package com.quavivio.android;

import android.view.View;

import com.quavivio.android.bean.PhotoItem;

class FilterCardClickListener implements View.OnClickListener {
    final MainActivity.MainPagerAdapter.PhotoGridAdapter adapter;
    final PhotoItem item;

    FilterCardClickListener(MainActivity.MainPagerAdapter.PhotoGridAdapter adapter, PhotoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(item);
        }
    }
}
