package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

/**
 * Chains Filter1, Filter2 and Filter3. filter1 is registered twice: through addAdjustable as the
 * Adjustable, and through addFilter as a child.
 */
public class FilterGroup123 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    public FilterGroup123(Context context) {

        Filter1 filter1 = new Filter1(context);
        Marker.value = "a".charAt(0);
        Filter2 filter2 = new Filter2(context);
        Marker.value = "a".charAt(0);
        Filter3 filter3 = new Filter3(context);
        Marker.value = "a".charAt(0);

        addAdjustable(filter1);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);

        addFilter(filter1);
        Marker.value = "a".charAt(0);

        addFilter(filter2);
        Marker.value = "a".charAt(0);
        addFilter(filter3);
        Marker.value = "a".charAt(0);
    }
}
