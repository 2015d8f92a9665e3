/*
 * Checks how SectionedGridAdapter flattens sections into RecyclerView positions. Each section
 * contributes a header followed by its items, and an empty section still gets its header. Header
 * positions report view type 1 and span the whole grid row; item positions report 0 and take one
 * cell. A small subclass supplies fixed section sizes and records every bind, so the order of
 * binds shows which section and index each flat position maps to.
 */
package com.quavivio.android.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionedGridAdapterTest {

    /** Sections of 2, 0 and 1 items; records what each flat position was bound as. */
    private static class Adapter extends SectionedGridAdapter {
        /**
         * Sizes 2, 0 and 1 give 3 headers plus 3 items, 6 positions in all.
         */
        final int[] sizes = {2, 0, 1};
        final List<String> bound = new ArrayList<>();

        @Override
        public int getSectionCount() {
            return sizes.length;
        }

        @Override
        public int getItemCountInSection(int section) {
            return sizes[section];
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
            bound.add("h" + sectionIndex);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
            bound.add(sectionIndex + "." + itemIndex);
        }
    }

    @Test
    public void flatPositionsMapToSectionsAndHeadersSpanTheRow() {
        Adapter adapter = new Adapter();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 4);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);

        assertEquals(6, adapter.getItemCount());
        // Position 0 is the header of section 0, 1 and 2 are its items, 3 is the header of empty
        // section 1, 4 is the header of section 2, and 5 is its only item.
        int[] types = {1, 0, 0, 1, 1, 0};
        // The grid has 4 columns, so a header's span of 4 fills a row and each item takes one
        // cell.
        int[] spans = {4, 1, 1, 4, 4, 1};
        for (int position = 0; position < types.length; position++) {
            assertEquals(types[position], adapter.getItemViewType(position));
            assertEquals(spans[position], grid.getSpanSizeLookup().getSpanSize(position));
            // Creating a holder of the expected type and binding it at each position makes the
            // adapter call the header or item bind with section-relative indexes.
            adapter.onBindViewHolder(adapter.onCreateViewHolder(list, types[position]), position);
        }
        assertEquals("[h0, 0.0, 0.1, h1, h2, 2.0]", adapter.bound.toString());
    }
}
