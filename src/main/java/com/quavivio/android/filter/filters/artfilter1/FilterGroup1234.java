/*
 * Builds one filter group from four sub-filters made with the same Context: a Filter1 stage, a
 * lookup filter read from the lookup_park drawable, an unsharp mask, and a Filter4 stage. The
 * constructor creates every sub-filter first and only then hands them to the base group.
 */
package com.quavivio.android.filter.filters.artfilter1;

import android.content.Context;

import com.art.photo.editor.android.R;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

/**
 * The lookup filter is registered both as the adjustable and as a filter.
 */
public class FilterGroup1234 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    private final UnsharpMaskFilter unsharpMaskFilter;
    private final Filter1 firstFilter;
    private final LookupFilter lookupFilter;
    private final Filter4 lastFilter;

    public FilterGroup1234(Context context) {
        Marker.marker = "a".charAt(0);
        this.firstFilter = new Filter1(context);
        Marker.marker = "a".charAt(0);
        this.lookupFilter = new LookupFilter(context, R.drawable.lookup_park);
        Marker.marker = "a".charAt(0);
        // The sharpening arguments 2.0f, 0.0f and 1 are fixed here, and this class has no setter
        // that changes them.
        this.unsharpMaskFilter = new UnsharpMaskFilter(context, 2.0f, 0.0f, 1);
        Marker.marker = "a".charAt(0);
        this.lastFilter = new Filter4(context);

        Marker.marker = "a".charAt(0);
        // The adjustable is registered before any addFilter call.
        addAdjustable(lookupFilter);
        Marker.marker = "a".charAt(0);
        // The addFilter calls pass Filter1, then the lookup filter, then the unsharp mask, then
        // Filter4, so this is the order the base group receives them in.
        addFilter(firstFilter);
        Marker.marker = "a".charAt(0);
        addFilter(lookupFilter);
        Marker.marker = "a".charAt(0);
        addFilter(unsharpMaskFilter);
        Marker.marker = "a".charAt(0);
        addFilter(lastFilter);
    }
}
