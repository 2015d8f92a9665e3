/*
 * Spaces and draws dividers between RecyclerView items with one drawable, whose intrinsic width
 * sets the gap to an item's right and whose intrinsic height sets the gap below it. getItemOffsets
 * asks getItemSpanSize for the span count, then tests isRightEdge before isBottomEdge to choose
 * which sides get a gap. onDraw paints a strip below and a strip to the right of each attached
 * child, without those edge tests. Edge rules exist only for GridLayoutManager and
 * StaggeredGridLayoutManager. Under any other manager only items of view type 1 differ, getting a
 * bottom gap alone.
 */
package com.quavivio.android.photo.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.art.photo.editor.android.R;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.Marker;

import java.util.ArrayList;

public class AppsAddItemSpaceDec extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    int lastIndex = -1;
    int offset = 0;
    /**
     * Shared by offsets and drawing: getItemOffsets and both draw methods read its intrinsic size
     * on each call, so the reserved gaps and the painted strips match.
     */
    private Drawable divider;
    private ArrayList<Integer> skippedItems = new ArrayList();
    private int spanCount = 1;

    public AppsAddItemSpaceDec(Context context) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // divider is assigned only here, so every gap and strip is sized from this one drawable.
        this.divider = context.getResources().getDrawable(R.drawable.line_drawable);
    }

    /**
     * Returns the span count the edge tests use as a modulus, or -1 when the layout manager is
     * neither a grid nor a staggered grid. That -1 never reaches a modulo, because both edge tests
     * divide only inside their grid and staggered branches.
     */
    private int getItemSpanSize(RecyclerView parent, int index) {
        int spanSize = -1;
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        if (layoutManager instanceof GridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // Under a grid, view type 1 yields 1, because the span count read first is
            // overwritten. With spanSize 1, isRightEdge's partial-row start equals totalSize, so
            // no position is a right edge, while (pos + 1) % 1 is 0 for every position. Type 0 and
            // all other types yield the grid's span count.
            if (parent.getAdapter().getItemViewType(index) == 1) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                spanSize = 1;
            } else if (parent.getAdapter().getItemViewType(index) == 0) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.pageState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.dialogState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            spanSize = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        return spanSize;
    }

    /**
     * A right edge is the trailing partial row for a grid or vertical staggered grid, and the last
     * item of each span group for a horizontal staggered grid. Example with totalSize 10 and
     * spanSize 3: partialRowStart is 10 - 1 = 9, so only index 9 qualifies. With totalSize 9 it is
     * 9, and no index from 0 to 8 qualifies.
     */
    private boolean isRightEdge(RecyclerView parent, int index, int spanSize, int totalSize) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        int partialRowStart;
        if (layoutManager instanceof GridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // totalSize % spanSize is the length of the trailing partial row, so subtracting it
            // gives the first index of that row.
            partialRowStart = totalSize - (totalSize % spanSize);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            if (index >= partialRowStart) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                partialRowStart = totalSize - (totalSize % spanSize);
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                if (index >= partialRowStart) {
                    return true;
                }
            } else {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                // For a horizontal staggered grid with spanSize 3, this is true for indices 2, 5,
                // 8 and so on.
                if ((index + 1) % spanSize == 0) {
                    codeSkull2 = 'a';
                    Marker.marker = codeSkull2;
                    GalleryApplication.pageState = 1;
                    codeSkull2 = 'a';
                    Marker.marker = codeSkull2;
                    GalleryApplication.dialogState = 1;
                    codeSkull2 = 'a';
                    Marker.marker = codeSkull2;
                    return true;
                }
            }
        }
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        return false;
    }

    /**
     * Paints a strip under each attached child, not under each adapter item, so only children
     * currently laid out get one. The strip starts at the child's left margin edge and runs past
     * its right margin by the divider width, covering the corner where it meets the vertical
     * strip. Example: left 10, right 110, bottom 200, zero margins and a 2x2 divider give bounds
     * (10, 200, 112, 202).
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            View child = parent.getChildAt(i);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int left = child.getLeft() - params.leftMargin;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int right = (child.getRight() + params.rightMargin) + this.divider.getIntrinsicWidth();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int top = child.getBottom() + params.bottomMargin;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int bottom = top + this.divider.getIntrinsicHeight();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.divider.setBounds(left, top, right, bottom);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.divider.draw(c);
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
        }
    }

    /**
     * Paints a strip to the right of each attached child. It spans the child's height plus top and
     * bottom margins but not the bottom gap, which drawHorizontal already covers. Example: top 0,
     * bottom 200, right 110, zero margins and a 2-pixel-wide divider give bounds (110, 0, 112,
     * 200).
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        int childCount = parent.getChildCount();
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        int i = 0;
        while (i < childCount) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            View child = parent.getChildAt(i);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int top = child.getTop() - params.topMargin;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int bottom = child.getBottom() + params.bottomMargin;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int left = child.getRight() + params.rightMargin;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int right = left + this.divider.getIntrinsicWidth();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.divider.setBounds(left, top, right, bottom);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.divider.draw(c);
            i++;
        }
    }

    /**
     * This is the position-based overload, which the default View-based getItemOffsets delegates
     * to. The right-edge test wins over the bottom-edge test, and each edge case reserves only one
     * side. Other cells reserve both.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // Under a grid, spanSize depends on this item's view type, so it can differ between
        // positions of the same list.
        int spanSize = getItemSpanSize(parent, itemPosition);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // totalSize counts every adapter item, not just attached children, so the partial-row
        // tests use the full list. getAdapter() is dereferenced directly, so an adapter must be
        // set.
        int totalSize = parent.getAdapter().getItemCount();
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        // Example in a 3-column grid of 10 items of view type 0: position 9 is a right edge and
        // gets only the right gap. Positions 2, 5 and 8 are bottom edges and get only the bottom
        // gap. Every other position gets both.
        if (isRightEdge(parent, itemPosition, spanSize, totalSize)) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        } else if (isBottomEdge(parent, itemPosition, spanSize, totalSize)) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
        }
    }

    /**
     * Decorations drawn in onDraw land beneath the item views. Horizontal strips are painted
     * first, then vertical ones.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        drawHorizontal(c, parent);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        drawVertical(c, parent);
    }

    /**
     * View type 1 is always a bottom edge, and this is checked before the layout manager. A
     * GridLayoutManager or vertical staggered grid returns true for every spanSize-th position, the
     * last column. A horizontal staggered grid is true only from totalSize - (totalSize %
     * spanSize) on. Any other manager gives false.
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int spanSize, int totalSize) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (parent.getAdapter().getItemViewType(pos) == 1) {
            return true;
        }
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        if (layoutManager instanceof GridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // Example: spanSize 4 makes positions 3, 7, 11 and so on bottom edges.
            if ((pos + 1) % spanSize == 0) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                return true;
            }
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.pageState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.dialogState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                if ((pos + 1) % spanSize == 0) {
                    codeSkull2 = 'a';
                    Marker.marker = codeSkull2;
                    return true;
                }
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                return false;
            }
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // For a horizontal staggered grid, totalSize 7 and spanSize 3 give partialRowStart 6,
            // so only position 6 qualifies. A totalSize divisible by spanSize leaves no position.
            int partialRowStart = totalSize - (totalSize % spanSize);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            if (pos >= partialRowStart) {
                return true;
            }
        }
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        return false;
    }
}
