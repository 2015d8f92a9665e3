/*
 * Turns per-section counts into one flat RecyclerView list. Every call that needs to identify a
 * row walks the sections from the start through locate. Each lookup therefore takes time in
 * proportion to the number of sections and always uses the counts as they are at that moment. The
 * item count, view type and bind results agree only if the subclass's counts do not change between
 * adapter notifications. Attaching to a grid installs a GridSpanSizeLookup built with this
 * adapter.
 */
package com.quavivio.android.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of sections, each shown as a header row (view type 1) followed by its items (view type
 * 0). Subclasses say how many sections and items there are and make and bind the two kinds of
 * rows; this class maps the flat adapter positions onto (section, index). In a GridLayoutManager a
 * header fills a whole row.
 */
public abstract class SectionedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    /**
     * Package-private, unlike TYPE_ITEM, so other classes in this package can recognise header
     * rows.
     */
    static final int TYPE_HEADER = 1;

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds its header plus its items, so an empty section still shows a
            // header. Counts [2, 0, 3] give 3 + 1 + 4 = 8 rows, and zero sections give 0.
            count += 1 + getItemCountInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // An index of -1 from locate marks a header row.
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The view type is passed on, so subclasses receive 1 for headers and 0 for items.
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            onBindHeaderViewHolder(holder, place[0]);
        } else {
            onBindItemViewHolder(holder, place[0], place[1]);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup. The layout manager must be set before the
        // adapter is attached, or none is found here.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager));
        }
    }

    /**
     * The section of a flat position and the item's index in it; the index is -1 for the header.
     */
    private int[] locate(int position) {
        // Example with section sizes [2, 3]. Section 0 covers positions 0 to 2 (start 0, size 3).
        // Position 4 lies past it, so start becomes 3. Section 1 covers 3 to 6, and 4 gives {1, 4
        // - 3 - 1} = {1, 0}, its first item. Position 3 gives {1, -1}, the header.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = 1 + getItemCountInSection(section);
            if (position < start + size) {
                return new int[]{section, position - start - 1};
            }
            start += size;
        }
        // This is reached only when the position is at or past the total row count.
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
