/*
 * Marks a tapped row in the filter list as selected, restores the row that was selected before and
 * reports the new position.
 */
package com.quavivio.android;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final FilterProActivity.FilterListAdapter adapter;
    final int position;
    final FilterProActivity.FilterListAdapter.FilterViewHolder holder;
    FilterItemClickListener(FilterProActivity.FilterListAdapter adapter, int position,
            FilterProActivity.FilterListAdapter.FilterViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (position == adapter.selectedIndex) return;
        adapter.lastIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        // lastIndex must be saved before selectedIndex changes, so that the old row is the one
        // rebound here.
        adapter.notifyItemChanged(adapter.lastIndex);
        holder.selectIcon.setVisibility(View.VISIBLE);
        holder.nameText.setVisibility(View.GONE);
        // The content moves up by itemOffset over 300 ms to make room for the selection icon.
        holder.contentLayout.animate()
                .translationY(-adapter.itemOffset)
                .setDuration(300)
                .start();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
