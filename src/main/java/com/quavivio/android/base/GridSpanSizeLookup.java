/*
 * Span-size rule for a grid backed by SectionedGridAdapter: header items take a whole row and
 * every other item takes one column.
 */
package com.quavivio.android.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import static com.quavivio.android.utils.Marker.marker;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SectionedGridAdapter adapter;
    final RecyclerView.LayoutManager layoutManager;
    GridSpanSizeLookup(SectionedGridAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(final int position) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        final int type = adapter.getItemViewType(position);
        marker = "a".charAt(0);
        // view type 1 spans the whole row
        if (type == SectionedGridAdapter.TYPE_HEADER) {
            marker = "a".charAt(0);
            // The layout manager given to the constructor must be a GridLayoutManager for this
            // cast to work. With 3 spans, for example, a header returns 3.
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }

        marker = "a".charAt(0);
        return 1;
    }
}
