/*
 * Responds to a choice in the filter list by building a blur filter for that position, then
 * applying it and showing it in the image view.
 */
package com.quavivio.android;

import com.quavivio.android.filter.filters.artfilter.common.TwoPassBlurFilter;

class FilterSelectionListener implements FilterProActivity.FilterListAdapter.OnItemClickListener {
    final FilterProActivity activity;
    FilterSelectionListener(FilterProActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        // filterIndex keeps the position, and the new filter is stored in currentFilter before it
        // is applied.
        activity.filterIndex = position;
        activity.currentFilter = new TwoPassBlurFilter(activity,
                position);
        activity.applyFilter(activity.currentFilter);
        activity.imageView.setFilter(activity.currentFilter);
    }
}
